/*
 * Robolectric tests that drive the app's tour programme screens through the AppDriver helpers and
 * check three things: the on-screen text, the alert messages, and the rows the stub server keeps
 * in its "tps" table. Every test signs in as staff 5263 (the MR screen) or 7515 (the manager
 * screen) and reaches the month-choice screen from dashboard tile 4 or drawer item 1. It may then
 * pick a month and year, and openMonth waits for the plan fragment before any field is touched.
 * Activities, work-with and routes are filled through list dialogs that tapRow and closeList
 * operate. Some tests swap the AsyncTask executor to hold one background task back, go to the
 * dashboard, and only then run the task.
 */
package com.talnevo;

import static com.talnevo.AppDriver.click;
import static com.talnevo.AppDriver.dialogMessage;
import static com.talnevo.AppDriver.follow;
import static com.talnevo.AppDriver.idleUntil;
import static com.talnevo.AppDriver.settle;
import static com.talnevo.AppDriver.signIn;
import static com.talnevo.AppDriver.text;
import static com.talnevo.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevo.fragment.DashboardFragment;
import com.talnevo.fragment.TourProgramForMrFragment;
import com.talnevo.fragment.TourProgramFragment;
import com.talnevo.stubserver.StubServer;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Tour programme: plan the month, submit and confirm it, view it; the rules the screens check. */
@RunWith(RobolectricTestRunner.class)
public class TourProgrammeTest {

    @Before
    public void setUp() {
        // The server must be up before every test. confirmWithoutAReplyIsNotTakenAsConfirmed stops
        // it part-way, and it calls start again on each pass of its loop.
        StubServer.start();
    }

    /** The MR plans from the dashboard tile: the seeded plan shows, a day is planned and submitted, and it shows again. */
    @Test
    public void mrPlansAndSubmitsTheMonth() {
        MainActivity main = signIn("5263", "mr5263");
        // This tile leads to the month-choice screen, whose save-next button openMonth clicks
        // next.
        click(main, R.id.fragment_dashboard_imgbtn_menu_dashboard4);
        // No month is chosen here, so the screen opens on its default month, and the date is
        // expected to be day 01 of the current month in day-MON-year form.
        openMonth(main, TourProgramForMrFragment.class);
        assertEquals("01-" + mon(LocalDate.now()) + "-" + LocalDate.now().getYear(), text(main, R.id.fragment_tour_program_txt_date));
        assertEquals("FIELD WORK", text(main, R.id.fragment_tour_program_txt_activity));
        assertEquals("Shivaji Nagar", text(main, R.id.fragment_tour_program_txt_select_route));
        assertEquals("Cover all A-class doctors", text(main, R.id.fragment_tour_program_ed_objective));

        // Saving moves the screen on to the next day, so the date read next is the day being
        // planned, not day 01.
        click(main, R.id.save_tour_program);
        String day = text(main, R.id.fragment_tour_program_txt_date);
        click(main, R.id.fragment_tour_program_txt_activity);
        // CHEMIST CALLS is expected back as ACTCODE 11. The route label below is expected back as
        // ROUTECODE A102, and it shows as "Kothrud" without its HQ suffix.
        tapRow("CHEMIST CALLS");
        click(main, R.id.fragment_tour_program_txt_select_route);
        tapRow("Kothrud[HQ-Ravi Kumar]");
        // The route and work-with lists are shut with their close button, while an activity tap is
        // followed directly by other clicks.
        closeList();
        type(main, R.id.fragment_tour_program_ed_remark, "Stockist meet");
        type(main, R.id.fragment_tour_program_ed_objective, "Launch the new syrup");
        click(main, R.id.save_tour_program);
        click(main, R.id.rel_submit_tp);
        // idleUntil waits up to 10000 ms for the reply; its result is not used here, so the
        // assertion below is what fails if the dialog never comes.
        idleUntil(() -> "Tour program saved successfully".equals(dialogMessage()), 10000);
        assertEquals("Tour program saved successfully", dialogMessage());

        // Takes the first stored plan for 5263. Its "TP" map holds the OBJECTIVE and the tpDetail
        // list of days.
        Map<String, Object> tp = (Map<String, Object>) tps("5263").get(0).get("TP");
        assertEquals("Launch the new syrup", tp.get("OBJECTIVE"));
        Map<String, Object> saved = dayOf(tp, day);
        assertEquals("11", saved.get("ACTCODE"));
        assertEquals("Stockist meet", saved.get("REMARKS"));
        assertEquals("A102", ((List<Map<String, Object>>) saved.get("tpRoute")).get(0).get("ROUTECODE"));

        // Drawer item 1 reopens the month choice, which reloads the plan from the server.
        main.onNavigationDrawerItemSelected(1);
        settle(50);
        openMonth(main, TourProgramForMrFragment.class);
        assertEquals("Launch the new syrup", text(main, R.id.fragment_tour_program_ed_objective));
        // One save steps from day 01 to the same day saved above, so that day's activity and route
        // must come back from the stored plan.
        click(main, R.id.save_tour_program);
        assertEquals(day, text(main, R.id.fragment_tour_program_txt_date));
        assertEquals("CHEMIST CALLS", text(main, R.id.fragment_tour_program_txt_activity));
        assertEquals("Kothrud", text(main, R.id.fragment_tour_program_txt_select_route));
    }

