/*
 * Checks that each drawer row and dashboard tile opens its target, using a table per test that
 * pairs a position or view id with what should appear, plus two cases where a screen is left early
 * or a form is refused. assertOpened decides by the kind of the expected value: a Fragment class
 * must appear in the container, an activity class or http address must be the next started intent,
 * the REPORTS constant must be the showing reports dialog, and an Integer must be a view id inside
 * the latest dialog. After each check it dismisses the latest dialog and returns to the dashboard,
 * so every tap starts from the same place.
 */
package com.talnevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import com.talnevo.fragment.ContactUsFragment;
import com.talnevo.fragment.DashboardFragment;
import com.talnevo.fragment.DcrCalendarFragment;
import com.talnevo.fragment.ReturnGiftFragment;
import com.talnevo.fragment.SettingsFragment;
import com.talnevo.fragment.TourProgramCheckFragment;
import com.talnevo.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The drawer rows and the dashboard tiles open what MainActivity.onNavigationDrawerItemSelected and
 * DashboardFragment.onClick name (the jobs behind them are tested with their areas).
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /** The reports menu (Util.displayReportDialog). */
    private static final String REPORTS = "Reports";
    /** The back-date declaration dialog. */
    private static final Integer BACK_DATE = R.id.select_date_rel;

    /**
     * Kept so tearDown can restore the default zone, which is JVM-wide and would otherwise carry
     * into later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        StubServer.start();
        // %+03d always writes a sign and two digits, so an offset of 5 gives GMT+05:00 and -3
        // gives GMT-03:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", SessionTest.offsetForHour(14))));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        MainActivity main = AppDriver.signIn("5263", "mr5263");
        ListView drawer = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        assertEquals(14, drawer.getAdapter().getCount());
        Object[][] rows = {
                {1, TourProgramCheckFragment.class}, {3, ApprovalExpenseActivity.class}, {4, REPORTS},
                {5, DcrCalendarFragment.class}, {6, AlertMessageActivity.class}, {7, ReturnGiftFragment.class},
                {8, DivisionListActivity.class}, {9, ContactUsFragment.class}, {10, SettingsFragment.class},
                {11, DoctorsDayFormActivity.class}, {12, BACK_DATE}, {13, "https://drona.safetyconsent.com/"}};
        for (Object[] row : rows) {
            int position = (Integer) row[0];
            // The row view comes from the adapter and is clicked through performItemClick, so the
            // drawer's item listener runs as for a real tap.
            drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
            assertOpened(main, row[1], "drawer row " + position);
        }
    }

    @Test
    public void dashboardTilesOpenTheirScreens() {
        MainActivity main = AppDriver.signIn("5263", "mr5263");
        Object[][] tiles = {
                {R.id.fragment_dashboard_imgbtn_menu_dashboard1, DcrMonthWiseDcrActivity.class},
                {R.id.fragment_dashboard_txt_menu_dashboard3, REPORTS},
                {R.id.fragment_dashboard_imgbtn_menu_dashboard4, TourProgramCheckFragment.class},
                {R.id.fragment_dashboard_txt_menu_dashboard5, SettingsFragment.class},
                {R.id.chat_boat_img, WebViewActivity.class}};
        for (Object[] tile : tiles) {
            AppDriver.click(main, (Integer) tile[0]);
            // The view's resource entry name labels a failing tile in the assertion message.
            assertOpened(main, tile[1], main.getResources().getResourceEntryName((Integer) tile[0]));
        }
    }

    /** Leaving the return gifts (drawer row 7) before they have loaded: the list arriving later leaves the app running on the dashboard. */
    @Test
    public void leavingReturnGiftsBeforeTheyLoad() throws Exception {
        MainActivity main = AppDriver.signIn("5263", "mr5263");
        List<Runnable> loads = new ArrayList<>();
        // While the override is set, AsyncTasks are queued in loads instead of run, holding back
        // the return-gift load; null removes the override afterwards.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        main.onNavigationDrawerItemSelected(7);
        assertTrue(AppDriver.idleUntil(() -> !loads.isEmpty(), 5000));
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The screen is left first, then the held load runs to completion on its own thread; the
        // container must still show the dashboard.
        main.backToDashboard(null);
        AppDriver.settle(200);
        Thread load = new Thread(loads.get(0));
        load.start();
        load.join();
        AppDriver.settle(500);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment);
    }

    /** The MHD camp form (e-card popup of drawer row 11, division 2) asks for a photo before it opens the card that shows one. */
    @Test
    public void mhdCampFormAsksForAPhoto() {
        MainActivity main = AppDriver.signIn("5271", "mr5271");
        // Camera permission is granted beforehand, so the refusal checked below comes from the
        // missing photo.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onNavigationDrawerItemSelected(11);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.mhd_camp));
        ThankYouFormActivity form = AppDriver.follow(main, ThankYouFormActivity.class, 5000);
        AppDriver.click(form, R.id.select_doctor);
        ListView doctors = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mr_list_view);
        // Row 1 picks the second doctor, so a doctor is set and only the image is missing when
        // saving.
        doctors.performItemClick(doctors.getAdapter().getView(1, null, doctors), 1, 1);
        AppDriver.click(form, R.id.save_e_card);
        assertEquals("Please select image", AppDriver.dialogMessage());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** Checks what the tap opened (a fragment in the container, an activity, a web address or a dialog), then goes back to the dashboard. */
    @SuppressWarnings("unchecked")
    private static void assertOpened(MainActivity main, Object what, String tapped) {
        // A one-slot array lets the intent caught inside the condition be printed in the failure
        // message; it stays null in the dialog branches.
        Intent[] started = new Intent[1];
        boolean opened;
        // Fragment classes are tested first because the next branch would also accept them as a
        // Class.
        if (what instanceof Class && Fragment.class.isAssignableFrom((Class<?>) what)) {
            opened = AppDriver.idleUntil(() -> ((Class<?>) what).isInstance(
                    main.getSupportFragmentManager().findFragmentById(R.id.container)), 5000);
        } else if (what instanceof Class || what instanceof String && ((String) what).startsWith("http")) {
            // peek waits without consuming; get then removes the intent so the next call sees only
            // its own. An activity class is matched on the component's class name, an address on
            // ACTION_VIEW plus the data string.
            opened = AppDriver.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 10000)
                    && (started[0] = shadowOf(main).getNextStartedActivity()) != null
                    && (what instanceof Class ? ((Class<? extends Activity>) what).getName().equals(started[0].getComponent().getClassName())
                    : Intent.ACTION_VIEW.equals(started[0].getAction()) && what.equals(started[0].getDataString()));
        } else if (what == REPORTS) {
            // Reached by reference equality, so only the REPORTS constant lands here; the dialog
            // must be showing, titled Reports, with five items.
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            opened = menu.isShowing() && REPORTS.equals(String.valueOf(shadowOf(menu).getTitle()))
                    && shadowOf(menu).getItems().length == 5;
        } else {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Any other value is a view id, such as BACK_DATE, that must be inside the latest
            // shown dialog.
            opened = dialog.isShowing() && dialog.findViewById((Integer) what) != null;
        }
        assertTrue(tapped + " didn't open " + what + " (started " + started[0] + ")", opened);
        // Dismissing leaves no dialog over the next tap, and backToDashboard with a short settle
        // resets the container.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        main.backToDashboard(null);
        AppDriver.settle(50);
    }
}
