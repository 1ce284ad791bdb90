/*
 * Drives the sales-order form end to end under Robolectric against StubServer. setUp signs in as
 * 5263, puts a new SalesOrderFragment into MainActivity and waits until the downloaded schemes
 * reach the local database. The helpers share the form view and the picker ListView.
 * chooseLocationAndParty must run before chooseItemAndScheme or pickerRows, because it is the only
 * step that captures picker from a dialog. The tests then fill order lines, check the validation
 * messages, sync saved orders and read back what reached the server's salesOrders table and the
 * sales report screens.
 */
package com.talnevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevo.db.DatabaseHelper;
import com.talnevo.fragment.SalesOrderFragment;
import com.talnevo.stubserver.StubServer;
import com.talnevo.util.Util;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sales order: nothing in the program starts SalesOrderFragment, so the host puts it in MainActivity's
 * container; the sales report is reached through Reports (drawer row 4).
 */
@RunWith(RobolectricTestRunner.class)
public class SalesOrderTest {

    /**
     * The signed-in activity. It supplies the fragment manager, the application context for db()
     * and the drawer navigation.
     */
    private MainActivity main;
    /**
     * Root view of the fragment under test. pickersFollowTheLocationAndOfferTheLastScheme
     * reassigns it after starting a second fragment, so the helpers act on the newest form.
     */
    private View form;
    /**
     * Set only in chooseLocationAndParty and null before that call; every later pick clicks into
     * this same ListView instead of looking it up again.
     */
    private ListView picker;

    @Before
    public void setUp() {
        // The server has to be up before signIn, because sign-in downloads from it.
        StubServer.start();
        main = AppDriver.signIn("5263", "mr5263");
        SalesOrderFragment fragment = new SalesOrderFragment();
        Util.startFragment(fragment, main.getSupportFragmentManager(), "DashboardFragment");
        // plants, materials and schemes are downloaded when the form opens
        AppDriver.idleUntil(() -> fragment.getView() != null && db().getSalesOrderSchemeData().size() == 3, 10000);
        // Read only after the wait, since getView returns null until the fragment's view exists.
        // The last test adds a server scheme and waits for 4, so the count tracks the server's
        // schemes table.
        form = fragment.getView();
    }

    @Test
    public void orderIsSavedSyncedAndShownInTheSalesReport() {
        chooseLocationAndParty();
        chooseItemAndScheme(0, 0, 0);
        AppDriver.type(orderRow(0), R.id.row_sales_order_item_ed_qty, "22");
        // Submit only stores the order locally; the server stays untouched until the saved order
        // is ticked and synced below.
        clickForm(R.id.fragment_sales_order_btn_submit);
        assertEquals("Your order submitted successfully in offline,Please sync for further process", AppDriver.dialogMessage());

        clickForm(R.id.fragment_sales_order_btn_view_saved_order);
        Dialog saved = ShadowDialog.getLatestDialog();
        ListView savedList = saved.findViewById(R.id.dialog_saved_sales_order_listview_full_data);
        // Passing a null convertView makes the adapter build a new row, which lets the row be
        // checked without laying out the dialog.
        View savedRow = savedList.getAdapter().getView(0, null, savedList);
        // The party cell shows the plant name, a line break, then the party name in brackets.
        assertEquals("Pune Plant\n[ Deccan Agencies ]", text(savedRow, R.id.row_saved_sales_order_txt_party_name));
        ((CheckBox) savedRow.findViewById(R.id.select__sales_order_for_sync)).setChecked(true);
        saved.findViewById(R.id.dialog_saved_sales_order_btn_sync_data).performClick();
        // Sync runs in the background, so the test polls for up to 10000 ms for the success
        // message.
        AppDriver.idleUntil(() -> "Your order submitted successfully.".equals(AppDriver.dialogMessage()), 10000);

        // Exactly one line reached the server, with the chosen stockist, item and scheme codes and
        // the quantity stored as the string "22".
        List<Map<String, Object>> stored = StubServer.table("salesOrders");
        assertEquals(1, stored.size());
        assertEquals("K02", stored.get(0).get("STOCKIST_CODE"));
        assertEquals("P101", stored.get(0).get("ITEM_CODE"));
        assertEquals("SC01", stored.get(0).get("SCHEME_CODE"));
        assertEquals("22", stored.get(0).get("QTY"));
        // A synced order is removed from the local saved orders.
        assertTrue(db().getSavedSalesOrder().isEmpty());

        main.onNavigationDrawerItemSelected(4);
        // Item 2 of the list dialog that Reports opens leads to the sales report.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // The wait needs both the list view and its adapter, because the report's rows are filled
        // in after the view appears.
        AppDriver.idleUntil(() -> main.findViewById(R.id.sales_report_list_view) != null
                && ((ListView) main.findViewById(R.id.sales_report_list_view)).getAdapter() != null, 10000);
        ListView report = main.findViewById(R.id.sales_report_list_view);
        View reportRow = report.getAdapter().getView(0, null, report);
        // The report shows the transaction number that the server stored for the synced order.
        assertEquals(stored.get(0).get("TRANS_NO"), text(reportRow, R.id.transaction_no_sales_report));
        assertEquals("Deccan Agencies", text(reportRow, R.id.stockist_sales_report));
        shadowOf(report).performItemClick(0);
        // Tapping a report row starts SalesOrderReportitemActivity; follow waits up to 5000 ms for
        // it.
        SalesOrderReportitemActivity items = AppDriver.follow(main, SalesOrderReportitemActivity.class, 5000);
        ListView itemList = items.findViewById(R.id.sales_report_items_list_view);
        View itemRow = itemList.getAdapter().getView(0, null, itemList);
        assertEquals("Cardimax 10mg Tab", text(itemRow, R.id.item_name_sales_report_item));
        assertEquals("Buy 10 get 1", text(itemRow, R.id.scheme_name_sales_report_item));
    }

