/*
 * Refreshes the locally cached DCR data after a sync by running four web-service tasks in a fixed
 * chain. updateData first clears the monthly DCR cache in memory and in the database, then starts
 * the item DCR master fetch. Each task starts the next one from its onPostExecute, and only if its
 * own service call reported success. Any failure, or the end of the chain, dismisses the shared
 * progress dialog and shows displayDialog. Confirming that dialog resets the offline DCR count and
 * refreshes the activity's list.
 */
package com.talnevo.webservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.talnevo.DcrMonthWiseDcrActivity;
import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.util.Util;

public class WSUpdateDataAfterSync {

    private Context mContext;
    private MankindApplication application;
    /**
     * Created once by the first task of the chain and dismissed by whichever task ends it, so
     * every task works on this one shared dialog.
     */
    private ProgressDialog progressDialog;
    private Class<?> cls;
    private DcrMonthWiseDcrActivity activity;

    /**
     * Set by updateData before the chain starts and read later on background threads by the
     * monthly and full-month tasks to build their service arguments.
     */
    int month, year;

    /**
     * The context is cast straight to MankindApplication, so callers must pass the application
     * object itself; an activity context would throw ClassCastException here.
     */
    public WSUpdateDataAfterSync(Context mContext, DcrMonthWiseDcrActivity activity) {
        this.mContext = mContext;
        this.application = (MankindApplication)  mContext;
        this.activity = activity;
    }

    /**
     * Entry point; the month and year are stored first so the later tasks in the chain can read
     * them.
     */
    public void updateData(int month,int year){
        this.month = month;
        this.year = year;
        // Both the in-memory monthly DCR string and the monthly DCR table are cleared before any
        // download, so they stay empty if a later step fails.
        application.setMonthlyDcrData("");
        application.getDatabaseHelper().deleteMonthlyDcr();
        new UpdateItemOrderTask().execute();
    }

    private class UpdateItemOrderTask extends AsyncTask<Void, Void, Void> {

        private WSItemDcrMaster wsItemDcrMaster;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsItemDcrMaster = new WSItemDcrMaster(mContext);
            // Only this first task creates the progress dialog; the later tasks rely on it already
            // showing.
            progressDialog = Util.getProgressDialog(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsItemDcrMaster.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // On success the old config rows are deleted on the UI thread before the config
            // download starts, so the next task can repopulate the table.
            if(wsItemDcrMaster.isSuccess()){
                application.getDatabaseHelper().deleteAllConfigRecord();
                new UpdateConfigMasterTask().execute();
            } else {
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                displayDialog(activity,"Dcr Sync Successfully On Server");
            }
        }
    }

    /**
     * Second step: refreshes config data and on success moves on to the monthly DCR download.
     */
    private class UpdateConfigMasterTask extends AsyncTask<Void, Void, Void> {

        private WSConfig wsConfig;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsConfig = new WSConfig(mContext);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsConfig.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if(wsConfig.isSuccess()){
                new MonthWisedcrtaks().execute();
            } else {
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                displayDialog(activity,"Dcr Sync Successfully On Server");
            }
        }
    }

    /**
     * Third step: fetches monthly DCR data for the stored month and year, passed as decimal
     * strings, e.g. month 3 becomes "3".
     */
    private class MonthWisedcrtaks extends AsyncTask<Void, Void, Void> {

        private WSMonthlyDcr wsMonthlyDcr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsMonthlyDcr = new WSMonthlyDcr(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsMonthlyDcr.executeWebservice(String.valueOf(month),String.valueOf(year));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(!wsMonthlyDcr.isSuccess()){
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                displayDialog(activity,"Dcr Sync Successfully On Server");
            } else {
               new MonthDcrDataTask().execute();
            }
        }
    }

    /**
     * Last step of the chain; it has no follow-up task, so it always closes the dialog and shows
     * the message.
     */
    public class MonthDcrDataTask extends AsyncTask<Void, Void, Void>{
        private WSFullMonthDcr wsFullMonthDcr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsFullMonthDcr = new WSFullMonthDcr(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsFullMonthDcr.executeWebservice(String.valueOf(month),String.valueOf(year));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Both outcomes end the chain the same way, dismissing the progress dialog and showing
            // the same message.
            if(!wsFullMonthDcr.isSuccess()){
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                displayDialog(activity,"Dcr Sync Successfully On Server");
            } else {
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                displayDialog(activity,"Dcr Sync Successfully On Server");
            }
        }
    }

    /**
     * Shows a single-button alert titled with the app name; the follow-up work runs only when the
     * user presses OK.
     */
    public void displayDialog(final Context context,final String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.app_name));
        builder.setMessage(msg);
        builder.setPositiveButton(context.getString(R.string.btn_ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The offline DCR count is cleared before the list is redrawn, so the
                        // refreshed list sees a count of zero.
                        application.setTotalOfflineDcr(0);
                        activity.updateList();
                    }
                });
        builder.show();
    }

}
