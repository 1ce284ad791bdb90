/*
 * Shows contacts grouped by division in an expandable list, with at most one division expanded at
 * a time. With a network connection, ContactUsTask fetches the contacts from the web service;
 * without one, they come from the local database. Either way, the flat list in arrListContactUs
 * goes through parseTheContacts. That method fills nameOfDivisions and listOfContactDivisionwise,
 * the two collections passed to the adapter's constructor.
 */
package com.talnevo.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.talnevo.MainActivity;
import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.ExpandableListAdapterForContact;
import com.talnevo.model.ContactUsModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSContactUs;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactUsFragment extends Fragment implements View.OnClickListener {

	private MankindApplication application;

	private ExpandableListAdapterForContact adapter;

	private ArrayList<ContactUsModel> arrListContactUs;
	/**
	 * Holds the group currently being filled while parseTheContacts walks the flat list.
	 */
	ArrayList<ContactUsModel> listOfContacts;
	private ArrayList<String> nameOfDivisions = new ArrayList<String>();
	HashMap<String, ArrayList<ContactUsModel>> listOfContactDivisionwise = new HashMap<>();
	private ImageButton imgBtnPrevious;
	private ExpandableListView contactUsExpandListl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Util.setHeader(getActivity(), View.GONE, View.VISIBLE, "DCR >> Contact Us");
		View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
		application = (MankindApplication) getActivity().getApplicationContext();
		arrListContactUs = new ArrayList<ContactUsModel>();
		imgBtnPrevious = (ImageButton) view.findViewById(R.id.fragment_contact_us_imgbtn_previous);
		contactUsExpandListl = (ExpandableListView) view.findViewById(R.id.fragment_contact_us_lstview_contact_us);
		adapter = new ExpandableListAdapterForContact(getActivity(), listOfContactDivisionwise, nameOfDivisions);
		contactUsExpandListl.setAdapter(adapter);
		// keep only one division expanded at a time
		contactUsExpandListl.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			// A value of -1 means no group has been expanded yet. For example, expanding group 0
			// and then group 2 collapses group 0.
			int previousGroup = -1;

			@Override
			public void onGroupExpand(int groupPosition) {
				if (previousGroup != -1 && groupPosition != previousGroup) {
					contactUsExpandListl.collapseGroup(previousGroup);
				}
				previousGroup = groupPosition;
			}
		});

		getContacts();
		imgBtnPrevious.setOnClickListener(this);
		return view;
	}

	private void getContacts() {
		// The source is chosen once when the view is created. Online, the grouping happens later
		// in onPostExecute; offline, it happens immediately from the database rows.
		if (Util.isInternetAvailable(getActivity())) {
			new ContactUsTask().execute();
		} else {
			arrListContactUs.addAll(application.getDatabaseHelper().getContacts());
			parseTheContacts();
		}
	}

	private class ContactUsTask extends AsyncTask<Void, Void, ArrayList<ContactUsModel>> {

		private WSContactUs wsContactUs;
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsContactUs = new WSContactUs(getActivity());
			progressDialog = Util.getProgressDialog(getActivity());
		}

		@Override
		protected ArrayList<ContactUsModel> doInBackground(Void... params) {
			// The web service call runs here, off the main thread, and its list is handed to
			// onPostExecute.
			return wsContactUs.executeWebservice();
		}

		@Override
		protected void onPostExecute(ArrayList<ContactUsModel> result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			// The list is cleared before the fetched contacts are added, so the result replaces
			// any earlier rows.
			arrListContactUs.clear();
			arrListContactUs.addAll(result);
			parseTheContacts();
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		if (v == imgBtnPrevious) {
			((MainActivity) getActivity()).backToDashboard(ContactUsFragment.this);
		}
	}

	// groups consecutive contacts of the same division
	public void parseTheContacts() {
		// alreadyDone holds the division of the current group and is compared case-insensitively,
		// so adjacent contacts marked "North" and "north" share one group keyed by the first
		// spelling. For example, divisions A, A, B give nameOfDivisions [A, B], with two contacts
		// under A and one under B.
		String alreadyDone = "";
		for (int i = 0; i < arrListContactUs.size(); i++) {

			if (!alreadyDone.equalsIgnoreCase(arrListContactUs.get(i).getDivision())) {
				alreadyDone = arrListContactUs.get(i).getDivision();
				nameOfDivisions.add(arrListContactUs.get(i).getDivision());
				listOfContacts = new ArrayList<>();
				listOfContacts.add(arrListContactUs.get(i));

				listOfContactDivisionwise.put(alreadyDone, listOfContacts);
			} else {
				// The group list is already stored in the map by reference, so appending to it
				// here needs no second put.
				listOfContacts.add(arrListContactUs.get(i));
			}
		}
	}

}
