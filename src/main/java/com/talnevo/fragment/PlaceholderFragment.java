/*
 * Shows the products of one segment and division as a list and opens a detail screen for the
 * tapped product. onCreateView reads the segment and division from the arguments, loads every
 * product from the database, keeps the ones matching both, and hands that list to the adapter. The
 * click handler indexes the same list to fill the detail intent.
 */
package com.talnevo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.ProductDetailActivity;
import com.talnevo.R;
import com.talnevo.adapter.ProductListAdapter;
import com.talnevo.db.DbUtils;
import com.talnevo.model.ProductDetailModel;

import java.util.ArrayList;

/**
 * A placeholder fragment containing a simple view.
 */
public class PlaceholderFragment extends Fragment {
    /**
     * The fragment argument holding the segment name for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    public ArrayList<ProductDetailModel> listOfProduct;
    ArrayList<ProductDetailModel> listOfProductSegmentWise = new ArrayList<>();
    public String segmentName = "";
    private MankindApplication application;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; the segment
     * and division come in through the arguments.
     */
    public PlaceholderFragment() {

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_all_products, container, false);
        final ListView listView = (ListView) rootView.findViewById(R.id.product_list_view);
        getArguments();
        // The arguments must exist and hold both the segment name and "Division"; a missing
        // segment makes the match below throw as soon as there is any product, and a missing
        // division throws once a product matches the segment.
        segmentName = getArguments().getString(ARG_SECTION_NUMBER);
        String division = getArguments().getString("Division");
        application = (MankindApplication) getActivity()
                .getApplicationContext();

        // Every product is loaded on each view creation and filtered in memory.
        listOfProduct = application.getDatabaseHelper().getListOfProducts();
        listOfProductSegmentWise = getListOfProductSegmentWise(segmentName, division);
        ProductListAdapter adapter = new ProductListAdapter(getActivity(), "", listOfProductSegmentWise);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Every extra comes from the row at the tapped position of
                // listOfProductSegmentWise, the list the adapter was given, so positions line up
                // only while that field still refers to the same list.
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra(DbUtils.PRODUCT_ITEM_NAME, listOfProductSegmentWise.get(position).getItemName());
                intent.putExtra(DbUtils.PRODUCT_ITEM_PACK, listOfProductSegmentWise.get(position).getItemPack());
                intent.putExtra(DbUtils.T_USES, listOfProductSegmentWise.get(position).getItemUses());
                intent.putExtra(DbUtils.T_MRP, listOfProductSegmentWise.get(position).getItemMRP());
                intent.putExtra(DbUtils.T_DESC, listOfProductSegmentWise.get(position).getItemDesc());
                intent.putExtra(DbUtils.T_FILE_NAME, listOfProductSegmentWise.get(position).getItemFileName());
                intent.putExtra(DbUtils.PRODUCT_ITEM_DIVISION, listOfProductSegmentWise.get(position).getItemDivision());
                intent.putExtra(DbUtils.T_USP, listOfProductSegmentWise.get(position).getItemUsp());
                startActivity(intent);
            }
        });


        return rootView;
    }

    /**
     * Builds a new list, stores it in listOfProductSegmentWise and returns it, keeping the
     * database order and only products whose segment and division both match, ignoring case;
     * segment "cardio" with division "D2" keeps an item with "CARDIO" and "d2" but not one with
     * "CARDIO" and "d1". listOfProduct must be loaded first.
     */
    public ArrayList<ProductDetailModel> getListOfProductSegmentWise(String segment, String division) {
        listOfProductSegmentWise = new ArrayList<>();
        for (int i = 0; i < listOfProduct.size(); i++) {
            if (segment.equalsIgnoreCase(listOfProduct.get(i).getItemSegment()) && division.equalsIgnoreCase(listOfProduct.get(i).getItemDivision())) {
                listOfProductSegmentWise.add(listOfProduct.get(i));
            }
        }
        return listOfProductSegmentWise;
    }
}
