/*
 * Sends one day's DCR entry from the cached monthly DCR data to the sync web service, then
 * refreshes local data for the month on success. onPreExecute makes the client and dialog,
 * doInBackground builds the JSON for the date in params[0] and posts it, and onPostExecute either
 * starts WSUpdateDataAfterSync for the stored month and year or shows a retry dialog.
 */
package com.talnevo.webservice.impl;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.talnevo.DcrMonthWiseDcrActivity;
import com.talnevo.MankindApplication;
import com.talnevo.db.DbUtils;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSSyncDcr;
import com.talnevo.webservice.WSUpdateDataAfterSync;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncDcr extends AsyncTask<String, Void, Void> {

    private WSSyncDcr wsSyncDcr;
    private ProgressDialog progressDialog;
    private DcrMonthWiseDcrActivity activity;
    private MankindApplication application;
    /**
     * month and year are only used after a successful sync, to choose what updateData reloads.
     */
    int month;
    int year;


    public SyncDcr(final DcrMonthWiseDcrActivity activity, MankindApplication application, int month, int year) {
        this.activity = activity;
        this.application = application;
        this.month = month;
        this.year = year;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        wsSyncDcr = new WSSyncDcr(activity);
        progressDialog = Util.getProgressDialog(activity);
    }

    @Override
    protected Void doInBackground(String... params) {

        // The date is compared case-insensitively with each detail's DCRDATE in
        // preparejsonForSyncDcr.
        String date = params[0];
        String json = preparejsonForSyncDcr(date);
        // "[]" means the cached data could not be read: nothing is sent and isSuccess stays false.
        if (!"[]".equals(json)) {
            wsSyncDcr.executeWebservice(json);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Both branches dismiss the dialog first; only success triggers the data refresh.
        if (wsSyncDcr.isSuccess()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            new WSUpdateDataAfterSync(activity.getApplicationContext(), activity).updateData(month, year);
        }else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Util.displayDialog(activity, "Please try again later.");
        }

    }

    /**
     * Builds a one-element array from the first cached DCR header. It copies its header fields and
     * sets APPHOST to "1". Only the first detail whose date matches is kept, because of the break.
     * If no date matches, detail is an empty array and the header is still sent. Any JSONException
     * returns "[]".
     */
    public String preparejsonForSyncDcr(String selectedDate) {
        JSONArray jsonArray = new JSONArray();
        JSONObject json = new JSONObject();

        JSONArray detailJsonArray = new JSONArray();
        try {
            JSONArray array = new JSONArray(application.getMonthlyDcrData());
            // Only element 0 of the cached array is read; any further elements are ignored.
            JSONObject obj = array.getJSONObject(0);
            json.put(DbUtils.DCRCODE, obj.getString(DbUtils.DCRCODE));
            json.put("DCRMONTH", obj.getString("DCRMONTH"));
            json.put("DCRYEAR", obj.getString("DCRYEAR"));
            json.put(DbUtils.STATUS, obj.getString(DbUtils.STATUS));
            json.put(DbUtils.STAFFCODE, obj.getString(DbUtils.STAFFCODE));
            json.put(DbUtils.MGRCODE, obj.getString(DbUtils.MGRCODE));
            json.put(DbUtils.DIVCODE, obj.getString(DbUtils.DIVCODE));
            json.put(DbUtils.HQCODE, obj.getString(DbUtils.HQCODE));
            json.put(DbUtils.HQNAME, obj.getString(DbUtils.HQNAME));
            json.put(DbUtils.DESIGCODE, obj.getString(DbUtils.DESIGCODE));
            json.put("CRTCODE", obj.getString("CRTCODE"));
            json.put("APPSRC", obj.getString("APPSRC"));
            json.put("APPHOST", "1");
            JSONArray detailJsonArray2 = obj.getJSONArray("detail");
            for (int i = 0; i < detailJsonArray2.length(); i++) {
                String date = detailJsonArray2.getJSONObject(i).getString(DbUtils.DCRDATE);
                if (date.equalsIgnoreCase(selectedDate)) {
                    detailJsonArray.put(detailJsonArray2.getJSONObject(i));
                    break;
                }
            }
            json.put("detail", detailJsonArray);

            jsonArray.put(json);

        } catch (JSONException exdcept) {
            exdcept.printStackTrace();
        }
        // When parsing fails before jsonArray.put, the array is still empty and serialises to
        // "[]", which doInBackground treats as nothing to send.
        return jsonArray.toString();
    }

}
