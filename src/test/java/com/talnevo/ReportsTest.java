/*
 * Each test seeds the stub server's tables with maps built by `map`, signs in as an MR or a
 * manager, and opens the reports menu from drawer row 4 or dashboard tile 3. `open` picks a report
 * by its title in that menu's alert dialog. The test then taps the report's submit button and
 * waits for the list adapter to fill. Rows are flattened to text by `listText` and `viewText` and
 * matched by substring. Two tests catch a report's background fetch by swapping the `AsyncTask`
 * executor, then run the fetch after leaving the screen and stopping the server.
 */
package com.talnevo;

import static com.talnevo.AppDriver.click;
import static com.talnevo.AppDriver.follow;
import static com.talnevo.AppDriver.idleUntil;
import static com.talnevo.AppDriver.settle;
import static com.talnevo.AppDriver.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.fragment.DashboardFragment;
import com.talnevo.fragment.DcrDetailReportFragment;
import com.talnevo.fragment.DcrSelectionDetailReportFragment;
import com.talnevo.fragment.DcrSummaryReportFragment;
import com.talnevo.fragment.ExpenseAdjustmentReportFragment;
import com.talnevo.fragment.FragmentSalesOrderReport;
import com.talnevo.fragment.StaffListUnderManagerFragment;
import com.talnevo.stubserver.StubServer;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The reports menu (drawer row 4, dashboard tile 3): each report from the server's data for the period chosen. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * Read once when the class loads, so the seeded dates and the expected strings use the same
     * day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Before
    public void setUp() {
        StubServer.start();
    }

    /** The MR's DCR summary of this month: the synced day with its calls and samples, and the month's totals. */
    @Test
    public void dcrSummaryOfTheMonth() {
        // The day is seeded before sign-in, so the server already holds it when the report asks.
        syncedDay("5263");
        MainActivity main = signIn("5263", "mr5263");
        main.onNavigationDrawerItemSelected(4);
        DcrSummaryReportFragment report = open(main, "DCR Summary Report", DcrSummaryReportFragment.class);
        tap(report, R.id.fragment_dcr_summary_report_btn_submit);
        idleUntil(() -> report.getView().findViewById(R.id.fragment_dcr_summary_report_linear_summary).getVisibility() == View.VISIBLE, 10000);
        String rows = listText(report.getView().findViewById(R.id.fragment_dcr_summary_report_lstview_dcr_summary));
        // The flattened rows are passed as the assertion message, so a failure prints what the
        // list showed.
        assertTrue(rows, rows.contains(dd(TODAY)) && rows.contains("FIELD WORK"));
        assertEquals("1", text(report, R.id.fragment_dcr_summary_report_txt_prodcall));
        // 5 is the `QTY` of the one sample item given to the one doctor that `syncedDay` seeds.
        assertEquals("5", text(report, R.id.fragment_dcr_summary_report_txt_sample_qty));
    }

    /** The manager, from dashboard tile 3, reads the day of an MR of his team: the doctor called on and the samples given. */
    @Test
    public void dcrDetailOfATeamMember() {
        syncedDay("5263");
        MainActivity main = signIn("7515", "mgr7515");
        click(main, R.id.fragment_dashboard_imgbtn_menu_dashboard3);
        DcrSelectionDetailReportFragment choose = open(main, "DCR Detail Report", DcrSelectionDetailReportFragment.class);
        // Gives the selection screen time to fill in the default employee, which is the signed-in
        // manager himself.
        settle(500);
        assertEquals("Suresh Nair", text(choose, R.id.selected_under_employee_name));
        tap(choose, R.id.rel_select_under_employee);
        ListView staff = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
        // Builds each staff row and clicks every row whose text starts with the name. Because
        // `viewText` puts each `TextView`'s text first, the name must be the row's first text.
        for (int i = 0; i < staff.getAdapter().getCount(); i++) {
            if (viewText(staff.getAdapter().getView(i, null, staff)).startsWith("Ravi Kumar")) {
                staff.performItemClick(null, i, i);
            }
        }
        // The chosen employee is shown as name, headquarters and division joined by dashes.
        assertEquals("Ravi Kumar-(Pune)-GEN", text(choose, R.id.selected_under_employee_name));
        tap(choose, R.id.submit_detail_report_select);
        DcrDetailReportFragment detail = (DcrDetailReportFragment) frag(main);
        ListView calls = detail.getView().findViewById(R.id.fragment_dcr_detail_report_lstview);
        idleUntil(() -> calls.getAdapter().getCount() > 0, 10000);
        String rows = listText(calls);
        assertTrue(rows, rows.contains("Asha Kulkarni") && rows.contains("Cardimax 10mg Sample"));
        assertEquals(View.GONE, detail.getView().findViewById(R.id.fragment_dcr_detail_report_txt_no_record).getVisibility());
    }

    /** With no connection the manager's team can't be fetched: the employee picker opens empty and his own name stays. */
    @Test
    public void employeePickerWithoutTheTeamList() {
        MainActivity main = signIn("7515", "mgr7515");
        // No network is set only after sign-in, so sign-in still works and only the team fetch
        // finds no connection.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(main, R.id.fragment_dashboard_imgbtn_menu_dashboard3);
        DcrSelectionDetailReportFragment choose = open(main, "DCR Detail Report", DcrSelectionDetailReportFragment.class);
        tap(choose, R.id.rel_select_under_employee);
        ListView staff = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
        assertEquals(0, staff.getAdapter().getCount());
        assertEquals("Suresh Nair", text(choose, R.id.selected_under_employee_name));
    }

    /** The manager leaves the work-day screen while his team is fetched, and the fetch then fails: the dashboard stays. */
    @Test
    public void leavingTheWorkDayScreenBeforeTheTeamFetchFails() throws Exception {
        MainActivity main = signIn("7515", "mgr7515");
        List<Runnable> loads = new ArrayList<>();
        // Background work is queued into `loads` instead of being run, so the fetch started by
        // opening the screen waits until `leaveThenFail` runs it.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        click(main, R.id.fragment_dashboard_imgbtn_menu_dashboard3);
        open(main, "DCR Detail Report", DcrSelectionDetailReportFragment.class);
        leaveThenFail(main, loads);
    }

    /** The MR leaves the detail report while it is fetched, and the fetch then fails: the dashboard stays. */
    @Test
    public void leavingTheDcrDetailBeforeItsFetchFails() throws Exception {
        MainActivity main = signIn("5263", "mr5263");
        main.onNavigationDrawerItemSelected(4);
        DcrSelectionDetailReportFragment choose = open(main, "DCR Detail Report", DcrSelectionDetailReportFragment.class);
        List<Runnable> loads = new ArrayList<>();
        // The executor is swapped only now, so the fetches made while opening the screen run
        // normally and only the submit's fetch is held.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        tap(choose, R.id.submit_detail_report_select);
        leaveThenFail(main, loads);
    }

    /** The MR's orders, and the items of the one he opens. */
    @Test
    public void salesOrderReportOpensAnOrder() {
        // Two item lines under the same transaction number 5001 make up one order of two items.
        order("5001", "P101", "10");
        order("5001", "P102", "4");
        MainActivity main = signIn("5263", "mr5263");
        main.onNavigationDrawerItemSelected(4);
        FragmentSalesOrderReport report = open(main, "Sales Order Report", FragmentSalesOrderReport.class);
        ListView orders = report.getView().findViewById(R.id.sales_report_list_view);
        idleUntil(() -> orders.getAdapter() != null, 10000);
        assertTrue(listText(orders).contains("5001"));
        // Opens the first order row, which starts the order-items activity.
        orders.performItemClick(null, 0, 0);
        SalesOrderReportitemActivity items = follow(main, SalesOrderReportitemActivity.class, 5000);
        assertEquals("Order No:- 5001 (" + dd(TODAY) + ")", AppDriver.text(items, R.id.header_text_view_sales_report_item));
        String lines = listText(items.findViewById(R.id.sales_report_items_list_view));
        assertTrue(lines, lines.contains("Cardimax 10mg Tab") && lines.contains("Glucofit 500 Tab"));
    }

    /** The MR's expense adjustment of the month: what the manager passed against what was claimed. */
    @Test
    public void expenseAdjustmentOfTheMonth() {
        // Claimed TA 100 and DA 150 make 250 charged; the manager's TA 80 and DA 150 make 230
        // passed. The TA line differs by 20, which the list shows.
        Map<String, Object> daily = map("CLAIMTA", "100", "CLAIMDA", "150", "MGRTA", "80", "MGRDA", "150");
        StubServer.table("expenses").add(map("STAFFCODE", "5263", "MONTH", String.valueOf(TODAY.getMonthValue()),
                "YEAR", String.valueOf(TODAY.getYear()), "STATUS", "6",
                "DOC", map("dailyexp", new ArrayList<>(List.of(daily)), "monthexp", new ArrayList<>())));
        MainActivity main = signIn("5263", "mr5263");
        main.onNavigationDrawerItemSelected(4);
        ExpenseAdjustmentReportFragment report = open(main, "Expense Adjustment Report", ExpenseAdjustmentReportFragment.class);
        tap(report, R.id.fragment_expense_adjustment_report_btn_submit);
        ListView rows = report.getView().findViewById(R.id.fragment_expense_adjustment_report_lstview);
        idleUntil(() -> rows.getAdapter() != null, 10000);
        String text = listText(rows);
        assertTrue(text, text.contains("TA") && text.contains("20"));
        assertEquals("250", text(report, R.id.fragment_expense_adjustment_report_txt_amt_charged));
        assertEquals("230", text(report, R.id.fragment_expense_adjustment_report_txt_amt_passed));
    }

    /** The signed-in manager's list of the staff under him (his own, not 7515's). */
    @Test
    public void staffUnderTheManager() {
        // Signed in as 7516, whose team holds Priya More; Ravi Kumar, seen in 7515's team above,
        // must not appear.
        MainActivity main = signIn("7516", "mgr7516");
        main.onNavigationDrawerItemSelected(4);
        StaffListUnderManagerFragment list = open(main, "List of Staff", StaffListUnderManagerFragment.class);
        ListView staff = list.getView().findViewById(R.id.list_of_staff);
        idleUntil(() -> staff.getAdapter() != null, 10000);
        String names = listText(staff);
        assertTrue(names, names.contains("Priya More"));
        assertTrue(names, !names.contains("Ravi Kumar"));
    }

    // ---- driving

    /** Picks a report in the reports menu and returns the screen it opens. */
    private static <T extends Fragment> T open(MainActivity main, String report, Class<T> cls) {
        // The menu is the latest alert dialog, the one raised by the drawer row or dashboard tile
        // just selected.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Matches the menu item's text exactly against the report title.
            if (report.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                shadowOf(menu).clickOnItem(i);
                // The new fragment replaces the one in the container only after the looper runs,
                // so this waits for an instance of the expected class.
                idleUntil(() -> cls.isInstance(frag(main)), 5000);
                return cls.cast(frag(main));
            }
        }
        // Fails the test when the menu has no item with that title.
        throw new AssertionError("no report " + report);
    }

    /** Holds the screen's fetch, goes back to the dashboard, then lets the fetch run with the server gone. */
    private static void leaveThenFail(MainActivity main, List<Runnable> loads) throws InterruptedException {
        // Waits until the screen's fetch has been queued instead of run.
        assertTrue(idleUntil(() -> !loads.isEmpty(), 5000));
        // Puts back the default executor, so later background work runs normally.
        ShadowPausedAsyncTask.overrideExecutor(null);
        main.backToDashboard(null);
        settle(200);
        // With the server stopped, the held fetch cannot reach it and fails.
        StubServer.stop();
        // Runs the held fetch on its own thread and joins it, so it has failed before the looper
        // is settled. Its result, posted back to the main thread, then arrives after the screen
        // has already been left.
        Thread load = new Thread(loads.get(0));
        load.start();
        load.join();
        settle(500);
        // The late failure must not have taken the app away from the dashboard.
        assertTrue(frag(main) instanceof DashboardFragment);
    }

    /**
     * The fragment currently shown in the main container, or null if there is none.
     */
    private static Fragment frag(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Clicks a view inside the fragment, then settles 200 so the click's posted work runs.
     */
    private static void tap(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        settle(200);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /**
     * `getView(i, null, list)` builds a new row for every adapter position, including rows that
     * are off screen. Each row's text ends with a newline.
     */
    private static String listText(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(viewText(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return sb.toString();
    }

    /**
     * Walks the view tree depth first. Each `TextView`, buttons included, adds its text followed
     * by "|"; other views that are not groups add nothing.
     */
    private static String viewText(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(viewText(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    // ---- server

    private static String dd(LocalDate d) {
        // Formats in the server's date style: two-digit day, English month abbreviation and
        // four-digit year, joined by dashes. The whole string is upper-cased, so "Mar" becomes
        // "MAR".
        return d.format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)).toUpperCase(Locale.ROOT);
    }

    private static void order(String transNo, String item, String qty) {
        // `T_CODE` is one more than the current row count, so the seeded rows are numbered 1, 2
        // and so on in the order they are added.
        StubServer.table("salesOrders").add(map("T_CODE", String.valueOf(StubServer.table("salesOrders").size() + 1),
                "TRANS_NO", transNo, "STAFF_CODE", "5263", "ORDER_DATE", dd(TODAY), "PLANT_CODE", "PL01", "STOCKIST_CODE", "K01",
                "REF_NO", "R1", "ITEM_CODE", item, "QTY", qty, "ORDER_STTS", "Pending"));
    }

    /** Today as the server keeps a synced day: field work in Shivaji Nagar, Dr. Asha Kulkarni given 5 samples. */
    private static void syncedDay(String staffCode) {
        // One party visited, with one item line of quantity 5; this quantity is what the summary
        // report totals.
        Map<String, Object> party = map("PARTYCODE", "D1001", "PARTYTYPE", "1",
                "item", new ArrayList<>(List.of(map("ITEMCODE", "S101", "ITEMTYPE", "3", "QTY", 5))));
        // The date is set both on the row, where the server looks the day up, and inside the day's
        // own document.
        StubServer.table("dcrDays").add(map("STAFFCODE", staffCode, "DCRDATE", dd(TODAY), "DAY", map("DCRDATE", dd(TODAY),
                "ACTCODE", "12", "ACTNAME", "FIELD WORK", "HQTYPE", "HQ", "FROMHQNAME", "Pune",
                "party", new ArrayList<>(List.of(party)), "jointStaff", new ArrayList<>())));
    }

    /**
     * Takes alternating keys and values. An odd number of arguments throws
     * `ArrayIndexOutOfBoundsException`, and a key that is not a `String` throws
     * `ClassCastException`.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        // A `LinkedHashMap` keeps the keys in the order they were given.
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }
}
