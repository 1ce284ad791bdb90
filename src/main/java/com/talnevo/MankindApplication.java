/*
 * Process-wide holder: it keeps a static reference to itself, opens the app's DatabaseHelper, and
 * wraps a private SharedPreferences file in typed getters and setters for session and selection
 * values. Every setter writes with commit, which is synchronous on the calling thread, so the next
 * getter sees the value. Defaults differ by key: the staff, manager and employee codes fall back
 * to "0", other strings to "" or null, ints to 0, and isRelogin to true. The login model, the
 * approve-expense list, the JSON array and firstTimeEnter live only in memory and are lost when
 * the process ends.
 */
package com.talnevo;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.DailyExpenseModel;
import com.talnevo.model.LoginModel;

import java.util.ArrayList;

import org.json.JSONArray;

public class MankindApplication extends Application {
    private LoginModel loginModel;
    private SharedPreferences preferences;
    private DatabaseHelper databaseHelper;
    private ArrayList<DailyExpenseModel> arrListDailyApproveExpense;
    public JSONArray jsonArray;
    /**
     * Memory-only flag that starts as an empty string and is never persisted.
     */
    private String firstTimeEnter="";
    /**
     * Assigned in onCreate; getInstance returns null until then.
     */
    private static MankindApplication instance;

    public String getFirstTimeEnter() {
        return firstTimeEnter;
    }

