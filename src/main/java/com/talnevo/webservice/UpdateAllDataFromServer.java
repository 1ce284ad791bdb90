/*
 * Downloads master data from the server into local storage as a chain of steps, each started by
 * the one before it when that step succeeds. updateDataFromServerTask picks the first empty master
 * table and starts its AsyncTask. Each task's onPostExecute checks only the tables after its own
 * and starts the next, so the chain never goes back. After the meeting-HQ step, DuplicateItemTask
 * hands off to Volley requests for brand and SKU lists or for stockist and scheme lists; these
 * rejoin the AsyncTask steps at PotentialTask and RemarkTask. All steps share one progressDialog
 * field, and any failure dismisses it, shows a retry message and stops the chain.
 */
package com.talnevo.webservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.talnevo.MainActivity;
import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.AppDatabase;
import com.talnevo.interfaces.BrandListInterface;
import com.talnevo.interfaces.ItemSchemeDao;
import com.talnevo.interfaces.SkuListDao;
import com.talnevo.interfaces.StockistListDao;
import com.talnevo.model.BrandModel;
import com.talnevo.model.ItemSchemeModel;
import com.talnevo.model.SkuModel;
import com.talnevo.model.StockistDataModel;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inner tasks reach the context, activity, dialog and DAOs through the enclosing instance, so
 * every step of one chain works on the same activity and the same dialog field.
 */
public class UpdateAllDataFromServer {
    private Context mContext;
    private Class<?> cls;
    MankindApplication application;
    private Activity activity;
    /**
     * Shared by every step, but only ActivityTask and MonthWisedcrtaks assign it. When a chain
     * starts at any other step the field stays null, and the null check before each dismiss keeps
     * the end-of-step code from failing.
     */
    private ProgressDialog progressDialog;
    private RequestQueue mRequestQueue;
    /**
     * Static, so every instance reuses one Volley queue. It is built from the application context,
     * so the queue does not hold on to the first activity that created it.
     */
    private static RequestQueue sRequestQueue;
    /**
     * Read by MonthWisedcrtaks and MonthDcrDataTask, which send month + 1 and year as strings. As
     * int fields they start at 0 until assigned.
     */
    int month, year;
    /**
     * The four DAOs are written only by the Volley response handlers; the AsyncTask steps don't
     * use them.
     */
    private BrandListInterface brandListDao;
    private SkuListDao skuListDao;
    private StockistListDao stockistListDao;
    private ItemSchemeDao itemSchemeDao;

    /**
     * Casts the activity's application context to MankindApplication, so an activity from any
     * other application class makes this constructor throw ClassCastException.
     */
    public UpdateAllDataFromServer(Context mContext, Activity activity, Class<?> cls) {
        this.mContext = mContext;
        this.application = (MankindApplication) activity.getApplicationContext();
        this.activity = activity;
        this.cls = cls;

        // Only the first instance builds the queue; later instances find the field set and share
        // it.
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        mRequestQueue = sRequestQueue;

        // The database and the four DAOs are fetched here, before any request can complete, so the
        // response handlers can insert without further setup.
        AppDatabase postDatabase = AppDatabase.getInstance(mContext);
        brandListDao = postDatabase.getBrandDao();
        skuListDao = postDatabase.getSkuDao();
        stockistListDao = postDatabase.getStockistDao();
        itemSchemeDao = postDatabase.getItemSchemeDao();
    }

