package com.talnevo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talnevo.MainActivity;
import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.fragment.DcrSelectionDetailReportFragment;
import com.talnevo.fragment.DcrSummaryReportFragment;
import com.talnevo.fragment.ExpenseAdjustmentReportFragment;
import com.talnevo.fragment.FragmentSalesOrderReport;
import com.talnevo.fragment.StaffListUnderManagerFragment;
import com.talnevo.model.DcrEntryWorkedWithModel;
import com.talnevo.webservice.impl.SyncDcrTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Helpers shared by the screens: server calls, dialogs, fragment switching in MainActivity and the
 * values that the DCR screens share.
 */
public class Util {

    /**
     * Item types of the gift item stock rows (the same codes as ITEM_TYPE of the staff work stock:
     * "3" for samples, "5" for gifts).
     */
    public static final int TYPE_SAMPLE = 3;
    public static final int TYPE_GIFT = 5;

    /**
     * The DCR page a gift item stock row was given on (its D_FROM_PAGE).
     */
    public static final int DISTRIBUTION = 1;
    public static final int CHEMIST = 2;
    public static final int PROVIDE_ORDER = 3;

    /**
     * Comma-separated party codes chosen on SelectPartyFragment, for the distribution and the
     * provide order pages.
     */
    public static String SELECTED_PARTY_CODE = "";
    public static String SELECTED_PARTY_CODE_PROVIDE_ORDER = "";

    /**
     * Comma-separated T codes of the staff work rows that getDcrString put into the last upload.
     */
    public static String STAFF_WORK_CODES = "";

    public static boolean isRecordUpdated = false;

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 10000;

    /**
     * GET. Returns the reply body, or "" when the call fails or the server answers with a status
     * other than 2xx.
     */
    public static String callWebservice(final String url) {
        return callServer(url, "GET", null, null, null);
    }

    /**
     * POST of the body as it is (a JSON string) as a form-encoded request. Returns the reply body,
     * or "" on failure.
     */
    public static String callPostWebservice(final String url, final String body) {
        return callServer(url, "POST", "application/x-www-form-urlencoded; charset=utf-8", null, body);
    }

    /**
     * POST of the JSON body. Returns the reply body, or "" on failure.
     */
    public static String callJsonPostWebservice(final String url, final String body) {
        return callServer(url, "POST", "application/json; charset=utf-8", null, body);
    }

    /**
     * Posts the OneLogin credentials to the OneLogin auth path with the access token from
     * postApiForOneLoginToken. Returns the reply body, or "" on failure.
     */
    public static String callJsonPostWebserviceForOneLogin(final String body, final String token) {
        MankindApplication application = MankindApplication.getInstance();
        String url = application.getString(R.string.new_url_test_sso,
                application.getString(R.string.url_param_one_login_auth));
        return callServer(url, "POST", "application/json; charset=utf-8", "bearer:" + token, body);
    }

    /**
     * Asks the OneLogin token path for an access token. The reply body is the token; "" on failure.
     */
    public static String postApiForOneLoginToken() {
        MankindApplication application = MankindApplication.getInstance();
        String url = application.getString(R.string.new_url_test_sso,
                application.getString(R.string.url_param_one_login_token));
        return callServer(url, "POST", "application/json; charset=utf-8", null, "{\"grant_type\":\"client_credentials\"}");
    }

    private static String callServer(final String url, final String method, final String contentType,
                                     final String authorization, final String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            if (authorization != null) {
                connection.setRequestProperty("Authorization", authorization);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(body.getBytes("UTF-8"));
                outputStream.close();
            }

            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                return "";
            }
            return readText(connection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return "";
    }

    private static String readText(final InputStream inputStream) throws IOException {
        Reader reader = new InputStreamReader(inputStream, "UTF-8");
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        int count;
        try {
            while ((count = reader.read(buffer)) != -1) {
                text.append(buffer, 0, count);
            }
        } finally {
            reader.close();
        }
        return text.toString();
    }

    public static boolean isInternetAvailable(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when the GPS or the network location provider is switched on.
     */
    public static boolean isLocationEnabled(final Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Shows the message with an OK button that closes it.
     */
    public static void displayDialog(final Context context, final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.app_name));
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shows a party's details, one line each. The staff the party belongs to is shown only to
     * staff who are not MR, since an MR's parties are his own.
     */
    public static void displayDilaogWithView(final FragmentActivity activity, final String speciality,
                                             final String hqName, final String landmark, final String address,
                                             final String staffName, final String staffType) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, 0);

