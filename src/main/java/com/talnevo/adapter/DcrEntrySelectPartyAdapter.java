/*
 * Binds a list of PartyModel rows to a row layout showing a serial number, name, code, speciality
 * and territory, with a selection checkbox, a two-choice period picker and a details button.
 * getView writes each user change into the PartyModel and copies that model into the hosting
 * SelectPartyFragment's own list at the same index. The checkbox also asks the fragment to
 * recount. Each binding stamps the row's position as a tag on the checkbox and period text, so
 * listeners on a recycled row find the model it now shows. filter narrows the shown list in place
 * from a full copy taken at construction.
 */
package com.talnevo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.fragment.SelectPartyFragment;
import com.talnevo.model.PartyModel;
import com.talnevo.util.Util;

import java.util.ArrayList;
import java.util.Locale;

public class DcrEntrySelectPartyAdapter extends BaseAdapter {

    private Fragment fragment;
    /**
     * arrListParty is the caller's own list object, which getView reads and filter rewrites.
     * arrListPartyDuplicate holds every party present at construction, so filter can search or
     * restore the full set.
     */
    private ArrayList<PartyModel> arrListParty, arrListPartyDuplicate;
    private MankindApplication application;

    /**
     * Picker labels: period is the default text, period1 the first choice (isPeriodSelected false)
     * and period2 the second (true). They are assigned only when a new row is inflated and are
     * shared by all rows.
     */
    private String period = "", period1 = "", period2 = "";

    public DcrEntrySelectPartyAdapter(Fragment fragment, ArrayList<PartyModel> arrListParty) {
        this.fragment = fragment;
        this.arrListParty = arrListParty;
        arrListPartyDuplicate = new ArrayList<PartyModel>();
        arrListPartyDuplicate.addAll(arrListParty);
        // The fragment must be attached to an activity when the adapter is built. The application
        // object supplies the login settings read in getView.
        application = (MankindApplication) fragment.getActivity().getApplicationContext();
    }

    @Override
    public int getCount() {
        return arrListParty.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the PartyModel at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A row is inflated only when no recycled view is offered. Its holder caches the child
            // views and is kept as the view's tag.
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_dcr_entry_select_party, null);

            viewHolder.txtSerialNumber = (TextView) convertView.findViewById(R.id.row_dcr_entry_select_party_txt_sr_no);
            viewHolder.txtPartyName = (TextView) convertView.findViewById(R.id.row_dcr_entry_select_party_txt_party_name);
            viewHolder.txtTerritory = (TextView) convertView.findViewById(R.id.row_dcr_entry_select_party_txt_territory);
            viewHolder.txtPeriod = (TextView) convertView.findViewById(R.id.row_dcr_entry_select_party_txt_period);
            viewHolder.txtPeriodMorning = (TextView) convertView.findViewById(R.id.row_dcr_entry_select_party_txt_period_morning);
            viewHolder.txtPeriodEvening = (TextView) convertView.findViewById(R.id.row_dcr_entry_select_party_txt_period_evening);
            viewHolder.chkBoxSelect = (CheckBox) convertView.findViewById(R.id.row_dcr_entry_select_party_chkbox_select);
            viewHolder.linearPeriod = (LinearLayout) convertView.findViewById(R.id.row_dcr_entry_select_party_li_period);
            viewHolder.btnMore = (ImageButton) convertView.findViewById(R.id.row_dcr_entry_select_party_txt_more);
            viewHolder.linearMain = (LinearLayout) convertView.findViewById(R.id.dcr_entry_select_party_linear_main);

