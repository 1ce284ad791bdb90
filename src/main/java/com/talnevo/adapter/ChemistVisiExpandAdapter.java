/*
 * Shows parties grouped by territory in an expandable list. Each group header gives the territory
 * name and how many of its parties are selected out of the total. Group order follows the
 * territory name list, and each name is the key into the map that holds that group's parties.
 * Child rows show the party name with its code, the address, and a checkbox that only mirrors the
 * party's selected flag. setJsonForParty turns one party of a group into a one-element JSON array
 * of its codes.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.db.DbUtils;
import com.talnevo.model.DayWiseJsonDataSingleton;
import com.talnevo.model.PartyDcrModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChemistVisiExpandAdapter extends BaseExpandableListAdapter {
    Context mContext;
    /**
     * Keyed by territory name. Every name in nameOfTerritory must be a key here, because the
     * count, view and JSON methods read the list for each name without a null check.
     */
    HashMap<String, ArrayList<PartyDcrModel>> listOfPartiesAreawise;
    /**
     * Shared reference to the current group's parties. getChildView and setTotalSelectedPartyCount
     * each reassign it before they use it.
     */
    ArrayList<PartyDcrModel> listOfParties;
    ArrayList<String> nameOfTerritory;
    private DayWiseJsonDataSingleton dayWiseJsonDataSingleton = DayWiseJsonDataSingleton.getInstance();
    int selectedPartyCount;

    public ChemistVisiExpandAdapter(Context context, ArrayList<String> nameOfTerritory, HashMap<String, ArrayList<PartyDcrModel>> listOfPartiesAreawise) {
        mContext = context;
        this.listOfPartiesAreawise = listOfPartiesAreawise;
        this.nameOfTerritory = nameOfTerritory;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // The group's list is fetched again on every bind, so changes made to the map's lists show
        // on the next redraw.
        listOfParties = listOfPartiesAreawise.get(nameOfTerritory.get(groupPosition));
        final ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.row_selected_party_child, null);

            viewHolder = new ViewHolder();
            viewHolder.chkBoxName = (CheckBox) convertView.findViewById(R.id.party_chemist_checkbox);
            convertView.setClickable(false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // These two views are looked up on every bind rather than kept in the holder.
        final TextView partyNameTxt = (TextView) convertView.findViewById(R.id.party_name_areawise);
        final TextView areaTxt = (TextView) convertView.findViewById(R.id.area_of_party);
        // The label is the party name with its code in brackets, for example "Ramesh(P12)".
        partyNameTxt.setText(listOfParties.get(childPosition).getPartyName() + "(" + listOfParties.get(childPosition).getPartyCode() + ")");
        areaTxt.setText(listOfParties.get(childPosition).getAddress());
        // No listener is attached to the checkbox, so setting its state here triggers nothing.
        viewHolder.chkBoxName.setChecked(listOfParties.get(childPosition).isSelected());

        // The checkbox cannot be tapped, so it only shows the model's flag. isChildSelectable
        // returns true, so a tap on the row still reaches the list's child click handling.
        viewHolder.chkBoxName.setClickable(false);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return listOfPartiesAreawise.get(nameOfTerritory.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return nameOfTerritory.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // Group rows use only the two text fields of the holder, and child rows use only the
        // checkbox.
        final ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.row_select_party_group, null);
            viewHolder = new ViewHolder();
            viewHolder.territoryNameTxt = (TextView) convertView.findViewById(R.id.selected_territory_party_group);
            viewHolder.selectedCountTxt = (TextView) convertView.findViewById(R.id.visited_party_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.territoryNameTxt.setText(nameOfTerritory.get(groupPosition));
        // The count is worked out again on every group bind, so it follows selection changes after
        // the list is notified.
        setTotalSelectedPartyCount(viewHolder.selectedCountTxt, groupPosition);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Scans the group's parties, counts those whose selected flag is set and writes
     * "selected/total". For example, 2 selected out of 5 gives "2/5", and an empty group gives
     * "0/0".
     */
    public void setTotalSelectedPartyCount(TextView textView, int groupPosition) {
        listOfParties = listOfPartiesAreawise.get(nameOfTerritory.get(groupPosition));
        int selectedParties = 0;
        for (int i = 0; i < listOfParties.size(); i++) {
            if (listOfParties.get(i).isSelected()) {
                selectedParties = selectedParties + 1;
            }
        }
        textView.setText(String.valueOf(selectedParties) + "/" + String.valueOf(listOfParties.size()));
    }

    /**
     * Builds a one-element array for the party at position in the given group. CALLTYPE is always
     * "M". If a put throws, the object is not added and an empty array is returned.
     */
    public JSONArray setJsonForParty(int groupPosition, int position) {
        // A local list is used here, so this method leaves the shared listOfParties field
        // untouched.
        ArrayList<PartyDcrModel> listOfParties = listOfPartiesAreawise.get(nameOfTerritory.get(groupPosition));
        JSONArray nameArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(DbUtils.AREACODE, listOfParties.get(position).getAreaCode());
            jsonObject.put(DbUtils.PARTYTYPE, listOfParties.get(position).getPartyType());
            jsonObject.put(DbUtils.PARTYCODE, listOfParties.get(position).getPartyCode());
            jsonObject.put(DbUtils.MRCODE, listOfParties.get(position).getStaffCode());
            jsonObject.put(DbUtils.HQCODE, listOfParties.get(position).getHqCode());
            jsonObject.put("CALLTYPE", "M");
            nameArray.put(jsonObject);

        } catch (JSONException e) {
        }
        return nameArray;
    }

    private class ViewHolder {
        private CheckBox chkBoxName;
        private TextView territoryNameTxt, selectedCountTxt;
    }
}
