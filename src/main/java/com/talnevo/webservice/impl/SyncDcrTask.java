/*
 * Uploads the locally stored DCR and, when the server accepts it, updates party last-visit data,
 * deletes the submitted DCR rows and then refreshes server data through a chain of nested
 * AsyncTasks: login, staff work stock, tour plan, SFA settings staff, item order and duplicate
 * item. Each nested task starts the next one from its onPostExecute only when its webservice
 * reports success, after deleting the local table that the next download refills. A failed step
 * stops the chain with a dialog telling the user to log in again or sync from Settings. The
 * progress dialog created by the outer task is shared by all steps.
 */
package com.talnevo.webservice.impl;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.talnevo.MainActivity;
import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.fragment.EntryAddedFragment;
import com.talnevo.model.LoginModel;
import com.talnevo.model.PartyModel;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;
import com.talnevo.webservice.WSDuplicateItem;
import com.talnevo.webservice.WSItemOrder;
import com.talnevo.webservice.WSLogin;
import com.talnevo.webservice.WSSFASettingsStaff;
import com.talnevo.webservice.WSStaffWorkStock;
import com.talnevo.webservice.WSSyncDcr;
import com.talnevo.webservice.WSTourPlan;

import java.util.ArrayList;

public class SyncDcrTask extends AsyncTask<Void, Void, Boolean> {

    private MainActivity activity;
    private MankindApplication application;
    private ProgressDialog progressDialog;
    /**
     * Kept in a field because onPostExecute reads its server message when the submit fails.
     */
    private WSSyncDcr wsSyncDcr;
    /**
     * Log tag taken from the simple name of the runtime class.
     */
    private final String TAG = this.getClass().getSimpleName();
    private DatabaseHelper databaseHelper;

    public SyncDcrTask(final MainActivity activity) {
        this.activity = activity;
        this.application = (MankindApplication) activity.getApplicationContext();
        databaseHelper = application.getDatabaseHelper();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Held in a field so the nested tasks can dismiss it on the first failing step or near the
        // end of the chain.
        progressDialog = Util.getProgressDialog(activity);
        wsSyncDcr = new WSSyncDcr(activity);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // This shared static is cleared before the submit so codes left from an earlier run are
        // not treated as submitted when onPostExecute reads it after the call returns.
        Util.STAFF_WORK_CODES = "";
        // The whole local DCR is sent as one string from DatabaseHelper; the returned Boolean
        // decides between the cleanup-and-refresh branch and the error dialog.
        return wsSyncDcr.executeWebservice(databaseHelper.getDcrString());
    }

    @Override
    protected void onPostExecute(final Boolean flag) {
        super.onPostExecute(flag);
        if (flag) {
            // User Credential
            final String staffCode = application.getPreferences().getString(
                    activity.getString(R.string.pref_login_userid), "");
            // Stored login credentials, defaulting to empty strings when absent; they are passed
            // to LoginTask to fetch fresh user data after the submit.
            final String password = application.getPreferences().getString(
                    activity.getString(R.string.pref_login_password), "");

            WriteLog.v(TAG, "Staff Code : " + staffCode);

            // Local cleanup runs only when the submit left at least one staff work code; with
            // none, the chain goes straight to LoginTask.
            if (Util.STAFF_WORK_CODES.trim().length() > 0) {
                String[] arr;
                // The trimmed codes are split on commas, so "A1,B2" gives {"A1","B2"} and a lone
                // "A1" gives {"A1"}.
                if (Util.STAFF_WORK_CODES.trim().contains(",")) {
                    arr = Util.STAFF_WORK_CODES.trim().split(",");
                } else {
                    arr = new String[]{Util.STAFF_WORK_CODES.trim()};
                }
                // One list is reused for every code and both queries, so it is cleared before each
                // refill.
                ArrayList<PartyModel> arrayList = new ArrayList<>();
                for (int i = 0; i < arr.length; i++) {
                    arrayList.clear();
                    // For each party in the order-taking part of this code's DCR, the party master
                    // gets that row's last visit date and last business.
                    arrayList.addAll(databaseHelper.getDcrProvideOrderPartyInfo(arr[i]));
                    for (int j = 0; j < arrayList.size(); j++) {
                        databaseHelper.updatePartyMasterLastVisit(arrayList.get(j).getPartyCode(),
                                arrayList.get(j).getLastVisitDate(), arrayList.get(j).getLastBusiness());
                    }
                    arrayList.clear();
                    // Distribution parties of the same code get the same last-visit update.
                    arrayList.addAll(databaseHelper.getDcrDistributionPartyInfo(arr[i]));
                    for (int j = 0; j < arrayList.size(); j++) {
                        databaseHelper.updatePartyMasterLastVisit(arrayList.get(j).getPartyCode(),
                                arrayList.get(j).getLastVisitDate(), arrayList.get(j).getLastBusiness());
                    }
                    // The delete for this code runs only after both party lookups for the code
                    // have finished.
                    databaseHelper.deleteCurrentDcr(arr[i], "", true);
                }
                // Item stock is deleted once, after every code has been processed.
                databaseHelper.deleteItemStock();
            }

            // The progress dialog stays showing; LoginTask and the tasks after it take over, and a
            // later step dismisses it.
            new LoginTask().execute(staffCode, password);

        } else {
            // On a failed submit nothing local is changed and no refresh runs; the server's
            // message is shown to the user.
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            Util.displayDialog(activity, "DCR submit fail.\nServer Message : " + wsSyncDcr.getMessage());
        }
    }

