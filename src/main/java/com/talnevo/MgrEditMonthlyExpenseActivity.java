/*
 * Shows a manager's monthly expense list for editing, with all data taken from the shared
 * ExpenseDetailSingleton. onCreate fills six total labels once and binds the list through
 * MgrMonthlyExpenseEditAdapter, which also receives this activity. updateClaimedAmount and
 * updateReason pass a row position and text straight into the singleton, so edits are stored
 * there, not in the activity. Submit and back both just close the screen.
 */
package com.talnevo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnevo.adapter.MgrMonthlyExpenseEditAdapter;
import com.talnevo.model.ExpenseDetailSingleton;

public class MgrEditMonthlyExpenseActivity extends Activity implements View.OnClickListener {


    /**
     * Shared instance taken when the activity is built; changes made through it last beyond this
     * activity.
     */
    private ExpenseDetailSingleton expenseDetailSingleton = ExpenseDetailSingleton.getInstance();
    private ListView monthlyListView;
    private TextView totalDATxt, totalTATxt, totalClaimedDATxt, totalClaimedTATxt, totalDaPassedTxt, totalTaPassedTxt;
    FloatingActionButton submitBtn;
    RelativeLayout backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_monthly_expense_manager);
        monthlyListView = (ListView) findViewById(R.id.listview_of_monthly_expenses);
        totalDATxt = (TextView) findViewById(R.id.total_da_monthly_expense);
        totalTATxt = (TextView) findViewById(R.id.total_ta_monthly_expense);
        totalClaimedDATxt = (TextView) findViewById(R.id.total_claimed_da_monthly_expense);
        totalClaimedTATxt = (TextView) findViewById(R.id.total_claimed_ta_monthly_expense);
        totalDaPassedTxt = findViewById(R.id.total_da_passed__monthly_expense);
        totalTaPassedTxt = findViewById(R.id.total_ta_passed_monthly_expense);

        submitBtn = findViewById(R.id.save_and_next);
        backBtn = findViewById(R.id.back_btn);
        // Totals are read once here and are not refreshed when rows change, so they show the
        // values from when the screen opened.
        totalTATxt.setText("Total TA: " + expenseDetailSingleton.getTotalTA());
        totalDATxt.setText("Total DA: " + expenseDetailSingleton.getTotalDA());
        totalClaimedDATxt.setText("Total DA Claimed: " + expenseDetailSingleton.getTotalClaimedDA());
        totalClaimedTATxt.setText("Total TA Claimed: " + expenseDetailSingleton.getTotalClaimedTA());
        totalTaPassedTxt.setText("Total TA Passed: " + expenseDetailSingleton.getTotalTAPassed());
        totalDaPassedTxt.setText("Total DA Passed: " + expenseDetailSingleton.getTotalDAPassed());

        setDataToListview();

        submitBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    public void setDataToListview() {
        // The rows come straight from the singleton's monthly list, and the activity is passed as
        // the third argument.
        MgrMonthlyExpenseEditAdapter monthlyAdapter = new MgrMonthlyExpenseEditAdapter(getApplicationContext(), expenseDetailSingleton.getMonthlyExpenseList(), this);
        monthlyListView.setAdapter(monthlyAdapter);
        monthlyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view == backBtn) {
            finish();
        } else if (view == submitBtn) {
            // Edits are already in the singleton by now, so no copy step is needed before closing.
            expenseDetailSingleton.getMonthlyExpenseList();
            finish();

        }
    }

    /**
     * position is the row index in the singleton's monthly list; amt is passed on as text, without
     * parsing.
     */
    public void updateClaimedAmount(int position, String amt) {
        expenseDetailSingleton.updateMgrClaimedAmtMonthlyExpense(position, amt);
    }

    /**
     * Like updateClaimedAmount, this writes the reason into the singleton row at position with no
     * check here.
     */
    public void updateReason(int position, String reason) {
        expenseDetailSingleton.updateMgrReasonMonthlyExpense(position, reason);
    }

}
