/*
 * Shows the current staff member's campaign doctors and opens MankindCampaignActivity for a new or
 * existing one. A background task fetches the list through WSGetCampaignList with the staff code
 * and, on success, sets the list and its adapter. The floating button starts the editor with an
 * empty TCODE. Tapping a row starts it with that doctor's TCODE and stored details as extras.
 */
package com.talnevo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnevo.adapter.CampaignDoctorAdapter;
import com.talnevo.db.DbUtils;
import com.talnevo.model.CampaignDoctorModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSGetCampaignList;

import java.util.ArrayList;

public class CampaignDoctorListActivity extends Activity {
    FloatingActionButton floatingActionButton;
    MankindApplication application;
    /**
     * Assigned only when the fetch succeeds; the row click handler indexes it by position.
     */
    ArrayList<CampaignDoctorModel> campaignDoctorModelArrayList;
    ListView listView;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_campaign_doctors);
        application = (MankindApplication) getApplicationContext();
        listView = (ListView) findViewById(R.id.campaign_doctor_list);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.add_new_doctor);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MankindCampaignActivity.class);
                // An empty TCODE tells the editor that no existing record is being opened.
                intent.putExtra("TCODE", "");
                startActivity(intent);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only after a successful fetch has assigned this list, so the lookup
                // has a list to index.
                CampaignDoctorModel campaignDoctorModel = campaignDoctorModelArrayList.get(position);
                Intent intent = new Intent(getApplicationContext(), MankindCampaignActivity.class);
                intent.putExtra("TCODE", campaignDoctorModel.getTcode());
                intent.putExtra(DbUtils.PARTYNAME, campaignDoctorModel.getDoctorName());
                intent.putExtra("DEGREE", campaignDoctorModel.getDegree());
                intent.putExtra("ENROLMENTNUMBER", campaignDoctorModel.getEnrolmentNumber());
                intent.putExtra("ADDRESS", campaignDoctorModel.getAddress());
                intent.putExtra("REGISTRATIONNUMBER", campaignDoctorModel.getMedicalRegisterNumber());
                intent.putExtra("CITY", campaignDoctorModel.getCity());
                intent.putExtra("STATE", campaignDoctorModel.getState());
                intent.putExtra("EMAIL", campaignDoctorModel.getEmail());
                intent.putExtra("PINCODE", campaignDoctorModel.getPincode());
                intent.putExtra("MOBILE", campaignDoctorModel.getMobile());
                startActivity(intent);
            }
        });
        // Started last, after both listeners are attached, so the list can fill only once the
        // click handling is in place.
        new GetDoctorlistTask().execute();
    }


    /**
     * Runs the web call off the main thread; onPreExecute and onPostExecute run on the UI thread,
     * where the dialog and list views are touched.
     */
    private class GetDoctorlistTask extends AsyncTask<Void, Void, Void> {

        private WSGetCampaignList wsGetCampaignList;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsGetCampaignList = new WSGetCampaignList(CampaignDoctorListActivity.this);
            // Stored in the activity field so onPostExecute can dismiss it on either outcome.
            progressDialog = Util.getProgressDialog(CampaignDoctorListActivity.this);

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Blocks this background thread until the call finishes; success and data are read
            // afterwards from the same service object.
            wsGetCampaignList.executeWebservice(application.getStaffCode());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The progress dialog is dismissed in both branches, so a failed fetch does not leave
            // it on screen. On failure the list keeps no adapter and the row list stays
            // unassigned.
            if (wsGetCampaignList.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                campaignDoctorModelArrayList = wsGetCampaignList.getCampaignDoctorModelArrayList();
                // The adapter gets the list from a second getter call; row clicks index
                // campaignDoctorModelArrayList, so the two must hold the same rows in the same
                // order.
                CampaignDoctorAdapter campaignDoctorAdapter = new CampaignDoctorAdapter(getApplicationContext(), wsGetCampaignList.getCampaignDoctorModelArrayList());
                listView.setAdapter(campaignDoctorAdapter);
                campaignDoctorAdapter.notifyDataSetChanged();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(CampaignDoctorListActivity.this, "Please try again later.");
            }
        }
    }
}
