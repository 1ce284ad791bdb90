/*
 * Drives the daily call report screens under Robolectric against an in-process stub server. Each
 * test signs in as a staff code, opens the month list from a dashboard tile and walks through some
 * part of the flow: day entry, doctor and chemist calls, route distance, stockist feedback,
 * performance marks and sync. Tests first seed or alter the stub server's tables so the screens
 * load that data. They then assert on rendered rows, alert messages, the day's JSON in
 * DayWiseJsonDataSingleton or what the server stored. setUp must run before each test, and the
 * private helpers at the end wrap the recurring navigation steps, most of them waiting for the
 * progress dialog to close before they return.
 */
package com.talnevo;

import static com.talnevo.AppDriver.click;
import static com.talnevo.AppDriver.dialogMessage;
import static com.talnevo.AppDriver.follow;
import static com.talnevo.AppDriver.idleUntil;
import static com.talnevo.AppDriver.signIn;
import static com.talnevo.AppDriver.text;
import static com.talnevo.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.fragment.SelectChemistDcrNewFragment;
import com.talnevo.infiniteviewpager.SelectedManagerSigleton;
import com.talnevo.model.DayWiseJsonDataSingleton;
import com.talnevo.model.DayWiseTpDataSingleton;
import com.talnevo.model.MonthDcrStatusSingleton;
import com.talnevo.model.PremiumCounterSingleton;
import com.talnevo.model.SelectedMrSigleton;
import com.talnevo.model.SelectedTerritorySingleton;
import com.talnevo.stubserver.StubServer;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Daily call report, the activity flow: from the dashboard tile to the synced month list. */
@RunWith(RobolectricTestRunner.class)
public class DailyCallReportTest {

    /**
     * Captured once when the class loads, so every date string, row index and expected row count
     * in these tests refers to the same month.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * Short English month name in upper case (March gives "MAR"), fixed to Locale.ENGLISH so the
     * expected date strings built by day() do not follow the JVM default locale, which the French
     * test changes.
     */
    private static final String MON = TODAY.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toUpperCase();

