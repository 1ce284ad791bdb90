/*
 * Shows the distinct division names of all locally stored products in a list. Tapping a division
 * starts AllProductsActivity with that name in the "Division" extra. onCreate loads the products,
 * derives the names through getListOfProductsDivision and binds them to the adapter.
 */
package com.talnevo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talnevo.adapter.DivisionListAdapter;
import com.talnevo.model.ProductDetailModel;

import java.util.ArrayList;
import java.util.HashSet;

public class DivisionListActivity extends Activity {
    public ArrayList<ProductDetailModel> listOfProduct;
    private ArrayList<String> listOfProductsDivision;
    private RelativeLayout backButton;
    private MankindApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_division_list);
        application = (MankindApplication) getApplicationContext();
        listOfProduct = application.getDatabaseHelper().getListOfProducts();

        getListOfProductsDivision();

        final ListView divisionListView = (ListView) findViewById(R.id.division_listview);
        backButton = (RelativeLayout) findViewById(R.id.back_button_division);

        DivisionListAdapter adapter = new DivisionListAdapter(getApplicationContext(), listOfProductsDivision);
        divisionListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        divisionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), AllProductsActivity.class);
                // The position indexes listOfProductsDivision, which is the same list the adapter
                // shows.
                intent.putExtra("Division", listOfProductsDivision.get(position));
                startActivity(intent);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * First drops divisions that repeat on consecutive products, ignoring case, then passes the
     * result through a HashSet to remove the remaining exact duplicates, which leaves the order to
     * the set. For divisions A, A, B, a the loop keeps A, B, a, and the set keeps all three
     * because it compares case-sensitively.
     */
    public ArrayList<String> getListOfProductsDivision() {
        listOfProductsDivision = new ArrayList<>();
        String divisionName = "";
        for (int i = 0; i < listOfProduct.size(); i++) {
            if (!divisionName.equalsIgnoreCase(listOfProduct.get(i).getItemDivision())) {
                listOfProductsDivision.add(listOfProduct.get(i).getItemDivision());
                divisionName = listOfProduct.get(i).getItemDivision();
            }
        }
        HashSet<String> hashSet = new HashSet();
        hashSet.addAll(listOfProductsDivision);
        listOfProductsDivision.clear();
        listOfProductsDivision.addAll(hashSet);
        return listOfProductsDivision;
    }
}
