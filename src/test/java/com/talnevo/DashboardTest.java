/*
 * Robolectric tests for the dashboard after sign-in. One seeds the stub server with a synced DCR
 * day and a sales order, then checks the challan row, the figures the sync stored in the local
 * database, and the chart each tile opens. The other taps each menu tile and checks the activity,
 * dialog or fragment it brings up. Helpers read the fragment in R.id.container, the latest chart
 * dialog's title and the chart's renderer, which is read by reflection.
 */
package com.talnevo;

import static com.talnevo.AppDriver.click;
import static com.talnevo.AppDriver.idleUntil;
import static com.talnevo.AppDriver.settle;
import static com.talnevo.AppDriver.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.db.DatabaseHelper;
import com.talnevo.fragment.DashboardFragment;
import com.talnevo.fragment.MessageFragment;
import com.talnevo.fragment.SettingsFragment;
import com.talnevo.fragment.TourProgramCheckFragment;
import com.talnevo.stubserver.StubServer;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.achartengine.GraphicalView;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The dashboard: its charts and challans from the server, the news pager, and the tiles. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Both seeded rows use this one value, so the DCR day and the order date fall in the same
     * month.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Before
    public void setUp() {
        StubServer.start();
    }

    /** The MR's dashboard shows his pending challan and charts of this month's calls, samples and orders; coming back shows them once. */
    @Test
    public void chartsAndChallansFromTheServer() {
        // Seeded before sign-in, so the sync that runs at sign-in can fetch it.
        syncedDay();
        // The order date is written as dd-MMM-yyyy with English month abbreviations such as "Mar";
        // the LinkedHashMap copy makes the Map.of literal mutable.
        StubServer.table("salesOrders").add(new LinkedHashMap<>(Map.of("TRANS_NO", "5001", "STAFF_CODE", "5263",
                "ORDER_DATE", TODAY.format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)), "ITEM_CODE", "P101", "QTY", "10")));
        MainActivity main = signIn("5263", "mr5263");
        settle(1500);
        LinearLayout challans = main.findViewById(R.id.fragment_dashboard_linear_challan);
        // Exactly one pending challan row is drawn; a second load must not add another.
        assertEquals(1, challans.getChildCount());
        // The challan number is shown with a ":" in front.
        assertEquals(":CH1001", ((TextView) challans.getChildAt(0).findViewById(R.id.row_challan_not_received_txt_challan_no)).getText().toString());

        // Reads the app's own database helper to check what the sync stored locally, not only what
        // is drawn.
        DatabaseHelper db = ((MankindApplication) main.getApplication()).getDatabaseHelper();
        assertEquals(1, db.getSampleGiftData().size());
        // The 5 is the QTY seeded in syncedDay.
        assertEquals(5, db.getSampleGiftData().get(0).getSampleQty());
        // Each tile opens a chart dialog; chartTitle dismisses it, so the next tap's dialog
        // becomes the latest one.
        click(main, R.id.fragment_dashboard_rel_dashboard_4);
        assertEquals("Sample Item Chart", chartTitle());
        click(main, R.id.fragment_dashboard_rel_dashboard_3);
        assertEquals("Missed/Covered Doctor Chart", chartTitle());
        // The one party in the synced day counts as one covered doctor.
        assertEquals(1, db.getCoveredDoctorData().get(0).getTotalCoverDoctor());
        click(main, R.id.fragment_dashboard_rel_dashboard_2);
        assertEquals("Claimed Chart", chartTitle());
        click(main, R.id.fragment_dashboard_rel_dashboard_1);
        // one invoice this month: the y axis ends 10 above it
        assertEquals(11, chartRenderer().getYAxisMax(), 0);
        assertEquals("Month Wise Sales Order Chart", chartTitle());
        // The news pager's MessageFragment, a child of the dashboard, has built its view.
        assertTrue(((Fragment) frag(main).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageFragment).findFirst().get()).getView() != null);

        click(main, R.id.fragment_dashboard_imgbtn_menu_dashboard5);
        // Leaving through tile 5 and coming back reloads the dashboard; the second count checks
        // the challan list is rebuilt, not appended to.
        main.backToDashboard(frag(main));
        settle(1500);
        challans = main.findViewById(R.id.fragment_dashboard_linear_challan);
        assertEquals(1, challans.getChildCount());
    }

    /** The tiles open the month's DCR list, the expenses, the reports menu, the tour programme and the settings. */
    @Test
    public void tilesOpenTheirScreens() {
        MainActivity main = signIn("5263", "mr5263");
        settle(1500);
        click(main, R.id.fragment_dashboard_imgbtn_menu_dashboard1);
        // getNextStartedActivity removes the intent it returns, so each check sees the activity
        // started by the click just before it.
        assertEquals(DcrMonthWiseDcrActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.fragment_dashboard_txt_menu_dashboard2);
        assertEquals(ExpenseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.fragment_dashboard_imgbtn_menu_dashboard3);
        // The reports menu lists five entries; it is dismissed so later latest-dialog lookups do
        // not find it.
        assertEquals(5, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        click(main, R.id.fragment_dashboard_imgbtn_menu_dashboard4);
        assertTrue(frag(main) instanceof TourProgramCheckFragment);
        // Tile 4 replaced the dashboard in the container, so it is restored before the next tile
        // is tapped.
        main.backToDashboard(frag(main));
        settle(1500);
        click(main, R.id.fragment_dashboard_txt_menu_dashboard5);
        assertTrue(frag(main) instanceof SettingsFragment);
    }

    private static Fragment frag(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The title of the chart dialog that shows, which must hold a chart. */
    private static String chartTitle() {
        Dialog chart = ShadowDialog.getLatestDialog();
        LinearLayout area = chart.findViewById(R.id.dialog_dashboard_view_dashboard);
        // Fails unless the chart area's first child is an achartengine GraphicalView.
        assertTrue(area.getChildAt(0) instanceof GraphicalView);
        String title = ((TextView) chart.findViewById(R.id.dialog_dashboard_txt_graph_title)).getText().toString();
        chart.dismiss();
        return title;
    }

    private static XYMultipleSeriesRenderer chartRenderer() {
        LinearLayout area = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_dashboard_view_dashboard);
        // The renderer is held in the GraphicalView's private field "renderer", so
        // ReflectionHelpers reads it by that name.
        return ReflectionHelpers.getField(area.getChildAt(0), "renderer");
    }

    /** Today as the server keeps a synced day: Dr. Asha Kulkarni given 5 samples. */
    private static void syncedDay() {
        // The day is dd-MMM-yyyy upper-cased, so the month abbreviation appears in capitals, such
        // as "MAR".
        String day = TODAY.format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)).toUpperCase(Locale.ROOT);
        Map<String, Object> item = new LinkedHashMap<>(Map.of("ITEMCODE", "S101", "ITEMTYPE", "3", "QTY", 5));
        // Nested as the server keeps it: an item inside a party, inside the day's DCR, inside a
        // dcrDays row; the ArrayList and LinkedHashMap wrappers give mutable copies of the
        // immutable literals.
        Map<String, Object> party = new LinkedHashMap<>(Map.of("PARTYCODE", "D1001", "item", new ArrayList<>(List.of(item))));
        Map<String, Object> dcr = new LinkedHashMap<>(Map.of("DCRDATE", day, "ACTCODE", "12", "party", new ArrayList<>(List.of(party))));
        StubServer.table("dcrDays").add(new LinkedHashMap<>(Map.of("STAFFCODE", "5263", "DCRDATE", day, "DAY", dcr)));
    }
}
