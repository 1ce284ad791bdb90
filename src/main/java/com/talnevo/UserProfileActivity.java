/*
 * Shows the logged-in staff member's profile from the application-wide login model and sends each
 * tapped row to an editing, leave or approval screen. onCreate binds the views, makes this
 * activity the one click listener for every row, hides the approval and under-staff leave rows for
 * the "MR" designation, and then fills the name and contact fields. onClick tells the tapped row
 * apart by reference. Logout is refused while the database helper still reports a staff work code.
 * Otherwise it clears the login state, several preferences and local tables, then opens the login
 * screen.
 */
package com.talnevo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevo.util.Util;

/*
 * profile activity
 * */
public class UserProfileActivity extends Activity implements View.OnClickListener{

    /**
     * Shared application object that supplies the login model, staff code, designation type,
     * preferences and database helper used throughout this screen.
     */
    private MankindApplication application;

    /**
     * Rows that act as buttons; onClick matches the tapped view against these fields by reference,
     * not by id.
     */
    private RelativeLayout
            backBtn, updateAddressRel, updateBankAccountRel, updateEmailRel,updatePhoneRel,
            changeNameRel,logOutProfileRel, leaveApplyRel , leaveApplyForUnderStaffRel, approveLeaveRel,
            approveLeaveAdminRel;
    private TextView employeeNameTxt, emailTxt, phoneTxt, bankAccountTxt, addressTxt;
    /**
     * Divider lines that are hidden together with the leave rows they separate, so no stray line
     * stays behind when the rows are gone.
     */
    private View viewLineAdminAprroveLeave,viewLineApproveLeave,leaveApplyForStaffView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, or each findViewById returns null.
        setContentView(R.layout.activity_user_profile);
        application=(MankindApplication)getApplicationContext();
        backBtn=findViewById(R.id.back_button_profile);
        updateAddressRel=findViewById(R.id.edit_address_profile);
        updateBankAccountRel=findViewById(R.id.edit_bank_account_profile);
        updateEmailRel=findViewById(R.id.edit_email_profile);
        updatePhoneRel=findViewById(R.id.edit_phone_profile);
        changeNameRel=findViewById(R.id.edit_name_profile);
        leaveApplyRel=findViewById(R.id.leave_apply_rel);
        leaveApplyForUnderStaffRel=findViewById(R.id.leave_apply_for_under_staff_rel);
        approveLeaveRel=findViewById(R.id.approve_leave_rel);
        approveLeaveAdminRel=findViewById(R.id.approve_leave_admin_rel);
        logOutProfileRel=findViewById(R.id.logout_profile);
        employeeNameTxt=findViewById(R.id.employee_name_profile);
        emailTxt=findViewById(R.id.employee_email_profile);
        phoneTxt=findViewById(R.id.employee_phone_profile);
        bankAccountTxt=findViewById(R.id.employee_bank_profile);
        addressTxt=findViewById(R.id.employee_address_profile);
        viewLineApproveLeave=findViewById(R.id.approve_leave_view_line);
        viewLineAdminAprroveLeave=findViewById(R.id.admin_approve_leave_view_line);
        leaveApplyForStaffView=findViewById(R.id.view_leave_apply_for_staff);

        // All rows share this activity as their listener, so adding a row means adding both a
        // setOnClickListener call and a branch in onClick.
        backBtn.setOnClickListener(this);
        updatePhoneRel.setOnClickListener(this);
        updateEmailRel.setOnClickListener(this);
        updateBankAccountRel.setOnClickListener(this);
        updateAddressRel.setOnClickListener(this);
        changeNameRel.setOnClickListener(this);
        leaveApplyRel.setOnClickListener(this);
        approveLeaveRel.setOnClickListener(this);
        approveLeaveAdminRel.setOnClickListener(this);
        logOutProfileRel.setOnClickListener(this);
        leaveApplyForUnderStaffRel.setOnClickListener(this);

        // Designation "MR" is matched case-insensitively. For any other designation the approve
        // and under-staff rows are made visible, while the admin-approve row keeps whatever
        // visibility the layout gives it.
        if (!application.getDesigType().equalsIgnoreCase("MR")){
            approveLeaveRel.setVisibility(View.VISIBLE);
            leaveApplyForUnderStaffRel.setVisibility(View.VISIBLE);
            leaveApplyForStaffView.setVisibility(View.VISIBLE);
        } else {
            approveLeaveAdminRel.setVisibility(View.GONE);
            approveLeaveRel.setVisibility(View.GONE);
            viewLineAdminAprroveLeave.setVisibility(View.GONE);
            viewLineApproveLeave.setVisibility(View.GONE);
            leaveApplyForUnderStaffRel.setVisibility(View.GONE);
            leaveApplyForStaffView.setVisibility(View.GONE);
        }