    /**
     * Runs before every test so that no server data or app state carries over from an earlier
     * test.
     */
    @Before
    public void setUp() {
        // Started before any screen is opened, because signing in and every list the screens load
        // come from this server, and tests add rows to its tables after this call.
        StubServer.start();
        // the app's singletons live as long as its process, and each test starts a fresh one
        for (Class<?> c : List.of(DayWiseJsonDataSingleton.class, DayWiseTpDataSingleton.class, MonthDcrStatusSingleton.class,
                SelectedTerritorySingleton.class, SelectedMrSigleton.class, SelectedManagerSigleton.class, PremiumCounterSingleton.class)) {
            // Nulling the static field named "instance" on each listed class makes the next
            // getInstance build a fresh object; ReflectionHelpers throws if a class has no static
            // field with exactly that name.
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
    }

    /**
     * The month list has one row per day of the current month, loading it fills the holiday master
     * and the month's tour plan list, and tapping day 1 opens the entry screen prefilled from that
     * plan.
     */
    @Test
    public void monthListLoadsAndTheFirstDayOpensWithTheTourPlan() {
        DcrMonthWiseDcrActivity month = openMonth("5263", "mr5263");
        ListView days = month.findViewById(R.id.list_of_month_data);
        // One row per calendar day, for example 30 rows in a 30-day month.
        assertEquals(TODAY.lengthOfMonth(), days.getAdapter().getCount());
        assertEquals(day(1), rowText(days, 0, R.id.day_of_month_list));
        MankindApplication app = (MankindApplication) month.getApplication();
        assertFalse(app.getDatabaseHelper().isHolidayMasterEmpty());
        // "TP" followed by the staff code is the tour plan code form that planFirstDay also
        // writes.
        assertTrue(app.getMonthTp().contains("TP5263"));

        tapRow(days, 0);
        DcrEntryActivity entry = follow(month, DcrEntryActivity.class, 5000);
        assertEquals(day(1), text(entry, R.id.dcr_date_txt));
        assertEquals("FIELD WORK", text(entry, R.id.activity_txt));
        // The territory text is trimmed before comparing, so padding around the shown name does
        // not matter.
        assertEquals("Shivaji Nagar", text(entry, R.id.select_territory_txt).trim());
    }

    /** Two staff worked with who share a name are rated each on his own: one mark per performance type under each code. */
    @Test
    public void staffWithTheSameNameAreRatedEachOnHisOwn() throws Exception {
        // Copies the row of staff 5273 into a new HashMap before changing STAFFCODE, so the
        // original row keeps its code and the table ends up with two staff that differ only in
        // code.
        Map<String, Object> namesake = new java.util.HashMap<>(StubServer.table("staff").stream().filter(s -> "5273".equals(s.get("STAFFCODE"))).findFirst().get());
        namesake.put("STAFFCODE", "5276");
        StubServer.table("staff").add(namesake);
        // Takes manager 7516's tour plan; the casts are needed because the stub tables hold
        // untyped maps. A route for MR 5276 is added to the plan's first day so the namesake joins
        // the joint work.
        Map<String, Object> plan = (Map<String, Object>) StubServer.table("tps").stream().filter(t -> "7516".equals(t.get("STAFFCODE"))).findFirst().get().get("TP");
        ((List<Object>) ((List<Map<String, Object>>) plan.get("tpDetail")).get(0).get("tpRoute")).add(
                Map.of("ROUTECODE", "A1101", "ROUTENAME", "Wanowrie", "MRCODE", "5276", "MRNAME", "Priya More"));
        // Permission and a GPS fix are set up before the party step opens, so the activity can
        // read a location once the grant is delivered.
        deviceAt(18.5089, 73.8997);
        PartyChemistActivity parties = partyStep(openMonth("7516", "mgr7516"));
        // Feeds the grant straight into the activity, as the system would after the permission
        // prompt; the next line waits until the activity has taken the simulated latitude.
        parties.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        idleUntil(() -> parties.getLatitude() != null, 5000);
        tapRow(parties.findViewById(R.id.party_chemist_list_view), 0);
        // Tapping a party shows an alert with a list; choosing its first item selects that party
        // for the day.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(parties, R.id.save_and_next);
        StockistForManagerActivity stockists = follow(parties, StockistForManagerActivity.class, 5000);
        click(stockists, R.id.save_and_next);

        // The performance screen shows one group per staff member worked with, so the two
        // namesakes must give two groups.
        PerformanceActivity performance = follow(stockists, PerformanceActivity.class, 5000);
        ExpandableListView marks = performance.findViewById(R.id.performance_exandable_listview);
        assertEquals(2, marks.getExpandableListAdapter().getGroupCount());
        // Every performance type of group g gets the item at index g + 6, so group 0 takes index 6
        // and group 1 index 7; the marks asserted below, "7" and "8", show that index i stands for
        // mark i + 1.
        for (int g = 0; g < 2; g++) {
            for (int i = 0; i < marks.getExpandableListAdapter().getChildrenCount(g); i++) {
                marks.getExpandableListAdapter().getChildView(g, i, false, null, marks).findViewById(R.id.performance_rel).performClick();
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(g + 6);
            }
        }
        click(performance, R.id.save_and_next);
        // The marks are read back from the day's JSON, not from the screen, to prove each staff
        // code got its own entries.
        JSONArray perform = DayWiseJsonDataSingleton.getInstance().getJsonObject().getJSONArray("perform");
        // Four entries means two performance types under each of the two codes. Entry 0 is the
        // first type of 5273 and entry 3 the last type of 5276.
        assertEquals(4, perform.length());
        assertEquals("5273|7", perform.getJSONObject(0).getString("STAFFCODE") + "|" + perform.getJSONObject(0).getString("MARKS"));
        assertEquals("5276|8", perform.getJSONObject(3).getString("STAFFCODE") + "|" + perform.getJSONObject(3).getString("MARKS"));
    }

    @Test
    public void aNonFieldDaySavesAtOnceAndATourPlanDeviationAsksForAReason() {
        // Gives staff 5264 a plan whose first day is TRAINING with activity code 6, a non-field
        // activity.
        planFirstDay("5264", "6", "TRAINING");
        DcrMonthWiseDcrActivity month = openMonth("5264", "mr5264");
        tapRow(month.findViewById(R.id.list_of_month_data), 0);
        DcrEntryActivity entry = follow(month, DcrEntryActivity.class, 5000);
        assertEquals("TRAINING", text(entry, R.id.activity_txt));
        // Saving with an empty remark must be refused before anything is stored.
        click(entry, R.id.save_dcr);
        assertEquals("Please Enter Remark", dialogMessage());
        type(entry, R.id.remarks, "Product training at HQ");
        click(entry, R.id.save_dcr);
        // A non-field day skips the party step and returns straight to the month list.
        month = follow(entry, DcrMonthWiseDcrActivity.class, 5000);
        ListView days = month.findViewById(R.id.list_of_month_data);
        assertEquals("TRAINING", rowText(days, 0, R.id.dcr_activity));
        // The counter shows how many days are saved offline and not yet synced.
        assertEquals("1", text(month, R.id.dcr_counter_txt));
        MankindApplication app = (MankindApplication) month.getApplication();
        // Saving the day also moves the login model's last DCR date to it.
        assertEquals(day(1), app.getLoginModel().getLastDcrDate());

        // the plan has no activity on the 2nd, so a leave there deviates from it
        month = saveLeave(month, 1);
        days = month.findViewById(R.id.list_of_month_data);
        assertEquals("CASUAL LEAVE", rowText(days, 1, R.id.dcr_activity));
        assertEquals("2", text(month, R.id.dcr_counter_txt));
        // With two offline days pending, opening a third row is refused until a sync.
        tapRow(days, 2);
        assertEquals("Already you have 2 offline DCR. Sync DCR now.", dialogMessage());
    }

    @Test
    public void aNewActivityTypeNeedsItsActivityBeforeTheDaySaves() {
        // Switching the activity type to Leave clears the planned activity, so saving must ask for
        // a new one.
        planFirstDay("5264", "6", "TRAINING");
        DcrMonthWiseDcrActivity month = openMonth("5264", "mr5264");
        tapRow(month.findViewById(R.id.list_of_month_data), 0);
        DcrEntryActivity entry = follow(month, DcrEntryActivity.class, 5000);
        click(entry, R.id.select_activity_type);
        pick("Leave");
        type(entry, R.id.remarks, "Family function");
        click(entry, R.id.save_dcr);
        assertEquals("Please Select Activity", dialogMessage());
        // optString gives an empty string when ACTCODE is absent or empty, so this proves the
        // refused save stored no activity code.
        assertEquals("", DayWiseJsonDataSingleton.getInstance().getJsonObject().optString("ACTCODE"));
    }

    @Test
    public void aRemarkWithAnApostropheIsEscapedOnceHoweverOftenTheDayIsSaved() throws Exception {
        // The day is saved twice; the stored remark must have its apostrophe doubled only once,
        // giving "Doctor''s meet" and not a quadrupled quote.
        DcrMonthWiseDcrActivity month = openMonth("5263", "mr5263");
        tapRow(month.findViewById(R.id.list_of_month_data), 0);
        DcrEntryActivity entry = follow(month, DcrEntryActivity.class, 5000);
        type(entry, R.id.remarks, "Doctor's meet");
        click(entry, R.id.save_dcr);
        // Robolectric does not finish the entry activity when the next one starts, so the test can
        // press save on it again afterwards.
        follow(entry, PartyChemistActivity.class, 5000);
        // back from the party step, the day is saved again
        click(entry, R.id.save_dcr);
        assertEquals("Doctor''s meet", DayWiseJsonDataSingleton.getInstance().getJsonObject().getString("REMARKS"));
    }

    /**
     * The stored remark has a doubled apostrophe, yet the reopened day must show the text exactly
     * as typed.
     */
    @Test
    public void aSavedDayOpensAgainWithItsRemarkAsTyped() {
        planFirstDay("5264", "6", "TRAINING");
        DcrMonthWiseDcrActivity month = openMonth("5264", "mr5264");
        tapRow(month.findViewById(R.id.list_of_month_data), 0);
        DcrEntryActivity entry = follow(month, DcrEntryActivity.class, 5000);
        type(entry, R.id.remarks, "Manager's training");
        click(entry, R.id.save_dcr);
        month = follow(entry, DcrMonthWiseDcrActivity.class, 5000);
        tapRow(month.findViewById(R.id.list_of_month_data), 0);
        entry = follow(month, DcrEntryActivity.class, 5000);
        assertEquals("Manager's training", text(entry, R.id.remarks));
    }

    @Test
    public void aDayOpensOnlyWhenItsChecksAllow() {
        // the server locks the days before the 2nd for this MR, who has no DCR yet
        StubServer.table("staff").stream().filter(s -> "5263".equals(s.get("STAFFCODE"))).findFirst().get().put("LASTDCR", "");
        // DEFINEDDATE set to the 2nd, together with the emptied LASTDCR, is what the test expects
        // to lock row 0 and make row 1 out of series.
        StubServer.table("config").add(Map.of("STAFFCODE", "5263", "VARNAME", "DCR_ALLOWED_DATE", "DEFINEDVAL", "1", "DEFINEDDATE", day(2)));
        DcrMonthWiseDcrActivity month = openMonth("5263", "mr5263");
        ListView days = month.findViewById(R.id.list_of_month_data);
        tapRow(days, 0);
        assertEquals("Dcr Locked", dialogMessage());
        tapRow(days, 1);
        assertEquals("Dcr should be in series", dialogMessage());
        // Skipped on the last day of the month, when no future row exists. Rows are zero-based, so
        // index getDayOfMonth() is tomorrow: on the 10th it is row 10, the 11th.
        if (TODAY.getDayOfMonth() < TODAY.lengthOfMonth()) {
            tapRow(days, TODAY.getDayOfMonth());
            assertEquals("You can't fill future date Dcr", dialogMessage());
        }

        // last month has no tour plan
        LocalDate last = TODAY.minusMonths(1);
        click(month, R.id.select_month);
        pick(last.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toUpperCase());
        click(month, R.id.select_year);
        pick(String.valueOf(last.getYear()));
        click(month, R.id.submit_btn);
        idleUntil(() -> !busy(), 20000);
        // The same ListView is reused, so its adapter count now matches last month's length.
        assertEquals(last.lengthOfMonth(), days.getAdapter().getCount());
        tapRow(days, 0);
        assertEquals("Tour plan must be available", dialogMessage());
        // Nothing is queued to start, so the missing tour plan blocks the entry screen.
        assertNull(shadowOf(month).getNextStartedActivity());
    }

    @Test
    public void theMonthListWorksOnADeviceInFrench() {
        // The plan is set and the month loaded while the default locale is still English; only the
        // checks after the switch run under French.
        planFirstDay("5264", "6", "TRAINING");
        DcrMonthWiseDcrActivity month = openMonth("5264", "mr5264");
        Locale english = Locale.getDefault();
        // Locale.setDefault changes the whole JVM, which is why the finally block restores it for
        // the tests that follow.
        Locale.setDefault(Locale.FRENCH);
        try {
            ListView days = month.findViewById(R.id.list_of_month_data);
            // The weekday of the 1st, spelled in English, must still be shown after the default
            // locale changes.
            assertEquals(TODAY.withDayOfMonth(1).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                    rowText(days, 0, R.id.day_name_of_month_list));
            tapRow(days, 1);
            // The series check needs the day's date to be worked out correctly under French, so
            // getting the expected message here shows it still is.
            assertEquals("Dcr should be in series", dialogMessage());
        } finally {
            Locale.setDefault(english);
        }
    }

    @Test
    public void doctorAndChemistCallsGoIntoTheDay() throws Exception {
        // A doctor call with a sample and a chemist call with a competitor must both land, in that
        // order, in the day's "party" array.
        PartyChemistActivity parties = partyStep(openMonth("5263", "mr5263"));
        ListView doctors = parties.findViewById(R.id.party_chemist_list_view);
        // Doctor rows read "name(code) - speciality(class)".
        assertEquals("Asha Kulkarni(D1001) - Cardiologist(A)", rowText(doctors, 0, R.id.party_name_areawise));
        tapRow(doctors, 0);
        // Robolectric does not launch started activities, so the test builds the detail screen
        // itself from the queued intent; peek leaves that intent in the queue.
        Intent visit = shadowOf(parties).peekNextStartedActivityForResult().intent;
        PartyVisiteFillDetailActvity detail = Robolectric.buildActivity(PartyVisiteFillDetailActvity.class, visit).setup().get();
        click(detail, R.id.select_sample_party_rel);
        Dialog samples = ShadowDialog.getLatestDialog();
        ListView sampleList = samples.findViewById(R.id.mr_list_view);
        // Row 0 of the sample list is the first sample item, S101 in the assertions below.
        View cardimax = sampleList.getAdapter().getView(0, null, sampleList);
        ((EditText) cardimax.findViewById(R.id.sample_quantity_given_to_party)).setText("51");
        samples.findViewById(R.id.close_mr_dialog).performClick();
        // 51 exceeds the quantity available for this sample, so closing the dialog is refused; 2
        // is accepted.
        assertEquals("You can not distribute more than total quantity", dialogMessage());
        ((EditText) cardimax.findViewById(R.id.sample_quantity_given_to_party)).setText("2");
        samples.findViewById(R.id.close_mr_dialog).performClick();
        type(detail, R.id.remarks_party_ed, "Detailed Cardimax");
        click(detail, R.id.save__party_detail);
        // Hands the detail screen's result code back to the party screen, as its finish would, so
        // the party screen updates its selected count.
        shadowOf(parties).receiveResult(visit, shadowOf(detail).getResultCode(), null);
        // Selected parties over total parties.
        assertEquals("1/1", text(parties, R.id.total_number_of_selected_party));

        ListView chemists = chemistFragment(parties).getView().findViewById(R.id.party_chemist_list_view);
        tapRow(chemists, 0);
        Dialog chemist = ShadowDialog.getLatestDialog();
        chemist.findViewById(R.id.save_chemist_detail).performClick();
        // A chemist call cannot be saved without at least one competitor.
        assertEquals("Please enter atleast one competitor", dialogMessage());
        ((EditText) chemist.findViewById(R.id.compititor1_ed)).setText("Amlopres");
        chemist.findViewById(R.id.save_chemist_detail).performClick();
        // A successful save closes the chemist dialog.
        assertFalse(chemist.isShowing());

        // Index 0 holds the doctor call and index 1 the chemist call, matching the order they were
        // saved in.
        JSONArray calls = DayWiseJsonDataSingleton.getInstance().getJsonObject().getJSONArray("party");
        assertEquals(2, calls.length());
        JSONObject doctor = calls.getJSONObject(0);
        assertEquals("D1001", doctor.getString("PARTYCODE"));
        assertEquals("Detailed Cardimax", doctor.getString("REMARKS"));
        assertEquals("S101", doctor.getJSONArray("item").getJSONObject(0).getString("ITEMCODE"));
        assertEquals("2", doctor.getJSONArray("item").getJSONObject(0).getString("QTY"));
        assertEquals("C1001", calls.getJSONObject(1).getString("PARTYCODE"));
        assertEquals("Amlopres", calls.getJSONObject(1).getString("ITEM1"));
    }

    @Test
    public void aDoctorCallOpensAgainWithItsRemark() {
        PartyChemistActivity parties = partyStep(openMonth("5263", "mr5263"));
        ListView doctors = parties.findViewById(R.id.party_chemist_list_view);
        tapRow(doctors, 0);
        // getNext removes the intent from the queue, so the second tap's intent is the one read at
        // the next getNext.
        Intent visit = shadowOf(parties).getNextStartedActivityForResult().intent;
        PartyVisiteFillDetailActvity detail = Robolectric.buildActivity(PartyVisiteFillDetailActvity.class, visit).setup().get();
        type(detail, R.id.remarks_party_ed, "Patient's feedback");
        click(detail, R.id.save__party_detail);
        shadowOf(parties).receiveResult(visit, shadowOf(detail).getResultCode(), null);

        tapRow(doctors, 0);
        visit = shadowOf(parties).getNextStartedActivityForResult().intent;
        detail = Robolectric.buildActivity(PartyVisiteFillDetailActvity.class, visit).setup().get();
        // Reopening the saved doctor call shows its remark with the apostrophe as typed.
        assertEquals("Patient's feedback", text(detail, R.id.remarks_party_ed));
    }

    @Test
    public void eachChemistCallCarriesItsOwnBrandLines() throws Exception {
        // "CHEMIST CALLS" is chosen as the day's activity, which leaves only the chemist form to
        // fill.
        ListView chemists = chemistTab("CHEMIST CALLS").getView().findViewById(R.id.party_chemist_list_view);
        // the profile's country 1 spares the doctor and the brand
        tapRow(chemists, 0);
        Dialog city = ShadowDialog.getLatestDialog();
        // Add keeps the dialog open for another line; Save stores both lines and closes it.
        brandLine(city, "Amlopres", "5", R.id.add_chemist_detail);
        brandLine(city, "Telma", "2", R.id.save_chemist_detail);
        tapRow(chemists, 1);
        // The second chemist's dialog is a new one, so its single line must not pick up the first
        // chemist's lines.
        brandLine(ShadowDialog.getLatestDialog(), "Stamlo", "4", R.id.save_chemist_detail);

        JSONArray calls = DayWiseJsonDataSingleton.getInstance().getJsonObject().getJSONArray("party");
        assertEquals("C1001", calls.getJSONObject(0).getString("PARTYCODE"));
        // Two brand lines under C1001 and one under C1002, so lines are kept per chemist.
        assertEquals(2, calls.getJSONObject(0).getJSONArray("pitem").length());
        assertEquals("C1002", calls.getJSONObject(1).getString("PARTYCODE"));
        JSONArray kothrud = calls.getJSONObject(1).getJSONArray("pitem");
        assertEquals(1, kothrud.length());
        assertEquals("Stamlo", kothrud.getJSONObject(0).getString("COMPETITOR"));
    }

    @Test
    public void aChemistCallSavedAgainKeepsAllItsBrandLines() throws Exception {
        ListView chemists = chemistTab("CHEMIST CALLS").getView().findViewById(R.id.party_chemist_list_view);
        tapRow(chemists, 0);
        Dialog city = ShadowDialog.getLatestDialog();
        brandLine(city, "Amlopres", "5", R.id.add_chemist_detail);
        brandLine(city, "Telma", "2", R.id.save_chemist_detail);
        // Reopening the chemist and saving without changes must neither drop nor duplicate the two
        // stored lines.
        tapRow(chemists, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.save_chemist_detail).performClick();

        JSONArray lines = DayWiseJsonDataSingleton.getInstance().getJsonObject().getJSONArray("party").getJSONObject(0).getJSONArray("pitem");
        assertEquals(2, lines.length());
        // Both competitors must survive the second save.
        assertTrue(lines.toString().contains("Amlopres") && lines.toString().contains("Telma"));
    }

    @Test
    public void eachChemistCallCarriesOnlyTheGiftPickedForIt() throws Exception {
        // Two chemists get different gifts; the second call must hold only its own gift, not the
        // first one's as well.
        ListView chemists = chemistTab("FIELD WORK").getView().findViewById(R.id.party_chemist_list_view);
        giveGift(chemists, 0, "Desk Diary", "1");
        giveGift(chemists, 1, "Pen Stand", "3");
        // Index 1 is the second chemist, who got three of the gift with code G101.
        JSONArray gifts = DayWiseJsonDataSingleton.getInstance().getJsonObject().getJSONArray("party").getJSONObject(1).getJSONArray("item");
        assertEquals(1, gifts.length());
        assertEquals("G101", gifts.getJSONObject(0).getString("ITEMCODE"));
        assertEquals("3", gifts.getJSONObject(0).getString("QTY"));
    }

    @Test
    public void aDayOutOfHeadquartersGetsItsRouteAndDistance() throws Exception {
        // Moving the day from the planned territory to Pimpri Market must produce a route and
        // distance, a deviation reason and a stored day with its legs.
        DcrMonthWiseDcrActivity month = openMonth("5263", "mr5263");
        tapRow(month.findViewById(R.id.list_of_month_data), 0);
        DcrEntryActivity entry = follow(month, DcrEntryActivity.class, 5000);
        click(entry, R.id.select_territory);
        // Picking Shivaji Nagar toggles off the planned territory and picking Pimpri Market adds
        // the new one; the check below confirms only Pimpri Market remains.
        pick("Shivaji Nagar");
        pick("Pimpri Market");
        ShadowDialog.getLatestDialog().findViewById(R.id.close_mr_dialog).performClick();
        assertEquals("Pimpri Market", text(entry, R.id.select_territory_txt).trim());
        click(entry, R.id.save_dcr);
        PartyChemistActivity parties = follow(entry, PartyChemistActivity.class, 5000);
        ListView doctors = parties.findViewById(R.id.party_chemist_list_view);
        tapRow(doctors, 0);
        Intent visit = shadowOf(parties).peekNextStartedActivityForResult().intent;
        PartyVisiteFillDetailActvity detail = Robolectric.buildActivity(PartyVisiteFillDetailActvity.class, visit).setup().get();
        // The doctor call is saved with no details, just to have one party, which the party step
        // requires before going on.
        click(detail, R.id.save__party_detail);
        shadowOf(parties).receiveResult(visit, shadowOf(detail).getResultCode(), null);
        click(parties, R.id.save_and_next);

        CalculateDistanceActivity route = follow(parties, CalculateDistanceActivity.class, 5000);
        idleUntil(() -> !busy(), 20000);
        ListView stations = route.findViewById(R.id.station_listview);
        // One station row, for Pimpri Market, is loaded from the server.
        assertEquals(1, stations.getAdapter().getCount());
        assertTrue(hasText(stations.getAdapter().getView(0, null, stations), "Pimpri"));
        click(route, R.id.save_and_next);
        // The route screen wants a remark first and then a calculated distance, in that order,
        // before it saves.
        assertEquals("Please select remark", dialogMessage());
        click(route, R.id.remark_rel);
        pick("Route changed due to traffic");
        click(route, R.id.save_and_next);
        assertEquals("Please Calculate Distance", dialogMessage());
        click(route, R.id.get_distance_cal_btn);
        idleUntil(() -> !busy(), 20000);
        // Two legs, out and back, as the saved route below shows.
        assertEquals(2, ((ListView) route.findViewById(R.id.distance_listview)).getAdapter().getCount());
        click(route, R.id.save_and_next);
        // the plan had Shivaji Nagar at headquarters
        assertEquals("T.P has Deviated", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.night_stay_header)).getText().toString());
        pick("Plan changed by manager");
        month = follow(route, DcrMonthWiseDcrActivity.class, 5000);

