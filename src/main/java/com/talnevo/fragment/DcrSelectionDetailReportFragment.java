/*
 * Lets a user pick a staff member and a work day, then opens the detail report screen for that
 * pair. onCreateView starts a background load of the subordinate list for managers only, then
 * initComponents fills in defaults: today's date and the logged-in user's name and staff code.
 * Taps open a date picker or a searchable selection dialog, and each choice overwrites the shared
 * staffCode or dateTxt. Submit reads those two values into a Bundle for DcrDetailReportFragment,
 * so whatever was last picked is what gets sent.
 */
package com.talnevo.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.UnderEmployeeSelectionAdapter;
import com.talnevo.model.UnderStaffModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSUnderStaffHierarchy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class DcrSelectionDetailReportFragment extends Fragment {

    private View inflatedView;
    private RelativeLayout relSelectUnderEmployee, relSelectDate;
    private TextView employeeNameTxt, dateTxt;
    private MankindApplication application;
    /**
     * Starts empty and is replaced as a whole by UnderStaffTask on success, then sorted in place;
     * the selection dialog reads it by row position.
     */
    private ArrayList<UnderStaffModel> arrayList = new ArrayList<>();
    private ArrayList<UnderStaffModel> arrayListDuplicate;
    /**
     * Upper-case month abbreviations indexed 0 to 11, used to format picked dates; index 2 gives
     * "MAR".
     */
    private String[] month = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    private ArrayList<String> arrListOfUnderStaffName = new ArrayList<>();
    private Button submitBtn;
    private ProgressDialog progressDialog;
    /**
     * staffCode holds the code that submit sends; it starts as the application's staff code and is
     * replaced when a subordinate is picked.
     */
    private String staffCode, selectedDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflatedView = inflater.inflate(R.layout.fragment_dcr_selection_detail_report, container, false);
        Util.setHeader(getActivity(), 8, 0, "DCR >> Select Your Work Day");
        application = (MankindApplication) getActivity().getApplicationContext();
        // Only managers load subordinates; other users keep their own name and code. When offline
        // a dialog is shown and arrayList stays empty, so the selection dialog lists nothing.
        if (application.getLoginModel().getStaffType().equalsIgnoreCase("MANAGER")) {
            if (Util.isInternetAvailable(getActivity())) {
                new UnderStaffTask().execute();
            } else {
                Util.displayDialog(getActivity(), "Please Check Internet Connection");
            }
        }
        // Runs after the task is started, but onPostExecute is posted to the main thread, so it
        // cannot run before this method has finished and the views are bound.
        initComponents();

        return inflatedView;
    }

    private void initComponents() {

        relSelectUnderEmployee = (RelativeLayout) inflatedView.findViewById(R.id.rel_select_under_employee);
        relSelectDate = (RelativeLayout) inflatedView.findViewById(R.id.rel_select_date);
        employeeNameTxt = (TextView) inflatedView.findViewById(R.id.selected_under_employee_name);
        dateTxt = (TextView) inflatedView.findViewById(R.id.selected_under_employee_date);
        submitBtn = (Button) inflatedView.findViewById(R.id.submit_detail_report_select);
        Calendar calendar = Calendar.getInstance();
        String currentMonth = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
        int year = calendar.get(Calendar.YEAR);
        // Builds "day-Month-year" with no zero padding and a locale-dependent short month name,
        // for example "7-" plus that name plus "-" plus the year; submit sends this text unchanged
        // unless a date is picked.
        String todayDate = calendar.get(Calendar.DAY_OF_MONTH) + "" + "-" + currentMonth + "-" + year;
        dateTxt.setText(todayDate);
        employeeNameTxt.setText(application.getLoginModel().getStaffName());
        staffCode = application.getStaffCode();
        relSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is attached before show so the picked date reaches
                // onDateSetListener.
                DatePickerFragment newFragment = new DatePickerFragment();
                newFragment.setCallBack(onDateSetListener);
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });

        relSelectUnderEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (application.getLoginModel().getStaffType().equalsIgnoreCase("MANAGER")) {
                    // "Emp" sends item clicks in the dialog to the branch that sets the employee;
                    // for non-managers the tap does nothing.
                    showDialog(getActivity(), "Emp");
                }
            }
        });


        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                callFragment();


            }
        });


    }

    private PopupWindow popupWindowsort() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View po = layoutInflater.inflate(R.layout.dialog_select_detail_report, null);
        final PopupWindow popupWindow = new PopupWindow(getActivity());
        ArrayAdapter<String> arrAdpt;
        arrAdpt = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, month);
        ListView lv = (ListView) po.findViewById(R.id.dialog_listview);
        lv.setAdapter(arrAdpt);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(po, Gravity.CENTER, 0, 0);
        popupWindow.setContentView(po);
        return popupWindow;
    }

    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            // The date is applied only while the picker view is on screen.
            if (datePicker.isShown()) {
                String selectedDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(selectedDate));
                monthOfYear = monthOfYear + 1;
                // monthOfYear is zero-based from the picker, and the +1 then -1 cancel out, so 11
                // maps to "DEC" and the text reads like "9-DEC-" plus the year.
                String selectedDateShow = dayOfMonth + "-" + month[monthOfYear - 1] + "-" + year;
                dateTxt.setText(selectedDateShow);

            }
        }
    };

    public void showDialog(Activity activity, final String msg) {

        // Reuses the selection layout, which has a search field above the list; tapping outside
        // closes it because it is cancelable.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_select_detail_report);

        final EditText editText = (EditText) dialog.findViewById(R.id.search_report_detail_edt);
        final ListView listView = (ListView) dialog.findViewById(R.id.dialog_listview);
        // Relies on arrayList having been filled by a successful UnderStaffTask; until then the
        // list is empty.
        final UnderEmployeeSelectionAdapter adapter = new UnderEmployeeSelectionAdapter(this, arrayList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (msg.equalsIgnoreCase("Emp")) {
                    // Shows "name-(hq)-division" and swaps staffCode so that submit reports on the
                    // chosen subordinate instead of the logged-in user.
                    employeeNameTxt.setText(arrayList.get(position).getStaffName() + "-(" + arrayList.get(position).getStaffHqName() + ")" + "-" + arrayList.get(position).getStaffDivisionShort());
                    staffCode = arrayList.get(position).getStaffCode();
                    dialog.dismiss();
                } else {
                    // Reached only when msg is not "Emp"; the caller in this file always passes
                    // "Emp".
                    dateTxt.setText(month[position]);
                    dialog.dismiss();
                }

            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The query is lower-cased with the default locale before the adapter filters its
                // rows.
                String typedMse = editText.getText().toString();
                typedMse = typedMse.toLowerCase(Locale.getDefault());

                adapter.filter(typedMse);


            }
        });
        dialog.show();
    }

    /**
     * onPreExecute builds the service and progress dialog on the main thread, doInBackground makes
     * the call off it, and onPostExecute updates the fields on the main thread. The returned
     * string is not read; isSuccess decides the branch.
     */
    private class UnderStaffTask extends AsyncTask<Void, Void, String> {
        WSUnderStaffHierarchy wsUnderStaffHierarchy;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsUnderStaffHierarchy = new WSUnderStaffHierarchy(getActivity());
            // Kept in a field so onPostExecute can dismiss it in either branch.
            progressDialog = Util.getProgressDialog(getActivity());
        }

        @Override
        protected String doInBackground(Void... voids) {
            return wsUnderStaffHierarchy.executeWebservice();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (wsUnderStaffHierarchy.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Swaps in the service's list; dialogs opened afterwards wrap this new list rather
                // than the earlier empty one.
                arrayList = wsUnderStaffHierarchy.getUnderStaffList();
                prepareUnderStaffList();

            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The user may have left the screen while the list loaded; then there is nothing to show.
                if (!isAdded()) {
                    return;
                }
                Util.displayDialog(getActivity(), "Please try again later.");
            }
        }
    }

    public void prepareUnderStaffList() {

        // Case-insensitive sort by staff name, so the dialog lists subordinates alphabetically.
        Collections.sort(arrayList, new Comparator<UnderStaffModel>() {
            @Override
            public int compare(UnderStaffModel o1, UnderStaffModel o2) {
                return o1.getStaffName().compareToIgnoreCase(o2.getStaffName());
            }
        });
        // Keeps a separate copy of the sorted list, then appends one "name-(hq)-division" label
        // per member to arrListOfUnderStaffName without clearing it first.
        arrayListDuplicate = new ArrayList<>();
        arrayListDuplicate.addAll(arrayList);
        for (int i = 0; i < arrayList.size(); i++) {
            arrListOfUnderStaffName.add(arrayList.get(i).getStaffName() + "-(" + arrayList.get(i).getStaffHqName() + ")" + "-" + arrayList.get(i).getStaffDivisionShort());
        }


    }

    public void callFragment() {
        Bundle bundle = new Bundle();
        // The receiver gets "StaffCode" and "Date"; the date is the displayed text, so its month
        // format depends on whether the default or a picked date is showing.
        bundle.putString("StaffCode", staffCode);
        bundle.putString("Date", dateTxt.getText().toString());
        DcrDetailReportFragment dcrDetailReportFragment = new DcrDetailReportFragment();
        dcrDetailReportFragment.setArguments(bundle);
        Util.startFragment(dcrDetailReportFragment, getActivity().getSupportFragmentManager(), "DcrSelectionDetailReportFragment");
    }
}