    /** The manager plans a whole month from drawer row 1, submits and confirms it; opened again it is locked. */
    @Test
    public void managerConfirmsTheMonthAndItLocks() {
        MainActivity main = signIn("7515", "mgr7515");
        main.onNavigationDrawerItemSelected(1);
        settle(50);
        // FEB 2030 has 28 days, and the loop below must reach the last of them.
        chooseMonthAndYear(main, "FEB", "2030");
        openMonth(main, TourProgramFragment.class);
        type(main, R.id.fragment_tour_program_ed_objective, "Train the new MRs");
        click(main, R.id.fragment_tour_program_txt_worked_with);
        tapRow("Pooja Shah (MR)-Pune");
        closeList();
        click(main, R.id.fragment_tour_program_txt_select_route);
        tapRow("Camp[HQ-Pooja Shah]");
        closeList();
        click(main, R.id.save_tour_program);
        // Saves day after day, choosing TRAINING wherever the activity differs, until the
        // completion message appears. The limit of 40 passes stops a loop that never finishes, and
        // String.valueOf turns a missing dialog into "null" instead of failing.
        for (int n = 0; n < 40 && !String.valueOf(dialogMessage()).startsWith("Now your t.p has been completed"); n++) {
            if (!text(main, R.id.fragment_tour_program_txt_activity).equals("TRAINING")) {
                click(main, R.id.fragment_tour_program_txt_activity);
                tapRow("TRAINING");
            }
            click(main, R.id.save_tour_program);
        }
        // The last date shown must be the month's last day.
        assertEquals("28-FEB-2030", text(main, R.id.fragment_tour_program_txt_date));
        click(main, R.id.rel_submit_tp);
        idleUntil(() -> "Tour program saved successfully".equals(dialogMessage()), 10000);
        click(main, R.id.rel_confirm_tp);
        idleUntil(() -> "Tour program confirmed successfully".equals(dialogMessage()), 10000);
        assertEquals("CONFIRMED", text(main, R.id.confirm_txt));
        // The stored plan is picked by TPYEAR because 7515 can hold more than one stored plan.
        Map<String, Object> stored = tps("7515").stream().filter(t -> "2030".equals(t.get("TPYEAR"))).findFirst().get();
        assertEquals("1", stored.get("CONFIRM"));
        Map<String, Object> first = dayOf((Map<String, Object>) stored.get("TP"), "01-FEB-2030");
        // The MR ticked as work-with on day 01 is stored as MRCODE 5266 in that day's first route.
        assertEquals("5266", ((List<Map<String, Object>>) first.get("tpRoute")).get(0).get("MRCODE"));
        // Days planned in the loop carry TRAINING, which is stored as ACTCODE 6.
        assertEquals("6", dayOf((Map<String, Object>) stored.get("TP"), "27-FEB-2030").get("ACTCODE"));

        main.onNavigationDrawerItemSelected(1);
        settle(50);
        chooseMonthAndYear(main, "FEB", "2030");
        openMonth(main, TourProgramFragment.class);
        // A confirmed month opens with the lock message, but its day-01 values still show.
        assertEquals("TP Locked, Kindly Contact System Admin", dialogMessage());
        assertEquals("CONFIRMED", text(main, R.id.confirm_txt));
        assertEquals("Pooja Shah", text(main, R.id.fragment_tour_program_txt_worked_with));
        assertEquals("Camp", text(main, R.id.fragment_tour_program_txt_select_route));
        // On a locked month, save does not step on; the date stays on day 01.
        click(main, R.id.save_tour_program);
        assertEquals("01-FEB-2030", text(main, R.id.fragment_tour_program_txt_date));
    }

