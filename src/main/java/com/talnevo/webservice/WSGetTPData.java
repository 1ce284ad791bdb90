/*
 * Fetches a staff member's tour plan for a given staff code, month and year, and keeps the raw
 * reply. executeWebservice builds the request URL, calls Util.callWebservice, passes the text to
 * parseResponse and returns it unchanged. With type "DCR" the text is stored on the application
 * object as it is. Any other type parses it as a JSON array, puts that array in the shared
 * GetTpSingleton, and walks each entry's nested tpDetail, tpRoute and tpStaff arrays. Callers read
 * isSuccess after executeWebservice returns.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DbUtils;
import com.talnevo.model.GetTpSingleton;
import com.talnevo.model.TPDetailModel;
import com.talnevo.model.TPMasterModel;
import com.talnevo.model.TPRouteModel;
import com.talnevo.model.TPStaffModel;
import com.talnevo.model.TpDetailModelSingleton;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;

public class WSGetTPData {
    /**
     * Starts false and is only ever set to true by parseResponse, never back to false.
     */
    private boolean success = false;
    private Context context;
    private MankindApplication application;
    /**
     * Shared instances from getInstance(); parseResponse clears them at the start of every JSON
     * parse.
     */
    private GetTpSingleton getTpSingleton = GetTpSingleton.getInstance();
    TpDetailModelSingleton tpDetailModelSingleton = TpDetailModelSingleton.getInstance();
    /**
     * Compared with "DCR" ignoring case in parseResponse; any other value, including the empty
     * default, takes the JSON path.
     */
    private String tpType = "";

    public WSGetTPData(final Context context, String tptype) {
        this.context = context;
        // The cast needs the context's application object to be a MankindApplication, otherwise it
        // throws ClassCastException.
        application = (MankindApplication) context.getApplicationContext();
        tpType = tptype;
    }

    /**
     * Waits for the network reply and parses it before returning, so it must not run where
     * blocking matters. The raw response is returned whether or not parsing succeeded, so check
     * isSuccess.
     */
    public String executeWebservice(String stffcode, String mnth, String yr) {

        // The staff code, month and year are formatted into the parameter string, which is then
        // formatted into the base URL resource.
        String response = Util.callWebservice(context.getString(R.string.new_url_test,
                context.getString(R.string.url_param_gettp_and_save_tp, stffcode, mnth, yr)));


        parseResponse(response);

        return response;
    }

    private void parseResponse(final String response) {
        // A null or empty reply leaves success false and touches no shared state.
        if (!TextUtils.isEmpty(response)) {
            if (tpType.equalsIgnoreCase("DCR")) {
                // The text is stored without checking that it is JSON, so success here only means
                // the reply was non-empty.
                application.setMonthTP(response);
                success = true;
            } else {
                try {
                    JSONArray apiResArray = new JSONArray(response);

                    // The singletons are cleared and given the new array before any entry is read.
                    // They therefore hold this reply even if a later entry throws and success
                    // stays false.
                    getTpSingleton.refreshTheJsnoArray();
                    getTpSingleton.setGetTpJsonArray(apiResArray);
                    tpDetailModelSingleton.refresh();
                    int arrayLength = apiResArray.length();
                    // An empty array [] leaves success false, though the singleton now holds that
                    // empty array.
                    if (arrayLength > 0) {
                        ((MankindApplication) context.getApplicationContext()).getDatabaseHelper();

                        for (int i = 0; i < arrayLength; i++) {
                            TPMasterModel tpMasterModel = new TPMasterModel();

                            // Every field is read with getString, which throws JSONException for a
                            // missing key and ends the whole parse.
                            tpMasterModel.setTpCode(apiResArray.getJSONObject(i).getString(DbUtils.TPCODE));
                            tpMasterModel.setStaffCode(apiResArray.getJSONObject(i).getString(DbUtils.STAFFCODE));
                            tpMasterModel.setStaffName(apiResArray.getJSONObject(i).getString(DbUtils.STAFFNAME));
                            tpMasterModel.setTpMonth(apiResArray.getJSONObject(i).getString(DbUtils.TPMONTH));
                            tpMasterModel.setTpYear(apiResArray.getJSONObject(i).getString(DbUtils.TPYEAR));
                            tpMasterModel.setDivCode(apiResArray.getJSONObject(i).getString(DbUtils.DIVCODE));
                            tpMasterModel.setDivName(apiResArray.getJSONObject(i).getString(DbUtils.DIVNAME));
                            tpMasterModel.setDesigCode(apiResArray.getJSONObject(i).getString(DbUtils.DESIGCODE));
                            tpMasterModel.setDesigName(apiResArray.getJSONObject(i).getString(DbUtils.DESIGNAME));
                            tpMasterModel.setHqCode(apiResArray.getJSONObject(i).getString(DbUtils.HQCODE));
                            tpMasterModel.setHqName(apiResArray.getJSONObject(i).getString(DbUtils.HQNAME));
                            tpMasterModel.setConfirm(apiResArray.getJSONObject(i).getString(DbUtils.CONFIRM));
                            tpMasterModel.setObjective(apiResArray.getJSONObject(i).getString(DbUtils.TPOBJECTIVE));
                            tpMasterModel.setAppSource(apiResArray.getJSONObject(i).getString(DbUtils.APPSOURCE));
                            tpMasterModel.setCrtDon(apiResArray.getJSONObject(i).getString(DbUtils.CRTDON));
                            tpMasterModel.setCrtDby(apiResArray.getJSONObject(i).getString(DbUtils.CRTDBY));
                            tpMasterModel.setCrtDName(apiResArray.getJSONObject(i).getString(DbUtils.CRTDNAME));
                            tpMasterModel.setMdfDon(apiResArray.getJSONObject(i).getString(DbUtils.MDFDON));
                            tpMasterModel.setMdfDby(apiResArray.getJSONObject(i).getString(DbUtils.MDFDBY));
                            tpMasterModel.setMdfDName(apiResArray.getJSONObject(i).getString(DbUtils.MDFDNAME));
                            tpMasterModel.setAppHost(apiResArray.getJSONObject(i).getString(DbUtils.APPHOST));
                            tpMasterModel.setVersion(apiResArray.getJSONObject(i).getString(DbUtils.TPVERSION));
                            tpMasterModel.setPlatForm(apiResArray.getJSONObject(i).getString(DbUtils.PLATEFORM));
                            // getString turns a JSON null into the text "null", so a null
                            // objective becomes an empty string; no other field gets this
                            // treatment.
                            if (tpMasterModel.getObjective().equalsIgnoreCase("null")) {
                                tpMasterModel.setObjective("");
                            }

                            // Each master entry must carry a tpDetail array, and each detail must
                            // carry tpRoute and tpStaff arrays; all of them are read even when
                            // empty.
                            JSONArray tpDetailArray = apiResArray.getJSONObject(i).getJSONArray("tpDetail");
                            for (int j = 0; j < tpDetailArray.length(); j++) {
                                TPDetailModel tpDetailModel = new TPDetailModel();

                                tpDetailModel.setTPDayCode(tpDetailArray.getJSONObject(j).getString(DbUtils.TPDAYCODE));
                                tpDetailModel.setTPCode(tpDetailArray.getJSONObject(j).getString(DbUtils.TPCODE));
                                tpDetailModel.setTPDate(tpDetailArray.getJSONObject(j).getString(DbUtils.TPDATE));
                                tpDetailModel.setActcode(tpDetailArray.getJSONObject(j).getString(DbUtils.ACTCODE));
                                tpDetailModel.setActName(tpDetailArray.getJSONObject(j).getString(DbUtils.ACTNAME));
                                tpDetailModel.setHolidayCode(tpDetailArray.getJSONObject(j).getString(DbUtils.HOLIDAYCODE));
                                tpDetailModel.setHolidayname(tpDetailArray.getJSONObject(j).getString(DbUtils.HOLIDAYNAME));
                                tpDetailModel.setHqType(tpDetailArray.getJSONObject(j).getString(DbUtils.HQTYPE));
                                tpDetailModel.setCustomer(tpDetailArray.getJSONObject(j).getString(DbUtils.CUSTOMER));
                                tpDetailModel.setRetailer(tpDetailArray.getJSONObject(j).getString(DbUtils.RETAILER));
                                tpDetailModel.setRemarks(tpDetailArray.getJSONObject(j).getString(DbUtils.TPREMARKS));
                                tpDetailModel.setCrtDon(tpDetailArray.getJSONObject(j).getString(DbUtils.CRTDON));
                                tpDetailModel.setCrtDby(tpDetailArray.getJSONObject(j).getString(DbUtils.CRTDBY));
                                tpDetailModel.setCrtDName(tpDetailArray.getJSONObject(j).getString(DbUtils.CRTDNAME));
                                tpDetailModel.setMdfDon(tpDetailArray.getJSONObject(j).getString(DbUtils.MDFDON));
                                tpDetailModel.setMdfDby(tpDetailArray.getJSONObject(j).getString(DbUtils.MDFDBY));
                                tpDetailModel.setMdfDName(tpDetailArray.getJSONObject(j).getString(DbUtils.MDFDNAME));
                                tpDetailModel.setApphost(tpDetailArray.getJSONObject(j).getString(DbUtils.APPHOST));

                                JSONArray tpRouteJsonArray = tpDetailArray.getJSONObject(j).getJSONArray("tpRoute");
                                JSONArray tpStaffJsonArray = tpDetailArray.getJSONObject(j).getJSONArray("tpStaff");

                                //Set Route
                                StringBuilder stringBuilder = new StringBuilder();
                                StringBuilder stringBuilder1 = new StringBuilder();
                                for (int k = 0; k < tpRouteJsonArray.length(); k++) {
                                    TPRouteModel tpRouteModel = new TPRouteModel();

                                    tpRouteModel.setTPDayCode(tpRouteJsonArray.getJSONObject(k).getString(DbUtils.TPDAYCODE));
                                    tpRouteModel.setRouteCode(tpRouteJsonArray.getJSONObject(k).getString(DbUtils.ROUTECODE));
                                    tpRouteModel.setRouteName(tpRouteJsonArray.getJSONObject(k).getString(DbUtils.ROUTENAME));
                                    tpRouteModel.setMeCode(tpRouteJsonArray.getJSONObject(k).getString(DbUtils.MRCODE));
                                    tpRouteModel.setMrName(tpRouteJsonArray.getJSONObject(k).getString(DbUtils.MRNAME));

                                    // Each route name is followed by ", ", so two routes give "R1,
                                    // R2, "; the trailing separator is cut below.
                                    stringBuilder.append(tpRouteJsonArray.getJSONObject(k).getString(DbUtils.ROUTENAME) + ", ");
                                }
                                // Set Worked With
                                for (int k = 0; k < tpStaffJsonArray.length(); k++) {
                                    TPStaffModel tpStaffModel = new TPStaffModel();
                                    tpStaffModel.setTPDayCode(tpStaffJsonArray.getJSONObject(k).getString(DbUtils.TPDAYCODE));
                                    tpStaffModel.setStaffCode(tpStaffJsonArray.getJSONObject(k).getString(DbUtils.STAFFCODE));
                                    tpStaffModel.setStaffName(tpStaffJsonArray.getJSONObject(k).getString(DbUtils.STAFFNAME));

                                    stringBuilder1.append(tpStaffJsonArray.getJSONObject(k).getString(DbUtils.STAFFNAME) + ", ");

                                }
                                // Trimming drops the final space and the -1 drops the comma. "R1,
                                // R2, " trims to length 7, so substring(0, 6) gives "R1, R2". With
                                // no routes the detail's route is left unset.
                                if (stringBuilder.length() > 0) {
                                    tpDetailModel.setTpRoute(stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1));
                                }
                                if (stringBuilder1.length() > 0) {
                                    // Same cut for the worked-with names: "S1, " trims to length
                                    // 3, so substring(0, 2) gives "S1".
                                    tpDetailModel.setTpWorkWith(stringBuilder1.toString().substring(0, stringBuilder1.toString().trim().length() - 1));
                                }
                            }

                        }
                        // Reached only when every entry and nested array was read without an
                        // exception.
                        success = true;
                    }

                } catch (JSONException e) {
                    // Only JSONException is caught and logged, and success stays false.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reports the outcome of the last parse, so it is only meaningful after executeWebservice.
     */
    public boolean isSuccess() {
        return success;
    }

}