        addDetailLine(layout, activity.getString(R.string.party_detail_speciality, speciality));
        addDetailLine(layout, activity.getString(R.string.party_detail_hq, hqName));
        addDetailLine(layout, activity.getString(R.string.party_detail_landmark, landmark));
        addDetailLine(layout, activity.getString(R.string.party_detail_address, address));
        if (!"MR".equalsIgnoreCase(staffType)) {
            addDetailLine(layout, activity.getString(R.string.party_detail_staff, staffName));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.app_name));
        builder.setView(layout);
        builder.setPositiveButton(activity.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private static void addDetailLine(final LinearLayout layout, final String text) {
        TextView textView = new TextView(layout.getContext());
        textView.setText(text);
        layout.addView(textView);
    }

    /**
     * Returns a progress dialog that is already showing. The caller dismisses it.
     */
    public static ProgressDialog getProgressDialog(final Activity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.progress_please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Sets the header of MainActivity: the logo's visibility, the title's visibility and the title.
     */
    public static void setHeader(final FragmentActivity activity, final int logoVisibility, final int headerVisibility,
                                 final String header) {
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.setHeaderLogo(logoVisibility);
        mainActivity.setHeaderVisibility(headerVisibility);
        mainActivity.setHeader(header);
    }

    /**
     * Shows the fragment in MainActivity's container. With a back stack name the change goes on
     * the back stack under that name; with null it does not.
     */
    public static void startFragment(final Fragment fragment, final FragmentManager fragmentManager,
                                     final String backStackName) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        if (backStackName != null) {
            transaction.addToBackStack(backStackName);
        }
        transaction.commit();
    }

    /**
     * The reports menu: a list of the report screens; the one chosen is opened with startFragment.
     */
    public static void displayReportDialog(final Activity activity, final FragmentManager fragmentManager,
                                           final String backStackName) {
        String[] reports = new String[]{
                activity.getString(R.string.report_dcr_summary),
                activity.getString(R.string.report_dcr_detail),
                activity.getString(R.string.report_sales_order),
                activity.getString(R.string.report_expense_adjustment),
                activity.getString(R.string.report_staff_list)};

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.menu_dcr_reports));
        builder.setItems(reports, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Fragment fragment;
                switch (which) {
                    case 0:
                        fragment = new DcrSummaryReportFragment();
                        break;
                    case 1:
                        fragment = new DcrSelectionDetailReportFragment();
                        break;
                    case 2:
                        fragment = new FragmentSalesOrderReport();
                        break;
                    case 3:
                        fragment = new ExpenseAdjustmentReportFragment();
                        break;
                    default:
                        fragment = new StaffListUnderManagerFragment();
                        break;
                }
                startFragment(fragment, fragmentManager, backStackName);
            }
        });
        builder.show();
    }

    /**
     * Ends the day's entry of the fragment-based DCR when no route is defined: the staff work rows
     * of the current staff work code are marked complete, then SyncDcrTask uploads every completed
     * DCR and refreshes the data it depends on.
     */
    public static void updateAll(final MankindApplication application, final FragmentActivity activity) {
        String staffWorkCode = application.getPreferences().getString(application.getString(R.string.pref_staff_work_code), "");
        application.getDatabaseHelper().updateComplete(staffWorkCode);

        if (isInternetAvailable(activity)) {
            new SyncDcrTask((MainActivity) activity).execute();
        } else {
            displayDialog(activity, activity.getString(R.string.internet_connection_not_found));
        }
    }

    /**
     * Reads a text file from assets, or returns null when it cannot be read.
     */
    public static String getJsonFromAssets(final Context context, final String fileName) {
        try {
            return readText(context.getAssets().open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns comma-separated staff codes into the staff names of the staff master, comma-separated
     * in the same order. Codes that are not in the staff master are left out.
     */
    public static String getSelectedWorkWithMr(final MankindApplication application, final String workWithCodes) {
        if (TextUtils.isEmpty(workWithCodes)) {
            return "";
        }
        StringBuilder names = new StringBuilder();
        ArrayList<DcrEntryWorkedWithModel> staffList = application.getDatabaseHelper().getStaffHeirarchyData(false);
        for (String code : workWithCodes.split(",")) {
            for (DcrEntryWorkedWithModel staff : staffList) {
                if (code.trim().length() > 0 && code.trim().equals(staff.getStaffCode())) {
                    if (names.length() > 0) {
                        names.append(",");
                    }
                    names.append(staff.getStaffName());
                    break;
                }
            }
        }
        return names.toString();
    }

    /**
     * Net PTS of an item under a "buy qty, get bonusQty free" scheme: the price of qty units spread
     * over qty + bonusQty units. For example PTS 110 with 10 + 1 gives 100.
     */
    public static float getnetPtsForAllScheme(final float pts, final float qty, final float bonusQty) {
        return pts * qty / (qty + bonusQty);
    }
}
