/*
 * Shows change-of-TP reasons, one text row per ChangeTpReasonModel, and narrows them by reason
 * text through filter. A snapshot taken at construction is the source that every filter call
 * refills the caller's list from, in place.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talnevo.R;
import com.talnevo.common.MankindTextView;
import com.talnevo.model.ChangeTpReasonModel;

import java.util.ArrayList;
import java.util.Locale;

public class ChangeTpReasonAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, which filter clears and rebuilds.
     */
    private ArrayList<ChangeTpReasonModel> arrListChangeTpReason;
    /**
     * Copied once in the constructor, so reasons added to the live list afterwards are lost on the
     * next filter.
     */
    private ArrayList<ChangeTpReasonModel> arrListChangeTpReasonDuplicate;

    public ChangeTpReasonAdapter(Context context, ArrayList<ChangeTpReasonModel> arrListChangeTpReason) {
        this.context = context;
        this.arrListChangeTpReason = arrListChangeTpReason;
        this.arrListChangeTpReasonDuplicate = new ArrayList<>();
        this.arrListChangeTpReasonDuplicate.addAll(arrListChangeTpReason);
    }

    @Override
    public int getCount() {
        return arrListChangeTpReason.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // New rows inflate row_change_tp_reason and cache the name view; recycled rows reuse the
        // holder.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.row_change_tp_reason, null);

            holder.txtName = convertView.findViewById(R.id.row_change_tp_reason_txt_name);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtName.setText(arrListChangeTpReason.get(position).getReason());

        return convertView;
    }

    /**
     * Case-insensitive substring match on the reason in the default locale. For example, "LEAVE"
     * keeps any reason containing "leave", and "" brings back the full list.
     */
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());
        arrListChangeTpReason.clear();

        if (charText.length() == 0) {
            arrListChangeTpReason.addAll(arrListChangeTpReasonDuplicate);
        } else {
            for (ChangeTpReasonModel changeTpReasonModel : arrListChangeTpReasonDuplicate) {

                if (changeTpReasonModel.getReason().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    arrListChangeTpReason.add(changeTpReasonModel);
                }
            }
        }

        // Redraws the list after its backing data has been replaced.
        notifyDataSetChanged();
    }

    private class ViewHolder {

        private MankindTextView txtName;
    }
}
