/*
 * Confirmation screen after a DCR entry is saved or synced. The sync preference picks the message
 * and button text. Both the button and the back key clear the whole back stack and open
 * DashboardFragment. Only the button also marks the staff work code complete in the database.
 */
package com.talnevo.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.util.Util;

public class EntryAddedFragment extends Fragment implements View.OnClickListener {

	//VARIABLES
	private DatabaseHelper		databaseHelper;
	private MankindApplication	application;
	/**
	 * Read from preferences during init, defaulting to the empty string, and passed to
	 * updateComplete when the button is pressed.
	 */
	private String				staffWorkCode						= "";
	
	//COMPONENTS
	private View				inflatedView;
	private Button				btnGoToHomePage;
	private TextView			txtEntryAddedMessage;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Util.setHeader(getActivity(), 8, 0, "DCR >> Entry Added");
		
		inflatedView		= inflater.inflate(R.layout.fragment_entry_added, container, false);
		initComponents();
		return inflatedView;
	}
	
	private void initComponents() {
		btnGoToHomePage		= (Button) 		inflatedView.findViewById(R.id.fragment_entry_added_btn_goto_home_page);
		btnGoToHomePage.setOnClickListener(this);
		
		application			= (MankindApplication) getActivity().getApplicationContext();
		databaseHelper		= application.getDatabaseHelper();
		
		staffWorkCode		= application.getPreferences().getString(getString(R.string.pref_staff_work_code), "");
		txtEntryAddedMessage = (TextView) inflatedView.findViewById(R.id.fragment_entry_added_txt_title);
		
		// When the sync flag is set, the sync success text and an OK label are shown. Otherwise
		// the entry-added text, with the staff name filled in, is shown with a go-home label.
		boolean isSyncDcr	= application.getPreferences().getBoolean(getString(R.string.pref_is_sync_dcr), false);
		if(isSyncDcr) {
			txtEntryAddedMessage.setText(getString(R.string.dcr_sync_success_message));
			btnGoToHomePage.setText(getString(R.string.btn_ok));
		}
		else {
			txtEntryAddedMessage.setText(getString(R.string.entry_added_message, application.getLoginModel().getStaffName()));
			btnGoToHomePage.setText(getString(R.string.btn_go_to_home_page));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Back navigates exactly like the button, but without calling updateComplete.
		getView().setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
	            if( keyCode == KeyEvent.KEYCODE_BACK )
	            {
	            	// Act once per press, on the up event; the down event is only consumed.
	            	if( event.getAction() != KeyEvent.ACTION_UP )
	            		return true;
	            	
	            	FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
	            	
	            	try {
						if(fragmentManager.getBackStackEntryCount() > 0) {
							// Popping inclusively from the first entry empties the whole back
							// stack. executePendingTransactions applies this at once, so the
							// dashboard is started on an empty stack.
							fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
							fragmentManager.executePendingTransactions();
						}
					}
	            	catch (Exception e) {
						e.printStackTrace();
					}
	            	
	            	Fragment fragment	= new DashboardFragment();
					Util.startFragment(fragment, fragmentManager, null);
	            	
					return true;
	            }
	            else
	                return false;
	        }
	    });
	}
	
	@Override
	public void onClick(View v) {

		if(v == btnGoToHomePage) {
			
			// Runs before navigation, so the completion is recorded even if the fragment change
			// fails.
			databaseHelper.updateComplete(staffWorkCode);
			
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			
			try {
				if(fragmentManager.getBackStackEntryCount() > 0) {
					fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
					fragmentManager.executePendingTransactions();
				}
			}
	       	catch (Exception e) {
				e.printStackTrace();
			}
			
			Fragment fragment	= new DashboardFragment();
			Util.startFragment(fragment, fragmentManager, null);
		}
	}
}
