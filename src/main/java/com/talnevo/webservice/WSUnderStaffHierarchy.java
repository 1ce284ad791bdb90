/*
 * Downloads the staff hierarchy under the logged-in staff member and turns each JSON element into
 * an UnderStaffModel holding parent and staff details. executeWebservice builds the URL, fetches
 * the reply, parses it and returns the raw text. The parsed list and the success flag are then
 * read through getUnderStaffList and isSuccess. A non-empty reply also clears the stored staff
 * hierarchy table before the list is built.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.UnderStaffModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class WSUnderStaffHierarchy {

    private Context context;
    private MankindApplication application;
    private boolean success = false;
    /**
     * Created once and never cleared, so each call appends to whatever earlier calls on this
     * instance collected.
     */
    private ArrayList<UnderStaffModel> arrayList;

    public WSUnderStaffHierarchy(final Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
        arrayList = new ArrayList<>();
    }

    public String executeWebservice() {
        String url = context.getString(R.string.url, context.getString(R.string.url_param_under_staff_master, application.getStaffCode()));
        String response = Util.callWebservice(url);
        parseResponse(response);
        // The raw reply goes back to the caller whatever the parse outcome.
        return response;
    }

    private void parseResponse(final String jsonResponse) {
        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonResponse);
                int length = jsonArray.length();
                // With "[]", nothing is cleared or added and success stays false.
                if (length > 0) {
                    MankindApplication application = (MankindApplication) context.getApplicationContext();
                    DatabaseHelper databaseHelper = application.getDatabaseHelper();
                    // The delete runs before any element is read. If a missing key throws later,
                    // the stored hierarchy is already removed, and the list keeps only the models
                    // built before that element.
                    databaseHelper.deleteStaffHeirarchy();
                    for (int i = 0; i < length; i++) {
                        // Every getString throws JSONException when its key is absent, which ends
                        // the loop at that element.
                        String parentType = jsonArray.getJSONObject(i).getString("Parent_Type");
                        String parentHqName = jsonArray.getJSONObject(i).getString("Parent_Hq_Name");
                        String parentHqCode = jsonArray.getJSONObject(i).getString("Parent_HQ_Code");
                        String parentDesig = jsonArray.getJSONObject(i).getString("Parent_Desig");
                        String parentName = jsonArray.getJSONObject(i).getString("Parent_Name");
                        String parentCode = jsonArray.getJSONObject(i).getString("Parent_Code");
                        String staffType = jsonArray.getJSONObject(i).getString("Staff_Type");
                        String staffDesig = jsonArray.getJSONObject(i).getString("Staff_Desig");
                        String staffHqName = jsonArray.getJSONObject(i).getString("Staff_Hq_Name");
                        String staffHqCode = jsonArray.getJSONObject(i).getString("Staff_HQ_Code");
                        String staffName = jsonArray.getJSONObject(i).getString("Staff_Name");
                        String staffCode = jsonArray.getJSONObject(i).getString("Staff_Code");
                        String staffDigShort = jsonArray.getJSONObject(i).getString("Staff_Desig_Short");
                        String staffDivShort = jsonArray.getJSONObject(i).getString("Staff_Div_Short");

                        UnderStaffModel model = new UnderStaffModel();
                        model.setParentType(parentType);
                        model.setParentHqCode(parentHqCode);
                        model.setParentHqName(parentHqName);
                        model.setParentDesig(parentDesig);
                        model.setParentName(parentName);
                        model.setParentCode(parentCode);
                        model.setStaffType(staffType);
                        model.setStaffDesig(staffDesig);
                        model.setStaffHqName(staffHqName);
                        model.setStaffHqCode(staffHqCode);
                        model.setStaffName(staffName);
                        model.setStaffCode(staffCode);
                        model.setStaffDesignationShort(staffDigShort);
                        model.setStaffDivisionShort(staffDivShort);

                        arrayList.add(model);
                    }
                    // Set only after every element has parsed. The flag is never cleared, so it
                    // stays true for later calls on the instance.
                    success = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<UnderStaffModel> getUnderStaffList() {
        // Returns the instance's own list rather than a copy.
        return arrayList;
    }
}
