/*
 * Downloads the app's master data after sign-in, one local table at a time, and then opens
 * MainActivity. getDataFromServerTask checks the tables in a fixed order and starts a background
 * task for the first empty one. Each task's onPostExecute then checks only the tables that come
 * after it, so a run moves forward until the tables are full or a step fails. DuplicateItemTask
 * passes control to a chain of Volley GET requests (brands, SKUs, stockists, schemes, chosen by
 * division group) that write rows through DAOs, then to PotentialTask and RemarkTask, which opens
 * MainActivity. A failed step dismisses the shared progressDialog and shows a retry message, which
 * stops the run.
 */
package com.talnevo.webservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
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
import com.talnevo.interfaces.PremiumCounterDao;
import com.talnevo.interfaces.SkuListDao;
import com.talnevo.interfaces.StockistListDao;
import com.talnevo.model.BrandModel;
import com.talnevo.model.ItemSchemeModel;
import com.talnevo.model.PremiumCounterModel;
import com.talnevo.model.SkuModel;
import com.talnevo.model.StockistDataModel;
import com.talnevo.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSGetDataFromServer {
    /**
     * Used both as the MankindApplication (through the cast in the constructor) and as the context
     * that starts MainActivity, which is why every MainActivity intent carries
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;
    private MankindApplication application;
    /**
     * Shared by every task in a run. Only ActivityTask's constructor and MonthWisedcrtaks assign
     * it, so a run that starts at a later task has it null, and every dismiss is guarded by a null
     * check for that reason.
     */
    private ProgressDialog progressDialog;
    /**
     * Read by MonthDcrDataTask and MonthWisedcrtaks, which send month + 1, so a value of 0 here
     * goes out as "1".
     */
    int month;
    int year;
    private Class<?> cls;
    private Activity activity;
    private RequestQueue mRequestQueue;
    /**
     * Built from the application context, so this static reference holds no activity after that
     * activity finishes.
     */
    private static RequestQueue sRequestQueue;
    /**
     * DAOs taken from AppDatabase.getInstance in the constructor; the Volley listeners insert
     * parsed rows through them.
     */
    private BrandListInterface brandListDao;
    private SkuListDao skuListDao;
    private StockistListDao stockistListDao;
    private ItemSchemeDao itemSchemeDao;
    private PremiumCounterDao premiumCounterDao;

    /**
     * context must be the MankindApplication object, because it is cast to that type and any other
     * Context throws ClassCastException. activity is used for string resources and dialogs, and it
     * is finished when the run reaches MainActivity.
     */
    public WSGetDataFromServer(Context context, Activity activity, Class<?> cls) {
        mContext = context;
        application = (MankindApplication) mContext;
        this.activity = activity;
        this.cls = cls;

        // One request queue is built on first use and shared by every WSGetDataFromServer, so
        // its dispatcher threads are started only once.
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        mRequestQueue = sRequestQueue;
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        brandListDao = appDatabase.getBrandDao();
        skuListDao = appDatabase.getSkuDao();
        stockistListDao = appDatabase.getStockistDao();
        itemSchemeDao = appDatabase.getItemSchemeDao();
        premiumCounterDao = appDatabase.getPremiumDao();
    }

    /**
     * Entry point of the startup run: it tests the local tables in chain order and starts the task
     * for the first empty one, and that task carries on from its own place. Here the area and
     * party masters are fetched only for designation "MR" and performance types only for
     * "MANAGER", compared ignoring case. When no table is empty it opens MainActivity at once, so
     * the Volley route is not run.
     */
    public void getDataFromServerTask() {
        if (application.getDatabaseHelper().isActivityMasterEmpty()) {
            // Only this branch creates the progress dialog, in ActivityTask's constructor. The
            // other branches start with progressDialog as it was left by any earlier run.
            new ActivityTask().execute();
        } else if (application.getDatabaseHelper().isStaffMasterEmpty()) {
            new StaffMasterTask().execute();
        } else if (application.getDatabaseHelper().isAreaMasterEmpty() && application.getDesigType().equalsIgnoreCase("MR")) {
            new AreaTask().execute();
        } else if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
            application.getDatabaseHelper().deleteAllPitemRecord();
            new PItemTask().execute();
        } else if (application.getDatabaseHelper().isPerformanceTypeMasterEmpty() && application.getDesigType().equalsIgnoreCase("MANAGER")) {
            new PerformanceTypeTask().execute();
        } else if (application.getDatabaseHelper().isHolidayMasterEmpty()) {
            new HolidayTask().execute();
        } else if (application.getDatabaseHelper().isChangeTpReasonEmpty()) {
            new ChangeTpReasonTask().execute();
        } else if (application.getDatabaseHelper().isPartyDcrMasterEmpty() && application.getDesigType().equalsIgnoreCase("MR")) {
            new PartymasterTask().execute();
        } else if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
            new ItemOrderTask().execute();
        } else if (application.getDatabaseHelper().isConfigMasterEmpty()) {
            new ConfigMasterTask().execute();
        } else if (application.getDatabaseHelper().isMeetingHqEmpty()) {
            new MeetinHqMasterTask().execute();
        } else if (application.getDatabaseHelper().isDuplicateItemEmpty()) {
            new DuplicateItemTask().execute();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The activity is started from the application object, not from an activity, so
            // FLAG_ACTIVITY_NEW_TASK is required. Finishing the calling activity afterwards keeps
            // it off the back stack.
            Intent mainIntent = new Intent(activity, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(mainIntent);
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
     * First Volley step after DuplicateItemTask for division groups other than "2". It fetches the
     * brands for the signed-in staff code, stores each as a BrandModel and then calls
     * getSkuListFromServer. The uri_param_getbrand_list path is formatted with the staff code and
     * then placed into the new_url_test template.
     */
    public void getBrandListFromServer() {
        String url = activity.getString(R.string.new_url_test, activity.getString(R.string.uri_param_getbrand_list, application.getStaffCode()));
        // StringRequest passes the body to the listener as text, decoded with the charset named in
        // the response's Content-Type.
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Volley calls this listener on the main thread and only for a successful
                    // response. A JSONException ends the loop: this covers text that is not a JSON
                    // array, an element that is not an object, or a missing key in getString. Rows
                    // inserted before the failure stay in the table, the next request is never
                    // made, and chainFailed ends the chain. On a network or HTTP error only
                    // onErrorResponse runs, and it ends the chain the same way.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 1; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        BrandModel model = new BrandModel();
                        model.setBrandCode(jsonObject.getString("BRANDCODE"));
                        model.setBrandName(jsonObject.getString("BRANDNAME"));

                        brandListDao.insertBrand(model);
                    }
                    getSkuListFromServer();
                } catch (JSONException e) {
                    chainFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                chainFailed();
            }
        }) {
            // Volley calls getHeaders when it sends the request. Every chained step builds the
            // same two headers in a new map each time.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("APP-NAME", "SrmTool");
                headers.put("API-KEY", "YOUR_API_KEY");
                return headers;
            }
        };
        // Only queues the request: the method returns at once, and the run continues in one of the
        // two listeners on the main thread.
        mRequestQueue.add(sr);
    }

    /**
     * Second step of the brand route. It stores each SKU's group and item fields, then branches on
     * the division group type the same way DuplicateItemTask does. Parse and network failures end
     * the run as in getBrandListFromServer.
     */
    public void getSkuListFromServer() {
        String url = activity.getString(R.string.new_url_test, activity.getString(R.string.uri_param_getsku_list, application.getStaffCode()));
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 1; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        SkuModel model = new SkuModel();
                        model.setGroupCode(jsonObject.getString("GROUPCODE"));
                        model.setGroupName(jsonObject.getString("GROUPNAME"));
                        model.setGroupSapCode(jsonObject.getString("GROUPSAPCODE"));
                        model.setItemCode(jsonObject.getString("ITEMCODE"));
                        model.setItemName(jsonObject.getString("ITEMNAME"));

                        skuListDao.insertSku(model);
                    }

                    // Type "2" continues with stockists and then schemes. Any other type has no
                    // stockist or scheme step and goes straight to PotentialTask.
                    if (application.getDivGroupType().equalsIgnoreCase("2")) {
                        getStockistListFromServer();
                    } else {
                        // execute is called from the Volley listener, which runs on the main
                        // thread; AsyncTask requires execute to be called there.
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
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("APP-NAME", "SrmTool");
                headers.put("API-KEY", "YOUR_API_KEY");
                return headers;
            }
        };
        mRequestQueue.add(sr);
    }

    /**
     * Fetches the stockists for the staff code through uri_param_get_stockist_data2 and stores
     * TCODE and TNAME as the stockist code and name, then calls getSchemeListFromServer. It is
     * reached from getSkuListFromServer, or directly from DuplicateItemTask when the division
     * group is "2"; on that direct path brands and SKUs are not fetched in this run.
     */
    public void getStockistListFromServer() {
        String url = activity.getString(R.string.new_url_test, activity.getString(R.string.uri_param_get_stockist_data2, application.getStaffCode()));
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        StockistDataModel model = new StockistDataModel();
                        model.setStockistCode(jsonObject.getString("TCODE"));
                        model.setStockistName(jsonObject.getString("TNAME"));

                        stockistListDao.insertStockist(model);
                    }

                    // The scheme request is queued only after every stockist row has been
                    // inserted, so the two tables are filled in order. A parse error here means no
                    // schemes are requested.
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
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("APP-NAME", "SrmTool");
                headers.put("API-KEY", "YOUR_API_KEY");
                return headers;
            }
        };
        mRequestQueue.add(sr);
    }

    /**
     * Fetches item schemes keyed by the login's company division code rather than the staff code,
     * then starts PotentialTask. It is reached only after getStockistListFromServer, so only
     * division group "2" gets schemes.
     */
    public void getSchemeListFromServer() {
        String url = activity.getString(R.string.new_url_test, activity.getString(R.string.uri_param_get_itemscheme_data, application.getLoginModel().getCompDivCode()));
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // An empty array inserts nothing and still goes on to PotentialTask. A failure
                    // is handled as in the other steps, so PotentialTask is not started.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        ItemSchemeModel model = new ItemSchemeModel();
                        // getString also accepts numeric JSON values and returns their text, so
                        // quantities, percentages and validity dates are all stored as strings as
                        // received. All twelve keys must be present, or that element ends the
                        // loop.
                        model.setYyScheme(jsonObject.getString("YYSCHEME"));
                        model.setItemCode(jsonObject.getString("ITEMCODE"));
                        model.setItemName(jsonObject.getString("ITEMNAME"));
                        model.setYyBonusQty(jsonObject.getString("YYBONUS_QTY"));
                        model.setYyDisPer(jsonObject.getString("YYDIS_PER"));
                        model.setYyMatNr(jsonObject.getString("YYMATNR"));
                        model.setYyMinScbonQty(jsonObject.getString("YYMINSCBON_QTY"));
                        model.setYyMinSchQty(jsonObject.getString("YYMINSCHQTY"));
                        model.setYyQty(jsonObject.getString("YYQTY"));
                        model.setYyScDecs(jsonObject.getString("YYSCDESC"));
                        model.setYyValidFrom(jsonObject.getString("YYVALIDFROM"));
                        model.setYyValidTo(jsonObject.getString("YYVALIDTO"));

                        itemSchemeDao.insertScheme(model);
                    }

                    // The Volley route ends here and hands over to the AsyncTask pair
                    // PotentialTask and RemarkTask.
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
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("APP-NAME", "SrmTool");
                headers.put("API-KEY", "YOUR_API_KEY");
                return headers;
            }
        };
        mRequestQueue.add(sr);
    }

    /**
     * Fetches premium counter rows for the staff code and inserts each one as a
     * PremiumCounterModel. It is not part of the startup run: it starts no next step and touches
     * neither the dialog nor the activity.
     */
    public void getPremiumCounterListFromServer() {
        String url = activity.getString(R.string.new_url_test, activity.getString(R.string.uri_param_get_premium_counter_data, application.getStaffCode()));
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element must be an object that has all seven keys. The first
                        // element that does not stops the loop, and the rows inserted before it
                        // stay.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        PremiumCounterModel model = new PremiumCounterModel();
                        model.setPartyCode(jsonObject.getString("I_PARTYCODE"));
                        model.setBrandCode(jsonObject.getString("I_BRAND"));
                        model.setPotential(jsonObject.getString("I_POTENTIAL"));
                        model.setAvgMonthSale(jsonObject.getString("I_AVG_MONTHLY_SALES"));
                        model.setAreaCode(jsonObject.getString("AREACODE"));
                        model.setAreaName(jsonObject.getString("AREANAME"));
                        model.setPartyName(jsonObject.getString("I_PARTYNAME"));

                        premiumCounterDao.insert(model);
                    }

                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        mRequestQueue.add(sr);
    }

    /**
     * Parses and inserts rows with the same keys and model as getPremiumCounterListFromServer.
     * Only the request differs: the month and year strings are passed through as given.
     */
    public void getAchievementListFromServer(String month, String year) {
        // Three format arguments fill the achievement path in order: staff code, month, year.
        String url = activity.getString(R.string.new_url_test, activity.getString(R.string.uri_param_get_achievement_monthly_base, application.getStaffCode(), month, year));
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        PremiumCounterModel model = new PremiumCounterModel();
                        model.setPartyCode(jsonObject.getString("I_PARTYCODE"));
                        model.setBrandCode(jsonObject.getString("I_BRAND"));
                        model.setPotential(jsonObject.getString("I_POTENTIAL"));
                        model.setAvgMonthSale(jsonObject.getString("I_AVG_MONTHLY_SALES"));
                        model.setAreaCode(jsonObject.getString("AREACODE"));
                        model.setAreaName(jsonObject.getString("AREANAME"));
                        model.setPartyName(jsonObject.getString("I_PARTYNAME"));

                        premiumCounterDao.insert(model);
                    }

                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        mRequestQueue.add(sr);
    }

    /**
     * Last step of the Volley route. It runs WSRemarks in the background; on success it dismisses
     * the dialog, opens MainActivity and finishes the calling activity, and on failure it shows
     * the retry message and the run stops.
     */
    private class RemarkTask extends AsyncTask<Void, Void, Void> {
        private WSRemarks wsRemarks;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new WSRemarks is made for each run in onPreExecute on the main thread.
            // onPostExecute later reads isSuccess from this same instance.
            wsRemarks = new WSRemarks(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on AsyncTask's worker thread, so the blocking web service call stays off the
            // main thread. Its outcome reaches the UI only through isSuccess, read in
            // onPostExecute.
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
                Intent mainIntent = new Intent(activity, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(mainIntent);
                activity.finish();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(activity, "Please try again later.");
            }
        }
    }

    /**
     * Runs WSPotential; it is started from getSkuListFromServer or getSchemeListFromServer.
     * Success leads to RemarkTask, and failure ends the run with the retry message.
     */
    private class PotentialTask extends AsyncTask<Void, Void, Void> {
        private WSPotential wsPotential;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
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
            if (wsPotential.isSuccess()) {
                // The dialog is dismissed before RemarkTask starts, so that final step runs with
                // no progress dialog shown.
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
     * Last AsyncTask of the table chain. On success it does not open MainActivity; it starts the
     * Volley route instead, so every path through this task ends at RemarkTask or a failure
     * message.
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

                // For division group "2", the route is stockists, then schemes, then
                // PotentialTask. For any other type it is brands, then SKUs, then PotentialTask,
                // because getSkuListFromServer repeats this test.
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
     * First step of the table chain. Unlike the other steps, it creates its web service object and
     * the progress dialog in its constructor, on the thread that calls new, rather than in
     * onPreExecute.
     */
    public class ActivityTask extends AsyncTask<Void, Void, Void> {
        private WSActivity wsActivity;
        Fragment fragment;

        public ActivityTask() {
            wsActivity = new WSActivity(mContext);
            // Replaces whatever dialog an earlier run left in the shared field. From here on,
            // every step dismisses this one.
            progressDialog = Util.getProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The designation type from the application is sent with the activity master request.
            wsActivity.executeWebservice(application.getDesigType());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (wsActivity.isSuccess()) {
                // The checks resume after the activity master. Here the area and performance type
                // masters are fetched whenever they are empty, for any designation; only the party
                // master still requires "MR".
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
                } else if (application.getDatabaseHelper().isPartyDcrMasterEmpty() && application.getDesigType().equalsIgnoreCase("MR")) {
                    new PartymasterTask().execute();
                } else if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
                    new ItemOrderTask().execute();
                } else if (application.getDatabaseHelper().isConfigMasterEmpty()) {
                    new ConfigMasterTask().execute();
                } else if (application.getDatabaseHelper().isMeetingHqEmpty()) {
                    new MeetinHqMasterTask().execute();
                } else if (application.getDatabaseHelper().isDuplicateItemEmpty()) {
                    new DuplicateItemTask().execute();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mainIntent);
                    activity.finish();
                }
            } else {
                // A failure ends the whole run; nothing is retried. Tables already filled keep
                // their rows, so the next getDataFromServerTask call starts at the first table
                // that is still empty.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(activity, "Please try again later.");
            }
        }
    }

    /**
     * Runs WSHoliday with false as its argument. On success the checks continue from the change-TP
     * reasons onward.
     */
    public class HolidayTask extends AsyncTask<Void, Void, Void> {
        private WSHoliday wsHoliday;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsHoliday = new WSHoliday(mContext);
        }

        @Override
        protected Void doInBackground(Void... params) {
            wsHoliday.executeWebservice(false);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Each step tests only the tables that come after its own in the list, so an earlier
            // table is not fetched again in the same run.
            if (wsHoliday.isSuccess()) {
                if (application.getDatabaseHelper().isChangeTpReasonEmpty()) {
                    new ChangeTpReasonTask().execute();
                } else if (application.getDatabaseHelper().isPartyDcrMasterEmpty() && application.getDesigType().equalsIgnoreCase("MR")) {
                    new PartymasterTask().execute();
                } else if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
                    new ItemOrderTask().execute();
                } else if (application.getDatabaseHelper().isConfigMasterEmpty()) {
                    new ConfigMasterTask().execute();
                } else if (application.getDatabaseHelper().isMeetingHqEmpty()) {
                    new MeetinHqMasterTask().execute();
                } else if (application.getDatabaseHelper().isDuplicateItemEmpty()) {
                    new DuplicateItemTask().execute();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mainIntent);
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
     * Sends the staff code to WSChangeTpReason. On success the checks continue with the party
     * master for "MR" users, then item DCR, config, meeting HQ and duplicate items.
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
                if (application.getDatabaseHelper().isPartyDcrMasterEmpty() && application.getDesigType().equalsIgnoreCase("MR")) {
                    new PartymasterTask().execute();
                } else if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
                    new ItemOrderTask().execute();
                } else if (application.getDatabaseHelper().isConfigMasterEmpty()) {
                    new ConfigMasterTask().execute();
                } else if (application.getDatabaseHelper().isMeetingHqEmpty()) {
                    new MeetinHqMasterTask().execute();
                } else if (application.getDatabaseHelper().isDuplicateItemEmpty()) {
                    new DuplicateItemTask().execute();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mainIntent);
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
     * Runs WSPartyMaster. Every place that starts this task also requires designation "MR", so
     * other designations never fetch party data in a startup run.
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

            if (wsPartyMaster.isSuccess()) {
                // After the party master, the next table checked is the item DCR master; if it is
                // empty, ItemOrderTask runs.
                if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
                    new ItemOrderTask().execute();
                } else if (application.getDatabaseHelper().isConfigMasterEmpty()) {
                    new ConfigMasterTask().execute();
                } else if (application.getDatabaseHelper().isMeetingHqEmpty()) {
                    new MeetinHqMasterTask().execute();
                } else if (application.getDatabaseHelper().isDuplicateItemEmpty()) {
                    new DuplicateItemTask().execute();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mainIntent);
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
     * Runs WSPItem. Every start of this task is guarded by isItemDcrMasterEmpty, and
     * getDataFromServerTask also calls deleteAllPitemRecord just before starting it.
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
                // Performance types are fetched here whenever the table is empty, for any
                // designation.
                if (application.getDatabaseHelper().isPerformanceTypeMasterEmpty()) {
                    new PerformanceTypeTask().execute();
                } else if (application.getDatabaseHelper().isHolidayMasterEmpty()) {
                    new HolidayTask().execute();
                } else if (application.getDatabaseHelper().isChangeTpReasonEmpty()) {
                    new ChangeTpReasonTask().execute();
                } else if (application.getDatabaseHelper().isPartyDcrMasterEmpty() && application.getDesigType().equalsIgnoreCase("MR")) {
                    new PartymasterTask().execute();
                } else if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
                    // The same table test that led to PItemTask appears again, lower in the list,
                    // for ItemOrderTask. ItemOrderTask runs only if the item DCR master is still
                    // empty after PItemTask.
                    new ItemOrderTask().execute();
                } else if (application.getDatabaseHelper().isConfigMasterEmpty()) {
                    new ConfigMasterTask().execute();
                } else if (application.getDatabaseHelper().isMeetingHqEmpty()) {
                    new MeetinHqMasterTask().execute();
                } else if (application.getDatabaseHelper().isDuplicateItemEmpty()) {
                    new DuplicateItemTask().execute();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mainIntent);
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
     * Runs WSMeetingHq. On success it goes straight to DuplicateItemTask without calling
     * isDuplicateItemEmpty, so any run that reaches this step continues to the Volley route.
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
     * Runs WSConfig. On success it continues with meeting HQ and duplicate items, or opens
     * MainActivity directly when both tables already have data.
     */
    private class ConfigMasterTask extends AsyncTask<Void, Void, Void> {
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (wsConfig.isSuccess()) {
                if (application.getDatabaseHelper().isMeetingHqEmpty()) {
                    new MeetinHqMasterTask().execute();
                } else if (application.getDatabaseHelper().isDuplicateItemEmpty()) {
                    new DuplicateItemTask().execute();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mainIntent);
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
     * Runs WSItemDcrMaster; it is reached only when the item DCR master is empty at that point in
     * the checks. On success it continues with config, then meeting HQ and duplicate items.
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
                } else if (application.getDatabaseHelper().isDuplicateItemEmpty()) {
                    new DuplicateItemTask().execute();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mainIntent);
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
     * Sends the staff code to WSArea. On success the checks continue from the item DCR master, so
     * PItemTask comes next if that table is empty.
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
                if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
                    new PItemTask().execute();
                } else if (application.getDatabaseHelper().isPerformanceTypeMasterEmpty()) {
                    new PerformanceTypeTask().execute();
                } else if (application.getDatabaseHelper().isHolidayMasterEmpty()) {
                    new HolidayTask().execute();
                } else if (application.getDatabaseHelper().isChangeTpReasonEmpty()) {
                    new ChangeTpReasonTask().execute();
                } else if (application.getDatabaseHelper().isPartyDcrMasterEmpty() && application.getDesigType().equalsIgnoreCase("MR")) {
                    new PartymasterTask().execute();
                } else if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
                    new ItemOrderTask().execute();
                } else if (application.getDatabaseHelper().isConfigMasterEmpty()) {
                    new ConfigMasterTask().execute();
                } else if (application.getDatabaseHelper().isMeetingHqEmpty()) {
                    new MeetinHqMasterTask().execute();
                } else if (application.getDatabaseHelper().isDuplicateItemEmpty()) {
                    new DuplicateItemTask().execute();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mainIntent);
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
     * Runs WSTPStaff. On success the checks continue from the area master, which is fetched here
     * when empty for any designation.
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
                if (application.getDatabaseHelper().isAreaMasterEmpty()) {
                    new AreaTask().execute();
                } else if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
                    new PItemTask().execute();
                } else if (application.getDatabaseHelper().isPerformanceTypeMasterEmpty()) {
                    new PerformanceTypeTask().execute();
                } else if (application.getDatabaseHelper().isHolidayMasterEmpty()) {
                    new HolidayTask().execute();
                } else if (application.getDatabaseHelper().isChangeTpReasonEmpty()) {
                    new ChangeTpReasonTask().execute();
                } else if (application.getDatabaseHelper().isPartyDcrMasterEmpty() && application.getDesigType().equalsIgnoreCase("MR")) {
                    new PartymasterTask().execute();
                } else if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
                    new ItemOrderTask().execute();
                } else if (application.getDatabaseHelper().isConfigMasterEmpty()) {
                    new ConfigMasterTask().execute();
                } else if (application.getDatabaseHelper().isMeetingHqEmpty()) {
                    new MeetinHqMasterTask().execute();
                } else if (application.getDatabaseHelper().isDuplicateItemEmpty()) {
                    new DuplicateItemTask().execute();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mainIntent);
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
     * Runs WSPerformanceType. On success the checks continue from holidays through to duplicate
     * items.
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
                } else if (application.getDatabaseHelper().isChangeTpReasonEmpty()) {
                    new ChangeTpReasonTask().execute();
                } else if (application.getDatabaseHelper().isPartyDcrMasterEmpty() && application.getDesigType().equalsIgnoreCase("MR")) {
                    new PartymasterTask().execute();
                } else if (application.getDatabaseHelper().isItemDcrMasterEmpty()) {
                    new ItemOrderTask().execute();
                } else if (application.getDatabaseHelper().isConfigMasterEmpty()) {
                    new ConfigMasterTask().execute();
                } else if (application.getDatabaseHelper().isMeetingHqEmpty()) {
                    new MeetinHqMasterTask().execute();
                } else if (application.getDatabaseHelper().isDuplicateItemEmpty()) {
                    new DuplicateItemTask().execute();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mainIntent);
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
     * Downloads a full month of DCR data for the month and year fields and reports the result in a
     * dialog. It is started by MonthWisedcrtaks, not by the startup run.
     */
    public class MonthDcrDataTask extends AsyncTask<Void, Void, Void> {
        private WSFullMonthDcr wsFullMonthDcr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsFullMonthDcr = new WSFullMonthDcr(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // month + 1 turns a month field of 0 into "1" and 11 into "12"; year is sent as it is.
            wsFullMonthDcr.executeWebservice(String.valueOf(month + 1), String.valueOf(year));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (wsFullMonthDcr.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Success keeps the user on the current activity: only a message is shown, and
                // nothing is started or finished.
                Util.displayDialog(activity, "Data Updated Successfully");
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(activity, "Please try again later.");
            }
        }
    }

    /**
     * Fetches monthly DCR data for the same month and year as MonthDcrDataTask and, on success,
     * starts MonthDcrDataTask. It creates a fresh progress dialog in onPreExecute for that pair of
     * requests.
     */
    private class MonthWisedcrtaks extends AsyncTask<Void, Void, Void> {
        private WSMonthlyDcr wsMonthlyDcr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsMonthlyDcr = new WSMonthlyDcr(activity);
            // Overwrites the shared dialog field. MonthDcrDataTask dismisses this dialog whether
            // it succeeds or fails.
            progressDialog = Util.getProgressDialog(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsMonthlyDcr.executeWebservice(String.valueOf(month + 1), String.valueOf(year));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (wsMonthlyDcr.isSuccess()) {
                // The dialog stays up between the two requests. It is dismissed only when
                // MonthDcrDataTask finishes or when this step fails.
                new MonthDcrDataTask().execute();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(activity, "Please try again later.");
            }
        }
    }

}
