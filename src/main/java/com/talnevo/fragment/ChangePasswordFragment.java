/*
 * Lets a signed-in user change their password and then sends them back to the login screen. A tap
 * on submit checks the three fields against the stored login password and the format rules, checks
 * for a network connection, and then starts ChangePasswordTask. The task calls the web service off
 * the main thread. On success it clears the in-memory login and several route and HQ meeting
 * preferences, then opens LoginActivity.
 */
package com.talnevo.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talnevo.LoginActivity;
import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSChangePassword;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener {
	
	private MankindApplication application;
	
	// widgets
	private EditText edCurrentPassword;
	private EditText edNewPassword;
	private EditText edConfirmPassword;
	private ImageButton imgBtnSubmit;
	
	private View inflatedView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 	Bundle savedInstanceState) {
		Util.setHeader(getActivity(), View.GONE, View.VISIBLE, "DCR >> Change Password");
		// inflatedView must be assigned before initComponents runs, because every widget lookup
		// there goes through it.
		inflatedView = inflater.inflate(R.layout.fragment_change_password, container, false);
		initComponents();
		return inflatedView;
	}
	
	private void initComponents() {
		// The application object holds the login model that isValidNewPassword compares against,
		// and the preferences that the task resets on success.
		application = (MankindApplication) getActivity().getApplicationContext();
		edCurrentPassword = (EditText) inflatedView.findViewById(R.id.fragment_change_password_ed_current_password);
		edNewPassword = (EditText) inflatedView.findViewById(R.id.fragment_change_password_ed_new_password);
		edConfirmPassword = (EditText) inflatedView.findViewById(R.id.fragment_change_password_ed_confirm_password);
		imgBtnSubmit = (ImageButton) inflatedView.findViewById(R.id.fragment_change_password_imgbtn_save_next);
		imgBtnSubmit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v == imgBtnSubmit) {
			if(isValidNewPassword()) {
				if(Util.isInternetAvailable(getActivity())) {
					// A new task object is created on each tap, because an AsyncTask instance can
					// be executed only once.
					new ChangePasswordTask().execute();
				}
				else
					Util.displayDialog(getActivity(), getString(R.string.internet_connection_not_found));
			}
		}
	}
	
	private boolean isValidNewPassword() {
		// The checks run in order, and the first one that fails shows its own dialog and returns
		// false, so the user sees one message per tap.
		if(edCurrentPassword.getText().toString().trim().length() == 0) {
			Util.displayDialog(getActivity(), "Enter current password.");
			return false;
		}
		else if(!edCurrentPassword.getText().toString().trim().equals(application.getLoginModel().getPassword().trim())) {
			Util.displayDialog(getActivity(), "Current password does not match.");
			return false;
		}
		else if(edNewPassword.getText().toString().trim().length() < 6) {
			Util.displayDialog(getActivity(), "Password should be between 6 To 20 Character.");
			return false;
		}
		else{
			// The two lookaheads require at least one digit and one letter, and matches() requires
			// the whole string to be ASCII letters and digits. For example, "pass12" passes,
			// "passwd" fails for lack of a digit, and "pass 12" fails because of the space.
			Pattern patt = Pattern.compile("(?=.*[0-9])(?=.*[a-zA-Z])[a-zA-Z0-9]*",Pattern.DOTALL);
			Matcher newPassMatcher = patt.matcher(edNewPassword.getText().toString().trim());
			Matcher confirmPassMatcher = patt.matcher(edConfirmPassword.getText().toString().trim());
			// The confirm field must also fit the format, so a confirm entry such as "abc" gets
			// the format message rather than the mismatch message.
			if(newPassMatcher.matches() && confirmPassMatcher.matches()){
				if(!edNewPassword.getText().toString().trim().equals(edConfirmPassword.getText().toString().trim())) {
					Util.displayDialog(getActivity(), "New Password and Confirm Password does not match.");
					return false;
				}
				else
					return true;		
			}
			else{
				Util.displayDialog(getActivity(), "One Letter and One numeric is mandatory.");
				return false;
			}
		}
	}
	
	private class ChangePasswordTask extends AsyncTask<Void, Void, Void> {
		
		private WSChangePassword wsChangePassword;
		private ProgressDialog progressDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsChangePassword = new WSChangePassword(getActivity());
			progressDialog = Util.getProgressDialog(getActivity());
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The confirm value is sent, and validation has already made it equal to the new
			// password.
			wsChangePassword.executeWebservice(edConfirmPassword.getText().toString().trim());
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed only if it is still showing.
			if(progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			// On success the session is reset: the login model becomes null and the staff code
			// "0", and each preference edit is committed synchronously before navigation.
			if(wsChangePassword.isSuccess()) {
				application.setLoginModel(null);
				application.setStaffCode("0");
				application.getPreferences().edit().putBoolean(application.getString(R.string.pref_skip_define_route), false).commit();
				application.getPreferences().edit().putString(application.getString(R.string.pref_hqmeeting_station_code), "").commit();
				application.getPreferences().edit().putString(application.getString(R.string.pref_hqmeeting_station_name), "").commit();
				application.getPreferences().edit().putInt(application.getString(R.string.pref_hqmeeting_station_overnight), 0).commit();
				application.getPreferences().edit().putBoolean(application.getString(R.string.pref_from_hqmeeting), false).commit();
				application.getPreferences().edit().putInt(application.getString(R.string.pref_hqmeeting_station_overnight), 0).commit();
				Toast.makeText(getActivity(), "Password changed successfully.", Toast.LENGTH_SHORT).show();
				Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
				startActivity(loginIntent);
				// Finishing the current activity keeps the back button from returning to this
				// screen after the new login screen opens.
				getActivity().finish();
			}
			else
				Util.displayDialog(getActivity(), "Something went wrong. Please try again later.");
		}
	}
}