            // Module code "2" with skip-order set switches the picker to unproductive/productive
            // labels. Any other login gets morning/evening. In both cases the default text and the
            // first choice use the same label.
            if (application.getLoginModel().getModuleCode().equals("2") && application.getLoginModel().getSkipOrder()) {
                period = fragment.getActivity().getString(R.string.select_party_unproductive);
                period1 = fragment.getActivity().getString(R.string.select_party_unproductive);
                period2 = fragment.getActivity().getString(R.string.select_party_productive);
            } else {
                period = fragment.getActivity().getString(R.string.select_party_morning);
                period1 = fragment.getActivity().getString(R.string.select_party_morning);
                period2 = fragment.getActivity().getString(R.string.select_party_evening);
            }

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.chkBoxSelect.setTag(position);
        }
        viewHolder.txtPeriod.setTag(position);

        viewHolder.txtPeriod.setText(period);
        viewHolder.txtPeriodMorning.setText(period1);
        viewHolder.txtPeriodEvening.setText(period2);

        // Model at this position in the current, possibly filtered, list.
        final PartyModel obj = arrListParty.get(position);

        viewHolder.txtSerialNumber.setText((position + 1) + ".");

        // Example: name "City Clinic", code "P12" and speciality "ENT" show as two lines, "City
        // Clinic" and "P12 (ENT)".
        viewHolder.txtPartyName.setText(obj.getPartyName() + "\n" + obj.getPartyCode() + " " + "(" + obj.getSpeciality() + ")");

        viewHolder.txtTerritory.setText(obj.getTerritoryName());

        // Both branches set every control's state, because a recycled view may still carry the
        // other state. Disabled rows are greyed, and their checkbox, period text and details
        // button ignore input.
        if (obj.isRowEnable()) {
            viewHolder.linearMain.setBackgroundColor(fragment.getResources().getColor(android.R.color.transparent));
            viewHolder.linearMain.setEnabled(true);
            viewHolder.chkBoxSelect.setEnabled(true);
            viewHolder.txtPeriod.setEnabled(true);
            viewHolder.btnMore.setEnabled(true);
        } else {
            viewHolder.linearMain.setBackgroundColor(fragment.getResources().getColor(R.color.gray_transparent));
            viewHolder.linearMain.setEnabled(false);
            viewHolder.chkBoxSelect.setEnabled(false);
            viewHolder.txtPeriod.setEnabled(false);
            viewHolder.btnMore.setEnabled(false);
        }


        // The listener is detached before setChecked. Otherwise restoring this row's saved state
        // would run the change handler, with its write into the fragment's list and its recount.
        viewHolder.chkBoxSelect.setOnCheckedChangeListener(null);
        if (arrListParty.get(position).isRowSelected())
            viewHolder.chkBoxSelect.setChecked(true);
        else
            viewHolder.chkBoxSelect.setChecked(false);

        // isPeriodSelected true shows the second label, false the first. This replaces the default
        // text set above.
        if (arrListParty.get(position).isPeriodSelected()){
            viewHolder.txtPeriod.setText(viewHolder.txtPeriodEvening.getText().toString());
        } else {
            viewHolder.txtPeriod.setText(viewHolder.txtPeriodMorning.getText().toString());
        }

        viewHolder.txtPeriod.setTag(position);
        // Positions are re-stamped on every bind. The listeners below read these tags rather than
        // a fixed index.
        viewHolder.chkBoxSelect.setTag(position);

        final ViewHolder holder = viewHolder;
        viewHolder.chkBoxSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int tag = Integer.parseInt(holder.chkBoxSelect.getTag().toString());
                // Stores the choice on the model, mirrors the model into the fragment's list at
                // the same index, then lets the fragment recount the selections.
                arrListParty.get(tag).setRowSelected(holder.chkBoxSelect.isChecked());
                ((SelectPartyFragment) fragment).getArrListSelectParty().set(tag, arrListParty.get(tag));
                ((SelectPartyFragment) fragment).updateCount();
            }
        });

        // Opening the picker hides the period text, raises both choices above the row's other
        // views and shows the fragment's overlay. The model is not changed until a choice is
        // clicked.
        viewHolder.txtPeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.txtPeriod.setVisibility(View.GONE);
                holder.linearPeriod.setVisibility(View.VISIBLE);
                holder.linearPeriod.bringToFront();
                ((SelectPartyFragment) fragment).getTransperantView().setVisibility(View.VISIBLE);
                int tag = Integer.parseInt(holder.chkBoxSelect.getTag().toString());
                ((SelectPartyFragment) fragment).getArrListSelectParty().set(tag, arrListParty.get(tag));
            }
        });

        // The first choice closes the picker and overlay, clears isPeriodSelected and stores the
        // trimmed label text as the model's period.
        viewHolder.txtPeriodMorning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.linearPeriod.setVisibility(View.GONE);
                holder.txtPeriod.setVisibility(View.VISIBLE);
                holder.txtPeriod.setText(holder.txtPeriodMorning.getText().toString());
                ((SelectPartyFragment) fragment).getTransperantView().setVisibility(View.GONE);
                int tag = Integer.parseInt(holder.txtPeriod.getTag().toString());
                arrListParty.get(tag).setPeriodSelected(false);
                arrListParty.get(tag).setPeriod(holder.txtPeriod.getText().toString().trim());
                ((SelectPartyFragment) fragment).getArrListSelectParty().set(tag, arrListParty.get(tag));
            }
        });
        // Same as the first choice, but sets isPeriodSelected to true, so later binds redisplay
        // the second label.
        viewHolder.txtPeriodEvening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.linearPeriod.setVisibility(View.GONE);
                holder.txtPeriod.setVisibility(View.VISIBLE);
                holder.txtPeriod.setText(holder.txtPeriodEvening.getText().toString());
                ((SelectPartyFragment) fragment).getTransperantView().setVisibility(View.GONE);
                int tag = Integer.parseInt(holder.txtPeriod.getTag().toString());
                arrListParty.get(tag).setPeriodSelected(true);
                arrListParty.get(tag).setPeriod(holder.txtPeriod.getText().toString().trim());
                ((SelectPartyFragment) fragment).getArrListSelectParty().set(tag, arrListParty.get(tag));
            }
        });

        // Shows a dialog with the party's speciality, HQ, landmark, trimmed address and staff
        // name, plus the login's staff type. The address is looked up through the period tag. The
        // other fields use the position captured when this listener was attached.
        viewHolder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = Integer.parseInt(holder.txtPeriod.getTag().toString());
                String address = arrListParty.get(tag).getAddress().trim();

                Util.displayDilaogWithView(fragment.getActivity(),
                        arrListParty.get(position).getSpeciality(),
                        arrListParty.get(position).getHqName(),
                        arrListParty.get(position).getLandmark(),
                        address,
                        arrListParty.get(position).getStaffName(),
                        application.getLoginModel().getStaffType());
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views so that findViewById runs once per inflated row.
     */
    private class ViewHolder {

        private TextView txtPeriod;
        private TextView txtPeriodMorning;
        private TextView txtPeriodEvening;
        private TextView txtSerialNumber;
        private TextView txtPartyName;
        private TextView txtTerritory;
        private CheckBox chkBoxSelect;
        private LinearLayout linearPeriod;
        private ImageButton btnMore;
        private LinearLayout linearMain;
    }


    /**
     * Keeps parties whose name contains the text, ignoring case under the default locale, and
     * keeps their original order. Example: "ram" keeps "Ramesh Clinic" and "Sriram Stores". Empty
     * text restores every party. Because arrListParty is the caller's list object, the caller sees
     * the filtered contents too.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        arrListParty.clear();

        if (charText.length() == 0) {
            arrListParty.addAll(arrListPartyDuplicate);
        } else {
            for (PartyModel arrObjParty : arrListPartyDuplicate) {
                if (arrObjParty.getPartyName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrListParty.add(arrObjParty);
                }
            }
        }
        // Serial numbers come from positions, so a filtered list is numbered from 1 again.
        notifyDataSetChanged();
    }
}
