/*
 * Exercises sign-in and the account jobs under Robolectric against StubServer, checking both the
 * screens and the rows that land in the app's SQLite tables and Room database. setUp starts the
 * server, moves the default time zone so that the local hour is 14, and clears Room's static
 * instance; tearDown puts the zone back. The helpers count local tables, look up or count server
 * rows, and switch connectivity through the shadow ConnectivityManager. Most tests change server
 * tables first and then run the action that downloads them, comparing local counts with server
 * counts.
 */
package com.talnevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevo.db.AppDatabase;
import com.talnevo.stubserver.StubServer;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Session and account jobs from the sign-in screen: sign-in (password, offline, SSO) with the master-data download,
 * refreshing master data, changing the password, logging out, the update check, notifications and reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * The JVM default zone, captured when the test object is built. setUp changes this
     * process-wide setting, so tearDown must restore it or later tests would see the shifted
     * clock.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Outside the daily declaration's hours (05-10), so its dialog stays out of these jobs.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offsetForHour(14))));
        // Room's instance is static and would outlive the test's app; each test starts with an empty one.
        Field f = AppDatabase.class.getDeclaredField("instance");
        // setAccessible lets the test read and clear the field whatever its declared access.
        f.setAccessible(true);
        // An instance left by an earlier test is closed before the field is nulled, so its
        // database is released. The next getInstance then builds a new one.
        if (f.get(null) != null) {
            ((AppDatabase) f.get(null)).close();
        }
        f.set(null, null);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void signInDownloadsMasterDataAndOpensMainScreen() {
        MainActivity main = AppDriver.signIn("5263", "mr5263");

        // The welcome line joins the staff name with the code in brackets.
        assertEquals("Welcome : Ravi Kumar (5263)", AppDriver.text(main, R.id.activity_main_2_txt_code));
        // The server's staff row gets a LASTLOGIN value as part of sign-in.
        assertFalse(String.valueOf(row("staff", "STAFFCODE", "5263").get("LASTLOGIN")).isEmpty());
        // Each listed local table must hold at least one row after the master download; the
        // message names the first empty one.
        for (String table : new String[]{"tblActivityMaster", "tblStaffMasterDcr", "tblAreaMaster", "tblPitem",
                "tblDcrPerformanceType", "tblHolidayMaster", "tblChangeTpReason", "tblPartyDcrMaster", "tblItemDcrMaster",
                "tblconfigDcrMaster", "tblMeetingDcrMaster", "tblDuplicateItem", "tblPotential", "tblRemarks", "tblLogin"}) {
            assertTrue(table + " is empty", rows(table) > 0);
        }
        // The local TP reason table holds exactly as many rows as the server's tpReasons.
        assertEquals(count("tpReasons", null, null), rows("tblChangeTpReason"));
        AppDatabase room = AppDatabase.getInstance(main);
        // Room's brand list matches the server's brands of division 21 one for one.
        assertEquals(count("brands", "DIVCODE", "21"), room.getBrandDao().getBrandList().size());
        assertFalse(room.getSkuDao().getSkuList().isEmpty());
    }

    @Test
    public void divisionGroupTwoDownloadsStockistsAndSchemes() {
        // 5271 takes the other branch: stockists and schemes are filled and brands stay empty.
        MainActivity main = AppDriver.signIn("5271", "mr5271");

        AppDatabase room = AppDatabase.getInstance(main);
        assertFalse(room.getStockistDao().getStockistList().isEmpty());
        assertFalse(room.getItemSchemeDao().getItemSchemeList().isEmpty());
        assertTrue(room.getBrandDao().getBrandList().isEmpty());
    }

    @Test
    public void divisionGroupTwoSignInShowsThePremiumCounterTotals() {
        AppDriver.signIn("5271", "mr5271");
        // The server's counter of 5271 for NOV 2021, the month the app asks: average sales 5000, achieved 1200.
        assertTrue(AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.potential_premium_counter) != null, 10000));
        // The counters are shown as decimals, so 5000 reads "5000.0".
        Dialog premium = ShadowDialog.getLatestDialog();
        assertEquals("5000.0", ((TextView) premium.findViewById(R.id.potential_premium_counter)).getText().toString());
        assertEquals("1200.0", ((TextView) premium.findViewById(R.id.achievement_premium_counter)).getText().toString());
    }

    @Test
    public void signInRefusesEmptyFieldsAndWrongPassword() {
        // setup() drives the activity through create, start and resume, so its views are ready to
        // click.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppDriver.click(login, R.id.fragment_login_btn_submit);
        assertEquals("Please enter User Id.", AppDriver.dialogMessage());
        AppDriver.type(login, R.id.fragment_login_ed_userid, "5263");
        AppDriver.click(login, R.id.fragment_login_btn_submit);
        assertEquals("Please enter Password.", AppDriver.dialogMessage());

        AppDriver.type(login, R.id.fragment_login_ed_password, "mr5264");
        AppDriver.click(login, R.id.fragment_login_btn_submit);
        // A wrong password shows the message within 10 s, starts no activity and leaves tblLogin
        // empty.
        assertTrue(AppDriver.idleUntil(() -> "Wrong user id or password.".equals(AppDriver.dialogMessage()), 10000));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, rows("tblLogin"));
    }

    @Test
    public void offlineSignInNeedsAnEarlierSignIn() {
        // With no network and no earlier sign-in there is nothing local to check, so sign-in is
        // refused with the no-connection message.
        offline(true);
        LoginActivity login = submit("5263", "mr5263");
        assertEquals(login.getString(R.string.internet_connection_not_found), AppDriver.dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());

        offline(false);
        AppDriver.signIn("5263", "mr5263");
        offline(true);
        // After one online sign-in, offline sign-in checks the password against local data:
        // "wrong1" opens nothing and the right one opens MainActivity.
        assertNull(shadowOf(submit("5263", "wrong1")).getNextStartedActivity());
        MainActivity main = AppDriver.follow(submit("5263", "mr5263"), MainActivity.class, 5000);
        assertEquals("Welcome : Ravi Kumar (5263)", AppDriver.text(main, R.id.activity_main_2_txt_code));
    }

    /** The connection drops as sign-in fetches the performance types: the retry message shows on the sign-in screen (an application window has no token). */
    @Test
    public void signInLosingTheConnectionAtThePerformanceTypes() {
        // Every AsyncTask passes through this executor. Once tblPitem has rows the server is
        // stopped, so later downloads in the sign-in chain fail.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            if (rows("tblPitem") > 0) {
                StubServer.stop();
            }
            // The task itself still runs on the normal thread pool.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        });
        try {
            LoginActivity login = submit("5263", "mr5263");
            assertTrue(AppDriver.idleUntil(() -> "Please try again later.".equals(AppDriver.dialogMessage()), 60000));
            // The retry alert's context wraps the LoginActivity itself.
            assertSame(login, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
        } finally {
            // In finally, so the default executor is restored even when an assertion fails and
            // other tests are not affected.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    @Test
    public void ssoSignInThroughTheBrowser() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppDriver.click(login, R.id.one_login_btn_submit);
        // The SSO button starts a VIEW intent for the browser, whose data is the provider's
        // authorize URL.
        Intent browse = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());

        // The browser: the provider signs the user in and redirects to the app's scheme with a code.
        HttpURLConnection auth = (HttpURLConnection) new URL(browse.getDataString() + "&login_hint=5263").openConnection();
        // Redirects are not followed, so the 302 status and the Location header can be read
        // directly.
        auth.setInstanceFollowRedirects(false);
        assertEquals(302, auth.getResponseCode());
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(auth.getHeaderField("Location")));
        redirect.addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving the redirect through the package manager checks that the manifest routes the
        // app's scheme to LoginActivity.
        ResolveInfo target = login.getPackageManager().resolveActivity(redirect, 0);
        assertEquals(LoginActivity.class.getName(), target.activityInfo.name);
        redirect.setClassName(login, target.activityInfo.name);

        // A new LoginActivity, started with the redirect intent, finishes the sign-in from the
        // code.
        LoginActivity back = Robolectric.buildActivity(LoginActivity.class, redirect).setup().get();
        MainActivity main = AppDriver.follow(back, MainActivity.class, 60000);
        assertEquals("Welcome : Ravi Kumar (5263)", AppDriver.text(main, R.id.activity_main_2_txt_code));
        // Exactly one server token row exists for 5263 after the exchange.
        assertEquals(1, count("ssoTokens", "STAFFCODE", "5263"));
        assertEquals("5263", AppDriver.text(back, R.id.fragment_login_ed_userid));
    }

    /** A Hindi name makes the id token's URL-safe Base64 hold '-' or '_'; the sign-in still goes through. */
    @Test
    public void ssoSignInWithAHindiName() throws Exception {
        // The live server row is changed, so the id token carries the Hindi name.
        row("staff", "STAFFCODE", "5263").put("STAFFNAME", "रवि कुमार");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppDriver.click(login, R.id.one_login_btn_submit);
        HttpURLConnection auth = (HttpURLConnection) new URL(shadowOf(login).getNextStartedActivity().getDataString()
                + "&login_hint=5263").openConnection();
        auth.setInstanceFollowRedirects(false);
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(auth.getHeaderField("Location")));
        // Set explicitly here; the previous test already checks the manifest routing.
        redirect.setClass(login, LoginActivity.class);

        MainActivity main = AppDriver.follow(Robolectric.buildActivity(LoginActivity.class, redirect).setup().get(),
                MainActivity.class, 60000);
        assertEquals("Welcome : रवि कुमार (5263)", AppDriver.text(main, R.id.activity_main_2_txt_code));
    }

    @Test
    public void secondSignInKeepsTheDownloadedItemMaster() {
        MainActivity main = AppDriver.signIn("5263", "mr5263");
        String qty = itemQty("S101");
        // The sample stock of S101 after the first sign-in.
        assertEquals("50", qty);
        AppDriver.click(main, R.id.custom_actionbar_imgview_profile);
        AppDriver.click(main, R.id.activity_main_2_txt_logout);
        AppDriver.follow(main, LoginActivity.class, 5000);

        // The item master (with the sample stock) is only fetched while it is empty: a new sign-in keeps it.
        for (Map<String, Object> stock : StubServer.table("stock")) {
            if ("5263".equals(stock.get("STAFFCODE")) && "S101".equals(stock.get("ITEMCODE"))) {
                // The server's quantity changes to 80, yet the check below expects the first value
                // to stay.
                stock.put("QTY", "80");
            }
        }
        AppDriver.signIn("5263", "mr5263");
        assertEquals(qty, itemQty("S101"));
    }

    @Test
    public void refreshMasterDataFromSettings() {
        MainActivity main = AppDriver.signIn("5263", "mr5263");
        // Counts taken before the refresh, and a ninth TP reason added on the server.
        int brands = AppDatabase.getInstance(main).getBrandDao().getBrandList().size();
        int remarks = rows("tblRemarks"), potential = rows("tblPotential");
        Map<String, Object> reason = new HashMap<>();
        reason.put("REASONCODE", "9");
        reason.put("REASON", "Meeting at head office");
        StubServer.table("tpReasons").add(reason);

        // The fifth dashboard button leads to the screen that holds the update-data button.
        AppDriver.click(main, R.id.fragment_dashboard_imgbtn_menu_dashboard5);
        AppDriver.click(main, R.id.fragment_settings_btn_update_data);
        assertTrue(AppDriver.idleUntil(() -> "Update Data Successfully".equals(AppDriver.dialogMessage()), 60000));
        // The refresh reloads TP reasons, item and party masters and keeps one login row. Brand,
        // remark and potential counts stay as they were.
        assertEquals(count("tpReasons", null, null), rows("tblChangeTpReason"));
        assertTrue(rows("tblItemDcrMaster") > 0 && rows("tblPartyDcrMaster") > 0 && rows("tblLogin") == 1);
        assertEquals(brands, AppDatabase.getInstance(main).getBrandDao().getBrandList().size());
        assertEquals(remarks, rows("tblRemarks"));
        assertEquals(potential, rows("tblPotential"));

        // Offline, the refresh is refused and the TP reason count does not change.
        offline(true);
        AppDriver.click(main, R.id.fragment_settings_btn_update_data);
        assertEquals("Please Check Internet Connection", AppDriver.dialogMessage());
        assertEquals(count("tpReasons", null, null), rows("tblChangeTpReason"));
    }

    @Test
    public void reloadingTheMonthReplacesTheHolidays() {
        MainActivity main = AppDriver.signIn("5263", "mr5263");
        // Opening the month screen and submitting reloads the month; an unchanged holiday count
        // shows the reload replaces holidays instead of appending.
        int holidays = rows("tblHolidayMaster");
        assertTrue(holidays > 0);
        AppDriver.click(main, R.id.fragment_dashboard_imgbtn_menu_dashboard1);
        DcrMonthWiseDcrActivity month = AppDriver.follow(main, DcrMonthWiseDcrActivity.class, 5000);
        AppDriver.idleUntil(() -> rows("tblMonthDcrMaster") > 0, 10000);
        AppDriver.settle(1000);

        AppDriver.click(month, R.id.submit_btn);
        AppDriver.settle(3000);
        assertEquals(holidays, rows("tblHolidayMaster"));
    }

    @Test
    public void changePasswordThenSignInWithIt() {
        MainActivity main = AppDriver.signIn("5263", "mr5263");
        AppDriver.click(main, R.id.custom_actionbar_imgview_profile);
        AppDriver.click(main, R.id.activity_main_2_txt_change_password);
        changePassword(main, "mr5263", "abc123", "abc123");

        // A saved password change sends the app back to the sign-in screen, and the server row
        // holds the new password.
        AppDriver.follow(main, LoginActivity.class, 10000);
        assertEquals("abc123", row("staff", "STAFFCODE", "5263").get("PASSWD"));
        AppDriver.signIn("5263", "abc123");
    }

    @Test
    public void changePasswordRules() {
        MainActivity main = AppDriver.signIn("5263", "mr5263");
        AppDriver.click(main, R.id.custom_actionbar_imgview_profile);
        AppDriver.click(main, R.id.activity_main_2_txt_change_password);
        // Each case is current, new, confirm and the expected message, and each breaks one rule:
        // wrong current password, 4 characters against the 6 minimum, letters only, and a confirm
        // that differs.
        String[][] cases = {
                {"mr0000", "abc123", "abc123", "Current password does not match."},
                {"mr5263", "ab12", "ab12", "Password should be between 6 To 20 Character."},
                {"mr5263", "abcdefg", "abcdefg", "One Letter and One numeric is mandatory."},
                {"mr5263", "abc123", "abc124", "New Password and Confirm Password does not match."}};
        for (String[] c : cases) {
            changePassword(main, c[0], c[1], c[2]);
            assertEquals(c[3], AppDriver.dialogMessage());
        }
        AppDriver.settle(500);
        // None of the cases starts an activity or changes the server's password.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("mr5263", row("staff", "STAFFCODE", "5263").get("PASSWD"));
    }

    @Test
    public void logOutRefusedWhileOfflineDcrsWait() {
        MainActivity main = AppDriver.signIn("5263", "mr5263");
        AppDriver.click(main, R.id.fragment_dashboard_imgbtn_menu_dashboard1);
        AppDriver.follow(main, DcrMonthWiseDcrActivity.class, 5000);
        AppDriver.idleUntil(() -> rows("tblMonthDcrMaster") > 0, 10000);
        AppDriver.settle(1000);
        // A DCR saved offline has status 10; the month screen counts them when it opens.
        app().getDatabaseHelper().updateMonthlyDcrStatus(app().getDatabaseHelper().getMonthWiseDcrList().get(0).getDcrDate(), 10);
        // The month screen is reopened so it counts the status-10 DCR.
        AppDriver.click(main, R.id.fragment_dashboard_imgbtn_menu_dashboard1);
        AppDriver.follow(main, DcrMonthWiseDcrActivity.class, 5000);

        AppDriver.click(main, R.id.custom_actionbar_imgview_profile);
        AppDriver.click(main, R.id.activity_main_2_txt_logout);
        assertEquals("You have unsynched dcr,So please synch before logout otherwise your dcr will be deleted.",
                AppDriver.dialogMessage());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The staff code is still 5263, so the user remains signed in.
        assertEquals("5263", app().getStaffCode());
    }

    @Test
    public void logOutReturnsToSignIn() {
        MainActivity main = AppDriver.signIn("5263", "mr5263");
        AppDriver.click(main, R.id.custom_actionbar_imgview_profile);
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_main_2_linear_profile).getVisibility());
        AppDriver.click(main, R.id.activity_main_2_txt_logout);

        AppDriver.follow(main, LoginActivity.class, 5000);
        assertTrue(main.isFinishing());
        // Logout resets the staff code to "0" and marks the login row inactive.
        assertEquals("0", app().getStaffCode());
        assertEquals(0, (int) DatabaseUtils.longForQuery(app().getDatabaseHelper().getReadableDatabase(),
                "SELECT isActive FROM tblLogin WHERE Staff_Code='5263'", null));
    }

    @Test
    public void checkForAnAppUpdate() {
        MainActivity main = AppDriver.signIn("5263", "mr5263");
        AppDriver.click(main, R.id.update_app_version);
        // The server version matches the app's, so no update is offered, and OK starts nothing.
        assertEquals("Update Not Available.", AppDriver.dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(main).getNextStartedActivity());

        // A new version is published; the sign-in offers it, "Later" goes on to the main screen.
        row("settings", "VERSION", "1.0").put("VERSION", "1.1");
        // A new sign-in now checks the version and shows the offer before opening the main screen.
        LoginActivity login = submit("5263", "mr5263");
        assertTrue(AppDriver.idleUntil(() -> "New version update is available.".equals(AppDriver.dialogMessage()), 10000));
        press(DialogInterface.BUTTON_NEGATIVE);
        main = AppDriver.follow(login, MainActivity.class, 60000);

        AppDriver.click(main, R.id.update_app_version);
        assertEquals("You Want To Update ?", AppDriver.dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // The update button on the main screen opens the Play Store web page.
        assertEquals("https://play.google.com/store/apps/details?id=com.talnevo",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void requiredUpdateBlocksSignIn() {
        row("settings", "VERSION", "1.0").put("VERSION", "1.1");
        row("settings", "REQUIRED", "0").put("REQUIRED", "1");
        LoginActivity login = submit("5263", "mr5263");
        assertTrue(AppDriver.idleUntil(() -> "New version update is available.".equals(AppDriver.dialogMessage()), 10000));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.talnevo", shadowOf(login).getNextStartedActivity().getDataString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("0", app().getStaffCode());
    }

    @Test
    public void notificationsAndUpcomingBirthdays() {
        MainActivity main = AppDriver.signIn("5263", "mr5263");
        AppDriver.click(main, R.id.custom_actionbar_imgview_notification);
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_main_2_linear_notification).getVisibility());
        AppDriver.click(main, R.id.activity_main_2_txt_personal_notification);
        Dialog notes = ShadowDialog.getLatestDialog();
        assertTrue(notes.isShowing());
        // The personal notification dialog shows, and its fourth notification view exists.
        assertNotNull(notes.findViewById(R.id.dialog_notification_txt_notification4));

        // The server's doctors of this MR: Rohan Gupta's wedding anniversary and Asha Kulkarni's and
        // Farah Khan's birthdays fall in the coming week.
        AppDriver.click(main, R.id.custom_actionbar_imgview_notification);
        AppDriver.click(main, R.id.activity_main_2_txt_reminder);
        Dialog reminder = ShadowDialog.getLatestDialog();
        ListView list = reminder.findViewById(R.id.dialog_reminder_lstview_reminder);
        // The reminder list starts with anniversaries (one row); the birthday button switches it
        // to the two birthdays, with Asha Kulkarni first.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Marriage Anniversary of Rohan Gupta(9822000002) on date " + dayOf("D1002", "DOM"), reminderLine(list));
        reminder.findViewById(R.id.dialog_reminder_btn_birthday).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Birthday of Asha Kulkarni(9822000001) on date " + dayOf("D1001", "DOB"), reminderLine(list));
    }

    // ---- helpers

    private static MankindApplication app() {
        return (MankindApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * queryNumEntries counts every row of the local table.
     */
    private static int rows(String table) {
        return (int) DatabaseUtils.queryNumEntries(app().getDatabaseHelper().getReadableDatabase(), table);
    }

    /**
     * Asserts that the code occurs exactly once in tblItemDcrMaster and returns its QTY as text.
     */
    private static String itemQty(String itemCode) {
        SQLiteDatabase db = app().getDatabaseHelper().getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT QTY FROM tblItemDcrMaster WHERE ITEMCODE=?", new String[]{itemCode})) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /**
     * Compares through String.valueOf, so numeric values match their text form. It returns the
     * server's live map, so put changes server data, and it throws AssertionError when no row
     * matches.
     */
    private static Map<String, Object> row(String table, String key, String value) {
        for (Map<String, Object> r : StubServer.table(table)) {
            if (value.equals(String.valueOf(r.get(key)))) {
                return r;
            }
        }
        throw new AssertionError("no " + table + " row with " + key + "=" + value);
    }

    /**
     * A null key counts all rows of the server table; otherwise only the rows whose key column
     * equals value.
     */
    private static int count(String table, String key, String value) {
        List<Map<String, Object>> rows = StubServer.table(table);
        return key == null ? rows.size() : (int) rows.stream().filter(r -> value.equals(String.valueOf(r.get(key)))).count();
    }

    /**
     * Clicks a button of the most recent alert dialog and lets 50 ms of posted work run.
     */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppDriver.settle(50);
    }

    /** The day and month (dd-Mmm) of a date of the server's party. */
    private static String dayOf(String partyCode, String column) {
        // Takes the first six characters of the stored date.
        return String.valueOf(row("parties", "PARTYCODE", partyCode).get(column)).substring(0, 6);
    }

    private static String reminderLine(ListView list) {
        TextView t = list.getAdapter().getView(0, null, list).findViewById(R.id.row_reminder_txt_reminder);
        return t.getText().toString();
    }

    /**
     * The network saved by offline(true) and put back by offline(false); it is still null if
     * offline(false) runs first.
     */
    private NetworkInfo network;

    private void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (off) {
            network = cm.getActiveNetworkInfo();
        }
        // A null active network is how the app sees no connection.
        shadowOf(cm).setActiveNetworkInfo(off ? null : network);
    }

    /** Types the user and password on a new sign-in screen and taps Login. */
    private static LoginActivity submit(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppDriver.type(login, R.id.fragment_login_ed_userid, user);
        AppDriver.type(login, R.id.fragment_login_ed_password, password);
        AppDriver.click(login, R.id.fragment_login_btn_submit);
        return login;
    }

    /**
     * Fills the three password fields and taps save; the caller waits for any dialog.
     */
    private static void changePassword(MainActivity main, String current, String next, String confirm) {
        AppDriver.type(main, R.id.fragment_change_password_ed_current_password, current);
        AppDriver.type(main, R.id.fragment_change_password_ed_new_password, next);
        AppDriver.type(main, R.id.fragment_change_password_ed_confirm_password, confirm);
        AppDriver.click(main, R.id.fragment_change_password_imgbtn_save_next);
    }

    /** The whole-hour offset from UTC at which the local clock now shows the given hour. */
    static int offsetForHour(int hour) {
        // Java's % keeps the sign of a negative operand, hence the + 24 before the second % 24.
        // For hour 14 with a UTC hour of 20: (14 - 20) % 24 = -6, + 24 = 18, % 24 = 18.
        int off = ((hour - java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour()) % 24 + 24) % 24;
        // Results above 12 wrap to negative, so 18 becomes -6 and setUp formats "GMT-06:00"; the
        // result lies in -11..12.
        return off > 12 ? off - 24 : off;
    }
}