    /**
     * Logs in again with the stored credentials; the next step depends on wsLogin.isSuccess(), and
     * the returned LoginModel is not used here.
     */
    private class LoginTask extends AsyncTask<String, Void, LoginModel> {

        private WSLogin wsLogin;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsLogin = new WSLogin(activity);
        }

        @Override
        protected LoginModel doInBackground(String... params) {
            // params[0] is the staff code and params[1] the password, matching the argument order
            // of the execute call in the outer task.
            return wsLogin.executeWebservice(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(final LoginModel model) {
            super.onPostExecute(model);
            if (wsLogin.isSuccess()) {
                // Old staff work stock is removed before StaffWorkStockTask downloads the
                // replacement.
                application.getDatabaseHelper().deleteStaffWorkStockData();
                new StaffWorkStockTask().execute();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                Util.displayDialog(activity, "User info data update fail. Please login again to get updated data.");
            }
        }
    }

    /**
     * Downloads staff work stock; on success clears tour plan data and starts TourPlanTask.
     */
    private class StaffWorkStockTask extends AsyncTask<Void, Void, Void> {

        private WSStaffWorkStock wsStaffWorkStock;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsStaffWorkStock = new WSStaffWorkStock(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            wsStaffWorkStock.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsStaffWorkStock.isSuccess()) {
                application.getDatabaseHelper().deleteTourPlanData();
                new TourPlanTask().execute();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                Util.displayDialog(activity, "Staff Work Stock data update fail. Sync manually from Settings.");
            }
        }
    }

    /**
     * Inside SyncDcrTask this nested class shadows the top-level TourPlanTask of the same package,
     * so new TourPlanTask() here starts this one, which clears SFA staff settings and starts
     * SFASettingsStaffTask on success.
     */
    private class TourPlanTask extends AsyncTask<Void, Void, Void> {

        private WSTourPlan wsTourPlan;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsTourPlan = new WSTourPlan(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsTourPlan.executeWebservice();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsTourPlan.isSuccess()) {
                application.getDatabaseHelper().deleteSFASettingsStaff();
                new SFASettingsStaffTask().execute();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                Util.displayDialog(activity, "Tour Plan data update fail. Sync manually from Settings.");
            }
        }
    }

    /**
     * Downloads SFA staff settings; on success clears item order data and starts ItemOrderTask.
     */
    private class SFASettingsStaffTask extends AsyncTask<Void, Void, Void> {

        private WSSFASettingsStaff wssfaSettingsStaff;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wssfaSettingsStaff = new WSSFASettingsStaff(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wssfaSettingsStaff.executeWebservice();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wssfaSettingsStaff.isSuccess()) {
                application.getDatabaseHelper().deleteItemOrderData();
                new ItemOrderTask().execute();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                Util.displayDialog(activity, "SFA Settings Staff data update fail. Sync manually from Settings.");
            }
        }
    }

    /**
     * Downloads item order data; on success clears duplicate items and starts DuplicateItemTask,
     * the last step.
     */
    private class ItemOrderTask extends AsyncTask<Void, Void, Void> {

        private WSItemOrder wsItemOrder;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsItemOrder = new WSItemOrder(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsItemOrder.executeWebservice();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The shared progress dialog is dismissed here whatever the result, so
            // DuplicateItemTask runs with no progress shown.
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            if (wsItemOrder.isSuccess()) {
                application.getDatabaseHelper().deleteDuplicateItem();
                new DuplicateItemTask().execute();
            } else {
                Util.displayDialog(activity, "Item Order data update failed. Sync manually from Settings.");
            }
        }
    }

    /**
     * Final step: downloads duplicate items and, on success, resets route and HQ meeting
     * preferences and opens EntryAddedFragment.
     */
    private class DuplicateItemTask extends AsyncTask<Void, Void, Void> {

        private WSDuplicateItem wsDuplicateItem;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsDuplicateItem = new WSDuplicateItem(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsDuplicateItem.executeWebservice();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The isShowing check makes this a no-op when ItemOrderTask has already dismissed the
            // dialog.
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            if (wsDuplicateItem.isSuccess()) {
                // Each preference edit is written synchronously with commit: route definition is
                // no longer skipped, the HQ meeting station code, name and overnight values are
                // cleared, the from-HQ-meeting flag is reset and the DCR is marked as synced.
                application.getPreferences().edit().putBoolean(
                        application.getString(R.string.pref_skip_define_route), false).commit();
                application.getPreferences().edit().putString(
                        application.getString(R.string.pref_hqmeeting_station_code), "").commit();
                application.getPreferences().edit().putString(
                        application.getString(R.string.pref_hqmeeting_station_name), "").commit();
                application.getPreferences().edit().putInt(
                        application.getString(R.string.pref_hqmeeting_station_overnight), 0).commit();
                application.getPreferences().edit().putBoolean(
                        application.getString(R.string.pref_from_hqmeeting), false).commit();
                application.getPreferences().edit().putBoolean(
                        application.getString(R.string.pref_is_sync_dcr), true).commit();
                // The fragment is shown under the tag "DefineRouteFragment" through the activity's
                // support fragment manager.
                Util.startFragment(new EntryAddedFragment(), activity.getSupportFragmentManager(), "DefineRouteFragment");
            } else {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                Util.displayDialog(activity, "Duplicate Item data update failed. Sync manually from Settings.");
            }
        }
    }
}
