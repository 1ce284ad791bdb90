/*
 * Drives the expense screens end to end under Robolectric. Each test first writes server-side rows
 * through StubServer, then signs in through AppDriver and clicks and types its way through the
 * activities or the older fragments. It ends by reading the stored statement back from the stub's
 * expenses table to check amounts and STATUS. The private helpers chain these steps: syncedDcrDay
 * and syncedDcrMonth arrange synced DCR days, mrConfirmsOwnExpense takes MR 5263's month to the
 * confirmed state, and openMemberExpense opens that month in manager 7515's approval screen. Every
 * asynchronous step is waited on with idleUntil and a timeout, and each wait is asserted, so a
 * timeout fails the test at that step.
 */
package com.talnevo;

import static android.os.Looper.getMainLooper;
import static com.talnevo.AppDriver.click;
import static com.talnevo.AppDriver.follow;
import static com.talnevo.AppDriver.idleUntil;
import static com.talnevo.AppDriver.text;
import static com.talnevo.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.talnevo.fragment.ApproveExpenseFragment;
import com.talnevo.fragment.ExpenseDetailFragment;
import com.talnevo.stubserver.StubServer;
import com.talnevo.util.Util;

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

/** Expenses: the MR's monthly statement, the manager's approval, the older fragment flow. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseTest {

    @Before
    public void setUp() {
        // Runs before every test. The arrangement helpers below add rows to StubServer tables, so
        // each test must add its rows after this call.
        StubServer.start();
    }

    @Test
    public void mrGeneratesEditsAndConfirmsMonthlyExpense() {
        // A single synced day on the first of this month, which is why the day list below is
        // expected to hold exactly one row.
        syncedDcrDay("5263", LocalDate.now().withDayOfMonth(1), "EX", 40);
        MainActivity main = AppDriver.signIn("5263", "mr5263");

        // The dashboard menu button opens ExpenseActivity. follow waits up to 5000 ms for the
        // activity started from main and returns it.
        click(main, R.id.fragment_dashboard_imgbtn_menu_dashboard2);
        ExpenseActivity exp = follow(main, ExpenseActivity.class, 5000);
        // With a synced DCR but no expense yet, the status reads "DCR Confirmed". Generating moves
        // it to "Generated".
        assertTrue(idleUntil(() -> text(exp, R.id.expense_status_txt).equals("Expense Status: DCR Confirmed"), 10000));
        click(exp, R.id.generate_expense_btn);
        assertTrue(idleUntil(() -> text(exp, R.id.expense_status_txt).equals("Expense Status: Generated"), 10000));

        // the day: Ex-HQ, 40 km at 2.5 = TA 100, DA 250; the MR claims TA 120 with a remark
        ListView days = exp.findViewById(R.id.list_of_month_expense_data);
        assertEquals(1, days.getAdapter().getCount());
        // Builds row 0 through the adapter instead of finding it in the laid-out list, then clicks
        // that row's background view to open the day editor.
        days.getAdapter().getView(0, null, days).findViewById(R.id.month_dcr_data_background).performClick();
        ExpenseEditActivity edit = follow(exp, ExpenseEditActivity.class, 5000);
        // The editor shows the computed TA before any claim is typed.
        assertEquals("100", text(edit, R.id.existing_ta_amount));
        type(edit, R.id.exp_ed_ta, "120");
        type(edit, R.id.exp_ed_ta_remarks, "toll charges");
        click(edit, R.id.done_btn_exp);
        // Done closes the editor only when validation passes. Here the changed TA has a remark, so
        // it finishes.
        assertTrue(edit.isFinishing());

        // the first monthly item (Mobile Bill, 300) is claimed at 350
        click(exp, R.id.monthly_expense_btn);
        EditMonthlyExpenseActivity monthly = follow(exp, EditMonthlyExpenseActivity.class, 5000);
        ListView items = monthly.findViewById(R.id.listview_of_monthly_expenses);
        // Types into a freshly built row 0 of the monthly items list before Save and Next.
        type(items.getAdapter().getView(0, null, items), R.id.claimed_ed_monthly_expense, "350");
        click(monthly, R.id.save_and_next);

        click(exp, R.id.confirm_expense_btn);
        assertTrue(idleUntil(() -> text(exp, R.id.expense_status_txt).equals("Expense Status: Confirmed"), 10000));
        // Confirming hides the confirm button, so a confirmed month offers no second confirm.
        assertEquals(View.GONE, exp.findViewById(R.id.confirm_expense_btn).getVisibility());
        Map<String, Object> doc = statement("5263");
        // The stored statement's STATUS reads "4" once the MR has confirmed.
        assertEquals("4", doc.get("STATUS"));
        assertEquals("120", day(doc).get("CLAIMTA"));
        assertEquals("350", ((Map<?, ?>) ((List<?>) doc.get("monthexp")).get(0)).get("CLAIMAMT"));
        // The asserted totals fit the claims if CLAIMAMT sums the day and the items. 120 TA + 250
        // DA + 350 Mobile Bill leaves 350 for the remaining items, giving 1070.
        assertEquals("1070", doc.get("CLAIMAMT"));
    }

    @Test
    public void managerPassesAndApprovesTeamExpense() {
        // The manager's flow needs an MR statement already confirmed. openMemberExpense then
        // expects exactly that one in the list.
        mrConfirmsOwnExpense();
        EditApprovalExpenseStaffActivity member = openMemberExpense();

        // the manager passes TA 80 of the 100 claimed, and 250 of the Mobile Bill's 300
        ListView days = member.findViewById(R.id.list_of_month_expense_data);
        days.getAdapter().getView(0, null, days).findViewById(R.id.month_dcr_data_background).performClick();
        // Clicking a day in the member's screen opens the manager's day editor, whose TA field
        // holds the passed amount.
        ManagerExpenseEditActivity day = follow(member, ManagerExpenseEditActivity.class, 5000);
        type(day, R.id.exp_ed_ta, "80");
        type(day, R.id.exp_ed_ta_remarks, "toll not allowed");
        click(day, R.id.done_btn_exp);
        // A changed passed TA with the remark "toll not allowed" is accepted and closes the
        // editor.
        assertTrue(day.isFinishing());
        click(member, R.id.approve_monthly_expense_btn);
        MgrEditMonthlyExpenseActivity monthly = follow(member, MgrEditMonthlyExpenseActivity.class, 5000);
        ListView items = monthly.findViewById(R.id.listview_of_monthly_expenses);
        type(items.getAdapter().getView(0, null, items), R.id.passed_ed_monthly_expense, "250");
        click(monthly, R.id.save_and_next);

        click(member, R.id.approve_expense_btn);
        // Approval is awaited by the approve button going away, not by a status text.
        assertTrue(idleUntil(() -> member.findViewById(R.id.approve_expense_btn).getVisibility() == View.GONE, 10000));
        Map<String, Object> doc = statement("5263");
        // After manager approval the statement's STATUS reads "6".
        assertEquals("6", doc.get("STATUS"));
        assertEquals("80", day(doc).get("MGRTA"));
        // The same leftover of 350 as in the MR test gives the manager's total: 80 TA + 250 DA +
        // 250 Mobile Bill + 350 = 930.
        assertEquals("930", doc.get("MGRAMT"));

        // Signs the MR back in to check that the approval shows on the MR's own screen.
        MainActivity mr = AppDriver.signIn("5263", "mr5263");
        // Drawer item 2 opens ExpenseActivity, as the follow below checks.
        mr.onNavigationDrawerItemSelected(2);
        ExpenseActivity own = follow(mr, ExpenseActivity.class, 5000);
        assertTrue(idleUntil(() -> text(own, R.id.expense_status_txt).equals("Expense Status: Approved by Manager"), 10000));
    }

    @Test
    public void expenseScreenRules() {
        MainActivity main = AppDriver.signIn("5263", "mr5263");
        main.onNavigationDrawerItemSelected(2);
        ExpenseActivity exp = follow(main, ExpenseActivity.class, 5000);
        // no DCR synced this month: nothing to generate, only the errors
        assertTrue(idleUntil(() -> text(exp, R.id.expense_status_txt).equals("Expense Status: Incomplete Data"), 10000));
        // With no synced DCR the generate button stays hidden.
        assertEquals(View.GONE, exp.findViewById(R.id.generate_expense_btn).getVisibility());
        click(exp, R.id.show_error_expense_btn);
        // dialogMessage reads the message of the dialog that the error button opened.
        assertEquals("Incomplete Dcr Data", AppDriver.dialogMessage());

        // The DCR day is added after the screen has loaded. Submit makes the screen fetch again,
        // and only then does the generate button appear.
        syncedDcrDay("5263", LocalDate.now().withDayOfMonth(1), "EX", 40);
        click(exp, R.id.submit_btn);
        assertTrue(idleUntil(() -> exp.findViewById(R.id.generate_expense_btn).getVisibility() == View.VISIBLE, 10000));
        click(exp, R.id.generate_expense_btn);
        assertTrue(idleUntil(() -> exp.findViewById(R.id.confirm_expense_btn).getVisibility() == View.VISIBLE, 10000));
        // a changed claim needs its remark
        ListView days = exp.findViewById(R.id.list_of_month_expense_data);
        days.getAdapter().getView(0, null, days).findViewById(R.id.month_dcr_data_background).performClick();
        ExpenseEditActivity edit = follow(exp, ExpenseEditActivity.class, 5000);
        // Changes the claimed DA from 250 to 300 but gives no DA remark.
        type(edit, R.id.exp_ed_da, "300");
        click(edit, R.id.done_btn_exp);
        assertEquals("Please Enter Claimed DA Remarks", AppDriver.dialogMessage());
        // The failed validation leaves the editor open. finish closes it so the expense screen is
        // in front again for the confirm click.
        assertFalse(edit.isFinishing());
        edit.finish();

        // once confirmed, a day can no longer be changed
        click(exp, R.id.confirm_expense_btn);
        assertTrue(idleUntil(() -> text(exp, R.id.expense_status_txt).equals("Expense Status: Confirmed"), 10000));
        // CLAIMDA is still 250, so the rejected 300 was never stored.
        assertEquals("250", day(statement("5263")).get("CLAIMDA"));
        days.getAdapter().getView(0, null, days).findViewById(R.id.month_dcr_data_background).performClick();
        ExpenseEditActivity locked = follow(exp, ExpenseEditActivity.class, 5000);
        // Reopening a day after confirmation shows the editor without its done button and with the
        // TA field disabled.
        assertEquals(View.GONE, locked.findViewById(R.id.done_btn_exp).getVisibility());
        assertFalse(locked.findViewById(R.id.exp_ed_ta).isEnabled());
    }

    /** A month picked on an earlier visit is the month the reopened screen loads, not only its label. */
    @Test
    public void reopenedExpenseScreenLoadsTheMonthPickedBefore() {
        // Normalised to the first of the month so that adding or subtracting months cannot fail on
        // a short month.
        LocalDate now = LocalDate.now().withDayOfMonth(1);
        // Picks a month in the same year: February when now is January, otherwise the month
        // before. For March this gives February, and the picker click below uses index 1.
        LocalDate other = now.getMonthValue() == 1 ? now.plusMonths(1) : now.minusMonths(1);
        syncedDcrDay("5263", other, "EX", 40);
        MainActivity main = AppDriver.signIn("5263", "mr5263");
        main.onNavigationDrawerItemSelected(2);
        ExpenseActivity exp = follow(main, ExpenseActivity.class, 5000);
        assertTrue(idleUntil(() -> text(exp, R.id.expense_status_txt).equals("Expense Status: Incomplete Data"), 10000));
        click(exp, R.id.select_month);
        // The month dialog is clicked by index getMonthValue() - 1, so its items are taken to run
        // from January at index 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(other.getMonthValue() - 1);
        // Finishing the first screen makes the next drawer click build a new ExpenseActivity,
        // which must restore the picked month itself.
        exp.finish();

        main.onNavigationDrawerItemSelected(2);
        ExpenseActivity again = follow(main, ExpenseActivity.class, 5000);
        // The label is the first three letters of the enum name, for example "FEB" for FEBRUARY.
        assertEquals(other.getMonth().name().substring(0, 3), text(again, R.id.selected_month_txt));
        // The other month holds the only synced day, so "DCR Confirmed" shows that its data was
        // loaded, not just its label.
        assertTrue(idleUntil(() -> text(again, R.id.expense_status_txt).equals("Expense Status: DCR Confirmed"), 10000));
    }

    @Test
    public void managerRejectsAndPassedChangeNeedsRemark() {
        mrConfirmsOwnExpense();
        EditApprovalExpenseStaffActivity member = openMemberExpense();

        ListView days = member.findViewById(R.id.list_of_month_expense_data);
        days.getAdapter().getView(0, null, days).findViewById(R.id.month_dcr_data_background).performClick();
        ManagerExpenseEditActivity day = follow(member, ManagerExpenseEditActivity.class, 5000);
        type(day, R.id.exp_ed_ta, "80");
        type(day, R.id.exp_ed_ta_remarks, "toll");
        click(day, R.id.done_btn_exp);
        // The remark "toll" draws the same message as a missing remark, while "toll not allowed"
        // passes in the approval test.
        assertEquals("Please Enter Passed TA Remarks", AppDriver.dialogMessage());
        assertFalse(day.isFinishing());
        // Closes the editor left open by the failed validation, so the reject button on the member
        // screen can be clicked.
        day.finish();

        click(member, R.id.reject_expense_btn);
        assertTrue(idleUntil(() -> member.findViewById(R.id.reject_expense_btn).getVisibility() == View.GONE, 10000));
        // A rejected statement's STATUS reads "5".
        assertEquals("5", statement("5263").get("STATUS"));
        // MGRTA reads 100, the claimed TA, because the 80 typed above was never saved.
        assertEquals("100", day(statement("5263")).get("MGRTA"));
    }

    @Test
    public void mrClaimsThroughOlderExpenseScreens() {
        // Fills every day up to today, so the older screens find no missing DCR before Generate.
        syncedDcrMonth("5263");
        MainActivity main = AppDriver.signIn("5263", "mr5263");
        ListView days = generateThroughOlderScreens(main);

        // day 1 at HQ: TA 0, DA 150; the MR claims TA 50 with a reason
        View row = days.getAdapter().getView(0, null, days);
        // On the older daily screen the claim is typed straight into the row's fields instead of a
        // separate editor.
        type(row, R.id.row_daily_expense_ed_ta, "50");
        type(row, R.id.row_daily_expense_ed_change_reason_ta, "auto fare");
        click(main, R.id.fragment_daily_expense_imgbtn_save_next);
        // Save and Next replaces the daily list with the monthly fragment. Its generate button
        // showing up marks the switch.
        assertTrue(idleUntil(() -> main.findViewById(R.id.fragment_monthly_expense_btn_generate_expense) != null, 10000));
        ListView items = main.findViewById(R.id.fragment_monthly_expense_lstview_expense_list);
        // The monthly fragment is expected to list three expense items.
        assertTrue(idleUntil(() -> items.getAdapter().getCount() == 3, 10000));
        click(main, R.id.fragment_monthly_expense_btn_generate_expense);
        // Syncing is confirmed only through the dialog message, so the wait polls that message.
        assertTrue(idleUntil(() -> "Monthly expense has been synced successfully.".equals(AppDriver.dialogMessage()), 10000));
        Map<String, Object> doc = statement("5263");
        assertEquals("4", doc.get("STATUS"));
        assertEquals("50", day(doc).get("CLAIMTA"));
        assertEquals("auto fare", day(doc).get("CLAIMTAREMARKS"));
    }

    /** The approve list opens the daily and monthly screens in approve mode, and one's own expense after it does not. */
    @Test
    public void managerApprovesThroughOlderScreensThenOpensOwnExpense() {
        mrConfirmsOwnExpense();
        MainActivity main = AppDriver.signIn("7515", "mgr7515");
        // nothing in the program opens this screen: the host puts it in the main screen's container
        Util.startFragment(new ApproveExpenseFragment(), main.getSupportFragmentManager(), "DashboardFragment");
        // Runs the pending fragment transaction so the fragment's views exist before the click.
        shadowOf(getMainLooper()).idle();
        click(main, R.id.fragment_approve_expense_btn_get_approval_list);
        ListView staff = main.findViewById(R.id.fragment_approve_expense_lstview);
        assertTrue(idleUntil(() -> staff.getAdapter().getCount() == 1, 10000));
        ((CheckBox) staff.getAdapter().getView(0, null, staff).findViewById(R.id.row_approved_expense_chkbox_name)).setChecked(true);
        click(main, R.id.fragment_approve_expense_imgbtn_save_next);

        // the MR's claims, with the manager's passed amounts to fill in: TA 80 of 100
        ListView days = main.findViewById(R.id.fragment_daily_expense_lstview);
        assertTrue(idleUntil(() -> days.getAdapter().getCount() == 1, 10000));
        View row = days.getAdapter().getView(0, null, days);
        // In approve mode the daily rows carry the manager's fields (the "flm" ids) for the passed
        // TA and its remark.
        type(row, R.id.row_daily_approve_expense_ed_ta_flm, "80");
        type(row, R.id.row_daily_approve_expense_ed_ta_flm_remark, "toll not allowed");
        click(main, R.id.fragment_daily_expense_imgbtn_save_next);
        // The monthly fragment is reached in approve mode when its approve button, not its
        // generate button, is present.
        assertTrue(idleUntil(() -> main.findViewById(R.id.fragment_monthly_expense_btn_approve) != null, 10000));
        ListView items = main.findViewById(R.id.fragment_monthly_expense_lstview_expense_list);
        assertTrue(idleUntil(() -> items.getAdapter().getCount() == 3, 10000));
        click(main, R.id.fragment_monthly_expense_btn_approve);
        // The UI gives no signal for the approval, so the wait polls the stored STATUS until it
        // reads "6".
        assertTrue(idleUntil(() -> "6".equals(statement("5263").get("STATUS")), 10000));
        assertEquals("80", day(statement("5263")).get("MGRTA"));

        // the manager's own expense: claim fields, not passed ones
        syncedDcrMonth("7515");
        ListView own = generateThroughOlderScreens(main);
        // The row carries the claim field used by the MR, showing that the screen left approve
        // mode.
        assertNotNull(own.getAdapter().getView(0, null, own).findViewById(R.id.row_daily_expense_ed_ta));
    }

    /** Manager 7515 lists his team's confirmed expenses of this month and opens his MR's. */
    private static EditApprovalExpenseStaffActivity openMemberExpense() {
        MainActivity main = AppDriver.signIn("7515", "mgr7515");
        // Drawer item 3 opens the approval list, as the follow below checks.
        main.onNavigationDrawerItemSelected(3);
        ApprovalExpenseActivity list = follow(main, ApprovalExpenseActivity.class, 5000);
        click(list, R.id.submit_btn);
        ListView staff = list.findViewById(R.id.list_of_month_expense_data);
        // The list's adapter is set only once the fetched data arrives, so a null adapter means
        // still loading.
        assertTrue(idleUntil(() -> staff.getAdapter() != null, 10000));
        click(list, R.id.select_status_rel);
        // Picks the first entry in the status filter dialog. The single row asserted next is the
        // one confirmed statement.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(1, staff.getAdapter().getCount());
        // Clicks the row as a list item, with position 0 and id 0, rather than clicking a view
        // inside it.
        staff.performItemClick(staff.getAdapter().getView(0, null, staff), 0, 0);
        EditApprovalExpenseStaffActivity member = follow(list, EditApprovalExpenseStaffActivity.class, 5000);
        ListView days = member.findViewById(R.id.list_of_month_expense_data);
        // Waits for both the approve button and the day list. The day click that follows needs the
        // adapter.
        assertTrue(idleUntil(() -> member.findViewById(R.id.approve_expense_btn).getVisibility() == View.VISIBLE
                && days.getAdapter() != null, 10000));
        // The name shown comes from the stub server's staff data for the MR.
        assertEquals("Ravi Kumar", AppDriver.text(member, R.id.approval_staff_name));
        return member;
    }

    /** MR 5263 generates this month's expense from one synced DCR day (TA 100, DA 250) and confirms it as generated. */
    private static void mrConfirmsOwnExpense() {
        // The same one-day arrangement as the MR test, so the generated statement holds TA 100 and
        // DA 250.
        syncedDcrDay("5263", LocalDate.now().withDayOfMonth(1), "EX", 40);
        MainActivity main = AppDriver.signIn("5263", "mr5263");
        main.onNavigationDrawerItemSelected(2);
        ExpenseActivity exp = follow(main, ExpenseActivity.class, 5000);
        assertTrue(idleUntil(() -> exp.findViewById(R.id.generate_expense_btn).getVisibility() == View.VISIBLE, 10000));
        click(exp, R.id.generate_expense_btn);
        assertTrue(idleUntil(() -> exp.findViewById(R.id.confirm_expense_btn).getVisibility() == View.VISIBLE, 10000));
        click(exp, R.id.confirm_expense_btn);
        // Confirmation is awaited on the server's stored STATUS, not on the screen.
        assertTrue(idleUntil(() -> "4".equals(statement("5263").get("STATUS")), 10000));
        // Closes the MR's screen before the caller signs the manager in.
        exp.finish();
    }

    /** Through the older screens, which the host starts: the month's check, the unclaimed days, Generate; returns the daily list. */
    private static ListView generateThroughOlderScreens(MainActivity main) {
        // Replaces whatever is in the main screen's container under the tag "DashboardFragment",
        // then idles so the views exist.
        Util.startFragment(new ExpenseDetailFragment(), main.getSupportFragmentManager(), "DashboardFragment");
        shadowOf(getMainLooper()).idle();
        click(main, R.id.fragment_expense_detail_imgbtn_save_next);
        assertTrue(idleUntil(() -> main.findViewById(R.id.fragment_unclaimed_expense_btn_generate_expense) != null, 10000));
        click(main, R.id.fragment_unclaimed_expense_btn_generate_expense);
        // Generate asks for confirmation first, and its positive button starts the generation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> main.findViewById(R.id.fragment_daily_expense_lstview) != null, 10000));
        ListView days = main.findViewById(R.id.fragment_daily_expense_lstview);
        // The list is returned only after it has rows, so callers can build row 0 straight away.
        assertTrue(idleUntil(() -> days.getAdapter().getCount() > 0, 10000));
        return days;
    }

    // ---- arrangement: the server's stored state

    /** A DCR day as the server stores one after a sync. */
    private static void syncedDcrDay(String staffCode, LocalDate d, String hqType, int km) {
        // Formats the day as two-digit day, upper-cased three-letter English month and four-digit
        // year. Locale.ENGLISH keeps the month name independent of the device locale.
        String date = d.format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)).toUpperCase();
        Map<String, Object> leg = new LinkedHashMap<>();
        leg.put("FROMSTNNAME", "Pune");
        leg.put("TOSTNNAME", "Lonavala");
        leg.put("DISTANCE", String.valueOf(km));
        List<Object> route = new ArrayList<>();
        route.add(leg);
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("DCRDATE", date);
        // The day code is the staff code followed by the ISO date with its hyphens removed, giving
        // eight date digits.
        day.put("DCRDAYCODE", staffCode + d.toString().replace("-", ""));
        day.put("ACTCODE", "12");
        day.put("ACTNAME", "FIELD WORK");
        day.put("HQTYPE", hqType);
        day.put("FROMHQNAME", "Pune");
        // DAYSTATUS is stored as an integer while the other fields are strings.
        day.put("DAYSTATUS", 2);
        day.put("party", new ArrayList<>());
        day.put("route", route);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("STAFFCODE", staffCode);
        row.put("DCRDATE", date);
        row.put("MONTH", String.valueOf(d.getMonthValue()));
        row.put("YEAR", String.valueOf(d.getYear()));
        row.put("DAY", day);
        // Appends to the stub's dcrDays table, so repeated calls pile up one row per day.
        StubServer.table("dcrDays").add(row);
    }

    /** Every day of this month up to today synced at HQ (TA 0, DA 150), so no DCR is missing. */
    private static void syncedDcrMonth(String staffCode) {
        // The isAfter test makes the range include today, so on the first of a month exactly one
        // day is added.
        for (LocalDate d = LocalDate.now().withDayOfMonth(1); !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
            syncedDcrDay(staffCode, d, "HQ", 0);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> statement(String staffCode) {
        // Returns the DOC of the first expenses row for this staff code. Any later rows for the
        // same code are not looked at.
        for (Map<String, Object> e : StubServer.table("expenses")) {
            if (staffCode.equals(e.get("STAFFCODE"))) {
                return (Map<String, Object>) e.get("DOC");
            }
        }
        // Fails the test with an AssertionError when the staff has no stored statement yet.
        throw new AssertionError("no statement for " + staffCode);
    }

    private static Map<?, ?> day(Map<String, Object> doc) {
        // Takes the first daily entry. A statement with an empty dailyexp list throws
        // IndexOutOfBoundsException here.
        return (Map<?, ?>) ((List<?>) doc.get("dailyexp")).get(0);
    }
}
