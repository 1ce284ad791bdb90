/*
 * Drives the calendar DCR screens end to end under Robolectric against the stub server: each test
 * edits the stub's tables (staff, tps, holidays, items, dcrDays), signs in through AppDriver, taps
 * through the fragments shown in MainActivity's R.id.container, and asserts on screen text, alert
 * messages or what the server recorded in dcrDays and dcrLegacy. The helpers share no state of
 * their own beyond the stub tables, the main looper and Robolectric's record of the latest dialog,
 * so every pick or tick acts on the dialog opened last and must come straight after the tap that
 * opens it. Waits let the main looper run in real time until a screen appears or a timeout passes.
 */
package com.talnevo;

import static com.talnevo.AppDriver.idleUntil;
import static com.talnevo.AppDriver.settle;
import static com.talnevo.AppDriver.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.fragment.AddPatientRecordFragment;
import com.talnevo.fragment.ChangeTpReasonFragment;
import com.talnevo.fragment.DcrEntryFragment;
import com.talnevo.fragment.DefineRouteFragment;
import com.talnevo.fragment.DistributionDetailFragment;
import com.talnevo.fragment.EntryAddedFragment;
import com.talnevo.fragment.HqMeetingFragment;
import com.talnevo.fragment.MeetingWithChemistFragment;
import com.talnevo.fragment.ProvideOrderFragment;
import com.talnevo.fragment.SelectPartyFragment;
import com.talnevo.fragment.StaffWorkPerformanceFragment;
import com.talnevo.stubserver.StubServer;

import java.io.File;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** The calendar DCR (drawer row 5): a day from the calendar through the entry screens to the sync; the rules they check. */
@RunWith(RobolectricTestRunner.class)
public class CalendarDcrTest {

