/*
 * Loads one month of expense rows for a staff member and shows them in a list filtered by week.
 * The screen works in two modes: it submits the user's own claims, or it approves or rejects
 * another staff member's claims. initComponents reads the mode, month, year and staff fields from
 * shared preferences. It then binds one of two adapters to a single shared list and starts
 * MonthlyExpenseTask, whose result refills that list and the total labels. Button clicks validate
 * the rows in that list and build a JSON body from it, plus the application's daily approve list
 * where needed. They pass that body to SyncMonthlyExpenseTask or ApproveRejectExpenseTask, which
 * report the outcome in dialogs. Until a load succeeds the list is empty, so the JSON builders
 * produce empty arrays.
 */
package com.talnevo.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.MonthlyApproveExpenseAdapter;
import com.talnevo.adapter.MonthlyExpenseAdapter;
import com.talnevo.model.DailyExpenseModel;
import com.talnevo.model.MonthlyExpenseModel;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;
import com.talnevo.webservice.WSMonthlyExpense;
import com.talnevo.webservice.WSSyncApproveRejectExpense;
import com.talnevo.webservice.WSSyncMonthlyExpense;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mode, period and staff fields are set once in initComponents; every handler and task below
 * reads those fields and does not read preferences again.
 */
public class MonthlyExpenseFragment extends Fragment implements View.OnClickListener {
    private View vHeader;
    private ImageButton imgBtnPrevious;
    private TextView txtWeek1;
    private TextView txtWeek2;
    private TextView txtWeek3;
    private TextView txtWeek4;
    private TextView txtTotalAmount;
    private TextView txtTotalClaimAmount;
    private ListView lstViewMonthlyExpense;
    private Button btnGenerateExpense;
    private LinearLayout liApproveExpense;
    private Button btnApprove;
    private Button btnReject;
    private EditText edRejectReason;
    /**
     * Root of the inflated layout; initComponents looks up every widget from it, so this must be
     * set before that call.
     */
    private View inflatedView;
    private MankindApplication application;
    /**
     * Only the adapter for the current mode is ever created and the other stays null, so any code
     * touching one adapter must sit behind the matching isFromApproveExpense check.
     */
    private MonthlyExpenseAdapter monthlyExpenseAdapter;
    private MonthlyApproveExpenseAdapter monthlyApproveExpenseAdapter;
    /**
     * One list object shared by the adapters, the validators and the JSON builders; loading clears
     * and refills it in place so all of those keep seeing the same rows.
     */
    private ArrayList<MonthlyExpenseModel> arrListMonthlyExpense;
    /**
     * Month and year strings from preferences, empty when unset; they are sent as the load request
     * and joined into every DCR_Date value.
     */
    private String month = "";
    private String year = "";
    /**
     * Set from preferences; it switches the visible controls, the adapter type, the validation
     * rule and the payload shape.
     */
    private boolean isFromApproveExpense = false;
    /**
     * Staff code and name read from preferences. staffCode selects whose rows are loaded and is
     * sent as STAFF_CODE in approve and reject payloads, while the logged-in user's code comes
     * from application.getStaffCode().
     */
    private String staffCode = "";
    private String staffName = "";

