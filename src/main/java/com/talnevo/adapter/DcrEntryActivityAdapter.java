/*
 * Lists activity names for picking. Tapping a name sends its position to the host fragment's
 * activity selection and then closes the full-view dialog. The host passed in must be a
 * DcrEntryFragment, since the click handler casts to it.
 */
package com.talnevo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.fragment.DcrEntryFragment;
import com.talnevo.model.ActivityModel;

import java.util.ArrayList;

public class DcrEntryActivityAdapter extends BaseAdapter {

    private ArrayList<ActivityModel> arrListActivity;
    private Fragment context;

    public DcrEntryActivityAdapter(Fragment context, ArrayList<ActivityModel> arrListActivity) {
        this.context = context;
        // The caller's list is kept by reference, not copied.
        this.arrListActivity = arrListActivity;
    }

    @Override
    public int getCount() {
        return arrListActivity.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position; the click handler also works with positions, not models.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        View view = convertView;

        if (view == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(context.getActivity());
            view = inflater.inflate(R.layout.row_dcr_entry_activity, null);

            holder.txtName = (TextView) view.findViewById(R.id.row_dcr_entry_activity_txt_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The click handler reads this tag instead of the captured position, so a recycled row
        // reports the position it currently shows.
        holder.txtName.setTag(position);
        holder.txtName.setText(arrListActivity.get(position).getActName());
        // A new listener replaces the previous one on every bind, so each row has one click
        // handler.
        holder.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DcrEntryFragment) context).setActivitySelection(Integer.parseInt(holder.txtName.getTag().toString()));
                ((DcrEntryFragment) context).dismissFullViewDialog();
            }
        });

        return view;
    }

    private class ViewHolder {
        private TextView txtName;
    }
}
