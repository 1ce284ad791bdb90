/*
 * Robolectric tests that sign in, open drawer rows 7 and 8, and check what the screens that follow
 * show. Each test drives the app through AppDriver: it selects a drawer item, waits with follow or
 * idleUntil for the next activity or a filled adapter, then reads list rows by building them
 * straight from the adapter. The third test stops and restarts StubServer to tell a first download
 * apart from a later offline open. The private helpers at the end find lists, build row views and
 * read TextView text by id.
 */
package com.talnevo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.talnevo.stubserver.StubServer;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Return-gift challans (drawer row 7) and the product catalogue (drawer row 8). */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Set in setUp for each test. Every test starts from this signed-in activity.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Started before signing in, so each test begins with the stub server up. The offline test
        // stops it itself.
        StubServer.start();
        main = AppDriver.signIn("5263", "mr5263");
    }

    @Test
    public void returnGiftChallansShowTheirItems() {
        main.onNavigationDrawerItemSelected(7);
        // Waits up to 10000 ms for both the view and its adapter. Without this, getAdapter below
        // could still be null.
        AppDriver.idleUntil(() -> list(main, R.id.return_gift_list_view) != null
                && list(main, R.id.return_gift_list_view).getAdapter() != null, 10000);
        ListView challans = list(main, R.id.return_gift_list_view);
        assertEquals(2, challans.getAdapter().getCount());
        assertEquals("Pune Plant(PL01)", text(row(challans, 0), R.id.plant_return_gift));
        assertEquals("Received", text(row(challans, 1), R.id.status_return_gift));

        shadowOf(challans).performItemClick(0);
        ReturnGiftItemActivity items = AppDriver.follow(main, ReturnGiftItemActivity.class, 5000);
        // The year comes from the clock, so the expected header is not tied to a fixed year.
        assertEquals("Transaction No:- 9001 (10-JAN-" + LocalDate.now().getYear() + ")",
                AppDriver.text(items, R.id.header_text_view_return_gift_item));
        ListView lines = list(items, R.id.return_gift_items_list_view);
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("Pen Stand", text(row(lines, 1), R.id.item_name_return_gift_item));
        assertEquals("20", text(row(lines, 1), R.id.issue_qty_return_gift_item));
    }

    @Test
    public void productsAreBrowsedByDivisionAndSegmentAndSearched() {
        main.onNavigationDrawerItemSelected(8);
        DivisionListActivity divisions = AppDriver.follow(main, DivisionListActivity.class, 10000);
        ListView divisionList = list(divisions, R.id.division_listview);
        // Looks the row up by its label rather than by a fixed index, so the order of divisions
        // does not matter here.
        shadowOf(divisionList).performItemClick(position(divisionList, "General Care"));

        AllProductsActivity products = AppDriver.follow(divisions, AllProductsActivity.class, 5000);
        assertEquals("General Care", AppDriver.text(products, R.id.division_name_prd));
        TabLayout tabs = products.findViewById(R.id.tabs);
        // Each segment of the division becomes one tab. product_list_view shows the page for the
        // first tab.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Cardiology", tabs.getTabAt(0).getText().toString());
        assertEquals("Diabetology", tabs.getTabAt(1).getText().toString());
        ListView page = list(products, R.id.product_list_view);
        assertEquals(1, page.getAdapter().getCount());
        shadowOf(page).performItemClick(0);
        ProductDetailActivity detail = AppDriver.follow(products, ProductDetailActivity.class, 5000);
        assertEquals("Cardimax 10mg Tab", AppDriver.text(detail, R.id.product_name));
        assertEquals("120", AppDriver.text(detail, R.id.product_mrp));
        assertEquals("Hypertension", AppDriver.text(detail, R.id.product_uses));

        // The search button is clicked on the products activity, not on the detail screen opened
        // above.
        AppDriver.click(products, R.id.search_btn_product_search);
        SearchProductActivity search = AppDriver.follow(products, SearchProductActivity.class, 5000);
        AppDriver.type(search, R.id.search_txt, "SUGAR");
        ListView found = list(search, R.id.search_list_view);
        assertEquals(1, found.getAdapter().getCount());
        shadowOf(found).performItemClick(0);
        ProductDetailActivity searched = AppDriver.follow(search, ProductDetailActivity.class, 5000);
        assertEquals("Glucofit 500 Tab", AppDriver.text(searched, R.id.product_name));
        assertEquals("General Care", AppDriver.text(searched, R.id.product_division));
        // Clearing the query brings back the unfiltered list of 12 products.
        AppDriver.type(search, R.id.search_txt, "");
        assertEquals(12, list(search, R.id.search_list_view).getAdapter().getCount());
    }

    @Test
    public void catalogueIsDownloadedOnceAndKeptForOfflineUse() {
        // With the server down and nothing stored yet, opening the catalogue ends in the retry
        // dialog.
        StubServer.stop();
        main.onNavigationDrawerItemSelected(8);
        AppDriver.idleUntil(() -> "Please try again later.".equals(AppDriver.dialogMessage()), 10000);
        assertEquals("Please try again later.", AppDriver.dialogMessage());

        StubServer.start();
        main.onNavigationDrawerItemSelected(8);
        AppDriver.follow(main, DivisionListActivity.class, 10000);
        // After one successful open, the server is stopped again. Divisions still appear within
        // 2000 ms with 11 rows, so they come from the kept copy.
        StubServer.stop();
        main.onNavigationDrawerItemSelected(8);
        DivisionListActivity offline = AppDriver.follow(main, DivisionListActivity.class, 2000);
        assertEquals(11, list(offline, R.id.division_listview).getAdapter().getCount());
    }

    private static ListView list(Activity a, int id) {
        return a.findViewById(id);
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row on each call, so rows can be
        // read without the list being laid out.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Compares name_of_product_txt in each row and returns the first match. If no row matches, it
     * fails with an AssertionError.
     */
    private static int position(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(row(list, i), R.id.name_of_product_txt).equals(label)) {
                return i;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static String text(View root, int id) {
        // Throws if the id is absent from the row or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
