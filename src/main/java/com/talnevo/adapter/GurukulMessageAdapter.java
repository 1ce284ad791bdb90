/*
 * Lists messages, one row each, showing the message text and, when a file path is present, an
 * attachment area that opens that path. getView reuses row views through a ViewHolder kept in the
 * view tag. On every call it rebinds the text, the attachment visibility and the attachment click
 * listener. openURLinBrowser passes the path to the system as an ACTION_VIEW intent, so whichever
 * installed app handles that kind of link opens it.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.MessageModel;

import java.util.ArrayList;

public class GurukulMessageAdapter extends BaseAdapter {

    private Context mContext;
    String activityType;
    private ArrayList<MessageModel> messageModelArrayList;

    public GurukulMessageAdapter(final Context context, final ArrayList<MessageModel> messageModelArrayList,String activityType) {
        mContext = context;
        this.messageModelArrayList = messageModelArrayList;
        this.activityType=activityType;
    }

    @Override
    public int getCount() {
        return messageModelArrayList.size();
    }

    @Override
    public Object getItem(final int i) {
        return i;
    }

    @Override
    public long getItemId(final int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated with no parent, so the row's root layout params from the layout file are
            // not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.row_gurukul_message, null);
            viewHolder = new ViewHolder();

            // for Message Name
            viewHolder.txtMessageName = (TextView) view.findViewById(R.id.gurukul_message_txt);
            viewHolder.attaChedFile = (RelativeLayout) view.findViewById(R.id.file_attachment);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // for set Message Name
        String msg = messageModelArrayList.get(position).getMessage();

        viewHolder.txtMessageName.setText(msg);

        // Only an exactly empty path hides the area, and any other string counts as openable. Both
        // branches set visibility because a reused row may carry the previous message's state.
        // GONE also removes the area's space from the row.
        if (messageModelArrayList.get(position).getFilePath().equalsIgnoreCase("")) {
            viewHolder.attaChedFile.setVisibility(View.GONE);
        } else {
            viewHolder.attaChedFile.setVisibility(View.VISIBLE);
        }
        // Re-registered on every bind so the tap opens the path of the message now at this
        // position, not the one the row was first built for.
        viewHolder.attaChedFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openURLinBrowser(messageModelArrayList.get(position).getFilePath());
            }
        });


        return view;
    }

    private class ViewHolder {
        private TextView txtMessageName;
        private RelativeLayout attaChedFile;
    }

    public void openURLinBrowser(String URL) {
        // Uri.parse does not validate the string. If no installed app can view it, startActivity
        // throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(URL));
        // Starting an activity from a context that is not an Activity requires a new task. This
        // flag lets the call work whichever context the adapter was given.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