    public void setFirstTimeEnter(String firstTimeEnter) {
        this.firstTimeEnter = firstTimeEnter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The file name comes from the app_name string resource, so changing that string leaves
        // previously saved values behind in the old file.
        preferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        // A failure here is only printed. If the constructor throws, databaseHelper stays null and
        // getLoginModel would then throw NullPointerException.
        try {
            databaseHelper = new DatabaseHelper(this);
            databaseHelper.openDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MankindApplication getInstance() {
        return instance;
    }

    public DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Key comes from a string resource rather than a literal, so getStaffCode must use the same
     * resource.
     */
    public void setStaffCode(final String staffCode) {
        preferences.edit().putString(getString(R.string.pref_staff_code), staffCode).commit();
    }

    public String getStaffCode() {
        return preferences.getString(getString(R.string.pref_staff_code), "0");
    }

    public void setMCount(int count) {
        preferences.edit().putInt("mCount", count).commit();
    }

    public int getMCount() {
        return preferences.getInt("mCount", 0);
    }

    public void setStaffType(String staffType) {
        preferences.edit().putString("StaffType", staffType).commit();
    }

    public String getStaffType() {
        // Returns null when nothing is stored, so callers must check before using the value.
        return preferences.getString("StaffType", null);
    }

    public void setDesigType(String desigType) {
        preferences.edit().putString("DesigType", desigType).commit();
    }

    public String getDesigType() {
        return preferences.getString("DesigType", null);
    }

    public void setLoginModel(LoginModel loginModel) {
        this.loginModel = loginModel;
    }

    public LoginModel getLoginModel() {
        // Loaded lazily from the database on first use and cached afterwards; setLoginModel(null)
        // forces a reload on the next call.
        if (loginModel == null) {
            loginModel = databaseHelper.getLoginModel();
        }

        return loginModel;
    }

    public ArrayList<DailyExpenseModel> getArrListDailyApproveExpense() {
        // Created on first access and then the same list is returned every time, so every caller
        // shares and mutates one instance.
        if (arrListDailyApproveExpense == null) {
            arrListDailyApproveExpense = new ArrayList<>();
        }
        return arrListDailyApproveExpense;
    }

    public void setTpDelete(boolean isTpDelete) {
        preferences.edit().putBoolean("Tp_Delete", isTpDelete).commit();
    }

    public boolean getTpDelete() {
        return preferences.getBoolean("Tp_Delete", false);
    }

    public void setQuestionNo(String Qno) {
        preferences.edit().putString("QNO", Qno).commit();
    }

    public String getQuestionNo() {
        return preferences.getString("QNO", null);
    }

    public void setQuestionImage(String image) {
        preferences.edit().putString("QImage", image).commit();
    }

    public String getQuestionImage() {
        return preferences.getString("QImage", null);
    }

    public void setTpMonthValue(int Month) {
        preferences.edit().putInt("TpMonth", Month).commit();
    }

    public int getTpMonthValue() {
        return preferences.getInt("TpMonth", 0);
    }

    public void setTpYearValue(int Year) {
        preferences.edit().putInt("TpYear", Year).commit();
    }

    public int getTpYearValue() {
        return preferences.getInt("TpYear", 0);
    }

    public void setIsDirectManager(boolean isDirect) {
        preferences.edit().putBoolean("IsDirect", isDirect).commit();
    }

    public boolean isDirectManager() {
        return preferences.getBoolean("IsDirect", false);
    }

    public void setIsApplyForPriority(boolean isApplyForPriority) {
        preferences.edit().putBoolean("isApplyForPriority", isApplyForPriority).commit();
    }

    public boolean isApplyForPriority() {
        return preferences.getBoolean("isApplyForPriority", false);
    }

    public int getPositionOfTpDate() {
        return preferences.getInt("Position", 0);
    }

    public void setPositionOfTpDate(int position) {
        preferences.edit().putInt("Position", position).commit();
    }

    public String getTpLock() {
        return preferences.getString("TpLock", "");
    }

    public void setTpLock(String tpLock) {
        preferences.edit().putString("TpLock", tpLock).commit();
    }

    public String getSelectedDate() {
        return preferences.getString("Date", "");
    }

    /**
     * Pairs with getSelectedDate through the key "Date".
     */
    public void setSelected(String date) {
        preferences.edit().putString("Date", date).commit();
    }

    public String getMonthlyDcrData() {
        return preferences.getString("monthlyDcrData", "");
    }

    public void setMonthlyDcrData(String monthlyDcrData) {
        preferences.edit().putString("monthlyDcrData", monthlyDcrData).commit();
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public int getActivityTypeCode() {
        // Key "ActivityTypeCodee" is used as spelled in both methods; changing it in one place
        // would lose stored values.
        return preferences.getInt("ActivityTypeCodee", 0);
    }

    public void setActivityTypeCode(int activityTypeCode) {
        preferences.edit().putInt("ActivityTypeCodee", activityTypeCode).commit();
    }

    public String getActivityCode() {
        return preferences.getString("ActivityCode", "");
    }

    public void setActivityCode(String ActivityCode) {
        preferences.edit().putString("ActivityCode", ActivityCode).commit();
    }

    public void setMonthTP(String monthTp) {
        preferences.edit().putString("TP", monthTp).commit();
    }

    public String getMonthTp() {
        return preferences.getString("TP", "");
    }

    /**
     * Launched from the application context, which needs NEW_TASK; combined with CLEAR_TASK, any
     * existing task is cleared so DcrMonthWiseDcrActivity becomes its only activity.
     */
    public void startActivity() {
        Intent i = new Intent(getApplicationContext(), DcrMonthWiseDcrActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    public int getTransitValue() {
        return preferences.getInt("Transit", 0);
    }

    /**
     * Pairs with getTransitValue through the key "Transit".
     */
    public void setTrasitValue(int transitValue) {
        preferences.edit().putInt("Transit", transitValue).commit();
    }

    public void setMonth(String month) {
        preferences.edit().putString("month", month).commit();
    }
    public String getMonth() {
        return preferences.getString("month", "");
    }



    public void setDivGroupType(String divGroupType) {
        preferences.edit().putString("DivGroupType", divGroupType).commit();
    }

    public String getDivGroupType() {
        return preferences.getString("DivGroupType", null);
    }


    public String getPreviousDate() {
        return preferences.getString("PDate", "");
    }

    public void setPreviousDate(String PreviousDate) {
        preferences.edit().putString("PDate", PreviousDate).commit();
    }

    public String getCountryCode() {
        return preferences.getString("CountryCode", "");
    }

    public void setCountryCode(String CountryCode) {
        preferences.edit().putString("CountryCode", CountryCode).commit();
    }

    public String getFromStationCode() {
        return preferences.getString("FromStationCode", "");
    }

    public void setFromStationCode(String FromStationCode) {
        preferences.edit().putString("FromStationCode", FromStationCode).commit();
    }

    public String getFromStationName() {
        return preferences.getString("FromStationName", "");
    }

    public void setFromStationName(String FromStationName) {
        preferences.edit().putString("FromStationName", FromStationName).commit();
    }

    public int getTotalOfflineDcr() {
        return preferences.getInt("OfflineDcr", 0);
    }

    public void setTotalOfflineDcr(int count) {
        preferences.edit().putInt("OfflineDcr", count).commit();
    }

    public void setIsRelogin(boolean isRelogin) {
        preferences.edit().putBoolean("IsRelogin", isRelogin).commit();
    }

    public boolean isRelogin() {
        // Defaults to true, so before anything is stored the app is treated as needing a relogin.
        return preferences.getBoolean("IsRelogin", true);
    }

    public void setMgrCode(final String mgrCode) {
        preferences.edit().putString(getString(R.string.pref_mgr_code), mgrCode).commit();
    }

    public String getMgrCode() {
        // Falls back to "0", like the staff and employee codes, when no manager code is saved.
        return preferences.getString(getString(R.string.pref_mgr_code), "0");
    }

    public void setEmpCode(final String empCode) {
        preferences.edit().putString(getString(R.string.pref_emp_code), empCode).commit();
    }

    public String getEmpCode() {
        return preferences.getString(getString(R.string.pref_emp_code), "0");
    }

    public void setStaffName(final String staffName) {
        preferences.edit().putString(getString(R.string.pref_staff_name), staffName).commit();
    }

    public String getStaffName() {
        return preferences.getString(getString(R.string.pref_staff_name), "");
    }

    public void setidToken(String idToken) {
        preferences.edit().putString("idtoken", idToken).commit();
    }

    public String getIdToken() {
        return preferences.getString("idtoken", "");
    }
}
