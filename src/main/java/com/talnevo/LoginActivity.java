/*
 * Runs the login screen, which offers two ways in: a password form and a browser sign-in that uses
 * the authorization-code flow with PKCE. The password path goes from onClick to LoginTask and then
 * to UserProfileTask, which checks the app version. callLoginInfo then saves the credentials,
 * clears local tables and hands control to WSGetDataFromServer. The browser path starts in
 * getAuthCode; on return, onResume reads the code, MyTask exchanges and checks the tokens, and
 * decodedIdToken feeds the username into LoginSSOTask, which rejoins UserProfileTask. The
 * master-data tasks form a second chain. Each checks the remaining tables in a fixed order, starts
 * the task for the first empty one, and the last step opens MainActivity. The tasks share
 * progressDialog, the parsed config in obj, auth_code and resultObj.
 */
package com.talnevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.iid.InstanceID;
import com.talnevo.model.ChemistModel;
import com.talnevo.model.LoginModel;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;
import com.talnevo.webservice.WSChangeTpReason;
import com.talnevo.webservice.WSChemist;
import com.talnevo.webservice.WSDivision;
import com.talnevo.webservice.WSDuplicateItem;
import com.talnevo.webservice.WSGetDataFromServer;
import com.talnevo.webservice.WSGetOneLoginAccessToken;
import com.talnevo.webservice.WSHqMaster;
import com.talnevo.webservice.WSItemGroup;
import com.talnevo.webservice.WSItemMaster;
import com.talnevo.webservice.WSItemOrder;
import com.talnevo.webservice.WSLogin;
import com.talnevo.webservice.WSLoginSSO;
import com.talnevo.webservice.WSOneLoginAuth;
import com.talnevo.webservice.WSPerformanceType;
import com.talnevo.webservice.WSSFASettingsStaff;
import com.talnevo.webservice.WSStaffWorkStock;
import com.talnevo.webservice.WSUserProfile;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks only for the password submit button. The single sign-on button gets its own
 * anonymous listener in initComponents.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    /**
     * Tag for the WriteLog messages written by the notification-token task.
     */
    private final String TAG = this.getClass().getSimpleName();
    private EditText edUserId, edPassword;
    private Button btnSubmit;
    /**
     * Application object that holds the login state the tasks read and write: staff code, login
     * model, ID token, count value, database helper and shared preferences.
     */
    private MankindApplication application;
    /**
     * One dialog shared by a whole chain of tasks. The first task of a chain creates it, and it
     * stays open until the task that ends the chain, or a failing task, dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Application-wide preferences, read and written by GenerateGcmToken. The PKCE verifier and
     * token values use the separate per-activity file from getPreferences(MODE_PRIVATE).
     */
    private SharedPreferences preferences;

    /**
     * Authorization code taken from the redirect intent in onResume. MyTask reads it later on a
     * background thread when building the token request.
     */
    private String auth_code;
    /**
     * Written by getAccessIdToken on the worker thread and read in MyTask.onPostExecute. It stays
     * null when the exchange or the read fails. It holds the raw token JSON when both checks pass,
     * and a plain error sentence when a check fails. That sentence does not parse as JSON, so no
     * SSO login follows.
     */
    private String resultObj;
    /**
     * Parsed Config.json. The token code reads issuer, token_url, validate_token_url, grant_type,
     * redirect_url and client_id from it. It is assigned only in initComponents and stays null if
     * parsing fails there.
     */
    private JSONObject obj = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initComponents, because that method looks up views by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_login);
        initComponents();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-open dialog so its window is not left attached to a destroyed
        // activity, for example when the user leaves mid-login.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


    private void initComponents() {
        // Both fields are read again, trimmed, every time a task needs the credentials, so edits
        // made during a login affect later steps.
        edUserId = (EditText) findViewById(R.id.fragment_login_ed_userid);
        edPassword = (EditText) findViewById(R.id.fragment_login_ed_password);
        btnSubmit = (Button) findViewById(R.id.fragment_login_btn_submit);

        btnSubmit.setOnClickListener(this);
        // The cast needs the manifest's application class to be the one named here. Otherwise it
        // throws ClassCastException at startup.
        application = (MankindApplication) getApplicationContext();

        preferences = application.getPreferences();

        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Boolean internet =  Util.isInternetAvailable(this);

        // The sign-in settings come from a JSON file bundled in the app's assets. getAuthCode
        // reads the same file again.
        String  jsonContent = Util.getJsonFromAssets(getApplicationContext(), "Config.json");


            // A parse failure is only logged. The screen still opens, but obj stays null for the
            // token exchange and validation code.
            try {
                obj = new JSONObject(jsonContent);
            } catch (Throwable t) {
                Log.e("My App", "Could not parse malformed JSON: \"" + jsonContent + "\"");
            }

        // This button skips the password tasks and opens the browser sign-in directly.
        findViewById(R.id.one_login_btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAuthCode();
            }
        });



    }

    /**
     * Fields are trimmed first, so one made of spaces counts as empty. Only one message shows per
     * press: with both fields empty the user sees the User Id prompt, and the password prompt only
     * after that field is filled.
     */
    private boolean isValidLogin() {
        boolean isValid = false;

        if (edUserId.getText().toString().trim().length() > 0
                && edPassword.getText().toString().trim().length() > 0) {
            isValid = true;
        } else {
            if (edUserId.getText().toString().trim().length() == 0) {
                Util.displayDialog(LoginActivity.this, "Please enter User Id.");
            } else if (edPassword.getText().toString().trim().length() == 0) {
                Util.displayDialog(LoginActivity.this, "Please enter Password.");
            }
        }

        return isValid;
    }


    @Override
    public void onClick(View view) {

        // Only the password submit button is routed here.
        if(view == btnSubmit) {
            if(isValidLogin()) {
                // With a network, the trimmed credentials go to the server through LoginTask as
                // parameters 0 and 1.
                if(Util.isInternetAvailable(this)) {
                    new LoginTask().execute(edUserId.getText().toString().trim(),
                            edPassword.getText().toString().trim());
                }else {
                    // Without a network, login succeeds only if the local database already has
                    // this user and password. It reuses the login model already on the application
                    // object to restore the count value, then opens MainActivity directly without
                    // downloading anything.
                    if (application.getDatabaseHelper().isLoginUserExists(edUserId.getText().toString().trim(), edPassword.getText().toString().trim())) {
                        application.setStaffCode(edUserId.getText().toString().trim());
                        application.setMCount(application.getLoginModel().getmCount());
                        application.setLoginModel(application.getLoginModel());
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }else{
                        // No network and no matching stored user, so the user is told a connection
                        // is needed.
                        Util.displayDialog(LoginActivity.this, getString(R.string.internet_connection_not_found));
                    }
                }
            }
        }
    }


    /**
     * Shows the update prompt. With isLater true the user also gets a Later button, which
     * continues the login through callLoginInfo. With isLater false, download is the only choice,
     * so the login cannot go on from this dialog.
     */
    private void displayDialog(final String errorHtml, final boolean isLater, final String appUrl) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("New Version Update");
        builder.setMessage(errorHtml);

        String positiveText = "";
        if(isLater) {

            positiveText = getString(R.string.btn_download_now);
            builder.setNegativeButton(getString(R.string.btn_later), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();

                    callLoginInfo();

                }
            });
        }else{
            positiveText = getString(R.string.btn_download_now);
        }

        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                // Before leaving for the store, clears the staff code and login model and resets
                // the route and head-quarter meeting preferences. A later login therefore starts
                // from a blank state.
                application.setLoginModel(null);
                application.setStaffCode("0");

                application.getPreferences().edit().putBoolean(application.getString(R.string.pref_skip_define_route), false).commit();
                application.getPreferences().edit().putString(application.getString(R.string.pref_hqmeeting_station_code), "").commit();
                application.getPreferences().edit().putString(application.getString(R.string.pref_hqmeeting_station_name), "").commit();
                application.getPreferences().edit().putInt(application.getString(R.string.pref_hqmeeting_station_overnight), 0).commit();
                application.getPreferences().edit().putBoolean(application.getString(R.string.pref_from_hqmeeting), false).commit();
                application.getPreferences().edit().putInt(application.getString(R.string.pref_hqmeeting_station_overnight), 0).commit();

                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // Tries the store app's market: link first. If no installed app handles that
                    // scheme, startActivity throws ActivityNotFoundException and the store web
                    // page opens in a browser instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch(ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        builder.show();
    }

    /**
     * Final step of a successful login when no update is forced.
     */
    private void callLoginInfo() {

        // commit() writes synchronously, so the saved user id and password are on disk before the
        // tables are cleared and the download starts.
        application.getPreferences().edit().putString(getString(R.string.pref_login_userid), (edUserId.getText().toString().trim())).commit();
        application.getPreferences().edit().putString(getString(R.string.pref_login_password), (edPassword.getText().toString().trim())).commit();

        // Clears staff settings, tour plan, item order, territory and duplicate-item tables so
        // WSGetDataFromServer refills them for this user instead of mixing in a previous user's
        // rows.
        application.getDatabaseHelper().deleteSFASettingsStaff();

        // delete old Tour Plan data from db
        application.getDatabaseHelper().deleteTourPlanData();

        application.getDatabaseHelper().deleteItemOrderData();
        application.getDatabaseHelper().deleteTerritoryMasterData();
        application.getDatabaseHelper().deleteDuplicateItem();

        // Passes this activity as both the context for the requests and the screen they report
        // back to.
        new WSGetDataFromServer(getApplicationContext(), this, LoginActivity.class).getDataFromServerTask();
    }




    /**
     * Takes the trimmed user id and password as parameters 0 and 1, and calls WSLogin on the
     * worker thread.
     */
    private class LoginTask extends AsyncTask<String, Void, Void> {

        private WSLogin wsLogin;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsLogin = new WSLogin(LoginActivity.this);
            // Creates the shared progress dialog. On success it stays open through
            // UserProfileTask, which dismisses it.
            progressDialog = Util.getProgressDialog(LoginActivity.this);
        }

        @Override
        protected Void doInBackground(String... strings) {
            wsLogin.executeWebservice(strings[0], strings[1]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // On success, clears any ID token left from an earlier sign-in. It then loads the
            // profile with the user id returned by the server, not the text typed in the field.
            if (wsLogin.isSuccess()) {
                application.setidToken("");
                new UserProfileTask().execute(wsLogin.getUserId(), edPassword.getText().toString().trim());


            } else {

                // Failure ends this chain, so the dialog is closed before the error message
                // appears.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Util.displayDialog(LoginActivity.this, "Wrong user id or password.");

            }
        }
    }


    /**
     * Loads the profile for a user id and password. A null LoginModel is treated the same as bad
     * credentials. Both LoginTask and LoginSSOTask lead here.
     */
    private class UserProfileTask extends AsyncTask<String, Void, LoginModel> {

        private WSUserProfile wsUserProfile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsUserProfile = new WSUserProfile(LoginActivity.this);
        }

        @Override
        protected LoginModel doInBackground(String... strings) {
            return wsUserProfile.executeWebservice(strings[0], strings[1]);
        }

        @Override
        protected void onPostExecute(LoginModel loginModel) {
            super.onPostExecute(loginModel);

            if (loginModel != null) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // The stored version defaults to the build's own version string, so with no stored
                // value the check below passes and login continues.
                String currentappVersion = application.getPreferences().getString(getString(R.string.pref_current_version), getString(R.string.version));

                // Only the exact string "1" forces the update. The default "0" and any other value
                // give the optional dialog with a Later button.
                String isRequired = application.getPreferences().getString(getString(R.string.pref_is_required), "0");
                String appUrl = application.getPreferences().getString(getString(R.string.pref_appurl), "");

                // Matching version: go straight to saving credentials and downloading data. Any
                // mismatch shows the update dialog, and the login waits on the user's choice.
                if (currentappVersion.equals(getString(R.string.version))) {
                    callLoginInfo();
                } else if (!currentappVersion.equals(getString(R.string.version))) {
                    if (isRequired.equals("1")) {
                        displayDialog("New version update is available.", false, appUrl);
                    } else {
                        displayDialog("New version update is available.", true, appUrl);
                    }
                }
            } else {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Util.displayDialog(LoginActivity.this, "Wrong user id or password.");

            }
        }
    }
    /**
     * Returns the notification token already in preferences, or asks the instance ID service for a
     * new one when the stored value is empty.
     */
    private class GenerateGcmToken extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(final Void... params) {

            String token = null;

            InstanceID instanceID = InstanceID.getInstance(LoginActivity.this);
            try {

                // An empty stored string means no token has been saved yet, so a network request
                // is needed.
                if (preferences.getString(getString(R.string.pref_notification_token), "").equals("")) {
                    token = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM", null);
                } else {
                    token = preferences
                            .getString(getString(R.string.pref_notification_token), "");
                }

                WriteLog.d(TAG, "GCM token fetched");
            } catch (IOException e) {
                // On an IOException the method returns null, and onPostExecute then stores
                // nothing.
                WriteLog.d(TAG, "Error in fetching GCM token due to " + e);
                e.printStackTrace();
            }
            return token;

        }

        @Override
        protected void onPostExecute(final String s) {
            super.onPostExecute(s);

            // Saves the token with apply(), which writes asynchronously. Here that is enough,
            // because nothing on this screen reads it back right away.
            if (s != null) {
                // Set GCM ID
                preferences.edit()
                        .putString(getString(R.string.pref_notification_token), s)
                        .apply();
            }
        }
    }

    /**
     * Runs the token exchange off the main thread. It then decodes the ID token on the main
     * thread, because decodedIdToken writes to an EditText and starts another task.
     */
    private class MyTask extends AsyncTask<Void, Void, Void> {
        protected Void doInBackground(Void... params) {
            getAccessIdToken();
            return null;
        }
        protected void onPostExecute(Void param) {
            Log.d("postexecute", "result from server received");
            // Null means the exchange or the response parsing failed. There is nothing to decode,
            // so the screen simply waits.
            if (resultObj == null) {
                return;
            }
            try {
                JSONObject jsonObj = new JSONObject(resultObj.toString());
                // A JSONException here, including from the plain error sentence stored on a failed
                // check, is printed and ends the SSO attempt.
                decodedIdToken(jsonObj.get("id_token").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        /**
         * Sends the authorization code, together with the stored PKCE verifier, to the token
         * endpoint as a form-encoded POST. Only when both checks pass does it fill resultObj with
         * the response.
         */
        public void getAccessIdToken() {
            HttpURLConnection conn = null;
            try {
                // Joins issuer and token_url with nothing in between. For example, issuer "X" and
                // token_url "/token" give "X/token", so the slash has to be in one of the config
                // values.
                URL url = new URL(obj.get("issuer") + obj.get("token_url").toString());
                conn = (HttpURLConnection) url.openConnection();
                //set the url connection
                conn.setDoOutput(true);
                // setDoOutput and POST must be set before connect() and before the output stream
                // is opened. The connection cannot be reconfigured afterwards.
                conn.setRequestMethod("POST");

                //passing the value
                conn.setRequestProperty("Accept-Charset", "UTF-8");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The read timeout is 10 seconds and the connect timeout 15. A slow server raises
                // an IOException, and the catch blocks below handle it.
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(15000);
                conn.connect();

                // HashMap order is unspecified, but form fields are matched by name, so the order
                // of the body does not matter.
                HashMap<String, String> params = new HashMap<>();
                params.put("grant_type", obj.get("grant_type").toString());
                params.put("code", auth_code);
                params.put("redirect_uri",obj.get("redirect_url").toString());
                params.put("client_id", obj.get("client_id").toString());
                SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
                // Reads the verifier that getAuthCode saved in the same per-activity preferences
                // before opening the browser. If none is found, the literal "default_value" is
                // sent.
                params.put("code_verifier", preferences.getString("code_verifier","default_value"));

                StringBuilder sbParams = new StringBuilder();
                // i counts the pairs already written, so '&' goes only between pairs. For example,
                // two entries produce "grant_type=...&code=..." with no leading or trailing '&'.
                int i = 0;
                for (String key : params.keySet()) {
                    try {
                        if (i != 0){
                            sbParams.append("&");
                        }
                        // Only values are URL-encoded. The keys are fixed ASCII names that need no
                        // escaping.
                        sbParams.append(key).append("=")
                                .append(URLEncoder.encode(params.get(key), "UTF-8"));

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    i++;
                }
                String requestBody = sbParams.toString();

                // writeBytes sends the low byte of each char. That is enough here, because
                // URL-encoded text is plain ASCII.
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(requestBody);
                wr.flush();
                wr.close();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                //get the result from server.
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                // The reader uses the platform default charset. The lines are joined without their
                // line breaks, which does not affect parsing the JSON.
                BufferedReader streamReader = new BufferedReader(new InputStreamReader(in));
                StringBuilder inputStringBuilder = new StringBuilder();

                String line;
                while ((line = streamReader.readLine()) != null) {
                    inputStringBuilder.append(line);
                }
                Log.d("test", "result from server received");
                //get and validate both access and id token
                try {
                    // Checks the access token with the server first, then checks the ID token's
                    // claims locally. Both must pass: the server must answer 200 and the claims
                    // must match the config.
                    JSONObject jsonObj = new JSONObject(inputStringBuilder.toString());
                    //validate the access token with the server
                    int responsetoken = validateAccessToken(jsonObj.get("access_token").toString());
                    //id token from server validate with values and get the claims of id token
                    boolean response = validateIdToken(jsonObj.get("id_token").toString());
                    // Any other status, such as the 400 default from validateAccessToken, or a
                    // claim mismatch, leads to the error sentence.
                    if (responsetoken == 200 && response) {
                        resultObj = inputStringBuilder.toString();
                        //store the id token in shared preferences
                        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
                        // The ID token is kept in the per-activity preferences and on the
                        // application object, where later server calls can read it.
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("access_token", jsonObj.get("id_token").toString());
                        editor.commit();

                        application.setidToken(jsonObj.get("id_token").toString());

                    } else {
                        // A non-null marker that tells onPostExecute the exchange happened but a
                        // check failed.
                        resultObj = "Error in token validations";
                    }

                } catch (Throwable t) {
                    // Missing keys and bad JSON both end up here, and resultObj keeps its previous
                    // value.
                    Log.e("My App", "Could not parse malformed JSON: \"" + inputStringBuilder + "\"");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    // Disconnects whether the read succeeded or not, so the socket is released on
                    // every path.
                    conn.disconnect();
                }
            }
        }
    }

    /**
     * Downloads performance types and then continues the master-data chain. Each task in the chain
     * checks, in a fixed order, only the tables after its own and starts the task for the first
     * empty one. The order is HQ, item group, item order, item master, staff stock, tour-plan
     * reasons, staff settings, duplicate items, then chemists. For example, if only item group and
     * duplicate items are empty, the chain runs ItemGroupTask, then DuplicateItemTask, then the
     * chemist check.
     */
    private class PerformanceTypeTask extends AsyncTask<Void, Void, Void> {

        private WSPerformanceType wsPerformanceType;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsPerformanceType = new WSPerformanceType(LoginActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsPerformanceType.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (wsPerformanceType.isSuccess()) {
                if (application.getDatabaseHelper().isHqMasterEmpty()) {
                    new HqMasterTask().execute();
                } else if (application.getDatabaseHelper().isItemGroupMasterEmpty()) {
                    new ItemGroupTask().execute();
                } else if (application.getDatabaseHelper().isItemOrderEmpty()) {
                    new ItemOrderTask().execute();
                } else if (application.getDatabaseHelper().isItemMasterEmpty()) {
                    new ItemMasterTask().execute();
                } else if (application.getDatabaseHelper().isStaffWorkStockEmpty()) {
                    new StaffWorkStockTask().execute();
                } else if (application.getDatabaseHelper().isChangeTpReasonEmpty()) {
                    new ChangeTpReasonTask().execute();
                } else if (application.getDatabaseHelper().isSfaSettingsStaffEmpty()) {
                    new SFASettingsStaffTask().execute();
                } else if (application.getDatabaseHelper().isDuplicateItemEmpty()) {
                    new DuplicateItemTask().execute();
                }
                else if(application.getDatabaseHelper().isMeetingWithChemistEmpty() && application.getMCount()<=10){
                    new MeetingWithChemistTask().execute();
                }else {
                    // End of the chain: nothing more to fetch. finish() removes the login screen
                    // so the back button does not return to it.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    LoginActivity.this.finish();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A failed download stops the chain. No later table is fetched, and the user is
                // asked to retry.
                Util.displayDialog(LoginActivity.this, "Please try again later.");
            }
        }
    }

    /**
     * Same chain as the other tasks, but it starts one step earlier, by checking the
     * performance-type table.
     */
    private class DivisionTask extends AsyncTask<Void, Void, Void> {

        private WSDivision wsDivision;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsDivision = new WSDivision(LoginActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsDivision.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (wsDivision.isSuccess()) {
                if (application.getDatabaseHelper().isPerformanceTypeMasterEmpty()) {
                    new PerformanceTypeTask().execute();
                } else if (application.getDatabaseHelper().isHqMasterEmpty()) {
                    new HqMasterTask().execute();
                } else if (application.getDatabaseHelper().isItemGroupMasterEmpty()) {
                    new ItemGroupTask().execute();
                } else if (application.getDatabaseHelper().isItemOrderEmpty()) {
                    new ItemOrderTask().execute();
                } else if (application.getDatabaseHelper().isItemMasterEmpty()) {
                    new ItemMasterTask().execute();
                } else if (application.getDatabaseHelper().isStaffWorkStockEmpty()) {
                    new StaffWorkStockTask().execute();
                } else if (application.getDatabaseHelper().isChangeTpReasonEmpty()) {
                    new ChangeTpReasonTask().execute();
                } else if (application.getDatabaseHelper().isSfaSettingsStaffEmpty()) {
                    new SFASettingsStaffTask().execute();
                } else if (application.getDatabaseHelper().isDuplicateItemEmpty()) {
                    new DuplicateItemTask().execute();
                }
                else if(application.getDatabaseHelper().isMeetingWithChemistEmpty() && application.getMCount()<=10){
                    new MeetingWithChemistTask().execute();
                }else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    LoginActivity.this.finish();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(LoginActivity.this, "Please try again later.");
            }
        }
    }

    /**
     * Advances the chain from the item-group check onward. Unlike the other steps, it has no
     * failure branch, so it always moves on.
     */
    private class HqMasterTask extends AsyncTask<Void, Void, Void> {

        private WSHqMaster wsHqMaster;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (application.getDatabaseHelper().isItemGroupMasterEmpty()) {
                new ItemGroupTask().execute();
            } else if (application.getDatabaseHelper().isItemOrderEmpty()) {
                new ItemOrderTask().execute();
            } else if (application.getDatabaseHelper().isItemMasterEmpty()) {
                new ItemMasterTask().execute();
            } else if (application.getDatabaseHelper().isStaffWorkStockEmpty()) {
                new StaffWorkStockTask().execute();
            } else if (application.getDatabaseHelper().isChangeTpReasonEmpty()) {
                new ChangeTpReasonTask().execute();
            } else if (application.getDatabaseHelper().isSfaSettingsStaffEmpty()) {
                new SFASettingsStaffTask().execute();
            } else if (application.getDatabaseHelper().isDuplicateItemEmpty()) {
                new DuplicateItemTask().execute();
            }
            else if(application.getDatabaseHelper().isMeetingWithChemistEmpty() && application.getMCount()<=10){
                new MeetingWithChemistTask().execute();
            }else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                LoginActivity.this.finish();
            }
        }
    }

    /**
     * Downloads item groups, then continues the chain from the item-order check.
     */
    private class ItemGroupTask extends AsyncTask<Void, Void, Void> {

        private WSItemGroup wsItemGroup;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsItemGroup = new WSItemGroup(LoginActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsItemGroup.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (wsItemGroup.isSuccess()) {
                if (application.getDatabaseHelper().isItemOrderEmpty()) {
                    new ItemOrderTask().execute();
                } else if (application.getDatabaseHelper().isItemMasterEmpty()) {
                    new ItemMasterTask().execute();
                } else if (application.getDatabaseHelper().isStaffWorkStockEmpty()) {
                    new StaffWorkStockTask().execute();
                } else if (application.getDatabaseHelper().isChangeTpReasonEmpty()) {
                    new ChangeTpReasonTask().execute();
                } else if (application.getDatabaseHelper().isSfaSettingsStaffEmpty()) {
                    new SFASettingsStaffTask().execute();
                } else if (application.getDatabaseHelper().isDuplicateItemEmpty()) {
                    new DuplicateItemTask().execute();
                }
                else if(application.getDatabaseHelper().isMeetingWithChemistEmpty() && application.getMCount()<=10){
                    new MeetingWithChemistTask().execute();
                }else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    LoginActivity.this.finish();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(LoginActivity.this, "Please try again later.");
            }
        }
    }

    /**
     * Downloads item orders, then continues the chain from the item-master check.
     */
    private class ItemOrderTask extends AsyncTask<Void, Void, Void> {

        private WSItemOrder wsItemOrder;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsItemOrder = new WSItemOrder(LoginActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsItemOrder.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (wsItemOrder.isSuccess()) {
                if (application.getDatabaseHelper().isItemMasterEmpty()) {
                    new ItemMasterTask().execute();
                } else if (application.getDatabaseHelper().isStaffWorkStockEmpty()) {
                    new StaffWorkStockTask().execute();
                } else if (application.getDatabaseHelper().isChangeTpReasonEmpty()) {
                    new ChangeTpReasonTask().execute();
                } else if (application.getDatabaseHelper().isSfaSettingsStaffEmpty()) {
                    new SFASettingsStaffTask().execute();
                } else if (application.getDatabaseHelper().isDuplicateItemEmpty()) {
                    new DuplicateItemTask().execute();
                }
                else if(application.getDatabaseHelper().isMeetingWithChemistEmpty() && application.getMCount()<=10){
                    new MeetingWithChemistTask().execute();
                }else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    LoginActivity.this.finish();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(LoginActivity.this, "Please try again later.");
            }
        }
    }

    /**
     * Downloads the item master, then continues the chain from the staff stock check.
     */
    private class ItemMasterTask extends AsyncTask<Void, Void, Void> {

        private WSItemMaster wsItemMaster;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsItemMaster = new WSItemMaster(LoginActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsItemMaster.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (wsItemMaster.isSuccess()) {
                if (application.getDatabaseHelper().isStaffWorkStockEmpty()) {
                    new StaffWorkStockTask().execute();
                } else if (application.getDatabaseHelper().isChangeTpReasonEmpty()) {
                    new ChangeTpReasonTask().execute();
                } else if (application.getDatabaseHelper().isSfaSettingsStaffEmpty()) {
                    new SFASettingsStaffTask().execute();
                } else if (application.getDatabaseHelper().isDuplicateItemEmpty()) {
                    new DuplicateItemTask().execute();
                }
                else if(application.getDatabaseHelper().isMeetingWithChemistEmpty() && application.getMCount()<=10){
                    new MeetingWithChemistTask().execute();
                }else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    LoginActivity.this.finish();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(LoginActivity.this, "Please try again later.");
            }
        }
    }

    /**
     * Downloads staff work stock, then continues the chain from the tour-plan reason check.
     */
    private class StaffWorkStockTask extends AsyncTask<Void, Void, Void> {

        private WSStaffWorkStock wsStaffWorkStock;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsStaffWorkStock = new WSStaffWorkStock(LoginActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsStaffWorkStock.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (wsStaffWorkStock.isSuccess()) {
                if (application.getDatabaseHelper().isChangeTpReasonEmpty()) {
                    new ChangeTpReasonTask().execute();
                } else if (application.getDatabaseHelper().isSfaSettingsStaffEmpty()) {
                    new SFASettingsStaffTask().execute();
                } else if (application.getDatabaseHelper().isDuplicateItemEmpty()) {
                    new DuplicateItemTask().execute();
                }
                else if(application.getDatabaseHelper().isMeetingWithChemistEmpty() && application.getMCount()<=10){
                    new MeetingWithChemistTask().execute();
                }else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    LoginActivity.this.finish();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(LoginActivity.this, "Please try again later.");
            }
        }
    }

    /**
     * Downloads tour-plan change reasons for the staff code stored on the application object, so
     * that code must be set before the chain reaches this step.
     */
    private class ChangeTpReasonTask extends AsyncTask<Void, Void, Void> {

        private WSChangeTpReason wsChangeTpReason;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsChangeTpReason = new WSChangeTpReason(LoginActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsChangeTpReason.executeWebservice(application.getStaffCode());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (wsChangeTpReason.isSuccess()) {
                if (application.getDatabaseHelper().isSfaSettingsStaffEmpty()) {
                    new SFASettingsStaffTask().execute();
                } else if (application.getDatabaseHelper().isDuplicateItemEmpty()) {
                    new DuplicateItemTask().execute();
                }
                else if(application.getDatabaseHelper().isMeetingWithChemistEmpty() && application.getMCount()<=10){
                    new MeetingWithChemistTask().execute();
                }else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    LoginActivity.this.finish();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(LoginActivity.this, "Please try again later.");
            }
        }
    }

    /**
     * Downloads staff settings, then continues the chain with the duplicate-item and chemist
     * checks.
     */
    private class SFASettingsStaffTask extends AsyncTask<Void, Void, Void> {

        private WSSFASettingsStaff wssfaSettingsStaff;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wssfaSettingsStaff = new WSSFASettingsStaff(LoginActivity.this);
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
                if (application.getDatabaseHelper().isDuplicateItemEmpty()) {
                    new DuplicateItemTask().execute();
                }
                else if(application.getDatabaseHelper().isMeetingWithChemistEmpty() && application.getMCount()<=10){
                    new MeetingWithChemistTask().execute();
                }else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    LoginActivity.this.finish();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(LoginActivity.this, "Please try again later.");
            }
        }
    }

    /**
     * Downloads duplicate items, then makes the last decision of the chain: fetch chemists or open
     * MainActivity.
     */
    private class DuplicateItemTask extends AsyncTask<Void, Void, Void> {

        private WSDuplicateItem wsDuplicateItem;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsDuplicateItem = new WSDuplicateItem(LoginActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsDuplicateItem.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (wsDuplicateItem.isSuccess()) {
                application.getDatabaseHelper().isMeetingWithChemistEmpty();
                application.getMCount();
                // Applies the same rule as the other steps: chemists load only when their table is
                // empty and the count is 10 or less.
                if(application.getDatabaseHelper().isMeetingWithChemistEmpty() && application.getMCount()<=10){
                    new MeetingWithChemistTask().execute();
                }
                else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    LoginActivity.this.finish();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(LoginActivity.this, "Please try again later.");
            }
        }
    }

    /**
     * Last link of the chain. Whatever list comes back, including null, it closes the dialog and
     * opens MainActivity.
     */
    private class MeetingWithChemistTask extends AsyncTask<Void, Void, ArrayList<ChemistModel>> {

        private WSChemist wsChemist;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsChemist = new WSChemist(LoginActivity.this);
        }

        @Override
        protected ArrayList<ChemistModel> doInBackground(Void... voids) {
            return wsChemist.executeWebservice(null);
        }

        @Override
        protected void onPostExecute(ArrayList<ChemistModel> chemistList) {
            super.onPostExecute(chemistList);

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            LoginActivity.this.finish();
        }
    }

    /**
     * Takes user name, password and access token as parameters 0 to 2. On success it logs in with
     * the user name the service returns. On failure it shows the service's own message instead of
     * a fixed text.
     */
    private class OneLoginAuthtask extends AsyncTask<String, Void, Void> {

        private WSOneLoginAuth oneLoginAuth;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            oneLoginAuth = new WSOneLoginAuth(LoginActivity.this);
            // Points progressDialog at a new dialog. Later dismiss calls only reach the dialog
            // this field points to.
            progressDialog = Util.getProgressDialog(LoginActivity.this);
        }

        @Override
        protected Void doInBackground(String... strings) {
            oneLoginAuth.executeWebservice(strings[0], strings[1], strings[2]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (oneLoginAuth.isSuccess()) {
                new LoginSSOTask().execute(oneLoginAuth.getUserName());

            } else {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Util.displayDialog(LoginActivity.this, oneLoginAuth.getMessage());

            }
        }
    }

    /**
     * First step of the credential-based sign-in chain: it fetches an access token, then passes it
     * on with the typed credentials to OneLoginAuthtask.
     */
    private class GetOneLoginToken extends AsyncTask<String, Void, Void> {

        private WSGetOneLoginAccessToken wsGetOneLoginAccessToken;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsGetOneLoginAccessToken = new WSGetOneLoginAccessToken(LoginActivity.this);
            progressDialog = Util.getProgressDialog(LoginActivity.this);
        }

        @Override
        protected Void doInBackground(String... strings) {
            wsGetOneLoginAccessToken.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (wsGetOneLoginAccessToken.isSuccess()) {
                // Reads the credential fields only now, after the token arrives, so it uses
                // whatever the fields contain at that moment.
                new OneLoginAuthtask().execute(edUserId.getText().toString().trim(), edPassword.getText().toString().trim(),wsGetOneLoginAccessToken.getToken());

            } else {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Util.displayDialog(LoginActivity.this, "Authentication Failure");

            }
        }
    }

    /**
     * Logs in by user name alone, taking it as parameter 0. Both the browser flow and
     * OneLoginAuthtask end here.
     */
    private class LoginSSOTask extends AsyncTask<String, Void, Void> {

        private WSLoginSSO wsLoginSSO;



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsLoginSSO = new WSLoginSSO(LoginActivity.this);
            progressDialog = Util.getProgressDialog(LoginActivity.this);
        }

        @Override
        protected Void doInBackground(String... strings) {
            wsLoginSSO.executeWebservice(strings[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (wsLoginSSO.isSuccess()) {
                // On success, joins the password path at UserProfileTask, using the user id from
                // the server and the current text of the password field.
                new UserProfileTask().execute(wsLoginSSO.getUserId(), edPassword.getText().toString().trim());


            } else {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Util.displayDialog(LoginActivity.this, "Wrong user id or password.");

            }
        }
    }

    /**
     * Starts the browser sign-in. It makes a fresh PKCE verifier, saves it, derives the challenge,
     * builds the authorization URL from the config and opens it. The token exchange after the
     * redirect depends on the verifier saved here.
     */
    public  void getAuthCode(){

        String  jsonContent = Util.getJsonFromAssets(getApplicationContext(), "Config.json");

            try {

                // Parses its own copy of the config into a local variable that hides the field of
                // the same name. The field is left unchanged.
                JSONObject obj = new JSONObject(jsonContent);

                String codeVerifier = generateCodeVerifier();
                SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("code_verifier", codeVerifier);
                // commit() writes synchronously, so the verifier is on disk before the browser
                // opens. Each press replaces it, so only the latest sign-in attempt can complete.
                editor.commit();
                String codeChallenge = generateCodeChallange(codeVerifier);
                // Comma lists in the config become space-separated, with each comma replaced by
                // %20; for example "openid,profile" becomes "openid%20profile". The other values
                // are inserted exactly as they appear in the config.
                String url = obj.get("issuer")+"/auth?" +
                        "redirect_uri="+obj.get("redirect_url")+"&" +
                        "client_id="+obj.get("client_id")+"&" +
                        "response_type="+obj.get("response_type").toString().replace(",","%20")+"&" +
                        "scope="+obj.get("scope").toString().replace(",","%20")+"&" +
                        "code_challenge="+codeChallenge+"&" +
                        "code_challenge_method="+obj.get("code_challenge_method");

                Log.d("URL",url);
                //makes the call to url and get the user identity
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Hands the URL to whatever app handles ACTION_VIEW. The result comes back later
                // through the redirect intent read in onResume, not through a callback.
                startActivity(intent);

            } catch (Throwable t) {
                // Any failure, including a missing key or an unavailable hash algorithm, ends up
                // here. It is logged, and no browser opens.
                Log.e("My App", "Could not parse malformed JSON: \"" + jsonContent + "\"");
            }

        }

    /**
     * Makes 32 random bytes and encodes them as URL-safe Base64 without padding. That gives 43
     * characters (ten groups of 4 plus 3 for the last 2 bytes), the shortest verifier PKCE
     * accepts.
     */
    String generateCodeVerifier() throws UnsupportedEncodingException {
        SecureRandom secureRandom = new SecureRandom();
        byte[] codeVerifier = new byte[32];
        secureRandom.nextBytes(codeVerifier);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(codeVerifier);
    }

    /**
     * Makes the S256 challenge: the SHA-256 of the verifier's ASCII bytes gives a 32-byte digest,
     * which is Base64-URL-encoded without padding to 43 characters. The config's
     * code_challenge_method has to name this method for the server to accept it.
     */
    String generateCodeChallange(String codeVerifier) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] bytes = codeVerifier.getBytes("US-ASCII");
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(bytes, 0 , bytes.length);
        byte[] digest = messageDigest.digest();
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
    }

    /**
     * Checks on every resume whether the activity was launched by a redirect intent. If so, it
     * takes the code query parameter and starts the token exchange.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        String action = intent.getAction();
        if(Intent.ACTION_VIEW.equals(action)){
            try{

                // If the intent has no data URI, this throws NullPointerException. The empty catch
                // below takes it, and no exchange starts.
                auth_code = intent.getData().getQueryParameter("code");
                Log.d("Auth code",auth_code);
                MyTask task = new MyTask();
                task.execute();
            }catch (NullPointerException e){

            }
        }
    }

    /**
     * Posts the access token, with token_type_hint and client_id, to the validation endpoint and
     * returns the HTTP status. The status is read only after the body. An error status makes
     * getInputStream throw, so the method reports 400 instead; for example, a 401 answer is
     * returned as 400.
     */
    protected int validateAccessToken(String access_token) {
        HttpURLConnection conn = null;
        try {
            // Same joining rule as the token URL: issuer and validate_token_url are concatenated
            // with nothing in between.
            URL url = new URL(obj.get("issuer") + obj.get("validate_token_url").toString());
            conn = (HttpURLConnection) url.openConnection();
            //set the url connection
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");

            //passing the value
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.connect();

            HashMap<String, String> params = new HashMap<>();
            params.put("token", access_token);
            params.put("token_type_hint", "access_token");
            params.put("client_id", obj.get("client_id").toString());

            StringBuilder sbParams = new StringBuilder();
            // Same separator rule as the token request: '&' only between pairs.
            int i = 0;
            for (String key : params.keySet()) {
                try {
                    if (i != 0){
                        sbParams.append("&");
                    }
                    sbParams.append(key).append("=")
                            .append(URLEncoder.encode(params.get(key), "UTF-8"));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                i++;
            }
            String my_url_encoded_string = sbParams.toString();

            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            wr.writeBytes(my_url_encoded_string);
            wr.flush();
            wr.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The value returned when the response cannot be read. Callers treat anything other than
        // 200 as a failure.
        int response = 400;

        try {
            //get the result from server.
            BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
            // The body is read only for the log, and getResponseCode supplies the return value.
            BufferedReader streamReader = new BufferedReader(new InputStreamReader(in));
            StringBuilder inputStringBuilder = new StringBuilder();

            String line;
            while ((line = streamReader.readLine()) != null) {
                inputStringBuilder.append(line);
            }
            //response code from server
            response = conn.getResponseCode();
            Log.d("validate","response: "+response);
            Log.d("validate", "result from server: " + inputStringBuilder.toString());

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    /**
     * Splits the token on dots and decodes the header and payload with the URL-safe Base64
     * decoder. It accepts the token only if aud equals client_id, iss equals issuer, and the
     * current epoch second is below exp. An aud sent as a JSON array becomes its bracketed text
     * and does not match.
     */
    protected Boolean validateIdToken(String idToken) {
        String[] parts = idToken.split("\\.");
        Base64.Decoder decoder = Base64.getUrlDecoder();
        String headers = new String(decoder.decode(parts[0]));
        String payloads = new String(decoder.decode(parts[1]));
        boolean validate = false;
        try {
            JSONObject payload_object = new JSONObject(payloads);
            long time_now = Instant.now().getEpochSecond();
            // The expiry check is a strict less-than: with exp 1000, a current time of 999 passes
            // and 1000 fails. A missing claim or a non-numeric exp throws and leaves the result
            // false.
            if(obj.get("client_id").toString().equals(payload_object.get("aud").toString()) && obj.get("issuer").toString().equals(payload_object.get("iss").toString()) && time_now < Integer.parseInt(payload_object.get("exp").toString())){
                validate = true;
                Log.d("ID token","validated");
                SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Keeps the decoded payload JSON, not the encoded token, in the per-activity
                // preferences.
                editor.putString("id_token", payloads);
                editor.commit();
                validate = true;

            }
        } catch (Throwable t) {
            Log.e("My App", "Could not parse malformed JSON: \"" + payloads + "\"");
        }
        Log.d("Payload",payloads );
        return validate;
    }

    /**
     * Reads preferred_username from the ID token's payload, shows it in the user id field and
     * starts LoginSSOTask with it. If the claim is missing or the payload is not JSON, the empty
     * catch leaves the screen unchanged.
     */
    public void decodedIdToken(String idToken) {
        String[] parts = idToken.split("\\.");
        Base64.Decoder decoder = Base64.getUrlDecoder();
        String headers = new String(decoder.decode(parts[0]));
        String payloads = new String(decoder.decode(parts[1]));
        JSONObject payload_object = null;
        try {
            payload_object = new JSONObject(payloads);
            String username = payload_object.getString("preferred_username");
            edUserId.setText(username.toString());
            new LoginSSOTask().execute(username);
        } catch (Throwable t) {
        }

    }
}
