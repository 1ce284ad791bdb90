/*
 * Lets a manager adjust the claimed amount and reason for each entry of the monthly expense list
 * held in ExpenseDetailSingleton. onCreate shows the TA and DA totals and binds the list through
 * MonthlyExpenseEditAdapter. The adapter receives this activity, so rows can call
 * updateClaimedAmount and updateReason. Those write into the singleton by position as each edit is
 * made, so leaving by either button keeps the edits.
 */
package com.talnevo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnevo.adapter.MonthlyExpenseEditAdapter;
import com.talnevo.model.ExpenseDetailSingleton;

public class EditMonthlyExpenseActivity extends Activity implements View.OnClickListener{

  private  TextView totalTATxt,totalDATxt,totalClaimedDATxt,totalClaimedTATxt;
  private ListView monthlyListView;
  private ExpenseDetailSingleton expenseDetailSingleton=ExpenseDetailSingleton.getInstance();
  FloatingActionButton submitBtn;

    RelativeLayout backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_monthly_expense);
        monthlyListView=(ListView) findViewById(R.id.listview_of_monthly_expenses);
        totalDATxt=(TextView) findViewById(R.id.total_da_monthly_expense);
        totalTATxt=(TextView) findViewById(R.id.total_ta_monthly_expense);
        totalClaimedDATxt=(TextView) findViewById(R.id.total_claimed_da_monthly_expense);
        totalClaimedTATxt=(TextView) findViewById(R.id.total_claimed_ta_monthly_expense);
        submitBtn=(FloatingActionButton) findViewById(R.id.save_and_next);
        backBtn=(RelativeLayout) findViewById(R.id.back_btn);


        // The totals are read only here; edits made on this screen do not refresh these four
        // labels.
        totalTATxt.setText("Total TA: "+expenseDetailSingleton.getTotalTA());
        totalDATxt.setText("Total DA: "+expenseDetailSingleton.getTotalDA());
        totalClaimedDATxt.setText("Total DA Claimed: "+expenseDetailSingleton.getTotalClaimedDA());
        totalClaimedTATxt.setText("Total TA Claimed: "+expenseDetailSingleton.getTotalClaimedTA());
        setDataToListview();
        submitBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    public void setDataToListview(){
       // Row positions in this adapter are the indexes later passed to the singleton's update
       // methods, so both must refer to the same list order.
       MonthlyExpenseEditAdapter monthlyExpenseAdapter= new MonthlyExpenseEditAdapter(getApplicationContext(),expenseDetailSingleton.getMonthlyExpenseList(),EditMonthlyExpenseActivity.this);
        monthlyListView.setAdapter(monthlyExpenseAdapter);
        monthlyExpenseAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {

        if (view==backBtn){
            finish();
        } else if (view==submitBtn){

            // Submit only closes the screen, because every edit is already stored in the
            // singleton.
            expenseDetailSingleton.getMonthlyExpenseList();

            finish();
        }
    }

    /**
     * The position is used by the singleton to locate the entry, so it must be a valid index into
     * getMonthlyExpenseList.
     */
    public void updateClaimedAmount(int position, String claimedAmount){
        expenseDetailSingleton.updateClaimedAmtMonthlyExpense(position,claimedAmount);
    }

    public void updateReason(int position, String reason){
        expenseDetailSingleton.updateReasonMonthlyExpense(position,reason);
    }

}
