package com.talnevo.db;

import static com.talnevo.db.DbUtils.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;
import java.util.ArrayList;

/**
 * SQLite helper for the app: schema creation and upgrade, opening the database,
 * and insert and update helpers for the local tables.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static String DATABASE_NAME = "talnevo.db";
    private static int DATABASE_VERSION = 2;

    private ArrayList<String> arrListStaffWorkCode;
    private SQLiteDatabase database;
    int overnightIterationPosition = 0;
    private Context context;
    private MankindApplication application;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_ACTIVITY_MASTER);
        db.execSQL(CREATE_TABLE_DASHBOARD_1);
        db.execSQL(CREATE_TABLE_DASHBOARD_2);
        db.execSQL(CREATE_TABLE_DASHBOARD_3);
        db.execSQL(CREATE_TABLE_DASHBOARD_4);
        db.execSQL(CREATE_TABLE_DASHBOARD_5);
        db.execSQL(CREATE_TABLE_SFA_SETTINGS_STAFF);
        db.execSQL(CREATE_TABLE_DIVISION_MASTER);
        db.execSQL(CREATE_TABLE_HQ_MASTER);
        db.execSQL(CREATE_TABLE_HOLIDAY_MASTER);
        db.execSQL(CREATE_TABLE_ITEM_GROUP);
        db.execSQL(CREATE_TABLE_ITEM_MASTER);
        db.execSQL(CREATE_TABLE_LOGIN);
        db.execSQL(CREATE_TABLE_NEWS);
        db.execSQL(CREATE_TABLE_PARTY_MASTER);
        db.execSQL(CREATE_TABLE_PERFORMANCE_TYPE);
        db.execSQL(CREATE_TABLE_STAFF_MASTER);
        db.execSQL(CREATE_TABLE_STAFF_WORK_CHEMISTS);
        db.execSQL(CREATE_TABLE_STAFF_WORK_DOCTORS);
        db.execSQL(CREATE_TABLE_STAFF_WORK_DOCTORS_ITEM);
        db.execSQL(CREATE_TABLE_STAFF_WORK_DOCTORS_PITEM);
        db.execSQL(CREATE_TABLE_STAFF_WORK_DOCTORS_WORK_WITH);
        db.execSQL(CREATE_TABLE_STAFF_WORK_MASTER);
        db.execSQL(CREATE_TABLE_STAFF_WORK_PERFORMANCE);
        db.execSQL(CREATE_TABLE_STAFF_WORK_ROUTE);
        db.execSQL(CREATE_TABLE_STAFF_WORK_STOCK);
        db.execSQL(CREATE_TABLE_STAFF_WORK_TERRITORIES);
        db.execSQL(CREATE_TABLE_TERRITORY_MASTER);
        db.execSQL(CREATE_TABLE_TOUR_PLAN);
        db.execSQL(CREATE_TABLE_CONTACT_US);
        db.execSQL(CREATE_TABLE_CHANGE_TP_REASON);
        db.execSQL(CREATE_TABLE_NOTE);
        db.execSQL(CREATE_TABLE_CHEMIST);
        db.execSQL(CREATE_TABLE_ITEM_ORDER);
        db.execSQL(CREATE_TABLE_DCR_ENTRY);
        db.execSQL(CREATE_TABLE_DCR_SELECT_PARTY);
        db.execSQL(CREATE_TABLE_DCR_DISTRIBUTION);
        db.execSQL(CREATE_TABLE_DCR_CHEMIST);
        db.execSQL(CREATE_TABLE_DCR_PERFORMANCE);
        db.execSQL(CREATE_TABLE_DCR_PROVIDE_ORDER);
        db.execSQL(CREATE_TABLE_DCR_PROVIDE_ORDER_ITEM);
        db.execSQL(CREATE_TABLE_DCR_ITEM_STOCK);
        db.execSQL(CREATE_TABLE_GIFT_ITEM_STOCK);
        db.execSQL(CREATE_TABLE_SO_PLANT);
        db.execSQL(CREATE_TABLE_SO_STOCKIST);
        db.execSQL(CREATE_TABLE_SO_MATERIAL);
        db.execSQL(CREATE_TABLE_SO_SCHEME);
        db.execSQL(CREATE_TABLE_SALES_ORDER);
        db.execSQL(CREATE_TABLE_DUPLICATE_ITEM);
        db.execSQL(CREATE_TABLE_STAY_STATION);
        db.execSQL(CREATE_TABLE_PUSH_NOTIFICATION);
        db.execSQL(CREATE_TOUR_PROGRAM_MASTER_TABLE);
        db.execSQL(CREATE_TOUR_PROGRAM_DETAIL_TABLE);
        db.execSQL(CREATE_TOUR_PROGRAM_ROUTE_TABLE);
        db.execSQL(CREATE_TABLE_ITEM_PRD_DETAIL);
        db.execSQL(CREATE_TABLE_PATIENT_RECORD);
        db.execSQL(CREATE_TOUR_PROGRAM_STAFF_TABLE);
        db.execSQL(CREATE_TABLE_UNDER_STAFF_MASTER);
        db.execSQL(CREATE_TABLE_P_ITEMS);
        db.execSQL(CREATE_TABLE_STAFF_MASTER_DCR);
        db.execSQL(CREATE_TABLE_AREA_MASTER);
        db.execSQL(CREATE_TABLE_ITEM_DCR_MASTER);
        db.execSQL(CREATE_TABLE_CONFIG_DCR_MASTER);
        db.execSQL(CREATE_TABLE_PARTY_DCR_MASTER);
        db.execSQL(CREATE_TABLE_MONTH_DCR_MASTER);
        db.execSQL(CREATE_TABLE_MEETING_HQ_DCR_MASTER);
        db.execSQL(CREATE_TABLE_DCRPERFORMANCE_TYPE);
        db.execSQL(CREATE_TABLE_DCRQUAL);
        db.execSQL(CREATE_TABLE_DCRSPEC);
        db.execSQL(CREATE_TABLE_DCRPOTENTIAL);
        db.execSQL(CREATE_TABLE_READMESSAGE);
        db.execSQL(CREATE_TABLE_DCRREMARKS);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLACTIVITYMASTER);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLDASHBOARD1);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLDASHBOARD2);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLDASHBOARD3);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLDASHBOARD4);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLDASHBOARD5);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLDIVISIONMASTER);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLHQMASTER);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLHOLIDAYMASTER);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLITEMGROUP);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLITEMMASTER);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLLOGIN);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLNEWS);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLPARTYMASTER);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLPERFORMANCETYPE);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLSTAFFMASTER);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLSTAFFWORKCHEMISTS);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLSTAFFWORKDOCTORS);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLSTAFFWORKDOCTORSITEM);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLSTAFFWORKDOCTORSPITEM);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLSTAFFWORKDOCTORSWORKWITH);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLSTAFFWORKMASTER);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLSTAFFWORKPERFORMANCE);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLSTAFFWORKROUTE);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLSTAFFWORKSTOCK);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLTERRITORYMASTER);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLTOURPLAN);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLSFASETTINGSSTAFF);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLCONTACTUS);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLCHANGETPREASON);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLNOTE);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLCHEMIST);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLITEMORDER);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLDCRENTRY);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLDCRSELECTPARTY);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLDCRDISTRIBUTION);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLDCRCHEMIST);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLDCRPERFORMANCE);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLDCRPROVIDEORDER);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLDCRPROVIDEORDERITEM);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLDCRITEMSTOCK);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLGIFTITEMSTOCK);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLPLANT);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLSTOCKIST);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLMATERIAL);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLSCHEME);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLSALESORDER);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLDUPLICATEITEM);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLSTAYSTATION);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLPUSHNOTIFICATION);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_TP_MASTER);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_TP_DETAIL);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_TP_ROUTE);
        db.execSQL("DROP TABLE IF EXISTS item_prd_detail");
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_PATIENT_RECORD);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_TP_STAFF);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLUNDERSTAFFMASTER);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLPITEM);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLSTAFFMASTERDCR);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLAREAMASTER);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLITEMMASTER);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLCONFIGDCRMASTER);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLPARTYDCRMASTER);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLMONTHDCRMASTER);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLMETINGDCRMASTER);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLDCRPERFORMANCETYPE);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLQUAL);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLSPEC);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLPOTENTIAL);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLREADMESSAGE);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TBLREMARKS);
        onCreate(db);
    }

    public SQLiteDatabase openDatabase() {
        database = this.getWritableDatabase();
        return database;
    }

    public long insertLoginInfo(final String staffCode, final String password, final String staffName, final String hqCode, final String hqName, final String compDivCode, final String compDivName, final String desigCode, final String desigName, final String staffType, final String active, final String lastDcrDate, final String countryCode, final String countryName, final String doj, final String weekOff, final String holidayAllowed, final boolean skipOrder, final String moduleCode, final String lastLogin, final String fromStationCode, final String fromStationName, final String isPriorityShow, String is_chnl_team, String dcrBlock, String divgroup) {
        long staff_id = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(STAFF_CODE, staffCode);
            values.put(U_PASSWORD, password);
            values.put(STAFF_NAME, staffName);
            values.put(HQ_CODE, hqCode);
            values.put(HQ_NAME, hqName);
            values.put(COMP_DIV_CODE, compDivCode);
            values.put(COMP_DIV_NAME, compDivName);
            values.put(DESIGN_CODE, desigCode);
            values.put(DESIG_NAME, desigName);
            values.put(STAFF_TYPE, staffType);
            values.put(ISACTIVE, Integer.parseInt(active));
            values.put(LAST_DCR_DATE, lastDcrDate);
            values.put(ORIGINAL_LAST_DCR_DATE, lastDcrDate);
            values.put(COUNTRY_CODE, countryCode);
            values.put(DOJ, doj);
            values.put(WEEK_OFF, weekOff);
            values.put(HOLIDAY_ALLOWED, holidayAllowed);
            values.put(SKIP_ORDER, skipOrder);
            values.put(MODULE_CODE, moduleCode);
            values.put(LASTLOGIN, lastLogin);
            values.put(FROM_STATION_CODE, fromStationCode);
            values.put(FROM_STATION_NAME, fromStationName);
            values.put(IS_PRIORITY_SHOW, isPriorityShow);
            values.put(IS_CHNL_TEAM, is_chnl_team);
            values.put(DCR_BLOCK, dcrBlock);
            values.put(DIVGROUPTYPE, divgroup);
            staff_id = database.insert(DB_TBLLOGIN, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return staff_id;
    }

    public int isActive() {
        SQLiteDatabase dbase = this.getReadableDatabase();
        Cursor c = null;
        int active = 0;
        try {

            c = dbase.rawQuery("SELECT * FROM " + DB_TBLLOGIN, null);
            if (c.getCount() > 0 && (c.moveToFirst())) {
                active = Integer.parseInt(c.getString(c.getColumnIndex(ISACTIVE)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return active;

    }

    public void updateActive(final String staffCode, int active) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(ISACTIVE, active);
            int cnt = db.update(DB_TBLLOGIN, values, STAFF_CODE + "=?",
                    new String[]{staffCode});
            System.out.print(cnt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // News Info
    public long insertNews(final String staffCode, final String newsContent) {
        long news_id = 0;
        ContentValues values = new ContentValues();
        try {
            values.put(STAFF_CODE, staffCode);
            values.put(NEWSCONTENT, newsContent);
            news_id = database.insert(DB_TBLNEWS, null, values);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return news_id;
    }

    // Note  Info
    public long insertNote(final String staffCode, final String note) {
        long news_id = 0;
        ContentValues values = new ContentValues();
        try {
            values.put(STAFF_CODE, staffCode);
            values.put(NOTE, note);
            news_id = database.insert(DB_TBLNOTE, null, values);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return news_id;
    }

    // Division  Info
    public long insertDivisionMaster(final String staffCode, final String tName, final String tCode) {
        long news_id = 0;
        ContentValues values = new ContentValues();
        try {
            values.put(STAFF_CODE, staffCode);
            values.put(T_NAME_DIV, tName);
            values.put(T_CODE_DIV, tCode);
            news_id = database.insert(DB_TBLDIVISIONMASTER, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return news_id;
    }

    // Performance Type  Info
    public long insertPerformanceTypeMaster(final String perfTName, final String perfTCode) {
        long news_id = 0;
        ContentValues values = new ContentValues();
        try {
            values.put(PERFT_NAME, perfTName);
            values.put(PERFT_CODE, perfTCode);
            news_id = database.insert(DB_TBLPERFORMANCETYPE, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return news_id;
    }

}
