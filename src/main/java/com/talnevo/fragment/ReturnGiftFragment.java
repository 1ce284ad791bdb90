/*
 * Fetches the return gifts from a web service and lists them, and a tap opens the items of that
 * gift's transaction. onCreateView starts ReturnGiftTask when the internet is available; otherwise
 * it only shows a dialog. The task calls WSReturnGift off the UI thread, then, back on the UI
 * thread, reads the outcome from that same object. The fragment's progress dialog is created
 * before the call and dismissed when it ends.
 */
package com.talnevo.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.ReturnGiftItemActivity;
import com.talnevo.adapter.ReturnGiftAdapter;
import com.talnevo.model.ReturnGiftModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSReturnGift;

import java.util.ArrayList;

/**
 * The Class ReturnGiftFragment.
 */
public class ReturnGiftFragment extends Fragment {

    private ListView returnGiftListView;
    private TextView txtNoRecord;
    /**
     * Null until a fetch succeeds; afterwards it is the list the adapter was built from.
     */
    private ArrayList<ReturnGiftModel> listofReturnGifts;
    private ProgressDialog progressDialog;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_return_gift, null);
        returnGiftListView = (ListView) view.findViewById(R.id.return_gift_list_view);
        txtNoRecord = (TextView) view.findViewById(R.id.no_record_text_return_gift);
        // Without a connection no task runs, so the list view never gets an adapter.
        if (Util.isInternetAvailable(getActivity())) {
            new ReturnGiftTask().execute();
        } else {
            Util.displayDialog(getActivity(),
                    getString(R.string.internet_connection_not_found));
        }

        returnGiftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position maps straight onto listofReturnGifts because the adapter shows that
                // same list, and taps can only happen once it is set.
                callActivity(listofReturnGifts.get(position).getTransactionId());
            }
        });

        return view;
    }

    /**
     * Call activity.
     */
    private void callActivity(String transNo) {
        Intent intent = new Intent(getActivity(), ReturnGiftItemActivity.class);
        intent.putExtra("TransId", transNo);
        startActivity(intent);
    }

    /**
     * The Class ReturnGiftTask.
     */
    private class ReturnGiftTask extends AsyncTask<Void, Void, Void> {
        /**
         * Made on the UI thread in onPreExecute and read again in onPostExecute, so isSuccess and
         * the gift list come from the one call made in doInBackground.
         */
        private WSReturnGift wsReturnGift;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = Util.getProgressDialog(getActivity());
            wsReturnGift = new WSReturnGift(getActivity());
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The outcome stays inside wsReturnGift rather than being returned, which is why the
            // result type is Void.
            wsReturnGift.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismissed before the isAdded check so the progress dialog closes even when the
            // screen is gone.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The user may have left the screen while the list loaded; then there is nothing to show.
            if (!isAdded()) {
                return;
            }

            // On success with no gifts the no-record text is shown; with gifts it is hidden and a
            // new adapter is set. A failure shows an error dialog and leaves the list as it was.
            if (wsReturnGift.isSuccess()) {
                listofReturnGifts = wsReturnGift.getListOfReturnGifts();
                if (listofReturnGifts.size() > 0) {
                    txtNoRecord.setVisibility(View.GONE);
                    ReturnGiftAdapter returnGiftAdapter = new ReturnGiftAdapter(getActivity(), listofReturnGifts);
                    returnGiftListView.setAdapter(returnGiftAdapter);
                    returnGiftAdapter.notifyDataSetChanged();
                } else {
                    txtNoRecord.setVisibility(View.VISIBLE);
                }
            } else {
                Util.displayDialog(getActivity(),
                        getString(R.string.something_went_wrong));
            }

        }
    }
}
