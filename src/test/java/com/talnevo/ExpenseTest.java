package com.talnevo;

import static com.talnevo.AppDriver.click;
import static com.talnevo.AppDriver.follow;
import static com.talnevo.AppDriver.idleUntil;
import static com.talnevo.AppDriver.text;
import static com.talnevo.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Expenses (jobs F): the MR's monthly statement, the manager's approval, the older fragment flow. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @Test
    public void mrGeneratesEditsAndConfirmsMonthlyExpense() {
        syncedDcrDay("5263", LocalDate.now().withDayOfMonth(1), "EX", 40);
        MainActivity main = AppDriver.signIn("5263", "mr5263");

        click(main, R.id.fragment_dashboard_imgbtn_menu_dashboard2);
        ExpenseActivity exp = follow(main, ExpenseActivity.class, 5000);
        assertTrue(idleUntil(() -> text(exp, R.id.expense_status_txt).equals("Expense Status: DCR Confirmed"), 10000));
        click(exp, R.id.generate_expense_btn);
        assertTrue(idleUntil(() -> text(exp, R.id.expense_status_txt).equals("Expense Status: Generated"), 10000));

        // the day: Ex-HQ, 40 km at 2.5 = TA 100, DA 250; the MR claims TA 120 with a remark
        ListView days = exp.findViewById(R.id.list_of_month_expense_data);
        assertEquals(1, days.getAdapter().getCount());
        days.getAdapter().getView(0, null, days).findViewById(R.id.month_dcr_data_background).performClick();
        ExpenseEditActivity edit = follow(exp, ExpenseEditActivity.class, 5000);
        assertEquals("100", text(edit, R.id.existing_ta_amount));
        type(edit, R.id.exp_ed_ta, "120");
        type(edit, R.id.exp_ed_ta_remarks, "toll charges");
        click(edit, R.id.done_btn_exp);
        assertTrue(edit.isFinishing());

        // the first monthly item (Mobile Bill, 300) is claimed at 350
        click(exp, R.id.monthly_expense_btn);
        EditMonthlyExpenseActivity monthly = follow(exp, EditMonthlyExpenseActivity.class, 5000);
        ListView items = monthly.findViewById(R.id.listview_of_monthly_expenses);
        type(items.getAdapter().getView(0, null, items), R.id.claimed_ed_monthly_expense, "350");
        click(monthly, R.id.save_and_next);

        click(exp, R.id.confirm_expense_btn);
        assertTrue(idleUntil(() -> text(exp, R.id.expense_status_txt).equals("Expense Status: Confirmed"), 10000));
        assertEquals(View.GONE, exp.findViewById(R.id.confirm_expense_btn).getVisibility());
        Map<String, Object> doc = statement("5263");
        assertEquals("4", doc.get("STATUS"));
        assertEquals("120", day(doc).get("CLAIMTA"));
        assertEquals("350", ((Map<?, ?>) ((List<?>) doc.get("monthexp")).get(0)).get("CLAIMAMT"));
        assertEquals("1070", doc.get("CLAIMAMT"));
    }

    @Test
    public void managerPassesAndApprovesTeamExpense() {
        mrConfirmsOwnExpense();
        EditApprovalExpenseStaffActivity member = openMemberExpense();

        // the manager passes TA 80 of the 100 claimed, and 250 of the Mobile Bill's 300
        ListView days = member.findViewById(R.id.list_of_month_expense_data);
        days.getAdapter().getView(0, null, days).findViewById(R.id.month_dcr_data_background).performClick();
        ManagerExpenseEditActivity day = follow(member, ManagerExpenseEditActivity.class, 5000);
        type(day, R.id.exp_ed_ta, "80");
        type(day, R.id.exp_ed_ta_remarks, "toll not allowed");
        click(day, R.id.done_btn_exp);
        assertTrue(day.isFinishing());
        click(member, R.id.approve_monthly_expense_btn);
        MgrEditMonthlyExpenseActivity monthly = follow(member, MgrEditMonthlyExpenseActivity.class, 5000);
        ListView items = monthly.findViewById(R.id.listview_of_monthly_expenses);
        type(items.getAdapter().getView(0, null, items), R.id.passed_ed_monthly_expense, "250");
        click(monthly, R.id.save_and_next);

        click(member, R.id.approve_expense_btn);
        assertTrue(idleUntil(() -> member.findViewById(R.id.approve_expense_btn).getVisibility() == View.GONE, 10000));
        Map<String, Object> doc = statement("5263");
        assertEquals("6", doc.get("STATUS"));
        assertEquals("80", day(doc).get("MGRTA"));
        assertEquals("930", doc.get("MGRAMT"));

        MainActivity mr = AppDriver.signIn("5263", "mr5263");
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
        assertEquals(View.GONE, exp.findViewById(R.id.generate_expense_btn).getVisibility());
        click(exp, R.id.show_error_expense_btn);
        assertEquals("Incomplete Dcr Data", AppDriver.dialogMessage());

        syncedDcrDay("5263", LocalDate.now().withDayOfMonth(1), "EX", 40);
        click(exp, R.id.submit_btn);
        assertTrue(idleUntil(() -> exp.findViewById(R.id.generate_expense_btn).getVisibility() == View.VISIBLE, 10000));
        click(exp, R.id.generate_expense_btn);
        assertTrue(idleUntil(() -> exp.findViewById(R.id.confirm_expense_btn).getVisibility() == View.VISIBLE, 10000));
        // a changed claim needs its remark
        ListView days = exp.findViewById(R.id.list_of_month_expense_data);
        days.getAdapter().getView(0, null, days).findViewById(R.id.month_dcr_data_background).performClick();
        ExpenseEditActivity edit = follow(exp, ExpenseEditActivity.class, 5000);
        type(edit, R.id.exp_ed_da, "300");
        click(edit, R.id.done_btn_exp);
        assertEquals("Please Enter Claimed DA Remarks", AppDriver.dialogMessage());
        assertFalse(edit.isFinishing());
        edit.finish();

        // once confirmed, a day can no longer be changed
        click(exp, R.id.confirm_expense_btn);
        assertTrue(idleUntil(() -> text(exp, R.id.expense_status_txt).equals("Expense Status: Confirmed"), 10000));
        assertEquals("250", day(statement("5263")).get("CLAIMDA"));
        days.getAdapter().getView(0, null, days).findViewById(R.id.month_dcr_data_background).performClick();
        ExpenseEditActivity locked = follow(exp, ExpenseEditActivity.class, 5000);
        assertEquals(View.GONE, locked.findViewById(R.id.done_btn_exp).getVisibility());
        assertFalse(locked.findViewById(R.id.exp_ed_ta).isEnabled());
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
        assertEquals("Please Enter Passed TA Remarks", AppDriver.dialogMessage());
        assertFalse(day.isFinishing());
        day.finish();

        click(member, R.id.reject_expense_btn);
        assertTrue(idleUntil(() -> member.findViewById(R.id.reject_expense_btn).getVisibility() == View.GONE, 10000));
        assertEquals("5", statement("5263").get("STATUS"));
        assertEquals("100", day(statement("5263")).get("MGRTA"));
    }

    /** Manager 7515 lists his team's confirmed expenses of this month and opens his MR's. */
    private static EditApprovalExpenseStaffActivity openMemberExpense() {
        AppDriver.signIn("7515", "mgr7515");
        // the program has no place for this screen: the host starts it
        ApprovalExpenseActivity list = Robolectric.buildActivity(ApprovalExpenseActivity.class).setup().get();
        click(list, R.id.submit_btn);
        ListView staff = list.findViewById(R.id.list_of_month_expense_data);
        assertTrue(idleUntil(() -> staff.getAdapter() != null, 10000));
        click(list, R.id.select_status_rel);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(1, staff.getAdapter().getCount());
        staff.performItemClick(staff.getAdapter().getView(0, null, staff), 0, 0);
        EditApprovalExpenseStaffActivity member = follow(list, EditApprovalExpenseStaffActivity.class, 5000);
        assertTrue(idleUntil(() -> member.findViewById(R.id.approve_expense_btn).getVisibility() == View.VISIBLE, 10000));
        assertEquals("Ravi Kumar", AppDriver.text(member, R.id.approval_staff_name));
        return member;
    }

    /** MR 5263 generates this month's expense from one synced DCR day (TA 100, DA 250) and confirms it as generated. */
    private static void mrConfirmsOwnExpense() {
        syncedDcrDay("5263", LocalDate.now().withDayOfMonth(1), "EX", 40);
        MainActivity main = AppDriver.signIn("5263", "mr5263");
        main.onNavigationDrawerItemSelected(2);
        ExpenseActivity exp = follow(main, ExpenseActivity.class, 5000);
        assertTrue(idleUntil(() -> exp.findViewById(R.id.generate_expense_btn).getVisibility() == View.VISIBLE, 10000));
        click(exp, R.id.generate_expense_btn);
        assertTrue(idleUntil(() -> exp.findViewById(R.id.confirm_expense_btn).getVisibility() == View.VISIBLE, 10000));
        click(exp, R.id.confirm_expense_btn);
        assertTrue(idleUntil(() -> "4".equals(statement("5263").get("STATUS")), 10000));
        exp.finish();
    }

    // ---- arrangement: the server's stored state

    /** A DCR day as the server stores one after a sync. */
    private static void syncedDcrDay(String staffCode, LocalDate d, String hqType, int km) {
        String date = d.format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)).toUpperCase();
        Map<String, Object> leg = new LinkedHashMap<>();
        leg.put("FROMSTNNAME", "Pune");
        leg.put("TOSTNNAME", "Lonavala");
        leg.put("DISTANCE", String.valueOf(km));
        List<Object> route = new ArrayList<>();
        route.add(leg);
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("DCRDATE", date);
        day.put("DCRDAYCODE", staffCode + d.toString().replace("-", ""));
        day.put("ACTCODE", "12");
        day.put("ACTNAME", "FIELD WORK");
        day.put("HQTYPE", hqType);
        day.put("FROMHQNAME", "Pune");
        day.put("DAYSTATUS", 2);
        day.put("party", new ArrayList<>());
        day.put("route", route);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("STAFFCODE", staffCode);
        row.put("DCRDATE", date);
        row.put("MONTH", String.valueOf(d.getMonthValue()));
        row.put("YEAR", String.valueOf(d.getYear()));
        row.put("DAY", day);
        StubServer.table("dcrDays").add(row);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> statement(String staffCode) {
        for (Map<String, Object> e : StubServer.table("expenses")) {
            if (staffCode.equals(e.get("STAFFCODE"))) {
                return (Map<String, Object>) e.get("DOC");
            }
        }
        throw new AssertionError("no statement for " + staffCode);
    }

    private static Map<?, ?> day(Map<String, Object> doc) {
        return (Map<?, ?>) ((List<?>) doc.get("dailyexp")).get(0);
    }
}