    /**
     * Computed once when the class loads, so every test and helper works on the same day even if
     * the clock passes midnight during a run.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Before
    public void setUp() {
        // Started before each test so that sign-in, calendar loading and sync calls have a server
        // to answer them; the helpers read and edit its tables through StubServer.table.
        StubServer.start();
    }

    /** The MR enters today's field work: a doctor with a sample and a gift, a chemist; the day is synced and shows on the calendar. */
    @Test
    public void mrEntersAndSyncsTheDay() {
        // Only clears a holiday dated today; the seed itself already has 5263's last DCR yesterday
        // and today planned as field work.
        readyForToday();
        MainActivity main = signIn("5263", "mr5263");
        DcrEntryFragment entry = openToday(main);
        // The date label uses the same dd-MMM-yyyy English pattern as dd() but is not upper-cased,
        // so the expected text is built here without dd().
        assertEquals(TODAY.format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)), text(entry, R.id.fragment_dcr_entry_txt_date));
        assertEquals("FIELD WORK", text(entry, R.id.fragment_dcr_entry_txt_activity));
        assertEquals("Shivaji Nagar", text(entry, R.id.fragment_dcr_entry_txt_select_route));
        // Saving the entry after ticking a worked-with staff member moves on to party selection,
        // which callOn waits for.
        workWith(entry, "Ravi Kumar");
        tap(entry, R.id.fragment_dcr_entry_imgbtn_save_next);

        callOn(main, "Asha Kulkarni");

        DistributionDetailFragment dist = current(main, DistributionDetailFragment.class);
        View doctor = doctorRow(dist);
        give(doctor, "sample", "Cardimax 10mg Sample", "5");
        give(doctor, "gift", "Pen Stand", "1");
        tap(dist, R.id.fragment_dist_detail_imgbtn_save_next);

        MeetingWithChemistFragment chemists = current(main, MeetingWithChemistFragment.class);
        // getChildAt reads a laid-out row, so this expects the chemist list to have drawn at least
        // one row; it is null otherwise.
        View chemist = ((ListView) chemists.getView().findViewById(R.id.fragment_meeting_with_chemist_lstview_chemist)).getChildAt(0);
        chemist.findViewById(R.id.row_meeting_with_chemist_txt_select_chemist).performClick();
        pick("City Medicals");
        ((TextView) chemist.findViewById(R.id.row_meeting_with_chemist_ed_competitor1)).setText("Rivalex");
        tap(chemists, R.id.fragment_meeting_with_chemist_imgbtn_save_next);

        // The sync is asynchronous and goes over the network to the stub, so the test idles the
        // looper for up to 20 seconds until the entry-added screen appears.
        assertTrue(idleUntil(() -> frag(main) instanceof EntryAddedFragment, 20000));
        assertEquals("Your DCR has been synced successfully.", text(frag(main), R.id.fragment_entry_added_txt_title));
        Map<String, Object> day = synced("5263");
        assertEquals("12", day.get("ACTCODE"));
        List<Map<String, Object>> called = (List<Map<String, Object>>) day.get("party");
        assertEquals("D1001", called.get(0).get("PARTYCODE"));
        // Compared as the list's toString, so the item keys must arrive in this order and the
        // sample carries PTS while the gift has none.
        assertEquals("[{ITEMCODE=S101, ITEMTYPE=3, QTY=5, PTS=0}, {ITEMCODE=G101, ITEMTYPE=5, QTY=1}]", called.get(0).get("item").toString());
        assertEquals("C1001", called.get(1).get("PARTYCODE"));
        // row() matches stock rows for staff 5263 only; 45 is what the S101 row must hold once the
        // 5 samples given in this visit are taken off.
        assertEquals("45", row("stock", "ITEMCODE", "S101").get("QTY"));
        assertEquals(dd(TODAY), row("staff", "STAFFCODE", "5263").get("LASTDCR"));

        // Drawer row 5 shows the calendar again; settle gives it time to load before the grid is
        // read.
        main.onNavigationDrawerItemSelected(5);
        settle(1500);
        GridView days = frag(main).getView().findViewById(R.id.fragment_dcr_calendar_grid_date);
        // The cell is built straight from the adapter with cellOf's index, so no layout pass is
        // needed to read its activity label.
        View cell = days.getAdapter().getView(cellOf(TODAY), null, days);
        assertEquals("FIELD WORK", ((TextView) cell.findViewById(R.id.row_calendar_date_txt_activity)).getText().toString());
    }

    /** A modern-trade visit saved with a product's quantity opens again with that product and quantity, and saving it again keeps them. */
    @Test
    public void aModernTradeVisitOpensAgainWithItsQuantities() throws Exception {
        // modernTradeVisit signs in and opens today's entry first, so the visit screen below finds
        // the day already started.
        android.content.Intent visit = modernTradeVisit();
        PartyVisiteFillDetailModernTradeActivity visitScreen = org.robolectric.Robolectric.buildActivity(PartyVisiteFillDetailModernTradeActivity.class, visit).setup().get();
        AppDriver.click(visitScreen, R.id.select_gift_party);
        android.app.Dialog products = ShadowDialog.getLatestDialog();
        ListView productList = products.findViewById(R.id.mr_list_view);
        ((TextView) productList.getAdapter().getView(0, null, productList).findViewById(R.id.sample_quantity_given_to_party)).setText("12");
        products.findViewById(R.id.close_mr_dialog).performClick();
        AppDriver.type(visitScreen, R.id.remarks_party_ed, "Owner's shelf is full");
        AppDriver.click(visitScreen, R.id.save__party_detail);

        // putExtra returns the same intent, so the second screen gets every earlier extra plus
        // isExist set to true.
        visitScreen = org.robolectric.Robolectric.buildActivity(PartyVisiteFillDetailModernTradeActivity.class, visit.putExtra("isExist", true)).setup().get();
        assertEquals("Cardimax 10mg Tab", AppDriver.text(visitScreen, R.id.selected_gift_party_txt).trim());
        assertEquals("Owner's shelf is full", AppDriver.text(visitScreen, R.id.remarks_party_ed));
        AppDriver.click(visitScreen, R.id.save__party_detail);
        // The visit is checked in the in-memory day JSON rather than on the server, taking the
        // last party entry as the one just saved.
        org.json.JSONArray calls = com.talnevo.model.DayWiseJsonDataSingleton.getInstance().getJsonObject().getJSONArray("party");
        org.json.JSONObject call = calls.getJSONObject(calls.length() - 1);
        assertEquals("C1001", call.getString("PARTYCODE"));
        // A single mtrade entry means the second save replaced the product rather than adding it
        // twice.
        assertEquals(1, call.getJSONArray("mtrade").length());
        assertEquals("P101", call.getJSONArray("mtrade").getJSONObject(0).getString("ITEMCODE"));
        assertEquals("12", call.getJSONArray("mtrade").getJSONObject(0).getString("CURRENTQTY"));
    }

    /** Leaving a modern-trade visit before its address comes stops the location updates it started. */
    @Test
    public void leavingAModernTradeVisitBeforeItsAddressStopsItsLocationUpdates() {
        android.content.Intent visit = modernTradeVisit();
        // The permission is granted before setup so the screen can register for location updates
        // while it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        ActivityController<PartyVisiteFillDetailModernTradeActivity> visitScreen = Robolectric.buildActivity(PartyVisiteFillDetailModernTradeActivity.class, visit).setup();
        // ShadowLocationManager records registered listeners, so a non-empty list proves updates
        // were requested.
        assertFalse(locations.getLocationUpdateListeners().isEmpty());
        // The screen is taken through its whole shutdown before any location has been delivered.
        visitScreen.pause().stop().destroy();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    /** An MR who denies the location permission for good is not asked for it again by the modern-trade visit. */
    @Test
    public void aModernTradeVisitDeniedLocationForGoodDoesNotAskAgain() {
        PartyVisiteFillDetailModernTradeActivity visitScreen = Robolectric.buildActivity(PartyVisiteFillDetailModernTradeActivity.class, modernTradeVisit()).setup().get();
        // The permission request recorded during setup, whose request code and names the denial
        // below must carry.
        ShadowActivity.PermissionsRequest asked = shadowOf(visitScreen).getLastRequestedPermission();
        // Builds the result intent for a requestPermissions call, with every requested permission
        // marked denied.
        android.content.Intent denied = new android.content.Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED});
        // Delivers the denial through the activity's result path with the request's own code, as
        // the platform would.
        shadowOf(visitScreen).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, android.app.Activity.RESULT_OK, denied);
        // assertSame holds only if no newer request was recorded after the denial was handled.
        assertSame(asked, shadowOf(visitScreen).getLastRequestedPermission());
    }

    /** Opens today's entry for MR 5263 and gives the intent that opens a modern-trade visit to C1001 from there. */
    private static android.content.Intent modernTradeVisit() {
        MainActivity main = signIn("5263", "mr5263");
        // The dashboard's first menu button opens the month-wise DCR screen.
        AppDriver.click(main, R.id.fragment_dashboard_imgbtn_menu_dashboard1);
        DcrMonthWiseDcrActivity month = AppDriver.follow(main, DcrMonthWiseDcrActivity.class, 5000);
        ListView monthDays = month.findViewById(R.id.list_of_month_data);
        // Waits until the month's days are listed and no progress dialog is still showing, so the
        // click below lands on loaded data.
        idleUntil(() -> monthDays.getAdapter() != null && monthDays.getAdapter().getCount() > 0
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog && ShadowDialog.getLatestDialog().isShowing()), 20000);
        // Clicking the first day opens its DCR entry; the started entry activity is built only so
        // the day is opened, and is not used after.
        monthDays.performItemClick(monthDays.getAdapter().getView(0, null, monthDays), 0, 0);
        AppDriver.follow(month, DcrEntryActivity.class, 20000);
        // The intent names customer C1001 in area A101 for staff 5263, with party type 4 as the
        // visit screen reads it.
        return new android.content.Intent(main, PartyVisiteFillDetailModernTradeActivity.class)
                .putExtra("AREACODE", "A101").putExtra("PARTYCODE", "C1001").putExtra("PARTYTYPE", "4")
                .putExtra("STAFFCODE", "5263").putExtra("HQCODE", "H01");
    }

    /** An MR of the order-taking division (module 2) takes a doctor's order instead of giving samples; it syncs with the day. */
    @Test
    public void orderTakingMrProvidesAnOrder() {
        // Plans today as field work for 5271 in Hadapsar and makes yesterday his last DCR.
        readyForToday("5271", "A901", "Hadapsar");
        MainActivity main = signIn("5271", "mr5271");
        ProvideOrderFragment order = callOnSunitaJain(main);
        // The selected party shows as the name followed by its area in brackets.
        assertEquals("Sunita Jain [ Hadapsar ]", text(order, R.id.fragment_provide_order_txt_select_party));
        orderFreshcare(order, "12");
        tap(order, R.id.fragment_provide_order_btn_getpob);
        // The total is quantity times PTS: 12 × 33 = 396.
        assertEquals("396", text(order, R.id.fragment_provide_order_txt_total_pob));
        ((TextView) order.getView().findViewById(R.id.fragment_provide_order_ed_remarks)).setText("Wants monthly supply");
        tap(order, R.id.fragment_provide_order_imgbtn_save_next);
        assertTrue(idleUntil(() -> frag(main) instanceof EntryAddedFragment, 20000));
        Map<String, Object> called = ((List<Map<String, Object>>) synced("5271").get("party")).get(0);
        assertEquals("D9001", called.get("PARTYCODE"));
        // PTS 33 is the per-unit rate used in the total above.
        assertEquals("[{ITEMCODE=P901, ITEMTYPE=1, QTY=12, PTS=33}]", called.get("item").toString());
        assertEquals("Wants monthly supply", called.get("REMARKS"));
    }

    /** On a device whose locale writes a decimal comma, an order whose amount has decimals is saved and synced. */
    @Test
    public void orderWithDecimalAmountIsSavedUnderADecimalCommaLocale() {
        Locale before = Locale.getDefault();
        // en-ZA formats decimals with a comma, so any parsing of amounts by the default locale
        // would meet "33,35" rather than "33.35".
        Locale.setDefault(new Locale("en", "ZA"));
        try {
            readyForToday("5271", "A901", "Hadapsar");
            // Gives P901 a rate with decimals in the stub so the order amount is not a whole
            // number.
            row("items", "ITEMCODE", "P901").put("PTS", "33.35");
            MainActivity main = signIn("5271", "mr5271");
            ProvideOrderFragment order = callOnSunitaJain(main);
            orderFreshcare(order, "3");
            tap(order, R.id.fragment_provide_order_imgbtn_save_next);
            assertTrue(idleUntil(() -> frag(main) instanceof EntryAddedFragment, 20000));
            Map<String, Object> called = ((List<Map<String, Object>>) synced("5271").get("party")).get(0);
            // The synced rate must still read 33.35 with a point, whatever the device locale.
            assertEquals("[{ITEMCODE=P901, ITEMTYPE=1, QTY=3, PTS=33.35}]", called.get("item").toString());
        } finally {
            // Restored in finally so later tests run under the locale they started with even if
            // this one fails.
            Locale.setDefault(before);
        }
    }

    /** On a device in French, the MR enters today's DCR from the calendar; it is accepted and synced. */
    @Test
    public void mrEntersTheDayOnADeviceInFrench() {
        Locale before = Locale.getDefault();
        // The default locale is switched for the whole flow, including any date formatting the app
        // does while entering and syncing the day.
        Locale.setDefault(Locale.FRENCH);
        try {
            readyForToday();
            MainActivity main = signIn("5263", "mr5263");
            DcrEntryFragment entry = openToday(main);
            workWith(entry, "Ravi Kumar");
            tap(entry, R.id.fragment_dcr_entry_imgbtn_save_next);
            callOn(main, "Asha Kulkarni");
            tap(current(main, DistributionDetailFragment.class), R.id.fragment_dist_detail_imgbtn_save_next);
            MeetingWithChemistFragment chemists = current(main, MeetingWithChemistFragment.class);
            View chemist = ((ListView) chemists.getView().findViewById(R.id.fragment_meeting_with_chemist_lstview_chemist)).getChildAt(0);
            chemist.findViewById(R.id.row_meeting_with_chemist_txt_select_chemist).performClick();
            pick("City Medicals");
            ((TextView) chemist.findViewById(R.id.row_meeting_with_chemist_ed_competitor1)).setText("Rivalex");
            tap(chemists, R.id.fragment_meeting_with_chemist_imgbtn_save_next);
            assertTrue(idleUntil(() -> frag(main) instanceof EntryAddedFragment, 20000));
            // Only the first called party is checked; reaching the sync at all shows the day was
            // accepted.
            assertEquals("D1001", ((List<Map<String, Object>>) synced("5263").get("party")).get(0).get("PARTYCODE"));
        } finally {
            Locale.setDefault(before);
        }
    }

    /** A party whose last visit is the day entered shows the visit before it, a holiday skipped. */
    @Test
    public void lastVisitOfTheDaySkipsBackOverAHoliday() {
        LocalDate yesterday = TODAY.minusDays(1);
        // Skipped rather than failed when yesterday is a Sunday or falls in the previous year,
        // since the scenario then does not hold.
        assumeTrue(yesterday.getDayOfWeek() != java.time.DayOfWeek.SUNDAY && yesterday.getYear() == TODAY.getYear());
        readyForToday("5271", "A901", "Hadapsar");
        // Yesterday becomes a holiday in the stub, dated in dd()'s upper-case form.
        StubServer.table("holidays").add(map("HOLICODE", "99", "HOLINAME", "Founders Day", "HOLIDATE", dd(yesterday)));
        // A synced day today with a call on C9001 makes today that party's last visit.
        StubServer.table("dcrDays").add(map("STAFFCODE", "5271", "DCRDATE", dd(TODAY),
                "DAY", map("DCRDATE", dd(TODAY), "party", new ArrayList<>(List.of(map("PARTYCODE", "C9001"))))));
        MainActivity main = signIn("5271", "mr5271");
        DcrEntryFragment entry = openToday(main);
        workWith(entry, "Rahul Verma");
        tap(entry, R.id.fragment_dcr_entry_imgbtn_save_next);
        callOn(main, "Hadapsar Chemists");
        // With today's visit being the one entered and yesterday a holiday, the date shown must
        // step back to TODAY minus 2.
        assertEquals(dd(TODAY.minusDays(2)), text(current(main, ProvideOrderFragment.class), R.id.fragment_provide_order_txt_last_visit));
    }

    /** A doctor listed after a chemist shows his own last visit, not the chemist's. */
    @Test
    public void eachPartyKeepsItsOwnLastVisit() {
        readyForToday("5271", "A901", "Hadapsar");
        // C9001 was called five days ago and D9001, Sunita Jain, three days ago, so a shared
        // last-visit value would show the wrong date.
        StubServer.table("dcrDays").add(map("STAFFCODE", "5271", "DCRDATE", dd(TODAY.minusDays(5)),
                "DAY", map("DCRDATE", dd(TODAY.minusDays(5)), "party", new ArrayList<>(List.of(map("PARTYCODE", "C9001"))))));
        StubServer.table("dcrDays").add(map("STAFFCODE", "5271", "DCRDATE", dd(TODAY.minusDays(3)),
                "DAY", map("DCRDATE", dd(TODAY.minusDays(3)), "party", new ArrayList<>(List.of(map("PARTYCODE", "D9001"))))));
        MainActivity main = signIn("5271", "mr5271");
        // Sunita Jain's order screen must show her own visit three days back, not the chemist's
        // five.
        assertEquals(dd(TODAY.minusDays(3)), text(callOnSunitaJain(main), R.id.fragment_provide_order_txt_last_visit));
    }

    /** Doctor calls only: after the samples the staff work performance screen comes, and the day syncs from it. */
    @Test
    public void doctorOnlyDayEndsWithStaffWorkPerformance() {
        readyForToday();
        MainActivity main = signIn("5263", "mr5263");
        DcrEntryFragment entry = openToday(main);
        tap(entry, R.id.fragment_dcr_entry_txt_activity);
        // Picking FIELD WORK again from the activity list must leave the doctor option selected.
        tick(entryList(), "FIELD WORK", R.id.row_dcr_entry_activity_txt_name);
        assertTrue(((android.widget.RadioButton) entry.getView().findViewById(R.id.fragment_dcr_entry_rdbtn_doctor)).isChecked());
        workWith(entry, "Ravi Kumar");
        tap(entry, R.id.fragment_dcr_entry_imgbtn_save_next);
        callOn(main, "Asha Kulkarni");
        tap(current(main, DistributionDetailFragment.class), R.id.fragment_dist_detail_imgbtn_save_next);
        StaffWorkPerformanceFragment performance = current(main, StaffWorkPerformanceFragment.class);
        // The first performance row starts with the staff member's name, division, HQ and code as
        // rowText joins them.
        assertTrue(rowText(performance.getView()).startsWith("Ravi Kumar[GEN] : Pune : 5263|"));
        // One mark of 5 for each of the three performance types, so the save is accepted.
        mark(performance, 5, 5, 5);
        tap(performance, R.id.fragment_staffwork_performance_imgbtn_save_next);
        assertTrue(idleUntil(() -> frag(main) instanceof EntryAddedFragment, 20000));
        assertEquals("D1001", ((List<Map<String, Object>>) synced("5263").get("party")).get(0).get("PARTYCODE"));
    }

    /** Leave on a day the tour programme planned as field work: the change-of-TP reason is asked, and the day syncs with it. */
    @Test
    public void leaveAgainstThePlanSyncsWithTheReason() {
        readyForToday();
        MainActivity main = signIn("5263", "mr5263");
        DcrEntryFragment entry = openToday(main);
        tap(entry, R.id.fragment_dcr_entry_txt_activity);
        // A leave day against a field-work plan; the route selector must be hidden once leave is
        // picked.
        tick(entryList(), "CASUAL LEAVE", R.id.row_dcr_entry_activity_txt_name);
        assertEquals("CASUAL LEAVE", text(entry, R.id.fragment_dcr_entry_txt_activity));
        assertEquals(View.GONE, entry.getView().findViewById(R.id.fragment_dcr_entry_rel_select_route).getVisibility());
        tap(entry, R.id.fragment_dcr_entry_imgbtn_save_next);

        // The plan said field work, so saving a leave day must first ask for the change-of-TP
        // reason.
        ChangeTpReasonFragment reason = current(main, ChangeTpReasonFragment.class);
        tap(reason, R.id.fragment_change_tp_txt_tp_reason);
        pick("Doctor not available");
        tap(reason, R.id.fragment_change_tp_btn_submit);
        assertTrue(idleUntil(() -> frag(main) instanceof EntryAddedFragment, 20000));
        Map<String, Object> day = synced("5263");
        // The synced day carries the leave's activity code and the reason picked above.
        assertEquals("2", day.get("ACTCODE"));
        assertEquals("Doctor not available", day.get("REASON"));
    }

    /** Field work that takes the MR out of his HQ: the route is defined, its distances fetched and confirmed, and the entry kept. */
    @Test
    public void outOfHqDayDefinesTheRoute() {
        readyForToday();
        MainActivity main = signIn("5263", "mr5263");
        DcrEntryFragment entry = openToday(main);
        tap(entry, R.id.fragment_dcr_entry_txt_select_route);
        // Adds Pimpri Market to the route already planned, which makes the day go outside the HQ.
        tick(entryList(), "Pimpri Market", R.id.row_select_route_item_chkbox_name);
        ShadowDialog.getLatestDialog().findViewById(R.id.fragment_dcr_entry_btn_close).performClick();
        workWith(entry, "Ravi Kumar");
        // The route label lists the added area before the planned one.
        assertEquals("Pimpri Market, Shivaji Nagar", text(entry, R.id.fragment_dcr_entry_txt_select_route));
        tap(entry, R.id.fragment_dcr_entry_imgbtn_save_next);
        callOn(main, "Farah Khan");
        tap(current(main, DistributionDetailFragment.class), R.id.fragment_dist_detail_imgbtn_save_next);
        // The chemist screen is saved with nothing entered, to reach the route definition.
        tap(current(main, MeetingWithChemistFragment.class), R.id.fragment_meeting_with_chemist_imgbtn_save_next);

        DefineRouteFragment route = current(main, DefineRouteFragment.class);
        tap(route, R.id.fragment_define_route_btn_get_detail);
        // Asking for details before numbering the stops raises this alert, which the test takes as
        // expected.
        assertEquals("Sequence already selected.", lastAlert());
        // The first leg runs from Pune to Pimpri at a distance of 20, as rowText joins the row's
        // three texts.
        assertEquals("Pune|Pimpri|20|", secondStopLegs(route).get(0));
        assertTrue(idleUntil(() -> frag(main) instanceof EntryAddedFragment, 10000));
        // Out-of-HQ entries end with the entry-added screen naming the staff member worked with.
        assertEquals("Thank you Ravi Kumar, your entry has been added.", text(frag(main), R.id.fragment_entry_added_txt_title));
    }

    /** A patient camp (activity type 8) goes on from the entry to the patient record. */
    @Test
    public void patientCampOpensThePatientRecord() {
        readyForToday();
        MainActivity main = signIn("5263", "mr5263");
        DcrEntryFragment entry = openToday(main);
        tap(entry, R.id.fragment_dcr_entry_txt_activity);
        tick(entryList(), "PATIENT CAMP", R.id.row_dcr_entry_activity_txt_name);
        workWith(entry, "Ravi Kumar");
        tap(entry, R.id.fragment_dcr_entry_imgbtn_save_next);
        // Only the screen change is checked: a patient camp goes to the patient record instead of
        // party selection.
        current(main, AddPatientRecordFragment.class);
    }

    /** A patient's test at 5271's patient camp and a product 5263 pitches to a doctor, each picked from its list, reach the server. */
    @Test
    public void patientTestAndPitchedProductArePosted() {
        readyForToday("5271", "A901", "Hadapsar");
        // The second half of this test signs in again as 5263 after this 5271 part has synced.
        DcrEntryFragment entry = openToday(signIn("5271", "mr5271"));
        tap(entry, R.id.fragment_dcr_entry_txt_activity);
        tick(entryList(), "PATIENT CAMP", R.id.row_dcr_entry_activity_txt_name);
        workWith(entry, "Rahul Verma");
        tap(entry, R.id.fragment_dcr_entry_imgbtn_save_next);
        AddPatientRecordFragment patient = current((MainActivity) entry.getActivity(), AddPatientRecordFragment.class);
        patient(patient, "Sunil Jadhav");
        tap(patient, R.id.fragment_dcr_entry_txt_test);
        // A test is picked from the list the test field opens, then the list is closed so the pick
        // is kept.
        tick(entryList(), "Freshcare Soap", R.id.row_dcr_entry_worked_with_chkbox_name);
        ShadowDialog.getLatestDialog().findViewById(R.id.fragment_dcr_entry_btn_close).performClick();
        tap(patient, R.id.save_and_next_record_btn);
        // a second patient saved without picking tests gets none of the first one's test codes
        patient(patient, "Meena Patil");
        tap(patient, R.id.save_and_next_record_btn);
        // Index 1 is the second patient saved; an empty test code shows the first patient's pick
        // did not carry over.
        assertEquals("", ((MankindApplication) patient.getActivity().getApplication()).getDatabaseHelper().getListOfPatientData().get(1).getPatientPathtest());
        // Finishing the records goes to the TP reason screen, since a patient camp replaces the
        // planned field work.
        tap(patient, R.id.add_record_btn);
        ChangeTpReasonFragment reason = current((MainActivity) entry.getActivity(), ChangeTpReasonFragment.class);
        tap(reason, R.id.fragment_change_tp_txt_tp_reason);
        pick("Doctor not available");
        tap(reason, R.id.fragment_change_tp_btn_submit);
        assertTrue(idleUntil(() -> frag((MainActivity) entry.getActivity()) instanceof EntryAddedFragment, 20000));
        // The last legacy post holds the patient's test with its item code and name.
        Map<String, Object> test = ((List<Map<String, Object>>) lastPost().get("StaffWorkCompAct")).get(0);
        assertEquals("P901", test.get("T_PATHTEST"));
        assertEquals("Freshcare Soap", test.get("TEST_NAME"));

        readyForToday();
        MainActivity main = signIn("5263", "mr5263");
        workWith(openToday(main), "Ravi Kumar");
        tap(current(main, DcrEntryFragment.class), R.id.fragment_dcr_entry_imgbtn_save_next);
        callOn(main, "Asha Kulkarni");
        DistributionDetailFragment dist = current(main, DistributionDetailFragment.class);
        // The first pitching slot of the doctor's row opens a picker where Cardiac is chosen.
        doctorRow(dist).findViewById(R.id.row_distribution_detail_txt_pitching1).performClick();
        pick("Cardiac");
        tap(dist, R.id.fragment_dist_detail_imgbtn_save_next);
        tap(current(main, MeetingWithChemistFragment.class), R.id.fragment_meeting_with_chemist_imgbtn_save_next);
        assertTrue(idleUntil(() -> frag(main) instanceof EntryAddedFragment, 20000));
        // The pitched product goes in the legacy post as its code, not its name.
        assertEquals("G01", ((List<Map<String, Object>>) lastPost().get("StaffWorkDoctorsPItem")).get(0).get("P_ITEM_CODE"));
    }

    /**
     * A cycle meeting out of HQ: the TP reason, the meeting station, then the route to it is defined and the
     * entry kept; completed, it goes to the sync with the reason.
     */
    @Test
    public void meetingDayGoesToTheMeetingStation() {
        readyForToday();
        MainActivity main = signIn("5263", "mr5263");
        HqMeetingFragment meeting = meetingForToday(main);
        tap(meeting, R.id.fragment_hqmeeting_btn_submit);
        // Submitting before a station is chosen raises this alert and stays on the screen.
        assertEquals("Please select meeting station.", lastAlert());
        tap(meeting, R.id.fragment_hqmeeting_txt_station);
        ListView stations = ShadowDialog.getLatestDialog().findViewById(R.id.fragment_hqmeeting_lstview_full_data);
        // Row 1 of the station list is Pimpri; its text ends in the separator rowText adds.
        assertEquals("Pimpri|", rowText(stations.getAdapter().getView(1, null, stations)));
        // Clicks by position only; a null view is enough for the list's item-click handler.
        stations.performItemClick(null, 1, 1);
        ((android.widget.CheckBox) meeting.getView().findViewById(R.id.fragment_hqmeeting_chkbox_return_to_home)).setChecked(true);
        tap(meeting, R.id.fragment_hqmeeting_btn_submit);
        DefineRouteFragment route = current(main, DefineRouteFragment.class);
        // The second leg is the return from Pimpri to Pune, the same 20 in the other direction.
        assertEquals("Pimpri|Pune|20|", secondStopLegs(route).get(1));
        assertTrue(idleUntil(() -> frag(main) instanceof EntryAddedFragment, 10000));
        // Leaving for the home page happens before the saved DCR string is read back from the
        // database.
        tap(frag(main), R.id.fragment_entry_added_btn_goto_home_page);
        String dcr = ((MankindApplication) main.getApplication()).getDatabaseHelper().getDcrString();
        // The reason picked in meetingForToday must be in the saved DCR JSON under CHANGE_REASON.
        assertTrue(dcr.contains("\"CHANGE_REASON\":\"Plan changed by manager\""));
        // The copy of the upload stays in the app's own files, not on shared storage that other apps read.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "dcr_json.txt").exists());
        // A non-empty file in the app's files directory shows the copy was written there.
        assertTrue(new File(main.getFilesDir(), "dcr_json.txt").length() > 0);
    }

    /** Today's entry as a cycle meeting, past the TP reason, at the meeting station screen. */
    private HqMeetingFragment meetingForToday(MainActivity main) {
        // Opens today's entry and picks CYCLE MEETING, which replaces the planned field work.
        DcrEntryFragment entry = openToday(main);
        tap(entry, R.id.fragment_dcr_entry_txt_activity);
        tick(entryList(), "CYCLE MEETING", R.id.row_dcr_entry_activity_txt_name);
        tap(entry, R.id.fragment_dcr_entry_imgbtn_save_next);
        ChangeTpReasonFragment reason = current(main, ChangeTpReasonFragment.class);
        tap(reason, R.id.fragment_change_tp_txt_tp_reason);
        // The reason chosen here is the one meetingForToday's callers find in the saved DCR.
        pick("Plan changed by manager");
        tap(reason, R.id.fragment_change_tp_btn_submit);
        // Callers go on from the meeting station screen.
        return current(main, HqMeetingFragment.class);
    }

    /** The station that Get List shows is the meeting station that the route goes to, with no pick from the list. */
    @Test
    public void getListShowsTheMeetingStationTheRouteGoesTo() {
        readyForToday();
        MainActivity main = signIn("5263", "mr5263");
        HqMeetingFragment meeting = meetingForToday(main);
        // Get List must fill the station field by itself, with no pick from the station list.
        tap(meeting, R.id.fragment_hqmeeting_btn_getlist);
        assertEquals("Pimpri", text(meeting, R.id.fragment_hqmeeting_txt_station));
        ((android.widget.CheckBox) meeting.getView().findViewById(R.id.fragment_hqmeeting_chkbox_return_to_home)).setChecked(true);
        tap(meeting, R.id.fragment_hqmeeting_btn_submit);
        // The route then gets the same return leg as when the station is picked by hand.
        assertEquals("Pimpri|Pune|20|", secondStopLegs(current(main, DefineRouteFragment.class)).get(1));
    }

    /**
     * The day the calendar opens: not ahead of today, not a holiday, and in series with the last DCR,
     * a holiday in between counting as entered.
     */
    @Test
    public void dayMustBeInSeriesAndNoHolidayOrFuture() {
        readyForToday();
        LocalDate yesterday = TODAY.minusDays(1);
        // Only when yesterday is in the same year: the last DCR is put two days back with
        // yesterday a holiday, so today is still in series because the holiday counts as entered.
        if (yesterday.getYear() == TODAY.getYear()) {
            row("staff", "STAFFCODE", "5263").put("LASTDCR", dd(TODAY.minusDays(2)));
            StubServer.table("holidays").add(map("HOLICODE", "99", "HOLINAME", "Founders Day", "HOLIDATE", dd(yesterday)));
        }
        MainActivity main = signIn("5263", "mr5263");
        main.onNavigationDrawerItemSelected(5);
        settle(1500);
        GridView days = frag(main).getView().findViewById(R.id.fragment_dcr_calendar_grid_date);
        // Tomorrow's cell exists on this month's grid only when tomorrow is in the same month.
        if (TODAY.plusDays(1).getMonth() == TODAY.getMonth()) {
            days.performItemClick(null, cellOf(TODAY.plusDays(1)), 0);
            current(main, DcrEntryFragment.class);
            // A future day is refused with an alert after the entry screen opens.
            assertTrue(lastAlert().startsWith("You are entering DCR in advance."));
            // The calendar is shown again and its grid read afresh, since the previous calendar
            // fragment has been replaced.
            main.onNavigationDrawerItemSelected(5);
            settle(500);
            days = frag(main).getView().findViewById(R.id.fragment_dcr_calendar_grid_date);
        }
        // Skipped on the first of a month, and so also on the first of a year, when no holiday was
        // added.
        if (yesterday.getMonth() == TODAY.getMonth()) {
            days.performItemClick(null, cellOf(yesterday), 0);
            current(main, DcrEntryFragment.class);
            // Yesterday is the holiday added above, so it is refused.
            assertEquals("You can not make DCR for National Holiday.", lastAlert());
            main.onNavigationDrawerItemSelected(5);
            settle(500);
        }
        // Today must still open, with the planned activity shown and its selector visible.
        DcrEntryFragment entry = openToday(main);
        assertEquals("FIELD WORK", text(entry, R.id.fragment_dcr_entry_txt_activity));
        assertEquals(View.VISIBLE, entry.getView().findViewById(R.id.fragment_dcr_entry_rel_activity).getVisibility());
    }

    /** The seed's MR 5263, signed in fresh, enters today's DCR: his last DCR is yesterday and today is planned field work. */
    @Test
    public void seedMrEntersTodayFromAFreshStart() {
        readyForToday();
        MainActivity main = signIn("5263", "mr5263");
        DcrEntryFragment entry = openToday(main);
        assertEquals("FIELD WORK", text(entry, R.id.fragment_dcr_entry_txt_activity));
        assertEquals("Shivaji Nagar", text(entry, R.id.fragment_dcr_entry_txt_select_route));
    }

    /** An MR without a tour programme can't enter a DCR. */
    @Test
    public void noTourProgrammeNoDcr() {
        // Clears today's holiday like readyForToday, but leaves 5264 without a planned day.
        StubServer.table("holidays").removeIf(h -> dd(TODAY).equalsIgnoreCase((String) h.get("HOLIDATE")));
        MainActivity main = signIn("5264", "mr5264");
        openToday(main);
        // 5264 gets the tour programme alert instead of an entry screen.
        assertEquals("Tour Program must be available for DCR Entry.", lastAlert());
    }

    /** The entry screens refuse: no one worked with, no party chosen, a gift the doctor already has, a sample quantity of 0, more samples than held. */
    @Test
    public void entryScreensRefuseIncompleteEntries() {
        readyForToday();
        MainActivity main = signIn("5263", "mr5263");
        DcrEntryFragment entry = openToday(main);
        // Saving with no one worked with is refused, and the test then retries with a staff member
        // ticked.
        tap(entry, R.id.fragment_dcr_entry_imgbtn_save_next);
        assertTrue(lastAlert().startsWith("You must select WORK WITH option."));
        workWith(entry, "Ravi Kumar");
        tap(entry, R.id.fragment_dcr_entry_imgbtn_save_next);

        SelectPartyFragment party = current(main, SelectPartyFragment.class);
        // Saving with no party ticked is refused.
        tap(party, R.id.fragment_dcr_entry_select_party_imgbtn_save_next);
        assertEquals("One Record Should Be Selected To Proceed.", lastAlert());
        tick(party.getView().findViewById(R.id.fragment_dcr_entry_select_party_lstview), "Asha Kulkarni",
                R.id.row_dcr_entry_select_party_chkbox_select);
        tap(party, R.id.fragment_dcr_entry_select_party_imgbtn_save_next);

        DistributionDetailFragment dist = current(main, DistributionDetailFragment.class);
        View doctor = doctorRow(dist);
        doctor.findViewById(R.id.row_distribution_detail_txt_gift1).performClick();
        // Desk Diary is refused here because the doctor already has it.
        pick("Desk Diary");
        assertEquals("This gift item is already given to this party.", lastAlert());
        // A sample quantity of 0 is refused on save with the alert below.
        give(doctor, "sample", "Cardimax 10mg Sample", "0");
        tap(dist, R.id.fragment_dist_detail_imgbtn_save_next);
        assertEquals("Quantity should be grater than 0 or blank.", lastAlert());
        ((TextView) doctor.findViewById(R.id.row_distribution_detail_ed_sample_qty1)).setText("60");
        tap(dist, R.id.fragment_dist_detail_imgbtn_save_next);
        assertEquals("Total sample item quantity is grater than actual stock of any of sample item.", lastAlert());
        // After each refusal the distribution screen stays shown.
        assertTrue(frag(main) instanceof DistributionDetailFragment);
    }

    /**
     * Back from the chemist screen after a doctor visit is saved: the gift given is put back in stock
     * and the visit re-opens with its sample.
     */
    @Test
    public void savedVisitReopensAndItsGiftGoesBack() {
        readyForToday();
        MainActivity main = signIn("5263", "mr5263");
        DcrEntryFragment entry = openToday(main);
        workWith(entry, "Ravi Kumar");
        tap(entry, R.id.fragment_dcr_entry_imgbtn_save_next);
        callOn(main, "Asha Kulkarni");
        DistributionDetailFragment dist = current(main, DistributionDetailFragment.class);
        View doctor = doctorRow(dist);
        give(doctor, "sample", "Cardimax 10mg Sample", "5");
        // Two Pen Stands are given, which the picker stocks below reflect.
        give(doctor, "gift", "Pen Stand", "2");
        tap(dist, R.id.fragment_dist_detail_imgbtn_save_next);
        MeetingWithChemistFragment chemists = current(main, MeetingWithChemistFragment.class);
        chemists.getView().findViewById(R.id.row_meeting_with_chemist_txt_select_item).performClick();
        // The chemist screen's item picker shows 8 Pen Stands left once the 2 given are taken off.
        assertTrue(pickerText().contains("Pen Stand (1 Nos PCS) (8)"));
        ShadowDialog.getLatestDialog().dismiss();

        tap(chemists, R.id.fragment_meeting_with_chemist_imgbtn_previous);
        // Going back asks for confirmation; the positive button accepts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        dist = current(main, DistributionDetailFragment.class);
        // Gives the re-opened distribution screen time to fill its rows before they are read.
        settle(200);
        doctor = doctorRow(dist);
        // The sample returns with its stock label and the quantity 5 entered before.
        assertEquals("Cardimax 10mg Sample(2 Tab)(50)", text(doctor, R.id.row_distribution_detail_txt_sample1));
        assertEquals("5", text(doctor, R.id.row_distribution_detail_ed_sample_qty1));
        doctor.findViewById(R.id.row_distribution_detail_txt_gift1).performClick();
        // The 2 Pen Stands go back to stock: 8 + 2 = 10.
        assertTrue(pickerText().contains("Pen Stand (1 Nos PCS) (10)"));
    }

    /** Manager 7515's planned joint field work: his MR Vikram Rao, his route and doctor; the day syncs only once Vikram is marked on each performance type. */
    @Test
    public void managerMarksHisMrOnTheJointFieldWorkDay() {
        readyForToday();
        MainActivity main = signIn("7515", "mgr7515");
        DcrEntryFragment entry = openToday(main);
        // For manager 7515, the planned activity, worked-with MR and route all come prefilled from
        // the tour programme.
        assertEquals("JOINT FIELD WORK", text(entry, R.id.fragment_dcr_entry_txt_activity));
        assertEquals("Vikram Rao", text(entry, R.id.fragment_dcr_entry_txt_worked_with));
        assertEquals("Aundh", text(entry, R.id.fragment_dcr_entry_txt_select_route));
        tap(entry, R.id.fragment_dcr_entry_imgbtn_save_next);
        callOn(main, "Lata Menon");
        tap(current(main, DistributionDetailFragment.class), R.id.fragment_dist_detail_imgbtn_save_next);

        StaffWorkPerformanceFragment performance = current(main, StaffWorkPerformanceFragment.class);
        // The MR's row lists the three performance types by code and name, each with 0 marks to
        // start.
        assertTrue(rowText(performance.getView()).startsWith(
                "Vikram Rao[EYE] : Pune : 5267|1|Detailing Skills|0||2|Product Knowledge|0||3|Territory Coverage|0|"));
        tap(performance, R.id.fragment_staffwork_performance_imgbtn_save_next);
        // Saving with any type unmarked is refused.
        assertEquals("Kindly Provide Marks for All Performance Type.", lastAlert());
        // The marks go into slots 1 to 3 of the first row in that order.
        mark(performance, 7, 8, 6);
        tap(performance, R.id.fragment_staffwork_performance_imgbtn_save_next);
        assertTrue(idleUntil(() -> frag(main) instanceof EntryAddedFragment, 20000));
        assertEquals("Your DCR has been synced successfully.", text(frag(main), R.id.fragment_entry_added_txt_title));
        List<Map<String, Object>> posted = (List<Map<String, Object>>) lastPost().get("StaffWorkPerformance");
        // The posted marks are compared as one string in posted order, each as staff code,
        // performance type code and mark.
        assertEquals("[5267 2=7, 5267 1=8, 5267 3=6]", posted.stream()
                .map(p -> p.get("STAFF_CODE") + " " + p.get("PERFORMANCE_TYPE_CODE") + "=" + p.get("MARKS")).collect(java.util.stream.Collectors.toList()).toString());
    }

    // ---- driving

    /** Today is no holiday; the seed gives 5263 his last DCR yesterday and today planned as field work (in Shivaji Nagar). */
    private static void readyForToday() {
        // The stub's dates are upper-case dd() strings, so the match ignores case to catch any
        // case of today's holiday date.
        StubServer.table("holidays").removeIf(h -> dd(TODAY).equalsIgnoreCase((String) h.get("HOLIDATE")));
    }

    /** The server side of a day the MR may enter: last DCR yesterday, and today planned as field work in the area. */
    private static void readyForToday(String staffCode, String areaCode, String areaName) {
        // Makes yesterday the staff member's last DCR, so today is next in series.
        row("staff", "STAFFCODE", staffCode).put("LASTDCR", dd(TODAY.minusDays(1)));
        // The staff member's tour programme is a map whose tpDetail list holds one entry per
        // planned day.
        Map<String, Object> tp = (Map<String, Object>) row("tps", "STAFFCODE", staffCode).get("TP");
        ((List<Object>) tp.get("tpDetail")).add(map("TPDATE", dd(TODAY), "ACTCODE", "12", "ACTNAME", "FIELD WORK", "HQTYPE", "HQ",
                "tpRoute", new ArrayList<>(List.of(map("ROUTECODE", areaCode, "ROUTENAME", areaName))), "tpStaff", new ArrayList<>()));
        // Clears any holiday dated today after the plan is added.
        StubServer.table("holidays").removeIf(h -> dd(TODAY).equalsIgnoreCase((String) h.get("HOLIDATE")));
    }

    /** Drawer row 5, then today's cell. */
    private static DcrEntryFragment openToday(MainActivity main) {
        // Drawer row 5 opens the calendar; settle lets it load before the grid is read.
        main.onNavigationDrawerItemSelected(5);
        settle(1500);
        GridView days = frag(main).getView().findViewById(R.id.fragment_dcr_calendar_grid_date);
        // Clicks by cell index only; a null view is enough for the grid's item-click handler.
        days.performItemClick(null, cellOf(TODAY), 0);
        return current(main, DcrEntryFragment.class);
    }

    /**
     * Grid index of a day, with Sunday as the first column: getValue gives Monday 1 to Sunday 7,
     * and % 7 turns Sunday into 0.
     */
    private static int cellOf(LocalDate d) {
        // For a month that starts on a Wednesday (3), the 10th is at 3 + 10 - 1 = 12; for a month
        // that starts on a Sunday, the 1st is at 0.
        return d.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + d.getDayOfMonth() - 1;
    }

    private static Fragment frag(MainActivity main) {
        // Whatever fragment is in the container now; null if none has been added.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static <T extends Fragment> T current(MainActivity main, Class<T> cls) {
        // Waits up to 5 seconds for the screen to change, then checks again so a timeout gives a
        // clear failure.
        idleUntil(() -> cls.isInstance(frag(main)), 5000);
        if (!cls.isInstance(frag(main))) {
            // The message names the screen found and the last alert, which usually gives the
            // reason the app refused to go on.
            throw new AssertionError(frag(main) + " shows, not " + cls.getSimpleName() + "; dialog: " + lastAlert());
        }
        return cls.cast(frag(main));
    }

    /** 5271's today, worked with Rahul Verma, at the order screen of his call on Sunita Jain. */
    private static ProvideOrderFragment callOnSunitaJain(MainActivity main) {
        // Opens 5271's today, works with Rahul Verma and calls on Sunita Jain, ending on her order
        // screen.
        DcrEntryFragment entry = openToday(main);
        workWith(entry, "Rahul Verma");
        tap(entry, R.id.fragment_dcr_entry_imgbtn_save_next);
        callOn(main, "Sunita Jain");
        return current(main, ProvideOrderFragment.class);
    }

    private static void orderFreshcare(ProvideOrderFragment order, String qty) {
        // Opens the full item list, ticks Freshcare and closes the list to add it as an order
        // line.
        tap(order, R.id.fragment_provide_order_btn_add_order_item);
        tick(ShadowDialog.getLatestDialog().findViewById(R.id.fragment_provide_order_lstview_full_order_item), "Freshcare",
                R.id.row_provide_order_item_chkbox_name);
        ShadowDialog.getLatestDialog().findViewById(R.id.fragment_provide_order_btn_close).performClick();
        // Lets the added line be drawn before its quantity field is read.
        settle(100);
        LinearLayout lines = order.getView().findViewById(R.id.fragment_provide_order_linear_order_item);
        ((TextView) lines.getChildAt(0).findViewById(R.id.row_provide_order_item_ed_qty)).setText(qty);
    }

    /**
     * Fills the name with fixed age and mobile values, which save-and-next needs.
     */
    private static void patient(AddPatientRecordFragment f, String name) {
        ((TextView) f.getView().findViewById(R.id.fragment_dcr_entry_ed_name)).setText(name);
        ((TextView) f.getView().findViewById(R.id.fragment_dcr_entry_ed_age)).setText("58");
        ((TextView) f.getView().findViewById(R.id.fragment_dcr_entry_ed_mobile)).setText("9822100001");
    }

    private static void tap(Fragment f, int id) {
        // performClick runs the handler at once; settle then lets work it posted to the looper
        // finish.
        f.getView().findViewById(id).performClick();
        // 200 milliseconds is the wait every tap gives before the caller reads the screen.
        settle(200);
    }

    private static String text(Fragment f, int id) {
        // Reads the fragment's root view, so the fragment must have a view.
        return text(f.getView(), id);
    }

    private static String text(View v, int id) {
        // Throws a ClassCastException if the id is not a TextView and a NullPointerException if it
        // is not found.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Ticks the staff worked with in the entry's list and closes it. */
    private static void workWith(DcrEntryFragment entry, String name) {
        // The worked-with field opens the entry's full list, where the name is ticked.
        tap(entry, R.id.fragment_dcr_entry_txt_worked_with);
        tick(entryList(), name, R.id.row_dcr_entry_worked_with_chkbox_name);
        // Closing the list is what keeps the tick on the entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.fragment_dcr_entry_btn_close).performClick();
    }

    /** Ticks the party on the party screen and goes on. */
    private static void callOn(MainActivity main, String party) {
        // Waits for the party screen first, since it follows a save that may still be loading.
        SelectPartyFragment select = current(main, SelectPartyFragment.class);
        tick(select.getView().findViewById(R.id.fragment_dcr_entry_select_party_lstview), party,
                R.id.row_dcr_entry_select_party_chkbox_select);
        // Saving goes to the next screen for the party type ticked.
        tap(select, R.id.fragment_dcr_entry_select_party_imgbtn_save_next);
    }

    /** The first doctor's row of the distribution screen. */
    private static View doctorRow(DistributionDetailFragment dist) {
        // Reads the first laid-out row, so the list must have been drawn; getChildAt returns null
        // otherwise.
        return ((ListView) dist.getView().findViewById(R.id.fragment_dist_detail_lstview_doctors)).getChildAt(0);
    }

    /** Picks a sample or gift in the doctor's first slot and enters its quantity. */
    private static void give(View doctor, String kind, String item, String qty) {
        // Slot 1 of the sample or gift column opens the picker for that kind.
        doctor.findViewById(kind.equals("sample") ? R.id.row_distribution_detail_txt_sample1 : R.id.row_distribution_detail_txt_gift1).performClick();
        // The picker is the latest dialog, so it must be the one the click above opened.
        pick(item);
        ((TextView) doctor.findViewById(kind.equals("sample") ? R.id.row_distribution_detail_ed_sample_qty1
                : R.id.row_distribution_detail_ed_gift_qty1)).setText(qty);
    }

    /** Marks the first staff row of the performance screen, one mark per performance type, from the marks list. */
    private static void mark(StaffWorkPerformanceFragment performance, int... marks) {
        // Reads the first laid-out staff row of the performance list.
        View row = ((ListView) performance.getView().findViewById(R.id.fragment_staffwork_performance_lstview)).getChildAt(0);
        // One slot per performance type; more than three marks would index past this array.
        int[] slots = {R.id.row_staffwork_performance_item_txt_marks_outof_ten1, R.id.row_staffwork_performance_item_txt_marks_outof_ten2,
                R.id.row_staffwork_performance_item_txt_marks_outof_ten3};
        for (int i = 0; i < marks.length; i++) {
            // Each slot opens the marks list, whose positions start at mark 1, so mark 7 is picked
            // at position 6.
            row.findViewById(slots[i]).performClick();
            ((ListView) performance.getView().findViewById(R.id.fragment_staffwork_performance_lstview_full_data)).performItemClick(null, marks[i] - 1, 0);
        }
    }

    /** Numbers the second stop 2, gets the legs with their distances, confirms the route and returns the legs. */
    private static List<String> secondStopLegs(DefineRouteFragment route) {
        // Stop 1 is the second stop, whose sequence field opens the full list of numbers.
        ListView stops = route.getView().findViewById(R.id.fragment_define_route_lstview_dist_sequence);
        stops.getAdapter().getView(1, null, stops).findViewById(R.id.row_define_route_sequence_txt_sequence).performClick();
        ((ListView) route.getView().findViewById(R.id.fragment_define_route_lstview_full_data)).performItemClick(null, 1, 1);
        tap(route, R.id.fragment_define_route_btn_get_detail);
        // The leg distances are fetched over the network, so this waits longer than tap alone
        // before reading them.
        settle(500);
        ListView legs = route.getView().findViewById(R.id.fragment_define_route_lstview_dist_calculation);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < legs.getAdapter().getCount(); i++) {
            // Each leg is built straight from the adapter and joined by rowText, giving from, to
            // and distance, such as "Pune|Pimpri|20|".
            out.add(rowText(legs.getAdapter().getView(i, null, legs)));
        }
        tap(route, R.id.fragment_define_route_btn_confirm_route);
        // Confirming asks once more; the positive button keeps the route.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The legs were read before confirming, so they are still available after the screen moves
        // on.
        return out;
    }

    /** The DCR entry's full-view list (activities, staff, routes). */
    private static ListView entryList() {
        // Reads the latest dialog, so it must be the list the preceding tap opened.
        return ShadowDialog.getLatestDialog().findViewById(R.id.fragment_dcr_entry_listview_full_data);
    }

    /** Ticks the check box of the row whose text is the label. */
    private static void tick(ListView list, String label, int checkBox) {
        // Rows are built from the adapter one by one, so rows not on screen are searched too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A substring match, so the first row whose text contains the label wins when several
            // do.
            if (rowText(row).contains(label)) {
                row.findViewById(checkBox).performClick();
                return;
            }
        }
        // No matching row fails the test with the label in the message.
        throw new AssertionError("no row " + label);
    }

    /** Picks the row with this text in the open picker dialog. */
    private static void pick(String label) {
        // Only the latest dialog is searched, so the picker must have just opened.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_full_data_listview_full_data);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (rowText(list.getAdapter().getView(i, null, list)).contains(label)) {
                // The position is also passed as the id, and no row view is given.
                list.performItemClick(null, i, i);
                // The pick's handler may post work, so a short settle follows.
                settle(100);
                return;
            }
        }
        // No matching item fails the test with the label in the message.
        throw new AssertionError("no item " + label);
    }

    /** The rows of the open picker dialog. */
    private static String pickerText() {
        // Rows are joined in order with nothing between them beyond rowText's separators, for
        // contains checks.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_full_data_listview_full_data);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(rowText(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    /**
     * Walks the tree depth first, adding each TextView's text followed by "|"; other leaves add
     * nothing and visibility is not checked.
     */
    private static String rowText(View v) {
        if (v instanceof TextView) {
            // A TextView's children are not visited, and buttons, check boxes and edit fields
            // count as TextViews.
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                sb.append(rowText(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static String lastAlert() {
        // Only android.app.AlertDialog is seen, so an appcompat alert gives null here.
        android.app.AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
        // The message is returned even if the dialog has since been dismissed.
        return a == null ? null : String.valueOf(org.robolectric.Shadows.shadowOf(a).getMessage());
    }

    // ---- server

    static Map<String, Object> map(Object... keysAndValues) {
        // A LinkedHashMap keeps the given key order, which the toString comparisons in the tests
        // depend on.
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments go in key, value pairs; an odd count makes the last key read past the array
        // and throw.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String dd(LocalDate d) {
        // Day, English month abbreviation and year, upper-cased, so a month such as Mar comes out
        // as MAR, matching the stub's date strings.
        return d.format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)).toUpperCase(Locale.ROOT);
    }

    private static Map<String, Object> row(String table, String col, String value) {
        for (Map<String, Object> r : StubServer.table(table)) {
            // String.valueOf lets number cells match; stock rows are matched only for staff 5263,
            // since several staff can hold the same item.
            if (value.equals(String.valueOf(r.get(col))) && (!table.equals("stock") || "5263".equals(r.get("STAFFCODE")))) {
                // The row map itself is returned, so callers' puts change the stub table.
                return r;
            }
        }
        // No matching row fails the test, naming the table and value.
        throw new AssertionError("no " + table + " row " + value);
    }

    private static Map<String, Object> lastPost() {
        List<Map<String, Object>> posts = StubServer.table("dcrLegacy");
        // The latest legacy post; an empty table throws an index error.
        return posts.get(posts.size() - 1);
    }

    private static Map<String, Object> synced(String staffCode) {
        for (Map<String, Object> r : StubServer.table("dcrDays")) {
            // Matches the staff code and today's dd() date; the first such row wins.
            if (staffCode.equals(r.get("STAFFCODE")) && dd(TODAY).equals(r.get("DCRDATE"))) {
                // The DAY entry holds the synced day's JSON as nested maps and lists.
                return (Map<String, Object>) r.get("DAY");
            }
        }
        // No synced row fails the test.
        throw new AssertionError("no synced day");
    }
}
