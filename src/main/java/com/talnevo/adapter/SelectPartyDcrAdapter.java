/*
 * Shows the parties for a day's report in a ListView. Ticking a row adds that party's JSON, built
 * by setJsonForParty, to the shared DayWiseJsonDataSingleton and tells the fragment to update its
 * selection and count. Unticking goes through displayDialog, which removes the entry on OK and
 * redraws on cancel. The manager list for the selected date, read once in the constructor,
 * supplies the selected staff embedded in each party's JSON.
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DbUtils;
import com.talnevo.fragment.SelectPartyDcrNewFragment;
import com.talnevo.infiniteviewpager.SelectedManagerSigleton;
import com.talnevo.model.DayWiseJsonDataSingleton;
import com.talnevo.model.PartyDcrModel;
import com.talnevo.model.StaffModel;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectPartyDcrAdapter extends BaseAdapter {

  private Context context;
  /**
   * After construction this is the caller's list; filter clears and refills it in place.
   */
  ArrayList<PartyDcrModel> listOfParties = new ArrayList<>();
  ArrayList<PartyDcrModel> listOfPartiesDuplicate;
  private DayWiseJsonDataSingleton dayWiseJsonDataSingleton = DayWiseJsonDataSingleton
      .getInstance();
  SelectPartyDcrNewFragment fragment;

  MankindApplication application;

  private SelectedManagerSigleton selectedManagerSigleton = SelectedManagerSigleton.getInstance();
  private ArrayList<StaffModel> staffModelArrayList;

  public SelectPartyDcrAdapter(final Context context,
                               ArrayList<PartyDcrModel> listOfSellPharma,
                               SelectPartyDcrNewFragment fragment, MankindApplication application) {
    this.context = context;
    this.listOfParties = listOfSellPharma;
    this.fragment = fragment;
    this.application = application;
    this.listOfPartiesDuplicate = new ArrayList<>();
    // The snapshot shares the PartyDcrModel objects, so isSelected flags set while filtered remain
    // after the filter changes.
    this.listOfPartiesDuplicate.addAll(listOfSellPharma);
    // Fetched once for the application's selected date. setJsonForParty reads each StaffModel's
    // isSelected from this reference at call time.
    this.staffModelArrayList = selectedManagerSigleton.getMangerListHashMap(application.getSelectedDate());
  }

  @Override
  public int getCount() {
    return listOfParties.size();
  }

  @Override
  public Object getItem(final int position) {
    return position;
  }

  @Override
  public long getItemId(final int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, final ViewGroup parent) {

    ViewHolder holder;

    if (convertView == null) {
      holder = new ViewHolder();
      LayoutInflater inflater = LayoutInflater.from(context);
      convertView = inflater.inflate(R.layout.row_selected_party_child, parent, false);
      holder.chkBoxName = (CheckBox) convertView.findViewById(R.id.party_chemist_checkbox);
      holder.partyAreaNameTxt = (TextView) convertView.findViewById(R.id.area_of_party);
      holder.partyDetailTxt = (TextView) convertView.findViewById(R.id.party_name_areawise);
      holder.territoryNameTxt = (TextView) convertView.findViewById(R.id.area_mr_name_txt);
      holder.callTypeTxt = (TextView) convertView.findViewById(R.id.productive_unproductive_call);


      convertView.setClickable(false);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();

    }



    holder.partyDetailTxt.setText(listOfParties.get(position).getPartyName() + "(" + listOfParties.get(position).getPartyCode() + ")" + " - " + listOfParties.get(position).getSpecName() + "(" + listOfParties.get(position).getSpecCategory() + ")");
    holder.partyAreaNameTxt.setText("Potential: "+listOfParties.get(position).getPotential()+"("+listOfParties.get(position).getCatgName()+"), Support: "+listOfParties.get(position).getSupport()+", Last Visit: "+listOfParties.get(position).getLastVisite());
    // MR users see only the area name; any other designation type also sees the staff name, for
    // example North (Staff A).
    if (application.getDesigType().equalsIgnoreCase("MR")){
      holder.territoryNameTxt.setText(listOfParties.get(position).getAreaName());
    }else{
      holder.territoryNameTxt.setText(listOfParties.get(position).getAreaName()+" ("+listOfParties.get(position).getStaffName()+")");
    }
    // setChecked runs while a recycled checkbox still holds the previous row's listener, bound to
    // that row's position. The isPressed check inside the listener is what stops that stale
    // listener from acting.
    holder.chkBoxName.setChecked(listOfParties.get(position).isSelected());

    if(application.getLoginModel().getSkipOrder()){
      holder.chkBoxName.setClickable(false);
    }
    holder.chkBoxName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // only react to user taps, not to setChecked while binding the row
        if(buttonView.isPressed()){

          if(isChecked){
            // The same party JSON goes to removeExistingObject before addPartyJsonArray.
            // Re-ticking a row therefore first removes what was stored for it, then adds an entry
            // built from the current staff selection.
            dayWiseJsonDataSingleton.removeExistingObject(setJsonForParty(position));
            dayWiseJsonDataSingleton.addPartyJsonArray(setJsonForParty(position));
            fragment.updatePartySelection(position);
            fragment.setTotalSelectedPartyCount();


          }else{

            // Unticking leaves the model unchanged here; the flag is cleared only if the dialog is
            // confirmed.
            displayDialog( context, "You want to remove  data ?", position);

          }


        }
      }
    });

    // A call type of None hides the label. Any other value is shown and made visible again,
    // because a recycled row may have been hidden.
    if(listOfParties.get(position).getCallType().equalsIgnoreCase("None")){
      holder.callTypeTxt.setVisibility(View.GONE);
    }else{
      holder.callTypeTxt.setVisibility(View.VISIBLE);
      holder.callTypeTxt.setText(listOfParties.get(position).getCallType());
    }
    // Division group 2 disables the checkbox for everyone; otherwise MR users are disabled. The
    // tick can be changed only by non-MR users outside group 2.
    if(application.getDivGroupType().equalsIgnoreCase("2")){
      holder.chkBoxName.setEnabled(false);
    }else{
      if(application.getDesigType().equalsIgnoreCase("MR")){
        holder.chkBoxName.setEnabled(false);
      }else{
        holder.chkBoxName.setEnabled(true);
      }
    }


    return convertView;
  }

  private class ViewHolder {
    private TextView partyDetailTxt, partyAreaNameTxt, pItemName, selectedCountTxt, territoryNameTxt, callTypeTxt;
    private CheckBox chkBoxName;
    private ImageView checkIcon;
  }

  /**
   * Adds one {STAFFCODE, DCRPARTYCODE} object per selected StaffModel. With three managers, two
   * selected, and party code 101, staff holds two objects, both carrying 101. The party's fields
   * and CALLTYPE M are then added, and the object becomes the result's only element. A
   * JSONException leaves the result empty.
   */
  public JSONArray setJsonForParty(int position) {

    JSONArray object = new JSONArray();
    try {
      JSONArray jsonArray = new JSONArray();
      for (int i = 0; i <staffModelArrayList.size() ; i++) {
          if(staffModelArrayList.get(i).isSelected()){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(DbUtils.STAFFCODE, staffModelArrayList.get(i).getStaffCode());
            jsonObject.put(DbUtils.DCRPARTYCODE, listOfParties.get(position).getPartyCode());
            jsonArray.put(jsonObject);

          }


      }
      JSONObject areaParamObj = new JSONObject();

      areaParamObj.put(DbUtils.AREACODE, listOfParties.get(position).getAreaCode());
      areaParamObj.put(DbUtils.PARTYTYPE, listOfParties.get(position).getPartyType());
      areaParamObj.put(DbUtils.PARTYCODE, listOfParties.get(position).getPartyCode());
      areaParamObj.put(DbUtils.MRCODE, listOfParties.get(position).getStaffCode());
      areaParamObj.put(DbUtils.HQCODE, listOfParties.get(position).getHqCode());
      areaParamObj.put("CALLTYPE", "M");

      areaParamObj.put("staff", jsonArray);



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

        dayWiseJsonDataSingleton.removeExistingObject(setJsonForParty(childLocation));
        // The user has already unticked the checkbox, so no redraw is done; only the model flag
        // and the fragment's count are updated.
        listOfParties.get(childLocation).setSelected(false);
        fragment.setTotalSelectedPartyCount();

        dialog.dismiss();
      }
    });

    alertDialog.setNegativeButton(context.getString(R.string.btn_no), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        // Cancelling rebinds the rows, which re-ticks the checkbox from the still-set isSelected
        // flag.
        notifyDataSetChanged();
        dialogInterface.dismiss();
      }
    });

    alertDialog.show();
  }

  public void filter(String charText) {
    // Matches the party name only, ignoring case; an empty query restores the whole snapshot in
    // its original order.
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