        // Example: staff name "A Kumar" with staff code "123" shows as "A Kumar (123)".
        employeeNameTxt.setText(application.getLoginModel().getStaffName() +" ("+application.getStaffCode()+")");
        setUserProfile();
    }

    /**
     * Reads the current login model on each call, so the fields show whatever it holds at that
     * moment; the bank account text is not filled here.
     */
    public void setUserProfile(){
        emailTxt.setText(application.getLoginModel().getEmail());
        phoneTxt.setText(application.getLoginModel().getPhone());
        addressTxt.setText(application.getLoginModel().getAddress());
    }

    @Override
    public void onClick(View v) {
        // Reference comparison works because each field holds the exact view instance that was
        // registered as a click source.
        if (v==backBtn){
            finish();
        }else if(v==updateBankAccountRel){
            startActivity(new Intent(getApplicationContext(),BankAccountActivity.class));
        }else if(updateEmailRel==v) {
            startActivity(new Intent(getApplicationContext(),UpdateEmailActivity.class));
        }else if(updatePhoneRel==v) {
            startActivity(new Intent(getApplicationContext(),UpdatePhoneActivity.class));
        }else if(changeNameRel==v) {
            startActivity(new Intent(getApplicationContext(), UpdatePersonalDetailActivity.class));
        }else if(v==leaveApplyRel) {
            // Applying for oneself and for under-staff both pass the user's own staff code; only
            // the boolean Staff extra tells AbsenceActivity which mode to use.
            Intent i = new Intent(getApplicationContext(), AbsenceActivity.class);
            i.putExtra("StaffCode", application.getStaffCode());
            i.putExtra("Staff", false);
            startActivity(i);
        }else if (v==leaveApplyForUnderStaffRel){
            Intent i = new Intent(getApplicationContext(), AbsenceActivity.class);
            i.putExtra("StaffCode", application.getStaffCode());
            i.putExtra("Staff", true);
            startActivity(i);
        }else if(v==approveLeaveRel){
            // The same list screen opens in two modes, told apart by the integer Admin extra: 0
            // here, 1 for the admin row.
            Intent i = new Intent(getApplicationContext(), ListOfApproveLeavesActivity.class);
            i.putExtra("Admin", 0);
            startActivity(i);
        }else if(v==approveLeaveAdminRel){
            Intent i = new Intent(getApplicationContext(), ListOfApproveLeavesActivity.class);
            i.putExtra("Admin", 1);
            startActivity(i);
        }else if(v==logOutProfileRel){
            // A non-empty staff work code means offline DCR data is still stored, so logout is
            // blocked until the user syncs or deletes it.
            if (!TextUtils.isEmpty(application.getDatabaseHelper().getStaffWorkCode())){
                Util.displayDialog(this, "You have to either Sync or Delete your offline DCR before Logout");
            } else {
                application.setIsRelogin(true);
                // This local variable shadows the field but is cast from the same application
                // context, so both refer to one object.
                MankindApplication application = (MankindApplication) getApplicationContext();
                application.setLoginModel(null);
                // The staff code is reset to "0" rather than cleared, so later reads of it still
                // get a non-null string.
                application.setStaffCode("0");
                // Each preference edit is committed synchronously, which resets the route-skip
                // flag and the HQ-meeting station code, name, overnight count and origin flag
                // before the next login.
                application.getPreferences().edit().putBoolean(application.getString(R.string.pref_skip_define_route), false).commit();
                application.getPreferences().edit().putString(application.getString(R.string.pref_hqmeeting_station_code), "").commit();
                application.getPreferences().edit().putString(application.getString(R.string.pref_hqmeeting_station_name), "").commit();
                application.getPreferences().edit().putInt(application.getString(R.string.pref_hqmeeting_station_overnight), 0).commit();
                application.getPreferences().edit().putBoolean(application.getString(R.string.pref_from_hqmeeting), false).commit();
                application.getPreferences().edit().putInt(application.getString(R.string.pref_hqmeeting_station_overnight), 0).commit();
                // The stored current date is removed with apply, which writes in the background
                // instead of blocking like the commits above.
                application.getPreferences().edit().remove(getString(R.string.pref_current_date)).apply();
                // Clears the locally cached master and stock tables so the next user starts
                // without this user's data.
                application.getDatabaseHelper().deleteChemist();
                application.getDatabaseHelper().deleteTerritoryMasterData();
                application.getDatabaseHelper().deletePartyMaster();
                application.getDatabaseHelper().deleteStaffWorkStockData();
                application.getDatabaseHelper().deleteSFASettingsStaff();
                application.getDatabaseHelper().deleteDuplicateItem();
                // Finishing after starting the login screen takes the profile off the back stack,
                // so Back does not return to a logged-out profile.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        }
    }
}
