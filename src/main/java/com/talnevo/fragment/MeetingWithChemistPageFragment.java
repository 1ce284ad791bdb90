package com.talnevo.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.ChemistModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSChemist;

import java.util.ArrayList;

/**
 * The Class MeetingWithChemistPageFragment displays the meeting with chemist page.
 */
public class MeetingWithChemistPageFragment extends Fragment implements View.OnClickListener {
    private View inflatedView;
    private ArrayList<ChemistModel> arrListChemistData;
    private TextView txtSelectChemist;
    private View touchView;
    private MankindApplication application;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        inflatedView = inflater.inflate(R.layout.row_meeting_with_chemist,
                container, false);
        initComponents();
        return inflatedView;
    }

    /**
     * Initializes the components of meeting with chemist.
     */
    private void initComponents() {
        application = (MankindApplication) getActivity()
                .getApplicationContext();
        txtSelectChemist = (TextView) inflatedView.findViewById(R.id.row_meeting_with_chemist_txt_select_chemist);
        touchView = inflatedView.findViewById(R.id.touchView);
        txtSelectChemist.setOnClickListener(this);
        arrListChemistData = new ArrayList<>();
        // The overlay hides itself on the first touch. Returning true consumes the event, so that
        // touch does not reach the views beneath.
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchView.setVisibility(View.GONE);
                return true;
            }
        });
        fillChemistData();
    }

    /**
     * Prepares the chemist data.
     */
    private void fillChemistData() {
        // Local chemist data refills the list from the database. A web fetch runs only when there
        // is no local data and the internet is available.
        if (application.getDatabaseHelper().isChemistDataExists()) {
            arrListChemistData.clear();
            arrListChemistData.addAll(application.getDatabaseHelper().getChemistData(application.getPreferences().getString(getString(R.string.pref_staff_work_code), "")));
        } else {
            if (Util.isInternetAvailable(getActivity())) {
                new MeetingWithChemistTask().execute();
            } else {
                arrListChemistData.clear();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Asynchronous task which fetches the chemist list.
     */
    private class MeetingWithChemistTask extends
            AsyncTask<Void, Void, ArrayList<ChemistModel>> {

        private ProgressDialog progressDialog;
        private WSChemist wsChemist;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = Util.getProgressDialog(getActivity());
            wsChemist = new WSChemist(getActivity());
        }

        @Override
        protected ArrayList<ChemistModel> doInBackground(Void... params) {
            return wsChemist.executeWebservice(null);
        }

        @Override
        protected void onPostExecute(ArrayList<ChemistModel> result) {
            super.onPostExecute(result);

            // The dialog is dismissed only if it was created and is still showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The fetched result replaces the whole list rather than adding to it. A failed fetch
            // (null) leaves the list as it was.
            if (result != null) {
                arrListChemistData.clear();
                arrListChemistData.addAll(result);
            }
        }
    }
}