    /** For manager and MR alike, a saved day moves the screen on to the next working day, past the week-off it opened after (1 APR 2029 is a Sunday). */
    @Test
    public void savingADayMovesOnToTheNextWorkingDay() {
        // Each row holds a staff code, a password and the plan fragment that staff's screen uses.
        for (Object[] role : new Object[][] {{"7515", "mgr7515", TourProgramFragment.class}, {"5263", "mr5263", TourProgramForMrFragment.class}}) {
            MainActivity main = signIn((String) role[0], (String) role[1]);
            main.onNavigationDrawerItemSelected(1);
            settle(50);
            chooseMonthAndYear(main, "APR", "2029");
            openMonth(main, (Class<?>) role[2]);
            // The first working day is expected, not day 01: for APR 2029 the screen opens on
            // 02-APR-2029.
            assertEquals("02-APR-2029", text(main, R.id.fragment_tour_program_txt_date));
            click(main, R.id.fragment_tour_program_txt_activity);
            tapRow("TRAINING");
            click(main, R.id.save_tour_program);
            // One save moves on exactly one working day here.
            assertEquals("03-APR-2029", text(main, R.id.fragment_tour_program_txt_date));
        }
    }

    /** The summary button shows the month's plan day by day with its counts. */
    @Test
    public void mrViewsThePlanDetail() {
        MainActivity main = signIn("5263", "mr5263");
        main.onNavigationDrawerItemSelected(1);
        settle(50);
        openMonth(main, TourProgramForMrFragment.class);
        click(main, R.id.summery_tour_program);
        // Waits up to 5000 ms for the summary button to start the detail activity.
        TourPlanDetailActivity detail = follow(main, TourPlanDetailActivity.class, 5000);

        YearMonth month = YearMonth.now();
        // day 1 and today are planned in the seed, so they count as worked even on a Sunday
        long sundays = month.atDay(2).datesUntil(month.atEndOfMonth().plusDays(1))
                .filter(d -> d.getDayOfWeek() == DayOfWeek.SUNDAY && !d.equals(LocalDate.now())).count();
        assertEquals(String.valueOf(month.lengthOfMonth()), text(detail, R.id.days_in_month));
        // Only day 1 and today are planned, so this is 2, or 1 when today is day 1.
        assertEquals(LocalDate.now().getDayOfMonth() == 1 ? "1" : "2", text(detail, R.id.working_days));
        assertEquals(String.valueOf(sundays), text(detail, R.id.weekly_off));
        ListView list = detail.findViewById(R.id.tour_plan_detail_list_view);
        // The list has one row for every day of the month.
        assertEquals(month.lengthOfMonth(), list.getAdapter().getCount());
        // Row 0 is day 1, whose seeded route is Shivaji Nagar.
        TextView route = list.getAdapter().getView(0, null, list).findViewById(R.id.route_tp_detail);
        assertEquals("Shivaji Nagar", route.getText().toString());
    }

