/*
 * Lets the user pick a tour-program month and year, then runs a chain of web-service calls before
 * opening the next tour-program screen. Two text views open one shared single-choice dialog, which
 * updates the month field, the year field and the visible text. Save/Next starts TpLockUnlockTask,
 * and each task's onPostExecute starts the next task only on success: staff, activity, area, then
 * TPGetTpTask. The progressDialog field is shared across the chain, and every failure path
 * dismisses it and shows a retry message. On the last success the chosen month and year are stored
 * on the application and the container is replaced with a manager or non-manager fragment.
 */
package com.talnevo.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSGetTPData;
import com.talnevo.webservice.WSTPActivity;
import com.talnevo.webservice.WSTPArea;
import com.talnevo.webservice.WSTPLockUnlock;
import com.talnevo.webservice.WSTPStaff;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TourProgramCheckFragment extends Fragment implements View.OnClickListener {
    private View inflatedView;
    private TextView txtMonth, txtYear;
    private boolean isMonthSelected = false;
    private ImageButton imgBtnSaveNext;
    private int month = 0, year = 0;
    /**
     * The order matches Calendar.MONTH, so an index in this array equals the zero-based month (MAR
     * is 2).
     */
    String[] strArrMonths = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    /**
     * The 31 years from 2010 to 2040 offered by the year picker.
     */
    String[] strArrYear = {"2010", "2011", "2012", "2013", "2014", "2015", "2016", "2017", "2018",
            "2019", "2020", "2021", "2022", "2023", "2024", "2025", "2026", "2027", "2028",
            "2029", "2030", "2031", "2032", "2033", "2034", "2035", "2036", "2037", "2038", "2039", "2040"};
    private ProgressDialog progressDialog;
    private MankindApplication application;
    private int currentMonth = 0, currentYear = 0, currentDay = 0;
    /**
     * The number of days added to the first of the selected month in getToUnlockDate, read once
     * from the database under "TP_UNLOCK".
     */
    private int tpUnlockValue = 0;
    /**
     * A fixed-size list view over strArrMonths, used only for indexOf lookups of the displayed
     * month text.
     */
    List<String> listOfmonths;
    private int dateOfJoiningStatus = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflatedView = inflater.inflate(R.layout.fragment_check_date_for_tour_program, container, false);
        Util.setHeader(getActivity(), 8, 0, "DCR >> Tour Program");

        initComponents(inflatedView);

        return inflatedView;
    }

    private void initComponents(View inflatedView) {
        application = (MankindApplication) getActivity().getApplicationContext();
        txtMonth = (TextView) inflatedView.findViewById(R.id.fragment_tour_program_check_txt_month);
        txtYear = (TextView) inflatedView.findViewById(R.id.fragment_tour_program_check_txt_year);
        imgBtnSaveNext = (ImageButton) inflatedView.findViewById(R.id.fragment_tour_program_check_imgbtn_save_next);

        txtMonth.setOnClickListener(this);
        txtYear.setOnClickListener(this);
        imgBtnSaveNext.setOnClickListener(this);

        // Both pickers start on today's month and year, so the dialog preselects them.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);

        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DATE);

        // Shows the short English month name in upper case, for example "MAR", in the same form as
        // strArrMonths.
        txtMonth.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH).toUpperCase());
        txtYear.setText("" + year);

        tpUnlockValue = application.getDatabaseHelper().getTpUnlockValue("TP_UNLOCK");
        listOfmonths = Arrays.asList(strArrMonths);
    }

    /**
     * Builds one dialog for either picker, and isMonthSelected chooses both the list shown and the
     * field a pick updates. Callers must set the flag first, as onClick does.
     */
    private void showMonthYear() {

        String[] strArrSelected = null;
        int selectedIndex = 0;

        if (!isMonthSelected) {

            strArrSelected = strArrYear;

            // Linear search for the preselected row: 2024 gives index 14. A year outside 2010–2040
            // leaves the index at 0.
            for (int i = 0; i < strArrYear.length; i++) {
                if (year == Integer.parseInt(strArrYear[i])) {
                    selectedIndex = i;
                    break;
                }
            }

        } else {
            strArrSelected = strArrMonths;
            selectedIndex = month;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setSingleChoiceItems(strArrSelected, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (isMonthSelected) {
                    month = which;
                    txtMonth.setText(strArrMonths[which]);
                } else {
                    // Keeps the year field and the label in step. The tasks send txtYear's text,
                    // not this field.
                    txtYear.setText(strArrYear[which]);
                    year = Integer.parseInt(strArrYear[which]);
                }

                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        if (v == txtMonth) {
            isMonthSelected = true;
            showMonthYear();
        } else if (v == txtYear) {
            isMonthSelected = false;
            showMonthYear();
        } else if (v == imgBtnSaveNext) {
            // Starts the web-service chain, and TpLockUnlockTask opens the progress dialog.
            new TpLockUnlockTask().execute();
        }
    }

    /**
     * On failure every step dismisses the shared progressDialog and shows the retry message.
     * Otherwise the dialog opened by TpLockUnlockTask stays up. A step that ends after the user has
     * left the screen (onDestroy has dismissed the dialog) does nothing: there is nothing to show.
     */
    private class TPStaffTask extends AsyncTask<Void, Void, Void> {
        private WSTPStaff wstpStaff;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created in onPreExecute, which runs on the UI thread, so getActivity() is read
            // before the background call.
            wstpStaff = new WSTPStaff(getActivity());
        }

        @Override
        protected Void doInBackground(Void... params) {
            wstpStaff.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The callback can arrive after the fragment is detached, when getActivity() may be
            // null, so nothing is shown then.
            if (!isAdded()) {
                return;
            }
            if (wstpStaff.isSuccess()) {
                new TPActivityTask().execute();
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Util.displayDialog(getActivity(), "Please try again later.");
            }
        }
    }

    /**
     * Second step, which fetches activity data for the staff type. It fails the same way as
     * TPStaffTask and on success hands off to TPAreaTask.
     */
    private class TPActivityTask extends AsyncTask<Void, Void, Void> {
        private WSTPActivity wstpActivity;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wstpActivity = new WSTPActivity(getActivity());
        }

        @Override
        protected Void doInBackground(Void... params) {
            wstpActivity.executeWebservice(application.getStaffType());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!isAdded()) {
                return;
            }
            if (wstpActivity.isSuccess()) {
                new TPAreaTask().execute();
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Util.displayDialog(getActivity(), "Please try again later.");
            }
        }
    }

    /**
     * Third step, which fetches area data for the staff code and leads to TPGetTpTask.
     */
    private class TPAreaTask extends AsyncTask<Void, Void, Void> {
        private WSTPArea wstpArea;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wstpArea = new WSTPArea(getActivity());
        }

        @Override
        protected Void doInBackground(Void... params) {
            wstpArea.executeWebservice(application.getStaffCode());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!isAdded()) {
                return;
            }
            if (wstpArea.isSuccess()) {
                // TPGetTpTask.onPreExecute overwrites the shared field with a new dialog. Without
                // this dismiss, the old one would stay on screen with no reference left to close
                // it.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                new TPGetTpTask().execute();
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Util.displayDialog(getActivity(), "Please try again later.");
            }
        }
    }

    /**
     * Last step, which loads the existing tour program for the chosen month and year. Its string
     * result is passed on to the non-manager screen.
     */
    private class TPGetTpTask extends AsyncTask<Void, Void, String> {
        private WSGetTPData wsGetTPData;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsGetTPData = new WSGetTPData(getActivity(), "TP");
            progressDialog = Util.getProgressDialog(getActivity());
        }

        @Override
        protected String doInBackground(Void... params) {
            // Sends a one-based month: MAR has month 2, so "3" is sent, with the year text such as
            // "2024".
            return wsGetTPData.executeWebservice(application.getStaffCode(),
                    String.valueOf((month + 1)), txtYear.getText().toString());
        }

        @Override
        protected void onPostExecute(String integer) {
            super.onPostExecute(integer);
            if (!isAdded()) {
                return;
            }

            if (wsGetTPData.isSuccess()) {

                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                // Resets the stored date position to 0 before the next screen opens.
                application.setPositionOfTpDate(0);

                // A case-insensitive "MGR" designation gets TourProgramFragment with an empty
                // bundle. Any other designation gets TourProgramForMrFragment with the fetched
                // data under "ExistingTp".
                if (application.getDesigType().equalsIgnoreCase("MGR"))
                    callNextFragment(new TourProgramFragment(), new Bundle());
                else {
                    Bundle bundle = new Bundle();
                    bundle.putString("ExistingTp", integer);
                    callNextFragment(new TourProgramForMrFragment(), bundle);
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Util.displayDialog(getActivity(), "Please try again later.");
            }

        }
    }

    // First step of the chain: lock status -> staff -> activity -> area -> existing tour program
    private class TpLockUnlockTask extends AsyncTask<Void, Void, Void> {
        private WSTPLockUnlock wstpLockUnlock;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wstpLockUnlock = new WSTPLockUnlock(getActivity());
            // Opens the dialog that the staff, activity and area steps reuse. None of those three
            // creates its own.
            progressDialog = Util.getProgressDialog(getActivity());
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Uses the same one-based month and year text as TPGetTpTask, so both calls refer to
            // one period.
            wstpLockUnlock.executeWebservice(String.valueOf((month + 1)), txtYear.getText().toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!isAdded()) {
                return;
            }

            // Only a non-empty lock status moves the chain on. An empty status ends it with the
            // retry message.
            if (!wstpLockUnlock.getTpLockStatus().equalsIgnoreCase("")) {
                new TPStaffTask().execute();

            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Util.displayDialog(getActivity(), "Please try again later.");
            }
        }
    }

    /**
     * Returns the first day of the displayed month plus tpUnlockValue days, or null when the built
     * string cannot be parsed.
     */
    public Date getToUnlockDate() {
        Date date = null;
        try {
            // The zero-based index plus one gives MM in the pattern. For example, MAR 2024 gives
            // "2024-3-01", which parses as 1 March 2024.
            String month_year = txtYear.getText().toString() + "-" + (listOfmonths.indexOf(txtMonth.getText().toString()) + 1) + "-01";

            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            Calendar currentDate = Calendar.getInstance();
            currentDate.setTime(format1.parse((month_year)));
            // With tpUnlockValue 10, 1 March 2024 becomes 11 March 2024.
            currentDate.add(Calendar.DATE, tpUnlockValue);
            // This format is used only to print the date. The Date returned is built from the
            // calendar's milliseconds.
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
            date = new Date(currentDate.getTimeInMillis());
            String dateString = format.format(date);
            System.out.println("String date:" + dateString);

        } catch (ParseException e) {
        }
        // Stays null when parse throws, because the exception is swallowed.
        return date;
    }


    /**
     * Saves the displayed month index (MAR gives 2) and year on the application for the next
     * screen, then swaps it into R.id.container.
     */
    public void callNextFragment(Fragment fragment, Bundle bundle) {
        application.setTpMonthValue(listOfmonths.indexOf(txtMonth.getText().toString()));
        // The year text only ever comes from the calendar or from strArrYear, so it parses as a
        // number.
        application.setTpYearValue(Integer.parseInt(txtYear.getText().toString()));
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        // Arguments are attached before the commit, so the new fragment sees them when it is
        // created.
        fragment.setArguments(bundle);
        // Called from async callbacks that may run after the state is saved, where a plain commit
        // would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Dismissing and clearing the shared dialog lets pending tasks' null checks skip it once the
     * screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
