package com.talnevo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;

/**
 * One page of the dashboard news pager. The news text arrives in the "colour" argument, set by
 * DashboardFragment from the stored news list.
 */
public class MessageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.fragment_message, container, false);
        TextView txtNews = (TextView) inflatedView.findViewById(R.id.fragment_message_txt_news);
        txtNews.setText(getArguments().getString("colour"));
        return inflatedView;
    }
}