        // The monthly data is a JSON array string; its first element holds the month's per-day
        // "detail" entries, searched here for day 1.
        JSONObject saved = new JSONArray(((MankindApplication) month.getApplication()).getMonthlyDcrData()).getJSONObject(0);
        JSONObject first = null;
        for (int i = 0; i < saved.getJSONArray("detail").length(); i++) {
            if (saved.getJSONArray("detail").getJSONObject(i).getString("DCRDATE").equals(day(1))) {
                first = saved.getJSONArray("detail").getJSONObject(i);
            }
        }
        // These stored values show that the chosen route remark and the calculated legs went into
        // the saved day.
        assertEquals(10, first.getInt("DAYSTATUS"));
        assertEquals("1", first.getString("REMARKCODE"));
        JSONArray legs = first.getJSONArray("route");
        assertEquals(2, legs.length());
        // Going out to H02 is 20 units; the second leg returns to H01.
        assertEquals("H02", legs.getJSONObject(0).getString("TOSTN"));
        assertEquals(20, legs.getJSONObject(0).getInt("DISTANCE"));
        assertEquals("H01", legs.getJSONObject(1).getString("TOSTN"));
        assertEquals("FIELD WORK", rowText(month.findViewById(R.id.list_of_month_data), 0, R.id.dcr_activity));
    }

    @Test
    public void syncStoresTheOfflineDayAndTheMonthListShowsItConfirmed() {
        // Syncing sends the offline leave day to the server, clears the pending counter and locks
        // the day against editing.
        DcrMonthWiseDcrActivity month = saveLeave(openMonth("5263", "mr5263"), 0);
        click(month, R.id.sync_btn);
        idleUntil(() -> "Dcr Sync Successfully On Server".equals(dialogMessage()), 20000);
        List<Map<String, Object>> stored = StubServer.table("dcrDays");
        assertEquals(1, stored.size());
        assertEquals(day(1), stored.get(0).get("DCRDATE"));
        // "2" is the code of the casual leave saved by saveLeave.
        assertEquals("2", ((Map<?, ?>) stored.get(0).get("DAY")).get("ACTCODE"));
        // The success message is an alert; the list refreshes only after its OK button is pressed,
        // so the test waits for the counter to clear.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> text(month, R.id.dcr_counter_txt).isEmpty(), 5000);
        ListView days = month.findViewById(R.id.list_of_month_data);
        assertEquals("", text(month, R.id.dcr_counter_txt));
        assertEquals("CASUAL LEAVE", rowText(days, 0, R.id.dcr_activity));
        tapRow(days, 0);
        // A day the server has confirmed can no longer be opened for editing.
        assertEquals("You can't edit confirm DCR", dialogMessage());
    }

    /** The day reaches the server but the item master refresh after it fails: the items and settings the app held stay. */
    @Test
    public void aFailedItemRefreshAfterTheSyncKeepsTheItemsAndSettings() {
        // Both masters are checked before the sync to show they held data that a failed refresh
        // could wipe.
        DcrMonthWiseDcrActivity month = saveLeave(openMonth("5263", "mr5263"), 0);
        com.talnevo.db.DatabaseHelper db = ((MankindApplication) month.getApplication()).getDatabaseHelper();
        assertFalse(db.getItemSampleDcrMasterData().isEmpty());
        assertFalse(db.isConfigMasterEmpty());
        // from here on the server's item master service fails
        StubServer.tables().put("stock", new java.util.ArrayList<Map<String, Object>>() {
            @Override
            public java.util.Iterator<Map<String, Object>> iterator() {
                throw new IllegalStateException("item master unavailable");
            }
        });
        click(month, R.id.sync_btn);
        idleUntil(() -> "Dcr Sync Successfully On Server".equals(dialogMessage()), 20000);
        // The day is stored even though the refresh after it failed.
        assertEquals(1, StubServer.table("dcrDays").size());
        // The item and config masters the app held before the sync still have data.
        assertFalse(db.getItemSampleDcrMasterData().isEmpty());
        assertFalse(db.isConfigMasterEmpty());
    }

    /** The synced day's icon offers the delete too; confirming it must not crash, and that day stays the last DCR. */
    @Test
    public void deletingTheSyncedLastDayKeepsItAsTheLastDcr() {
        // The synced day's row icon also offers the delete dialog; confirming it must not crash
        // and must leave day 1 as the last DCR.
        DcrMonthWiseDcrActivity month = saveLeave(openMonth("5263", "mr5263"), 0);
        click(month, R.id.sync_btn);
        idleUntil(() -> "Dcr Sync Successfully On Server".equals(dialogMessage()), 20000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> text(month, R.id.dcr_counter_txt).isEmpty(), 5000);
        ListView days = month.findViewById(R.id.list_of_month_data);
        // Clicks the sync icon on a freshly rendered view of row 0.
        days.getAdapter().getView(0, null, days).findViewById(R.id.sync_dcr_btn).performClick();
        assertEquals("Do you want to delete offline dcr", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm button posted to the main looper before the last DCR date is
        // read.
        shadowOf(month.getMainLooper()).idle();
        assertEquals(day(1), ((MankindApplication) month.getApplication()).getLoginModel().getLastDcrDate());
    }

    @Test
    public void aRefusedSyncOffersTheQueryMail() {
        // A confirmed day 1 is added on the server before the sync, so the server refuses the
        // offline leave for that date.
        DcrMonthWiseDcrActivity month = saveLeave(openMonth("5263", "mr5263"), 0);
        // meanwhile the day was confirmed on the server from elsewhere
        StubServer.table("dcrDays").add(Map.of("STAFFCODE", "5263", "DCRDATE", day(1), "MONTH", String.valueOf(TODAY.getMonthValue()),
                "YEAR", String.valueOf(TODAY.getYear()), "DAY", Map.of("DCRDATE", day(1), "ACTCODE", "12", "ACTNAME", "FIELD WORK")));
        click(month, R.id.sync_btn);
        idleUntil(() -> !busy(), 20000);
        assertEquals("DCR already confirmed for " + day(1), dialogMessage());
        // The negative button of the refusal alert starts the mail flow; the test waits for it
        // because it is started asynchronously.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> shadowOf(month).peekNextStartedActivity() != null, 2000);
        // The started intent is a chooser whose EXTRA_INTENT holds the actual mail intent.
        Intent mail = shadowOf(month).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:dcr.support@mail.example", mail.getDataString());
        // The mail body carries the refused day's JSON, including its activity name.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("\"ACTNAME\":\"CASUAL LEAVE\""));
        // Only the day added before the sync is on the server; the refused one was not stored.
        assertEquals(1, StubServer.table("dcrDays").size());
    }

    @Test
    public void divisionGroupTwoSeesThePremiumCounterAndOrdersThroughAStockist() throws Exception {
        // Staff 5271 works in division group two and gets the special party detail screen, with a
        // premium counter dialog and ordering through a stockist.
        deviceAt(18.5018, 73.9260);
        PartyChemistActivity parties = partyStep(openMonth("5271", "mr5271"));
        ListView outlets = parties.findViewById(R.id.party_chemist_list_view);
        // The outlet is found by the start of its row text, so the test does not depend on its
        // position in the list.
        tapRow(outlets, rowOf(outlets, "Hadapsar Retail Mart*"));
        Intent visit = shadowOf(parties).peekNextStartedActivityForResult().intent;
        PartyVisiteFillDetailSpecialActivity detail = Robolectric.buildActivity(PartyVisiteFillDetailSpecialActivity.class, visit).setup().get();
        // The premium counter dialog opens by itself with the detail screen and shows "area/party
        // name" as the beat.
        Dialog premium = ShadowDialog.getLatestDialog();
        assertEquals("Hadapsar/Hadapsar Retail Mart", ((TextView) premium.findViewById(R.id.party_beat)).getText().toString());
        ListView counters = premium.findViewById(R.id.party_wise_premium_listview);
        View freshcare = counters.getAdapter().getView(0, null, counters);
        // The first premium row is Freshcare with a value of 3800.0.
        assertTrue(hasText(freshcare, "Freshcare") && hasText(freshcare, "3800.0"));
        premium.dismiss();

        click(detail, R.id.select_stockist_rel);
        // A stockist cannot be chosen before an order quantity is entered.
        assertEquals("Please enter the order quantity to select stockiest, otherwise please save your call without stockiest", dialogMessage());
        click(detail, R.id.select_sample_party_rel);
        Dialog order = ShadowDialog.getLatestDialog();
        ListView products = order.findViewById(R.id.mr_list_view);
        ((EditText) products.getAdapter().getView(0, null, products).findViewById(R.id.sample_quantity_given_to_party)).setText("12");
        order.findViewById(R.id.close_mr_dialog).performClick();
        // 12 units at a PTS of 28.29 give 12 × 28.29 = 339.48 as the total POB.
        assertEquals("Total POB: 339.48", text(detail, R.id.total_pob_txt));
        click(detail, R.id.select_stockist_rel);
        Dialog stockist = ShadowDialog.getLatestDialog();
        stockist.findViewById(R.id.stockist_name_rel).performClick();
        pick("Consumer Goods Agency");
        // The stockist is picked and every ordered line is assigned to it, so the saved item
        // carries stockist code K03.
        stockist.findViewById(R.id.select_all_btn).performClick();
        stockist.findViewById(R.id.close_dialog).performClick();
        assertEquals("Consumer Goods Agency", text(detail, R.id.select_stockist_txt).trim());
        click(detail, R.id.save__party_detail);
        shadowOf(parties).receiveResult(visit, shadowOf(detail).getResultCode(), null);
        // One of three outlets is now selected.
        assertEquals("1/3", text(parties, R.id.total_number_of_selected_party));

        JSONObject call = DayWiseJsonDataSingleton.getInstance().getJsonObject().getJSONArray("party").getJSONObject(0);
        assertEquals("R9001", call.getString("PARTYCODE"));
        JSONObject ordered = call.getJSONArray("item").getJSONObject(0);
        assertEquals("P901", ordered.getString("ITEMCODE"));
        assertEquals("12", ordered.getString("QTY"));
        assertEquals("28.29", ordered.getString("PTS"));
        assertEquals("K03", ordered.getString("STOCISTCODE"));
    }

    @Test
    public void managerFinishesThePartyStepWithStockistFeedbackAndJointWorkPerformance() throws Exception {
        // The manager flow asks for location, needs a party before going on, takes stockist
        // feedback and requires a mark for every performance type.
        deviceAt(18.5089, 73.8997);
        PartyChemistActivity parties = partyStep(openMonth("7516", "mgr7516"));
        // The party screen asks for fine location itself when it opens.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(parties).getLastRequestedPermission().requestedPermissions[0]);
        parties.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        idleUntil(() -> parties.getLatitude() != null, 5000);
        click(parties, R.id.save_and_next);
        // A working day needs at least one party before the party step can finish.
        assertEquals("Please select atleast one party in case of working", dialogMessage());
        tapRow(parties.findViewById(R.id.party_chemist_list_view), 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(parties, R.id.save_and_next);

        StockistForManagerActivity stockists = follow(parties, StockistForManagerActivity.class, 5000);
        tapRow(stockists.findViewById(R.id.stockist_list_view), 0);
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.remark_ed)).setText("Soap stock running low");
        // Saving the feedback dialog stores the remark against the first stockist, K03.
        feedback.findViewById(R.id.save_and_confirm_dcr_btn).performClick();
        click(stockists, R.id.save_and_next);

        PerformanceActivity performance = follow(stockists, PerformanceActivity.class, 5000);
        click(performance, R.id.save_and_next);
        // Saving with any performance type unmarked is refused.
        assertEquals("Kindly Provide Marks for All Performance Type.", dialogMessage());
        ExpandableListView marks = performance.findViewById(R.id.performance_exandable_listview);
        // Only group 0 exists here, and index 7 stands for mark 8.
        for (int i = 0; i < marks.getExpandableListAdapter().getChildrenCount(0); i++) {
            marks.getExpandableListAdapter().getChildView(0, i, false, null, marks).findViewById(R.id.performance_rel).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
        }
        click(performance, R.id.save_and_next);
        DcrMonthWiseDcrActivity month = follow(performance, DcrMonthWiseDcrActivity.class, 5000);
        // With a manager and joint work, the month list shows the day as JOINT FIELD WORK.
        assertEquals("JOINT FIELD WORK", rowText(month.findViewById(R.id.list_of_month_data), 0, R.id.dcr_activity));

        JSONObject day = DayWiseJsonDataSingleton.getInstance().getJsonObject();
        JSONObject call = day.getJSONArray("party").getJSONObject(0);
        assertEquals("R1101", call.getString("PARTYCODE"));
        assertEquals("P", call.getString("CALLTYPE"));
        // The call carries the location set by deviceAt, within 0.0001 degrees.
        assertEquals(18.5089, call.getDouble("LATITUDE"), 0.0001);
        assertEquals(73.8997, call.getDouble("LONGTITUDE"), 0.0001);
        assertEquals("K03", day.getJSONArray("stockists").getJSONObject(0).getString("STOCKISTCODE"));
        assertEquals("Soap stock running low", day.getJSONArray("stockists").getJSONObject(0).getString("FEEDBACK"));
        JSONArray perform = day.getJSONArray("perform");
        // Two performance entries, one per type of the single staff member worked with.
        assertEquals(2, perform.length());
        assertEquals("5273", perform.getJSONObject(0).getString("STAFFCODE"));
        assertEquals("8", perform.getJSONObject(1).getString("MARKS"));
    }

    // ---- helpers

    private static String day(int d) {
        // Builds the date text the app shows and stores, for example day 5 gives "05-MAR-"
        // followed by the year; days below 10 get a leading zero.
        return String.format(Locale.ENGLISH, "%02d-%s-%d", d, MON, TODAY.getYear());
    }

    /**
     * True only while the latest dialog is a ProgressDialog that is still showing; a dismissed
     * one, or a newer dialog of another kind, counts as idle.
     */
    private static boolean busy() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof ProgressDialog && d.isShowing();
    }

    /**
     * Signs in, taps the dashboard tile for the daily call report and waits up to 20 seconds for
     * the month list to finish loading from the server.
     */
    private static DcrMonthWiseDcrActivity openMonth(String user, String password) {
        MainActivity main = signIn(user, password);
        click(main, R.id.fragment_dashboard_imgbtn_menu_dashboard1);
        DcrMonthWiseDcrActivity month = follow(main, DcrMonthWiseDcrActivity.class, 5000);
        idleUntil(() -> !busy(), 20000);
        return month;
    }

    private static void tapRow(ListView list, int position) {
        // Clicks the row with a freshly rendered view and its position as the id too, then waits
        // for any progress dialog the click opened.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idleUntil(() -> !busy(), 20000);
    }

    /** Taps the row whose text starts with this in the list of the dialog shown last. */
    private static void pick(String rowText) {
        // Searches the latest dialog's view tree for its list; the appended "*" makes rowOf match
        // by prefix, so "Leave" also matches longer row text.
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        tapRow(list, rowOf(list, rowText + "*"));
    }

    /**
     * Depth-first search that returns the first ListView met, the view itself before its children,
     * or null when there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Renders each row in turn and returns the first index whose views show the text; throws an
     * AssertionError naming the text when no row matches.
     */
    private static int rowOf(ListView list, String rowText) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (hasText(list.getAdapter().getView(i, null, list), rowText)) {
                return i;
            }
        }
        throw new AssertionError("no row " + rowText);
    }

    /** Whether the view or one inside it shows this text ("abc*": text starting with abc). */
    private static boolean hasText(View v, String text) {
        // Only TextViews, buttons and edit fields included, are compared, after trimming; any
        // other view is checked only through its children.
        String shown = v instanceof TextView ? ((TextView) v).getText().toString().trim() : null;
        if (shown != null && (text.endsWith("*") ? shown.startsWith(text.substring(0, text.length() - 1)) : shown.equals(text))) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Gives the staff member a tour plan for this month whose first day has the given activity. */
    private static void planFirstDay(String staffCode, String actCode, String actName) {
        // Copies the first stored plan as a template and replaces its staff, plan code and TP. The
        // new plan is added, so any plan already held for that staff stays too.
        Map<String, Object> plan = new java.util.HashMap<>(StubServer.table("tps").get(0));
        Map<String, Object> first = new java.util.HashMap<>(Map.of("TPDATE", day(1), "ACTCODE", actCode, "ACTNAME", actName,
                "HQTYPE", "HQ", "REMARKS", "", "tpRoute", List.of(), "tpStaff", List.of()));
        plan.put("STAFFCODE", staffCode);
        plan.put("TPCODE", "TP" + staffCode);
        plan.put("TP", Map.of("OBJECTIVE", "", "APPSOURCE", "1", "tpDetail", List.of(first)));
        StubServer.table("tps").add(plan);
    }

    /** Grants the location permission and puts the device at this place. */
    private static void deviceAt(double latitude, double longitude) {
        // Grants the permission at the application level, where every activity sees it, and feeds
        // one GPS fix to the location manager.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Gives the fix the current time.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** Saves the day at this row as a casual leave, which deviates from the plan, and gives a reason. */
    private static DcrMonthWiseDcrActivity saveLeave(DcrMonthWiseDcrActivity month, int row) {
        // Leave type, then CASUAL LEAVE, then a remark; the plan never has this leave, so the save
        // always asks for a deviation reason.
        tapRow(month.findViewById(R.id.list_of_month_data), row);
        DcrEntryActivity entry = follow(month, DcrEntryActivity.class, 5000);
        click(entry, R.id.select_activity_type);
        pick("Leave");
        click(entry, R.id.select_activity);
        pick("CASUAL LEAVE");
        type(entry, R.id.remarks, "Family function");
        click(entry, R.id.save_dcr);
        // The deviation dialog's header is asserted, and picking a reason there completes the save
        // and returns to the month list.
        assertEquals("T.P has Deviated", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.night_stay_header)).getText().toString());
        pick("Doctor not available");
        return follow(entry, DcrMonthWiseDcrActivity.class, 5000);
    }

    /** Opens the first day, keeps the tour plan's field work and territory, and goes on to the party step. */
    private static PartyChemistActivity partyStep(DcrMonthWiseDcrActivity month) {
        // Saving the first day unchanged keeps the plan's field work and territory, which leads on
        // to the party screen rather than back to the month list.
        tapRow(month.findViewById(R.id.list_of_month_data), 0);
        DcrEntryActivity entry = follow(month, DcrEntryActivity.class, 5000);
        click(entry, R.id.save_dcr);
        idleUntil(() -> !busy(), 20000);
        return follow(entry, PartyChemistActivity.class, 5000);
    }

    /** Opens the first day as this activity in Shivaji Nagar and Kothrud, and goes on to the chemist tab. */
    private static SelectChemistDcrNewFragment chemistTab(String activity) {
        // Picks the activity, adds Kothrud next to the planned territory, closes the territory
        // dialog and saves, landing on the party screen whose chemist fragment is returned.
        DcrMonthWiseDcrActivity month = openMonth("5263", "mr5263");
        tapRow(month.findViewById(R.id.list_of_month_data), 0);
        DcrEntryActivity entry = follow(month, DcrEntryActivity.class, 5000);
        click(entry, R.id.select_activity);
        pick(activity);
        click(entry, R.id.select_territory);
        pick("Kothrud");
        ShadowDialog.getLatestDialog().findViewById(R.id.close_mr_dialog).performClick();
        click(entry, R.id.save_dcr);
        return chemistFragment(follow(entry, PartyChemistActivity.class, 5000));
    }

    /** Fills a brand/sale line with this competitor and quantity, and presses Add or Save. */
    private static void brandLine(Dialog form, String competitor, String qty, int button) {
        ((EditText) form.findViewById(R.id.compititor1_ed)).setText(competitor);
        ((EditText) form.findViewById(R.id.sale_qty_ed)).setText(qty);
        // The button decides the outcome: Add keeps the form open for another line, Save stores
        // the lines and closes it.
        form.findViewById(button).performClick();
    }

    /** Saves the chemist's call at this row with a competitor and this gift. */
    private static void giveGift(ListView chemists, int row, String gift, String qty) {
        // A competitor is filled in because a chemist call without one cannot be saved; the gift
        // comes from the item dialog opened by the sample row.
        tapRow(chemists, row);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.compititor1_ed)).setText("Amlopres");
        form.findViewById(R.id.select_sample_chemist_rel).performClick();
        pick(gift);
        ((EditText) form.findViewById(R.id.gift_quantity_ed)).setText(qty);
        form.findViewById(R.id.save_chemist_detail).performClick();
    }

    private static SelectChemistDcrNewFragment chemistFragment(PartyChemistActivity parties) {
        // Returns the first attached fragment of the chemist type and fails the test when the tab
        // is not attached.
        for (Fragment f : parties.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectChemistDcrNewFragment) {
                return (SelectChemistDcrNewFragment) f;
            }
        }
        throw new AssertionError("no chemist tab");
    }

    private static String rowText(ListView list, int position, int id) {
        // getView with no recycled view renders the row from the adapter's current data, so the
        // text reflects state at call time.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
