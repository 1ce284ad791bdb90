/*
 * Downloads the party list for a staff member and writes it to the local DCR party table. While
 * the party master table is empty, the parties are written there as well. executeWebservice picks
 * one of two endpoints by the user's designation type, and parseResponse reads every field of each
 * array entry into a PartyDcrModel before inserting it. The flag that isSuccess reports is set
 * only after a non-empty reply has been fully stored.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.db.DbUtils;
import com.talnevo.model.PartyDcrModel;
import com.talnevo.model.PartyModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class WSPartyMaster {

    private Context context;
    private MankindApplication application;

    /**
     * Set only in parseResponse and never cleared there, so a true from an earlier call on the
     * same instance carries over.
     */
    private boolean success = false;

    public WSPartyMaster(Context context) {
        this.context = context;
        this.application = (MankindApplication) context.getApplicationContext();


    }

    /**
     * For designation MR, compared ignoring case, the route-less URL uses the application's own
     * staff code and ignores both arguments; any other designation uses staffCode and tCode.
     */
    public ArrayList<PartyModel> executeWebservice(String staffCode, String tCode) {

        String url = "";
        if (application.getDesigType().equalsIgnoreCase("MR")) {
            url = context.getString(R.string.new_url_test, context.getString(R.string.url_param_party_master_without_route, application.getStaffCode()));
        } else {
            url = context.getString(R.string.new_url_test, context.getString(R.string.url_param_party_master, staffCode, tCode));
        }
        String response = Util.callWebservice(url);
        return parseResponse(response);
    }

    private ArrayList<PartyModel> parseResponse(String jsonResponse) {
        ArrayList<PartyModel> modelList = new ArrayList<PartyModel>();
        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonResponse);
                int count = jsonArray.length();
                // An empty array leaves the database untouched and success false.
                if (count > 0) {
                    PartyDcrModel model;

                    // This local shadows the field of the same name; both come from the same
                    // context's application context.
                    MankindApplication application = (MankindApplication) this.context.getApplicationContext();
                    DatabaseHelper databaseHelper = application.getDatabaseHelper();

                    if (!application.getLoginModel().getStaffType().equals("MR") &&
                            application.getLoginModel().getCompDivCode().equals("6")) {
                        application.getLoginModel().getSkipOrder();
                    }

                    // Rows are inserted without first clearing any existing ones in this method.
                    // While the party master is empty the parties go there too, with the doctors'
                    // dates of birth and marriage that the reminders read.
                    boolean toPartyMaster = databaseHelper.isPartyMasterEmpty();
                    // toPartyMaster is read once before the loop, so every entry of this reply
                    // goes to the party master even though the first insert makes that table
                    // non-empty.
                    for (int i = 0; i < count; i++) {
                        model = new PartyDcrModel();

                        // Every listed key is required. A missing one throws JSONException, which
                        // ends the loop with the earlier entries already inserted and success left
                        // unset.
                        model.setStaffCode(jsonArray.getJSONObject(i).getString("STAFFCODE"));
                        model.setStaffName(jsonArray.getJSONObject(i).getString("STAFFNAME"));
                        model.setPartyCode(jsonArray.getJSONObject(i).getString("PARTYCODE"));
                        model.setPartyName(jsonArray.getJSONObject(i).getString("PARTYNAME"));
                        model.setAreaCode(jsonArray.getJSONObject(i).getString("AREACODE"));

                        model.setAreaName(jsonArray.getJSONObject(i).getString("AREANAME"));
                        model.setSpecName(jsonArray.getJSONObject(i).getString("SPECNAME"));
                        model.setSpecCategory(jsonArray.getJSONObject(i).getString("SPECCATG"));
                        model.setQualName(jsonArray.getJSONObject(i).getString("QUALNAME"));
                        model.setCatgName(jsonArray.getJSONObject(i).getString("CATGNAME"));
                        model.setPartyType(jsonArray.getJSONObject(i).getString("PARTYTYPE"));
                        model.setTypeName(jsonArray.getJSONObject(i).getString("TYPENAME"));
                        model.setIsTop(jsonArray.getJSONObject(i).getString("ISTOP"));
                        model.setRxItem(jsonArray.getJSONObject(i).getString("RXITEM"));

                        model.setPrefix(jsonArray.getJSONObject(i).getString("PREFIX"));
                        model.setAddress(jsonArray.getJSONObject(i).getString("ADDRESS"));
                        model.setMobile(jsonArray.getJSONObject(i).getString("MOBILE"));
                        model.setHq(jsonArray.getJSONObject(i).getString("HQ"));
                        model.setHqCode(jsonArray.getJSONObject(i).getString("HQCODE"));
                        model.setLastVisite(jsonArray.getJSONObject(i).getString("LASTVISIT"));
                        model.setLastSupport(jsonArray.getJSONObject(i).getString("LASTSUPPORT"));
                        model.setSupport(jsonArray.getJSONObject(i).getString(DbUtils.SUPPORT));
                        model.setPotential(jsonArray.getJSONObject(i).getString(DbUtils.POTENTIAL));
                        model.setPotCode(jsonArray.getJSONObject(i).getString(DbUtils.POTCODE));

                        databaseHelper.insertPartyDcrMaster(model);
                        if (toPartyMaster) {
                            // Fields this reply does not supply are passed as empty strings, and
                            // the last argument as "0". DOB and DOM are read straight from the
                            // JSON entry rather than from the model.
                            databaseHelper.insertPartyMaster(model.getStaffCode(), model.getPartyCode(), model.getPartyName(),
                                    model.getAreaCode(), model.getAreaName(), "", model.getHqCode(), model.getHq(),
                                    model.getQualName(), model.getSpecName(), model.getCatgName(), model.getMobile(), "", "", "",
                                    "", model.getPartyType(), model.getTypeName(), model.getAddress(), model.getLastVisite(), "",
                                    jsonArray.getJSONObject(i).getString("DOB"), jsonArray.getJSONObject(i).getString("DOM"), "", "", "0");
                        }
                    }

                    success = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return modelList;
    }

    public boolean isSuccess() {
        return success;
    }
}