    @Test
    public void formRefusesIncompleteOrDuplicateLinesAndSyncWithoutChoice() {
        chooseLocationAndParty();
        // A location and a party are chosen but no item, so the item check fires first.
        clickForm(R.id.fragment_sales_order_btn_submit);
        assertEquals("Please select Item Name.", AppDriver.dialogMessage());

        chooseItemAndScheme(0, 0, 0);
        clickForm(R.id.fragment_sales_order_btn_submit);
        assertEquals("Please enter quantity.", AppDriver.dialogMessage());
        // "0" gets past the empty-quantity check and is then caught by the greater-than-zero
        // check.
        AppDriver.type(orderRow(0), R.id.row_sales_order_item_ed_qty, "0");
        clickForm(R.id.fragment_sales_order_btn_submit);
        assertEquals("Quantity should be grater than 0.", AppDriver.dialogMessage());

        // 20 is not a multiple of 10 + 1, so no second line is added
        AppDriver.type(orderRow(0), R.id.row_sales_order_item_ed_qty, "20");
        orderRow(0).findViewById(R.id.row_sales_order_item_imgbtn_add).performClick();
        assertEquals("Quantity should be in multiple of \"qty + bonus qty = total qty\"", AppDriver.dialogMessage());
        AppDriver.type(orderRow(0), R.id.row_sales_order_item_ed_qty, "11");
        orderRow(0).findViewById(R.id.row_sales_order_item_imgbtn_add).performClick();
        chooseItemAndScheme(1, 0, 0);
        AppDriver.type(orderRow(1), R.id.row_sales_order_item_ed_qty, "33");
        clickForm(R.id.fragment_sales_order_btn_submit);
        assertEquals("Duplicate scheme found!", AppDriver.dialogMessage());

        // Every submit above was refused, so nothing is saved; syncing with no order ticked gives
        // "Please Select Order" and the server table stays empty.
        clickForm(R.id.fragment_sales_order_btn_view_saved_order);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_saved_sales_order_btn_sync_data).performClick();
        assertEquals("Please Select Order", AppDriver.dialogMessage());
        assertTrue(StubServer.table("salesOrders").isEmpty());
    }

    /** Ticking an order and deleting it: the row that takes its place shows the next order's own (empty) tick. */
    @Test
    public void savedOrderRowShowsItsOwnTick() {
        // Two orders are saved with different quantities, so the saved list has two rows.
        for (String qty : new String[]{"22", "33"}) {
            chooseLocationAndParty();
            chooseItemAndScheme(0, 0, 0);
            AppDriver.type(orderRow(0), R.id.row_sales_order_item_ed_qty, qty);
            clickForm(R.id.fragment_sales_order_btn_submit);
        }
        clickForm(R.id.fragment_sales_order_btn_view_saved_order);
        ListView savedList = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_saved_sales_order_listview_full_data);
        assertEquals(2, savedList.getAdapter().getCount());
        View row = savedList.getAdapter().getView(0, null, savedList);
        ((CheckBox) row.findViewById(R.id.select__sales_order_for_sync)).setChecked(true);
        // Deletes the ticked first order, which leaves one order in the list.
        row.findViewById(R.id.row_saved_sales_order_btn_delete).performClick();

        // the list binds the remaining order into the same row view
        row = savedList.getAdapter().getView(0, row, savedList);
        // A tick carried over from the deleted order's view would show up here.
        assertFalse(((CheckBox) row.findViewById(R.id.select__sales_order_for_sync)).isChecked());
    }

    /** Another location lists its own stockists, and a material's scheme that comes last in the list is offered. */
    @Test
    public void pickersFollowTheLocationAndOfferTheLastScheme() {
        // Server rows are added before a new fragment starts, so that fragment's download picks up
        // the new plant, stockist and scheme.
        StubServer.table("plants").add(Map.of("PLANTCODE", "PL03", "PLANTNAME", "Nashik Plant", "DIVCODE", "21"));
        StubServer.table("stockists").add(Map.of("STOCKISTCODE", "K04", "STOCKISTNAME", "Nashik Medico", "HQCODE", "H01",
                "ADDRESS", "Nashik", "PLANTCODE", "PL03", "DIVCODE", "21"));
        StubServer.table("schemes").add(Map.of("SCHEMECODE", "SC04", "SCHEMEDESC", "Buy 30 get 5", "ITEMCODE", "P102",
                "QTY", "30", "BONUSQTY", "5", "MINQTY", "30", "MINBONUSQTY", "5", "DISPER", "0"));
        SalesOrderFragment fragment = new SalesOrderFragment();
        Util.startFragment(fragment, main.getSupportFragmentManager(), "DashboardFragment");
        AppDriver.idleUntil(() -> fragment.getView() != null && db().getSalesOrderSchemeData().size() == 4, 10000);
        form = fragment.getView();

        // Run once on the default location so that picker is captured before the location is
        // changed.
        chooseLocationAndParty();
        clickForm(R.id.fragment_sales_order_txt_location);
        // Index 1 is expected to be the added plant; the party list that follows holds only its
        // one stockist.
        shadowOf(picker).performItemClick(1);
        clickForm(R.id.fragment_sales_order_txt_party_name);
        AppDriver.idleUntil(() -> picker.getAdapter().getCount() == 1, 5000);
        assertEquals(List.of("Nashik Medico [Pune]"), pickerRows());
        shadowOf(picker).performItemClick(0);

        orderRow(0).findViewById(R.id.row_sales_order_item_txt_item_name).performClick();
        // Material 1 is the one whose schemes are checked; the added scheme SC04 belongs to item
        // P102.
        shadowOf(picker).performItemClick(1);
        orderRow(0).findViewById(R.id.row_sales_order_item_txt_scheme).performClick();
        assertEquals(List.of("Buy 20 get 3", "Buy 30 get 5"), pickerRows());
    }

    /**
     * Reads the name cell of every adapter row, in adapter order.
     */
    private List<String> pickerRows() {
        List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < picker.getAdapter().getCount(); i++) {
            rows.add(text(picker.getAdapter().getView(i, null, picker), R.id.row_sales_order_txt_name));
        }
        return rows;
    }

    private void chooseLocationAndParty() {
        clickForm(R.id.fragment_sales_order_txt_location);
        // The ListView is taken from the most recent dialog, the one the location tap opened.
        picker = ShadowDialog.getLatestDialog().findViewById(R.id.fragment_sales_order_lstview_full_data);
        shadowOf(picker).performItemClick(0);
        clickForm(R.id.fragment_sales_order_txt_party_name);
        // Party rows load in the background; the wait is for the two stockists of location 0, and
        // the second one is picked.
        AppDriver.idleUntil(() -> picker.getAdapter().getCount() == 2, 10000);
        shadowOf(picker).performItemClick(1);
    }

    /**
     * line, material and scheme are adapter positions in the order list and the two pickers.
     */
    private void chooseItemAndScheme(int line, int material, int scheme) {
        orderRow(line).findViewById(R.id.row_sales_order_item_txt_item_name).performClick();
        shadowOf(picker).performItemClick(material);
        orderRow(line).findViewById(R.id.row_sales_order_item_txt_scheme).performClick();
        shadowOf(picker).performItemClick(scheme);
    }

    /**
     * A new row view is built on every call, so the tests rely on the adapter keeping typed
     * quantities and choices between calls.
     */
    private View orderRow(int line) {
        ListView order = form.findViewById(R.id.fragment_sales_order_lstview_order);
        return order.getAdapter().getView(line, null, order);
    }

    /**
     * settle(100) gives posted work time to run before the next assertion reads dialogs or views.
     */
    private void clickForm(int id) {
        form.findViewById(id).performClick();
        AppDriver.settle(100);
    }

    private DatabaseHelper db() {
        return ((MankindApplication) main.getApplicationContext()).getDatabaseHelper();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