    /** What the screens refuse: a submit without objective, a field day without work-with or route, a confirm with unplanned days. */
    @Test
    public void incompletePlansAreRefused() {
        MainActivity main = signIn("7515", "mgr7515");
        main.onNavigationDrawerItemSelected(1);
        settle(50);
        openMonth(main, TourProgramFragment.class);
        // Submit is refused while the objective is empty, before the day's fields are checked.
        click(main, R.id.rel_submit_tp);
        assertEquals("Please Enter Objective", dialogMessage());
        click(main, R.id.save_tour_program);
        assertEquals("Please select work with", dialogMessage());
        // The route list won't open until a work-with is picked.
        click(main, R.id.fragment_tour_program_txt_select_route);
        assertEquals("Please select work with", dialogMessage());
        click(main, R.id.fragment_tour_program_txt_worked_with);
        tapRow("Pooja Shah (MR)-Pune");
        closeList();
        click(main, R.id.save_tour_program);
        assertEquals("Please select route", dialogMessage());

        type(main, R.id.fragment_tour_program_ed_objective, "Cover Pune");
        click(main, R.id.fragment_tour_program_txt_activity);
        // CASUAL LEAVE needs no work-with or route, so this save goes through.
        tapRow("CASUAL LEAVE");
        click(main, R.id.save_tour_program);
        click(main, R.id.rel_submit_tp);
        idleUntil(() -> "Tour program saved successfully".equals(dialogMessage()), 10000);
        // Confirm is refused because only one day of the month is planned. The button text stays
        // CONFIRM, and the stored flag stays "0".
        click(main, R.id.rel_confirm_tp);
        idleUntil(() -> "Please fill Tp all days for this month".equals(dialogMessage()), 10000);
        assertEquals("Please fill Tp all days for this month", dialogMessage());
        assertEquals("CONFIRM", text(main, R.id.confirm_txt));
        assertEquals("0", tps("7515").get(0).get("CONFIRM"));
    }

    /** A national holiday picked on the date picker can't be planned (isUniversalHoliday read columns the holiday table lacks). */
    @Test
    public void nationalHolidayCannotBePlanned() {
        MainActivity main = signIn("5263", "mr5263");
        click(main, R.id.fragment_dashboard_imgbtn_menu_dashboard4);
        int year = LocalDate.now().getYear();
        chooseMonthAndYear(main, "DEC", String.valueOf(year));
        openMonth(main, TourProgramForMrFragment.class);
        String shown = text(main, R.id.fragment_tour_program_txt_date);
        click(main, R.id.fragment_tour_program_txt_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 11 is December, and day 25 is the day that is
        // refused.
        picker.updateDate(year, 11, 25);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        settle(50);
        assertEquals("You can not make Tour Program for National Holiday.", dialogMessage());
        // The refused date is not taken; the screen keeps the date it showed before.
        assertEquals(shown, text(main, R.id.fragment_tour_program_txt_date));

        // a manager's plan records the national holiday as a holiday, with its name in the remarks
        MainActivity manager = signIn("7515", "mgr7515");
        manager.onNavigationDrawerItemSelected(1);
        settle(50);
        chooseMonthAndYear(manager, "DEC", String.valueOf(year));
        openMonth(manager, TourProgramFragment.class);
        click(manager, R.id.fragment_tour_program_txt_date);
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, 11, 25);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        settle(50);
        assertEquals("You can not make Tour Program for National Holiday.", dialogMessage());
        TextView remark = manager.findViewById(R.id.fragment_tour_program_ed_remark);
        // Dismissing the manager's message with the negative button is what fills the remark field
        // with the holiday's name.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        settle(50);
        assertEquals("Christmas", remark.getText().toString());
    }