    /**
     * Entry point. It starts the first step whose table is empty and returns at once; with nothing
     * left to load, it opens MainActivity instead. Calling it again after a failure resumes at the
     * first table that is still empty, because the choice rests only on these emptiness checks.
     */
    public void updateDataFromServerTask() {
        // Download the first empty master table; once all are filled, open MainActivity
        if (application.getDatabaseHelper().isActivityMasterEmpty()) {
            new ActivityTask().execute();
        } else if (application.getDatabaseHelper().isStaffMasterEmpty()) {
            new StaffMasterTask().execute();
        } else if (application.getDatabaseHelper().isAreaMasterEmpty()
                && application.getDesigType().equalsIgnoreCase("MR")) {
            new AreaTask().execute();
        } else if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
            application.getDatabaseHelper().deleteAllPitemRecord();
            new PItemTask().execute();
        } else if (application.getDatabaseHelper().isPerformanceTypeMasterEmpty()
                && application.getDesigType().equalsIgnoreCase("MANAGER")) {
            new PerformanceTypeTask().execute();
        } else if (application.getDatabaseHelper().isHolidayMasterEmpty()) {
            new HolidayTask().execute();
        } else if (application.getDatabaseHelper().isChangeTpReasonEmpty()) {
            new ChangeTpReasonTask().execute();
        } else if (application.getDatabaseHelper().isPartyDcrMasterEmpty()
                && application.getDesigType().equalsIgnoreCase("MR")) {
            new PartymasterTask().execute();
        } else if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
            new ItemOrderTask().execute();
        } else if (application.getDatabaseHelper().isConfigMasterEmpty()) {
            new ConfigMasterTask().execute();
        } else if (application.getDatabaseHelper().isMeetingHqEmpty()) {
            new MeetinHqMasterTask().execute();
        } else {
            // No task has run on this path, so the dialog is null unless this instance already ran
            // a chain; the check covers both cases.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // The intent is built on activity but started through mContext. Finishing the activity
            // afterwards means Back from MainActivity does not return to it.
            Intent intent = new Intent(this.activity, MainActivity.class);
            mContext.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Ends the chain after a Volley step fails or its reply does not parse: the progress dialog is
     * dismissed and the retry message shown, as the AsyncTask steps do.
     */
    private void chainFailed() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Util.displayDialog(activity, "Please try again later.");
    }

    /**
     * First Volley step of the non-"2" branch. It fetches the brand list for
     * application.getStaffCode(), stores it, then calls getSkuListFromServer. Volley delivers both
     * listeners on the main thread, so the inserts run there as well.
     */
    public void getBrandListFromServer() {
        // The inner getString fills the path resource with the staff code; the outer one places
        // that path into the base-URL resource.
        String url = activity.getString(R.string.new_url_test, activity.getString(R.string.uri_param_getbrand_list,application.getStaffCode()));
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A reply that is not a JSON array throws JSONException here and ends the
                    // chain through chainFailed.
                    JSONArray jsonArray = new JSONArray(response);
                    // Starts at index 1, so the first element is never stored. A reply of five
                    // elements inserts four brands, and a one-element array inserts none but still
                    // moves on to the SKU step.
                    for (int i = 1; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        BrandModel items = new BrandModel();
                        // getString throws JSONException if a key is missing, which stops the
                        // loop. Brands inserted before that point stay stored, since each insert
                        // is separate.
                        items.setBrandCode(jsonObject.getString("BRANDCODE"));
                        items.setBrandName(jsonObject.getString("BRANDNAME"));
                        brandListDao.insertBrand(items);
                    }
                    // Called only after the whole array has been stored, so the SKU request never
                    // overlaps this one.
                    getSkuListFromServer();
                } catch (JSONException e) {
                    chainFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP error reaches here; the chain stops and no later step runs.
                chainFailed();
            }
        });
        // add() returns at once and the listeners run later, so this method ends before any brand
        // is stored.
        mRequestQueue.add(request);
    }

    /**
     * Fetches the SKU list, which unlike the brand and stockist calls takes no staff code. It
     * stores each entry, then picks the next step by division group type.
     */
    public void getSkuListFromServer() {

        String url = activity.getString(R.string.new_url_test, activity.getString(R.string.uri_param_getsku_list));
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Like the brand loop, it begins at index 1, so element 0 is skipped. All five
                    // keys must be present in each object, or the step fails partway.
                    for (int i = 1; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SkuModel items = new SkuModel();
                        items.setGroupCode(jsonObject.getString("GROUPCODE"));
                        items.setGroupName(jsonObject.getString("GROUPNAME"));
                        items.setGroupSapCode(jsonObject.getString("GROUPSAPCODE"));
                        items.setItemCode(jsonObject.getString("ITEMCODE"));
                        items.setItemName(jsonObject.getString("ITEMNAME"));
                        skuListDao.insertSku(items);
                    }
                    // For group type "2" the chain goes on to stockists and schemes before
                    // PotentialTask; any other value goes straight to PotentialTask. On the path
                    // from DuplicateItemTask this method is reached only for types other than "2",
                    // so there the else branch is taken.
                    if (application.getDivGroupType().equalsIgnoreCase("2")) {
                        getStockistListFromServer();
                    } else {
                        // Created and executed from a Volley listener on the main thread, where
                        // AsyncTask.execute must be called.
                        new PotentialTask().execute();
                    }
                } catch (JSONException e) {
                    chainFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                chainFailed();
            }
        });
        mRequestQueue.add(request);
    }

    /**
     * Fetches the stockist list for the staff code, stores each TCODE and TNAME pair, then
     * requests the item schemes.
     */
    public void getStockistListFromServer() {
        String url = activity.getString(R.string.new_url_test, activity.getString(R.string.uri_param_get_stockist_data2, application.getStaffCode()));

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    // Unlike the brand and SKU loops, this one starts at index 0, so every element
                    // is stored. An empty array stores nothing and still moves on.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        StockistDataModel stockistDataModel = new StockistDataModel();
                        stockistDataModel.setStockistCode(jsonObject.getString("TCODE"));
                        stockistDataModel.setStockistName(jsonObject.getString("TNAME"));
                        stockistListDao.insertStockist(stockistDataModel);
                    }
                    // Chained from inside the listener, so schemes are requested only after the
                    // stockists have been stored.
                    getSchemeListFromServer();

                } catch (JSONException e) {
                    chainFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                chainFailed();
            }
        });
        mRequestQueue.add(request);
    }

    /**
     * Fetches item schemes for the division code from the login model, stores one row per object,
     * then rejoins the AsyncTask steps at PotentialTask.
     */
    public void getSchemeListFromServer() {
        // The division code is placed into the path before the path goes into the base URL. A null
        // login model would throw here, before any request is queued.
        String url = activity.getString(R.string.new_url_test,
                activity.getString(R.string.uri_param_get_itemscheme_data, application.getLoginModel().getCompDivCode()));
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        ItemSchemeModel itemScheme = new ItemSchemeModel();
                        // Every value, whatever its key, is read with getString, so no number
                        // parsing can fail here. Only a missing key throws, which ends the step
                        // after the rows inserted so far.
                        itemScheme.setYyScheme(jsonObject.getString("YYSCHEME"));
                        itemScheme.setItemCode(jsonObject.getString("ITEMCODE"));
                        itemScheme.setItemName(jsonObject.getString("ITEMNAME"));
                        itemScheme.setYyBonusQty(jsonObject.getString("YYBONUS_QTY"));
                        itemScheme.setYyDisPer(jsonObject.getString("YYDIS_PER"));
                        itemScheme.setYyMatNr(jsonObject.getString("YYMATNR"));
                        itemScheme.setYyMinScbonQty(jsonObject.getString("YYMINSCBON_QTY"));
                        itemScheme.setYyMinSchQty(jsonObject.getString("YYMINSCHQTY"));
                        itemScheme.setYyQty(jsonObject.getString("YYQTY"));
                        itemScheme.setYyScDecs(jsonObject.getString("YYSCDESC"));
                        itemScheme.setYyValidFrom(jsonObject.getString("YYVALIDFROM"));
                        itemScheme.setYyValidTo(jsonObject.getString("YYVALIDTO"));
                        itemSchemeDao.insertScheme(itemScheme);
                    }
                   // Reached only after every scheme has been inserted; from here the chain
                   // continues with the two remaining AsyncTask steps.
                   new PotentialTask().execute();
                } catch (JSONException e) {
                    chainFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                chainFailed();
            }
        });
        mRequestQueue.add(request);

    }

    /**
     * Runs WSPotential in the background and on success starts RemarkTask; failure ends the chain
     * with the retry message.
     */
    private class PotentialTask extends AsyncTask<Void, Void, Void> {
        private WSPotential wsPotential;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The web-service object is built in onPreExecute on the main thread, before
            // doInBackground uses it on a worker thread.
            wsPotential = new WSPotential(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            wsPotential.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Read in onPostExecute, after doInBackground has returned, so whatever
            // executeWebservice recorded is in place.
            if (wsPotential.isSuccess()) {
                //start next task
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                new RemarkTask().execute();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(activity, "Please try again later.");
            }
        }
    }

    /**
     * Last step of the Volley branch. It runs WSRemarks and reports success or the retry message;
     * nothing further is started and no screen is opened.
     */
    private class RemarkTask extends AsyncTask<Void, Void, Void> {
        private WSRemarks wsRemarks;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsRemarks = new WSRemarks(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            wsRemarks.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (wsRemarks.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // On this path, this message is the only sign to the user that the whole update
                // chain finished.
                Util.displayDialog(activity, "Update Data Successfully");
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(activity, "Please try again later.");
            }
        }
    }

    /**
     * First master step. Its constructor builds the web-service object and assigns the shared
     * progress dialog, so both exist as soon as the task is created, before execute() is called.
     */
    public class ActivityTask extends AsyncTask<Void, Void, Void> {
        private WSActivity wsActivity;
        Fragment fragment;

        public ActivityTask() {
            wsActivity = new WSActivity(mContext);
            // Replaces any dialog an earlier chain left in the field; the later steps dismiss
            // whatever is assigned here.
            progressDialog = Util.getProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The designation type is passed to the service, so the data fetched depends on it.
            wsActivity.executeWebservice(application.getDesigType());
            return null;

        }

        @Override
        protected void onPostExecute(Void aBoolean) {
            super.onPostExecute(aBoolean);
            if (wsActivity.isSuccess()) {
                // These checks put no designation condition on the area and performance-type
                // steps, unlike updateDataFromServerTask; only the party step checks for "MR".
                if (application.getDatabaseHelper().isStaffMasterEmpty()) {
                    new StaffMasterTask().execute();
                } else if (application.getDatabaseHelper().isAreaMasterEmpty()) {
                    new AreaTask().execute();
                } else if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
                    new PItemTask().execute();
                } else if (application.getDatabaseHelper().isPerformanceTypeMasterEmpty()) {
                    new PerformanceTypeTask().execute();
                } else if (application.getDatabaseHelper().isHolidayMasterEmpty()) {
                    new HolidayTask().execute();
                } else if (application.getDatabaseHelper().isChangeTpReasonEmpty()) {
                    new ChangeTpReasonTask().execute();
                } else if (application.getDatabaseHelper().isPartyDcrMasterEmpty()
                        && application.getDesigType().equalsIgnoreCase("MR")) {
                    new PartymasterTask().execute();
                } else if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
                    new ItemOrderTask().execute();
                } else if (application.getDatabaseHelper().isConfigMasterEmpty()) {
                    new ConfigMasterTask().execute();
                } else if (application.getDatabaseHelper().isMeetingHqEmpty()) {
                    new MeetinHqMasterTask().execute();
                } else {
                    // Reached when every checked table is filled; the dialog assigned in the
                    // constructor is dismissed before MainActivity opens.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Intent intent = new Intent(activity, MainActivity.class);
                    mContext.startActivity(intent);
                    activity.finish();
                }
            } else {
                // On failure no later step starts and the user sees the retry message. Tables
                // already filled stay filled, so a new call resumes after them.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(activity, "Please try again later.");
            }
        }
    }

    /**
     * Downloads staff data with WSTPStaff. On success it checks the tables from the area step
     * onward and starts the first empty one.
     */
    private class StaffMasterTask extends AsyncTask<Void, Void, Void> {
        private WSTPStaff wstpStaff;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wstpStaff = new WSTPStaff(mContext);
        }

        @Override
        protected Void doInBackground(Void... params) {
            wstpStaff.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (wstpStaff.isSuccess()) {
                // There is no designation check here, so the area step runs for any designation
                // when the area table is empty.
                if (application.getDatabaseHelper().isAreaMasterEmpty()) {
                    new AreaTask().execute();
                }
                else if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
                    new PItemTask().execute();
                }else if (application.getDatabaseHelper().isPerformanceTypeMasterEmpty()) {
                    new PerformanceTypeTask().execute();
                } else if (application.getDatabaseHelper().isHolidayMasterEmpty()) {
                    new HolidayTask().execute();
                } else if (application.getDatabaseHelper().isChangeTpReasonEmpty()) {
                    new ChangeTpReasonTask().execute();
                } else if (application.getDatabaseHelper().isPartyDcrMasterEmpty()
                        && application.getDesigType().equalsIgnoreCase("MR")) {
                    new PartymasterTask().execute();
                } else if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
                    new ItemOrderTask().execute();
                } else if (application.getDatabaseHelper().isConfigMasterEmpty()) {
                    new ConfigMasterTask().execute();
                } else if (application.getDatabaseHelper().isMeetingHqEmpty()) {
                    new MeetinHqMasterTask().execute();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The retry dialog is shown on mContext rather than on activity as in most steps,
                // so mContext is the owner of that dialog here.
                Util.displayDialog(mContext, "Please try again later.");
            }
        }
    }

    /**
     * Loads holidays through WSHoliday, then moves on to the change-reason step or the first empty
     * table after it.
     */
    public class HolidayTask extends AsyncTask<Void, Void, Void> {
        private WSHoliday wsHoliday;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsHoliday = new WSHoliday(mContext);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsHoliday.executeWebservice(false);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsHoliday.isSuccess()) {
                // The checks start at the change-reason table, since the tables ahead of the
                // holiday step were checked before this task was started.
                if (application.getDatabaseHelper().isChangeTpReasonEmpty()) {
                    new ChangeTpReasonTask().execute();
                }
                else if (application.getDatabaseHelper().isPartyDcrMasterEmpty()
                        && application.getDesigType().equalsIgnoreCase("MR")) {
                    new PartymasterTask().execute();
                } else if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
                    new ItemOrderTask().execute();
                } else if (application.getDatabaseHelper().isConfigMasterEmpty()) {
                    new ConfigMasterTask().execute();
                } else if (application.getDatabaseHelper().isMeetingHqEmpty()) {
                    new MeetinHqMasterTask().execute();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(activity, "Please try again later.");

            }
        }
    }

    /**
     * Fetches change reasons for the staff code with WSChangeTpReason, then continues with the
     * party, item, config and meeting-HQ tables in that order.
     */
    private class ChangeTpReasonTask extends AsyncTask<Void, Void, Void> {
        private WSChangeTpReason wsChangeTpReason;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsChangeTpReason = new WSChangeTpReason(mContext);
        }

        @Override
        protected Void doInBackground(Void... params) {
            wsChangeTpReason.executeWebservice(application.getStaffCode());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (wsChangeTpReason.isSuccess()) {
                // The party step needs both an empty party table and designation "MR"; otherwise
                // the check falls through to the item table.
                if (application.getDatabaseHelper().isPartyDcrMasterEmpty()
                        && application.getDesigType().equalsIgnoreCase("MR")) {
                    new PartymasterTask().execute();
                } else if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
                    new ItemOrderTask().execute();
                } else if (application.getDatabaseHelper().isConfigMasterEmpty()) {
                    new ConfigMasterTask().execute();
                } else if (application.getDatabaseHelper().isMeetingHqEmpty()) {
                    new MeetinHqMasterTask().execute();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(activity, "Please try again later.");
            }
        }
    }

    /**
     * Loads party master data with WSPartyMaster. This step is reached only when the party table
     * is empty and the designation is "MR", since every branch that starts it checks both.
     */
    private class PartymasterTask extends AsyncTask<Void, Void, Void> {
        private WSPartyMaster wsPartyMaster;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsPartyMaster = new WSPartyMaster(mContext);
        }

        @Override
        protected Void doInBackground(Void... params) {
            wsPartyMaster.executeWebservice("", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The item table is checked again here and, if still empty, is loaded by ItemOrderTask
            // rather than PItemTask.
            if (wsPartyMaster.isSuccess()) {
                if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
                    new ItemOrderTask().execute();
                } else if (application.getDatabaseHelper().isConfigMasterEmpty()) {
                    new ConfigMasterTask().execute();
                } else if (application.getDatabaseHelper().isMeetingHqEmpty()) {
                    new MeetinHqMasterTask().execute();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(activity, "Please try again later.");
            }
        }
    }

    /**
     * Loads item data with WSItemDcrMaster. If the config and meeting-HQ tables are already
     * filled, it opens MainActivity itself.
     */
    private class ItemOrderTask extends AsyncTask<Void, Void, Void> {
        private WSItemDcrMaster wsItemDcrMaster;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsItemDcrMaster = new WSItemDcrMaster(mContext);
        }

        @Override
        protected Void doInBackground(Void... params) {
            wsItemDcrMaster.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (wsItemDcrMaster.isSuccess()) {
                if (application.getDatabaseHelper().isConfigMasterEmpty()) {
                    new ConfigMasterTask().execute();
                } else if (application.getDatabaseHelper().isMeetingHqEmpty()) {
                    new MeetinHqMasterTask().execute();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Intent intent = new Intent(activity, MainActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                    // Activity context; without it, such a start can throw.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    activity.finish();

                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(activity, "Please try again later.");
            }
        }
    }

    /**
     * Loads configuration with WSConfig. The meeting-HQ table is the only one left to check, and
     * if it is filled MainActivity opens here.
     */
    private class ConfigMasterTask extends AsyncTask<Void, Void, Void> {
        private WSConfig wsConfig;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsConfig = new WSConfig(mContext);
        }

        @Override
        protected Void doInBackground(Void... params) {
            wsConfig.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (wsConfig.isSuccess()) {
                // A filled meeting-HQ table ends the chain here, so DuplicateItemTask and the
                // Volley steps run only when this table was empty.
                if (application.getDatabaseHelper().isMeetingHqEmpty()) {
                    new MeetinHqMasterTask().execute();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    activity.finish();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(activity, "Please try again later.");
            }
        }
    }

    /**
     * Loads meeting-HQ data and on success starts DuplicateItemTask, which leads into the Volley
     * list steps.
     */
    private class MeetinHqMasterTask extends AsyncTask<Void, Void, Void> {
        private WSMeetingHq wsMeetingHq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsMeetingHq = new WSMeetingHq(mContext);
        }

        @Override
        protected Void doInBackground(Void... params) {
            wsMeetingHq.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (wsMeetingHq.isSuccess()) {
                // The dialog is dismissed before the remaining steps. DuplicateItemTask, the
                // Volley requests, PotentialTask and RemarkTask therefore run with no dialog
                // showing, and their null-and-showing checks find nothing to dismiss.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                new DuplicateItemTask().execute();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(activity, "Please try again later.");
            }
        }
    }

    /**
     * Runs WSDuplicateItem and on success starts one of the two Volley branches, chosen by
     * division group type.
     */
    private class DuplicateItemTask extends AsyncTask<Void, Void, Void> {
        private WSDuplicateItem wsDuplicateItem;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsDuplicateItem = new WSDuplicateItem(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            wsDuplicateItem.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (wsDuplicateItem.isSuccess()) {
                // Type "2" skips brands and SKUs and goes to stockists, then schemes; any other
                // type fetches brands, then SKUs. Both branches end at PotentialTask. For example,
                // type "1" gives brand, SKU, PotentialTask, RemarkTask.
                if (application.getDivGroupType().equalsIgnoreCase("2")) {
                    getStockistListFromServer();
                } else {
                    getBrandListFromServer();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(activity, "Please try again later.");
            }
        }
    }

    /**
     * Loads performance types; on success the checks continue from the holiday table.
     */
    private class PerformanceTypeTask extends AsyncTask<Void, Void, Void> {
        private WSPerformanceType wsPerformanceType;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsPerformanceType = new WSPerformanceType(mContext);
        }

        @Override
        protected Void doInBackground(Void... params) {
            wsPerformanceType.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (wsPerformanceType.isSuccess()) {
                if (application.getDatabaseHelper().isHolidayMasterEmpty()) {
                    new HolidayTask().execute();
                }
                else if (application.getDatabaseHelper().isChangeTpReasonEmpty()) {
                    new ChangeTpReasonTask().execute();
                }
                else if (application.getDatabaseHelper().isPartyDcrMasterEmpty()
                        && application.getDesigType().equalsIgnoreCase("MR")) {
                    new PartymasterTask().execute();
                } else if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
                    new ItemOrderTask().execute();
                } else if (application.getDatabaseHelper().isConfigMasterEmpty()) {
                    new ConfigMasterTask().execute();
                } else if (application.getDatabaseHelper().isMeetingHqEmpty()) {
                    new MeetinHqMasterTask().execute();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(mContext, "Please try again later.");
            }
        }
    }


    /**
     * Loads areas for the staff code with WSArea, then continues from the item table.
     */
    private class AreaTask extends AsyncTask<Void, Void, Void> {
        private WSArea wstpArea;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wstpArea = new WSArea(mContext);

        }

        @Override
        protected Void doInBackground(Void... params) {
            wstpArea.executeWebservice(application.getStaffCode());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (wstpArea.isSuccess()) {
                // The item table comes first here and is loaded by PItemTask. PItemTask's own
                // checks then start ItemOrderTask if that table is still empty.
                if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
                    new PItemTask().execute();
                } else if (application.getDatabaseHelper().isPerformanceTypeMasterEmpty()) {
                    new PerformanceTypeTask().execute();
                } else if (application.getDatabaseHelper().isHolidayMasterEmpty()) {
                    new HolidayTask().execute();
                } else if (application.getDatabaseHelper().isChangeTpReasonEmpty()) {
                    new ChangeTpReasonTask().execute();
                } else if (application.getDatabaseHelper().isPartyDcrMasterEmpty()
                        && application.getDesigType().equalsIgnoreCase("MR")) {
                    new PartymasterTask().execute();
                } else if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
                    new ItemOrderTask().execute();
                } else if (application.getDatabaseHelper().isConfigMasterEmpty()) {
                    new ConfigMasterTask().execute();
                } else if (application.getDatabaseHelper().isMeetingHqEmpty()) {
                    new MeetinHqMasterTask().execute();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(activity, "Please try again later.");
            }
        }
    }


    /**
     * Loads item data with WSPItem and continues from the performance-type table.
     */
    private class PItemTask extends AsyncTask<Void, Void, Void> {
        private WSPItem wspItem;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wspItem = new WSPItem(mContext);
        }

        @Override
        protected Void doInBackground(Void... params) {
            wspItem.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (wspItem.isSuccess()) {
                // No "MANAGER" condition applies to the performance-type step here, unlike in
                // updateDataFromServerTask.
                if (application.getDatabaseHelper().isPerformanceTypeMasterEmpty()) {
                    new PerformanceTypeTask().execute();
                } else if (application.getDatabaseHelper().isHolidayMasterEmpty()) {
                    new HolidayTask().execute();
                }
                else if (application.getDatabaseHelper().isChangeTpReasonEmpty()) {
                    new ChangeTpReasonTask().execute();
                }
                else if (application.getDatabaseHelper().isPartyDcrMasterEmpty()
                        && application.getDesigType().equalsIgnoreCase("MR")) {
                    new PartymasterTask().execute();
                } else if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
                    new ItemOrderTask().execute();
                } else if (application.getDatabaseHelper().isConfigMasterEmpty()) {
                    new ConfigMasterTask().execute();
                } else if (application.getDatabaseHelper().isMeetingHqEmpty()) {
                    new MeetinHqMasterTask().execute();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(activity, "Please try again later.");

            }
        }
    }

    /**
     * Fetches monthly data for the month and year fields with WSMonthlyDcr and on success starts
     * MonthDcrDataTask. These two tasks form a chain of their own, separate from the master-data
     * steps.
     */
    private class MonthWisedcrtaks extends AsyncTask<Void, Void, Void> {
        private WSMonthlyDcr wsMonthlyDcr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsMonthlyDcr = new WSMonthlyDcr(activity);
            // Assigns the shared dialog in onPreExecute, on the main thread, so this chain has a
            // dialog for MonthDcrDataTask to dismiss.
            progressDialog = Util.getProgressDialog(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The service receives month + 1: a month field of 0 goes out as "1" and 11 as "12".
            wsMonthlyDcr.executeWebservice(String.valueOf(month + 1), String.valueOf(year));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (wsMonthlyDcr.isSuccess()) {
                //start next task
                new MonthDcrDataTask().execute();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(activity, "Please try again later.");
            }
        }
    }

    /**
     * Second monthly step. It fetches the full month's data for the same month and year, then
     * dismisses the dialog and reports the outcome.
     */
    public class MonthDcrDataTask extends AsyncTask<Void, Void, Void> {
        private WSFullMonthDcr wsFullMonthDcr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsFullMonthDcr = new WSFullMonthDcr(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Sends the same month + 1 and year as the first step, so both calls cover one month
            // as long as the fields don't change between them.
            wsFullMonthDcr.executeWebservice(String.valueOf(month + 1), String.valueOf(year));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsFullMonthDcr.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Success ends the monthly chain; nothing else is started.
                Util.displayDialog(activity, "Data Updated Successfully");
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(activity, "Please try again later.");

            }
        }
    }
}
