/*
 * Runs the signed-in home screen. It has a navigation drawer whose positions open fragments,
 * activities or dialogs, plus a toolbar whose notification and profile icons open pop-over panels;
 * a DashboardFragment fills the container at start. On create it fills the profile header from the
 * application's login model. With network it runs GurukulMessageTask, which in a morning hour
 * window and for country code "1" chains to GetDailyDecStatus. A failed status check, or no
 * network at start within hours 5 to 9, opens the daily-declaration dialogs, which end in
 * SubmitDailyDec. All AsyncTasks share the task and progressDialog fields, which onDestroy cancels
 * and dismisses. Other paths handle logout, birthday and anniversary reminders read from the local
 * database, and a Retrofit call whose totals fill a summary dialog.
 */
package com.talnevo;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talnevo.ExceptionHandler.TopExceptionHandler;
import com.talnevo.adapter.ReminderAdapter;
import com.talnevo.common.MankindTextView;
import com.talnevo.db.DbUtils;
import com.talnevo.fragment.ChangePasswordFragment;
import com.talnevo.fragment.ChangeTpReasonFragment;
import com.talnevo.fragment.ContactUsFragment;
import com.talnevo.fragment.DashboardFragment;
import com.talnevo.fragment.DcrCalendarFragment;
import com.talnevo.fragment.DefineRouteFragment;
import com.talnevo.fragment.ReturnGiftFragment;
import com.talnevo.fragment.SettingsFragment;
import com.talnevo.fragment.TourProgramCheckFragment;
import com.talnevo.interfaces.ApiInterface;
import com.talnevo.model.AchiePotModel;
import com.talnevo.model.LoginModel;
import com.talnevo.model.PartyModel;
import com.talnevo.model.PremiumCounterSingleton;
import com.talnevo.model.Premiumcounter;
import com.talnevo.model.ProductDetailModel;
import com.talnevo.service.DeleteDatabaseService;
import com.talnevo.util.RetrofitClient;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;
import com.talnevo.webservice.WSGetDailyDecStatus;
import com.talnevo.webservice.WSGurukulMessage;
import com.talnevo.webservice.WSPostDailyDeclarationData;
import com.talnevo.webservice.WSProductsDetail;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks, View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    /**
     * The application object, cast from getApplicationContext, carries the login model, staff
     * code, preferences and database helper that nearly every method here reads;
     * onNavigationDrawerItemSelected fetches it again if it is null.
     */
    private MankindApplication application;
    /**
     * Drawer fragment found in the layout by id; onCreate binds it to the DrawerLayout and
     * onCreateOptionsMenu asks it whether the drawer is open.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Action bar title; it starts as the activity title, is replaced by onSectionAttached for
     * sections 1 to 3, and is applied in restoreActionBar.
     */
    private CharSequence mTitle;
    /**
     * Anchor view for the division popup menu opened from drawer position 11.
     */
    RelativeLayout containerFram;
    private LinearLayout linearNotification, linearProfile, updateAppVersion;
    private ImageView imgViewNotification, imgViewInformation, imgViewProfile, imgViewHeaderLogo, imgViewChatBot, updateBtnImg;
    private MankindTextView currentVersion;
    private RelativeLayout relCloseMenu,visualAdRel;
    /**
     * Container for the notification and profile panels; onClick shows it with a fade-in and
     * hideMenu hides it.
     */
    private FrameLayout frameLayoutMenu;
    private TextView txtPersonalNotification, txtReminder, txtChangePassword, txtLogout, txtDesignationName, txtStation, txtStaffCode,
            txtLastDcrDate;
    private TextView txtHeader;
    /**
     * Set once in onCreate; month is zero-based as Calendar returns it, so it indexes strArrMonths
     * directly, with index 0 giving "JAN".
     */
    private int month = 0, currentYear = 0, currentDay = 0;
    /**
     * Shared by every AsyncTask here: each onPreExecute replaces it, so only the most recent
     * dialog is the one later dismissed, and the one onDestroy closes.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the AsyncTask started last; starting another overwrites the reference, so onDestroy
     * can cancel only that one.
     */
    private AsyncTask<?, ?, ?> task;
    private boolean isTpDelete;
    /**
     * Today's date as dd-MMM-yyyy, built in onCreate; for example day 5 with month index 2 gives
     * "05-MAR-" followed by the four-digit year. getBeatName compares it with the TPDATE of each
     * plan entry.
     */
    private String todayDate = "";
    /**
     * Back-date declaration state, set by the date picker in displayBackDateDeclarationDialog and
     * written into every later declaration JSON from this activity instance, since nothing in this
     * class resets it.
     */
    private boolean isBackDel = false;
    private String backDateDacalationDate = "";
    /**
     * Captured when the activity object is built, not at each use, so GurukulMessageTask's hour
     * window and the back-date picker's default date both come from that moment.
     */
    final Calendar calendar = Calendar.getInstance();
    String[] strArrMonths = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    TextView selectDateTxt;
    /**
     * Filled from the local database when drawer position 8 is chosen; its size decides between
     * opening the catalog at once and downloading it first.
     */
    public ArrayList<ProductDetailModel> listOfProduct;
    /**
     * Display strings for the premium-counter dialog, produced from the two double totals below by
     * String.valueOf, so a total of 550 becomes "550.0".
     */
    String achievement = "";
    String potential = "";
    /**
     * Running totals that getAchievementData adds to; they start at zero and are never reset, so a
     * second response in the same activity adds on top of the first.
     */
    double potentialData = 0.00;
    double achievementData = 0.00;
    /**
     * Shared holder that receives the raw achievement list before the totals are computed.
     */
    private PremiumCounterSingleton premiumCounterSingleton = PremiumCounterSingleton.getInstance();


    /**
     * Builds the screen in a fixed order: content view, crash handler, date fields, toolbar and
     * drawer, the dashboard fragment, view lookups and listeners, the profile header, then the
     * network-dependent startup work. Views must be looked up before listeners are attached to
     * them, and the login model is read only after the application field is assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_2);

        // Installed as the default handler for every thread right after the layout is set, so
        // later failures during startup or in background tasks reach TopExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new TopExceptionHandler(MainActivity.this));

        application = (MankindApplication) getApplicationContext();

        Calendar calendar = Calendar.getInstance();
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        currentYear = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        // getvalue pads the day to two digits, and the month name is taken from strArrMonths by
        // its zero-based index.
        todayDate = getvalue(currentDay) + "-" + strArrMonths[month] + "-" + currentYear;

        // On day 2 of each month, the TP-delete flag that deleteDatabaseAfterDueDate sets is
        // cleared; on every other day the stored value is left as it is.
        if (currentDay == 2) {
            application.setTpDelete(false);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);

        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(
                R.id.navigation_drawer);
        mTitle = getTitle();

        // Set up the drawer.
        DrawerLayout layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // setUp must run before the drawer is used; it receives the same id that the fragment was
        // looked up by.
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, layout);
        // The dashboard goes into the container without a back stack entry, so it is the base
        // screen that onBackPressed and backToDashboard rebuild.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new DashboardFragment()).commit();

        txtStaffCode = (TextView) findViewById(R.id.activity_main_2_txt_code);
        txtStation = (TextView) findViewById(R.id.activity_main_2_txt_place);
        txtDesignationName = (TextView) findViewById(R.id.activity_main_2_txt_name);
        txtLastDcrDate = (TextView) findViewById(R.id.activity_main_2_txt_last_dcr_date);
        txtChangePassword = (TextView) findViewById(R.id.activity_main_2_txt_change_password);
        txtLogout = (TextView) findViewById(R.id.activity_main_2_txt_logout);

        txtHeader = (TextView) findViewById(R.id.custom_actionbar_txt_header);
        txtPersonalNotification = (TextView) findViewById(R.id.activity_main_2_txt_personal_notification);
        txtReminder = (TextView) findViewById(R.id.activity_main_2_txt_reminder);

        linearNotification = (LinearLayout) findViewById(R.id.activity_main_2_linear_notification);
        linearProfile = (LinearLayout) findViewById(R.id.activity_main_2_linear_profile);
        imgViewNotification = (ImageView) findViewById(R.id.custom_actionbar_imgview_notification);
        imgViewInformation = (ImageView) findViewById(R.id.custom_actionbar_imgview_information);
        imgViewProfile = (ImageView) findViewById(R.id.custom_actionbar_imgview_profile);
        imgViewHeaderLogo = (ImageView) findViewById(R.id.custom_actionbar_imgview_logo);
        imgViewChatBot = (ImageView) findViewById(R.id.chat_boat);
        updateAppVersion = (LinearLayout) findViewById(R.id.update_app_version);
        updateBtnImg = (ImageView) findViewById(R.id.update_btn);
        currentVersion = (MankindTextView) findViewById(R.id.activity_main_2_txt_update_version);
        currentVersion.setText(this.getResources().getString(R.string.version));

        relCloseMenu = (RelativeLayout) findViewById(R.id.activity_main_2_rel_close_menu);
        frameLayoutMenu = (FrameLayout) findViewById(R.id.activity_main_2_menu);
        containerFram = findViewById(R.id.for_popup);
        visualAdRel = findViewById(R.id.visualAdRel);

        getWindow().setBackgroundDrawableResource(R.drawable.bg_app);

        // Setting Listener
        relCloseMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });
        // The activity handles clicks for all these views in onClick, which tells them apart by
        // reference; only the close overlay has its own listener.
        frameLayoutMenu.setOnClickListener(this);
        imgViewNotification.setOnClickListener(this);
        imgViewChatBot.setOnClickListener(this);
        imgViewProfile.setOnClickListener(this);
        txtChangePassword.setOnClickListener(this);
        txtLogout.setOnClickListener(this);
        txtPersonalNotification.setOnClickListener(this);
        txtReminder.setOnClickListener(this);
        updateAppVersion.setOnClickListener(this);
        imgViewInformation.setOnClickListener(this);
        visualAdRel.setOnClickListener(this);

        // The header is filled only when a login model exists; the name line here uses
        // getStaffCode, while the profile icon click in onClick uses getEmpCode.
        LoginModel loginModel = application.getLoginModel();
        if (loginModel != null) {
            txtStaffCode.setText("Welcome : " + loginModel.getStaffName() + " (" + application.getStaffCode() + ")");
            txtStation.setText(loginModel.getDesigName());
            txtDesignationName.setText(loginModel.getHqName() + " (" + loginModel.getCompDivName() + ")");
            txtLastDcrDate.setText("Last DCR : " + loginModel.getLastDcrDate());
        }

        // With network, the message task runs first and may chain to the declaration-status check.
        // Without network, the declaration prompt opens directly during hours 5 to 9 inclusive for
        // country code "1", with no server status check.
        if (Util.isInternetAvailable(this)) {
            task = new GurukulMessageTask().execute();
        } else {

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour >= 5 && hour <= 9) {
                if (application.getLoginModel().getCountryCode().equalsIgnoreCase("1")) {
                    displayDialogDailyDeclaration();
                }
            }
        }

        // The achievement request runs for div group type "2" whether or not the network check
        // above passed.
        if (application.getDivGroupType().equalsIgnoreCase("2")) {
            getAchievementData();
        }

    }

    /**
     * cancel(false) lets a running doInBackground finish, but AsyncTask then calls onCancelled
     * instead of onPostExecute, so no dialog or navigation follows once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (task != null) {
            task.cancel(false);
        }
        // Dismisses the shared progress dialog so it does not outlive the activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Maps drawer positions to screens. Before any branch it commits an empty string to the
     * current-DCR-date preference, so every selection clears it, including positions with no case.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (application == null)
            application = (MankindApplication) getApplicationContext();
        application.getPreferences().edit().putString(getString(R.string.pref_current_dcr_date), "").commit();
        // Any position not listed only clears the DCR date preference.
        switch (position) {
            // Position 0 only records the first-time flag; the screen does not change here.
            case 0:
                application.setFirstTimeEnter("FirstTime");
                break;

            case 1:
                // Tour Program
                Util.startFragment(new TourProgramCheckFragment(), fragmentManager,
                        "DashboardFragment");
                break;

            case 2:
                // Expense Details
                startActivity(new Intent(this, ExpenseActivity.class));
                break;

            case 3:
                // Approve Expense
                Intent i = new Intent(getApplicationContext(), ApprovalExpenseActivity.class);
                startActivity(i);
                break;

            case 4:
                // Reports
                Util.displayReportDialog(this, fragmentManager, "DashboardFragment");
                break;

            case 10:
                //Go To SetttingsFragment
                Util.startFragment(new SettingsFragment(), fragmentManager, "DashboardFragment");
                break;

            case 9:
                Util.startFragment(new ContactUsFragment(), fragmentManager, "DashboardFragment");
                break;

            case 5:
                // Calendar
                Util.startFragment(new DcrCalendarFragment(), fragmentManager, "DashboardFragment");
                break;

            case 6:
                Intent intentAlert = new Intent(this, AlertMessageActivity.class);
                startActivity(intentAlert);
                break;

            case 11:
                // Position 11 needs network. The division code picks the screen through a fixed
                // chain where the first match wins. Because the country check sits in the middle,
                // codes 68, 103, 75, 2 and 21 match for any country. A country code other than "1"
                // then goes to InternationalDoctorForm. Codes 99, 98, 22, 3, 104 and 121 are
                // reached only for country "1", and any other code falls through to
                // DoctorsDayFormActivity.
                if (Util.isInternetAvailable(this)) {

                    if(application.getLoginModel().getCompDivCode().equalsIgnoreCase("68")) {
                        startActivity(new Intent(getApplicationContext(), ECardActivity.class));
                    } else if(application.getLoginModel().getCompDivCode().equalsIgnoreCase("103")) {
                        startActivity(new Intent(getApplicationContext(), OccularisForm.class));
                    } else if(application.getLoginModel().getCompDivCode().equalsIgnoreCase("75")) {
                        startActivity(new Intent(getApplicationContext(), ECardActivity.class));
                    } else if(application.getLoginModel().getCompDivCode().equalsIgnoreCase("2")) {
                       // Division "2" gets a popup anchored on containerFram; the chosen item is
                       // handled in onMenuItemClick.
                       showMankindEcardTypeMenu(containerFram);
                    } else if(application.getLoginModel().getCompDivCode().equalsIgnoreCase("21")) {
                        startActivity(new Intent(getApplicationContext(), DoctorsDayFormActivity.class));
                    } else if(!application.getLoginModel().getCountryCode().equalsIgnoreCase("1")) {
                        startActivity(new Intent(getApplicationContext(), InternationalDoctorForm.class));
                    } else if(application.getLoginModel().getCompDivCode().equalsIgnoreCase("99")) {
                        startActivity(new Intent(getApplicationContext(), ZestevaFormActivity.class));
                    } else if(application.getLoginModel().getCompDivCode().equalsIgnoreCase("98")) {
                        startActivity(new Intent(getApplicationContext(), LifeMankindFormActivity.class));
                    } else if(application.getLoginModel().getCompDivCode().equalsIgnoreCase("22")) {
                        startActivity(new Intent(getApplicationContext(), ECardActivity.class));
                    } else if(application.getLoginModel().getCompDivCode().equalsIgnoreCase("3")) {
                        startActivity(new Intent(getApplicationContext(), DiscoveryDoctorFormActivity.class));
                    } else if(application.getLoginModel().getCompDivCode().equalsIgnoreCase("104")) {
                        // Division "104" first asks for a doctor name in showRemarksDialog, which
                        // then opens ApiconEcardActivity.
                        showRemarksDialog();
                    }else if(application.getLoginModel().getCompDivCode().equalsIgnoreCase("121")) {
                        startActivity(new Intent(getApplicationContext(), PetStarDoctorFormActivity.class));
                    } else {
                        startActivity(new Intent(getApplicationContext(), DoctorsDayFormActivity.class));

                    }
                } else {
                    Util.displayDialog(this, "Please check internet connection");
                }
                break;

            case 12:
                // The back-date declaration is offered only for country code "1"; other countries
                // get a message dialog.
                if(application.getLoginModel().getCountryCode().equalsIgnoreCase("1")){
                    displayBackDateDeclarationDialog();
                } else {
                    Util.displayDialog(this, "Declaration not available for your country");
                }
                break;

            case 13:
                // Opens a fixed web address through ACTION_VIEW, so whichever app handles the link
                // shows it.
                Intent intentSafetyConstent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://drona.safetyconsent.com/"));
                startActivity(intentSafetyConstent);
                break;

            case 7:
                // Return Gift
                Util.startFragment(new ReturnGiftFragment(), fragmentManager, "DashboardFragment");
                break;

            case 8:
                // Product catalog, loaded from the server when not stored locally
                listOfProduct = application.getDatabaseHelper().getListOfProducts();
                // A non-empty local list opens DivisionListActivity at once; an empty one starts
                // ProductsTAsk, whose success opens the same activity and whose failure shows a
                // retry message.
                if (listOfProduct.size() > 0) {
                    startActivity(new Intent(getApplicationContext(), DivisionListActivity.class));
                } else {
                    task = new ProductsTAsk().execute();
                }
                break;
        }
    }


    /**
     * Sends text through one fixed package chosen with setPackage. resolveActivity returns null
     * when no activity in that package accepts the intent, and the early return avoids the
     * ActivityNotFoundException that startActivity would throw.
     */
    private void sendMessage(String massage) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");
        sendIntent.putExtra(Intent.EXTRA_TEXT, massage);

        if (sendIntent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "Please install whatsapp first.", Toast.LENGTH_SHORT).show();
            return;
        }

        startActivity(sendIntent);
    }


    /**
     * Called from PlaceholderFragment.onAttach; numbers other than 1, 2 and 3 leave mTitle as it
     * was.
     */
    public void onSectionAttached(int number) {
        switch (number) {
            case 1:
                mTitle = getString(R.string.title_section1);
                break;
            case 2:
                mTitle = getString(R.string.title_section2);
                break;
            case 3:
                mTitle = getString(R.string.title_section3);
                break;
        }
    }

    /**
     * Relies on the toolbar that onCreate sets as the support action bar; called from
     * onCreateOptionsMenu.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The main menu and title are restored only while the drawer is closed; with the drawer
        // open, the default menu handling is used.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            getMenuInflater().inflate(R.menu.main, menu);
            restoreActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the close overlay, both panels and the container together, so the next open from
     * onClick always starts with everything hidden.
     */
    private void hideMenu() {
        relCloseMenu.setVisibility(View.GONE);
        linearNotification.setVisibility(View.GONE);
        linearProfile.setVisibility(View.GONE);
        frameLayoutMenu.setVisibility(View.GONE);
        frameLayoutMenu.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out));
    }

    /**
     * Dispatches on view identity against the stored references; a click from any other view does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == (View) imgViewNotification) {

            // The reminder entry appears only for staff type "MR", compared without regard to
            // case.
            if (application.getLoginModel().getStaffType().equalsIgnoreCase("MR")) {
                txtReminder.setVisibility(View.VISIBLE);
            } else {
                txtReminder.setVisibility(View.GONE);
            }

            linearProfile.setVisibility(View.GONE);
            linearNotification.setVisibility(View.VISIBLE);
            relCloseMenu.setVisibility(View.VISIBLE);
            // The overlay is raised first and the container after it, so the panel sits on top,
            // while a tap anywhere else lands on relCloseMenu and calls hideMenu.
            relCloseMenu.bringToFront();
            frameLayoutMenu.setVisibility(View.VISIBLE);
            frameLayoutMenu.bringToFront();
            frameLayoutMenu.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in));

        } else if (v == (View) txtPersonalNotification) {
            showPersonalNotification();
        } else if (v == (View) txtReminder) {
            showReminder();
        } else if (v == (View) imgViewProfile) {
            // Hides the notification panel and refreshes the profile text from the current login
            // model before showing the profile panel.
            linearNotification.setVisibility(View.GONE);
            LoginModel loginModel = application.getLoginModel();
            if (loginModel != null) {
                txtStaffCode.setText("Welcome : " + loginModel.getStaffName() + " (" + application.getEmpCode() + ")");
                txtStation.setText(loginModel.getDesigName());
                txtDesignationName.setText(loginModel.getHqName() + " (" + loginModel.getCompDivName() + ")");
                txtLastDcrDate.setText("Last DCR : " + loginModel.getLastDcrDate());
            }
            linearProfile.setVisibility(View.VISIBLE);
            relCloseMenu.setVisibility(View.VISIBLE);
            relCloseMenu.bringToFront();
            frameLayoutMenu.setVisibility(View.VISIBLE);
            frameLayoutMenu.bringToFront();
            frameLayoutMenu.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in));
        } else if (v == (View) txtChangePassword) {
            hideMenu();

            FragmentManager fragmentManager = getSupportFragmentManager();
            // Added to the back stack under its own name, so back returns to the fragment it
            // replaced.
            fragmentManager.beginTransaction()
                    .addToBackStack("ChangePasswordFragment")
                    .replace(R.id.container, new ChangePasswordFragment()).commit();
        }
        else if (v == txtLogout) {
            String workCode = application.getDatabaseHelper().getStaffWorkCode();
            // Logout stops at a warning when any offline DCR is unsynced, and nothing is cleared
            // in that case.
            if (application.getTotalOfflineDcr() > 0) {
                Util.displayDialog(this, "You have unsynched dcr,So please synch before logout otherwise your dcr will be deleted.");
            }
            else {
                // Marks this staff member inactive in the local database before the session and
                // stored settings are cleared.
                application.getDatabaseHelper().updateActive(application.getStaffCode(),0);

                hideMenu();
                // This local variable shadows the field but refers to the same application object.
                MankindApplication application = (MankindApplication) getApplicationContext();
                application.setLoginModel(null);
                application.setStaffCode("0");
                application.getPreferences().edit().putBoolean(application.getString(R.string.pref_skip_define_route), false).commit();
                application.getPreferences().edit().putString(application.getString(R.string.pref_hqmeeting_station_code), "").commit();
                application.getPreferences().edit().putString(application.getString(R.string.pref_hqmeeting_station_name), "").commit();
                application.getPreferences().edit().putInt(application.getString(R.string.pref_hqmeeting_station_overnight), 0).commit();
                application.getPreferences().edit().putBoolean(application.getString(R.string.pref_from_hqmeeting), false).commit();
                application.getPreferences().edit().putInt(application.getString(R.string.pref_hqmeeting_station_overnight), 0).commit();
                // Removes the current-date preference; apply writes it asynchronously, unlike the
                // commit calls above.
                application.getPreferences().edit().remove(getString(R.string.pref_current_date)).apply();

                // Master data is reloaded on every login
                application.getDatabaseHelper().deleteChemist();
                application.getDatabaseHelper().deleteTerritoryMasterData();
                application.getDatabaseHelper().deletePartyMaster();
                application.getDatabaseHelper().deleteStaffWorkStockData();
                application.getDatabaseHelper().deleteSFASettingsStaff();
                application.getDatabaseHelper().deleteDuplicateItem();

                // Starting LoginActivity and then finishing this activity means back from the
                // login screen does not return here.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        } else if (v == updateAppVersion) {
            // Compares the version stored in preferences with the version string bundled in
            // resources. Equal values mean no update; an empty stored value counts as different.
            String updateVersion = application.getPreferences().getString(getString(R.string.pref_current_version), "");
            if (updateVersion.equalsIgnoreCase(getString(R.string.version))) {
                displayVersionUpdateDialog(this, "Update Not Available.");
            } else {
                displayVersionUpdateDialog(this, "You Want To Update ?");

            }
        } else if (v == imgViewChatBot) {
            startActivity(new Intent(getApplicationContext(), WebViewActivity.class));

        } else if (v == imgViewInformation) {
            startActivity(new Intent(getApplicationContext(), InformationActivity.class));
        } else if(v == visualAdRel){
            // getLaunchIntentForPackage returns null when that package is not installed or has no
            // launcher activity, which the toast branch covers.
            Intent launchIntent = getPackageManager().
                    getLaunchIntentForPackage("pad.presentation.com.presentationpad");
            if (launchIntent != null) {
                startActivity(launchIntent);//null pointer check in case package name was not found
            } else {
                Toast.makeText(MainActivity.this, "There is no package available in android", Toast.LENGTH_LONG).show();

            }

        }

    }


    /**
     * This and the next two public methods set the toolbar logo's visibility, the title's
     * visibility and the title text on the views found in onCreate; the visibility setters take
     * View.VISIBLE, INVISIBLE or GONE.
     */
    public void setHeaderLogo(final int vis) {
        imgViewHeaderLogo.setVisibility(vis);
    }

    public void setHeaderVisibility(final int vis) {
        txtHeader.setVisibility(vis);
    }

    public void setHeader(final String str) {
        txtHeader.setText(str);
    }

    /**
     * Runs the default back handling first, then pops every back stack entry up to and including
     * the oldest and starts a fresh DashboardFragment. executePendingTransactions applies the pop
     * before the new fragment is added, and any exception from the pop is printed and ignored.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FragmentManager fragmentManager = getSupportFragmentManager();
        try {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                FragmentManager.BackStackEntry first = fragmentManager.getBackStackEntryAt(0);
                fragmentManager.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentManager.executePendingTransactions();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
         Util.startFragment(new DashboardFragment(), getSupportFragmentManager(), null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Expects a fragment in the container, because the log line calls getClass on it; onCreate
        // ensures this by placing the dashboard there.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            WriteLog.v("TAG", "Fragment : " + fragment.getClass().getSimpleName());

            // Back key is not handled on these screens
            if (fragment instanceof ChangeTpReasonFragment || fragment instanceof DefineRouteFragment) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the back stack the same way as onBackPressed, without the default back step, then
     * shows a new dashboard.
     */
    public void backToDashboard(final Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        try {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                FragmentManager.BackStackEntry first = fragmentManager.getBackStackEntryAt(0);
                fragmentManager.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentManager.executePendingTransactions();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Util.startFragment(new DashboardFragment(), getSupportFragmentManager(), null);


    }


    /**
     * Shows the given fragment through Util.startFragment with no tag.
     */
    public void callBackFragment(final Fragment frag) {
        Util.startFragment(frag, getSupportFragmentManager(), null);
    }

    /**
     * Puts the login model's four notes into a transparent dialog; the pop-over menu is hidden
     * first so it does not stay behind the dialog.
     */
    private void showPersonalNotification() {
        hideMenu();

        Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.setContentView(R.layout.dialog_notification);

        TextView txtNotification1 = (TextView) dialog.findViewById(R.id.dialog_notification_txt_notification1);
        TextView txtNotification2 = (TextView) dialog.findViewById(R.id.dialog_notification_txt_notification2);
        TextView txtNotification3 = (TextView) dialog.findViewById(R.id.dialog_notification_txt_notification3);
        TextView txtNotification4 = (TextView) dialog.findViewById(R.id.dialog_notification_txt_notification4);

        txtNotification1.setText(application.getLoginModel().getNote1());
        txtNotification2.setText(application.getLoginModel().getNote2());
        txtNotification3.setText(application.getLoginModel().getNote3());
        txtNotification4.setText(application.getLoginModel().getNote4());

        dialog.show();
    }


    /**
     * Opens with anniversaries listed. Both buttons refill the same arrListParty instance that the
     * adapter holds, so clear, addAll and notifyDataSetChanged redraw the list in place without a
     * new adapter.
     */
    private void showReminder() {
        hideMenu();

        Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.setContentView(R.layout.dialog_reminder);

        final Button btnAnniversary = (Button) dialog.findViewById(R.id.dialog_reminder_btn_anniversary);
        final Button btnBirthday = (Button) dialog.findViewById(R.id.dialog_reminder_btn_birthday);
        final ListView lstReminder = (ListView) dialog.findViewById(R.id.dialog_reminder_lstview_reminder);

        final ArrayList<String> arrListParty = new ArrayList<String>();

        arrListParty.addAll(getAnniversaryData());

        final ReminderAdapter adapter = new ReminderAdapter(this, arrListParty);

        lstReminder.setAdapter(adapter);

        btnAnniversary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAnniversary.setBackgroundResource(R.drawable.btn_reminder_selected);
                btnBirthday.setBackgroundResource(R.drawable.btn_reminder_normal);

                arrListParty.clear();
                arrListParty.addAll(getAnniversaryData());

                adapter.notifyDataSetChanged();
            }
        });

        btnBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAnniversary.setBackgroundResource(R.drawable.btn_reminder_normal);
                btnBirthday.setBackgroundResource(R.drawable.btn_reminder_selected);

                arrListParty.clear();
                arrListParty.addAll(getBirthdayData());

                adapter.notifyDataSetChanged();
            }
        });

        dialog.show();
    }


    /**
     * Lists anniversaries in the next seven days, today included. The database is queried with the
     * short month names of today and of today plus seven days, so a window that crosses a month
     * end fetches both months. Each party's DOM is then searched for the dd-MMM key of each day.
     */
    private ArrayList<String> getAnniversaryData() {
        ArrayList<PartyModel> listParty = new ArrayList<PartyModel>();
        ArrayList<String> listStr = new ArrayList<String>();

        try {
            Calendar calToday = Calendar.getInstance(Locale.getDefault());// Current date
            Calendar calBefore7Days = Calendar.getInstance(Locale.getDefault());// Current date + 7 days

            // calBefore7Days marks the end of the window; in the seven passes below, calToday
            // reaches at most today plus six days.
            calBefore7Days.add(Calendar.DATE, 7);// add 7 days to current date

            // Month names come from the default locale, so they match only stored values written
            // with the same short names.
            String todayMonth = calToday.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
            String before7daysMonth = calBefore7Days.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());

            listParty.addAll(application.getDatabaseHelper().getPartyDataForAnniversaryRemider(todayMonth,
                    before7daysMonth));

            int totalParty = listParty.size();

            int day = 0;
            String ddMMMM = "";
            boolean isLoopEnd = false;

            while (day < 7) {
                for (int i = 0; i < totalParty; i++) {
                    // Add the party if its DOM falls on the checked day within the next 7 days

                    PartyModel model = listParty.get(i);

                    int date = calToday.get(Calendar.DATE);
                    String month = calToday.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());

                    // Pads the day to two digits before the month, so day 3 gives "03-" and day 28
                    // gives "28-", followed by the short month name.
                    if (date < 10) {
                        ddMMMM = "0" + date + "-" + month;
                    } else {
                        ddMMMM = date + "-" + month;
                    }

                    // contains lets the key match anywhere in the stored DOM text, so a value with
                    // extra parts, such as a year, still matches.
                    if (model.getDom().contains(ddMMMM) && calToday.getTimeInMillis() <= calBefore7Days.getTimeInMillis()) {
                        listStr.add("Marriage Anniversary of " + listParty.get(i).getPartyName() + "("
                                + listParty.get(i).getMobile() + ") on date " + ddMMMM);
                    } else if (calToday.getTimeInMillis() > calBefore7Days.getTimeInMillis()) {
                        isLoopEnd = true;
                        break;
                    }
                }

                // Advances one day per pass. With today as the 30th of a 30-day month, the keys
                // checked are "30-" with this month's name, then "01-", "02-" and so on with the
                // next month's name.
                calToday.add(Calendar.DATE, 1);

                if (isLoopEnd)
                    return listStr;

                day++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listStr;
    }


    /**
     * The same seven-day scan as getAnniversaryData, using the birthday query and each party's DOB
     * instead of DOM.
     */
    private ArrayList<String> getBirthdayData() {
        ArrayList<PartyModel> listParty = new ArrayList<PartyModel>();
        ArrayList<String> listStr = new ArrayList<String>();

        try {
            Calendar calToday = Calendar.getInstance(Locale.getDefault());// Current date
            Calendar calBefore7Days = Calendar.getInstance(Locale.getDefault());// Current date + 7 days

            calBefore7Days.add(Calendar.DATE, 7);// add 7 days to current date

            String todayMonth = calToday.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
            String before7daysMonth = calBefore7Days.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());

            listParty.addAll(application.getDatabaseHelper().getPartyDataForBirthdayRemider(todayMonth, before7daysMonth));

            int totalParty = listParty.size();

            int day = 0;
            String ddMMMM = "";
            boolean isLoopEnd = false;

            while (day < 7) {
                for (int i = 0; i < totalParty; i++) {
                    // Add the party if its DOB falls on the checked day within the next 7 days

                    PartyModel model = listParty.get(i);

                    int date = calToday.get(Calendar.DATE);
                    String month = calToday.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());

                    if (date < 10) {
                        ddMMMM = "0" + date + "-" + month;
                    } else {
                        ddMMMM = date + "-" + month;
                    }

                    if (model.getDob().contains(ddMMMM) && calToday.getTimeInMillis() <= calBefore7Days.getTimeInMillis()) {
                        listStr.add("Birthday of " + listParty.get(i).getPartyName() + "("
                                + listParty.get(i).getMobile() + ") on date " + ddMMMM);
                    } else if (calToday.getTimeInMillis() > calBefore7Days.getTimeInMillis()) {
                        isLoopEnd = true;
                        break;
                    }
                }

                calToday.add(Calendar.DATE, 1);

                if (isLoopEnd)
                    return listStr;

                day++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listStr;
    }


    /**
     * Sets the application's TP-delete flag and schedules a wake-up alarm at midnight local time
     * on the given date; the month is zero-based, as Calendar.set expects. The broadcast
     * PendingIntent uses request code 1 with the same intent each time, so a later call gets the
     * same PendingIntent and AlarmManager.set replaces the earlier alarm.
     */
    public void deleteDatabaseAfterDueDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, 0, 0, 0);

        application.setTpDelete(true);
        Intent intent = new Intent(getBaseContext(), DeleteDatabaseService.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 1, intent, 0);
        AlarmManager alarmmanager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmmanager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * Opens AllProductsActivity with the chosen index in the "Position" extra.
     */
    public void startProductActiivty(int selectedPos) {
        Intent intent = new Intent(getApplicationContext(), AllProductsActivity.class);
        intent.putExtra("Position", selectedPos);
        startActivity(intent);
    }

    /**
     * The OK handler reads the stored version again when pressed. If it differs from the bundled
     * version, it opens this package's store page through ACTION_VIEW; in every case the dialog is
     * dismissed.
     */
    public void displayVersionUpdateDialog(final Context context, final String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(context.getString(R.string.app_name));
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(context.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String version = application.getPreferences().getString(getString(R.string.pref_current_version), "");
                if (version.equalsIgnoreCase(getString(R.string.version))) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));

                }
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }


    public void dateCalculate(){
        int totalDays = 100;
        int[] monthDays = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
        int[] monthDaysInLeapYear = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

        String date = "09-09-2019";
        String dateStr[] = date.split("-");
        int day = Integer.parseInt(dateStr[0]);
        int month = Integer.parseInt(dateStr[1]);
        int year = Integer.parseInt(dateStr[2]);

        for(int index = 0; index < totalDays; index++){
            day += index;

            int daysAsperYear[] = isLeapYear(year) ? monthDaysInLeapYear : monthDays;

            String dayStr = String.valueOf(day);
            String monthStr = String.valueOf(month);
            String yearStr = String.valueOf(year);

            if (day == daysAsperYear[month - 1]) {
                month++;
                day = 1;
            }
        }
    }

    /**
     * Gregorian rule: a year divisible by 4 is a leap year unless it is divisible by 100, and a
     * century year counts only when it is also divisible by 400.
     */
    private boolean isLeapYear(int year) {
        if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0))
            return true;
        else
            return false;
    }

    /**
     * Non-cancelable prompt. Yes leads to displayLeaveReasonDialog and No leads to
     * displayDecListSubmit; both follow-up dialogs return here from their cancel buttons, so the
     * flow ends only with a submit.
     */
    public void displayDialogDailyDeclaration(){

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Daily Declaration (To be given between 05:00 AM to 10:00AM)");
        builder.setMessage("Are you on leave?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                displayLeaveReasonDialog();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                displayDecListSubmit();
                dialog.dismiss();

            }
        });
        builder.show();
    }


    /**
     * Submit needs network and a non-empty reason. It then starts SubmitDailyDec with accepted
     * "0", on-leave "1" and the reason, replacing the task field.
     */
    public void displayLeaveReasonDialog(){
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.dialog_enter_reason_for_leave);
        dialog.setCancelable(false);

        final EditText reasonEd = dialog.findViewById(R.id.daily_dec_leave_reason_ed);
        Button submitEdBtn = dialog.findViewById(R.id.submit_leave_reason);
        Button cancelLeaveReason = dialog.findViewById(R.id.cancel_leave_reason);
        submitEdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Util.isInternetAvailable(MainActivity.this)){
                    if (reasonEd.getText().toString().equalsIgnoreCase("")){
                        Util.displayDialog(MainActivity.this,"Please fill reason for leave");
                    } else {
                        task = new SubmitDailyDec().execute("0", "1",reasonEd.getText().toString());
                        dialog.dismiss();
                    }
                } else {
                    Util.displayDialog(MainActivity.this,"Please check your internet connection");
                }

            }
        });

        // Swallow all keys so the dialog cannot be dismissed
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                return true;
            }
        });

        cancelLeaveReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayDialogDailyDeclaration();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Submit needs network and a ticked checkbox. It then sends accepted "1", on-leave "0" and an
     * empty reason.
     */
    public void displayDecListSubmit(){
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.dialog_daily_dec_no);

        Button submitEdBtn = dialog.findViewById(R.id.submit_leave_reason);
        Button cancelLeaveReason = dialog.findViewById(R.id.cancel_leave_reason);
        final CheckBox declarationCheckBox = dialog.findViewById(R.id.check_box);
        submitEdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Util.isInternetAvailable(MainActivity.this)){
                    if (!declarationCheckBox.isChecked()){
                        Util.displayDialog(MainActivity.this,"Please select the declaration checkbox before submitting!");
                    } else {
                        task = new SubmitDailyDec().execute("1", "0","");
                        dialog.dismiss();
                    }
                } else {
                    Util.displayDialog(MainActivity.this,"Please check your internet connection");
                }

            }
        });

        cancelLeaveReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayDialogDailyDeclaration();
                dialog.dismiss();
            }
        });

        // Swallow all keys so the dialog cannot be dismissed
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                return true;
            }
        });

        dialog.show();
    }

    /**
     * Loads a message for the user's division on a background thread. On success the information
     * icon is tinted, and for country code "1" during hours 5 to 10 inclusive of the activity's
     * calendar, the declaration-status check starts and replaces the task field. On failure only
     * the progress dialog is closed.
     */
    private class GurukulMessageTask extends AsyncTask<Void,Void,Void> {
        private WSGurukulMessage wsGurukulMessage;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsGurukulMessage = new WSGurukulMessage(MainActivity.this);
            progressDialog = Util.getProgressDialog(MainActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsGurukulMessage.executeWebservice(application.getLoginModel().getCompDivCode());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsGurukulMessage.isSuccess()){
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                imgViewInformation.setColorFilter(getResources().getColor(R.color.audio_video), PorterDuff.Mode.SRC_IN);

                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                if (hour >= 5 && hour <= 10) {
                    if (application.getLoginModel().getCountryCode().equalsIgnoreCase("1")){
                        // Get declaration data from server.
                        task = new GetDailyDecStatus().execute();

                    }
                }

            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Takes three strings in the order accepted, on-leave, reason; doInBackground passes them to
     * getPostJsonOfDailyDec before posting. Success shows a toast, and failure shows the service's
     * message in a dialog.
     */
    private class SubmitDailyDec extends AsyncTask<String,Void,Void> {
        private WSPostDailyDeclarationData wsPostDailyDeclarationData;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsPostDailyDeclarationData = new WSPostDailyDeclarationData(MainActivity.this);
            progressDialog = Util.getProgressDialog(MainActivity.this);
        }

        @Override
        protected Void doInBackground(String... strings) {
            wsPostDailyDeclarationData.executeWebservice(getPostJsonOfDailyDec(strings[0],strings[1],strings[2]));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsPostDailyDeclarationData.isSuccess()){
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Declaration Submitted Successfully!", Toast.LENGTH_LONG).show();

            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Util.displayDialog(MainActivity.this,wsPostDailyDeclarationData.getMessage());
            }
        }
    }

    /**
     * Asks the server for the declaration status. Any non-success result reopens
     * displayDialogDailyDeclaration, while success only closes the progress dialog.
     */
    private class GetDailyDecStatus extends AsyncTask<Void,Void,Void> {
        private WSGetDailyDecStatus wsGetDailyDecStatus;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsGetDailyDecStatus = new WSGetDailyDecStatus(MainActivity.this);
            progressDialog = Util.getProgressDialog(MainActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsGetDailyDecStatus.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsGetDailyDecStatus.isSuccess()){
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                displayDialogDailyDeclaration();
            }
        }
    }

    /**
     * Builds the body for SubmitDailyDec: the staff code under the DbUtils key, then ACCEPTED,
     * ONLEAVE, LEAVEREASON, the back-date flag as a JSON boolean, and the back date or an empty
     * string. A leave with reason "fever" and no back date gives ACCEPTED "0", ONLEAVE "1",
     * LEAVEREASON "fever", BACKDECL false and DECLARATIONDATE "". A JSONException is ignored, so
     * the result holds the keys put before it.
     */
    public String getPostJsonOfDailyDec(String accepted, String onLeave, String reason){
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(DbUtils.STAFFCODE,application.getStaffCode());
            jsonObject.put("ACCEPTED",accepted);
            jsonObject.put("ONLEAVE",onLeave);
            jsonObject.put("LEAVEREASON",reason);
            jsonObject.put("BACKDECL",isBackDel);
            jsonObject.put("DECLARATIONDATE",backDateDacalationDate);
        } catch (JSONException e) {
        }

        return jsonObject.toString();
    }


    /**
     * Lets the user pick a date, starting from the activity's calendar date. onDateSet stores the
     * date year first for the server and shows it day first, so month index 2 and day 7 are stored
     * ending "-03-07" and shown starting "07-03-". The declaration button then opens the usual
     * daily-declaration flow, and SubmitDailyDec sends the stored back-date fields with it.
     */
    public void displayBackDateDeclarationDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_backdate_declaration);
        RelativeLayout selectDateRel = (RelativeLayout) dialog.findViewById(R.id.select_date_rel);
        Button declarationBtn = (Button) dialog.findViewById(R.id.declaration_btn);
        selectDateTxt = (TextView) dialog.findViewById(R.id.selected_date_txt);

        selectDateRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(MainActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        isBackDel = true;
                        backDateDacalationDate = getvalue(year) + "-" + getvalue(monthOfYear+1) + "-"+ getvalue(dayOfMonth);
                        selectDateTxt.setText(getvalue(dayOfMonth)+"-"+ getvalue(monthOfYear+1)+"-"+getvalue(year));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Swallow all keys so the dialog cannot be dismissed
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                return true;
            }
        });

        declarationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayDialogDailyDeclaration();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Pads values up to 9 with a leading zero, so 7 gives "07" and 12 gives "12"; four-digit years
     * pass through unchanged.
     */
    public String getvalue(int month){
        if(month<=9){
            return "0"+String.valueOf(month);
        }else {
            return ""+String.valueOf(month);
        }
    }

    public interface ViewIdentifyListener {
        void OnViewIdentity(View v);
    }

    /**
     * Downloads product details. Success opens DivisionListActivity and failure shows a retry
     * message; like the other tasks, it uses the shared task and progress dialog fields.
     */
    private class ProductsTAsk extends AsyncTask<Void, Void, Void> {
        private WSProductsDetail wsProductsDetail;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsProductsDetail = new WSProductsDetail(MainActivity.this);
            progressDialog = Util.getProgressDialog(MainActivity.this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            wsProductsDetail.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsProductsDetail.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                final Intent intent = new Intent(getApplicationContext(), DivisionListActivity.class);
                startActivity(intent);
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Util.displayDialog(MainActivity.this, "Please try again later.");
            }
        }
    }

    /**
     * This activity is the menu listener, so the selection goes to onMenuItemClick;
     * showPetstarEcardTypeMenu works the same way with its own menu resource.
     */
    public void showMankindEcardTypeMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this,view);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.mankind_ecard_options);
        popupMenu.show();
    }

    public void showPetstarEcardTypeMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this,view);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.pet_star_menu);
        popupMenu.show();
    }

    /**
     * Handles items of both popup menus by id. Some items share a target and differ only by
     * extras: thank_u and mhd_camp open ThankYouFormActivity with Action "1" and "2", and
     * vaccination and hypertensionday open MankindVaccineFormActivity with different ScreenName
     * values. heart_day and lipikind open the same screen without extras, as do new_year and
     * cvd_during_covid. Unknown ids return false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()){
            case R.id.thank_u:
                Intent intent = new Intent(getApplicationContext(),ThankYouFormActivity.class);
                intent.putExtra("Action","1");
                startActivity(intent);
                return true;

            case R.id.vaccination:
                Intent apiconVaccineIntent = new Intent(getApplicationContext(),MankindVaccineFormActivity.class);
                    apiconVaccineIntent.putExtra("ScreenName","MankindVaccineFormActivity");
                startActivity(apiconVaccineIntent);
            return true;

            case R.id.mhd_camp:
                Intent MitthiIntent = new Intent(getApplicationContext(),ThankYouFormActivity.class);
                    MitthiIntent.putExtra("Action","2");
                startActivity(MitthiIntent);
                return true;

            case R.id.hypertensionday:
                Intent intent1 = new Intent(getApplicationContext(),MankindVaccineFormActivity.class);
                    intent1.putExtra("ScreenName","HyperTensionActivity");
                startActivity(intent1);
                return true;

            case R.id.new_year:
                startActivity(new Intent(this,CVDDurinCovidFromActivity.class));
                return true;

                case R.id.hfp_thankyu:
                Intent campaignIntent = new Intent(getApplicationContext(),MankindCampaignActivity.class);
                    campaignIntent.putExtra("TCODE","");
                startActivity(campaignIntent);
                return true;

            case R.id.heart_day:
                startActivity(new Intent(this,HeartDayFormActivity.class));
                return true;

            case R.id.lipikind:
                startActivity(new Intent(this,HeartDayFormActivity.class));
                return true;

            case R.id.awareness:
                startActivity(new Intent(this,AwarenessFormActivity.class));
                return true;

            case R.id.high_cholestrol:
                startActivity(new Intent(this,HighCholestrolFormActivity.class));
                return true;

            case R.id.cholestrol_lowering:
                startActivity(new Intent(this,CholestrolLoweringFoarm.class));
                return true;

            case R.id.cvd_during_covid:
                startActivity(new Intent(this,CVDDurinCovidFromActivity.class));
                return true;

            case R.id.lprd_letter:
                startActivity(new Intent(this,LPRDLetterForm.class));
                return true;

            case R.id.thank_u_letter:
                startActivity(new Intent(this,BandyThankyouLetterForm.class));
                return true;

            case R.id.deworming:
                startActivity(new Intent(this,DewormingFormActivity.class));
                return true;

            case R.id.imcn_telmikind:
                startActivity(new Intent(this,IMCNTelmikindActivity.class));
                return true;

            case R.id.cholestrol_treatment:
                startActivity(new Intent(this,CholesterolTreatmentFoam.class));
                return true;

            case R.id.lipiden:
                startActivity(new Intent(this,LipidenFormActivity.class));
                return true;

            case R.id.independence_day:
                startActivity(new Intent(this,DoctorsDayFormActivity.class));
                return true;

            case R.id.independence_day_doctor:
                startActivity(new Intent(this,PetStarDoctorFormActivity.class));
                return true;
                case R.id.independence_day_retailer:
                startActivity(new Intent(this, PetStarIndeRetailerActivity.class));
                return true;
        }

        return false;
    }


    /**
     * Reads Config.json from the assets and opens a logout address built from its issuer and
     * redirect_url values, with the application's ID token as id_token_hint. Any error, including
     * a parse failure, is logged with the raw JSON, and nothing is opened.
     */
    public void getAuthCode() {
        //code challange method
        String json = Util.getJsonFromAssets(getApplicationContext(), "Config.json");
        String codeVerifier = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            codeVerifier = generateCodeVerifier();
            getPreferences(Context.MODE_PRIVATE);
            String codeChallange = generateCodeChallange(codeVerifier);


            String url = (jsonObject.get("issuer")) + "/logout?" +
                    "post_logout_redirect_uri=" + jsonObject.get("redirect_url") +
                    "&id_token_hint=" +
                    application.getIdToken();

            startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse(url)));

        } catch (Throwable t) {
            Log.e("My App", "Could not parse malformed JSON: \"" + json + "\"");
        }

    }

    /**
     * 32 random bytes are encoded as URL-safe Base64 without padding, giving 43 characters (256
     * bits at 6 bits per character, rounded up).
     */
    String generateCodeVerifier() throws UnsupportedEncodingException {
        SecureRandom secureRandom = new SecureRandom();
        byte[] codeVerifier = new byte[32];
        secureRandom.nextBytes(codeVerifier);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(codeVerifier);
    }

    /**
     * Hashes the verifier's ASCII bytes with SHA-256 and encodes the 32-byte digest the same way,
     * again giving 43 characters; this is the PKCE S256 transform.
     */
    String generateCodeChallange(String codeVerifier) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] bytes = codeVerifier.getBytes("US-ASCII");
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(bytes, 0, bytes.length);
        byte[] digest = messageDigest.digest();
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
    }


    /**
     * If this activity was started with a VIEW action, it hands over to LoginActivity and
     * finishes; any other launch continues as normal.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Intent loginActivity = new Intent(this, LoginActivity.class);
            startActivity(loginActivity);
            finish();
        }

    }

    /**
     * Requests achievement and potential data for the staff code with fixed month and year
     * strings; Retrofit delivers the callback on the main thread. For each model that has
     * counters, each counter adds its average monthly sales as an int to potentialData and adds
     * the model's achievement once more. For example, achievement 100 with counters of 250 and 300
     * adds 550 potential and 200 achievement, shown as "550.0" and "200.0".
     */
    public void getAchievementData()
    {

        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<List<AchiePotModel>> listCall = apiInterface.getAchievementAndPotentialData(application.getStaffCode(),String.valueOf(11),String.valueOf(2021));
        listCall.enqueue(new Callback<List<AchiePotModel>>() {
            @Override
            public void onResponse(Call<List<AchiePotModel>> call, Response<List<AchiePotModel>> response) {
                List<AchiePotModel> listofData = response.body();
                // The raw list goes to the shared singleton before the totals are taken.
                premiumCounterSingleton.setPremiumcounterList(listofData);

                for (int itemCount = 0; itemCount < listofData.size(); itemCount++)
                {
                    List<Premiumcounter> premiumcounters = listofData.get(itemCount).getPremiumcounter();

                    if (premiumcounters.size() > 0)
                    {
                        for (int dataCount = 0; dataCount < premiumcounters.size(); dataCount++)
                        {
                            potentialData = potentialData + (double) premiumcounters.get(dataCount).getIAvgMonthlySales().intValue();
                            achievementData = achievementData + listofData.get(itemCount).getAchievement();
                        }
                    }


                }

                potential = String.valueOf(potentialData);
                achievement = String.valueOf(achievementData);

                displayPremiumCounterDataDialog();
            }

            // Failures are dropped: no dialog appears and the totals stay as they were.
            @Override
            public void onFailure(Call<List<AchiePotModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Parses the month tour plan JSON from the application and scans the first entry's tpDetail
     * for a TPDATE equal to todayDate, ignoring case. On a match it needs a tpRoute array with a
     * first element, then reads ROUTENAME from the first top-level plan entry. No match, an empty
     * name or any JSONException falls back to the HQ name from the login model.
     */
    public String getBeatName() {
        String beatName = "";
        try {
            JSONArray tpArray = new JSONArray(application.getMonthTp());
            JSONObject obj = tpArray.getJSONObject(0);
            JSONArray tpDetailArray = obj.getJSONArray("tpDetail");
            for (int index = 0; index < tpDetailArray.length(); index++) {
                obj = tpDetailArray.getJSONObject(index);
                String date = obj.getString(DbUtils.TPDATE);
                if (date.equalsIgnoreCase(todayDate)) {
                    JSONArray tpRouteArray = obj.getJSONArray("tpRoute");
                    obj = tpRouteArray.getJSONObject(0);
                    obj = tpArray.getJSONObject(0);
                    beatName = obj.getString("ROUTENAME");
                    break;
                }
            }
        } catch (JSONException e) {
        }
        if (beatName == null || beatName.equalsIgnoreCase("")){
            beatName = application.getLoginModel().getHqName();
        }
        return  beatName;
    }


    /**
     * Shows the beat name, potential and achievement strings; called from the achievement callback
     * after both strings are set.
     */
    public void displayPremiumCounterDataDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_premium_counter_total);
        TextView beatTxt = (TextView)dialog.findViewById(R.id.beat_premium_counter);
        TextView potentialTxt = (TextView) dialog.findViewById(R.id.potential_premium_counter);
        TextView achievementTxt = (TextView) dialog.findViewById(R.id.achievement_premium_counter);

        beatTxt.setText(getBeatName());
        potentialTxt.setText(potential);
        achievementTxt.setText(achievement);
        dialog.show();
    }


    /**
     * Submit requires non-empty text and passes it as the "DoctorName" extra to
     * ApiconEcardActivity; cancel just closes the dialog.
     */
    public void showRemarksDialog() {
        Dialog dialog = new Dialog(this,R.style.Theme_AppCompat_Dialog_Alert);
        dialog.setContentView(R.layout.dialog_enter_doctor_name);
        EditText remarksEd = dialog.findViewById(R.id.remarks_ed_dialog);
        Button submit = dialog.findViewById(R.id.submit_leave_btn);
        Button cancelBtn = dialog.findViewById(R.id.cancel_leave_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (remarksEd.getText().toString().equalsIgnoreCase("")) {
                    Util.displayDialog(MainActivity.this, "Please enter doctor name");
                } else {
                    Intent apiconCaneintent = new Intent(getApplicationContext(),ApiconEcardActivity.class);
                    apiconCaneintent.putExtra("DoctorName",remarksEd.getText().toString());
                    startActivity(apiconCaneintent);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Minimal fragment that inflates the splash layout. newInstance stores the section number in
     * its arguments, and onAttach casts the host to MainActivity and reports the number, so it
     * must be created through newInstance and attached to this activity.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_splash, container, false);
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            ((MainActivity) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }

}