    /** After another date is picked, the manager's work-with list ticks the MR found by the search and tapped. */
    @Test
    public void workWithTappedAfterAnotherDateIsTheOneSearched() {
        MainActivity main = signIn("7515", "mgr7515");
        main.onNavigationDrawerItemSelected(1);
        settle(50);
        chooseMonthAndYear(main, "FEB", "2030");
        openMonth(main, TourProgramFragment.class);
        click(main, R.id.fragment_tour_program_txt_worked_with);
        // The work-with list is opened and closed once before a date is picked, and only after
        // that is the search tried.
        closeList();
        click(main, R.id.fragment_tour_program_txt_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 1 is February, so this picks day 5 of FEB 2030.
        picker.updateDate(2030, 1, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        settle(50);
        click(main, R.id.fragment_tour_program_txt_worked_with);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.search_edit_text_tp)).setText("Pooja");
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.fragment_dcr_entry_listview_full_data);
        // Lets the search filter run and the list lay out its rows before row 0 is read.
        settle(0);
        list.getChildAt(0).findViewById(R.id.row_dcr_entry_worked_with_chkbox_name).performClick();
        closeList();
        assertEquals("Pooja Shah", text(main, R.id.fragment_tour_program_txt_worked_with));
    }

    /** Leaving the month choice while its fetches run: the last one (the existing plan) ending later leaves the app on the dashboard. */
    @Test
    public void leavingTheMonthChoiceBeforeThePlanLoads() throws Exception {
        MainActivity main = signIn("5263", "mr5263");
        main.onNavigationDrawerItemSelected(1);
        settle(50);
        List<Runnable> held = new ArrayList<>();
        // Counts the tasks handed to the executor, so that the fifth one can be told apart from
        // the others.
        AtomicInteger steps = new AtomicInteger();
        // lock status, staff, activity and area run; the fifth step, the plan fetch, is held
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            if (steps.incrementAndGet() < 5) {
                new Thread(r).start();
            } else {
                held.add(r);
            }
        });
        click(main, R.id.fragment_tour_program_check_imgbtn_save_next);
        // Waits up to 20000 ms for the fifth task to be handed over.
        assertTrue(idleUntil(() -> !held.isEmpty(), 20000));
        // Puts the default executor back, so that tasks started while leaving run as usual.
        ShadowPausedAsyncTask.overrideExecutor(null);
        leaveThenRun(main, held.get(0));
    }

    /** With no reply from the server, confirming tells it failed and leaves the month unconfirmed, for manager and MR alike. */
    @Test
    public void confirmWithoutAReplyIsNotTakenAsConfirmed() {
        for (Object[] role : new Object[][] {{"7515", "mgr7515", TourProgramFragment.class}, {"5263", "mr5263", TourProgramForMrFragment.class}}) {
            // Restarted on each pass, because the stop below would otherwise leave the second role
            // without a server to open the month.
            StubServer.start();
            MainActivity main = signIn((String) role[0], (String) role[1]);
            main.onNavigationDrawerItemSelected(1);
            settle(50);
            chooseMonthAndYear(main, "APR", "2029");
            openMonth(main, (Class<?>) role[2]);
            // Stopped only after the month is open, so the confirm is the only call that gets no
            // reply.
            StubServer.stop();
            click(main, R.id.rel_confirm_tp);
            idleUntil(() -> "Unable to confirm Tour Program, please try again".equals(dialogMessage()), 10000);
            assertEquals("Unable to confirm Tour Program, please try again", dialogMessage());
            assertEquals("CONFIRM", text(main, R.id.confirm_txt));
        }
    }

    /** Leaving the plan while its save or confirm runs: the reply coming later leaves the app on the dashboard, for manager and MR alike. */
    @Test
    public void leavingThePlanWhileItSavesOrConfirms() throws Exception {
        for (Object[] role : new Object[][] {{"7515", "mgr7515", TourProgramFragment.class}, {"5263", "mr5263", TourProgramForMrFragment.class}}) {
            // Two roles times two buttons gives four runs, each one signing in afresh.
            for (int button : new int[] {R.id.rel_submit_tp, R.id.rel_confirm_tp}) {
                MainActivity main = signIn((String) role[0], (String) role[1]);
                main.onNavigationDrawerItemSelected(1);
                settle(50);
                chooseMonthAndYear(main, "APR", "2029");
                openMonth(main, (Class<?>) role[2]);
                type(main, R.id.fragment_tour_program_ed_objective, "Cover Pune");
                click(main, R.id.fragment_tour_program_txt_activity);
                tapRow("TRAINING");
                click(main, R.id.save_tour_program);
                List<Runnable> held = new ArrayList<>();
                // Every task the click starts is held; the first of them is the save or confirm
                // call.
                ShadowPausedAsyncTask.overrideExecutor(held::add);
                click(main, button);
                ShadowPausedAsyncTask.overrideExecutor(null);
                leaveThenRun(main, held.get(0));
            }
        }
    }

    // ---- helpers

    /** Goes back to the dashboard, then lets the held task end there; the dashboard stays. */
    private static void leaveThenRun(MainActivity main, Runnable task) throws InterruptedException {
        // Leaves for the dashboard before the held task runs, so the task's reply lands after its
        // screen is gone.
        main.backToDashboard(null);
        settle(200);
        // Runs the task on its own thread and joins it, so its background work has ended before
        // the settle that follows and before the check on which fragment fills the container.
        Thread run = new Thread(task);
        run.start();
        run.join();
        settle(500);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment);
    }

    /**
     * Clicks the month screen's save-next button and waits up to 20000 ms for the given plan
     * fragment to fill the container. On failure, the message carries any dialog text.
     */
    private static void openMonth(MainActivity main, Class<?> screen) {
        click(main, R.id.fragment_tour_program_check_imgbtn_save_next);
        assertTrue("no " + screen.getSimpleName() + "; dialog: " + dialogMessage(),
                idleUntil(() -> screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.container)), 20000));
        settle(50);
    }

    private static void chooseMonthAndYear(MainActivity main, String month, String year) {
        click(main, R.id.fragment_tour_program_check_txt_month);
        // A month is picked by its position in this list, so JAN is 0 and DEC is 11.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(List.of("JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG",
                "SEP", "OCT", "NOV", "DEC").indexOf(month));
        click(main, R.id.fragment_tour_program_check_txt_year);
        // The year list is taken to start at 2010, so 2030 is item 20 and 2029 is item 19.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Integer.parseInt(year) - 2010);
        settle(50);
    }

    /** Scrolls the open list dialog (activity, work-with or route) to the row that reads label and taps it. */
    private static void tapRow(String label) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.fragment_dcr_entry_listview_full_data);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // setSelection scrolls row i into view, and settle(0) lays it out, so that getChildAt
            // can reach it.
            list.setSelection(i);
            settle(0);
            // Children are numbered from the first visible row, not from the top of the adapter.
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            // Work-with and route rows show their name in the checkbox view, and activity rows in
            // a text view.
            TextView name = row.findViewById(R.id.row_dcr_entry_worked_with_chkbox_name) != null
                    ? row.findViewById(R.id.row_dcr_entry_worked_with_chkbox_name) : row.findViewById(R.id.row_dcr_entry_activity_txt_name);
            if (name.getText().toString().equals(label)) {
                name.performClick();
                settle(0);
                return;
            }
        }
        // Reached only when no row's text equals label exactly.
        throw new AssertionError("no row " + label);
    }

    private static void closeList() {
        // Clicks the close button of the latest open dialog, as the work-with and route lists
        // need.
        ShadowDialog.getLatestDialog().findViewById(R.id.fragment_dcr_entry_btn_close).performClick();
        settle(0);
    }

    private static List<Map<String, Object>> tps(String staff) {
        // Returns the stub table's plans for one staff code, in the table's order.
        return StubServer.table("tps").stream().filter(t -> staff.equals(t.get("STAFFCODE"))).collect(java.util.stream.Collectors.toList());
    }

    private static Map<String, Object> dayOf(Map<String, Object> tp, String date) {
        // Searches the plan's tpDetail days in order for a matching TPDATE, in the same
        // day-MON-year form the screen shows. A missing day fails the test.
        for (Map<String, Object> d : (List<Map<String, Object>>) tp.get("tpDetail")) {
            if (date.equals(d.get("TPDATE"))) {
                return d;
            }
        }
        throw new AssertionError("no day " + date);
    }

    private static String mon(LocalDate d) {
        // Month enum names are upper case, so FEBRUARY becomes FEB, which matches the screen's
        // date text.
        return d.getMonth().name().substring(0, 3);
    }
}
