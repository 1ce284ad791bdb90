/*
 * Collects patient records one at a time for the staff work code and writes each one to the local
 * database. Once at least one record exists, the user can move on. initComponents binds the form,
 * loads the test catalogue into arrListPatientTests and builds a reusable dialog that lists those
 * tests. onClick routes every tap: tapping the test label fills and shows the dialog, and closing
 * it runs showSelectedTest, which turns the flagged tests into the label text and the codes in
 * pathTestCodes. Saving copies the form, the radio-tracked gender and paid values and those codes
 * into a PatientDetailModel, inserts it and clears the form.
 */
package com.talnevo.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.PatientTestListAdapter;
import com.talnevo.common.MankindEditText;
import com.talnevo.common.MankindTextView;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.ItemMasterModel;
import com.talnevo.model.LoginModel;
import com.talnevo.model.PatientDetailModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

public class AddPatientRecordFragment extends Fragment implements View.OnClickListener {
    private View inflatedView;
    private ListView lstViewFullData;

    public MankindEditText edPatientName;
    public MankindEditText edPatientAge;
    public MankindEditText edPatientAddress;
    public MankindEditText edPatientMobile;
    public MankindTextView txtTestName;
    public MankindEditText edPatientEmail;
    public MankindEditText edPatientRevenue;
    public MankindEditText edPatientRemark;

    private RadioGroup rdGroupGender;
    private RadioButton rdBtnMale;
    private RadioButton rdBtnFeMale;
    private RadioButton rdBtnOther;

    private RadioGroup rdGroupPaidUnpaid;
    private RadioButton rdBtnPaid;
    private RadioButton rdBtnUnPaid;

    private FloatingActionButton addRecordBtn;
    private FloatingActionButton saveAndRecordBtn;
    private FloatingActionButton backBtn;
    private DatabaseHelper databaseHelper;
    private ArrayList<ItemMasterModel> arrListPatientTests;
    private Dialog dialog;
    private Button btnClose;
    private LoginModel loginModel;
    private MankindApplication application;
    /**
     * Read from preferences in initComponents, defaulting to empty. It scopes both the record
     * count check that gates leaving the screen and every inserted record.
     */
    public String staffWorkCode = "";

