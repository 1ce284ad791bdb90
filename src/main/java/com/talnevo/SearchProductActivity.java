/*
 * Shows the product catalogue from the app's database helper and narrows it as the user types,
 * matching the text against each product's description. The full list is copied once into
 * listOfProductDuplicate. On every text change, filter rebuilds listOfProduct from that copy and
 * binds a fresh adapter to it. Tapping a row reads the product at that position from listOfProduct
 * and passes its fields as extras to ProductDetailActivity.
 */
package com.talnevo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talnevo.adapter.ProductListAdapter;
import com.talnevo.db.DbUtils;
import com.talnevo.model.ProductDetailModel;

import java.util.ArrayList;
import java.util.Locale;

public class SearchProductActivity extends Activity {

    private EditText searchEdtTxt;
    private ListView searchListView;
    private RelativeLayout backBtn;

    private MankindApplication application;

    /**
     * Rows currently shown; filter clears and refills it, so its order matches the positions the
     * list view reports.
     */
    public ArrayList<ProductDetailModel> listOfProduct;
    public ArrayList<ProductDetailModel> listOfProductDuplicate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_products);

        application=(MankindApplication)getApplicationContext();
        listOfProduct=application.getDatabaseHelper().getListOfProducts();
        // A separate list is needed because filter clears listOfProduct; addAll copies element
        // references, so both lists share the same product objects.
        listOfProductDuplicate=new ArrayList<>();
        listOfProductDuplicate.addAll(listOfProduct);
        // No adapter is bound here; the list view gets one only when filter first runs, on the
        // first text change.
        searchListView=(ListView) findViewById(R.id.search_list_view);

        searchEdtTxt=(EditText)findViewById(R.id.search_txt);
        backBtn=(RelativeLayout)findViewById(R.id.back_btn_product_search);
        searchEdtTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text=s.toString();
                filter(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getApplicationContext(), ProductDetailActivity.class);
                // Read from listOfProduct, the list the current adapter was built on, so position
                // picks the tapped row of the filtered view.
                intent.putExtra(DbUtils.PRODUCT_ITEM_NAME,listOfProduct.get(position).getItemName());
                intent.putExtra(DbUtils.PRODUCT_ITEM_PACK,listOfProduct.get(position).getItemPack());
                intent.putExtra(DbUtils.T_USES,listOfProduct.get(position).getItemUses());
                intent.putExtra(DbUtils.T_MRP,listOfProduct.get(position).getItemMRP());
                intent.putExtra(DbUtils.T_DESC,listOfProduct.get(position).getItemDesc());
                intent.putExtra(DbUtils.T_FILE_NAME,listOfProduct.get(position).getItemFileName());
                intent.putExtra(DbUtils.PRODUCT_ITEM_DIVISION,listOfProduct.get(position).getItemDivision());
                intent.putExtra(DbUtils.T_USP,listOfProduct.get(position).getItemUsp());
                startActivity(intent);
            }
        });
    }

    public void filter(String charText) {
        // Lowercasing both sides with the default locale makes the match case-insensitive: typing
        // "TAB" finds a description "Tablet 10 mg".
        charText = charText.toLowerCase(Locale.getDefault());
        listOfProduct.clear();
        // An empty query, for example after clearing the box, restores every loaded product in its
        // loaded order.
        if (charText.length() == 0) {
            listOfProduct.addAll(listOfProductDuplicate);
        }else{
            for (ProductDetailModel p :listOfProductDuplicate){
                // Matches the description only, as a substring anywhere in it, and keeps the order
                // of listOfProductDuplicate.
                if (p.getItemDesc().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listOfProduct.add(p);
                }
            }
        }
        ProductListAdapter adapter=new ProductListAdapter(getApplicationContext(),"",listOfProduct);
        searchListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