    /*
     * Called when Fragment view is created
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set content view
        inflatedView = inflater.inflate(R.layout.fragment_monthly_expence, container, false);
        Util.setHeader(getActivity(), 8, 0, "Expense >> Monthly Expense");
        // initComponents looks everything up through inflatedView, so it runs only after
        // inflation.
        initComponents();
        return inflatedView;
    }

    /**
     * Do all the initialization, setup views, initial data and setup here.
     */
    private void initComponents() {
        // The application object supplies the preferences, the logged-in staff code and name, and
        // the daily approve list used by the JSON builders.
        application = (MankindApplication) getActivity().getApplicationContext();

        lstViewMonthlyExpense = (ListView) inflatedView.findViewById(R.id.fragment_monthly_expense_lstview_expense_list);

        imgBtnPrevious = (ImageButton) inflatedView.findViewById(R.id.fragment_monthly_expense_imgbtn_previous);
        txtWeek1 = (TextView) inflatedView.findViewById(R.id.fragment_monthly_expense_txt_week1);
        txtWeek2 = (TextView) inflatedView.findViewById(R.id.fragment_monthly_expense_txt_week2);
        txtWeek3 = (TextView) inflatedView.findViewById(R.id.fragment_monthly_expense_txt_week3);
        txtWeek4 = (TextView) inflatedView.findViewById(R.id.fragment_monthly_expense_txt_week4);
        txtTotalAmount = (TextView) inflatedView.findViewById(R.id.fragment_monthly_expense_txt_total_amt);
        txtTotalClaimAmount = (TextView) inflatedView.findViewById(R.id.fragment_monthly_expense_txt_total_claim_amt);
        btnGenerateExpense = (Button) inflatedView.findViewById(R.id.fragment_monthly_expense_btn_generate_expense);
        btnApprove = (Button) inflatedView.findViewById(R.id.fragment_monthly_expense_btn_approve);
        btnReject = (Button) inflatedView.findViewById(R.id.fragment_monthly_expense_btn_reject);
        edRejectReason = (EditText) inflatedView.findViewById(R.id.fragment_monthly_expense_ed_reject_reason);
        liApproveExpense = (LinearLayout) inflatedView.findViewById(R.id.fragment_monthly_expense_li_approve_expense);
        vHeader = inflatedView.findViewById(R.id.fragment_monthly_expense_li_header);

        // Approve mode shows approve/reject controls instead of generate expense
        isFromApproveExpense = application.getPreferences().getBoolean(getString(R.string.pref_from_approve_expense), false);
        // Approve mode hides the generate button and the header row; submit mode hides the
        // approve/reject block instead.
        if (isFromApproveExpense) {
            liApproveExpense.setVisibility(View.VISIBLE);
            btnGenerateExpense.setVisibility(View.GONE);
            vHeader.setVisibility(View.GONE);
        } else {
            liApproveExpense.setVisibility(View.GONE);
            btnGenerateExpense.setVisibility(View.VISIBLE);
            vHeader.setVisibility(View.VISIBLE);
        }

        // Created empty and bound to an adapter before any data arrives, so the list shows nothing
        // until MonthlyExpenseTask fills it.
        arrListMonthlyExpense = new ArrayList<MonthlyExpenseModel>();

        if (isFromApproveExpense) {
            monthlyApproveExpenseAdapter = new MonthlyApproveExpenseAdapter(this, arrListMonthlyExpense);
            lstViewMonthlyExpense.setAdapter(monthlyApproveExpenseAdapter);
        } else {
            monthlyExpenseAdapter = new MonthlyExpenseAdapter(this, arrListMonthlyExpense);
            lstViewMonthlyExpense.setAdapter(monthlyExpenseAdapter);
        }

        // All clickable views share this fragment as their listener; onClick tells them apart by
        // reference.
        imgBtnPrevious.setOnClickListener(this);
        txtWeek1.setOnClickListener(this);
        txtWeek2.setOnClickListener(this);
        txtWeek3.setOnClickListener(this);
        txtWeek4.setOnClickListener(this);
        btnGenerateExpense.setOnClickListener(this);
        btnApprove.setOnClickListener(this);
        btnReject.setOnClickListener(this);

        // These are read before the load starts because MonthlyExpenseTask uses month, year and
        // staffCode.
        month = application.getPreferences().getString(getString(R.string.pref_exp_month), "");
        year = application.getPreferences().getString(getString(R.string.pref_exp_year), "");
        staffCode = application.getPreferences().getString(getString(R.string.pref_expense_staff_code), "");
        staffName = application.getPreferences().getString(getString(R.string.pref_expense_staff_name), "");

        // Get data from server and show it week wise
        if (Util.isInternetAvailable(getActivity())) {
            // Month and year arrive as params[0] and params[1]; with no connection a dialog is
            // shown and the list stays empty.
            new MonthlyExpenseTask().execute(month, year);
        } else {
            Util.displayDialog(getActivity(), getString(R.string.internet_connection_not_found));
        }
    }

