/*
 * Lets the user choose the reason for changing the tour plan for the current staff work code, and
 * then moves on in the DCR flow. Reasons are loaded from the local database into a list inside a
 * pop-up dialog. Tapping the reason text opens the dialog, and tapping a row copies that reason
 * back into the text. Submit stores the reason through two database updates, then opens
 * HqMeetingFragment, runs Util.updateAll, or opens DefineRouteFragment, depending on stored
 * preferences.
 */
package com.talnevo.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.ChangeTpReasonAdapter;
import com.talnevo.model.ChangeTpReasonModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

public class ChangeTpReasonFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private MankindApplication application;

	private ChangeTpReasonAdapter adapter;

	private ArrayList<ChangeTpReasonModel> arrListChangeTpReason;

	private TextView txtSelectTpReason;
	private Button btnClose;
	private Button btnSubmit;
	private Dialog dialog;
	private ListView lstViewFullData;
	/**
	 * This key is read from preferences in initComponents and is used for both reading and
	 * updating the stored reason; it is empty if the preference is absent.
	 */
	private String staffWorkCode = "";
	private View inflatedView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflatedView = inflater.inflate(R.layout.fragment_change_tp, container, false);
		Util.setHeader(getActivity(), View.GONE, View.VISIBLE, "DCR >> Change TP Reason");
		initComponents(inflatedView);
		return inflatedView;
	}

	private void initComponents(View view) {
		application = (MankindApplication) getActivity().getApplicationContext();
		btnSubmit = (Button) view.findViewById(R.id.fragment_change_tp_btn_submit);
		txtSelectTpReason = (TextView) view.findViewById(R.id.fragment_change_tp_txt_tp_reason);
		// The selection dialog is built once per view creation and is then only shown and
		// dismissed.
		dialog = new Dialog(getActivity(), R.style.Theme_Total_Transparent);
		dialog.setContentView(R.layout.dialog_full_data);
		lstViewFullData = (ListView) dialog.findViewById(R.id.dialog_full_data_listview_full_data);
		btnClose = (Button) dialog.findViewById(R.id.dialog_full_data_btn_close);
		btnSubmit.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		txtSelectTpReason.setOnClickListener(this);
		lstViewFullData.setOnItemClickListener(this);

		staffWorkCode = application.getPreferences().getString(getString(R.string.pref_staff_work_code), "");
		arrListChangeTpReason = new ArrayList<ChangeTpReasonModel>();
		adapter = new ChangeTpReasonAdapter(getActivity(), arrListChangeTpReason);
		lstViewFullData.setAdapter(adapter);
		// The reasons are added after the adapter is created, so notifyDataSetChanged is needed to
		// refresh the list.
		arrListChangeTpReason.addAll(application.getDatabaseHelper().getChangeTpReasonData());
		adapter.notifyDataSetChanged();
		// A reason already stored for this work code takes priority over the default first row.
		String tpReason = application.getDatabaseHelper().getDcrTpReason(staffWorkCode).trim();
		if (tpReason.length() == 0) {
			// When nothing is stored, the first reason row is shown if the reason table has any
			// rows.
			if (!arrListChangeTpReason.isEmpty())
				txtSelectTpReason.setText(arrListChangeTpReason.get(0).getReason());
		} else {
			txtSelectTpReason.setText(tpReason);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnSubmit) {
			// This text is treated as the unselected placeholder and is compared
			// case-insensitively after trimming; any other text counts as a chosen reason.
			if (!txtSelectTpReason.getText().toString().trim().equalsIgnoreCase("--- Select T. P. Reason ---")) {
				application.getDatabaseHelper().updateDcrChangeTpReason(staffWorkCode,
						txtSelectTpReason.getText().toString().trim());
				saveData();
				// An activity type code of 7 leads to the HQ meeting screen. A missing preference
				// reads as 0 and falls through to the next checks.
				if (application.getPreferences().getInt(getString(R.string.pref_act_type_code), 0) == 7) 
					Util.startFragment(new HqMeetingFragment(), getActivity().getSupportFragmentManager(),
							"ChangeTpReasonFragment");
				else if(application.getPreferences().getBoolean(getString(R.string.pref_skip_define_route), false)){
					Util.updateAll(application, getActivity());}
				else
					Util.startFragment(new DefineRouteFragment(), getActivity().getSupportFragmentManager(),
							"ChangeTpReasonFragment");
			} else {
				Util.displayDialog(getActivity(), "Please select T. P. Reason.");
			}
		} else if (v == txtSelectTpReason) {
			dialog.show();
		} else if (v == btnClose) {
			dialog.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position is used directly as an index into arrListChangeTpReason, in the
		// order the reasons were loaded from the database.
		txtSelectTpReason.setText(arrListChangeTpReason.get(position).getReason());
		dialog.dismiss();
	}
	
	private void saveData(){
		
		application.getDatabaseHelper()
		.updateChangeTPReason(staffWorkCode,
				txtSelectTpReason.getText().toString()
						.trim());
	}
}
