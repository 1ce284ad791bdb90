/*
 * Lists the return-gift records whose transaction id matches the TransId extra. The records come
 * from the ListOfReturnGiftModel singleton, whose list is read and filtered once in onCreate. The
 * header shows the id with the first match's date, the matches go to a ReturnGiftItemAdapter, and
 * the back button finishes the activity.
 */
package com.talnevo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevo.adapter.ReturnGiftItemAdapter;
import com.talnevo.model.ListOfReturnGiftModel;
import com.talnevo.model.ReturnGiftModel;

import java.util.ArrayList;

public class ReturnGiftItemActivity extends Activity {
  private View view;
  private TextView headerTextOrderNumber;
  private ListView returnGiftItemsListView;
  private RelativeLayout backButton;
  private String transactionId = "";
  private ArrayList<ReturnGiftModel> listOfReturnGift;
  private ArrayList<ReturnGiftModel> listOfReturnGiftItem;
  private ListOfReturnGiftModel listOfReturnGiftModel = ListOfReturnGiftModel.getInstance();
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_return_gift_item);
    transactionId = getIntent().getStringExtra("TransId");
    returnGiftItemsListView = (ListView) findViewById(R.id.return_gift_items_list_view);
    headerTextOrderNumber = (TextView) findViewById(R.id.header_text_view_return_gift_item);
    backButton = (RelativeLayout) findViewById(R.id.back_btn_return_gift);
    listOfReturnGiftItem = new ArrayList<>();
    listOfReturnGift = listOfReturnGiftModel.getListOfReturnGiftModel();
    // Matching ignores case. A null TransId never matches, because equalsIgnoreCase returns false
    // for null.
    for (int i=0;i<listOfReturnGift.size();i++) {
      if (listOfReturnGift.get(i).getTransactionId().equalsIgnoreCase(transactionId)) {
        listOfReturnGiftItem.add(listOfReturnGift.get(i));
      }
    }
    // The date comes from the first match, so at least one record must carry the id, and dates on
    // later matches are not shown.
    String orderDate = listOfReturnGiftItem.get(0).getTransactionDate();
    headerTextOrderNumber.setText("Transaction No:- "+transactionId+" ("+orderDate+")");
    // The adapter gets the filtered list, not the singleton's full list.
    ReturnGiftItemAdapter returnGiftItemAdapter = new ReturnGiftItemAdapter(ReturnGiftItemActivity.this,listOfReturnGiftItem);
    returnGiftItemsListView.setAdapter(returnGiftItemAdapter);
    returnGiftItemAdapter.notifyDataSetChanged();
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }
}
