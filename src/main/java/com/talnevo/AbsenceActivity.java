/*
 * Runs the Android screen where a leave request is built, checked and sent. In onCreate, both
 * dates are set to today. One of two chains then starts. It either runs AbsenceListTask directly,
 * or it first loads a staff list through Volley in getUnderStaffApiData and then runs
 * AbsenceListTask. AbsenceListTask picks the first absence type and chains HolidayCountTask, which
 * works out totalDuration. Each accepted date pick reruns that count, and a valid submit runs
 * SubmitAbsenceRequestTask, which reloads the list on success. The tasks share the `task`,
 * `progressDialog`, date, tCode and balance fields. The dates are kept twice: as yyyy-MM-dd
 * strings for the services, and as dd-MM-yyyy TextView text for the local day count.
 */
package com.talnevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.talnevo.adapter.AbsenceListAdapter;
import com.talnevo.adapter.SelectMrAdpater;
import com.talnevo.model.AbsenceModel;
import com.talnevo.model.StaffModel;
import com.talnevo.util.FilePath;
import com.talnevo.util.IOUtil;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSAbsenceCount;
import com.talnevo.webservice.WSAbsenceList;
import com.talnevo.webservice.WSSubmitAbsenceRequest;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbsenceActivity extends Activity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * Request code passed to startActivityForResult by showFileChooser and matched again in
     * onActivityResult.
     */
    private final static int FILE_SELECT_CODE = 0;
    /**
     * Request code sent by requestPermission and matched in onRequestPermissionsResult.
     */
    private final static int PERMISSION_REQUEST_CODE = 1;
    private MankindApplication application;
    private RequestQueue mRequestQueue;
    RelativeLayout backRel, startDateRel, endDateRel, absenceNameRel,fileAttachmentRel,chooseFileRel;
    TextView startDateTxt, endDateTxt, absenceNameTxt, durationTxt, totalAllowedTxt,fileExtensionTxt;
    EditText remarksEd;
    Button submitBtn;
    Calendar calendar;
    ArrayList<AbsenceModel> absenceModelArrayList;
    ProgressDialog progressDialog;
    AsyncTask<Void, Void, Void> task;
    /**
     * Tells onDateSet which end of the range the next pick sets: 0 means the start date and 1
     * means the end date. onClick sets it just before the picker opens.
     */
    int dateFlag = 0;
    /**
     * Code of the selected absence type. The values "1", "2", "3" and "4" drive the submit rules
     * and whether the attachment row is shown. It stays empty until AbsenceListTask or the list
     * dialog sets it.
     */
    private String tCode = "";
    /**
     * fromDate and toDate use yyyy-MM-dd and are sent both to WSAbsenceCount and in the request
     * JSON. totalNumberOfDayInLeave is the text form of totalDuration, set by HolidayCountTask.
     */
    String fromDate = "", toDate = "", totalNumberOfDayInLeave = "";
    /**
     * An empty value means no attachment. Both the sick-leave attachment rule and the branch in
     * getPostJson key off this field rather than off fileBytes.
     */
    String extensionOfFile = "";
    long sizeOfFile = 0;
    String absenceShortName = "";
    byte[] fileBytes;
    /**
     * Remaining balance of the selected type, worked out as allowed minus taken. For example, "12"
     * allowed and "4" taken gives 8.
     */
    int totalAllowedDays = 0;
    /**
     * Today as yyyy-MM-dd, with the month zero-padded but the day not; day 5 ends in "-5". The
     * lenient numeric parsing of SimpleDateFormat still reads such a string correctly.
     */
    private String currentDate = "";
    /**
     * Any single character from this class rejects the remarks, because find() matches anywhere in
     * the text. The class includes the comma, period, hyphen and backslash, so "Fever." or "cold,
     * cough" is refused.
     */
    Pattern regex = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");
    /**
     * Working days in the chosen range, after holidays and weekends are removed by
     * HolidayCountTask. It is 0 until that task first succeeds.
     */
    int totalDuration = 0;
    private CardView selectMrCardView;
    TextView selectedMrTxt;
    /**
     * Taken from the "StaffCode" intent extra. In staff mode it is replaced by the staff member
     * picked from staffModelArrayList. It is sent to every web service on this screen.
     */
    String staffCode = "";
    /**
     * Filled only by getUnderStaffApiData and shown by showMRDialog. It is never cleared.
     */
    private ArrayList<StaffModel> staffModelArrayList = new ArrayList<>();
    /**
     * Set from the "Staff" intent extra, defaulting to false. It decides whether the staff picker
     * is shown and which loading chain onCreate starts.
     */
    private boolean isUnderStaff = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absent_request);
        application = (MankindApplication) getApplicationContext();

        staffCode = getIntent().getStringExtra("StaffCode");
        isUnderStaff = getIntent().getBooleanExtra("Staff",false);

        startDateRel = (RelativeLayout) findViewById(R.id.start_date_rel);
        endDateRel = (RelativeLayout) findViewById(R.id.end_date_rel);
        absenceNameRel = (RelativeLayout) findViewById(R.id.absence_name_rel);
        startDateTxt = (TextView) findViewById(R.id.start_date_txt);
        endDateTxt = (TextView) findViewById(R.id.end_date_txt);
        absenceNameTxt = (TextView) findViewById(R.id.absence_name_txt);
        durationTxt = (TextView) findViewById(R.id.duration_txt);
        totalAllowedTxt = (TextView) findViewById(R.id.current_balance_txt);
        fileExtensionTxt = (TextView) findViewById(R.id.file_extension_txt);
        remarksEd = (EditText) findViewById(R.id.remarks_ed);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        backRel = (RelativeLayout) findViewById(R.id.back_button_absence_request);
        fileAttachmentRel = (RelativeLayout) findViewById(R.id.file_attachment_rel);
        chooseFileRel = (RelativeLayout) findViewById(R.id.choose_file_rel);
        selectMrCardView = (CardView) findViewById(R.id.select_mr_cardview);
        selectedMrTxt = (TextView) findViewById(R.id.selected_mr_txt);

        calendar = Calendar.getInstance();

        startDateRel.setOnClickListener(this);
        endDateRel.setOnClickListener(this);
        absenceNameRel.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        backRel.setOnClickListener(this);
        chooseFileRel.setOnClickListener(this);
        selectMrCardView.setOnClickListener(this);
        // The queue is built once here and stopped in onDestroy. Only getUnderStaffApiData uses
        // it.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        // Calendar.MONTH is zero-based, hence the +1. The stored strings pad only the year and
        // month through getvalue, while the display texts pad the day and month. All five strings
        // start out as today.
        currentDate = getvalue(calendar.get(Calendar.YEAR)) + "-" + getvalue((calendar.get(Calendar.MONTH) + 1)) + "-" + String.valueOf(calendar.get(Calendar.DATE));
        fromDate = getvalue(calendar.get(Calendar.YEAR)) + "-" + getvalue((calendar.get(Calendar.MONTH) + 1)) + "-" + String.valueOf(calendar.get(Calendar.DATE));
        toDate = getvalue(calendar.get(Calendar.YEAR)) + "-" + getvalue((calendar.get(Calendar.MONTH) + 1)) + "-" + String.valueOf(calendar.get(Calendar.DATE));
        startDateTxt.setText(getvalue(calendar.get(Calendar.DATE)) + "-" + getvalue((calendar.get(Calendar.MONTH) + 1)) + "-" + String.valueOf(calendar.get(Calendar.YEAR)));
        endDateTxt.setText(getvalue(calendar.get(Calendar.DATE)) + "-" + getvalue((calendar.get(Calendar.MONTH) + 1)) + "-" + String.valueOf(calendar.get(Calendar.YEAR)));

        // Without staff mode, the absence list loads for the intent's staffCode. In staff mode,
        // the staff list must arrive first, because its first entry replaces staffCode before
        // AbsenceListTask runs.
        if (!isUnderStaff) {
            selectMrCardView.setVisibility(View.GONE);
            task = new AbsenceListTask().execute();
        } else {
            selectMrCardView.setVisibility(View.VISIBLE);
            getUnderStaffApiData();
        }

    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so the staff request does not keep working
        // after the screen is gone.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        // Only the most recently started task is held here. cancel(false) does not interrupt the
        // work, but a cancelled AsyncTask skips onPostExecute and so never touches the destroyed
        // views.
        if (task != null) {
            task.cancel(false);
        }
        // Dismissing a still-open dialog keeps it from outliving its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Clicks are routed by comparing the view's identity with the stored widget references.
        if (view == backRel) {
            finish();
        } else if (view == startDateRel) {
            // `calendar` is only read after onCreate, so both pickers always open on today, not on
            // the date chosen before.
            dateFlag = 0;
            new DatePickerDialog(AbsenceActivity.this, AbsenceActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        } else if (view == endDateRel) {
            dateFlag = 1;
            new DatePickerDialog(AbsenceActivity.this, AbsenceActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        } else if(view == selectMrCardView){
            showMRDialog();
        } else if (view == absenceNameRel) {
            showAbsenceListDialog();
        } else if (view == submitBtn) {
            // Checks run in a fixed order, and the first failure shows its own dialog. First, type
            // "2" with 46 or more days is refused; a duration of 45 passes. Next, type "1" or "3"
            // with an end date after today is refused. Then the remarks, the balance and the
            // sick-leave attachment rule are checked.
            if (!tCode.equalsIgnoreCase("2") || totalDuration < 46) {
                if (!isFutureDateApplyForCasualLeave(toDate)) {
                    if (isFutureDateApplyForSickLeave(toDate)) {
                        Util.displayDialog(AbsenceActivity.this, "SICK LEAVE cannot be applied in advance!");
                    } else {
                        // The length test alone already rejects the empty string, so remarks need
                        // at least two characters. Spaces count toward that length.
                        if (remarksEd.getText().toString().equalsIgnoreCase("") || remarksEd.getText().toString().length() <= 1) {
                            Util.displayDialog(AbsenceActivity.this, "Remarks are mandatory!");
                        } else if (regex.matcher(remarksEd.getText().toString()).find()) {
                            Util.displayDialog(AbsenceActivity.this, "Special characters are not allowed in remarks!");
                        } else if (totalDuration > totalAllowedDays) {
                            Util.displayDialog(AbsenceActivity.this, "Not sufficient absence balance!");
                        } else if(totalDuration > 2 && tCode.equalsIgnoreCase("3") && extensionOfFile.equalsIgnoreCase("")){
                            Util.displayDialog(this, "Attachment is mandatory for SICK LEAVE with three or more days!");
                        } else {
                            task = new SubmitAbsenceRequestTask().execute();
                        }
                    }
                } else {
                    Util.displayDialog(AbsenceActivity.this, "CASUAL LEAVE cannot be applied in advance!");
                }
            } else {
                Util.displayDialog(AbsenceActivity.this, "You can apply EARNED LEAVE only 45 days before availing it! Only manager/admin can apply such leave for you.");
            }
        } else if (view == chooseFileRel) {
            // The permission is checked on every tap. After granting it, the user has to tap
            // again, because onRequestPermissionsResult only logs.
            if (checkPermission()) {
                showFileChooser();
            } else {
                requestPermission();
            }
        }

    }

    /**
     * Asks for content of any MIME type through a system chooser. The chosen Uri comes back to
     * onActivityResult under FILE_SELECT_CODE.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), FILE_SELECT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes fall straight through to super.
        if (requestCode == FILE_SELECT_CODE && resultCode == RESULT_OK) {
            // Get the Uri of the selected file
            Uri uri = data.getData();
            Log.d("ContentValues", "File Uri: " + uri.toString());
            // Get the path
            String path = FilePath.getPath(this, uri);
            // readBytes stays null in three cases: the path cannot be resolved, the path has no
            // dot, or reading throws. All three end in the "cannot be attached" dialog.
            byte[] readBytes = null;
            try {
                // Requiring a dot here means the substring taken below always has a starting
                // index.
                if (path != null && path.lastIndexOf(".") >= 0) {
                    readBytes = IOUtil.readFile(path);
                }
            } catch (IOException e) {

            }
            // The attachment state changes only when the file was read; otherwise the earlier
            // selection is kept as a whole.
            if (readBytes != null) {
                // The extension keeps its dot, so "/x/report.pdf" gives ".pdf".
                extensionOfFile = path.substring(path.lastIndexOf("."));
                File file = new File(path);
                fileExtensionTxt.setText(file.getName());
                // The size is taken from File.length on the path, separately from the bytes
                // already read, and goes into FILESIZE.
                sizeOfFile = file.length();
                fileBytes = readBytes;
            } else {
                Util.displayDialog(this, "The selected file cannot be attached.");
            }
        }

        // super is called for every result, including those this screen does not handle.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        int flag;
        // The picked date is checked before any state changes. If it lies 15 or more whole days in
        // the past, only the dialog is shown, and neither date nor the duration changes.
        if (!isSelectedDateBeforeFifteenDays(getvalue(year) + "-" + getvalue(month + 1) + "-" + getvalue(dayOfMonth))) {
            // A new start date later than the current end also moves the end to it, so the range
            // never inverts. For example, a start of 20 against an end of 10 moves the end to 20.
            if (dateFlag == 0) {
                fromDate = getvalue(year) + "-" + getvalue((month + 1)) + "-" + getvalue(dayOfMonth);
                startDateTxt.setText(getvalue(dayOfMonth) + "-" + getvalue(month + 1) + "-" + String.valueOf(year));
                flag = compareTwoDates(startDateTxt.getText().toString(), endDateTxt.getText().toString());
                if (flag == 0) {
                    toDate = getvalue(year) + "-" + getvalue((month + 1)) + "-" + getvalue(dayOfMonth);
                    endDateTxt.setText(getvalue(dayOfMonth) + "-" + getvalue(month + 1) + "-" + String.valueOf(year));
                }
            } else {
                toDate = getvalue(year) + "-" + getvalue((month + 1)) + "-" + getvalue(dayOfMonth);
                endDateTxt.setText(getvalue(dayOfMonth) + "-" + getvalue(month + 1) + "-" + String.valueOf(year));
                // An end date before the start is reported and replaced by the start date. The
                // duration is still recounted below.
                flag = compareTwoDates(startDateTxt.getText().toString(), endDateTxt.getText().toString());
                if (flag == 0) {
                    toDate = fromDate;
                    endDateTxt.setText(startDateTxt.getText().toString());
                    Util.displayDialog(AbsenceActivity.this, "End date cannot be less than start date!");
                }
            }
            // Every accepted pick, including a corrected end date, asks the server again for the
            // holidays and weekends in the range.
            task = new HolidayCountTask().execute();
        } else {
            Util.displayDialog(AbsenceActivity.this, "You need to apply leave within 15 days of availing it! Only manager/admin can apply such leave for you.");

        }

    }


    /**
     * Parses both arguments as dd-MM-yyyy and returns 0 when the first is later, 1 when it is
     * earlier, and 2 when they match. If the dates are equal but the strings differ, for example
     * "5-03-…" against "05-03-…", the result is 0. The callers here only test for 0 and pass
     * padded display texts. Both arguments must parse.
     */
    public int compareTwoDates(String fromDate, String toDate) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date startDate = null, date1 = null;
        try {
            startDate = sdf.parse(fromDate);
            date1 = sdf.parse(toDate);
        } catch (ParseException e) {

        }
        if (startDate.after(date1)) {
            return 0; // Date 1 occurs after Date 2
        } else if (startDate.before(date1)) {
            return 1;  // Date1 occurs before Date 2;
        } else {

            int result = fromDate.compareTo(toDate);
            if (result == 0) {
                return 2;   // Date1 is equal to Date 2
            } else {
                return 0;
            }
        }
    }

    /**
     * Takes the absolute gap in whole days, truncated by integer division, and returns true only
     * for a past date at least 15 days back. With today as day 20, day 5 gives 15 and true, and
     * day 6 gives 14 and false. Both strings must parse.
     */
    public boolean isSelectedDateBeforeFifteenDays(String selectedDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date selectedDateD = null, currentDateD = null;
        int diffInDays = 0;
        try {
            selectedDateD = formatter.parse(selectedDate);
            currentDateD = formatter.parse(currentDate);
            long mills = Math.abs(currentDateD.getTime() - selectedDateD.getTime());
            diffInDays = (int) (mills / (24 * 60 * 60 * 1000));

        } catch (ParseException e) {

        }
        return selectedDateD.before(currentDateD) && diffInDays >= 15;
    }

    /**
     * Today itself is not after today, so sick leave ending today passes. The method returns true
     * only when tCode is "3" and the date is strictly later.
     */
    public boolean isFutureDateApplyForSickLeave(String selectedDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date selectedDateD = null, currentDateD = null;
        try {
            selectedDateD = formatter.parse(selectedDate);
            currentDateD = formatter.parse(currentDate);
        } catch (ParseException e) {

        }
        return selectedDateD.after(currentDateD) && tCode.equalsIgnoreCase("3");
    }

    /**
     * Same test as the sick-leave check, but for tCode "1".
     */
    public boolean isFutureDateApplyForCasualLeave(String selectedDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date selectedDateD = null, currentDateD = null;
        try {
            selectedDateD = formatter.parse(selectedDate);
            currentDateD = formatter.parse(currentDate);
        } catch (ParseException e) {

        }
        return selectedDateD.after(currentDateD) && tCode.equalsIgnoreCase("1");
    }

    /**
     * The signed gap in whole days must be below 46 for a future date. A date 45 days ahead gives
     * true, and one 46 days ahead gives false.
     */
    public boolean isSelectedLeaveAdvanceEarnedLeave(String selectedDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date selectedDateD = null, currentDateD = null;
        int diffInDays = 0;
        try {
            selectedDateD = formatter.parse(selectedDate);
            currentDateD = formatter.parse(currentDate);
            long mills = selectedDateD.getTime() - currentDateD.getTime();
            diffInDays = (int) (mills / (24 * 60 * 60 * 1000));

        } catch (ParseException e) {

        }
        return selectedDateD.after(currentDateD) && diffInDays < 46;
    }


    /**
     * Lists absenceModelArrayList as AbsenceListTask last loaded it. Choosing an entry does not
     * rerun HolidayCountTask, because the day count depends only on the dates and staffCode.
     */
    public void showAbsenceListDialog() {
        final Dialog dialog = new Dialog(AbsenceActivity.this, R.style.Theme_AppCompat_Dialog_Alert);
        dialog.setContentView(R.layout.dialog_absence_list);
        dialog.setTitle("Please select absence name");
        ListView absnceListView = (ListView) dialog.findViewById(R.id.absence_listview);
        AbsenceListAdapter absenceListAdapter = new AbsenceListAdapter(getApplicationContext(), absenceModelArrayList);
        absnceListView.setAdapter(absenceListAdapter);
        absenceListAdapter.notifyDataSetChanged();
        absnceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The attachment row is shown only for types "3" and "4". Hiding it does not clear
                // a file that is already attached.
                if(absenceModelArrayList.get(i).gettCode().equalsIgnoreCase("3") || absenceModelArrayList.get(i).gettCode().equalsIgnoreCase("4")){
                    fileAttachmentRel.setVisibility(View.VISIBLE);
                }else {
                    fileAttachmentRel.setVisibility(View.GONE);
                }
                absenceShortName = absenceModelArrayList.get(i).gettNameShort();
                tCode = absenceModelArrayList.get(i).gettCode();
                absenceNameTxt.setText(absenceModelArrayList.get(i).gettName());
                // Both counts are parsed as int, and the balance may come out negative if more was
                // taken than allowed.
                totalAllowedDays = Integer.parseInt(absenceModelArrayList.get(i).getTotalAllowed()) - Integer.parseInt(absenceModelArrayList.get(i).getTaken());
                totalAllowedTxt.setText(String.valueOf(totalAllowedDays) + " Days");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Pads values up to 9 to two digits: 7 gives "07" and 12 gives "12". It is used for months,
     * days and years.
     */
    public String getvalue(int value) {
        String newMonth = "";
        if (value <= 9) {
            newMonth = "0" + String.valueOf(value);
        } else {
            newMonth = "" + String.valueOf(value);
        }
        return newMonth;
    }

    /**
     * Counts days inclusively, so a start equal to the end gives 1 and the 10th to the 12th gives
     * 3. A null argument returns 0 instead of a count.
     */
    public static int getDaysDifference(Date fromDate, Date toDate) {
        if (fromDate == null || toDate == null)
            return 0;

        return (int) ((toDate.getTime() - fromDate.getTime()) / (1000 * 60 * 60 * 24)) + 1;
    }

    /**
     * Sends the built request. On success it clears the attachment state and remarks, then reloads
     * the absence list. That reload resets the selected type to the first entry and recounts the
     * duration.
     */
    private class SubmitAbsenceRequestTask extends AsyncTask<Void, Void, Void> {
        private WSSubmitAbsenceRequest wsSubmitAbsenceRequest;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsSubmitAbsenceRequest = new WSSubmitAbsenceRequest(AbsenceActivity.this);
            // Each task overwrites the shared progressDialog field, so only the newest dialog is
            // reachable for dismissal.
            progressDialog = Util.getProgressDialog(AbsenceActivity.this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // getPostJson runs here on the worker thread and reads the current field values and
            // the remarks text.
            wsSubmitAbsenceRequest.executeWebservice(getPostJson());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsSubmitAbsenceRequest.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                fileExtensionTxt.setText("no file selected");
                fileBytes = null;
                extensionOfFile = "";
                sizeOfFile = 0;
                remarksEd.setText("");
                Toast.makeText(AbsenceActivity.this, "Leave request submitted successfully", Toast.LENGTH_LONG).show();
               task = new AbsenceListTask().execute();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // On failure, the service's own message is shown and the form is kept as it is.
                Util.displayDialog(AbsenceActivity.this, wsSubmitAbsenceRequest.getMessage());
            }
        }
    }

    /**
     * Asks WSAbsenceCount how many holidays and weekend days fall in fromDate..toDate for
     * staffCode. It then subtracts them from the inclusive day count of the displayed range.
     */
    private class HolidayCountTask extends AsyncTask<Void, Void, Void> {
        private WSAbsenceCount wsAbsenceCount;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsAbsenceCount = new WSAbsenceCount(AbsenceActivity.this);
            progressDialog = Util.getProgressDialog(AbsenceActivity.this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            wsAbsenceCount.executeWebservice(fromDate, toDate, staffCode);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsAbsenceCount.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                    Date start, end;
                    int totalDays = 0;
                    // The count uses the dd-MM-yyyy display texts, while the service gets the
                    // yyyy-MM-dd fields. onDateSet keeps the two forms on the same dates.
                    start = formatter.parse(startDateTxt.getText().toString());
                    end = formatter.parse(endDateTxt.getText().toString());

                    totalDays = getDaysDifference(start, end);
                    // For example, a range of 7 days with 2 weekend days and 1 holiday gives 4.
                    totalDuration = totalDays - (wsAbsenceCount.getHoliday() + wsAbsenceCount.getWeekend());
                    totalNumberOfDayInLeave = String.valueOf(totalDuration);
                    durationTxt.setText(String.valueOf(totalDuration) + " Days");
                } catch (ParseException e) {

                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // On failure, totalDuration and the duration text keep their previous values.
                Util.displayDialog(AbsenceActivity.this, "Please try again later.");
            }
        }
    }

    /**
     * Builds {"objLeaveDetail": {...}} and adds "objAttchmentDetail" only when a file was chosen.
     * The attachment name is the short type name plus the kept extension, for example "AB" and
     * ".pdf" give "AB.pdf". If put throws JSONException, whatever was built so far is returned.
     */
    public String getPostJson() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            JSONObject leaveJsonObject = new JSONObject();

            leaveJsonObject.put("STAFFCODE", staffCode);
            leaveJsonObject.put("LEAVECODE", tCode);
            leaveJsonObject.put("LFROMDATE", fromDate);
            leaveJsonObject.put("LTODATE", toDate);
            leaveJsonObject.put("TOTALDAYSLEAVE", totalNumberOfDayInLeave);
            // The manager code comes from the application object, not from the intent. CRTCODE
            // below repeats staffCode.
            leaveJsonObject.put("PARENTCODE", application.getMgrCode());
            leaveJsonObject.put("TREMARK", remarksEd.getText().toString());
            leaveJsonObject.put("CRTCODE", staffCode);
            if (!extensionOfFile.equalsIgnoreCase("")) {
                // Base64.DEFAULT inserts a line break every 76 output characters, and the server
                // receives the text with those breaks.
                String encodedBytes = Base64.encodeToString(fileBytes, Base64.DEFAULT);
                leaveJsonObject.put("FILENAME", absenceShortName + extensionOfFile);
                leaveJsonObject.put("FILE", encodedBytes);
                jsonObject1.put("MCODE", "");
                jsonObject1.put("SEQNO", 1);
                jsonObject1.put("FILENAME", absenceShortName + extensionOfFile);
                jsonObject1.put("FILEEXT", extensionOfFile);
                // This SQL fragment is sent as a plain string value, and the client never
                // evaluates it.
                jsonObject1.put("FILEPATH", "(select srv_url from server_path where srv_code=8)||'LeaveRequest/'");
                jsonObject1.put("FILESIZE", String.valueOf(sizeOfFile));
                jsonObject1.put("APPHOSTNAME", "Mobile");
                jsonObject1.put("APPUSERNAME", staffCode);
                jsonObject1.put("TBLNAME", "leave_detail");

                jsonObject.put("objAttchmentDetail", jsonObject1);
            } else {
                // Without an attachment, both file keys are still present but empty, and the
                // attachment object is left out.
                leaveJsonObject.put("FILENAME", "");
                leaveJsonObject.put("FILE", "");

            }
            jsonObject.put("objLeaveDetail", leaveJsonObject);
            jsonObject.toString();
        } catch (JSONException e) {

        }
        return jsonObject.toString();
    }


    /**
     * Loads the absence types for the calendar's year and the current staffCode. It selects the
     * first entry by default, then chains HolidayCountTask so the duration matches the range and
     * staff.
     */
    private class AbsenceListTask extends AsyncTask<Void, Void, Void> {
        private WSAbsenceList wsAbsenceList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsAbsenceList = new WSAbsenceList(AbsenceActivity.this);
            progressDialog = Util.getProgressDialog(AbsenceActivity.this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            wsAbsenceList.executeWebservice(String.valueOf(calendar.get(Calendar.YEAR)), staffCode);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsAbsenceList.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                absenceModelArrayList = wsAbsenceList.getAbsenceModelArrayList();
                // Index 0 is read directly, so a successful response is expected to hold at least
                // one type. The attachment row is not updated for this default pick.
                absenceNameTxt.setText(absenceModelArrayList.get(0).gettName());
                tCode = absenceModelArrayList.get(0).gettCode();
                absenceShortName = absenceModelArrayList.get(0).gettNameShort();
                totalAllowedDays = Integer.parseInt(absenceModelArrayList.get(0).getTotalAllowed()) - Integer.parseInt(absenceModelArrayList.get(0).getTaken());
                totalAllowedTxt.setText(String.valueOf(totalAllowedDays) + " Days");
                task = new HolidayCountTask().execute();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(AbsenceActivity.this, "Please try again later.");
            }
        }
    }

    /**
     * READ_EXTERNAL_STORAGE is the only permission checked before the file chooser opens.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The outcome is only logged. Neither outcome opens the chooser.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted, Now you can use local drive .");
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }


    /**
     * Fetches the staff under the logged-in user's code, using a URL assembled from two string
     * resources. It then makes the first parsed staff member the current one and starts
     * AbsenceListTask.
     */
    public void getUnderStaffApiData() {
        progressDialog = Util.getProgressDialog(AbsenceActivity.this);
        String url = getApplicationContext().getString(R.string.uri_param_get_staff_under_manager_list, application.getStaffCode());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, getApplicationContext().getString(R.string.new_url_test, url),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray results = new JSONArray(response);
                            // The loop starts at index 1, so the array's first element is never
                            // added to the list. A JSONException stops the loop but keeps the
                            // entries already added.
                            for (int i = 1; i < results.length(); i++) {
                                JSONObject jobj = results.getJSONObject(i);
                                StaffModel staffModel = new StaffModel();
                                staffModel.setStaffCode(jobj.getString("STAFFCODE"));
                                staffModel.setStaffName(jobj.getString("STAFFNAME"));
                                staffModelArrayList.add(staffModel);
                            }
                        } catch (JSONException e) {
                        }
                        // The first added staff member becomes the default selection, so at least
                        // one entry after index 0 must have parsed.
                        staffCode = staffModelArrayList.get(0).getStaffCode();
                        selectedMrTxt.setText(staffModelArrayList.get(0).getStaffName());
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        task = new AbsenceListTask().execute();

                    }
                },
                new Response.ErrorListener() {
                    // On an error the progress dialog is closed and a retry message is shown; no
                    // absence list is loaded.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Util.displayDialog(AbsenceActivity.this, "Please try again later.");
                    }
                });
        mRequestQueue.add(stringRequest);
    }

    /**
     * Shows staffModelArrayList with a search box. Picking an entry sets staffCode and its label
     * and reloads the absence data for that staff member.
     */
    private void showMRDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        final View mView = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();
        ListView mrListView = (ListView) mView.findViewById(R.id.mr_list_view);
        RelativeLayout closeDialog = (RelativeLayout) mView.findViewById(R.id.close_mr_dialog);
        final EditText searchMr = (EditText) mView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerText = (TextView) mView.findViewById(R.id.header_txt);
        headerText.setText("Select MR");
        final SelectMrAdpater selectMrAdpater = new SelectMrAdpater(getApplicationContext(), staffModelArrayList, false);
        mrListView.setAdapter(selectMrAdpater);
        selectMrAdpater.notifyDataSetChanged();
        mrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                staffCode = staffModelArrayList.get(i).getStaffCode();
                selectedMrTxt.setText(staffModelArrayList.get(i).getStaffName());
                dialog.dismiss();
                // A new staffCode changes both the balances and the holiday count, and this task
                // reloads both.
                task = new AbsenceListTask().execute();
            }
        });

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the filter before closing means the next opening starts from the full
                // list.
                selectMrAdpater.filter("");
                dialog.dismiss();
            }
        });
        searchMr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The query is lower-cased with the default locale before it reaches the adapter's
                // filter.
                String text = searchMr.getText().toString().toLowerCase(Locale.getDefault());
                selectMrAdpater.filter(text);
            }
        });
        dialog.show();
    }
}
