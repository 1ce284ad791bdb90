/*
 * Shows parties grouped by territory in an expandable list. Each group row shows the territory
 * name and a selected/total count, and each child row shows a party with a checkbox and its call
 * type. Group i's parties are listOfPartiesAreawise.get(nameOfTerritory.get(i)), so the name list
 * and the map must stay in step. Ticking a checkbox replaces that party's JSON entry in
 * DayWiseJsonDataSingleton and tells SelectPartyDcrFragment. Unticking asks for confirmation
 * before removing the entry and clearing the model's selection. The shared field listOfParties is
 * reassigned on every child bind and again inside the listener, and setJsonForParty and the dialog
 * read whichever group it holds at that moment.
 */
package com.talnevo.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DbUtils;
import com.talnevo.fragment.SelectPartyDcrFragment;
import com.talnevo.model.DayWiseJsonDataSingleton;
import com.talnevo.model.PartyDcrModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartyVisitExpandAdapter extends BaseExpandableListAdapter {
    /**
     * The current group's parties: reassigned by getChildView and by the checkbox listener, and
     * indexed by setJsonForParty and displayDialog.
     */
    ArrayList<PartyDcrModel> listOfParties = new ArrayList<>();
    ArrayList<PartyDcrModel> listOfPartiesDuplicate = new ArrayList<>();
    /**
     * Reassigned to one group's list on each call to setTotalSelectedPartyCount.
     */
    ArrayList<PartyDcrModel> listOfPartiesCount = new ArrayList<>();
    ArrayList<String> nameOfTerritory;
    Context mContext;
    HashMap<String, ArrayList<PartyDcrModel>> listOfPartiesAreawise;
    int selectedPartyCount;
    SelectPartyDcrFragment fragment;
    MankindApplication application;
    /**
     * Process-wide holder of the day's party JSON entries; checkbox changes add entries to it and
     * remove entries from it.
     */
    private DayWiseJsonDataSingleton dayWiseJsonDataSingleton = DayWiseJsonDataSingleton.getInstance();


    public PartyVisitExpandAdapter(Context context,
                                   ArrayList<String> nameOfTerritory, HashMap<String, ArrayList<PartyDcrModel>> listOfPartiesAreawise,
                                   SelectPartyDcrFragment fragment, MankindApplication application) {
        mContext = context;
        this.listOfPartiesAreawise = listOfPartiesAreawise;
        this.nameOfTerritory = nameOfTerritory;
        this.fragment = fragment;
        this.application = application;
    }

    @Override
    public int getGroupCount() {
        return nameOfTerritory.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A territory name with no map entry yields null here and throws.
        return listOfPartiesAreawise.get(nameOfTerritory.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Groups and children are not exposed as objects; the view methods read the list and the
        // map directly.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so layout params on the XML root are not applied.
            convertView = inflater.inflate(R.layout.row_select_party_group,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.territoryNameTxt = (TextView) convertView.findViewById(R.id.selected_territory_party_group);
            viewHolder.selectedCountTxt = (TextView) convertView.findViewById(R.id.visited_party_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.territoryNameTxt.setText(nameOfTerritory.get(groupPosition));
        // The count is recomputed on each group bind, so a notifyDataSetChanged after a selection
        // change refreshes it.
        setTotalSelectedPartyCount(viewHolder.selectedCountTxt, groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Reassigned on every child bind, so after rows of several groups are drawn it holds the
        // group drawn last.
        listOfParties = listOfPartiesAreawise.get(nameOfTerritory.get(groupPosition));
        ViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_selected_party_child,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.chkBoxName = (CheckBox) convertView.findViewById(R.id.party_chemist_checkbox);
            viewHolder.partyAreaNameTxt = (TextView) convertView.findViewById(R.id.area_of_party);
            viewHolder.partyDetailTxt = (TextView) convertView.findViewById(R.id.party_name_areawise);
            viewHolder.callTypeTxt = (TextView) convertView.findViewById(R.id.productive_unproductive_call);
            convertView.setClickable(false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.partyDetailTxt.setText(listOfParties.get(childPosition).getPartyName() + "("
                + listOfParties.get(childPosition).getPartyCode() + ")" + " - " + listOfParties.get(childPosition).getSpecName()
                + "(" + listOfParties.get(childPosition).getSpecCategory() + ")");
        viewHolder.partyAreaNameTxt.setText(listOfParties.get(childPosition).getAddress());
        // The state comes from the model while a recycled row may still carry its old listener;
        // that listener ignores this change because isPressed is false for a programmatic
        // setChecked.
        viewHolder.chkBoxName.setChecked(listOfParties.get(childPosition).isSelected());
        // When the logged-in user's skipOrder flag is set, a touch no longer toggles the checkbox.
        if (application.getLoginModel().getSkipOrder()) {
            viewHolder.chkBoxName.setClickable(false);
        }

        viewHolder.chkBoxName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // isPressed separates a user tap from setChecked during binding, so rebinding a
                // row adds or removes no JSON entries.
                if (compoundButton.isPressed()) {
                    // the shared list may hold another group's parties after later rows were drawn
                    listOfParties = listOfPartiesAreawise.get(nameOfTerritory.get(groupPosition));
                    if (isChecked) {
                        // The same one-element array is built twice: once to remove any matching
                        // stored entry, and once to add.
                        dayWiseJsonDataSingleton.removeExistingObject(setJsonForParty(childPosition));
                        dayWiseJsonDataSingleton.addPartyJsonArray(setJsonForParty(childPosition));
                       // On a tick the adapter does not set the model's selected flag itself; it
                       // passes the group and child positions to the fragment.
                       fragment. updatePartySelection(groupPosition,childPosition);
                    } else {
                        // Nothing is removed until the user confirms, although the checkbox
                        // already shows unchecked while the dialog is open.
                        displayDialog(mContext, "You want to remove  data ?", childPosition);
                    }
                }
            }
        });

        // A call type of "None", in any case, hides the label with GONE so it takes no space.
        if (listOfParties.get(childPosition).getCallType().equalsIgnoreCase("None")) {
            viewHolder.callTypeTxt.setVisibility(View.GONE);
        } else {
            viewHolder.callTypeTxt.setVisibility(View.VISIBLE);
            viewHolder.callTypeTxt.setText(listOfParties.get(childPosition).getCallType());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setTotalSelectedPartyCount(TextView textTotalSelectedParty, int groupPosition) {
        try {
            int selectedPartyCount = 0;
            // If the territory has no list, the NullPointerException is caught below and the text
            // is left unchanged; otherwise 3 selected of 5 shows as "3/5".
            listOfPartiesCount = listOfPartiesAreawise.get(nameOfTerritory.get(groupPosition));
            for (int i = 0; i < listOfPartiesCount.size(); i++) {
                if (listOfPartiesCount.get(i).isSelected()) {
                    selectedPartyCount++;
                }

            }
            textTotalSelectedParty.setText(String.valueOf(selectedPartyCount) + "/" + String.valueOf(listOfPartiesCount.size()));
        } catch (NullPointerException ex) {

        }
    }


    /**
     * Builds a one-element JSONArray for party childPosition of the group currently in
     * listOfParties, with CALLTYPE fixed to "M"; if put throws a JSONException, the array is
     * returned empty.
     */
    public JSONArray setJsonForParty(int childPosition) {
        JSONArray jsonArray = new JSONArray();
        try {

            JSONObject partyJsonObject = new JSONObject();
            partyJsonObject.put(DbUtils.AREACODE, listOfParties.get(
                    childPosition).getAreaCode());

            partyJsonObject.put(DbUtils.PARTYTYPE, listOfParties.get(
                    childPosition).getPartyType());

            partyJsonObject.put(DbUtils.PARTYCODE, listOfParties.get(
                    childPosition).getPartyCode());

            partyJsonObject.put(DbUtils.MRCODE, listOfParties.get(
                    childPosition).getStaffCode());

            partyJsonObject.put(DbUtils.HQCODE, listOfParties.get(
                    childPosition).getHqCode());
            partyJsonObject.put("CALLTYPE","M");
            jsonArray.put(partyJsonObject);

        } catch (JSONException ex) {
        }

        return jsonArray;
    }

    /**
     * Confirms the untick of party childPosition: OK removes its JSON entry and clears the model's
     * selected flag, and No redraws the list.
     */
    public void displayDialog(final Context context, final String strMessage, final int childPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.app_name));
        builder.setMessage(strMessage);
        builder.setPositiveButton(context.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dayWiseJsonDataSingleton.removeExistingObject(setJsonForParty(childPosition));
                // listOfParties is read when OK is tapped; the listener set it to the tapped row's
                // group just before the dialog opened.
                listOfParties.get(childPosition).setSelected(false);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(context.getString(R.string.btn_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The model still says selected, so this redraw ticks again the checkbox the user
                // just cleared.
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * One holder type serves both group and child rows, and each row kind fills only its own
     * fields.
     */
    private class ViewHolder {
        private TextView territoryNameTxt;
        private TextView partyAreaNameTxt;
        private TextView partyDetailTxt;
        private TextView selectedCountTxt;
        private CheckBox chkBoxName;
        private TextView callTypeTxt;
    }
}
