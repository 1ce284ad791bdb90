/*
 * Fetches the staff under the logged-in manager through a web service on an AsyncTask, sorts them
 * by name ignoring case, and shows them in a searchable list. The adapter exists only after
 * onPostExecute, so search input before then is ignored. The save button only pops the back stack.
 * onDestroyView cancels the task and dismisses its progress dialog, so a fetch still running when
 * the view goes away does not bind to a dead list.
 */
package com.talnevo.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.StaffListUnderManagerAdapter;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.LoginModel;
import com.talnevo.model.StafDetail;
import com.talnevo.util.Util;
import com.talnevo.webservice.StaffListUnderManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class StaffListUnderManagerFragment extends Fragment implements View.OnClickListener {

    private View view;


    private MankindApplication application;
    private LoginModel loginModel;
    private DatabaseHelper databaseHelper;
    private EditText searchEditText;
    private ListView lstViewStaffList;
    StaffListUnderManagerAdapter staffListUnderManagerAdapter;
    FloatingActionButton saveButton;
    private StaffUnderManagerAsync staffUnderManagerAsync;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list_of_staff_under_manager, null);

        Util.setHeader(getActivity(),8,0,"DCR >> List of Staff");
        initComponents();
        return view;
    }

    private void initComponents() {

        application = (MankindApplication) getActivity().getApplicationContext();
        databaseHelper = application.getDatabaseHelper();
        loginModel = application.getLoginModel();

        lstViewStaffList = (ListView) view.findViewById(R.id.list_of_staff);

        searchEditText = (EditText) view.findViewById(R.id.search_edit_text);
        saveButton = (FloatingActionButton) view.findViewById(R.id.save);


        // A new fetch starts every time the view is created; the reference is kept so
        // onDestroyView can cancel this task.
        staffUnderManagerAsync = new StaffUnderManagerAsync();
        staffUnderManagerAsync.execute();


        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is written here; the button just returns to the previous fragment on the
                // back stack.
                getFragmentManager().popBackStack();
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = searchEditText.getText().toString().toLowerCase(Locale.getDefault());
                // Ignores typing until onPostExecute has created the adapter.
                if (staffListUnderManagerAdapter == null) {
                    return;
                }
                staffListUnderManagerAdapter.filter(text);
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the dialog would
        // never be dismissed by the task; it is dismissed here instead, and the field is cleared.
        if (staffUnderManagerAsync != null) {
            staffUnderManagerAsync.cancel(true);
            if (staffUnderManagerAsync.progressDialog != null && staffUnderManagerAsync.progressDialog.isShowing()) {
                staffUnderManagerAsync.progressDialog.dismiss();
            }
            staffUnderManagerAsync = null;
        }
        super.onDestroyView();
    }

    /**
     * Compares staff names ignoring case, so "adam" sorts before "Bob".
     */
    class IgnoreCaseComparator implements Comparator<StafDetail> {
        @Override
        public int compare(StafDetail strA, StafDetail strB) {
            return strA.getStaffName().compareToIgnoreCase(strB.getStaffName());
        }
    }

    /**
     * onPreExecute runs on the UI thread, creating the service client with the current activity
     * and showing the progress dialog. doInBackground runs the web call and stores its list in a
     * field. onPostExecute, back on the UI thread, dismisses the dialog, sorts the list and binds
     * it to the list view.
     */
    private class StaffUnderManagerAsync extends AsyncTask<Void, Void, Void> {
        StaffListUnderManager staffListUnderManager;
        ArrayList<StafDetail> listOfStaffUnderManager;
        ProgressDialog progressDialog = null;

        @Override
        protected Void doInBackground(Void... params) {
            // The web service call runs off the UI thread; its list is read later in
            // onPostExecute.
            listOfStaffUnderManager = staffListUnderManager.executeWebService();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            staffListUnderManager = new StaffListUnderManager(getActivity());
            progressDialog = ProgressDialog.show(getActivity(), "", "Loading.......", false);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            IgnoreCaseComparator staffDetailsTable = new IgnoreCaseComparator();
            // The list is sorted before the adapter is created, so the adapter receives it already
            // in alphabetical order.
            Collections.sort(listOfStaffUnderManager, staffDetailsTable);

            staffListUnderManagerAdapter = new StaffListUnderManagerAdapter(getActivity(), listOfStaffUnderManager);
            lstViewStaffList.setAdapter(staffListUnderManagerAdapter);
            staffListUnderManagerAdapter.notifyDataSetChanged();
        }
    }
}