    /**
     * Binds a new adapter of the current mode to arrList, resets the week tabs to week 1 and
     * applies filter "1", so each load starts on the first week. The new adapter replaces the
     * field, so later week clicks filter this one.
     */
    private void updateList(ArrayList<?> arrList) {
        if (isFromApproveExpense) {
            monthlyApproveExpenseAdapter = new MonthlyApproveExpenseAdapter(this, arrList);
            lstViewMonthlyExpense.setAdapter(monthlyApproveExpenseAdapter);
            txtWeek1.setBackgroundResource(R.drawable.btn_week_expense_selected);
            txtWeek2.setBackgroundResource(R.drawable.btn_week_expense);
            txtWeek3.setBackgroundResource(R.drawable.btn_week_expense);
            txtWeek4.setBackgroundResource(R.drawable.btn_week_expense);
            monthlyApproveExpenseAdapter.getFilter().filter("1"); // SHow default filter week
            lstViewMonthlyExpense.setAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            monthlyApproveExpenseAdapter.notifyDataSetChanged();
        } else {
            monthlyExpenseAdapter = new MonthlyExpenseAdapter(this, arrList);
            lstViewMonthlyExpense.setAdapter(monthlyExpenseAdapter);
            txtWeek1.setBackgroundResource(R.drawable.btn_week_expense_selected);
            txtWeek2.setBackgroundResource(R.drawable.btn_week_expense);
            txtWeek3.setBackgroundResource(R.drawable.btn_week_expense);
            txtWeek4.setBackgroundResource(R.drawable.btn_week_expense);
            monthlyExpenseAdapter.getFilter().filter("1"); // SHow default filter week
            lstViewMonthlyExpense.setAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            monthlyExpenseAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds {"DailyExpense":[...],"MonthlyExpense":[...]} from the application's daily approve
     * list and the loaded monthly rows. If either array throws, the result stays an empty string.
     */
    private String getApproveDailyMonthlyJson() {
        String sJson = "";
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("DailyExpense", getDailyJsonArray());
            jsonObject.put("MonthlyExpense", getMonthlyJsonArray());

            sJson = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sJson;
    }

    /**
     * Wraps only the monthly rows as {"MonthlyExpense":[...]} and logs the text; an exception
     * leaves the result empty.
     */
    private String getMonthlyExpenseJson() {
        String sJson = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MonthlyExpense", getMonthlyJsonArray());
            sJson = jsonObject.toString();
            WriteLog.v(getTag(), "Monthly Expense JSON String : " + jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sJson;
    }

    /**
     * Makes one object per loaded row, with STAFF_CODE from the logged-in user. DCR_Date is fixed
     * to day 01 of the chosen month, so month "MM" and year "YYYY" give "01-MM-YYYY".
     * Change_Reason carries the row remarks that isValidMonthlyExpense requires when the claim
     * differs. An empty list gives [], and a JSONException goes to the caller.
     */
    private JSONArray getMonthlyJsonArray() throws JSONException {
        int nTotal = arrListMonthlyExpense.size();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < nTotal; i++) {
            MonthlyExpenseModel model = arrListMonthlyExpense.get(i);
            jsonObject = new JSONObject();
            jsonObject.put("STAFF_CODE", application.getStaffCode());
            jsonObject.put("DCR_Date", "01-" + month + "-" + year);
            jsonObject.put("Exp_type_Code", model.getExpenseTypeCode());
            jsonObject.put("Change_Reason", model.getRemarks());
            jsonObject.put("Claimed_Amount", model.getClaimedAmt());
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    /**
     * Copies the daily rows held by the application and iterates the copy. Each row's day is
     * prefixed to month and year, so day "7" gives "7-MM-YYYY". APPUSERNAME is the logged-in
     * user's name.
     */
    private JSONArray getDailyJsonArray() throws JSONException {
        ArrayList<DailyExpenseModel> arrListDailyExpense = new ArrayList<DailyExpenseModel>();
        arrListDailyExpense.addAll(application.getArrListDailyApproveExpense()); // Get daily expense from application
        int nTotal = arrListDailyExpense.size();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < nTotal; i++) {
            DailyExpenseModel model = arrListDailyExpense.get(i);
            jsonObject = new JSONObject();
            jsonObject.put("STAFF_CODE", application.getStaffCode());
            jsonObject.put("DCR_Date", model.getDate() + "-" + month + "-" + year);
            jsonObject.put("APPUSERNAME", application.getLoginModel().getStaffName());
            jsonObject.put("APPHOSTNAME", "Android");
            jsonObject.put("TA_Claim", model.getClaimTaAmt());
            jsonObject.put("TA_Change_Reason", model.getClaimTaReason());
            jsonObject.put("DA_Claim", model.getClaimDaAmt());
            jsonObject.put("DA_Change_Reason", model.getClaimDaReason());
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    @Override
    public void onClick(View view) {
        // Each week tab highlights itself, un-highlights the other three, passes its week number
        // as filter text "1" to "4" to the current adapter, and fades the list in.
        if (view == txtWeek1) {
            txtWeek1.setBackgroundResource(R.drawable.btn_week_expense_selected);
            txtWeek2.setBackgroundResource(R.drawable.btn_week_expense);
            txtWeek3.setBackgroundResource(R.drawable.btn_week_expense);
            txtWeek4.setBackgroundResource(R.drawable.btn_week_expense);
            if (isFromApproveExpense) {
                // Filter.filter works asynchronously, so the visible rows change after this
                // handler returns.
                monthlyApproveExpenseAdapter.getFilter().filter("1");
            } else {
                monthlyExpenseAdapter.getFilter().filter("1");
            }
            lstViewMonthlyExpense.setAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        } else if (view == txtWeek2) {
            txtWeek1.setBackgroundResource(R.drawable.btn_week_expense);
            txtWeek2.setBackgroundResource(R.drawable.btn_week_expense_selected);
            txtWeek3.setBackgroundResource(R.drawable.btn_week_expense);
            txtWeek4.setBackgroundResource(R.drawable.btn_week_expense);
            if (isFromApproveExpense) {
                monthlyApproveExpenseAdapter.getFilter().filter("2");
            } else {
                monthlyExpenseAdapter.getFilter().filter("2");
            }
            lstViewMonthlyExpense.setAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        } else if (view == txtWeek3) {
            txtWeek1.setBackgroundResource(R.drawable.btn_week_expense);
            txtWeek2.setBackgroundResource(R.drawable.btn_week_expense);
            txtWeek3.setBackgroundResource(R.drawable.btn_week_expense_selected);
            txtWeek4.setBackgroundResource(R.drawable.btn_week_expense);
            if (isFromApproveExpense) {
                monthlyApproveExpenseAdapter.getFilter().filter("3");
            } else {
                monthlyExpenseAdapter.getFilter().filter("3");
            }
            lstViewMonthlyExpense.setAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        } else if (view == txtWeek4) {
            txtWeek1.setBackgroundResource(R.drawable.btn_week_expense);
            txtWeek2.setBackgroundResource(R.drawable.btn_week_expense);
            txtWeek3.setBackgroundResource(R.drawable.btn_week_expense);
            txtWeek4.setBackgroundResource(R.drawable.btn_week_expense_selected);
            if (isFromApproveExpense) {
                monthlyApproveExpenseAdapter.getFilter().filter("4");
            } else {
                monthlyExpenseAdapter.getFilter().filter("4");
            }
            lstViewMonthlyExpense.setAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        } else if (view == imgBtnPrevious) {
            // Pops this fragment off the back stack at once, returning to the previous screen.
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        } else if (view == btnGenerateExpense) {
            // Validation first marks every row valid or invalid, so the notify calls on both
            // branches redraw the row flags whether or not it passes.
            if (isValidMonthlyExpense()) {
                // JSON String
                if (Util.isInternetAvailable(getActivity())) {
                    monthlyExpenseAdapter.notifyDataSetChanged();
                    // Sends the combined daily and monthly body when the approve flag is set,
                    // otherwise the monthly-only body.
                    if (isFromApproveExpense) {
                        new SyncMonthlyExpenseTask().execute(getApproveDailyMonthlyJson());
                    } else {
                        new SyncMonthlyExpenseTask().execute(getMonthlyExpenseJson());
                    }
                } else {
                    Util.displayDialog(getActivity(), getString(R.string.internet_connection_not_found));
                }
            } else {
                monthlyExpenseAdapter.notifyDataSetChanged();
            }
        } else if (view == btnApprove) {
            // Approve needs every row to pass isValidMonthlyApproveExpense. An empty list fails
            // that check, so nothing is sent before data loads.
            if (isValidMonthlyApproveExpense()) {
                // JSON string
                if (Util.isInternetAvailable(getActivity())) {
                    monthlyApproveExpenseAdapter.notifyDataSetChanged();
                    // The second parameter "approve" makes the task call the service with true.
                    new ApproveRejectExpenseTask().execute(getApproveExpenseJson(), "approve");
                } else {
                    Util.displayDialog(getActivity(), getString(R.string.internet_connection_not_found));
                }
            } else {
                monthlyApproveExpenseAdapter.notifyDataSetChanged();
                Util.displayDialog(getActivity(), "Please provide highlighted information.");
            }
        } else if (view == btnReject) {
            // Reject runs the same row check as approve and then also needs a reason that is not
            // blank after trimming.
            if (isValidMonthlyApproveExpense()) {
                if (edRejectReason.getText().toString().trim().length() == 0) {
                    Util.displayDialog(getActivity(), "Plesse provide rejected reason.");
                } else {
                    // JSON string
                    if (Util.isInternetAvailable(getActivity())) {
                        monthlyApproveExpenseAdapter.notifyDataSetChanged();
                        // Only the reason payload is sent, not the row amounts; "reject" makes the
                        // task pass false to the service.
                        new ApproveRejectExpenseTask().execute(getRejectExpenseJson(), "reject");
                    } else {
                        Util.displayDialog(getActivity(), getString(R.string.internet_connection_not_found));
                    }
                }
            } else {
                monthlyApproveExpenseAdapter.notifyDataSetChanged();
                Util.displayDialog(getActivity(), "Please provide highlighted information.");
            }
        }
    }

    // Reject expense JSON string
    private String getRejectExpenseJson() {
        // Builds {"ApproveExpenseRejectReason":[{...}]} with exactly one entry. REJECT_FLM_CODE is
        // the logged-in user; STAFF_CODE and APP_USER_NAME come from the preference staff fields.
        // DCR_Date is day 01 of the month. A JSON error yields an empty string.
        String sJson = "";
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("REJECT_FLM_CODE", application.getStaffCode());
            jsonObject1.put("APP_USER_NAME", staffName);
            jsonObject1.put("APP_HOST_NAME", "Android");
            jsonObject1.put("STAFF_CODE", staffCode);
            jsonObject1.put("REJECT_REASON", edRejectReason.getText().toString().trim());
            jsonObject1.put("DCR_Date", "01-" + month + "-" + year);
            jsonArray.put(jsonObject1);
            jsonObject.put("ApproveExpenseRejectReason", jsonArray);
            sJson = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sJson;
    }

    // Approve expense JSON string
    private String getApproveExpenseJson() {
        // Builds {"ApproveDailyExpense":[...],"ApproveMonthlyExpense":[...]} and logs it. Both
        // arrays catch their own exceptions, so a failing row shortens an array rather than
        // emptying the whole string.
        String sJson = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ApproveDailyExpense", getApproveDailyJsonArray());
            jsonObject.put("ApproveMonthlyExpense", getApproveMonthlyJsonArray());
            sJson = jsonObject.toString();
            WriteLog.v(getTag(), "Approve Expense JSON String : " + jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sJson;
    }

    /**
     * Each daily row becomes one object with the reviewer's TA/DA amounts and remarks beside the
     * claimed TA/DA. DCR_Date here is the row's getDate() alone, unlike getDailyJsonArray, which
     * appends month and year. If a put throws, rows already added are kept and the rest are
     * dropped.
     */
    private JSONArray getApproveDailyJsonArray() {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            ArrayList<DailyExpenseModel> arrListDailyExpense = new ArrayList<DailyExpenseModel>();
            arrListDailyExpense.addAll(application.getArrListDailyApproveExpense()); // Get daily expense from application
            int nTotal = arrListDailyExpense.size();
            for (int i = 0; i < nTotal; i++) {
                jsonObject = new JSONObject();
                jsonObject.put("STAFF_CODE", staffCode);
                jsonObject.put("DCR_Date", arrListDailyExpense.get(i).getDate());
                jsonObject.put("TA_FLM", arrListDailyExpense.get(i).getNewTaFlm());
                jsonObject.put("DA_FLM", arrListDailyExpense.get(i).getNewDaFlm());
                jsonObject.put("TA_CLAIM", arrListDailyExpense.get(i).getClaimTaAmt());
                jsonObject.put("DA_CLAIM", arrListDailyExpense.get(i).getClaimDaAmt());
                jsonObject.put("TA_FLM_Remark", arrListDailyExpense.get(i).getTaFlmRemark());
                jsonObject.put("DA_FLM_Remark", arrListDailyExpense.get(i).getDaFlmRemark());
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Iterates a copy of the loaded monthly rows, and STAFF_CODE comes from each row rather than
     * from the preference field. Passed_Amt_FLM is the entered amount that validation compares
     * with the claim, and Passed_FLM_Code is the logged-in user.
     */
    private JSONArray getApproveMonthlyJsonArray() {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            ArrayList<MonthlyExpenseModel> arrListMonthlyExpense = new ArrayList<MonthlyExpenseModel>();
            arrListMonthlyExpense.addAll(this.arrListMonthlyExpense); // Copy of the loaded monthly expense
            int nTotal = arrListMonthlyExpense.size();
            for (int i = 0; i < nTotal; i++) {
                jsonObject = new JSONObject();
                jsonObject.put("STAFF_CODE", this.arrListMonthlyExpense.get(i).getStaffCode());
                jsonObject.put("DCR_Date", "01-" + month + "-" + year);
                jsonObject.put("APPUSERNAME", staffName);
                jsonObject.put("APPHOSTNAME", "Android");
                jsonObject.put("Exp_type_Code", arrListMonthlyExpense.get(i).getExpenseTypeCode());
                jsonObject.put("Passed_FLM_Code", application.getStaffCode());
                jsonObject.put("Passed_Amt_FLM", arrListMonthlyExpense.get(i).getEnteredAmt());
                jsonObject.put("Claim_Amt_FLM", arrListMonthlyExpense.get(i).getClaimedAmt());
                jsonObject.put("Passed_Remark_FLM", arrListMonthlyExpense.get(i).getFlmRemarks());
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * A row is valid when its amount equals the claimed amount, or, failing that, when its remarks
     * are not blank; the list passes only if every row is valid. Example: amount "500", claimed
     * "450", remarks "" fails, while remarks "toll" passes. An empty list gives 0 == 0 and passes.
     * getAmt and getRemarks are dereferenced, so they must not return null.
     */
    private boolean isValidMonthlyExpense() {
        boolean isValidMonthlyExpense = false;
        int nTotal = arrListMonthlyExpense.size();
        int nValidAmtCount = 0;
        for (int i = 0; i < nTotal; i++) {
            MonthlyExpenseModel model = arrListMonthlyExpense.get(i);
            if (model.getAmt().equals(model.getClaimedAmt())) {
                model.setValidClaimedAmt(true);
                nValidAmtCount++;
            } else {
                if (!TextUtils.isEmpty(model.getRemarks().toString().trim())) {
                    model.setValidClaimedAmt(true);
                    nValidAmtCount++;
                } else {
                    model.setValidClaimedAmt(false);
                }
            }
            // The flag is already set on this same object; writing it back leaves the list
            // unchanged in size and order.
            arrListMonthlyExpense.set(i, model);
        }
        if (nTotal == nValidAmtCount) {
            isValidMonthlyExpense = true;
        }
        // Redraws so the adapter picks up the updated row flags.
        monthlyExpenseAdapter.notifyDataSetChanged();
        return isValidMonthlyExpense;
    }

    /**
     * Uses the same rule on claimed versus entered amount, with reviewer remarks as the exception.
     * It stops at the first invalid row, leaving later rows' flags as they were. It returns false
     * for an empty list because the result starts false and the loop never runs.
     */
    private boolean isValidMonthlyApproveExpense() {
        boolean isValidMonthlyApproveExpense = false;
        int nTotal = arrListMonthlyExpense.size();
        for (int i = 0; i < nTotal; i++) {
            MonthlyExpenseModel model = arrListMonthlyExpense.get(i);
            if (model.getClaimedAmt().equals(model.getEnteredAmt())) {
                model.setValidFlmAmt(true);
            } else {
                if (!TextUtils.isEmpty(model.getFlmRemarks().toString().trim())) {
                    model.setValidFlmAmt(true);
                } else {
                    model.setValidFlmAmt(false);
                }
            }
            arrListMonthlyExpense.set(i, model);
            if (!model.isValidFlmAmt()) {
                isValidMonthlyApproveExpense = false;
                break;
            } else {
                isValidMonthlyApproveExpense = true;
            }
        }
        monthlyApproveExpenseAdapter.notifyDataSetChanged();
        return isValidMonthlyApproveExpense;
    }

    /**
     * Used for monthly expense, executes Webservice and loads data from server
     */
    private class MonthlyExpenseTask extends AsyncTask<String, Void, ArrayList<MonthlyExpenseModel>> {
        /**
         * Fetches the month's rows for staffCode off the main thread. The service object is
         * created in onPreExecute and queried again in onPostExecute for its success flag and
         * totals.
         */
        private WSMonthlyExpense wsMonthlyExpense;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = Util.getProgressDialog(getActivity());
            wsMonthlyExpense = new WSMonthlyExpense(getActivity());
        }

        @Override
        protected ArrayList<MonthlyExpenseModel> doInBackground(String... params) {
            // params[0] is the month and params[1] the year, as passed from initComponents.
            return wsMonthlyExpense.executeWebservice(staffCode, params[0], params[1]);
        }

        @Override
        protected void onPostExecute(ArrayList<MonthlyExpenseModel> arrLisyExpense) {
            super.onPostExecute(arrLisyExpense);
            // The dialog is dismissed only if it exists and is still showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // On failure the list, the totals and the adapter stay as they were.
            if (wsMonthlyExpense.isSuccess()) {
                // Clearing and refilling in place keeps the shared list object that the validators
                // and JSON builders read.
                arrListMonthlyExpense.clear();
                arrListMonthlyExpense.addAll(arrLisyExpense);

                // TA, DA and their claimed totals are ints from preferences, defaulting to 0, and
                // are added to the totals reported by the service.
                int taCntr = application.getPreferences().getInt(getString(R.string.pref_total_ta), 0);
                int daCntr = application.getPreferences().getInt(getString(R.string.pref_total_da), 0);
                int taClaimCntr = application.getPreferences().getInt(getString(R.string.pref_total_ta_claim), 0);
                int daClaimCntr = application.getPreferences().getInt(getString(R.string.pref_total_da_claim), 0);

                // With zero fraction digits, DecimalFormat rounds to a whole number using its
                // half-even default, so a sum of 350.4 prints as "350" and 1234.6 as "1235".
                DecimalFormat df2 = new DecimalFormat("#.##");
                df2.setMaximumFractionDigits(0);
                double totalAmount = (taCntr + daCntr + wsMonthlyExpense.getTotalAmount());
                double totalClaimAmount = (taClaimCntr + daClaimCntr + wsMonthlyExpense.getTotalClaimAmout());
                txtTotalAmount.setText("TOTAL AMOUNT : " + df2.format(totalAmount));
                txtTotalClaimAmount.setText("TOTAL CLAIMED AMOUNT : " + df2.format(totalClaimAmount));
                updateList(arrListMonthlyExpense);
            }
        }
    }

    /**
     * Posts the prepared monthly JSON body from params[0] and shows either a success dialog or a
     * generic error dialog.
     */
    private class SyncMonthlyExpenseTask extends AsyncTask<String, Void, Boolean> {
        private WSSyncMonthlyExpense wsSyncMonthlyExpense;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = Util.getProgressDialog(getActivity());
            wsSyncMonthlyExpense = new WSSyncMonthlyExpense(getActivity());
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return wsSyncMonthlyExpense.executeWebservice(params[0]);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (isSuccess) {
                Util.displayDialog(getActivity(), "Monthly expense has been synced successfully.");
            } else {
                Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
            }
        }
    }

    /**
     * Posts an approve or reject body. params[1] equal to "reject", in any case, selects the
     * reject call and any other value approves; isApprove carries that choice to onPostExecute for
     * the message.
     */
    private class ApproveRejectExpenseTask extends AsyncTask<String, Void, Boolean> {
        private WSSyncApproveRejectExpense wsSyncApproveRejectExpense;
        private ProgressDialog progressDialog;
        private boolean isApprove = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = Util.getProgressDialog(getActivity());
            wsSyncApproveRejectExpense = new WSSyncApproveRejectExpense(getActivity());
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // AsyncTask makes fields written in doInBackground visible to onPostExecute, so
            // setting isApprove here is enough for the message choice.
            if (params[1].toString().equalsIgnoreCase("reject")) {
                isApprove = false;
                return wsSyncApproveRejectExpense.executeWebservice(params[0], false);
            }
            isApprove = true;
            return wsSyncApproveRejectExpense.executeWebservice(params[0], true);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A dialog appears only when the call succeeds, and its text depends on which action
            // ran.
            if (isSuccess) {
                if (isApprove) {
                    Util.displayDialog(getActivity(), "Monthly Expense has been synced successfully.");
                } else {
                    Util.displayDialog(getActivity(), "Reject reason has been synced successfully.");
                }
            }
        }
    }
}
