/*
 * Fetches the user profile for a staff code from the web service and turns the first JSON object
 * of the response into a LoginModel. Along the way it stores the password, fills the application's
 * session fields and decides whether to replace the stored login record. It compares the locally
 * stored last DCR date with the server's. When the local date is earlier, it deletes the local DCR
 * for each day in between before rewriting the login. It then resets the news and notes rows and
 * saves version preferences. isSuccess reports whether a profile was parsed, and parseResponse
 * returns null otherwise.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.LoginModel;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public class WSUserProfile {

    private final String TAG = getClass().getSimpleName();
    private Context context;
    private MankindApplication application;
    private boolean success = false;

    public WSUserProfile(Context context) {
        this.context = context;
        this.application = (MankindApplication) context.getApplicationContext();
    }

    /**
     * Builds the profile URL from the staff code, calls the service synchronously and hands the
     * raw response to parseResponse, so this must run off the main thread.
     */
    public LoginModel executeWebservice(String staffCode, String password){
        String notification_token = application.getPreferences().getString(context.getString(R.string.pref_notification_token),"");
        String response = Util.callWebservice(context.getString(R.string.new_url_test,context.getString(R.string.url_param_user_profile,staffCode)));
        return parseResponse(response, staffCode, password);
    }

    /**
     * Returns the new model only when the response is a non-empty JSON array. An empty array or a
     * JSONException returns null and leaves success unchanged.
     */
    private LoginModel parseResponse(String jsonResponse, String staffCode, String password){
        WriteLog.v(TAG, "JsonResponse : "+jsonResponse);
        try {

            JSONArray array = new JSONArray(jsonResponse);
            if (array.length() > 0) {

                DatabaseHelper helper = application.getDatabaseHelper();
                // Every field is read before any write. A missing key throws JSONException here,
                // so the method returns null without touching the database or the application
                // state.
                String STAFFNAME = array.getJSONObject(0).getString("STAFFNAME");
                String MGRCODE = array.getJSONObject(0).getString("MGRCODE");
                String HQCODE = array.getJSONObject(0).getString("HQCODE");
                String HQNAME = array.getJSONObject(0).getString("HQNAME");
                String DIVCODE = array.getJSONObject(0).getString("DIVCODE");
                String DIVNAME = array.getJSONObject(0).getString("DIVNAME");
                String DESIGCODE = array.getJSONObject(0).getString("DESIGCODE");
                String DESIGNAME = array.getJSONObject(0).getString("DESIGNAME");
                String DESIGTYPE = array.getJSONObject(0).getString("DESIGTYPE");
                String STAFFTYPE = array.getJSONObject(0).getString("STAFFTYPE");
                String ACTIVE = array.getJSONObject(0).getString("ACTIVE");
                String LASTDCR = array.getJSONObject(0).getString("LASTDCR");
                String COUNTRYCODE = array.getJSONObject(0).getString("COUNTRYCODE");
                String COUNTRYNAME = array.getJSONObject(0).getString("COUNTRYNAME");
                String DIVGROUPTYPE = array.getJSONObject(0).getString("DIVGROUPTYPE");
                String DOJ = array.getJSONObject(0).getString("DOJ");
                String WEEKOFF = array.getJSONObject(0).getString("WEEKOFF");
                // Unlike the other fields, this one is read as a boolean, so a value that is not a
                // JSON boolean or a "true"/"false" string also fails the parse.
                boolean SKIPORDER = array.getJSONObject(0).getBoolean("SKIPORDER");
                String LASTLOGIN = array.getJSONObject(0).getString("LASTLOGIN");
                String VERSION = array.getJSONObject(0).getString("VERSION");
                String REQUIRED = array.getJSONObject(0).getString("REQUIRED");
                String EMPCODE = array.getJSONObject(0).getString("EMPCODE");
                String HOLIDAYALLOWED = array.getJSONObject(0).getString("HOLIDAYALLOWED");
                String MODULECODE = array.getJSONObject(0).getString("MODULECODE");

                // The password update runs before the login-record checks below, whichever branch
                // they take.
                helper.updatePassword(staffCode, password);

                LoginModel model = new LoginModel();
                model.setStaffName(STAFFNAME);
                model.setPassword(password);
                model.setHqCode(HQCODE);
                model.setHqName(HQNAME);
                model.setCompDivCode(DIVCODE);
                model.setCompDivName(DIVNAME);
                model.setDesigCode(DESIGCODE);
                model.setDesigName(DESIGNAME);
                model.setStaffType(STAFFTYPE);
                // The model and every inserted login row hard-code active as "1" instead of using
                // the ACTIVE value read above.
                model.setActive("1");
                model.setLastDcrDate(LASTDCR);
                model.setCountryCode(COUNTRYCODE);
                model.setCountryName(COUNTRYNAME);
                model.setNews1("");
                model.setNews2("");
                model.setNews3("");
                model.setNews4("");
                model.setNews5("");
                model.setDoj(DOJ);
                model.setWeekOff(WEEKOFF);
                model.setHolidayAllowed(HOLIDAYALLOWED);
                model.setSkipOrder(SKIPORDER);
                model.setModuleCode(MODULECODE);
                model.setLastLogin(LASTLOGIN);
                model.setNote1("");
                model.setNote2("");
                model.setNote3("");
                model.setNote4("");
                model.setFromStationCode("");
                model.setFromStationName("");
                model.setmCount(0);
                model.setQuestionNo("");
                model.setFileUrl("");
                model.setIsPriorityShow("");
                model.setCurrentVersion(VERSION);
                model.setDivGroupType(DIVGROUPTYPE);

                // These session fields are set on the application in every successful parse, even
                // when the stored login record is kept as it is.
                application.setStaffCode(staffCode);
                application.setStaffName(STAFFNAME);
                application.setMgrCode(MGRCODE);
                application.setMCount(0);
                application.setStaffType(STAFFTYPE);
                application.setQuestionNo("");
                application.setQuestionImage("");
                application.setDesigType(DESIGTYPE);
                application.setDivGroupType(DIVGROUPTYPE);
                application.setCountryCode(COUNTRYCODE);
                application.setEmpCode(EMPCODE);

                // When no login row exists, it is rebuilt from the server profile.
                boolean isLoginExists = helper.isLoginUserExists(staffCode);
                if (!isLoginExists) {
                    helper.deleteLogin(staffCode);
                    helper.insertLoginInfo(staffCode, password, STAFFNAME, HQCODE, HQNAME, DIVCODE, DIVNAME,
                            DESIGCODE, DESIGNAME, STAFFTYPE, "1", LASTDCR, COUNTRYCODE, COUNTRYNAME, DOJ, WEEKOFF,
                            HOLIDAYALLOWED, SKIPORDER, MODULECODE, LASTLOGIN, "", "", "", "", "", DIVGROUPTYPE);
                    application.setLoginModel(model);
                } else {

                    // An existing row with a blank local last DCR date is also treated as stale
                    // and fully replaced.
                    String dcr_date_loc = helper.getLastDcrDate(staffCode);
                    if(TextUtils.isEmpty(dcr_date_loc.trim())) {
                        helper.deleteLogin(staffCode);
                        helper.insertLoginInfo(staffCode, password, STAFFNAME, HQCODE, HQNAME, DIVCODE, DIVNAME,
                                DESIGCODE, DESIGNAME, STAFFTYPE, "1", LASTDCR, COUNTRYCODE, COUNTRYNAME, DOJ, WEEKOFF,
                                HOLIDAYALLOWED, SKIPORDER, MODULECODE, LASTLOGIN, "", "", "", "", "", DIVGROUPTYPE);
                        application.setLoginModel(model);
                    }else {

                        // Both dates are parsed with the same English dd-MMM-yyyy pattern, so the
                        // local and server strings must use that format. A ParseException jumps to
                        // the catch below and leaves the login record as it is.
                        SimpleDateFormat simpleDateFormat_local = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                        SimpleDateFormat simpleDateFormat_server = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

                        Date date_local ;
                        Date date_server ;
                        try {
                            date_local = simpleDateFormat_local.parse(dcr_date_loc);
                            date_server = simpleDateFormat_server.parse(LASTDCR);

                            if(!TextUtils.isEmpty(dcr_date_loc)){

                                //delete local data of the days before the server's last DCR date and update login info
                                if (date_local.before(date_server)){
                                    // The millisecond gap is converted to whole days, with any
                                    // part-day dropped. For example, a local date three days
                                    // before the server date gives daysdiff 3.
                                    long dayCount = date_server.getTime() - date_local.getTime();
                                    int daysdiff = (int) TimeUnit.MILLISECONDS.toDays(dayCount);

                                    // With daysdiff 3, i runs 0, 1 and 2: the local date and the
                                    // two days after it are cleared, but not the server's last DCR
                                    // date itself.
                                    for (int i = 0; i < daysdiff; i++) {

                                        Calendar calendar = Calendar.getInstance(Locale.getDefault());
                                        calendar.setTime(date_local);
                                        calendar.add(Calendar.DATE, i);
                                        // The date key is rebuilt as a two-digit day, an
                                        // upper-case English short month and a four-digit year,
                                        // matching the dd-MMM-yyyy pattern parsed above. Day 7
                                        // becomes "07".
                                        String dd = calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0"+calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH)+"";
                                        String mm = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH).toUpperCase();
                                        String yyyy = calendar.get(Calendar.YEAR)+"";


                                        String back_date = dd+"-"+mm+"-"+yyyy;
                                        // The staff work code recorded for that date selects which
                                        // DCR entry deleteBackDateData removes.
                                        String staff_workcode = helper.getStaffWorkCode(back_date);

                                        deleteBackDateData(helper, staff_workcode, back_date);

                                    }

                                    helper.deleteLogin(staffCode);
                                    helper.insertLoginInfo(staffCode, password, STAFFNAME, HQCODE, HQNAME, DIVCODE, DIVNAME,
                                            DESIGCODE, DESIGNAME, STAFFTYPE, "1", LASTDCR, COUNTRYCODE, COUNTRYNAME, DOJ, WEEKOFF,
                                            HOLIDAYALLOWED, SKIPORDER, MODULECODE, LASTLOGIN, "", "", "", "", "", DIVGROUPTYPE);
                                    application.setLoginModel(model);
                                }else {

                                    // When the local DCR date is not earlier than the server's,
                                    // the stored login row and the current login model are kept.
                                    application.setLoginModel(application.getLoginModel());

                                }

                            }else {
                                helper.deleteLogin(staffCode);
                                helper.insertLoginInfo(staffCode, password, STAFFNAME, HQCODE, HQNAME, DIVCODE, DIVNAME,
                                        DESIGCODE, DESIGNAME, STAFFTYPE, "1", LASTDCR, COUNTRYCODE, COUNTRYNAME, DOJ, WEEKOFF,
                                        HOLIDAYALLOWED, SKIPORDER, MODULECODE, LASTLOGIN, "", "", "", "", "", DIVGROUPTYPE);
                                application.setLoginModel(model);
                            }

                        } catch (Exception  e) {
                            // A date-parse failure is only logged; the news, notes and preference
                            // resets below still run, and success is still set to true.
                            e.printStackTrace();
                        }
                    }
                }

                // News and notes are cleared and refilled with five and four empty rows for this
                // staff code, matching the empty News1..5 and Note1..4 values on the model.
                helper.deleteNews();
                helper.deleteStaffHeirarchy();

                helper.insertNews(staffCode, "");
                helper.insertNews(staffCode, "");
                helper.insertNews(staffCode, "");
                helper.insertNews(staffCode, "");
                helper.insertNews(staffCode, "");
                helper.deleteNotes();
                helper.insertNote(staffCode, "");
                helper.insertNote(staffCode, "");
                helper.insertNote(staffCode, "");
                helper.insertNote(staffCode, "");

                // Each preference is written with commit, which saves synchronously; the app URL
                // is reset to an empty string.
                application.getPreferences().edit().putString(context.getString(R.string.pref_current_version), VERSION).commit();
                application.getPreferences().edit().putString(context.getString(R.string.pref_is_required), REQUIRED).commit();
                application.getPreferences().edit().putString(context.getString(R.string.pref_appurl), "").commit();

                // Once set, success stays true for this instance, because nothing resets it on a
                // later call.
                success = true;
                return model;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes the current DCR stored under this work code and upper-cased date string.
     */
    private void deleteBackDateData(DatabaseHelper helper, String staff_workcode, String back_date) {

        helper.deleteCurrentDcr(staff_workcode, back_date.toUpperCase(),false);

    }

    /**
     * Reports whether the last parse reached the end of a non-empty profile response.
     */
    public boolean isSuccess() {
        return success;
    }
}
