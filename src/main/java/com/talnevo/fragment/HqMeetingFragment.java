/*
 * Lets the user pick a meeting station for the HQ meeting step, then either save it or refresh
 * everything when it is the home HQ. Stations come from the database, filtered by the text in the
 * on-screen box. Get List fills the list and preselects its first real station. Tapping the
 * station label opens a dialog whose search box narrows the same list through the adapter's
 * filter, and a tap there sets the station. Both paths set the station code and the home flag,
 * which the checkbox follows. Submit checks that the label no longer shows the prompt, then calls
 * Util.updateAll for the home station, or else stores the choice in preferences and opens
 * DefineRouteFragment.
 */
package com.talnevo.fragment;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.StayStationAdapter;
import com.talnevo.model.StayStationModel;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;

import java.util.ArrayList;

/**
 * HqMeetingFragment displays the HQ meeting screen.
 */
public class HqMeetingFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View inflatedView;
    private Button btnGetList;
    private Button btnSubmit;
    private Button btnClose;
    private EditText edFilterStation;
    private TextView txtMeetingStation;
    private ImageButton imgBtnPrevious;
    private CheckBox chkBoxReturnToHome;
    /**
     * Full-screen list dialog built once in initComponents; the list, search box and Close button
     * live in it, so they are found through the dialog rather than through inflatedView.
     */
    private Dialog dialog;
    private MankindApplication application;
    /**
     * Set in onItemClick or after Get List, when the chosen station code equals the login HQ code; it makes
     * submit run Util.updateAll instead of storing meeting preferences.
     */
    private boolean isHomeStation = false;
    /**
     * Stored with the choice on submit: 0 when Return to home is checked, 1 otherwise.
     */
    private int overnight = 0;
    /**
     * Filled from a tap in the list dialog or from the station shown after Get List; picking the
     * prompt row sets it to "0".
     */
    private String meetingStationCode = "";

    private ListView lstViewFullData;
    private EditText edSearchHq;
    /**
     * Replaced by a new instance on every fillHqMeetingData call; the search watcher and
     * onItemClick read this field, so they always use the newest adapter.
     */
    private StayStationAdapter adapter;
    private ArrayList<StayStationModel> arrListHqMasterData;
    /**
     * True from a Get List tap until Close is tapped; fillHqMeetingData uses it to choose between
     * preselecting the first real station and showing the prompt.
     */
    private boolean isGetListClicked = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflatedView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hqmeeting, null);
        Util.setHeader(getActivity(), 8, 0, "DCR >> HQ Meeting");
        initComponents();
        return inflatedView;
    }

    /**
     * Initializes the component of HQ Meeting screen.
     */
    private void initComponents() {
        application = (MankindApplication) getActivity().getApplicationContext();
        edFilterStation = (EditText) inflatedView.findViewById(R.id.fragment_hqmeeting_ed_filter_station);
        txtMeetingStation = (TextView) inflatedView.findViewById(R.id.fragment_hqmeeting_txt_station);
        btnGetList = (Button) inflatedView.findViewById(R.id.fragment_hqmeeting_btn_getlist);
        btnSubmit = (Button) inflatedView.findViewById(R.id.fragment_hqmeeting_btn_submit);
        chkBoxReturnToHome = (CheckBox) inflatedView.findViewById(R.id.fragment_hqmeeting_chkbox_return_to_home);
        imgBtnPrevious = (ImageButton) inflatedView.findViewById(R.id.fragment_hqmeeting_imgbtn_previous);

        dialog = new Dialog(getActivity(), R.style.Theme_Total_Transparent);
        dialog.setContentView(R.layout.dialog_full_view_hqmeeting);

        lstViewFullData = (ListView) dialog.findViewById(R.id.fragment_hqmeeting_lstview_full_data);
        btnClose = (Button) dialog.findViewById(R.id.fragment_hqmeeting_btn_close);
        edSearchHq = (EditText) dialog.findViewById(R.id.fragment_hqmeeting_ed_search);

        // Every edit in the dialog's search box refilters the adapter, including the reset done
        // just before the dialog is shown.
        edSearchHq.addTextChangedListener(new CustomAutoCompleteTextChangedListener());

        arrListHqMasterData = new ArrayList<>();

        txtMeetingStation.setOnClickListener(this);
        btnGetList.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        imgBtnPrevious.setOnClickListener(this);
        lstViewFullData.setOnItemClickListener(this);

        // fillHqMeetingData creates the adapter, so it must run before the filter call below,
        // which would otherwise hit a null adapter; isGetListClicked is still false here, so the
        // label shows the prompt.
        fillHqMeetingData();
        adapter.getFilter().filter("");
    }

    /**
     * Performs the save operation and starts the next fragment.
     */
    private void saveAndNext() {
        // For the home HQ nothing is written to preferences and no fragment is started from this
        // method; Util.updateAll is the whole submit.
        if (isHomeStation) {
            Util.updateAll(application, getActivity());
        } else {
            SharedPreferences.Editor edit = application.getPreferences().edit();
            edit.putBoolean(getString(R.string.pref_from_hqmeeting), true);
            edit.putString(getString(R.string.pref_hqmeeting_station_code), meetingStationCode.trim());
            edit.putString(getString(R.string.pref_hqmeeting_station_name), txtMeetingStation.getText().toString().trim());

            if (chkBoxReturnToHome.isChecked()) {
                edit.putBoolean(getString(R.string.pref_hqmeeting_return_to_home), true);
                overnight = 0;
            } else {
                edit.putBoolean(getString(R.string.pref_hqmeeting_return_to_home), false);
                overnight = 1;
            }

            edit.putInt(getString(R.string.pref_hqmeeting_station_overnight), overnight);
            // commit writes synchronously, so the values are saved before DefineRouteFragment is
            // started.
            edit.commit();

            Util.startFragment(new DefineRouteFragment(), getActivity()
                    .getSupportFragmentManager(), "HqMeetingFragment");
        }
    }

    /**
     * Prepares HQ master list and sets the adapter.
     */
    private void fillHqMeetingData() {
        // The master list object is reused, so it is cleared first to keep earlier results from
        // piling up.
        arrListHqMasterData.clear();

        // The trimmed text of the filter box goes into the database query, so the station list
        // depends on what was typed before Get List.
        arrListHqMasterData.addAll(application.getDatabaseHelper().getStayStations(edFilterStation.getText().toString().trim()));
        StayStationModel model = new StayStationModel();
        model.setStationName(getString(R.string.header_select_meeting_station));
        model.setStationCode("0");
        // A prompt row with code "0" always sits at index 0, so real stations start at index 1; a
        // query returning stations A and B gives [prompt, A, B].
        arrListHqMasterData.add(0, model);

        adapter = new StayStationAdapter(getActivity(), arrListHqMasterData);
        lstViewFullData.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (arrListHqMasterData.size() > 0) {
            // Only a Get List tap sets this flag, so the first fill from initComponents shows the
            // prompt.
            if (isGetListClicked) {
                // With [prompt, A, B] the label shows A and A's code is kept; with just [prompt]
                // the label shows the prompt, while the stored code and home flag keep their
                // earlier values.
                if (arrListHqMasterData.size() > 1) {
                    txtMeetingStation.setText(arrListHqMasterData.get(1).getStationName());
                    meetingStationCode = arrListHqMasterData.get(1).getStationCode();
                    // Exact, case-sensitive match against the login HQ code; a match forces Return
                    // to home on and locks it, a mismatch only unlocks the checkbox and leaves its
                    // checked state alone.
                    isHomeStation = application.getLoginModel().getHqCode().equals(meetingStationCode);
                    if (isHomeStation) {
                        chkBoxReturnToHome.setChecked(true);
                    }
                    chkBoxReturnToHome.setEnabled(!isHomeStation);
                } else {
                    txtMeetingStation.setText(arrListHqMasterData.get(0).getStationName());
                }
            } else {
                txtMeetingStation.setText(arrListHqMasterData.get(0).getStationName());
            }
        } else {
            txtMeetingStation.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnGetList) {
            isGetListClicked = true;
            fillHqMeetingData();
        } else if (v == btnSubmit) {
            if (isValidSelection()) {
                saveAndNext();
            } else {
                Util.displayDialog(getActivity(), "Please select meeting station.");
            }
        } else if (v == imgBtnPrevious) {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        } else if (v == btnClose) {
            // Clears the Get List flag and hides the dialog without changing the chosen station.
            isGetListClicked = false;
            dialog.dismiss();
        } else if (v == txtMeetingStation) {
            // Clearing the search text fires the watcher, which refilters with empty input before
            // the dialog appears.
            edSearchHq.setText("");
            dialog.show();
        }
    }

    /**
     * Verifies the selection of meeting station.
     *
     * @return {@code true} if items has been selected properly. Returns {@code false} otherwise.
     */
    private boolean isValidSelection() {
        // Validity is judged by the label text, not the code: after trimming and ignoring case,
        // anything but the prompt passes, so a station picked from the list passes and the prompt
        // row fails.
        return !txtMeetingStation.getText().toString().trim().equalsIgnoreCase(
                getString(R.string.header_select_meeting_station).trim());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When the adapter's filtered list is empty the position is read from the master list;
        // otherwise it indexes the filtered rows the dialog shows.
        if (adapter.getArrListFilteredStayStation().size() == 0) {
            txtMeetingStation.setText(arrListHqMasterData.get(position).getStationName());
            meetingStationCode = arrListHqMasterData.get(position).getStationCode();
        } else {
            txtMeetingStation.setText(adapter.getArrListFilteredStayStation().get(position).getStationName());
            meetingStationCode = adapter.getArrListFilteredStayStation().get(position).getStationCode();
        }
        // Same home rule as after Get List: a match locks Return to home on, a mismatch unlocks it
        // but keeps its checked state.
        if (application.getLoginModel().getHqCode().equals(meetingStationCode)) {
            isHomeStation = true;
            chkBoxReturnToHome.setChecked(true);
            chkBoxReturnToHome.setEnabled(false);
        } else {
            isHomeStation = false;
            chkBoxReturnToHome.setEnabled(true);
        }
        dialog.dismiss();
    }

    /**
     * Listener which listens auto complete text value change event and filters the data in
     * auto complete text.
     */
    private class CustomAutoCompleteTextChangedListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence userInput, int start, int before, int count) {

            WriteLog.v("TAG", "onTextChanged : " + userInput.toString());
            // Each keystroke reruns the adapter's filter with the whole current text; Android's
            // Filter does the work off the UI thread and publishes the rows afterwards.
            adapter.getFilter().filter(userInput);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
