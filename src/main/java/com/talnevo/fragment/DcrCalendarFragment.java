package com.talnevo.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.DcrCalendarDayAdapter;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.DcrCalendarModel;
import com.talnevo.model.PartyDcrModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSCalendar;
import com.talnevo.webservice.WSChemist;
import com.talnevo.webservice.WSItemGroup;
import com.talnevo.webservice.WSItemMaster;
import com.talnevo.webservice.WSItemOrder;
import com.talnevo.webservice.WSPartyMaster;
import com.talnevo.webservice.WSSFASettingsStaff;
import com.talnevo.webservice.WSStaffHierarchy;
import com.talnevo.webservice.WSStaffWorkStock;
import com.talnevo.webservice.WSStayStation;
import com.talnevo.webservice.WSTerritory;
import com.talnevo.webservice.WSTourPlan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Month calendar of the current month (drawer "Calendar"). Each day shows the activity of the DCR
 * the server holds for it. Tapping a day stores it as the current DCR date and opens
 * DcrEntryFragment, which starts its entry from that date.
 */
public class DcrCalendarFragment extends Fragment implements AdapterView.OnItemClickListener {

    private View inflatedView;
    private MankindApplication application;
    private GridView gridDays, gridDate;
    private TextView txtMonth;
    private CalendarDateAdapter dateAdapter;
    private ProgressDialog progressDialog;
    /**
     * Same month names DcrEntryFragment writes into its DCR dates, e.g. "05-Mar-2024".
     */
    private String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * month is 0-based, as Calendar.MONTH.
     */
    private int month = 0, year = 0;
    /**
     * Blank cells before day 1 in the Sunday-first grid, and the number of days in the month.
     */
    private int leadingCells = 0, daysInMonth = 0;
    /**
     * Activity of each day's DCR, indexed by day of month; null for a day without one.
     */
    private String[] dayActivity = new String[32];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflatedView = inflater.inflate(R.layout.fragment_dcr_calendar, container, false);
        Util.setHeader(getActivity(), 8, 0, "DCR >> Calendar");
        initComponents();
        return inflatedView;
    }

    private void initComponents() {
        application = (MankindApplication) getActivity().getApplicationContext();

        txtMonth = (TextView) inflatedView.findViewById(R.id.fragment_dcr_calendar_txt_month);
        gridDays = (GridView) inflatedView.findViewById(R.id.fragment_dcr_calendar_grid_days);
        gridDate = (GridView) inflatedView.findViewById(R.id.fragment_dcr_calendar_grid_date);

        Calendar calendar = Calendar.getInstance();
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        GregorianCalendar firstDay = new GregorianCalendar(year, month, 1);
        leadingCells = firstDay.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        daysInMonth = firstDay.getActualMaximum(Calendar.DAY_OF_MONTH);

        txtMonth.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + year);

        gridDays.setAdapter(new DcrCalendarDayAdapter(getActivity()));
        dateAdapter = new CalendarDateAdapter();
        gridDate.setAdapter(dateAdapter);
        gridDate.setOnItemClickListener(this);

        // Offline the calendar still opens a day; only the DCR activities are missing.
        if (Util.isInternetAvailable(getActivity())) {
            new DcrCalendarTask().execute();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int day = position - leadingCells + 1;
        // The blank cells before day 1 open nothing.
        if (day < 1) {
            return;
        }
        // Zero-padded like the dates DcrEntryFragment builds itself, e.g. "05-Mar-2024".
        String dcrDate = (day <= 9 ? "0" + day : "" + day) + "-" + months[month] + "-" + year;
        application.getPreferences().edit().putString(getString(R.string.pref_current_dcr_date), dcrDate).commit();
        Util.startFragment(new DcrEntryFragment(), getActivity().getSupportFragmentManager(), "DcrCalendarFragment");
    }

    /**
     * Keeps the activity of each DCR of the shown month by its day. Dates are read as dd-MMM-yyyy
     * ("05-Mar-2024", any letter case); a date in another form or month is left out.
     */
    private void fillDayActivity(ArrayList<DcrCalendarModel> arrListDcr) {
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        dayActivity = new String[32];
        for (int i = 0; i < arrListDcr.size(); i++) {
            try {
                Date date = sdfDate.parse(arrListDcr.get(i).getDcrDate());
                calendar.setTime(date);
                if (calendar.get(Calendar.MONTH) == month && calendar.get(Calendar.YEAR) == year) {
                    dayActivity[calendar.get(Calendar.DAY_OF_MONTH)] = arrListDcr.get(i).getActivity();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class DcrCalendarTask extends AsyncTask<Void, Void, ArrayList<DcrCalendarModel>> {

        private WSCalendar wsCalendar;
        private WSTourPlan wsTourPlan;
        private WSSFASettingsStaff wsSfaSettingsStaff;
        private WSStaffWorkStock wsStaffWorkStock;
        private WSTerritory wsTerritory;
        private WSStaffHierarchy wsStaffHierarchy;
        private WSChemist wsChemist;
        private WSStayStation wsStayStation;
        private WSItemOrder wsItemOrder;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = Util.getProgressDialog(getActivity());
            wsCalendar = new WSCalendar(getActivity());
            wsTourPlan = new WSTourPlan(getActivity());
            wsSfaSettingsStaff = new WSSFASettingsStaff(getActivity());
            wsStaffWorkStock = new WSStaffWorkStock(getActivity());
            wsTerritory = new WSTerritory(getActivity());
            wsStaffHierarchy = new WSStaffHierarchy(getActivity());
            wsChemist = new WSChemist(getActivity());
            wsStayStation = new WSStayStation(getActivity());
            wsItemOrder = new WSItemOrder(getActivity());
        }

        @Override
        protected ArrayList<DcrCalendarModel> doInBackground(Void... params) {
            // DcrEntryFragment and the screens after it check the day against the tour plan and
            // the SFA settings, give samples and gifts from the staff work stock, and offer the
            // territories of the territory master, the staff of the staff hierarchy to work with,
            // the chemists of the chemist master, the stay stations to meet at, the products to
            // order, the item groups to pitch and the tests of the item master. Sign-in fills none
            // of these tables; each is loaded here while it is empty, and SyncDcrTask reloads the
            // first three and the products after every sync.
            DatabaseHelper databaseHelper = application.getDatabaseHelper();
            if (databaseHelper.getTourPlanMasterCount() == 0) {
                wsTourPlan.executeWebservice();
            }
            if (databaseHelper.getSfaSettingsStaffCount() == 0) {
                wsSfaSettingsStaff.executeWebservice();
            }
            if (databaseHelper.isStaffWorkStockEmpty()) {
                wsStaffWorkStock.executeWebservice();
            }
            if (databaseHelper.isTerritoryMasterEmpty()) {
                wsTerritory.executeWebservice(application.getStaffCode());
            }
            if (databaseHelper.getStaffHeirarchyMasterCount() == 0) {
                wsStaffHierarchy.executeWebservice();
            }
            if (databaseHelper.isMeetingWithChemistEmpty()) {
                wsChemist.executeWebservice(null);
            }
            if (databaseHelper.getStayStationCount() == 0) {
                wsStayStation.executeWebservice();
            }
            if (databaseHelper.isItemOrderEmpty()) {
                wsItemOrder.executeWebservice();
            }
            if (databaseHelper.isItemGroupMasterEmpty()) {
                new WSItemGroup(application).executeWebservice();
            }
            if (databaseHelper.isItemMasterEmpty()) {
                new WSItemMaster(application).executeWebservice();
            }
            // SelectPartyFragment offers the parties of the party master; sign-in stores the
            // parties of an MR only, in the party DCR master. Any other user's are loaded here
            // while both party tables are empty (WSPartyMaster fills both), and an MR's are
            // copied over while the party master is empty.
            if (databaseHelper.isPartyMasterEmpty() && databaseHelper.isPartyDcrMasterEmpty()) {
                new WSPartyMaster(application).executeWebservice(application.getStaffCode(), null);
            }
            if (databaseHelper.isPartyMasterEmpty()) {
                for (PartyDcrModel party : databaseHelper.getAllPartyDcrMasterData()) {
                    databaseHelper.insertPartyMaster(party.getStaffCode(), party.getPartyCode(), party.getPartyName(),
                            party.getAreaCode(), party.getAreaName(), "", party.getHqCode(), party.getHq(),
                            party.getQualName(), party.getSpecName(), party.getCatgName(), party.getMobile(), "", "", "",
                            "", party.getPartyType(), party.getTypeName(), party.getAddress(), party.getLastVisite(), "",
                            "", "", "", "", "0");
                }
            }
            // The month goes as 1 to 12, like the other monthly DCR requests.
            return wsCalendar.executeWebservice(String.valueOf(month + 1), year);
        }

        @Override
        protected void onPostExecute(ArrayList<DcrCalendarModel> result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (wsCalendar.isSuccess()) {
                fillDayActivity(result);
                dateAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Date cells of the shown month, Sunday first: blank cells, then day 1 to the last day, each
     * with its DCR activity under the day number.
     */
    private class CalendarDateAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return leadingCells + daysInMonth;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.row_calendar_date, parent, false);
            }
            TextView txtDay = (TextView) view.findViewById(R.id.row_calendar_date_txt_day);
            TextView txtActivity = (TextView) view.findViewById(R.id.row_calendar_date_txt_activity);

            int day = position - leadingCells + 1;
            // Both texts are set on every bind, so a recycled cell keeps nothing from another day.
            if (day < 1) {
                txtDay.setText("");
                txtActivity.setText("");
            } else {
                txtDay.setText(String.valueOf(day));
                txtActivity.setText(dayActivity[day] == null ? "" : dayActivity[day]);
            }
            return view;
        }
    }
}
