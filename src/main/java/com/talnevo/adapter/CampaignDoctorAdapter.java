/*
 * Lists campaign doctors with name and enrolment number and narrows them by name through filter.
 * The constructor snapshots the caller's list. filter clears that same caller list and refills it
 * from the snapshot, so the displayed rows and the caller's list always match after a filter call.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.CampaignDoctorModel;

import java.util.ArrayList;
import java.util.Locale;

public class CampaignDoctorAdapter extends BaseAdapter {

    /**
     * The caller's list, which filter empties and refills in place.
     */
    ArrayList<CampaignDoctorModel> campaignDoctorModelArrayList;
    private Context context;
    /**
     * A full copy taken once at construction. Doctors added to the live list later are dropped the
     * next time filter runs.
     */
    ArrayList<CampaignDoctorModel> campaignDoctorModelArrayListDuplicate;

    public CampaignDoctorAdapter(Context context, ArrayList<CampaignDoctorModel> campaignDoctorModelArrayList) {
        this.context = context;
        this.campaignDoctorModelArrayList = campaignDoctorModelArrayList;
        this.campaignDoctorModelArrayListDuplicate = new ArrayList<>();
        this.campaignDoctorModelArrayListDuplicate.addAll(campaignDoctorModelArrayList);
    }

    @Override
    public int getCount() {
        return campaignDoctorModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;

        // New rows inflate adapter_campaign_doctor and cache the name and code views; recycled
        // rows only get their text reset.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_campaign_doctor, parent, false);
            holder = new ViewHolder();
            holder.txtDocterName = (TextView) convertView.findViewById(R.id.doctor_name);
            holder.doctorCodeTxt = (TextView) convertView.findViewById(R.id.doctor_code);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtDocterName.setText(campaignDoctorModelArrayList.get(position).getDoctorName());
        // The second line of the row shows the enrolment number, not a doctor code field.
        holder.doctorCodeTxt.setText(campaignDoctorModelArrayList.get(position).getEnrolmentNumber());
        return convertView;
    }

    /**
     * Matches on doctor name only, by lowercase substring in the default locale, and the enrolment
     * number is not searched. For example, "an" keeps any name containing "an", "AN" or "An", and
     * an empty string restores every doctor.
     */
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());
        // Works on the caller's list directly, so the caller sees the filtered contents too.
        campaignDoctorModelArrayList.clear();

        if (charText.length() == 0) {
            campaignDoctorModelArrayList.addAll(campaignDoctorModelArrayListDuplicate);

        } else {
            for (CampaignDoctorModel campaignDoctorModel : campaignDoctorModelArrayListDuplicate) {

                if (campaignDoctorModel.getDoctorName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    campaignDoctorModelArrayList.add(campaignDoctorModel);
                }
            }
        }

        // Without this call the view would keep drawing the old row count against the changed
        // list.
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView txtDocterName;
        private  TextView doctorCodeTxt;
        private ImageView checkIcon;
    }
}
