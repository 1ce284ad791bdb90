/*
 * Fetches expense details for a staff code, month and year and stores the parsed JSON array in the
 * shared ExpenseDetailSingleton. The staff code comes from the caller, not from the application.
 * After executeWebservice, isSuccess tells whether the singleton now holds this reply.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.R;
import com.talnevo.model.ExpenseDetailModel;
import com.talnevo.model.ExpenseDetailSingleton;
import com.talnevo.model.ExpenseModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;

public class WSGetExpenseDetail {
    private ExpenseDetailSingleton expenseDetailSingleton;
    private boolean success= false;

    private Context context;
    private ArrayList<ExpenseDetailModel> expenseDetailModelArrayList;
    private ExpenseModel expenseModel;

    public WSGetExpenseDetail(Context context){
        expenseDetailSingleton = ExpenseDetailSingleton.getInstance();
        this.context = context;
        expenseDetailModelArrayList = new ArrayList<>();
    }

    /**
     * The arguments arrive as month, year, staffCode but are formatted into the parameter string
     * in the order staffCode, month, year.
     */
    public void executeWebservice(String month,String year,String staffCode){
        String response = Util.callWebservice(context.getString(R.string.new_url,
                context.getString(R.string.url_param__get_expense_detail,staffCode,month,year)));
        parseResponse(response);
    }

    private ArrayList<ExpenseDetailModel> parseResponse(String response) {
        JSONArray jsonArray = null;
        if(! TextUtils.isEmpty(response)){
            try {
                jsonArray = new JSONArray(response);

                // Any valid JSON array replaces the singleton's data, an empty one included.
                // WSGenerateExpenseApi, by contrast, requires at least one element and a first
                // entry that is an object.
                expenseDetailSingleton.setExpJsonArray(jsonArray);
                success = true;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return expenseDetailModelArrayList;
    }

    public boolean isSuccess() {
        return success;
    }

    public ExpenseModel getExpenseModel() {
        return expenseModel;
    }

    public ArrayList<ExpenseDetailModel> getExpenseDetailModelArrayList() {
        return expenseDetailModelArrayList;
    }
}
