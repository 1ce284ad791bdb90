/*
 * Shows party rows (name, code, speciality, address) in a ListView and keeps a snapshot of the
 * full list, so a name filter can rebuild the shown list in place. Each row's checkbox only
 * mirrors the model's isSelected flag. Removing a party goes through displayDialog. Confirming
 * deletes the party's JSON, built by setJsonForParty, from the shared DayWiseJsonDataSingleton,
 * clears the flag and redraws. Cancelling only redraws.
 */
package com.talnevo.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DbUtils;
import com.talnevo.fragment.SelectChemistDcrNewFragment;
import com.talnevo.model.DayWiseJsonDataSingleton;
import com.talnevo.model.PartyDcrModel;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectChemistDcrAdapter extends BaseAdapter {

  private Context context;
  /**
   * After construction this is the caller's own list, so filter clearing and refilling it also
   * changes the list the caller passed in.
   */
  ArrayList<PartyDcrModel> listOfParties = new ArrayList<PartyDcrModel>();
  ArrayList<PartyDcrModel> listOfPartiesDuplicate;
  private DayWiseJsonDataSingleton dayWiseJsonDataSingleton = DayWiseJsonDataSingleton
      .getInstance();
  SelectChemistDcrNewFragment fragment;

  MankindApplication application;

  public SelectChemistDcrAdapter(final Context context,
                                 ArrayList<PartyDcrModel> listOfSellPharma,
                                 SelectChemistDcrNewFragment fragment, MankindApplication application) {
    this.context = context;
    this.listOfParties = listOfSellPharma;
    this.fragment = fragment;
    this.application = application;
    // The snapshot copies element references, so both lists share the same PartyDcrModel objects
    // and selection flags survive filtering. Items added to the caller's list later are not in the
    // snapshot and disappear on the next filter.
    this.listOfPartiesDuplicate = new ArrayList<>();
    this.listOfPartiesDuplicate.addAll(listOfSellPharma);
  }

  @Override
  public int getCount() {
    return listOfParties.size();
  }

  @Override
  public Object getItem(final int position) {
    // Returns the position boxed as an Integer, not the PartyDcrModel; callers needing the model
    // must index listOfParties.
    return position;
  }

  @Override
  public long getItemId(final int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, final ViewGroup parent) {

    ViewHolder holder;

    // A null convertView means a new row, so it is inflated and its child views are cached in a
    // ViewHolder on the tag. Recycled rows reuse that tag and skip the findViewById lookups.
    if (convertView == null) {
      holder = new ViewHolder();
      LayoutInflater inflater = LayoutInflater.from(context);
      convertView = inflater.inflate(R.layout.row_selected_party_child, parent, false);
      holder.chkBoxName = (CheckBox) convertView.findViewById(R.id.party_chemist_checkbox);
      holder.partyAreaNameTxt = (TextView) convertView.findViewById(R.id.area_of_party);
      holder.partyDetailTxt = (TextView) convertView.findViewById(R.id.party_name_areawise);
      holder.callTypeTxt = (TextView) convertView.findViewById(R.id.productive_unproductive_call);


      convertView.setClickable(false);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();

    }



    holder.partyDetailTxt.setText(listOfParties.get(position).getPartyName() + "(" + listOfParties.get(position).getPartyCode() + ")" + " - " + listOfParties.get(position).getSpecName() + "(" + listOfParties.get(position).getSpecCategory() + ")");
    holder.partyAreaNameTxt.setText(listOfParties.get(position).getAddress());
    holder.chkBoxName.setChecked(listOfParties.get(position).isSelected());
    // The checkbox is display-only, so a selection change has to update the model and then call
    // notifyDataSetChanged.
    holder.chkBoxName.setClickable(false);

    return convertView;
  }

  private class ViewHolder {
    private TextView partyDetailTxt, partyAreaNameTxt, pItemName, selectedCountTxt, territoryNameTxt, callTypeTxt;
    private CheckBox chkBoxName;
    private ImageView checkIcon;
  }

  /**
   * Wraps one JSONObject for the party at position (an index into the current, possibly filtered,
   * list) in a one-element array. The staff code goes under the MR key and the call type is always
   * M. The object is added to the array only after every put succeeds, so a JSONException returns
   * an empty array.
   */
  public JSONArray setJsonForParty(int position) {

    JSONArray object = new JSONArray();
    try {
      JSONObject areaParamObj = new JSONObject();

      areaParamObj.put(DbUtils.AREACODE, listOfParties.get(position).getAreaCode());
      areaParamObj.put(DbUtils.PARTYTYPE, listOfParties.get(position).getPartyType());
      areaParamObj.put(DbUtils.PARTYCODE, listOfParties.get(position).getPartyCode());
      areaParamObj.put(DbUtils.MRCODE, listOfParties.get(position).getStaffCode());
      areaParamObj.put(DbUtils.HQCODE, listOfParties.get(position).getHqCode());
      areaParamObj.put("CALLTYPE", "M");

      object.put(areaParamObj);


    } catch (JSONException e) {
    }
    return object;
  }

  public void displayDialog(final Context context, final String msg, final int childLocation) {
    android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context);
    alertDialog.setTitle(context.getString(R.string.app_name));
    alertDialog.setMessage(msg);
    alertDialog.setPositiveButton(context.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {

        // Rebuilds the party's JSON to hand to the singleton for removal, then clears the flag;
        // notifyDataSetChanged redraws the checkbox unticked.
        dayWiseJsonDataSingleton.removeExistingObject(setJsonForParty(childLocation));
        listOfParties.get(childLocation).setSelected(false);
        notifyDataSetChanged();

        dialog.dismiss();
      }
    });

    alertDialog.setNegativeButton(context.getString(R.string.btn_no), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        // Redrawing after a cancel resets the row to the model's unchanged isSelected value.
        notifyDataSetChanged();
        dialogInterface.dismiss();
      }
    });

    alertDialog.show();
  }

  public void filter(String charText) {
    // Both sides are lowercased with the default locale, so matching ignores case, and a null
    // argument throws here. Example: the query MED keeps City Medicals because city medicals
    // contains med.
    charText = charText.toLowerCase(Locale.getDefault());
    listOfParties.clear();
    if (charText.length() == 0) {
      listOfParties.addAll(listOfPartiesDuplicate);
    } else {
      for (PartyDcrModel wp : listOfPartiesDuplicate) {
        if (wp.getPartyName().toLowerCase(Locale.getDefault()).contains(charText)) {
          listOfParties.add(wp);
        }
      }
    }
    notifyDataSetChanged();
  }
}
