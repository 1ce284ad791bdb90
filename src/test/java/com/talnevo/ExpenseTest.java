package com.talnevo;

import static com.talnevo.AppDriver.click;
import static com.talnevo.AppDriver.follow;
import static com.talnevo.AppDriver.idleUntil;
import static com.talnevo.AppDriver.text;
import static com.talnevo.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.RobolectricTestRunner;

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