    public String gender = "";
    public String patientIsPaid = "";
    /**
     * The value the save path actually stores for gender. The gender group's listener keeps it in
     * step with the checked button.
     */
    private String genderValue = "";
    /**
     * Holds "1" for paid and "0" for unpaid, as set by the paid/unpaid listener, and is stored
     * as-is on each record.
     */
    private String paidUnpaidValue = "";
    public String edPatientTestName;
    /**
     * Comma-joined item codes of the tests picked in the dialog. Only showSelectedTest and
     * emptyAllField write it, so it reflects the last close of the dialog or the last save.
     */
    private String pathTestCodes = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflatedView = inflater.inflate(R.layout.fragment_add_patient_detail, container, false);
        Util.setHeader(getActivity(), 8, 0, "DCR >> Add Patient Record");
        // initComponents looks every view up in inflatedView, so it must run after the inflate.
        initComponents();
        return inflatedView;
    }

    private void initComponents() {
        application = ((MankindApplication) getActivity().getApplicationContext());
        databaseHelper = application.getDatabaseHelper();
        loginModel = application.getLoginModel();
        staffWorkCode = application.getPreferences().getString(getString(R.string.pref_staff_work_code), "");
        edPatientName = inflatedView.findViewById(R.id.fragment_dcr_entry_ed_name);
        edPatientAge = inflatedView.findViewById(R.id.fragment_dcr_entry_ed_age);
        edPatientAddress = inflatedView.findViewById(R.id.fragment_dcr_entry_ed_address);
        edPatientMobile = inflatedView.findViewById(R.id.fragment_dcr_entry_ed_mobile);
        edPatientEmail = inflatedView.findViewById(R.id.fragment_dcr_entry_ed_email);
        edPatientRevenue = inflatedView.findViewById(R.id.fragment_dcr_entry_ed_revenue);
        edPatientRemark = inflatedView.findViewById(R.id.fragment_dcr_entry_ed_remark);

        txtTestName = inflatedView.findViewById(R.id.fragment_dcr_entry_txt_test);

        rdGroupGender = inflatedView.findViewById(R.id.fragment_dcr_entry_rdgroup_gender);
        rdBtnMale = inflatedView.findViewById(R.id.fragment_dcr_entry_rdbtn_gender_male);
        rdBtnFeMale = inflatedView.findViewById(R.id.fragment_dcr_entry_rdbtn_gender_female);
        rdBtnOther = inflatedView.findViewById(R.id.fragment_dcr_entry_rdbtn_gender_other);

        rdGroupPaidUnpaid = inflatedView.findViewById(R.id.fragment_dcr_entry_rdgroup_paid_unpaid);
        rdBtnPaid = inflatedView.findViewById(R.id.fragment_dcr_entry_rdbtn_paid);
        rdBtnUnPaid = inflatedView.findViewById(R.id.fragment_dcr_entry_rdbtn_unpaid);

        addRecordBtn = inflatedView.findViewById(R.id.add_record_btn);
        saveAndRecordBtn = inflatedView.findViewById(R.id.save_and_next_record_btn);
        backBtn = inflatedView.findViewById(R.id.back_btn);

        arrListPatientTests = new ArrayList<>();
        // The catalogue is loaded once per view creation. This same list object is handed to every
        // adapter built in fillItemData and read by showSelectedTest, so flags set on its items
        // persist across reopenings of the dialog.
        arrListPatientTests = databaseHelper.getItemMasterData();


        // Built once and reused for every show. Its close button and list are looked up in the
        // dialog's own content, not in the fragment view.
        dialog = new Dialog(getActivity(), R.style.Theme_Total_Transparent);
        dialog.setContentView(R.layout.dialog_full_view_dcr_entry);
        btnClose = dialog.findViewById(R.id.fragment_dcr_entry_btn_close);
        lstViewFullData = dialog.findViewById(R.id.fragment_dcr_entry_listview_full_data);


        // Defaults used until a listener fires: if the user never touches either group, the record
        // is saved as Male and paid ("1").
        genderValue = "Male";
        paidUnpaidValue = "1";

        //Gender
        rdGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch fills the chosen button's drawable and rings the other two, so the
                // drawables track the checked state by hand. An id matching none of the three
                // leaves both the drawables and genderValue unchanged.
                if (checkedId == rdBtnMale.getId()) {
                    rdBtnMale.setButtonDrawable(R.drawable.radiobtn_white_fill_dcr_entry);
                    rdBtnFeMale.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
                    rdBtnOther.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
                    genderValue = "Male";
                } else if (checkedId == rdBtnFeMale.getId()) {
                    rdBtnMale.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
                    rdBtnFeMale.setButtonDrawable(R.drawable.radiobtn_white_fill_dcr_entry);
                    rdBtnOther.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
                    genderValue = "Female";
                } else if (checkedId == rdBtnOther.getId()) {
                    rdBtnMale.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
                    rdBtnFeMale.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
                    rdBtnOther.setButtonDrawable(R.drawable.radiobtn_white_fill_dcr_entry);
                    genderValue = "Other";
                }
            }
        });

        //PaidUnpaid
        rdGroupPaidUnpaid.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same pattern as the gender group with two buttons: paid maps to "1" and unpaid
                // to "0", and any other id changes nothing.
                if (checkedId == rdBtnPaid.getId()) {
                    rdBtnPaid.setButtonDrawable(R.drawable.radiobtn_white_fill_dcr_entry);
                    rdBtnUnPaid.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
                    paidUnpaidValue = "1";
                } else if (checkedId == rdBtnUnPaid.getId()) {
                    rdBtnPaid.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
                    rdBtnUnPaid.setButtonDrawable(R.drawable.radiobtn_white_fill_dcr_entry);
                    paidUnpaidValue = "0";
                }
            }
        });

        // All five taps go to onClick, which tells them apart by comparing view identity.
        txtTestName.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        addRecordBtn.setOnClickListener(this);
        saveAndRecordBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    /**
     * Returns the live list rather than a copy, so anything changed through it is what
     * fillItemData and showSelectedTest see.
     */
    public ArrayList<ItemMasterModel> getArrListPatientTests() {
        return arrListPatientTests;
    }

    @Override
    public void onClick(View v) {
        if (v == txtTestName) {
            // A new adapter is built before each show, so the dialog reflects the current flags on
            // the shared items.
            fillItemData();
            dialog.show();
        } else if (v == btnClose) {
            // Reading the selection before dismissing refreshes the label and pathTestCodes each
            // time the dialog is closed with this button.
            showSelectedTest();
            dialog.dismiss();
        } else if (v == addRecordBtn) {

            // Leaving the screen needs at least one saved record for this staff work code. With
            // records present, a set deviation preference and an existing entry whose
            // getDcrComplete() is 0 lead to ChangeTpReasonFragment. Every other case calls
            // Util.updateAll when the skip-define-route preference is set, or opens
            // DefineRouteFragment otherwise. For example, 3 records with deviation false and skip
            // true end in updateAll.
            int count = databaseHelper.getInsertedRecordCount(staffWorkCode);
            if (count > 0) {
                if (application.getPreferences().getBoolean(getString(R.string.pref_is_deviation), false)) {
                    if (databaseHelper.getExistingDcrEntryInfo(staffWorkCode).getDcrComplete() == 0) {
                        Util.startFragment(new ChangeTpReasonFragment(),
                                getActivity().getSupportFragmentManager(), "AddPatientRecordFragment");
                    } else {
                        if (application.getPreferences().getBoolean(getString(R.string.pref_skip_define_route), false)) {
                            Util.updateAll(application, getActivity());
                        } else {
                            Util.startFragment(new DefineRouteFragment(),
                                    getActivity().getSupportFragmentManager(), "AddPatientRecordFragment");
                        }
                    }
                } else {
                    if (application.getPreferences().getBoolean(getString(R.string.pref_skip_define_route), false)) {
                        Util.updateAll(application, getActivity());
                    } else {
                        Util.startFragment(new DefineRouteFragment(),
                                getActivity().getSupportFragmentManager(), "AddPatientRecordFragment");
                    }
                }
            } else {
                Util.displayDialog(getActivity(), "Please Add Atleast One Record");
            }

        } else if (v == saveAndRecordBtn) {
            // The combined message appears only when name, age, revenue and the test label are all
            // empty. Otherwise name, age and mobile are checked one by one in that order, so a
            // filled name with an empty age shows the age message. Revenue and the test label
            // matter only in the all-empty case, and email, address and remark are never checked.
            if (edPatientName.getText().toString().equalsIgnoreCase("") && edPatientAge.getText().toString().equalsIgnoreCase("") && edPatientRevenue.getText().toString().equalsIgnoreCase("") && txtTestName.getText().toString().equalsIgnoreCase("")) {
                Util.displayDialog(getActivity(), "Please Fill All Require Fields");
            } else if (edPatientName.getText().toString().equalsIgnoreCase("")) {
                Util.displayDialog(getActivity(), "Please fill Patient Name");
            } else if (edPatientAge.getText().toString().equalsIgnoreCase("")) {
                Util.displayDialog(getActivity(), "Please fill Patient Age");
            } else if (edPatientMobile.getText().toString().equalsIgnoreCase("")) {
                Util.displayDialog(getActivity(), "Please fill Mobile Number");
            } else {
                // The model receives the raw field text, so age, mobile and revenue are stored as
                // typed strings. The test name is the label text, and the codes come from
                // pathTestCodes as set by the last dialog close.
                PatientDetailModel patientDetailModel = new PatientDetailModel();
                patientDetailModel.setPatientName(edPatientName.getText().toString());
                patientDetailModel.setPatientAge(edPatientAge.getText().toString());
                patientDetailModel.setPatientGender(genderValue);
                patientDetailModel.setPatientAddress(edPatientAddress.getText().toString());
                patientDetailModel.setPatientEmail(edPatientEmail.getText().toString());
                patientDetailModel.setPatientMobile(edPatientMobile.getText().toString());
                patientDetailModel.setPatientIsPaid(paidUnpaidValue);
                patientDetailModel.setPatientRevenue(edPatientRevenue.getText().toString());
                patientDetailModel.setPatientRemark(edPatientRemark.getText().toString());
                patientDetailModel.setPatientTestName(txtTestName.getText().toString());
                patientDetailModel.setPatientPathtest(pathTestCodes);
                patientDetailModel.setStaffWorkCode(staffWorkCode);
                databaseHelper.insertPatientData(patientDetailModel);
                // Cleared after the insert so the next record starts blank. Gender, paid status
                // and the tests' selection flags are not reset, so they carry over to the next
                // record.
                emptyAllField();
                Toast.makeText(getActivity(), "Record Inserted", Toast.LENGTH_LONG).show();
            }
        } else if (v == backBtn) {
            // Pops this fragment straight off the back stack without saving the current form.
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * Gives this fragment and the shared list to a new adapter on each call and binds it to the
     * dialog's list view.
     */
    public void fillItemData() {
        PatientTestListAdapter adapter = new PatientTestListAdapter(this, arrListPatientTests);
        lstViewFullData.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects the name and code of every item whose getFullViewSelected() is 1, keeping list
     * order. For example, items A (code X, flagged), B (not flagged) and C (code Z, flagged) give
     * the label "A,C" and the codes "X,Z". With nothing flagged, both become empty strings.
     */
    public void showSelectedTest() {
        ArrayList<String> arrListTestName = new ArrayList<>();
        ArrayList<String> arrListTestCodes = new ArrayList<>();
        String testname = "";
        for (int i = 0; i < arrListPatientTests.size(); i++) {
            if (arrListPatientTests.get(i).getFullViewSelected() == 1) {
                arrListTestName.add(arrListPatientTests.get(i).getItemName());
                arrListTestCodes.add(arrListPatientTests.get(i).getItemCode());
            }
        }
        testname = TextUtils.join(",", arrListTestName);
        pathTestCodes = TextUtils.join(",", arrListTestCodes);
        txtTestName.setText(testname);
    }

    /**
     * Resets pathTestCodes together with the label, so the stored codes never outlive the test
     * names shown.
     */
    private void emptyAllField() {
        edPatientName.setText("");
        edPatientAge.setText("");
        edPatientMobile.setText("");
        edPatientAddress.setText("");
        edPatientRevenue.setText("");
        edPatientRemark.setText("");
        edPatientEmail.setText("");
        txtTestName.setText("");
        pathTestCodes = "";
    }
}
