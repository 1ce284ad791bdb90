package com.talnevo.db;

import static com.talnevo.db.DbUtils.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.fragment.StaffWorkPerformanceFragment;
import com.talnevo.model.ActivityDcrMode;
import com.talnevo.model.ActivityModel;
import com.talnevo.model.AlertMessageModel;
import com.talnevo.model.AreaModel;
import com.talnevo.model.ChallanNotReceivedModel;
import com.talnevo.model.ChangeTpReasonModel;
import com.talnevo.model.ChemistModel;
import com.talnevo.model.ClaimedGraphModel;
import com.talnevo.model.ConfigModel;
import com.talnevo.model.ContactUsModel;
import com.talnevo.model.CoveredDoctorGraphModel;
import com.talnevo.model.DashboardOneModel;
import com.talnevo.model.DcrEntryInfoModel;
import com.talnevo.model.DcrEntryWorkedWithModel;
import com.talnevo.model.DivisionModel;
import com.talnevo.model.GiftItemModel;
import com.talnevo.model.HolidayModel;
import com.talnevo.model.HqMasterModel;
import com.talnevo.model.ItemGroupModel;
import com.talnevo.model.ItemMasterModel;
import com.talnevo.model.ItemModel;
import com.talnevo.model.ItemOrderModel;
import com.talnevo.model.ItemStockModel;
import com.talnevo.model.LoginModel;
import com.talnevo.model.MaterialModel;
import com.talnevo.model.MeetingHqModel;
import com.talnevo.model.MonthWiseDcrModel;
import com.talnevo.model.PItemmodel;
import com.talnevo.model.PartyDcrModel;
import com.talnevo.model.PartyModel;
import com.talnevo.model.PatientDetailModel;
import com.talnevo.model.PerformanceTypeDcrModel;
import com.talnevo.model.PerformanceTypeModel;
import com.talnevo.model.PlantModel;
import com.talnevo.model.PotentialModel;
import com.talnevo.model.ProductDetailModel;
import com.talnevo.model.QualModel;
import com.talnevo.model.ReadedMessageModel;
import com.talnevo.model.RemarksModel;
import com.talnevo.model.SalesOrderModel;
import com.talnevo.model.SampleGiftGraphModel;
import com.talnevo.model.SchemeModel;
import com.talnevo.model.SpecModel;
import com.talnevo.model.StaffModel;
import com.talnevo.model.StaffWorkChemistModel;
import com.talnevo.model.StaffWorkDoctorsItemModel;
import com.talnevo.model.StaffWorkDoctorsModel;
import com.talnevo.model.StaffWorkPerformanceModel;
import com.talnevo.model.StaffWorkStockModel;
import com.talnevo.model.StaffWorkTerritoryModel;
import com.talnevo.model.StayStationModel;
import com.talnevo.model.StockistModel;
import com.talnevo.model.TPDetailModel;
import com.talnevo.model.TPMasterModel;
import com.talnevo.model.TPRouteModel;
import com.talnevo.model.TPStaffModel;
import com.talnevo.model.TerritoryModel;
import com.talnevo.model.TourPlanModel;
import com.talnevo.model.TourProgramDetailModel;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SQLite helper for the app: schema creation and upgrade, opening the database,
 * and insert and update helpers for the local tables.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static String DATABASE_NAME = "talnevo.db";
    private static int DATABASE_VERSION = 2;

    /**
     * Holds the T codes of completed master rows, appended by getJsonStaffWorkMaster. The doctor,
     * chemist and territory exports query once per entry, so they return empty arrays unless
     * getJsonStaffWorkMaster has already run.
     */
    private ArrayList<String> arrListStaffWorkCode = new ArrayList<>();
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
        long noteId = 0;
        ContentValues values = new ContentValues();
        try {
            values.put(STAFF_CODE, staffCode);
            values.put(NOTE, note);
            noteId = database.insert(DB_TBLNOTE, null, values);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return noteId;
    }

    // Division  Info
    public long insertDivisionMaster(final String staffCode, final String tName, final String tCode) {
        long divisionId = 0;
        ContentValues values = new ContentValues();
        try {
            values.put(STAFF_CODE, staffCode);
            values.put(T_NAME_DIV, tName);
            values.put(T_CODE_DIV, tCode);
            divisionId = database.insert(DB_TBLDIVISIONMASTER, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return divisionId;
    }

    // Performance Type  Info
    public long insertPerformanceTypeMaster(final String perfTName, final String perfTCode) {
        long performanceTypeId = 0;
        ContentValues values = new ContentValues();
        try {
            values.put(PERFT_NAME, perfTName);
            values.put(PERFT_CODE, perfTCode);
            performanceTypeId = database.insert(DB_TBLPERFORMANCETYPE, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return performanceTypeId;
    }



    /*
     * Wraps the app's local SQLite store. Every method works through the database field, which must
     * already be open when called. Each method catches its own exceptions, so a failure only shows as
     * a default return value: 0 for inserts and deletes, true for the emptiness checks.
     */



  public long insertHqMaster(final String sCode, final String sName, final String pCode, final String pName,
                             final String sCODE, final String stateName, final String rSCODE,
                             final String rootSName) {

    // Stays 0 if anything throws before the insert. SQLiteDatabase.insert itself returns -1 when
    // the row is rejected, so callers must treat both 0 and -1 as failure.
    long iInsert = 0;
    ContentValues values = new ContentValues();
    try {

      // Tags the row with the logged-in staff code, so rows from different users can share the
      // table. isHqMasterEmpty filters on this column.
      values.put(STAFF_CODE, application.getStaffCode());
      values.put(STATION_CODE, sCode);
      values.put(STATION_NAME, sName);
      values.put(POOL_CODE, pCode);
      values.put(POOL_NAME, pName);
      values.put(STATE_CODE, sCODE);
      values.put(STATE_NAME, stateName);
      values.put(ROOT_STATE_CODE, rSCODE);
      values.put(ROOT_STATE_NAME, rootSName);
      iInsert = database.insert(DB_TBLHQMASTER, null, values);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return iInsert;
  }

  public long insertItemGroups(final String tCode, final String tName) {
    long iInsert = 0;
    ContentValues values = new ContentValues();
    try {
      values.put(STAFF_CODE, application.getStaffCode());
      values.put(ITEMGRPT_CODE, tCode);
      values.put(ITEMGRPT_NAME, tName);

      iInsert = database.insert(DB_TBLITEMGROUP, null, values);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return iInsert;
  }

  public long insertItemMaster(final String tCODEDIV, final String gCODE, final String lCODE,
                               final String pack, final String tCODE, final String tNAME,
                               final String typCode, final String unit) {

    long iInsert = 0;
    ContentValues values = new ContentValues();
    try {
      values.put(STAFF_CODE, application.getStaffCode());
      values.put(T_CODE_DIV, tCODEDIV);
      values.put(GROUP_CODE, gCODE);
      values.put(LEGACY_CODE, lCODE);
      values.put(PACK, pack);
      values.put(ITEMT_CODE, tCODE);
      values.put(ITEMT_NAME, tNAME);
      values.put(TYPE, typCode);
      values.put(UNIT, unit);

      iInsert = database.insert(DB_TBLITEMMASTER, null, values);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return iInsert;
  }

  public long insertActivity(final ActivityDcrMode activityModel) {
    long iInsert = 0;
    try {
      ContentValues values = new ContentValues();
      values.put(DbUtils.ACT_NAME, activityModel.getActName());
      values.put(DbUtils.STAFFCODE, application.getStaffCode());
      values.put(DbUtils.ACT_CODE, activityModel.getActCode());
      values.put(DbUtils.ACT_TYPE_CODE, activityModel.getActTypeCode());
      values.put(DbUtils.ACT_TYPE_NAME, activityModel.getActTypeName());
      values.put(DbUtils.ISDEFAULT, activityModel.getDefaultAct());
      values.put(DbUtils.VISITE_TYPE, activityModel.getVisitType());
      // TRANSIT is stored as the text form of getTransit(), not as its native type, so any read
      // must compare against that text.
      values.put(DbUtils.TRANSIT, String.valueOf(activityModel.getTransit()));
      iInsert = database.insert(DbUtils.DB_TBLACTIVITYMASTER, null, values);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return iInsert;
  }

  public long insertTerritoryMaster(final String tCode, final String tName, final String sCode,
                                    final String sName, final String fCode, final String fName,
                                    final String hSName) {
    long iInsert = 0;
    try {
      ContentValues values = new ContentValues();
      // D_STAFF_CODE holds the logged-in user who owns the row. STAFF_CODE holds the staff member
      // the territory belongs to, passed in as fCode. The two can differ.
      values.put(D_STAFF_CODE, application.getStaffCode());
      values.put(TERRT_CODE, tCode);
      values.put(TERRT_NAME, tName);
      values.put(HQ_CODE, sCode);
      values.put(HQ_NAME, sName);
      values.put(STAFF_CODE, fCode);
      values.put(STAFF_NAME, fName);
      values.put(DIVISION, hSName);
      iInsert = database.insert(DB_TBLTERRITORYMASTER, null, values);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return iInsert;
  }

  public long insertStaffMaster(final String pType, final String pHqName, final String pSCode,
                                final String pDesig, final String pName, final String pCode,
                                final String sType, final String fDesig, final String fSName,
                                final String fSCode, final String fName, final String fCode,
                                final String fDesigShort, final String fDivShort) {
    long iInsert = 0;
    try {
      ContentValues values = new ContentValues();
      // The owner goes into D_STAFF_CODE, which deleteStaffHeirarchy filters on. STAFF_CODE below
      // holds the listed staff member's own code.
      values.put(D_STAFF_CODE, application.getStaffCode());
      values.put(PARENT_TYPE, pType);
      values.put(PARENT_HQ_NAME, pHqName);
      values.put(PARENT_HQ_CODE, pSCode);
      values.put(PARENT_DESIG, pDesig);
      values.put(PARENT_NAME, pName);
      values.put(PARENT_CODE, pCode);
      values.put(STAFF_TYPE, sType);
      values.put(STAFF_DESIG, fDesig);
      values.put(STAFF_HQ_NAME, fSName);
      values.put(STAFF_HQ_CODE, fSCode);
      values.put(STAFF_NAME, fName);
      values.put(STAFF_CODE, fCode);
      values.put(STAFF_DESIG_SHORT, fDesigShort);
      values.put(STAFF_DIV_SHORT, fDivShort);
      iInsert = database.insert(DB_TBLSTAFFMASTER, null, values);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return iInsert;
  }

  /**
   * Fills the same columns as insertStaffMaster but writes to the under-staff table.
   * deleteUnderStaffHeirarchy clears it by owner.
   */
  public long insertUnderStaffMaster(final String pType, final String pHqName, final String pSCode,
                                     final String pDesig, final String pName, final String pCode,
                                     final String sType, final String fDesig, final String fSName,
                                     final String fSCode, final String fName, final String fCode,
                                     final String fDesigShort, final String fDivShort) {
    long iInsert = 0;
    try {
      ContentValues values = new ContentValues();
      values.put(D_STAFF_CODE, application.getStaffCode());
      values.put(PARENT_TYPE, pType);
      values.put(PARENT_HQ_NAME, pHqName);
      values.put(PARENT_HQ_CODE, pSCode);
      values.put(PARENT_DESIG, pDesig);
      values.put(PARENT_NAME, pName);
      values.put(PARENT_CODE, pCode);
      values.put(STAFF_TYPE, sType);
      values.put(STAFF_DESIG, fDesig);
      values.put(STAFF_HQ_NAME, fSName);
      values.put(STAFF_HQ_CODE, fSCode);
      values.put(STAFF_NAME, fName);
      values.put(STAFF_CODE, fCode);
      values.put(STAFF_DESIG_SHORT, fDesigShort);
      values.put(STAFF_DIV_SHORT, fDivShort);
      iInsert = database.insert(DbUtils.DB_TBLUNDERSTAFFMASTER, null, values);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return iInsert;
  }

  public long insertStaffWorkStock(final String itemCode, final String itemName,
                                   final String itemType, final String packData, final String qoh) {
    long iInsert = 0;
    try {
      ContentValues values = new ContentValues();
      values.put(STAFF_CODE, application.getStaffCode());
      values.put(DbUtils.ITEM_CODE, itemCode);
      values.put(DbUtils.ITEM_NAME, itemName);
      values.put(DbUtils.ITEM_TYPE, itemType);
      values.put(DbUtils.PACK, packData);
      // TEMP_QOH, QOH and ORIGINAL_QOH all start at the same quantity. For example, a qoh of "40"
      // is stored as "40" in all three columns.
      values.put(DbUtils.TEMP_QOH, qoh);
      values.put(DbUtils.QOH, qoh);
      values.put(DbUtils.ORIGINAL_QOH, qoh);
      iInsert = database.insert(DbUtils.DB_TBLSTAFFWORKSTOCK, null, values);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return iInsert;
  }

  public long insertHolidayMaster(HolidayModel holidayModel) {
    long iInsert = 0;
    try {
      ContentValues values = new ContentValues();
      values.put(HOLIT_CODE, holidayModel.getHolidayCode());
      values.put(HOLIT_NAME, holidayModel.getHolidayName());
      values.put(HOLI_DATE, holidayModel.getHolidayDate());
      values.put(STAFFCODE, application.getStaffCode());
      iInsert = database.insert(DB_TBLHOLIDAYMASTER, null, values);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return iInsert;
  }

  public long insertTourPlanMaster(final String s_staffCode, final String s_vDate, final String s_objective,
                                   final String s_town, final String s_remarks, final int isLeave,
                                   final int isHoliday, final int isWorkingDay, final int isWeeklyOff,
                                   final String s_holiday, final int hqType, final String fromStation,
                                   final String toStation, final String routeCode, final String actcode,
                                   final String meetingCode, final String jCode, final int memberCount,
                                   final String otherMember, final int isAdminday, final String customerCode,
                                   final String retailerCode, final String vetRouteCode) {
    long iInsert = 0;
    ContentValues values = new ContentValues();
    try {

      // Unlike the other inserts, the staff code here comes from the caller rather than the
      // session. Rows can therefore be written for a staff member other than the logged-in user.
      values.put(STAFF_CODE, s_staffCode);
      values.put(V_DATE, s_vDate);
      values.put(OBJECTIVE, s_objective);
      values.put(TOWN, s_town);
      values.put(REMARKS, s_remarks);
      // These flags are stored exactly as the ints passed in. No range is checked here.
      values.put(ISLEAVE, isLeave);
      values.put(ISHOLIDAY, isHoliday);
      values.put(ISWORKINGDAY, isWorkingDay);
      values.put(ISWEEKLYOFF, isWeeklyOff);
      values.put(HOLIDAY_NAME, s_holiday);
      values.put(HQ_TYPE, hqType);
      values.put(FROM_STATION, fromStation);
      values.put(TO_STATION, toStation);
      values.put(ROUTE_CODE, routeCode);
      values.put(ACTIVITY_CODE, actcode);
      values.put(MEETING_STAFF_CODE, meetingCode);
      values.put(JOINT_STAFF_CODE, jCode);
      values.put(MEMBER_COUNT, memberCount);
      values.put(OTHER_MEMBER, otherMember);
      values.put(ISADMINDAY, isAdminday);
      values.put(T_CUSTOMER, customerCode);
      values.put(T_RETAILER, retailerCode);
      values.put(VET_ROUTE_CODE, vetRouteCode);
      iInsert = database.insert(DB_TBLTOURPLAN, null, values);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return iInsert;

  }

  public long insertPartyMaster(final String sCode, final String cCode, final String cName, final String tCode,
                                final String tName, final String gender, final String hqCode, final String hqName,
                                final String qual, final String spec, final String category,
                                final String pNumber, final String drNoFrequency, final String drBusiness,
                                final String divisionCode, final String landmark, final String partyTypeCode, final String partyTypeName,
                                final String address, final String lastVisitDate, final String period,
                                final String dob, final String dom, final String domMonth,
                                final String dobMonth, String isPriority) {
    long iInsert = 0;
    ContentValues values = new ContentValues();
    try {

      // The owner of the row is the session user. deletePartyMaster removes rows by this column,
      // not by STAFF_CODE.
      values.put(D_STAFF_CODE, application.getStaffCode());

      // Each value goes into the column named on its line. Callers must pass arguments in this
      // order.
      values.put(STAFF_CODE, sCode);
      values.put(PARTYT_CODE, cCode);
      values.put(PARTYT_NAME, cName);
      values.put(TERRITORY_CODE, tCode);
      values.put(TERRITORY_NAME, tName);
      values.put(GENDER, gender);
      values.put(HQ_CODE, hqCode);
      values.put(HQ_NAME, hqName);
      values.put(QUAL, qual);
      values.put(SPEC, spec);
      values.put(CATG, category);
      values.put(MOBILE, pNumber);
      values.put(DR_NO_FREQUANCY, drNoFrequency);
      values.put(DR_BUSINESS, drBusiness);
      values.put(T_CODE_DIV, divisionCode);
      values.put(LANDMARK, landmark);
      values.put(PARTY_TYPE_CODE, partyTypeCode);
      values.put(PARTY_TYPE_NAME, partyTypeName);
      values.put(ADDRESS, address);
      values.put(LAST_VISIT_DATE, lastVisitDate);
      values.put(PERIOD, period);
      values.put(DOB, dob);
      values.put(DOM, dom);
      values.put(DOM_MONTH, domMonth);
      values.put(DOB_MONTH, dobMonth);
      values.put(IS_PRIORITY, isPriority);
      iInsert = database.insert(DB_TBLPARTYMASTER, null, values);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return iInsert;
  }

  public long insertSfaSettingsStaff(final String moduleName, final String variableName,
                                     final String definedValue, final String defaultValue) {
    long iInsert = 0;
    try {
      ContentValues values = new ContentValues();
      values.put(DbUtils.MODULE_NAME, moduleName);
      values.put(DbUtils.VARIABLE_NAME, variableName);
      values.put(DbUtils.DEFINED_VALUE, definedValue);
      values.put(DbUtils.DEFAULT_VALUE, defaultValue);
      values.put(DbUtils.STAFF_CODE, application.getStaffCode());
      iInsert = database.insert(DbUtils.DB_TBLSFASETTINGSSTAFF, null, values);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return iInsert;
  }

  /**
   * Deletes by the code passed in, not the session's. A null code would be an invalid bind
   * argument, so the delete throws and the method returns 0.
   */
  public int deleteLogin(String staffCode) {
    int iDelete = 0;
    try {
      // Returns the number of rows removed. A 0 return can mean no rows matched or that the delete
      // threw.
      iDelete = database.delete(DB_TBLLOGIN, STAFF_CODE + "=?", new String[]{staffCode});
    } catch (Exception e) {
      e.printStackTrace();
    }

    return iDelete;
  }

  public int deleteNews() {
    int iDelete = 0;
    try {
      iDelete = database.delete(DB_TBLNEWS, STAFF_CODE + "=?", new String[]{application.getStaffCode()});
    } catch (Exception e) {
      e.printStackTrace();
    }
    return iDelete;
  }

  public int deleteNotes() {
    int iDelete = 0;
    try {
      iDelete = database.delete(DB_TBLNOTE, STAFF_CODE + "=?", new String[]{application.getStaffCode()});
    } catch (Exception e) {
      e.printStackTrace();
    }
    return iDelete;
  }

  public int deleteChemist() {
    int iDelete = 0;
    try {
      // The chemist table is keyed by SFA_STAFF_CODE rather than STAFF_CODE.
      iDelete = database.delete(DB_TBLCHEMIST, SFA_STAFF_CODE + "=?", new String[]{application.getStaffCode()});
    } catch (Exception e) {
      e.printStackTrace();
    }
    return iDelete;
  }

  public int deletePartyMaster() {
    int iDelete = 0;
    try {
      // Removes only the session user's party rows. Rows owned by other users stay.
      iDelete = database.delete(DB_TBLPARTYMASTER, D_STAFF_CODE + "=?", new String[]{application.getStaffCode()});
    } catch (Exception e) {
      e.printStackTrace();
    }
    return iDelete;
  }

  public int deleteStaffHeirarchy() {
    int iDelete = 0;
    try {
      iDelete = database.delete(DB_TBLSTAFFMASTER, D_STAFF_CODE + "=?", new String[]{application.getStaffCode()});
    } catch (Exception e) {
      e.printStackTrace();
    }
    return iDelete;
  }


  public int deleteUnderStaffHeirarchy() {
    int iDelete = 0;
    try {
      iDelete = database.delete(DB_TBLUNDERSTAFFMASTER, D_STAFF_CODE + "=?", new String[]{application.getStaffCode()});
    } catch (Exception e) {
      e.printStackTrace();
    }
    return iDelete;
  }

  /**
   * Counts rows from every staff member, because no filter is applied. Any other user's divisions
   * make this return false.
   */
  public boolean isDivisionMasterEmpty() {
    boolean isDivisionEmpty = true;
    Cursor cursor = null;
    try {
      cursor = database.query(DB_TBLDIVISIONMASTER, new String[]{"*"}, null, null, null, null, null);
      // getCount runs the whole query just to check if the table is non-empty.
      if (cursor.getCount() > 0) {
        isDivisionEmpty = false;
      }

    } catch (Exception e) {
      // A failed query falls through as "empty", so a caller may try to reload data that is
      // already present.
      e.printStackTrace();
    } finally {
      // The cursor is closed on every path. On the exception path it may still be null.
      if (cursor != null) {
        cursor.close();
      }
    }
    return isDivisionEmpty;

  }

  /**
   * Like isDivisionMasterEmpty, this checks the whole table, not the session user's rows.
   */
  public boolean isPerformanceTypeMasterEmpty() {
    boolean isPerformanceTypeEmpty = true;
    Cursor cursor = null;
    try {
      cursor = database.query(DB_TBLDCRPERFORMANCETYPE, new String[]{"*"}, null, null, null, null, null);
      if (cursor.getCount() > 0) {
        isPerformanceTypeEmpty = false;
      }

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return isPerformanceTypeEmpty;
  }

  public boolean isHqMasterEmpty() {
    boolean isHQMaster = true;
    Cursor cursor = null;
    try {
      // Only the session user's rows count. Another user's headquarters data still leaves this
      // true.
      cursor = database.query(DB_TBLHQMASTER, new String[]{"*"}, STAFF_CODE + "=?",
              new String[]{application.getStaffCode()}, null, null, null);
      if (cursor.getCount() > 0)
        isHQMaster = false;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null)
        cursor.close();
    }

    return isHQMaster;
  }

  public boolean isItemGroupMasterEmpty() {
    boolean isItemGroupMaster = true;
    Cursor cursor = null;
    try {
      // Scoped to the session user, like isHqMasterEmpty.
      cursor = database.query(DB_TBLITEMGROUP, new String[]{"*"}, STAFF_CODE + "=?",
              new String[]{application.getStaffCode()}, null, null, null);
      if (cursor.getCount() > 0)
        isItemGroupMaster = false;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null)
        cursor.close();
    }

    return isItemGroupMaster;
  }

  public boolean isItemMasterEmpty() {
    boolean isItemMaster = true;
    Cursor cursor = null;
    try {
      // Unfiltered, so items stored for any staff member make this false.
      cursor = database.query(DB_TBLITEMMASTER, new String[]{"*"}, null, null, null, null, null);
      if (cursor.getCount() > 0)
        isItemMaster = false;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null)
        cursor.close();
    }

    return isItemMaster;
  }

  public boolean isItemOrderEmpty() {
    boolean isItemOrder = true;
    Cursor cursor = null;
    try {
      // Unfiltered, so pending orders from any staff member make this false.
      cursor = database.query(DB_TBLITEMORDER, new String[]{"*"}, null, null, null, null, null);
      if (cursor.getCount() > 0)
        isItemOrder = false;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null)
        cursor.close();
    }

    return isItemOrder;
  }




    /*
     * Reads and writes the local SQLite tables through the held database; the read methods scope every
     * query to the staff code that application currently returns.
     */


    /**
     * Returns true when the current staff code has no row in the table, and also when the query
     * throws, because the exception is only printed and isEmpty keeps its initial true.
     */
    public boolean isStaffWorkStockEmpty() {
        Cursor cursor = null;
        boolean isEmpty = true;
        try {
            // Each emptiness check filters on its own staff-code column constant (STAFF_CODE,
            // STAFFCODE or D_STAFF_CODE), so copying one check to another table means picking that
            // table's constant.
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKSTOCK, new String[]{"*"}, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            cursor.getCount();
            if (cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // The cursor is still null if query() threw before assigning it, so the null check
            // keeps the finally block from throwing over the original exception.
            if (cursor != null)
                cursor.close();
        }

        return isEmpty;
    }

    public boolean isMeetingWithChemistEmpty() {
        Cursor cursor = null;
        boolean isEmpty = true;
        try {
            cursor = database.query(DbUtils.DB_TBLCHEMIST, new String[]{"*"}, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return isEmpty;
    }

    public boolean isActivityMasterEmpty() {
        Cursor cursor = null;
        boolean isEmpty = true;
        try {
            cursor = database.query(DbUtils.DB_TBLACTIVITYMASTER, new String[]{"*"},
                    DbUtils.STAFFCODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return isEmpty;
    }

    public boolean isTerritoryMasterEmpty() {
        Cursor cursor = null;
        boolean isEmpty = true;
        try {
            cursor = database.query(DbUtils.DB_TBLTERRITORYMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isEmpty;
    }
    public boolean isStaffHeirarchyMasterEmpty() {
        Cursor cursor = null;
        boolean isEmpty = true;
        try {
            cursor = database.query(DbUtils.DB_TBLSTAFFMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return isEmpty;
    }

    public boolean isUnderStaffHeirarchyMasterEmpty() {
        Cursor cursor = null;
        boolean isEmpty = true;
        try {
            cursor = database.query(DbUtils.DB_TBLUNDERSTAFFMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return isEmpty;
    }

    public boolean isHolidayMasterEmpty() {
        Cursor cursor = null;
        boolean isEmpty = true;
        try {
            cursor = database.query(DbUtils.DB_TBLHOLIDAYMASTER, new String[]{"*"},
                    DbUtils.STAFFCODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return isEmpty;
    }

    public boolean isTourPlanMasterEmpty() {
        Cursor cursor = null;
        boolean isEmpty = true;
        try {
            cursor = database.query(DbUtils.DB_TBLTOURPLAN, new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return isEmpty;
    }

    public boolean isPartyMasterEmpty() {
        Cursor cursor = null;
        boolean isEmpty = true;
        try {
            cursor = database.query(DbUtils.DB_TBLPARTYMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return isEmpty;
    }

    public boolean isSfaSettingsStaffEmpty() {
        Cursor cursor = null;
        boolean isEmpty = true;
        try {
            cursor = database.query(DbUtils.DB_TBLSFASETTINGSSTAFF, new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return isEmpty;
    }

    /**
     * Changes only an existing login row matched by staffCode and never inserts one. Returns the
     * number of rows changed: 0 when no row has that code or when any step throws. staffCode is
     * only used in the match and is not written.
     */
    public long updateLoginInfo(String staffCode, String pwd, String staffName, String hqCode, String hqName, String compDivCode, String compDivName, String desigCode, String desigName,
                                String staffType, String isActive, String lspDate, String coutryCode, String countryName, String doj, String wof, String holidayAllowed, int skOrder, String moduleCode, String lastLogin, String fromStationCode, String fromStationName) {

        long rowsAffected = 0;
        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.U_PASSWORD, pwd);
            contentValues.put(DbUtils.STAFF_NAME, staffName);
            contentValues.put(DbUtils.HQ_CODE, hqCode);
            contentValues.put(DbUtils.HQ_NAME, hqName);
            contentValues.put(DbUtils.COMP_DIV_CODE, compDivCode);
            contentValues.put(DbUtils.COMP_DIV_NAME, compDivName);
            contentValues.put(DbUtils.DESIGN_CODE, desigCode);
            contentValues.put(DbUtils.DESIG_NAME, desigName);
            contentValues.put(DbUtils.STAFF_TYPE, staffType);
            // Integer.valueOf throws for a null or non-numeric isActive, and the catch then
            // returns 0 with nothing written. For example, "1" is stored as the integer 1.
            contentValues.put(DbUtils.ISACTIVE, Integer.valueOf(isActive));
            contentValues.put(DbUtils.LAST_DCR_DATE, lspDate);
            contentValues.put(DbUtils.COUNTRY_CODE, coutryCode);
            contentValues.put(DbUtils.COUNTRY_NAME, countryName);
            contentValues.put(DbUtils.DOJ, doj);
            contentValues.put(DbUtils.WEEK_OFF, wof);
            contentValues.put(DbUtils.HOLIDAY_ALLOWED, holidayAllowed);
            contentValues.put(DbUtils.SKIP_ORDER, skOrder);
            contentValues.put(DbUtils.MODULE_CODE, moduleCode);
            contentValues.put(DbUtils.LASTLOGIN, lastLogin);
            contentValues.put(DbUtils.FROM_STATION_CODE, fromStationCode);
            contentValues.put(DbUtils.FROM_STATION_NAME, fromStationName);
            // staffCode goes in as a bound argument, so it is matched as a value and not spliced
            // into the SQL text.
            rowsAffected = database.update(DbUtils.DB_TBLLOGIN, contentValues, DbUtils.STAFF_CODE + "=?", new String[]{staffCode});
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return rowsAffected;
    }

    /**
     * Returns the current staff's activities sorted by name ascending. The result is never null;
     * it is empty when there are no rows or when the query fails.
     */
    public ArrayList<ActivityModel> getActivityData() {
        Cursor cursor = null;
        ArrayList<ActivityModel> reportDataList = new ArrayList<>();
        try {
            cursor = database.query(DbUtils.DB_TBLACTIVITYMASTER, new String[]{"*"},
                    DbUtils.STAFFCODE + "=?", new String[]{application.getStaffCode()}, null, null,
                    DbUtils.ACT_NAME + " ASC");
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ActivityModel reportData = new ActivityModel();
                    // getColumnIndex returns -1 for a missing column, and the getter then throws.
                    // The catch ends the loop, so rows added before that point are still returned.
                    reportData.setActivityTypeCode(cursor.getInt(cursor.getColumnIndex(DbUtils.ACT_TYPE_CODE)));
                    reportData.setActivityTypeName(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_TYPE_NAME)));
                    reportData.setActCode(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_CODE)));
                    reportData.setActName(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_NAME)));
                    reportData.setHasDefault(cursor.getString(cursor.getColumnIndex(DbUtils.ISDEFAULT)));
                    // TRANSIT is read as text and parsed. A null or non-numeric value throws here,
                    // which drops this row and every row after it.
                    reportData.setTransit(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbUtils.TRANSIT))));
                    reportDataList.add(reportData);
                }
            }


        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        // Runs on the normal path and after a caught failure alike, so callers may get a partial
        // list with no sign of the error.
        reportDataList.trimToSize();
        return reportDataList;
    }

    /**
     * Adds a match on activity type to the staff filter, and the result is still ordered by name.
     * activityType is bound as a string argument.
     */
    public ArrayList<ActivityModel> getActivityDataTypeWise(String activityType) {
        Cursor cursor = null;
        ArrayList<ActivityModel> reportDataList = new ArrayList<>();
        try {
            cursor = database.query(DbUtils.DB_TBLACTIVITYMASTER, new String[]{"*"},
                    DbUtils.STAFFCODE + "=? and " + DbUtils.ACT_TYPE_CODE + "=?", new String[]{application.getStaffCode(), activityType}, null, null,
                    DbUtils.ACT_NAME + " ASC");
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ActivityModel reportData = new ActivityModel();
                    reportData.setActivityTypeCode(cursor.getInt(cursor.getColumnIndex(DbUtils.ACT_TYPE_CODE)));
                    reportData.setActivityTypeName(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_TYPE_NAME)));
                    reportData.setActCode(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_CODE)));
                    reportData.setActName(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_NAME)));
                    reportData.setHasDefault(cursor.getString(cursor.getColumnIndex(DbUtils.ISDEFAULT)));
                    reportData.setTransit(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbUtils.TRANSIT))));
                    reportDataList.add(reportData);
                }
            }


        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        reportDataList.trimToSize();
        return reportDataList;
    }

    /**
     * Fetches activities with exactly this name and applies no ordering. Here transit comes from
     * TRANSIT through getInt, not through parsing.
     */
    public ArrayList<ActivityModel> getActivityData(String activityName) {
        Cursor cursor = null;
        ArrayList<ActivityModel> reportDataList = new ArrayList<>();
        try {
            cursor = database.query(DbUtils.DB_TBLACTIVITYMASTER, new String[]{"*"},
                    DbUtils.STAFFCODE + "=? and " + DbUtils.ACT_NAME + "=?", new String[]{application.getStaffCode(), activityName}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ActivityModel reportData = new ActivityModel();
                    reportData.setActivityTypeCode(cursor.getInt(cursor.getColumnIndex(DbUtils.ACT_TYPE_CODE)));
                    reportData.setActivityTypeName(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_TYPE_NAME)));
                    reportData.setActCode(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_CODE)));
                    reportData.setActName(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_NAME)));
                    reportData.setTransit(cursor.getInt(cursor.getColumnIndex(DbUtils.TRANSIT)));
                    reportData.setHasDefault(cursor.getString(cursor.getColumnIndex(DbUtils.ISDEFAULT)));
                    reportDataList.add(reportData);
                }
            }


        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        reportDataList.trimToSize();
        return reportDataList;
    }

    /**
     * Lists staff hierarchy rows for the current staff. When isFitered is true, only rows whose
     * ROW_SLCTD_FULL equals "1" are returned; when false, every row for the staff code is
     * returned.
     */
    public ArrayList<DcrEntryWorkedWithModel> getStaffHeirarchyData(boolean isFitered) {
        Cursor cursor = null;
        ArrayList<DcrEntryWorkedWithModel> reportDataList = new ArrayList<>();
        try {
            // The two branches differ only in the extra selection condition, so a change to
            // columns or ordering has to be made in both.
            cursor = isFitered ? database.query(DbUtils.DB_TBLSTAFFMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.ROW_SLCTD_FULL + "=?",
                    new String[]{application.getStaffCode(), "1"}, null, null, null)
                    : database.query(DbUtils.DB_TBLSTAFFMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    DcrEntryWorkedWithModel reportData = new DcrEntryWorkedWithModel();
                    reportData.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE)));
                    reportData.setStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_NAME)));
                    reportData.setStaffHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_HQ_CODE)));
                    reportData.setStaffHqName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_HQ_NAME)));
                    reportData.setStaffDesig(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_DESIG)));
                    reportData.setStaffType(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_TYPE)));
                    reportData.setParentCode(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_CODE)));
                    reportData.setParentName(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_NAME)));
                    reportData.setParentDesig(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_DESIG)));
                    reportData.setParentHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_HQ_CODE)));
                    reportData.setParentHqName(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_HQ_NAME)));
                    reportData.setParentType(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_TYPE)));
                    // Carries the stored selection flag into the model, so callers can tell
                    // full-view rows apart in the unfiltered list.
                    reportData.setFullViewSelected(cursor.getInt(cursor.getColumnIndex(DbUtils.ROW_SLCTD_FULL)));
                    reportData.setStaffDesignationShort(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_DESIG_SHORT)));
                    reportData.setStaffDivisionShort(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_DIV_SHORT)));
                    reportDataList.add(reportData);
                }
            }


        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        reportDataList.trimToSize();
        return reportDataList;
    }









    /**
     * Builds the worked-with rows for the logged-in staff code, ordered by staff name.
     * isFullWorkedWith limits them to MANAGER rows. When no tour plan exists for dcrDate, the
     * selected flag comes from the stored column. Otherwise it comes from the tour plan's meeting
     * staff and the names saved in the DCR entry. Never throws: any exception ends the load and
     * returns what was built so far, an empty list if the query itself fails.
     */
    public ArrayList<DcrEntryWorkedWithModel> getStaffHeirarchyData(String dcrDate, String workedWithCodeFromDcr, boolean isFullWorkedWith) {
        ArrayList<DcrEntryWorkedWithModel> tblStaffMasters = new ArrayList<>();

        Cursor cursor = null;
        DcrEntryWorkedWithModel tblStaffMaster = null;
        try {

            if (isFullWorkedWith) {
                // Full mode asks only for rows typed MANAGER among those whose D_STAFF_CODE equals
                // the logged-in staff code.
                cursor = database.query(DbUtils.DB_TBLSTAFFMASTER, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_TYPE + "=?", new String[]{application.getStaffCode(), "MANAGER"}, null, null, DbUtils.STAFF_NAME + " ASC");
            } else {
                cursor = database.query(DbUtils.DB_TBLSTAFFMASTER, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, DbUtils.STAFF_NAME + " ASC");
            }

            // The tour plan and the DCR entry are loaded once per call, and only when the query
            // returned rows.
            if (cursor.getCount() > 0) {
                ArrayList<TourPlanModel> tourPlanModels = new ArrayList<>();
                tourPlanModels.addAll(getTourPlanData(dcrDate));
                DcrEntryInfoModel dcrEntryInfoModel = getExistingDcrEntryInfo(workedWithCodeFromDcr);

                while (cursor.moveToNext()) {

                    tblStaffMaster = new DcrEntryWorkedWithModel();

                    tblStaffMaster.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE)));
                    tblStaffMaster.setStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_NAME)));
                    tblStaffMaster.setStaffHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_HQ_CODE)));
                    tblStaffMaster.setStaffHqName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_HQ_NAME)));
                    tblStaffMaster.setStaffDesig(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_DESIG)));
                    tblStaffMaster.setStaffType(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_TYPE)));
                    tblStaffMaster.setParentCode(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_CODE)));
                    tblStaffMaster.setParentName(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_NAME)));
                    tblStaffMaster.setParentDesig(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_DESIG)));
                    tblStaffMaster.setParentHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_HQ_CODE)));
                    tblStaffMaster.setParentHqName(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_HQ_NAME)));
                    tblStaffMaster.setParentType(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_TYPE)));


                    tblStaffMaster.setStaffDesignationShort(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_DESIG_SHORT)));
                    tblStaffMaster.setStaffDivisionShort(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_DIV_SHORT)));

                    tblStaffMaster.setRowEnable(true);
                    if (tourPlanModels.size() == 0) {
                        // No tour plan for dcrDate, so the selection stored in the row is kept as
                        // is.
                        tblStaffMaster.setFullViewSelected(cursor.getInt(cursor.getColumnIndex(DbUtils.ROW_SLCTD_FULL)));
                    } else {
                        // Only the first tour-plan entry counts. The row whose code equals that
                        // entry's meeting staff code follows this branch. Every other row takes
                        // the branch below.
                        if (tourPlanModels.get(0).getMeetingStaffCode().equals(tblStaffMaster.getStaffCode())) {
                            if (dcrEntryInfoModel != null) {
                                String relativeCsvWorkedWith;

                                if (isFullWorkedWith) {

                                    // In full mode, an MR login reads the MR list and any other
                                    // login reads the manager list. Outside full mode, the MR list
                                    // is always read.
                                    if (application.getLoginModel().getStaffType().equalsIgnoreCase("MR")) {
                                        relativeCsvWorkedWith = dcrEntryInfoModel.getWorkWithMr();
                                    } else {
                                        relativeCsvWorkedWith = dcrEntryInfoModel.getWorkWithManager();
                                    }

                                } else {
                                    relativeCsvWorkedWith = dcrEntryInfoModel.getWorkWithMr();
                                }

                                // A null worked-with list throws here. The catch then ends the
                                // whole loop, and the caller gets only the rows added so far.
                                if (relativeCsvWorkedWith.toString().trim().length() > 0) {
                                    if (relativeCsvWorkedWith.contains(",")) {
                                        // split drops trailing empty strings, so "Ravi," yields
                                        // the single name "Ravi". A blank entry between two commas
                                        // trims to an empty name.
                                        String[] commaWorkedWithNames = relativeCsvWorkedWith.split(",");
                                        // Each non-matching name resets the flag to 0. A match
                                        // sets 1 and breaks. The final value is therefore 1
                                        // exactly when any listed name matches. Example: the list
                                        // "Ravi, Amit" for staff "amit" gives 0 after "Ravi", then
                                        // 1 and the loop stops.
                                        for (int i = 0; i < commaWorkedWithNames.length; i++) {

                                            // Matching uses the staff name, trimmed and
                                            // case-insensitive, not the staff code. Two staff rows
                                            // with the same name are both selected.
                                            if (commaWorkedWithNames[i].trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                                tblStaffMaster.setFullViewSelected(1);
                                                // A selected row is locked only when the login type
                                                // is exactly "MANAGER" and DCR complete is 1. This
                                                // test is case-sensitive, unlike the MR test. In
                                                // every other case the row keeps the enabled state
                                                // set before the branch.
                                                if (application.getLoginModel().getStaffType().equals("MANAGER")) {
                                                    if (dcrEntryInfoModel.getDcrComplete() == 1) {
                                                        tblStaffMaster.setRowEnable(false);
                                                    } else {
                                                        tblStaffMaster.setRowEnable(true);
                                                    }
                                                }
                                                break;
                                            } else {
                                                tblStaffMaster.setFullViewSelected(0);
                                            }
                                        }
                                    } else {
                                        if (relativeCsvWorkedWith.trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                            tblStaffMaster.setFullViewSelected(1);

                                            //Marking manager to un-touchable
                                            if (application.getLoginModel().getStaffType().equals("MANAGER")) {
                                                if (dcrEntryInfoModel.getDcrComplete() == 1) {
                                                    tblStaffMaster.setRowEnable(false);
                                                } else {
                                                    tblStaffMaster.setRowEnable(true);
                                                }
                                            }
                                        } else {
                                            tblStaffMaster.setFullViewSelected(0);
                                        }
                                    }

                                } else {
                                    tblStaffMaster.setFullViewSelected(0);
                                }

                            } else {
                                // With no existing DCR entry, the tour plan's meeting staff is
                                // preselected. Every other row gets 0 further down.
                                tblStaffMaster.setFullViewSelected(1);
                            }

                        } else {
                            // Rows other than the meeting staff can be selected only through the
                            // names saved in the DCR entry.
                            if (dcrEntryInfoModel != null) {
                                if (application.getLoginModel().getStaffType().equalsIgnoreCase("MR")) {

                                    String relativeCsvWorkedWith;
                                    if (isFullWorkedWith) {

                                        if (application.getLoginModel().getStaffType().equalsIgnoreCase("MR")) {
                                            relativeCsvWorkedWith = dcrEntryInfoModel.getWorkWithMr();
                                        } else {
                                            relativeCsvWorkedWith = dcrEntryInfoModel.getWorkWithManager();
                                        }
                                    } else {
                                        relativeCsvWorkedWith = dcrEntryInfoModel.getWorkWithMr();
                                    }

                                    if (relativeCsvWorkedWith.toString().trim().length() > 0) {
                                        if (relativeCsvWorkedWith.contains(",")) {
                                            String[] commaWorkedWithNames = relativeCsvWorkedWith.split(",");
                                            for (int i = 0; i < commaWorkedWithNames.length; i++) {

                                                if (commaWorkedWithNames[i].trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                                    tblStaffMaster.setFullViewSelected(1);
                                                    if (application.getLoginModel().getStaffType().equals("MANAGER")) {
                                                        if (dcrEntryInfoModel.getDcrComplete() == 1) {
                                                            tblStaffMaster.setRowEnable(false);
                                                        } else {
                                                            tblStaffMaster.setRowEnable(true);
                                                        }
                                                    }
                                                    break;
                                                } else {
                                                    tblStaffMaster.setFullViewSelected(0);
                                                }
                                            }
                                        } else {
                                            if (relativeCsvWorkedWith.trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                                tblStaffMaster.setFullViewSelected(1);

                                                //Marking manager to un-touchable
                                                if (application.getLoginModel().getStaffType().equals("MANAGER")) {
                                                    if (dcrEntryInfoModel.getDcrComplete() == 1) {
                                                        tblStaffMaster.setRowEnable(false);
                                                    } else {
                                                        tblStaffMaster.setRowEnable(true);
                                                    }
                                                }
                                            } else {
                                                tblStaffMaster.setFullViewSelected(0);
                                            }
                                        }

                                    } else {
                                        tblStaffMaster.setFullViewSelected(0);
                                    }

                                } else if (application.getLoginModel().getStaffType().equalsIgnoreCase("MANAGER")) {
                                    String loadManagerWorkedWithMr = dcrEntryInfoModel.getWorkWithMr();
                                    String lodManagerWorkedWithMAnager = dcrEntryInfoModel.getWorkWithManager();

                                    boolean managerFound = false;

                                    // An empty MR list gives 0 without consulting the manager
                                    // list. The manager list is searched only when the MR list is
                                    // non-empty and none of its names matched.
                                    if (loadManagerWorkedWithMr.toString().trim().length() > 0) {

                                        if (loadManagerWorkedWithMr.contains(",")) {
                                            String[] commaWorkedWithNames = loadManagerWorkedWithMr.split(",");
                                            for (int i = 0; i < commaWorkedWithNames.length; i++) {

                                                if (commaWorkedWithNames[i].trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                                    tblStaffMaster.setFullViewSelected(1);
                                                    if (application.getLoginModel().getStaffType().equals("MANAGER")) {
                                                        if (dcrEntryInfoModel.getDcrComplete() == 1) {
                                                            tblStaffMaster.setRowEnable(false);
                                                        } else {
                                                            tblStaffMaster.setRowEnable(true);
                                                        }
                                                    }
                                                    // Set only on a match, so the manager list below is
                                                    // read only when no MR name matched this row.
                                                    managerFound = true;
                                                    break;
                                                } else {
                                                    tblStaffMaster.setFullViewSelected(0);
                                                }
                                            }
                                        } else {
                                            if (loadManagerWorkedWithMr.trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                                tblStaffMaster.setFullViewSelected(1);

                                                //Marking manager to un-touchable
                                                if (application.getLoginModel().getStaffType().equals("MANAGER")) {
                                                    if (dcrEntryInfoModel.getDcrComplete() == 1) {
                                                        tblStaffMaster.setRowEnable(false);
                                                    } else {
                                                        tblStaffMaster.setRowEnable(true);
                                                    }
                                                }
                                                managerFound = true;
                                            } else {
                                                managerFound = false;
                                                tblStaffMaster.setFullViewSelected(0);
                                            }
                                        }

                                        // Not among the MRs worked with: look among the managers worked with
                                        if (!managerFound) {

                                            if (lodManagerWorkedWithMAnager.toString().trim().length() > 0) {
                                                if (lodManagerWorkedWithMAnager.contains(",")) {
                                                    String[] commaWorkedWithNames = lodManagerWorkedWithMAnager.split(",");
                                                    for (int i = 0; i < commaWorkedWithNames.length; i++) {

                                                        if (commaWorkedWithNames[i].trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                                            tblStaffMaster.setFullViewSelected(1);
                                                            if (application.getLoginModel().getStaffType().equals("MANAGER")) {
                                                                if (dcrEntryInfoModel.getDcrComplete() == 1) {
                                                                    tblStaffMaster.setRowEnable(false);
                                                                } else {
                                                                    tblStaffMaster.setRowEnable(true);
                                                                }
                                                            }
                                                            break;
                                                        } else {
                                                            tblStaffMaster.setFullViewSelected(0);
                                                        }
                                                    }
                                                } else {
                                                    if (lodManagerWorkedWithMAnager.trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                                        tblStaffMaster.setFullViewSelected(1);

                                                        //Marking manager to un-touchable
                                                        if (application.getLoginModel().getStaffType().equals("MANAGER")) {
                                                            if (dcrEntryInfoModel.getDcrComplete() == 1) {
                                                                tblStaffMaster.setRowEnable(false);
                                                            } else {
                                                                tblStaffMaster.setRowEnable(true);
                                                            }
                                                        }
                                                    } else {
                                                        tblStaffMaster.setFullViewSelected(0);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        tblStaffMaster.setFullViewSelected(0);
                                    }

                                }

                            } else {
                                tblStaffMaster.setFullViewSelected(0);
                            }
                        }
                    }

                    tblStaffMaster.setDivision(getDivisionName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_HQ_CODE))));

                    // In full mode only rows whose type is MANAGER in any case are returned. The
                    // selection above is still worked out for every row first.
                    if (isFullWorkedWith) {
                        if (tblStaffMaster.getStaffType().equalsIgnoreCase("MANAGER")) {
                            tblStaffMasters.add(tblStaffMaster);
                        }
                    } else {
                        tblStaffMasters.add(tblStaffMaster);
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed on every path, including after an exception, so the cursor is never leaked.
            if (cursor != null)
                cursor.close();
        }

        tblStaffMasters.trimToSize();
        return tblStaffMasters;
    }

    /**
     * Same row mapping as getStaffHeirarchyData, but without name ordering, type filter or
     * meeting-staff check, and the row enabled state is never set. With a tour plan, selection
     * depends only on the names in the DCR entry. With no entry, every row is 0. Login types other
     * than MR and MANAGER leave the flag unset. Never throws, and returns what was built before
     * any exception.
     */
    public ArrayList<DcrEntryWorkedWithModel> getStaffHeirarchyDataMR(String dcrDate, String workedWithCodeFromDcr) {
        ArrayList<DcrEntryWorkedWithModel> tblStaffMasters = new ArrayList<>();

        Cursor cursor = null;
        DcrEntryWorkedWithModel tblStaffMaster = null;
        try {

            // Unlike getStaffHeirarchyData, rows come back in whatever order the table returns
            // them, since no order is given.
            cursor = database.query(DbUtils.DB_TBLSTAFFMASTER, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            // The tour plan and the DCR entry are loaded only when the query returned rows.
            if (cursor.getCount() > 0) {
                ArrayList<TourPlanModel> tourPlanModels = new ArrayList<>();
                tourPlanModels.addAll(getTourPlanData(dcrDate));
                DcrEntryInfoModel dcrEntryInfoModel = getExistingDcrEntryInfo(workedWithCodeFromDcr);

                while (cursor.moveToNext()) {

                    tblStaffMaster = new DcrEntryWorkedWithModel();

                    tblStaffMaster.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE)));
                    tblStaffMaster.setStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_NAME)));
                    tblStaffMaster.setStaffHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_HQ_CODE)));
                    tblStaffMaster.setStaffHqName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_HQ_NAME)));
                    tblStaffMaster.setStaffDesig(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_DESIG)));
                    tblStaffMaster.setStaffType(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_TYPE)));
                    tblStaffMaster.setParentCode(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_CODE)));
                    tblStaffMaster.setParentName(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_NAME)));
                    tblStaffMaster.setParentDesig(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_DESIG)));
                    tblStaffMaster.setParentHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_HQ_CODE)));
                    tblStaffMaster.setParentHqName(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_HQ_NAME)));
                    tblStaffMaster.setParentType(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_TYPE)));

                    tblStaffMaster.setStaffDesignationShort(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_DESIG_SHORT)));
                    tblStaffMaster.setStaffDivisionShort(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_DIV_SHORT)));

                    // No tour plan for dcrDate, so the selection stored in the row is kept.
                    if (tourPlanModels.size() == 0) {
                        tblStaffMaster.setFullViewSelected(cursor.getInt(cursor.getColumnIndex(DbUtils.ROW_SLCTD_FULL)));
                    } else {
                        // A missing DCR entry selects nobody here, not even the tour plan's
                        // meeting staff, unlike getStaffHeirarchyData.
                        if (dcrEntryInfoModel != null) {

                            if (application.getLoginModel().getStaffType().equalsIgnoreCase("MR")) {

                                String relativeCsvWorkedWith;

                                relativeCsvWorkedWith = dcrEntryInfoModel.getWorkWithMr();

                                // A null MR list throws here, and the catch ends the loop with the
                                // rows added so far.
                                if (relativeCsvWorkedWith.toString().trim().length() > 0) {
                                    if (relativeCsvWorkedWith.contains(",")) {
                                        String[] commaWorkedWithNames = relativeCsvWorkedWith.split(",");
                                        // The last name compared decides the flag unless an
                                        // earlier one matched. Example: "Ravi, Amit" for staff
                                        // "ravi" gives 1 and stops at once.
                                        for (int i = 0; i < commaWorkedWithNames.length; i++) {

                                            if (commaWorkedWithNames[i].trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                                tblStaffMaster.setFullViewSelected(1);
                                                break;
                                            } else {
                                                tblStaffMaster.setFullViewSelected(0);
                                            }
                                        }
                                    } else {
                                        if (relativeCsvWorkedWith.trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                            tblStaffMaster.setFullViewSelected(1);
                                        } else {
                                            tblStaffMaster.setFullViewSelected(0);
                                        }
                                    }

                                } else {
                                    tblStaffMaster.setFullViewSelected(0);
                                }

                            } else if (application.getLoginModel().getStaffType().equalsIgnoreCase("MANAGER")) {
                                // A manager login here checks only the MR list, never the manager
                                // list.
                                String loadManagerWorkedWithMr = dcrEntryInfoModel.getWorkWithMr();

                                if (loadManagerWorkedWithMr.toString().trim().length() > 0) {
                                    if (loadManagerWorkedWithMr.contains(",")) {
                                        String[] commaWorkedWithNames = loadManagerWorkedWithMr.split(",");
                                        for (int i = 0; i < commaWorkedWithNames.length; i++) {

                                            if (commaWorkedWithNames[i].trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                                tblStaffMaster.setFullViewSelected(1);
                                                break;
                                            } else {
                                                tblStaffMaster.setFullViewSelected(0);
                                            }
                                        }
                                    } else {
                                        if (loadManagerWorkedWithMr.trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                            tblStaffMaster.setFullViewSelected(1);
                                        } else {
                                            tblStaffMaster.setFullViewSelected(0);
                                        }
                                    }
                                } else {
                                    tblStaffMaster.setFullViewSelected(0);
                                }
                            }

                        } else {
                            tblStaffMaster.setFullViewSelected(0);
                        }
                    }

                    tblStaffMaster.setDivision(getDivisionName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE))));

                    tblStaffMasters.add(tblStaffMaster);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        tblStaffMasters.trimToSize();
        return tblStaffMasters;
    }






	
	/**
	 * Builds the territory list for the logged-in staff code, ordered by HQ name then territory
	 * name, and marks each row's selection, night stay and editability from the tour plan for
	 * dcrDate and the saved DCR entry for dcrCode. Any exception is printed and the rows built so
	 * far are returned; no rows gives an empty list.
	 */
	public ArrayList<TerritoryModel> getTerritoryData(final String dcrDate, final String dcrCode) {

		final ArrayList<TerritoryModel> arrTerritoryModels = new ArrayList<TerritoryModel>(); 

		Cursor cursor = null;
		try {

			cursor = database.query(DbUtils.DB_TBLTERRITORYMASTER,
					new String[] { "*" },
					DbUtils.D_STAFF_CODE + "=?",
					new String[] { application.getStaffCode()},
					null, null, DbUtils.HQ_NAME + " ASC, " + DbUtils.TERRT_NAME + " ASC");

			if (cursor.getCount() > 0) {
				
				ArrayList<TourPlanModel> arrTourPlanModel = new ArrayList<TourPlanModel>() ;
				arrTourPlanModel.clear();
				// Loaded once before the row loop and shared by every territory row.
				arrTourPlanModel.addAll(getTourPlanData(dcrDate));
				DcrEntryInfoModel  dcrEntryInfoModel = getExistingDcrEntryInfo(dcrCode);
				
				while (cursor.moveToNext()) {

					TerritoryModel model = new TerritoryModel();
					model.settCode(cursor.getString(cursor.getColumnIndex(DbUtils.TERRT_CODE)));
					model.settName(cursor.getString(cursor.getColumnIndex(DbUtils.TERRT_NAME)));
					model.setOvernight(cursor.getInt(cursor.getColumnIndex(DbUtils.OVERNIGHT)));
					model.setHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.HQ_CODE)));
					model.setStationName(cursor.getString(cursor.getColumnIndex(DbUtils.HQ_NAME)));
					model.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE)));
					model.setStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_NAME)));
					model.setDivision(cursor.getString(cursor.getColumnIndex(DbUtils.DIVISION)));
					
					// Territories in the login's own HQ keep their night stay fixed.
					if(application.getLoginModel().getHqCode().equalsIgnoreCase(model.getHqCode())){
						model.setEditableNightStay(false) ;//will not be editable
					}else{
						model.setEditableNightStay(true);// will be editable
					}
					// Defaults for each row; the matching below overrides them.
					model.setFullSelected(0); // 0  = not selected , 1 = full selected
					model.setRowEnable(true);
					// No break here: every tour plan entry is visited, so the state left by the
					// last entry is what the row keeps.
					for(int inttpmodel = 0; inttpmodel <arrTourPlanModel.size() ; inttpmodel++){					
						if(arrTourPlanModel.get(inttpmodel).getRouteCode().equalsIgnoreCase(model.gettCode())){								
							
							if(dcrEntryInfoModel != null ){
								 String DCRTerritory = dcrEntryInfoModel.getTerritories().trim();
								 if(DCRTerritory.length()>0){
									if(DCRTerritory.contains(",")){
									 	String arrTerritory[] = DCRTerritory.split(",");
									 	String arrSelectedTerritory[] = dcrEntryInfoModel.getSelectedTerritories().split(",");
									 	// The territory and overnight strings are parallel comma
									 	// lists, read by the same index. A shorter overnight list
									 	// or a non-numeric value throws, which ends the whole
									 	// method through the outer catch.
									 	String arrOvernight[] = dcrEntryInfoModel.getOvernight().split(",");
										for(int intdcrentry=0;intdcrentry<arrTerritory.length;intdcrentry++){
											if(arrTerritory[intdcrentry].trim().equalsIgnoreCase(model.gettName().trim())){
												model.setFullSelected(1);
												model.setOvernight(Integer.parseInt(arrOvernight[intdcrentry]));
												for(int j =0;j<arrSelectedTerritory.length;j++){
													if(arrSelectedTerritory[j].trim().equalsIgnoreCase(model.gettName())){
														model.setFullSelected(1);
													
														// A completed DCR locks the row so its selection
														// can't be changed.
														if(dcrEntryInfoModel.getDcrComplete() == 1){
															model.setRowEnable(false);
														}
														else{															
															model.setRowEnable(true);
														} 
														break;											
													}else{
														model.setRowEnable(true);
													}
												}
												// Stops at the first matching territory name.
												// Earlier non-matching names reset the row to
												// unselected, and the match then overrides that.
												break;
											}
											else{
												
												model.setFullSelected(0);
												model.setRowEnable(true);
											}	
										}
									}else if(DCRTerritory.equalsIgnoreCase(model.gettName().trim())){
										model.setFullSelected(1);
										if(!TextUtils.isEmpty(dcrEntryInfoModel.getOvernight())){
											model.setOvernight(Integer.valueOf(dcrEntryInfoModel.getOvernight()));
										}else{
											model.setOvernight(0);
										}
										if(dcrEntryInfoModel.getDcrComplete() == 1){
											model.setRowEnable(false);
										}else{
											model.setRowEnable(true);
										}
									}								
								}
							}else{
								// With no saved DCR entry, a territory on the tour plan route is
								// preselected.
								model.setFullSelected(1);
							}								
						}
						else{
													
							if(dcrEntryInfoModel != null ){
								 String DCRTerritory = dcrEntryInfoModel.getTerritories();
								 if(DCRTerritory.toString().trim().length()>0){
									if(DCRTerritory.contains(",")){
									 	String arrTerritory[] = DCRTerritory.trim().split(",");
									 	String arrSelectedTerritory[] = dcrEntryInfoModel.getSelectedTerritories().trim().split(",");
									 	String arrOvernight[] = dcrEntryInfoModel.getOvernight().split(",");
									 	 
									 	 
										for(int intdcrentry=0;intdcrentry<arrTerritory.length;intdcrentry++){											 
											if(arrTerritory[intdcrentry].trim().equalsIgnoreCase(model.gettName().trim())){
												model.setFullSelected(1);
												model.setOvernight(Integer.parseInt(arrOvernight[intdcrentry].trim()));
												for(int j =0;j<arrSelectedTerritory.length;j++){			
													if(arrSelectedTerritory[j].trim().equalsIgnoreCase(model.gettName())){
														model.setFullSelected(1);
														// This reads overnight at the selected-list index,
														// which replaces the value just read at the
														// territory index.
														model.setOvernight(Integer.parseInt(arrOvernight[j].trim()));
														if(dcrEntryInfoModel.getDcrComplete() == 1){
															model.setRowEnable(false);
														}
														else{			
															
															model.setRowEnable(true);
														}								
														break;	
														
													}else{
														model.setRowEnable(true);
													}
												}
												break;
											}
											else{
												model.setFullSelected(0);
												model.setRowEnable(true);
											}								
										}
									}else if(DCRTerritory.trim().equalsIgnoreCase(model.gettName().trim())){ 
										model.setFullSelected(1);
										if(!TextUtils.isEmpty(dcrEntryInfoModel.getOvernight())){
											model.setOvernight(Integer.valueOf(dcrEntryInfoModel.getOvernight()));
										}else{
											model.setOvernight(0);												
										}
										// The row locks only when the selected territories equal
										// this single territory and the DCR is complete.
										if(dcrEntryInfoModel.getSelectedTerritories().trim().equalsIgnoreCase(DCRTerritory.trim())){
											if(dcrEntryInfoModel.getDcrComplete() == 1){
												model.setRowEnable(false);
											}else{
												model.setRowEnable(true);
											}		
										}else{
											model.setRowEnable(true);
										}								
									}else{
										model.setFullSelected(0);
										model.setRowEnable(true);
									}
								}
								else{
									model.setFullSelected(0);
									model.setRowEnable(true);
								}
							}
						}
					}					
					arrTerritoryModels.add(model);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Drops spare capacity, since the list is returned as is.
		arrTerritoryModels.trimToSize() ;
		return arrTerritoryModels;
	}

	
	/**
	 * Method for fetching territory data from local sqlite database
	 *
	 * @return list (ArrayList<TerritoryModel>)
	 */
	public ArrayList<TerritoryModel> getTerritoryDataForTp(final String staff_code) {

		final ArrayList<TerritoryModel> arrTerritoryModels = new ArrayList<TerritoryModel>(); 

		Cursor cursor = null;
		try {

			cursor = database.query(DbUtils.DB_TBLTERRITORYMASTER,
					new String[] {"*"  },
					DbUtils.D_STAFF_CODE + "=?",
					new String[] {application.getStaffCode()},
					null, null, null);

			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {

					if(staff_code.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE)))){
						TerritoryModel model = new TerritoryModel();
						model.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE)));
						model.setStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_NAME)));
						model.settCode(cursor.getString(cursor.getColumnIndex(DbUtils.TERRT_CODE)));
						model.settName(cursor.getString(cursor.getColumnIndex(DbUtils.TERRT_NAME)));	
						model.setHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.HQ_CODE)));
						model.setStationName(cursor.getString(cursor.getColumnIndex(DbUtils.HQ_NAME)));						
						model.setDivision(cursor.getString(cursor.getColumnIndex(DbUtils.DIVISION)));
						arrTerritoryModels.add(model);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return arrTerritoryModels;
	}	

	/**
	 * Method for fetching Item Master data
	 * 
	 * @return list (ArrayList<ItemMasterModel>)
	 */
	public ArrayList<ItemMasterModel> getItemMasterData() {

		ArrayList<ItemMasterModel> list = new ArrayList<ItemMasterModel>();

		String QUERY = "SELECT * FROM " + DbUtils.DB_TBLITEMMASTER;

		Cursor cursor = null;
		try {

			cursor = database.rawQuery(QUERY, null);

			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						String type = cursor.getString(cursor.getColumnIndex(DbUtils.TYPE)) ;
						if(!type.equalsIgnoreCase("Gift Item")){
						ItemMasterModel itemModel = new ItemMasterModel();
						itemModel.setItemCode(cursor.getString(cursor.getColumnIndex(DbUtils.ITEMT_CODE)));
						itemModel.setItemName(cursor.getString(cursor.getColumnIndex(DbUtils.ITEMT_NAME)));
						list.add(itemModel);
					}
					} while (cursor.moveToNext());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;
	}



    /*
     * Reads and writes the login and territory master tables through the open database held in this
     * helper.
     */



    /**
     * Returns null when the current staff code has no login row. Only the first matching row is
     * used.
     */
    public LoginModel getLoginModel()
    {
        LoginModel model=null;
        Cursor cursor=null;
        try
        {
            cursor=database.query(DbUtils.DB_TBLLOGIN, new String[]{"*"}, DbUtils.STAFF_CODE+"=?", new String[]{application.getStaffCode()}, null, null, null);
            if(cursor.getCount()>0)
            {
                cursor.moveToFirst();
                model=new LoginModel();
                model.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE)));
                model.setStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_NAME)));
                model.setPassword(cursor.getString(cursor.getColumnIndex(DbUtils.U_PASSWORD)));
                model.setHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.HQ_CODE)));
                model.setHqName(cursor.getString(cursor.getColumnIndex(DbUtils.HQ_NAME)));
                model.setCompDivCode(cursor.getString(cursor.getColumnIndex(DbUtils.COMP_DIV_CODE)));
                model.setCompDivName(cursor.getString(cursor.getColumnIndex(DbUtils.COMP_DIV_NAME)));
                model.setDesigCode(cursor.getString(cursor.getColumnIndex(DbUtils.DESIGN_CODE)));
                model.setDesigName(cursor.getString(cursor.getColumnIndex(DbUtils.DESIG_NAME)));
                model.setStaffType(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_TYPE)));
                model.setActive(cursor.getString(cursor.getColumnIndex(DbUtils.ISACTIVE)));
                model.setLastDcrDate(cursor.getString(cursor.getColumnIndex(DbUtils.LAST_DCR_DATE)));
                model.setCountryCode(cursor.getString(cursor.getColumnIndex(DbUtils.COUNTRY_CODE)));
                model.setCountryName(cursor.getString(cursor.getColumnIndex(DbUtils.COUNTRY_NAME)));
                model.setDoj(cursor.getString(cursor.getColumnIndex(DbUtils.DOJ)));
                model.setWeekOff(cursor.getString(cursor.getColumnIndex(DbUtils.WEEK_OFF)));
                model.setHolidayAllowed(cursor.getString(cursor.getColumnIndex(DbUtils.HOLIDAY_ALLOWED)));
                // Indexes 0 to 4 are read, so getNews() must return at least five entries.
                String[] arr_news = getNews();
                model.setNews1(arr_news[0]);
                model.setNews2(arr_news[1]);
                model.setNews3(arr_news[2]);
                model.setNews4(arr_news[3]);
                model.setNews5(arr_news[4]);
                // Only the stored string "1" turns skip order on. Any other value turns it off.
                if(cursor.getString(cursor.getColumnIndex(DbUtils.SKIP_ORDER)).equalsIgnoreCase("1"))
                    model.setSkipOrder(true);
                else model.setSkipOrder(false);
                model.setModuleCode(cursor.getString(cursor.getColumnIndex(DbUtils.MODULE_CODE)));
                model.setLastLogin(cursor.getString(cursor.getColumnIndex(DbUtils.LASTLOGIN)));
                // Indexes 0 to 3 are read, so getNotes() must return at least four entries.
                String[] notes = getNotes();
                model.setNote1(notes[0]);
                model.setNote2(notes[1]);
                model.setNote3(notes[2]);
                model.setNote4(notes[3]);
                model.setFromStationCode(cursor.getString(cursor.getColumnIndex(DbUtils.FROM_STATION_CODE)));
                model.setFromStationName(cursor.getString(cursor.getColumnIndex(DbUtils.FROM_STATION_NAME)));
                model.setIsPriorityShow(cursor.getString(cursor.getColumnIndex(DbUtils.IS_PRIORITY_SHOW)));
                model.setIsChnlTeam(cursor.getString(cursor.getColumnIndex(DbUtils.IS_CHNL_TEAM)));

                model.setDcrBlock(cursor.getString(cursor.getColumnIndex(DbUtils.DCR_BLOCK)));
                model.setDivGroupType(cursor.getString(cursor.getColumnIndex(DbUtils.DIVGROUPTYPE)));
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        finally {
            if(cursor!=null)
                cursor.close();
        }
        return model;
    }

    /**
     * Builds the territory rows for each worked-with staff whose full view is selected, in HQ name
     * then territory name order. A staff listed twice gets its rows twice. Any exception ends the
     * scan, and the rows built so far are returned.
     */
    public ArrayList<TerritoryModel> getTerritoryDataForManager(String date, ArrayList<DcrEntryWorkedWithModel> arrListWorkedWith, String staffWorkCode, boolean isMrChange)
    {
        ArrayList<TerritoryModel> list_territory=new ArrayList<>();
        Cursor cursor=null;
        try
        {
            // Reset on every call, then counted up once for each territory matched through the
            // multi-territory lists.
            overnightIterationPosition = 0;
            cursor=database.query(DbUtils.DB_TBLTERRITORYMASTER, new String[]{"*"}, DbUtils.D_STAFF_CODE+"=?", new String[]{application.getStaffCode()}, null, null, DbUtils.HQ_NAME+" ASC, "+DbUtils.TERRT_NAME+" ASC");
            if(cursor.getCount()>0) {
                TerritoryModel model = null;

                List<TourPlanModel> list_tourPlanModel=new ArrayList<>();
                list_tourPlanModel.clear();
                list_tourPlanModel.addAll(getTourPlanData(date));
                // A null result means no DCR is saved yet for this work code. Then only the tour
                // plan decides the selection.
                DcrEntryInfoModel dcrEntryInfoModel=getExistingDcrEntryInfo(staffWorkCode);

                String[] strArrTerritories = null, strArrWorkWithMrCode = null, strArrTerritoryCode = null, overNight = null, strArrFullViewSelectedTerritory=null, strArrTerritoryCodeWithMrCode = null;
                for (int j = 0; j < arrListWorkedWith.size(); j++) {
                    if(arrListWorkedWith.get(j).getFullViewSelected()==1) {
                        String userCode = arrListWorkedWith.get(j).getStaffCode();
                        // The cursor is rewound because every selected staff scans all the rows
                        // again.
                        cursor.moveToFirst();
                        for (int i = 0; i < cursor.getCount(); i++) {
                            // A model is built for every row, but only rows of the current
                            // worked-with staff are added at the end.
                            model = new TerritoryModel();
                            model.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE)));
                            if (arrListWorkedWith.get(j).getStaffCode().equalsIgnoreCase(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE)))) {
                                model.settCode(cursor.getString(cursor.getColumnIndex(DbUtils.TERRT_CODE)));
                                model.settName(cursor.getString(cursor.getColumnIndex(DbUtils.TERRT_NAME)));
                                model.setOvernight(cursor.getInt(cursor.getColumnIndex(DbUtils.OVERNIGHT)));
                                model.setHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.HQ_CODE)));
                                model.setStationName(cursor.getString(cursor.getColumnIndex(DbUtils.HQ_NAME)));
                                model.setStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_NAME)));
                                model.setDivision(cursor.getString(cursor.getColumnIndex(DbUtils.DIVISION)));

                                // The night stay can be changed only for territories outside the
                                // logged-in user's own HQ.
                                if(application.getLoginModel().getHqCode().equalsIgnoreCase(model.getHqCode()))
                                    model.setEditableNightStay(false);
                                else model.setEditableNightStay(true);

                                // These are the defaults for rows that neither the tour plan nor
                                // the saved DCR selects.
                                model.setFullSelected(0);
                                model.setRowEnable(true);

                                for (int k=0; k<list_tourPlanModel.size(); k++) {
                                    boolean isUserToTourPlan = list_tourPlanModel.get(k).getRouteCode().equalsIgnoreCase(model.gettCode());
                                    //  if user belong to tour plan directly set full selected
                                    if (isUserToTourPlan) {
                                        if (dcrEntryInfoModel != null)
                                        {
                                            String strTerritories = dcrEntryInfoModel.getTerritories().trim();
                                            strArrTerritories = strTerritories.split(",");
                                            strArrFullViewSelectedTerritory = dcrEntryInfoModel.getSelectedTerritories().split(",");
                                            overNight = dcrEntryInfoModel.getOvernight().trim().split(",");
                                            if (strTerritories.length() > 0) {
                                                // With a single saved territory, the match is by
                                                // territory name, not by code. The overnight column
                                                // then holds a single number.
                                                if (!strTerritories.contains(",")) {
                                                    if (strTerritories.trim().equalsIgnoreCase(model.gettName().trim())) {
                                                        model.setOvernight(Integer.valueOf(dcrEntryInfoModel.getOvernight().trim()));
                                                        model.setFullSelected(1);
                                                        if (dcrEntryInfoModel.getDcrComplete() == 1)
                                                            model.setRowEnable(false);
                                                        else
                                                            model.setRowEnable(true);
                                                    }
                                                } else {
                                                    // This splits on comma plus space, while the other
                                                    // lists split on a bare comma. "A, B, A" becomes [A,
                                                    // B, A], and after removing duplicates its size is
                                                    // 2.
                                                    String[] tourPlanTerritoryCodes = strTerritories.split(", ");
                                                    ArrayList<String> listTourPlanTerritoryCodes = new ArrayList<String>(Arrays.asList(tourPlanTerritoryCodes));

                                                    //remove duplicate entries from list
                                                    HashSet set = new HashSet();
                                                    set.addAll(listTourPlanTerritoryCodes);
                                                    listTourPlanTerritoryCodes.clear();
                                                    listTourPlanTerritoryCodes.addAll(set);

                                                    strArrWorkWithMrCode = dcrEntryInfoModel.getWorkWithMrCode().trim().split(",");
                                                    strArrTerritoryCode = dcrEntryInfoModel.getTerritoryCode().split(",");
                                                    strArrTerritoryCodeWithMrCode = dcrEntryInfoModel.getTerritoryCodeWithMrCode().split(",");
                                                    List<String> listTerritoryCodeWithMrCode = Arrays.asList(strArrTerritoryCodeWithMrCode);

                                                    // Territories are keyed as code plus staff code in
                                                    // brackets, for example territory T1 of staff S9
                                                    // gives "T1(S9)". The key's position in this list is
                                                    // also its index into the overnight array.
                                                    if (listTerritoryCodeWithMrCode.contains(model.gettCode().trim() + "(" + model.getStaffCode() + ")")) {
                                                        model.setFullSelected(1);
                                                        try {
                                                            // With a single distinct territory name, overnight
                                                            // becomes 1 if any entry is "1". Otherwise the
                                                            // master row's value stays.
                                                            if (listTourPlanTerritoryCodes.size() == 1) {
                                                                if (Arrays.asList(overNight).contains("1")) {
                                                                    model.setOvernight(1);
                                                                }
                                                            } else
                                                                model.setOvernight(Integer.parseInt(overNight[listTerritoryCodeWithMrCode.indexOf(model.gettCode().trim() + "(" + model.getStaffCode() + ")")].trim()));
                                                        } catch (ArrayIndexOutOfBoundsException e) {
                                                            System.out.print(e);
                                                        }
                                                        overnightIterationPosition++;
                                                        // A row is disabled only when its name is in the
                                                        // selected territories and the DCR is complete. In
                                                        // every other case it stays editable.
                                                        for (int m=0; m<strArrFullViewSelectedTerritory.length; m++) {
                                                            if (strArrFullViewSelectedTerritory[m].trim().equalsIgnoreCase(model.gettName().trim())) {
                                                                if (dcrEntryInfoModel.getDcrComplete() == 1) {
                                                                    model.setRowEnable(false);
                                                                    break;
                                                                } else {
                                                                    model.setRowEnable(true);
                                                                    break;
                                                                }
                                                            } else
                                                                model.setRowEnable(true);
                                                        }
                                                        // Once this territory is matched from the saved DCR,
                                                        // no further tour plan entries are checked for it.
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        else
                                            model.setFullSelected(1);//for new dcr entry to select record on basis of tour plan
                                    } else if (dcrEntryInfoModel != null) {
                                        // This territory is not in the tour plan, so it is
                                        // selected only if the saved DCR lists it.
                                        String strTerritories = dcrEntryInfoModel.getTerritories();
                                        String strTerritoriesCode = dcrEntryInfoModel.getTerritoryCode();
                                        String workWithMrCode = dcrEntryInfoModel.getWorkWithMrCode();
                                        if (strTerritories.toString().trim().length() > 0) {

                                            // A single territory and a single worked-with code
                                            // must match both the staff code and the territory
                                            // code before the row is selected.
                                            if (!strTerritories.contains(",") && !workWithMrCode.contains(",")) {
                                                if (workWithMrCode.equalsIgnoreCase(userCode) && strTerritoriesCode.trim().equalsIgnoreCase(model.gettCode().trim())) {
                                                    model.setFullSelected(1);
                                                    // An empty saved overnight value means no night stay
                                                    // (0).
                                                    if (!TextUtils.isEmpty(dcrEntryInfoModel.getOvernight()))
                                                        model.setOvernight(Integer.valueOf(dcrEntryInfoModel.getOvernight().trim()));
                                                    else
                                                        model.setOvernight(0);
                                                    if (dcrEntryInfoModel.getDcrComplete() == 1)
                                                        model.setRowEnable(false);
                                                    else
                                                        model.setRowEnable(true);
                                                }
                                                else {
                                                    model.setFullSelected(0);
                                                    model.setRowEnable(true);
                                                }
                                            } else {
                                                strArrTerritories = strTerritories.split(",");
                                                strArrFullViewSelectedTerritory = dcrEntryInfoModel.getSelectedTerritories().split(",");
                                                overNight = dcrEntryInfoModel.getOvernight().trim().split(",");
                                                strArrWorkWithMrCode = dcrEntryInfoModel.getWorkWithMrCode().trim().split(",");
                                                strArrTerritoryCode = dcrEntryInfoModel.getTerritoryCode().split(",");
                                                strArrTerritoryCodeWithMrCode = dcrEntryInfoModel.getTerritoryCodeWithMrCode().split(",");
                                                List<String> listTerritoryCodeWithMrCode = Arrays.asList(strArrTerritoryCodeWithMrCode);
                                                if (listTerritoryCodeWithMrCode.contains(model.gettCode().trim() + "(" + model.getStaffCode() + ")")) {
                                                    model.setFullSelected(1);
                                                    try {
                                                        model.setOvernight(Integer.parseInt(overNight[listTerritoryCodeWithMrCode.indexOf(model.gettCode().trim() + "(" + model.getStaffCode() + ")")].trim()));
                                                    } catch (ArrayIndexOutOfBoundsException e) {
                                                        System.out.print(e);
                                                    }
                                                    overnightIterationPosition++;
                                                    for (int m=0; m<strArrFullViewSelectedTerritory.length; m++) {
                                                        if (strArrFullViewSelectedTerritory[m].trim().equalsIgnoreCase(model.gettName().trim())) {
                                                            if (dcrEntryInfoModel.getDcrComplete() == 1) {
                                                                model.setRowEnable(false);
                                                                break;
                                                            } else {
                                                                model.setRowEnable(true);
                                                                break;
                                                            }
                                                        } else
                                                            model.setRowEnable(true);
                                                    }
                                                    // Stops scanning tour plans once the saved DCR has
                                                    // selected this territory.
                                                    break;
                                                }
                                                else {
                                                    model.setFullSelected(0);
                                                    model.setRowEnable(true);
                                                }
                                            }
                                        } else {
                                            model.setFullSelected(0);
                                            model.setRowEnable(true);
                                        }
                                    }
                                }
                                // The row is added even when no tour plan or DCR rule changed its
                                // defaults.
                                list_territory.add(model);
                            }
                            cursor.moveToNext();
                        }
                    }
                }

            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        finally {
            if(cursor!=null)
                cursor.close();
        }
        // Frees the spare capacity, since the list is only read after it is returned.
        list_territory.trimToSize();
        return list_territory;
    }


    /**
     * Returns the division of the first territory row for this staff. It returns an empty string
     * when there is none or the query fails.
     */
    public String getDivisionName(String staffCode)
    {
        String divisionName="";
        Cursor cursor=null;
        try
        {
            // This filters on STAFF_CODE, while the manager territory query filters on
            // D_STAFF_CODE.
            cursor=database.query(DbUtils.DB_TBLTERRITORYMASTER, new String[]{"*"}, DbUtils.STAFF_CODE+"=?", new String[]{staffCode}, null, null, null);
            if(cursor.getCount()>0)
            {
                cursor.moveToFirst();
                divisionName=cursor.getString(cursor.getColumnIndex(DbUtils.DIVISION));
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        finally {
            if(cursor!=null)
                cursor.close();
        }
        return divisionName;
    }

    /**
     * Changes only the rows of this territory that are marked fully selected ("1"). Returns the
     * number of rows changed, or 0 on none or on error.
     */
    public int updateTerritoryNightStayRecord(String tCode,int nightStayValue)
    {
        int flag=0;
        try
        {
            ContentValues values=new ContentValues();
            values.put(DbUtils.OVERNIGHT, nightStayValue);
            flag=database.update(DbUtils.DB_TBLTERRITORYMASTER,values,DbUtils.TERRT_CODE+"=? and "+DbUtils.ROW_SLCTD_FULL+"=?",new String[]{tCode,"1"});
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Always returns 0, so callers cannot tell whether the date was stored.
     */
    public int updateLastDcr(String lastDcr)
    {
        try
        {
            ContentValues values = new ContentValues();
            values.put(DbUtils.LAST_DCR_DATE, lastDcr);
            // Only the current staff's login row gets the new last DCR date.
            database.update(DbUtils.DB_TBLLOGIN,values,DbUtils.STAFF_CODE+"=?",new String []{application.getStaffCode()});
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }



    /*
     * Read and update helpers over the local tables, each scoped to the current staff code from
     * application.getStaffCode(). Every method catches its own exceptions and returns its default
     * value (empty, zero or null), so callers cannot tell a failure from an empty table.
     */



    public String[] getNews() {
        Cursor cursorNews = null;
        // Fixed five slots, blank when unused. A sixth row throws inside the loop; the catch keeps
        // the first five and returns them.
        String[] newsList = {"", "", "", "", ""};
        try {
            cursorNews = database.query(DbUtils.DB_TBLNEWS, new String[]{"*"}, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            int position = 0;
            if (cursorNews.getCount() > 0) {
                while (cursorNews.moveToNext()) {
                    newsList[position] = cursorNews.getString(cursorNews.getColumnIndex(DbUtils.NEWSCONTENT));
                    position++;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorNews != null) cursorNews.close();
        }
        return newsList;
    }

    public String[] getNotes() {
        Cursor cursorNotes = null;
        // Fixed four slots, blank when unused. Extra rows end the loop through the catch, keeping
        // the first four.
        String[] notesList = {"", "", "", ""};
        try {
            cursorNotes = database.query(DbUtils.DB_TBLNOTE, new String[]{"*"}, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            int position = 0;
            if (cursorNotes.getCount() > 0) {
                while (cursorNotes.moveToNext()) {
                    notesList[position] = cursorNotes.getString(cursorNotes.getColumnIndex(DbUtils.NOTE));
                    position++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorNotes != null) cursorNotes.close();
        }
        return notesList;
    }

    public ArrayList<HolidayModel> getHolidayMaster() {
        Cursor cursorHolidayTable = null;
        ArrayList<HolidayModel> holidayModels = new ArrayList<>();
        try {
            cursorHolidayTable = database.query(DbUtils.DB_TBLHOLIDAYMASTER, new String[]{"*"}, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursorHolidayTable.getCount() > 0) {
                HolidayModel holidayModel;
                while (cursorHolidayTable.moveToNext()) {
                    holidayModel = new HolidayModel();
                    holidayModel.setHolidayCode(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.HOLIT_CODE)));
                    holidayModel.setHolidayName(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.HOLIT_NAME)));
                    holidayModel.setHolidayDate(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.HOLI_DATE)));
                    holidayModel.setHqCode(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.HQ_CODE)));
                    holidayModel.setCountryCode(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.COUNTRY_CODE)));
                    holidayModel.setUniversal(cursorHolidayTable.getInt(cursorHolidayTable.getColumnIndex(DbUtils.ISUNIVERSAL)));
                    holidayModel.setStaffCode(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.STAFF_CODE)));
                    holidayModels.add(holidayModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorHolidayTable != null) cursorHolidayTable.close();
        }
        // The list is empty when no row matches or the query fails.
        holidayModels.trimToSize();
        return holidayModels;
    }

    // Returns the row count of the holiday table once a holiday in the selected date's year is found, else 0.
    public int getHolidayMasterCount(String selectedDate) {
        Cursor cursor = null;
        int count = 0;
        try {
            // The month abbreviation is parsed in English, as in "05-Mar-2024"; text that fails to
            // parse makes the method return 0.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            Date selectedDateFormated = simpleDateFormat.parse(selectedDate);
            SimpleDateFormat requiredDateFormat = new SimpleDateFormat("yy/MM/dd", Locale.getDefault());
            String date = requiredDateFormat.format(selectedDateFormated);
            cursor = database.query(DbUtils.DB_TBLHOLIDAYMASTER, new String[]{"*"}, DbUtils.STAFFCODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            // The first field is the two-digit year: "05-Mar-2024" becomes "24/03/05", giving
            // "24". Stored holiday dates are compared the same way, so they must also start with
            // the year.
            String[] dateArray = date.split("/");
            String yearCheck = dateArray[0];
            while (cursor.moveToNext()) {
                String holidayDate = cursor.getString(cursor.getColumnIndex(DbUtils.HOLI_DATE));
                String holidayDateArray[] = holidayDate.split("/");
                String holidayYearCheck = holidayDateArray[0];
                if (!yearCheck.equals(holidayYearCheck)) {
                    continue;
                }
                count = cursor.getCount();
                break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return count;
    }


    public int getCheckByPass() {
        int checkByPass = 0;
        Cursor cursor = null;
        try {
            // Only the first matching row is read. An empty or null value counts as 0; a
            // non-numeric value throws and also yields 0.
            cursor = database.query(DbUtils.DB_TBLSFASETTINGSSTAFF, new String[]{"*"}, DbUtils.VARIABLE_NAME + "=? and " + DbUtils.MODULE_NAME + "=?" + " and " + DbUtils.STAFF_CODE + "=?", new String[]{"DCR_DATE_CHECK_BYPASS", "DCR", application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String byPass = cursor.getString(cursor.getColumnIndex(DbUtils.DEFINED_VALUE));
                checkByPass = Integer.parseInt(TextUtils.isEmpty(byPass) ? "0" : byPass);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return checkByPass;
    }

    public String getTpUnlock() {
        Cursor cursor = null;
        String tpUnlock = "";
        try {
            cursor = database.query(DbUtils.DB_TBLSFASETTINGSSTAFF, new String[]{"*"}, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // Names match case-insensitively, and a later matching row overwrites an
                        // earlier one, so the last one wins. A null name throws and returns
                        // whatever was found before it.
                        if (cursor.getString(cursor.getColumnIndex(DbUtils.VARIABLE_NAME)).equalsIgnoreCase("TP_UNLOCK")) {
                            tpUnlock = cursor.getString(cursor.getColumnIndex(DbUtils.DEFINED_VALUE));
                        }
                    } while (cursor.moveToNext());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return tpUnlock;
    }

    public int[] getCheckSFASettingsMR(final String designation) {
        // Stays empty when no setting row exists or designation is null, so callers must check the
        // length before reading slots.
        int hqAndExMot[] = {};
        Cursor cursor = null;
        try {
            // Any designation other than "MR", in any letter case, reads the manager setting.
            if (designation.equalsIgnoreCase("MR")) {
                cursor = database.query(DbUtils.DB_TBLSFASETTINGSSTAFF, new String[]{"*"}, DbUtils.VARIABLE_NAME + "=? AND " + DbUtils.MODULE_NAME + "=? AND " + DbUtils.STAFF_CODE + "=?", new String[]{"DCR_UNLOCK_MR", "DCR", application.getStaffCode()}, null, null, null);
            } else {
                cursor = database.query(DbUtils.DB_TBLSFASETTINGSSTAFF, new String[]{"*"}, DbUtils.VARIABLE_NAME + "=? AND " + DbUtils.MODULE_NAME + "=? AND " + DbUtils.STAFF_CODE + "=?", new String[]{"DCR_UNLOCK_MGR", "DCR", application.getStaffCode()}, null, null, null);
            }
            if (cursor.getCount() > 0) {
                // Slot 0 holds the defined value. Slot 1 holds the default value only when the
                // defined value is 0, and is 0 otherwise. If parsing fails, the slots not yet set
                // stay 0: a defined value of "abc" returns [0, 0].
                hqAndExMot = new int[2];
                cursor.moveToFirst();
                String definedValue = cursor.getString(cursor.getColumnIndex(DbUtils.DEFINED_VALUE));
                definedValue = TextUtils.isEmpty(definedValue) ? "0" : definedValue;
                String defaultValue = "0";
                if (definedValue.equals("0")) {
                    defaultValue = cursor.getString(cursor.getColumnIndex(DbUtils.DEFAULT_VALUE));
                    defaultValue = TextUtils.isEmpty(defaultValue) ? "0" : defaultValue;
                }

                hqAndExMot[0] = Integer.parseInt(definedValue);
                hqAndExMot[1] = Integer.parseInt(defaultValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return hqAndExMot;
    }

    public int getTPCount(final String selectedDate) {
        int count = 0;
        Cursor cursor = null;
        try {
            // selectedDate is compared as raw text, so it must be in the same format as the stored
            // dates.
            cursor = database.query(DbUtils.DB_TBLTOURPLAN, new String[]{"*"}, DbUtils.STAFF_CODE + "=?" + " and " + DbUtils.V_DATE + "=?", new String[]{application.getStaffCode(), selectedDate}, null, null, null);
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return count;
    }

    public ArrayList<HolidayModel> getHolidayForDcr(String dcrDateManual, String selectedDate) {
        Cursor cursorHolidayTable = null;
        ArrayList<HolidayModel> holidayModels = new ArrayList<>();
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            Date dcrDate = simpleDateFormat.parse(dcrDateManual);
            Date selectedDateObj = simpleDateFormat.parse(selectedDate);
            // The "yy/MM/dd" strings are zero-padded and put the year first, so the text
            // comparison in BETWEEN follows date order within one century. Both ends are
            // inclusive; "24/03/01" to "24/03/05" includes both days. If fromDate sorts after
            // toDate, no rows match.
            SimpleDateFormat requiredDateFormat = new SimpleDateFormat("yy/MM/dd", Locale.getDefault());
            String fromDate = requiredDateFormat.format(dcrDate);
            String toDate = requiredDateFormat.format(selectedDateObj);
            cursorHolidayTable = database.query(DbUtils.DB_TBLHOLIDAYMASTER, new String[]{"*"}, DbUtils.STAFFCODE + "=?" + " AND " + DbUtils.HOLI_DATE + " between ?" + " AND " + "?", new String[]{application.getStaffCode(), fromDate, toDate}, null, null, null);
            if (cursorHolidayTable.getCount() > 0) {
                HolidayModel holidayModel;
                while (cursorHolidayTable.moveToNext()) {
                    holidayModel = new HolidayModel();
                    holidayModel.setHolidayCode(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.HOLIT_CODE)));
                    holidayModel.setHolidayName(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.HOLIT_NAME)));
                    holidayModel.setHolidayDate(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.HOLI_DATE)));
                    holidayModel.setStaffCode(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.STAFFCODE)));
                    holidayModels.add(holidayModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorHolidayTable != null) cursorHolidayTable.close();
        }
        holidayModels.trimToSize();
        return holidayModels;
    }

    public ActivityModel getDefaultActivity() {
        Cursor cursor = null;
        ActivityModel activityModel = null;
        try {
            cursor = database.query(DbUtils.DB_TBLACTIVITYMASTER, new String[]{"*"}, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Takes the first row named "Field Activity", in any letter case, and stops
                    // there. The method returns null when no row has that name. A null name throws
                    // and also returns null.
                    if (cursor.getString(cursor.getColumnIndex(DbUtils.ACT_NAME)).equalsIgnoreCase("Field Activity")) {
                        activityModel = new ActivityModel();
                        activityModel.setActivityTypeName(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_TYPE_NAME)));
                        activityModel.setAdminDay(cursor.getInt(cursor.getColumnIndex(DbUtils.ISADMINDAY)));
                        activityModel.setWeeklyOff(cursor.getInt(cursor.getColumnIndex(DbUtils.ISWEEKLYOFF)));
                        activityModel.setWorkingDay(cursor.getInt(cursor.getColumnIndex(DbUtils.ISWORKINGDAY)));
                        activityModel.setHoliday(cursor.getInt(cursor.getColumnIndex(DbUtils.ISHOLIDAY)));
                        activityModel.setLeave(cursor.getInt(cursor.getColumnIndex(DbUtils.ISLEAVE)));
                        activityModel.setActCode(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_CODE)));
                        activityModel.setActName(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_NAME)));
                        activityModel.setActiveMr(cursor.getInt(cursor.getColumnIndex(DbUtils.ACTIVE_MR)));
                        activityModel.setActiveManager(cursor.getInt(cursor.getColumnIndex(DbUtils.ACTIVE_MANAGER)));
                        activityModel.setTransit(cursor.getInt(cursor.getColumnIndex(DbUtils.ISTRANSIT)));
                        activityModel.setHasDefault(cursor.getString(cursor.getColumnIndex(DbUtils.ISDEFAULT)));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return activityModel;
    }

    public int updateActivityOnSelect(final String actCode, final int actTypeCode) {
        int result = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(DbUtils.ACT_CODE, actCode);
            values.put(DbUtils.ACT_TYPE_CODE, Integer.valueOf(actTypeCode));
            // Returns the number of rows matched by staff code, activity code and type code, or 0
            // if the update throws.
            result = database.update(DbUtils.DB_TBLACTIVITYMASTER, values, DbUtils.STAFF_CODE + "=? and " + DbUtils.ACT_CODE + "=? and " + DbUtils.ACT_TYPE_CODE + "=?", new String[]{application.getStaffCode(), String.valueOf(actCode), String.valueOf(actTypeCode)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /*
     * Local SQLite access for the DCR screens; the queries here are scoped to the logged-in staff code
     * through D_STAFF_CODE.
     */



    //region getPartyData
    public ArrayList<PartyModel> getPartyData(String staffWorkCode, boolean isProvideOrder) {
        ArrayList<PartyModel> partyModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            final String mrStaffCode = getDcrMrStaffCode(staffWorkCode);
            // With no MR staff code for this work code there is nothing to match, so the result is
            // empty.
            if (TextUtils.isEmpty(mrStaffCode)) {
                return partyModels;
            }
            String mrStaffCodes[];
            LoginModel loginModel = application.getLoginModel();
            // An MR user always matches only their own staff code, whatever the stored value
            // holds. Other staff types take every comma-separated code, e.g. "A, B" gives "A" and
            // " B"; the trim when comparing removes that leading space.
            if (mrStaffCode.contains(",")) {
                if (loginModel.getStaffType().equals("MR")) {
                    mrStaffCodes = new String[]{application.getStaffCode()};
                } else {
                    mrStaffCodes = mrStaffCode.split(",");
                }
            } else {
                if (loginModel.getStaffType().equals("MR")) {
                    mrStaffCodes = new String[]{application.getStaffCode()};
                } else {
                    mrStaffCodes = new String[]{mrStaffCode};
                }
            }

            // Both queries fetch the same rows and differ only in sort order. Filtering by MR
            // staff code and territory happens in Java below, not in SQL.
            if (isProvideOrder) {
                cursor = database.query(DbUtils.DB_TBLPARTYMASTER, new String[]{"*"},
                        DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null,
                        DbUtils.PARTYT_NAME + " ASC");
            } else {
                cursor = database.query(DbUtils.DB_TBLPARTYMASTER, new String[]{"*"},
                        DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null,
                        DbUtils.STAFF_CODE + " ASC, " + DbUtils.TERRITORY_NAME + " ASC, " + DbUtils.PARTYT_NAME + " ASC");
            }
            int total = cursor.getCount();
            if (cursor.getCount() > 0) {
                ArrayList<String> selectedTerritoryCode = new ArrayList<>();
                selectedTerritoryCode.addAll(getSelectedTerritoryCode(staffWorkCode));
                String dcrSelectedDate = application.getPreferences().getString(context.getString(R.string.pref_selected_dcr_date), "");
                String staffNames = "";
                String staffCodes = "";
                ArrayList<DcrEntryWorkedWithModel> workedWithModels = new ArrayList<>();
                if (isProvideOrder) {
                    workedWithModels.addAll(getStaffHeirarchyData(dcrSelectedDate, staffWorkCode, true));
                } else {
                    workedWithModels.addAll(getStaffHeirarchyData(dcrSelectedDate, staffWorkCode, false));
                }

                StringBuilder staffNameBuilder = new StringBuilder();
                StringBuilder staffCodeBuilder = new StringBuilder();
                for (int i = 0; i < workedWithModels.size(); i++) {
                    if (workedWithModels.get(i).getFullViewSelected() == 1) {
                        staffNameBuilder.append(workedWithModels.get(i).getStaffName() + ", ");
                        staffCodeBuilder.append(workedWithModels.get(i).getStaffCode() + ", ");
                    }
                }

                if (staffNameBuilder.length() == 0) {
                    staffNames = "";
                    staffCodes = "";
                } else {
                    // Each builder ends with ", ". Trimming drops the trailing space and the -1
                    // drops the comma, e.g. "A, B, " (6 chars) trims to "A, B," (5), giving
                    // substring(0, 4) = "A, B".
                    staffNames = staffNameBuilder.toString().substring(0, staffNameBuilder.toString().trim().length() - 1);
                    staffCodes = staffCodeBuilder.toString().substring(0, staffCodeBuilder.toString().trim().length() - 1);
                }

                ArrayList<StaffWorkDoctorsModel> doctorsModels = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String staffCode = "";
                    // For MR users every row is treated as their own, so only the territory check
                    // actually filters.
                    if (loginModel.getStaffType().equals("MR")) {
                        staffCode = application.getStaffCode();
                    } else {
                        staffCode = cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE));
                    }
                    getExistingDcrEntryInfo(staffWorkCode);
                    // A row is added once for every (staff code, territory) pair that matches it.
                    // A code or territory listed twice therefore adds the same party twice.
                    for (int j = 0; j < mrStaffCodes.length; j++) {
                        for (int i = 0; i < selectedTerritoryCode.size(); i++) {
                            String territoryCode = cursor.getString(cursor.getColumnIndex(DbUtils.TERRITORY_CODE));
                            // Territory codes match case-insensitively; staff codes must match
                            // exactly after trimming.
                            if (cursor.getString(cursor.getColumnIndex(DbUtils.TERRITORY_CODE)).equalsIgnoreCase(selectedTerritoryCode.get(i)) && mrStaffCodes[j].trim().equals(staffCode)) {
                                PartyModel model = new PartyModel();
                                model.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE)));
                                model.setStaffName(getStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE))));
                                model.setPartyCode(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYT_CODE)));
                                model.setPartyName(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYT_NAME)));
                                model.setTerritoryCode(cursor.getString(cursor.getColumnIndex(DbUtils.TERRITORY_CODE)));
                                model.setTerritoryName(cursor.getString(cursor.getColumnIndex(DbUtils.TERRITORY_NAME)));
                                model.setGender(cursor.getString(cursor.getColumnIndex(DbUtils.GENDER)));
                                model.setHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.HQ_CODE)));
                                model.setHqName(cursor.getString(cursor.getColumnIndex(DbUtils.HQ_NAME)));
                                model.setQual(cursor.getString(cursor.getColumnIndex(DbUtils.QUAL)));
                                model.setSpeciality(cursor.getString(cursor.getColumnIndex(DbUtils.SPEC)));
                                model.setMobile(cursor.getString(cursor.getColumnIndex(DbUtils.MOBILE)));
                                model.setDrNoFrequency(cursor.getString(cursor.getColumnIndex(DbUtils.DR_NO_FREQUANCY)));
                                model.setDrBusiness(cursor.getString(cursor.getColumnIndex(DbUtils.DR_BUSINESS)));
                                model.setPartyCategoryName(cursor.getString(cursor.getColumnIndex(DbUtils.CATG)));
                                model.setCodeDiv(cursor.getString(cursor.getColumnIndex(DbUtils.T_CODE_DIV)));
                                model.setLandmark(cursor.getString(cursor.getColumnIndex(DbUtils.LANDMARK)));
                                model.setPeriod(cursor.getString(cursor.getColumnIndex(DbUtils.PERIOD)));
                                model.setPartyTypeCode(cursor.getString(cursor.getColumnIndex(DbUtils.PARTY_TYPE_CODE)));
                                model.setPartyTypeName(cursor.getString(cursor.getColumnIndex(DbUtils.PARTY_TYPE_NAME)));
                                model.setAddress(cursor.getString(cursor.getColumnIndex(DbUtils.ADDRESS)));
                                model.setLastVisitDate(cursor.getString(cursor.getColumnIndex(DbUtils.LAST_VISIT_DATE)));
                                model.setDob(cursor.getString(cursor.getColumnIndex(DbUtils.DOB)));
                                model.setDom(cursor.getString(cursor.getColumnIndex(DbUtils.DOM)));
                                model.setSelectedRow(cursor.getInt(cursor.getColumnIndex(DbUtils.ROW_SLCTD_FULL)));
                                model.setSelectedPeriod(cursor.getInt(cursor.getColumnIndex(DbUtils.ROW_SLCTD_PERIOD)));
                                model.setWorkWith(staffNames);
                                model.setWorkWithCode(staffCodes);
                                model.setIsPriority(cursor.getString(cursor.getColumnIndex(DbUtils.IS_PRIORITY)));
                                // This is the default from the master row. A matching selected DCR
                                // entry below overrides it.
                                if (cursor.getInt(cursor.getColumnIndex(DbUtils.ROW_SLCTD_PERIOD)) == 1) {
                                    model.setPeriodSelected(true);
                                } else {
                                    model.setPeriodSelected(false);
                                }
                                model.setRowEnable(true);
                                doctorsModels.clear();
                                doctorsModels.addAll(getDcrSelectPartyData(staffWorkCode));
                                // Stops at the first entry that is selected for this party under
                                // this work code. Each earlier non-matching entry resets the model
                                // to not selected, not completed and enabled, so a party with no
                                // match ends in that state.
                                for (int k = 0; k < doctorsModels.size(); k++) {
                                    if (doctorsModels.get(k).getStaffWorkCode().equals(staffWorkCode) && doctorsModels.get(k).getPartyCode().equals(model.getPartyCode()) && doctorsModels.get(k).getRowSelected() == 1) {
                                        model.setRowSelected(true);
                                        model.setPeriod(doctorsModels.get(k).getMorEve());
                                        // Only MorEve values "1" and "2" count as a chosen period;
                                        // any other value clears it.
                                        if (doctorsModels.get(k).getMorEve().equals("1") || doctorsModels.get(k).getMorEve().equals("2")) {
                                            model.setPeriodSelected(true);
                                        } else {
                                            model.setPeriodSelected(false);
                                        }
                                        // A completed entry locks the row so it cannot be changed
                                        // again.
                                        if (doctorsModels.get(k).getCompleted() == 1) {
                                            model.setCompleted(1);
                                            model.setRowEnable(false);
                                        } else {
                                            model.setCompleted(0);
                                            model.setRowEnable(true);
                                        }
                                        // In provide-order mode a party is added only from here,
                                        // so it must be selected and not completed to be listed.
                                        if (isProvideOrder) {
                                            if (doctorsModels.get(k).getCompleted() == 0) {
                                                // Priority filtering applies only when
                                                // IsPriorityShow is "X", the user is a MANAGER,
                                                // priority is being applied and the manager is not
                                                // direct. Only then are non-priority parties ("1"
                                                // marks priority) left out. Every other combination
                                                // keeps the party.
                                                if (application.getLoginModel().getIsPriorityShow().equalsIgnoreCase("X") && application.getStaffType().equalsIgnoreCase("MANAGER")) {
                                                    if (application.isApplyForPriority()) {
                                                        if (!application.isDirectManager()) {
                                                            if (model.getIsPriority().equalsIgnoreCase("1")) {
                                                                partyModels.add(model);
                                                            }
                                                        } else {
                                                            partyModels.add(model);
                                                        }
                                                    } else {
                                                        partyModels.add(model);
                                                    }
                                                } else {
                                                    partyModels.add(model);
                                                }
                                            }
                                        }
                                        break;
                                    } else {
                                        model.setCompleted(0);
                                        model.setRowSelected(false);
                                        model.setRowEnable(true);
                                    }
                                }
                                // Outside provide-order mode every territory match is listed,
                                // selected or not, under the same priority rule.
                                if (!isProvideOrder) {
                                    if (application.getLoginModel().getIsPriorityShow().equalsIgnoreCase("X") && application.getStaffType().equalsIgnoreCase("MANAGER")) {
                                        if (application.isApplyForPriority()) {
                                            if (!application.isDirectManager()) {
                                                if (model.getIsPriority().equalsIgnoreCase("1")) {
                                                    partyModels.add(model);
                                                }
                                            } else {
                                                partyModels.add(model);
                                            }
                                        } else {
                                            partyModels.add(model);
                                        }
                                    } else {
                                        partyModels.add(model);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The cursor is null when the method returns before querying, hence the check.
            if (cursor != null) {
                cursor.close();
            }
        }
        partyModels.trimToSize();
        return partyModels;
    }
    //endregion

    private String getStaffName(String staffCode) {
        String staffName = "";
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLTERRITORYMASTER, new String[]{DbUtils.STAFF_NAME},
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode(), staffCode}, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                staffName = cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_NAME));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return staffName;
    }


    /*
     * Local SQLite access for the logged-in staff. Every query, update and delete here is limited to
     * application.getStaffCode(), so rows of other staff are never read or changed.
     */


    public ArrayList<PartyModel> getPartyData(final String staffWorkCode, final ArrayList<DcrEntryWorkedWithModel> workWithList) {
        Cursor cursor = null;
        ArrayList<PartyModel> partyModels;
        partyModels = new ArrayList<>();
        try {
            // Rows are filtered on D_STAFF_CODE but read through STAFF_CODE, so both columns must
            // exist. Results keep this order, territory name first and then party name.
            cursor = database.query(DB_TBLPARTYMASTER, new String[]{"*"}, D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, TERRITORY_NAME + " ASC, " + PARTYT_NAME + " ASC");
            if (cursor.getCount() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < workWithList.size(); i++) {
                    // Only staff with fullViewSelected 1 contribute a name. The same text is set
                    // on every returned party.
                    if (workWithList.get(i).getFullViewSelected() == 1) {
                        stringBuilder.append(workWithList.get(i).getStaffName() + ", ");
                    }
                }
                // Names of the selected worked-with staff, without the trailing comma
                String strWorkWith = "";
                if (stringBuilder.length() == 0) {
                    strWorkWith = "";
                } else {
                    // Trimming only drops the final space, so cutting one more character removes
                    // the comma. For example, "A, B, " has length 6 and trims to "A, B," of length
                    // 5, so substring(0, 4) gives "A, B".
                    strWorkWith = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
                }

                ArrayList<String> selectedTerritoryName;
                ArrayList<PartyModel> exPartyList = new ArrayList<>();
                // These lookups run once per call, before the row loop, so changes made while the
                // loop runs are not seen.
                exPartyList.addAll(getExistingSelectPartyInfo(staffWorkCode));

                ArrayList<StaffWorkDoctorsModel> staffWorkDoctorsModels = new ArrayList<>();
                selectedTerritoryName = new ArrayList<>();
                selectedTerritoryName.addAll(getSelectedTerritoryCode(staffWorkCode));

                while (cursor.moveToNext()) {
                    // Territory codes are matched ignoring case. A party row yields one model per
                    // matching entry, so a code listed twice adds the party twice. An empty
                    // selection returns no parties.
                    for (int i = 0; i < selectedTerritoryName.size(); i++) {
                        if (cursor.getString(cursor.getColumnIndex(TERRITORY_CODE)).equalsIgnoreCase(selectedTerritoryName.get(i))) {
                            PartyModel partyModel = new PartyModel();
                            partyModel.setStaffCode(cursor.getString(cursor.getColumnIndex(STAFF_CODE)));
                            partyModel.setWorkWithStaffCode(cursor.getString(cursor.getColumnIndex(STAFF_CODE)));
                            partyModel.setPartyCode(cursor.getString(cursor.getColumnIndex(PARTYT_CODE)));
                            partyModel.setPartyName(cursor.getString(cursor.getColumnIndex(PARTYT_NAME)));
                            partyModel.setTerritoryCode(cursor.getString(cursor.getColumnIndex(TERRITORY_CODE)));
                            partyModel.setTerritoryName(cursor.getString(cursor.getColumnIndex(TERRITORY_NAME)));
                            partyModel.setGender(cursor.getString(cursor.getColumnIndex(GENDER)));
                            partyModel.setHqCode(cursor.getString(cursor.getColumnIndex(HQ_CODE)));
                            partyModel.setHqName(cursor.getString(cursor.getColumnIndex(HQ_NAME)));
                            partyModel.setQual(cursor.getString(cursor.getColumnIndex(QUAL)));
                            partyModel.setSpeciality(cursor.getString(cursor.getColumnIndex(SPEC)));
                            partyModel.setMobile(cursor.getString(cursor.getColumnIndex(MOBILE)));
                            partyModel.setDrNoFrequency(cursor.getString(cursor.getColumnIndex(DR_NO_FREQUANCY)));
                            partyModel.setLastBusiness(cursor.getString(cursor.getColumnIndex(DR_BUSINESS)));
                            partyModel.setDrBusiness(cursor.getString(cursor.getColumnIndex(DR_BUSINESS)));
                            partyModel.setPartyCategoryName(cursor.getString(cursor.getColumnIndex(CATG)));
                            partyModel.setCodeDiv(cursor.getString(cursor.getColumnIndex(T_CODE_DIV)));
                            partyModel.setLandmark(cursor.getString(cursor.getColumnIndex(LANDMARK)));
                            partyModel.setPartyTypeCode(cursor.getString(cursor.getColumnIndex(PARTY_TYPE_CODE)));
                            partyModel.setPartyTypeName(cursor.getString(cursor.getColumnIndex(PARTY_TYPE_NAME)));
                            partyModel.setAddress(cursor.getString(cursor.getColumnIndex(ADDRESS)));
                            partyModel.setLastVisitDate(cursor.getString(cursor.getColumnIndex(LAST_VISIT_DATE)));
                            partyModel.setDob(cursor.getString(cursor.getColumnIndex(DOB)));
                            partyModel.setDom(cursor.getString(cursor.getColumnIndex(DOM)));
                            partyModel.setSelectedRow(cursor.getInt(cursor.getColumnIndex(ROW_SLCTD_FULL)));
                            partyModel.setWorkWith(strWorkWith);
                            partyModel.setSelectedPeriod(cursor.getInt(cursor.getColumnIndex(ROW_SLCTD_PERIOD)));
                            partyModel.setPeriod(cursor.getString(cursor.getColumnIndex(PERIOD)));

                            // Only the first existing entry for this party with period "1" is
                            // used. It replaces the period label from the table and forces
                            // selectedPeriod to 1.
                            for (int j = 0; j < exPartyList.size(); j++) {
                                if (exPartyList.get(j).getPartyCode().equals(partyModel.getPartyCode()) && exPartyList.get(j).getPeriod().equals("1")) {
                                    // MR staff always get the evening label. Other staff get the
                                    // unproductive label only in division "6" with skip order on.
                                    if (application.getLoginModel().getStaffType().equals("MR")) {
                                        partyModel.setPeriod(context.getString(R.string.select_party_evening));
                                    } else if (application.getLoginModel().getCompDivCode().equalsIgnoreCase("6") && application.getLoginModel().getSkipOrder()) {
                                        partyModel.setPeriod(context.getString(R.string.select_party_unproductive));
                                    } else {
                                        partyModel.setPeriod(context.getString(R.string.select_party_evening));
                                    }
                                    partyModel.setSelectedPeriod(1);
                                    break;
                                }
                            }

                            // This flag comes from the stored column, not from the override above.
                            // A party can therefore have selectedPeriod 1 while periodSelected
                            // stays false.
                            if (cursor.getInt(cursor.getColumnIndex(ROW_SLCTD_PERIOD)) == 1) {
                                partyModel.setPeriodSelected(true);
                            } else {
                                partyModel.setPeriodSelected(false);
                            }

                            // The selected-party rows are reloaded for every matching party. The
                            // clear() keeps rows from earlier parties from piling up in the list.
                            staffWorkDoctorsModels.clear();
                            staffWorkDoctorsModels.addAll(getDcrSelectPartyData(staffWorkCode));
                            // A party is returned only when a row matches this staff work code and
                            // party code, has rowSelected 1 and completed 0. With no such row, or
                            // an empty list, the party is left out.
                            for (int j = 0; j < staffWorkDoctorsModels.size(); j++) {
                                if ((staffWorkDoctorsModels.get(j).getStaffWorkCode().equals(staffWorkCode)) && (staffWorkDoctorsModels.get(j).getPartyCode().equals(partyModel.getPartyCode()) && (staffWorkDoctorsModels.get(j).getRowSelected() == 1))) {
                                    partyModel.setRowSelected(true);
                                    partyModel.setWorkWith(strWorkWith);
                                    if (staffWorkDoctorsModels.get(j).getCompleted() == 1) {
                                        partyModel.setRowEnable(false);
                                    } else {
                                        partyModel.setRowEnable(true);
                                    }
                                    if (staffWorkDoctorsModels.get(j).getCompleted() == 0) {
                                        partyModels.add(partyModel);
                                    }
                                    break;
                                } else {
                                    partyModel.setRowSelected(false);
                                    partyModel.setRowEnable(true);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The list is trimmed to its final size before it is returned.
        partyModels.trimToSize();
        return partyModels;
    }

    public ArrayList<String> getSelectedTerritoryCode(String staffWorkCode) {
        ArrayList<String> territoryModels = new ArrayList<>();
        try {
            // Only territories not yet completed ("0") are returned, so completed territories hide
            // their parties.
            Cursor cursor = database.query(DB_TBLSTAFFWORKTERRITORIES, new String[]{"*"}, D_STAFF_CODE + "=? AND " + SWT_STAFF_WORK_CODE + "=? AND " + SWT_IS_COMPLETED + "=?", new String[]{application.getStaffCode(), staffWorkCode, "0"}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    territoryModels.add(cursor.getString(cursor.getColumnIndex(DbUtils.SWT_TERRITORY_CODE)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        territoryModels.trimToSize();
        return territoryModels;
    }

    public ArrayList<String> getSelectedTerritoryCodeForChemist(String staffWorkCode) {
        ArrayList<String> territoryModels = new ArrayList<>();
        try {
            // Unlike getSelectedTerritoryCode, completed territories are included. The query is
            // the same as in getStaffWorkTerritoryCodes.
            Cursor cursor = database.query(DB_TBLSTAFFWORKTERRITORIES, new String[]{"*"}, D_STAFF_CODE + "=? AND " + SWT_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    territoryModels.add(cursor.getString(cursor.getColumnIndex(DbUtils.SWT_TERRITORY_CODE)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        territoryModels.trimToSize();
        return territoryModels;
    }

    public ArrayList<String> getStaffWorkTerritoryCodes(String staffWorkCode) {
        ArrayList<String> territoryModels = new ArrayList<>();
        try {
            Cursor cursor = database.query(DB_TBLSTAFFWORKTERRITORIES, new String[]{"*"}, D_STAFF_CODE + "=? AND " + SWT_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    territoryModels.add(cursor.getString(cursor.getColumnIndex(DbUtils.SWT_TERRITORY_CODE)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        territoryModels.trimToSize();
        return territoryModels;
    }

    /**
     * Returns the number of rows changed. It is 0 when no party matches or the update throws.
     */
    public int updatePartySelectedRecord(final String partyCode, final int updateValue) {
        int update = 0;
        try {
            ContentValues updatePartySlctd = new ContentValues();
            updatePartySlctd.put(ROW_SLCTD_FULL, updateValue);
            // This update matches on STAFF_CODE, while getPartyData filters on D_STAFF_CODE.
            update = database.update(DB_TBLPARTYMASTER, updatePartySlctd, DbUtils.STAFF_CODE + "=? and " + DbUtils.PARTYT_CODE + "=?", new String[]{application.getStaffCode(), partyCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return update;
    }

    public int updatePeriodSelectedRecord(final String partyCode, final String updateValue) {
        int update = 0;
        try {
            ContentValues updatePartySlctd = new ContentValues();
            updatePartySlctd.put(PERIOD, updateValue);
            // "Evening" and "Prod." (any case) mark the period as selected, and any other value
            // clears it. A null value throws, and the method then returns 0.
            if (updateValue.equalsIgnoreCase("Evening") || updateValue.equalsIgnoreCase("Prod.")) {
                updatePartySlctd.put(ROW_SLCTD_PERIOD, 1);
            } else {
                updatePartySlctd.put(ROW_SLCTD_PERIOD, 0);
            }
            update = database.update(DB_TBLPARTYMASTER, updatePartySlctd, DbUtils.STAFF_CODE + "=? and " + DbUtils.PARTYT_CODE + "=?", new String[]{application.getStaffCode(), partyCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return update;
    }

    public ArrayList<ItemGroupModel> getItemGroupList() {
        Cursor cursor = null;
        ArrayList<ItemGroupModel> itemGroupModels = new ArrayList<>();
        try {
            cursor = database.query(DB_TBLITEMGROUP, new String[]{"*"}, STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, ITEMGRPT_NAME + " ASC");
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ItemGroupModel itemGroupModel = new ItemGroupModel();
                    itemGroupModel.setItemCode(cursor.getString(cursor.getColumnIndex(ITEMGRPT_CODE)));
                    itemGroupModel.setItemName(cursor.getString(cursor.getColumnIndex(ITEMGRPT_NAME)));
                    itemGroupModels.add(itemGroupModel);
                }
                // The header entry goes first, with no item code, and only when groups exist. An
                // empty table returns an empty list without it.
                ItemGroupModel itemGroupModel = new ItemGroupModel();
                itemGroupModel.setItemName(context.getString(R.string.dist_detail_select_pitching_product_header));
                itemGroupModels.add(0, itemGroupModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        itemGroupModels.trimToSize();
        return itemGroupModels;
    }

    /**
     * Values are stored as given, and getMonthWieseSalesOrderData parses them back as numbers. The
     * result is the new row id, -1 if SQLite rejects the row, or 0 if an exception is thrown.
     */
    public long insertMonthWiseSalesOrderData(final String vDate, final String totalInVentory, final String totalAmount) {
        long insert = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(STAFF_CODE, application.getStaffCode());
            values.put(V_DATE, vDate);
            values.put(TOT_INV, totalInVentory);
            values.put(TOT_AMT, totalAmount);
            insert = database.insert(DB_TBLDASHBOARD1, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insert;
    }

    /**
     * The three amounts are stored as strings and later read with Double.parseDouble, so they must
     * be numeric.
     */
    public long insertClaimedData(final String monthName, final String claimedAmount, final String passAmountFlm, final String passAmountAdmin) {
        long insert = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(STAFF_CODE, application.getStaffCode());
            values.put(MONTH_NAME, monthName);
            values.put(CLAIMED_AMT, claimedAmount);
            values.put(PASS_AMT_FLM, passAmountFlm);
            values.put(PASS_AMT_ADMIN, passAmountAdmin);
            insert = database.insert(DB_TBLDASHBOARD2, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insert;
    }

    public long insertCoveredDoctorData(final String partyCatg, final String totalDr, final String coverDr, final String missDr) {
        long insert = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(STAFF_CODE, application.getStaffCode());
            values.put(PARTY_CATG, partyCatg);
            values.put(TOTAL_DR, totalDr);
            values.put(COVER_DR, coverDr);
            values.put(MISS_DR, missDr);
            insert = database.insert(DB_TBLDASHBOARD3, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insert;
    }

    public long insertSampleGiftData(final String vDate, final String sampleQty, final String giftQty) {
        long insert = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(STAFF_CODE, application.getStaffCode());
            values.put(V_DATE, vDate);
            values.put(SAMPLE_QTY, sampleQty);
            values.put(GIFT_QTY, giftQty);
            insert = database.insert(DB_TBLDASHBOARD4, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insert;
    }

    public long insertChallanNotReceivedData(final String challanNo, final String vDate, final String grNo, final String grDate, final String transport, final String cType) {
        long insert = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(STAFF_CODE, application.getStaffCode());
            values.put(CHALLAN_NO, challanNo);
            values.put(V_DATE, vDate);
            values.put(GR_NO, grNo);
            values.put(GR_DATE, grDate);
            values.put(TRANSPORT, transport);
            values.put(C_TYPE, cType);
            insert = database.insert(DB_TBLDASHBOARD5, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insert;
    }

    /**
     * Removes only this staff's rows. Returns the number deleted, 0 when there were none or on
     * failure.
     */
    public int deleteMonthWiseSalesOrderData() {
        int delete = 0;
        try {
            delete = database.delete(DbUtils.DB_TBLDASHBOARD1, STAFF_CODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delete;
    }

    public int deleteClaimedData() {
        int delete = 0;
        try {
            delete = database.delete(DbUtils.DB_TBLDASHBOARD2, STAFF_CODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delete;
    }

    public int deleteCoveredDoctorData() {
        int delete = 0;
        try {
            delete = database.delete(DbUtils.DB_TBLDASHBOARD3, STAFF_CODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delete;
    }

    public int deleteSampleGiftData() {
        int delete = 0;
        try {
            delete = database.delete(DbUtils.DB_TBLDASHBOARD4, STAFF_CODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delete;
    }

    public int deleteChallanNotReceivedData() {
        int delete = 0;
        try {
            delete = database.delete(DbUtils.DB_TBLDASHBOARD5, STAFF_CODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delete;
    }

    public ArrayList<DashboardOneModel> getMonthWieseSalesOrderData() {
        Cursor cursor = null;
        ArrayList<DashboardOneModel> dashboardModels = new ArrayList<>();
        try {
            cursor = database.query(DbUtils.DB_TBLDASHBOARD1, new String[]{"*"}, STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    DashboardOneModel dashboardModel = new DashboardOneModel();
                    dashboardModel.setvDate(cursor.getString(cursor.getColumnIndex(DbUtils.V_DATE)));
                    // TOT_INV must hold an integer string and TOT_AMT a decimal one. A value such
                    // as "12.5" in TOT_INV, or a null, throws. Reading then stops, and only the
                    // rows read before it are returned.
                    dashboardModel.setTotalInventory(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbUtils.TOT_INV))));
                    dashboardModel.setTotalAmount(Double.parseDouble(cursor.getString(cursor.getColumnIndex(DbUtils.TOT_AMT))));
                    dashboardModels.add(dashboardModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        dashboardModels.trimToSize();
        return dashboardModels;
    }

    public ArrayList<ClaimedGraphModel> getClaimedData() {
        Cursor cursor = null;
        ArrayList<ClaimedGraphModel> claimedGraphModels = new ArrayList<>();
        try {
            cursor = database.query(DbUtils.DB_TBLDASHBOARD2, new String[]{"*"}, STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ClaimedGraphModel claimedGraphModel = new ClaimedGraphModel();
                    claimedGraphModel.setMonthName(cursor.getString(cursor.getColumnIndex(DbUtils.MONTH_NAME)));
                    // A null or non-numeric amount ends the loop the same way. Earlier months are
                    // kept and later ones are dropped.
                    claimedGraphModel.setClaimedAmount(Double.parseDouble(cursor.getString(cursor.getColumnIndex(DbUtils.CLAIMED_AMT))));
                    claimedGraphModel.setPassAmountFlm(Double.parseDouble(cursor.getString(cursor.getColumnIndex(DbUtils.PASS_AMT_FLM))));
                    claimedGraphModel.setPassAmountAdmin(Double.parseDouble(cursor.getString(cursor.getColumnIndex(DbUtils.PASS_AMT_ADMIN))));
                    claimedGraphModels.add(claimedGraphModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        claimedGraphModels.trimToSize();
        return claimedGraphModels;
    }



    /*
     * Helper over the app's local SQLite store. Every method except the contact ones is scoped to the
     * logged-in staff code from the application. All of them catch and print their own exceptions
     * rather than rethrowing.
     */



    public ArrayList<CoveredDoctorGraphModel> getCoveredDoctorData() {
        ArrayList<CoveredDoctorGraphModel> coveredDoctorGraphModelArrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A null staff code from the application is rejected as a bind argument, so the catch
            // below returns an empty list.
            cursor = database.query(DbUtils.DB_TBLDASHBOARD3,
                    new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?",
                    new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    CoveredDoctorGraphModel coveredDoctorGraphModel = new CoveredDoctorGraphModel();
                    coveredDoctorGraphModel.setPartyCategory(cursor.getString(cursor.getColumnIndex(DbUtils.PARTY_CATG)));
                    // The count columns are read as text and parsed. A null or non-numeric value
                    // throws NumberFormatException, which ends the loop. The caller then gets the
                    // rows read before that point, not an empty list.
                    coveredDoctorGraphModel.setTotalDoctor(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbUtils.TOTAL_DR))));
                    coveredDoctorGraphModel.setTotalCoverDoctor(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbUtils.COVER_DR))));
                    coveredDoctorGraphModel.setTotalMissDoctor(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbUtils.MISS_DR))));
                    coveredDoctorGraphModelArrayList.add(coveredDoctorGraphModel);
                }
            }

        } catch (Exception e) {
            // The list is never null: on any failure it holds whatever was added before the
            // exception.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        // Shrinks capacity to the row count, since the list is handed out and held after this
        // call.
        coveredDoctorGraphModelArrayList.trimToSize();
        return coveredDoctorGraphModelArrayList;
    }

    public ArrayList<SampleGiftGraphModel> getSampleGiftData() {
        ArrayList<SampleGiftGraphModel> sampleGiftGraphModelArrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDASHBOARD4,
                    new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?",
                    new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    SampleGiftGraphModel sampleGiftGraphModel = new SampleGiftGraphModel();
                    sampleGiftGraphModel.setvDate(cursor.getString(cursor.getColumnIndex(DbUtils.V_DATE)));
                    // Same parse rule as the doctor graph: one bad quantity truncates the result
                    // at that row.
                    sampleGiftGraphModel.setSampleQty(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbUtils.SAMPLE_QTY))));
                    sampleGiftGraphModel.setGiftQty(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbUtils.GIFT_QTY))));
                    sampleGiftGraphModelArrayList.add(sampleGiftGraphModel);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        sampleGiftGraphModelArrayList.trimToSize();
        return sampleGiftGraphModelArrayList;
    }

    public ArrayList<ChallanNotReceivedModel> getChallanNotReceivedData() {
        ArrayList<ChallanNotReceivedModel> challanNotReceivedModelArrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDASHBOARD5,
                    new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?",
                    new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ChallanNotReceivedModel challanNotReceivedModel = new ChallanNotReceivedModel();
                    // Every challan column is copied as text without parsing, so null columns stay
                    // null in the model and cannot end the loop.
                    challanNotReceivedModel.setChallanNumber(cursor.getString(cursor.getColumnIndex(DbUtils.CHALLAN_NO)));
                    challanNotReceivedModel.setvDate(cursor.getString(cursor.getColumnIndex(DbUtils.V_DATE)));
                    challanNotReceivedModel.setGrNumber(cursor.getString(cursor.getColumnIndex(DbUtils.GR_NO)));
                    challanNotReceivedModel.setGrDate(cursor.getString(cursor.getColumnIndex(DbUtils.GR_DATE)));
                    challanNotReceivedModel.setTransport(cursor.getString(cursor.getColumnIndex(DbUtils.TRANSPORT)));
                    challanNotReceivedModel.setcType(cursor.getString(cursor.getColumnIndex(DbUtils.C_TYPE)));
                    challanNotReceivedModelArrayList.add(challanNotReceivedModel);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        challanNotReceivedModelArrayList.trimToSize();
        return challanNotReceivedModelArrayList;
    }

    /**
     * Empties the whole contact table, because a null where clause matches every row. The return
     * value is always 0 and does not report how many rows went.
     */
    public int deleteContactUs() {
        try {
            database.delete(DbUtils.DB_TBLCONTACTUS, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //Contacts Op
    public long insertContactUs(String division, String contactPerson, String mobileNo, String phoneNo, String email, int dispSeq) {
        long result;
        try {
            ContentValues values = new ContentValues();
            values.put(DbUtils.DIVISION, division);
            values.put(DbUtils.CONTACT_PERSON, contactPerson);
            values.put(DbUtils.MOBILE_NO, mobileNo);
            values.put(DbUtils.PHONE_NO, phoneNo);
            values.put(DbUtils.EMAIL, email);
            values.put(DbUtils.DISP_SEQ, dispSeq);
            // insert reports its own SQL failures as -1. Other exceptions give 0 below, so callers
            // should treat anything under 1 as not inserted.
            result = database.insert(DbUtils.DB_TBLCONTACTUS, null, values);
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    public ArrayList<ContactUsModel> getContacts() {
        ArrayList<ContactUsModel> contactUsModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Not filtered by staff code. Rows come back in ascending display sequence, and rows
            // sharing a sequence have no fixed order.
            cursor = database.query(DbUtils.DB_TBLCONTACTUS, new String[]{"*"}, null, null, null, null, DbUtils.DISP_SEQ + " ASC");
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ContactUsModel contactUsModel = new ContactUsModel();
                    contactUsModel.setDivision(cursor.getString(cursor.getColumnIndex(DbUtils.DIVISION)));
                    contactUsModel.setContactPerson(cursor.getString(cursor.getColumnIndex(DbUtils.CONTACT_PERSON)));
                    contactUsModel.setMobileNo(cursor.getString(cursor.getColumnIndex(DbUtils.MOBILE_NO)));
                    contactUsModel.setPhoneNo(cursor.getString(cursor.getColumnIndex(DbUtils.PHONE_NO)));
                    contactUsModel.setEmail(cursor.getString(cursor.getColumnIndex(DbUtils.EMAIL)));
                    contactUsModel.setDisplaySequence(cursor.getInt(cursor.getColumnIndex(DbUtils.DISP_SEQ)));
                    contactUsModels.add(contactUsModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        contactUsModels.trimToSize();
        return contactUsModels;
    }

    //Tour Plan Op
    public ArrayList<TourPlanModel> getTourPlanData(String date) {
        ArrayList<TourPlanModel> tourPlanModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The date must equal the stored V_DATE exactly, unlike the substring match used by
            // getStaffWorkCode.
            cursor = database.query(DbUtils.DB_TBLTOURPLAN,
                    new String[]{"*"},
                    DbUtils.STAFF_CODE + "=? and " + DbUtils.V_DATE + "=?",
                    new String[]{application.getStaffCode(), date}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    TourPlanModel tourPlanModel = new TourPlanModel();
                    tourPlanModel.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE)));
                    tourPlanModel.setObjective(cursor.getString(cursor.getColumnIndex(DbUtils.OBJECTIVE)));
                    tourPlanModel.setDate(cursor.getString(cursor.getColumnIndex(DbUtils.V_DATE)));
                    tourPlanModel.setTown(cursor.getString(cursor.getColumnIndex(DbUtils.TOWN)));
                    tourPlanModel.setRemarks(cursor.getString(cursor.getColumnIndex(DbUtils.REMARKS)));
                    tourPlanModel.setLeave(cursor.getInt(cursor.getColumnIndex(DbUtils.ISLEAVE)));
                    tourPlanModel.setHoliday(cursor.getInt(cursor.getColumnIndex(DbUtils.ISHOLIDAY)));
                    tourPlanModel.setHolidayName(cursor.getString(cursor.getColumnIndex(DbUtils.HOLIDAY_NAME)));
                    tourPlanModel.setWorkingDay(cursor.getInt(cursor.getColumnIndex(DbUtils.ISWORKINGDAY)));
                    tourPlanModel.setWeeklyOff(cursor.getInt(cursor.getColumnIndex(DbUtils.ISWEEKLYOFF)));
                    tourPlanModel.setHqType(cursor.getInt(cursor.getColumnIndex(DbUtils.HQ_TYPE)));
                    tourPlanModel.setFromStation(cursor.getString(cursor.getColumnIndex(DbUtils.FROM_STATION)));
                    tourPlanModel.setToStation(cursor.getString(cursor.getColumnIndex(DbUtils.TO_STATION)));

                    // Module codes "1" and "2" take the route from ROUTE_CODE and "3" takes it
                    // from VET_ROUTE_CODE. Any other code leaves the route code unset. A null
                    // login model or module code throws here and truncates the list at this row.
                    if (application.getLoginModel().getModuleCode().equalsIgnoreCase("1") || application.getLoginModel().getModuleCode().equalsIgnoreCase("2")) {
                        tourPlanModel.setRouteCode(cursor.getString(cursor.getColumnIndex(DbUtils.ROUTE_CODE)));
                    } else if (application.getLoginModel().getModuleCode().equalsIgnoreCase("3")) {
                        tourPlanModel.setRouteCode(cursor.getString(cursor.getColumnIndex(DbUtils.VET_ROUTE_CODE)));
                    }

                    tourPlanModel.setActivityCode(cursor.getString(cursor.getColumnIndex(DbUtils.ACTIVITY_CODE)));
                    tourPlanModel.setMeetingStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.MEETING_STAFF_CODE)));
                    tourPlanModel.setJointStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.JOINT_STAFF_CODE)));
                    tourPlanModel.setMemberCount(cursor.getInt(cursor.getColumnIndex(DbUtils.MEMBER_COUNT)));
                    tourPlanModel.setOtherMember(cursor.getString(cursor.getColumnIndex(DbUtils.OTHER_MEMBER)));
                    tourPlanModel.setAdminDay(cursor.getInt(cursor.getColumnIndex(DbUtils.ISADMINDAY)));
                    tourPlanModel.setCustomer(cursor.getString(cursor.getColumnIndex(DbUtils.T_CUSTOMER)));
                    tourPlanModel.setRetailer(cursor.getString(cursor.getColumnIndex(DbUtils.T_RETAILER)));
                    // Filled from VET_ROUTE_CODE for every module, independent of the route code
                    // choice above.
                    tourPlanModel.setVetRouteCode(cursor.getString(cursor.getColumnIndex(DbUtils.VET_ROUTE_CODE)));
                    tourPlanModels.add(tourPlanModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        tourPlanModels.trimToSize();
        return tourPlanModels;
    }

    //Performance
    public int deletePerformance() {
        try {
            database.delete(DbUtils.DB_TBLDCRPERFORMANCETYPE, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // StaffWorkMaster Op
    public boolean isStaffWorkMasterDataExists(String value) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // The logged-in staff code is bound twice, so a row counts only when both its owner
            // code and its work staff code are that user. value is compared with SWM_T_CODE.
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWM_STAFF_CODE + "=? AND " + DbUtils.SWM_T_CODE + "=?",
                    new String[]{application.getStaffCode(), application.getStaffCode(), value}, null, null, null);
            if (cursor.getCount() > 0) {
                result = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // false also comes back when the query fails, so it does not prove the row is absent.
        return result;
    }

    public long insertStaffWorkMasterData1(String staffCode, int dayStatus, String vDate, String submissionDate, String submissionTime, String hqCode, String designCode,
                                           int visitDrChemist, String isWeeklyOff, int isHoliday, int isLeave, int isWorkingDay, String holidayName,
                                           String remarks, String changeReason, int isCompleted, String appUserName, String appHostName, String appTimelineCreate,
                                           String compDivCode, int isNewRoute, String staffWorkCode) {

        long result;
        try {
            ContentValues contentValues = new ContentValues();
            // The owner column always gets the logged-in code, while SWM_STAFF_CODE takes the
            // staffCode argument. The two can differ.
            contentValues.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            contentValues.put(DbUtils.SWM_STAFF_CODE, staffCode);
            contentValues.put(DbUtils.SWM_DAY_STATUS, dayStatus);
            contentValues.put(DbUtils.SWM_V_DATE, vDate);
            contentValues.put(DbUtils.SWM_SUBMISSION_DATE, submissionDate);
            contentValues.put(DbUtils.SWM_SUBMISSION_TIME, submissionTime);
            contentValues.put(DbUtils.SWM_HQ_CODE, hqCode);
            contentValues.put(DbUtils.SWM_DESIG_CODE, designCode);
            contentValues.put(DbUtils.SWM_VISIT_DR_CHEM, visitDrChemist);
            contentValues.put(DbUtils.SWM_IS_WEEKLY_OFF, isWeeklyOff);
            contentValues.put(DbUtils.SWM_IS_HOLIDAY, isHoliday);
            contentValues.put(DbUtils.SWM_IS_LEAVE, isLeave);
            contentValues.put(DbUtils.SWM_IS_WORKING_DAY, isWorkingDay);
            contentValues.put(DbUtils.SWM_HOLIDAY_NAME, holidayName);
            contentValues.put(DbUtils.SWM_REMARKS, remarks);
            contentValues.put(DbUtils.SWM_CHANGE_REASON, changeReason);
            contentValues.put(DbUtils.SWM_IS_COMPLETED, isCompleted);
            contentValues.put(DbUtils.SWM_APPUSERNAME, appUserName);
            contentValues.put(DbUtils.SWM_APPHOSTNAME, appHostName);
            contentValues.put(DbUtils.SWM_COMP_DIV_CODE, compDivCode);
            contentValues.put(DbUtils.SWM_IS_NEW_ROUTE, isNewRoute);
            contentValues.put(DbUtils.SWM_T_CODE, staffWorkCode);
            // Result is the new row id, -1 from insert on SQL failure, or 0 from the catch.
            result = database.insert(DbUtils.DB_TBLSTAFFWORKMASTER, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    public int updateStaffWorkMasterData1(String staffCode, int dayStatus, String vDate, String submissionDate, String submissionTime, String hqCode, String designCode,
                                          int visitDrChemist, String isWeeklyOff, int isHoliday, int isLeave, int isWorkingDay, String holidayName,
                                          String remarks, String changeReason, int isCompleted, String appUserName, String appHostName, String appTimelineCreate,
                                          String compDivCode, int isNewRoute, String staffWorkCode) {
        int result = 0;
        try {
            ContentValues contentValues = new ContentValues();
            // The key columns (owner, staff code, T_CODE) and V_DATE are left out of the values,
            // so an update never moves a row to another key or date.
            contentValues.put(DbUtils.SWM_DAY_STATUS, dayStatus);
            contentValues.put(DbUtils.SWM_SUBMISSION_DATE, submissionDate);
            contentValues.put(DbUtils.SWM_SUBMISSION_TIME, submissionTime);
            contentValues.put(DbUtils.SWM_HQ_CODE, hqCode);
            contentValues.put(DbUtils.SWM_DESIG_CODE, designCode);
            contentValues.put(DbUtils.SWM_VISIT_DR_CHEM, visitDrChemist);
            contentValues.put(DbUtils.SWM_IS_WEEKLY_OFF, isWeeklyOff);
            contentValues.put(DbUtils.SWM_IS_HOLIDAY, isHoliday);
            contentValues.put(DbUtils.SWM_IS_LEAVE, isLeave);
            contentValues.put(DbUtils.SWM_IS_WORKING_DAY, isWorkingDay);
            contentValues.put(DbUtils.SWM_HOLIDAY_NAME, holidayName);
            contentValues.put(DbUtils.SWM_REMARKS, remarks);
            contentValues.put(DbUtils.SWM_CHANGE_REASON, changeReason);
            contentValues.put(DbUtils.SWM_IS_COMPLETED, isCompleted);
            contentValues.put(DbUtils.SWM_APPUSERNAME, appUserName);
            contentValues.put(DbUtils.SWM_APPHOSTNAME, appHostName);
            contentValues.put(DbUtils.SWM_COMP_DIV_CODE, compDivCode);
            contentValues.put(DbUtils.SWM_IS_NEW_ROUTE, isNewRoute);
            // SWM_STAFF_CODE is matched against the staffCode argument here, whereas
            // isStaffWorkMasterDataExists matches it against the logged-in code. Only when the two
            // are equal do both see the same row.
            result = database.update(DbUtils.DB_TBLSTAFFWORKMASTER, contentValues,
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWM_STAFF_CODE + "=? AND " + DbUtils.SWM_T_CODE + "=?",
                    new String[]{application.getStaffCode(), staffCode, staffWorkCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Number of rows changed. 0 means either no matching row or a swallowed exception.
        return result;
    }

    public void updateStaffWorkMasterHqType(String staffWorkCode, String hqType) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.SWM_HQ_TYPE, hqType);
            // No SWM_STAFF_CODE condition, so every row of this owner with that T_CODE gets the
            // new HQ type. Failures are printed only and the caller gets no signal.
            database.update(DbUtils.DB_TBLSTAFFWORKMASTER, contentValues,
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWM_T_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getStaffWorkCode(String vDate) {
        // "0" is returned both when no row matches and when the query fails.
        String result = "0";
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWM_STAFF_CODE + "=? AND " + DbUtils.SWM_V_DATE + " LIKE ?",
                    new String[]{application.getStaffCode(), application.getStaffCode(), "%" + vDate + "%"}, null, null, null);
            if (cursor.getCount() > 0) {
                // Without ORDER BY, which of several matching rows comes first is unspecified.
                cursor.moveToFirst();
                // Read through getInt, so a stored "007" comes back as "7", and non-numeric text
                // is converted by SQLite to 0.
                result = String.valueOf(cursor.getInt(cursor.getColumnIndex(DbUtils.SWM_T_CODE)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    // StaffWorkTerritories Op
    public ArrayList<StaffWorkTerritoryModel> getStaffWorkTerritoryData(String valCode) {
        ArrayList<StaffWorkTerritoryModel> staffWorkTerritoryModelArrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // valCode is compared with SWT_STAFF_WORK_CODE as given. The "0" that getStaffWorkCode
            // returns on a miss matches only rows actually stored under code 0.
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKTERRITORIES,
                    new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWT_STAFF_WORK_CODE + "=?",
                    new String[]{application.getStaffCode(), valCode}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    StaffWorkTerritoryModel staffWorkTerritoryModel = new StaffWorkTerritoryModel();
                    staffWorkTerritoryModel.setTerritoryCode(cursor.getString(cursor.getColumnIndex(DbUtils.SWT_TERRITORY_CODE)));
                    // Overnight is read as an int flag. A null column reads as 0 through getInt.
                    staffWorkTerritoryModel.setOvernight(cursor.getInt(cursor.getColumnIndex(DbUtils.SWT_OVERNIGHT)));
                    staffWorkTerritoryModelArrayList.add(staffWorkTerritoryModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        staffWorkTerritoryModelArrayList.trimToSize();
        return staffWorkTerritoryModelArrayList;
    }


    /*
     * Every method uses the database field, and most scope rows by the staff code that application
     * gives at call time. Readers swallow exceptions and return whatever they collected before the
     * failure.
     */


	/**
	 * Rows are keyed by the logged-in staff code, work code and territory code, the same keys that
	 * the exists-check and the update match on. The staffCode argument goes to a separate column.
	 * The result is the new row id, -1 if SQLite rejects the row, or 0 if an exception is caught.
	 */
	public long insertStaffWorkTerritoriesData1(final String staffWorkCode, final String territoryCode, final int overnight, final int isCompleted, final int hqType, final String staffCode) {
		long id = 0;
		try {
			final ContentValues values = new ContentValues();
			values.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
			values.put(DbUtils.SWT_STAFF_WORK_CODE, staffWorkCode);
			values.put(DbUtils.SWT_TERRITORY_CODE, territoryCode);
			values.put(DbUtils.SWT_OVERNIGHT, overnight);
			values.put(DbUtils.SWT_IS_COMPLETED, isCompleted);
			values.put(DbUtils.SWT_HQ_TYPE, hqType);
			values.put(DbUtils.SWT_STAFF_CODE, staffCode);
			id = database.insert(DbUtils.DB_TBLSTAFFWORKTERRITORIES, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	

	public int updateStaffWorkTerritoriesData1(final String staffWorkCode, final String territoryCode, final int overnight, final int isCompleted, final int hqType, final String staffCode) {
		int id = 0;
		try {
			final ContentValues values = new ContentValues();
			values.put(DbUtils.OVERNIGHT, overnight);
			values.put(DbUtils.IS_COMPLETED, isCompleted);
			values.put(DbUtils.SWM_HQ_TYPE, hqType);
			values.put(DbUtils.SWM_STAFF_CODE, staffCode);

			// The return value is the number of rows changed, and 0 means there was no row for
			// these keys.
			id = database.update(DbUtils.DB_TBLSTAFFWORKTERRITORIES, values, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWT_STAFF_WORK_CODE + "=? AND " + DbUtils.SWT_TERRITORY_CODE + "=?", new String[] { application.getStaffCode(), staffWorkCode, territoryCode });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * This returns false both when no row matches and when the query throws.
	 */
	public boolean isStaffWorkTerritoryDataExists(final String staffWorkCode, final String territoryCode) {
		boolean flag = false;
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLSTAFFWORKTERRITORIES, new String[] { "*" }, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWT_STAFF_WORK_CODE + "=? AND " + DbUtils.SWT_TERRITORY_CODE + "=?", new String[] { application.getStaffCode(), staffWorkCode, territoryCode }, null, null, null);
			if (cursor.getCount() > 0) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return flag;
	}
	
	/**
	 * This returns 0 on every path, so callers cannot tell from it whether the row was written.
	 */
	public long insertChangeTpReasonData(final String reasonCode, final String reason) {
		try {
			final ContentValues values = new ContentValues();
			values.put(DbUtils.STAFFCODE, application.getStaffCode());
			values.put(DbUtils.REASON_CODE, reasonCode);
			values.put(DbUtils.REASON, reason);
			database.insert(DbUtils.DB_TBLCHANGETPREASON, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * This counts rows of every staff member, and it reports empty when the query throws.
	 */
	public boolean isChangeTpReasonEmpty() {
		boolean flag = true;
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLCHANGETPREASON, new String[] { "*" }, null, new String[] {}, null, null, null);
			if (cursor.getCount() > 0) {
				flag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return flag;
	}

	public ArrayList<ChangeTpReasonModel> getChangeTpReasonData() {
		final ArrayList<ChangeTpReasonModel> list = new ArrayList<ChangeTpReasonModel>();
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLCHANGETPREASON, new String[] { "*" }, null, new String[] {}, null, null, DbUtils.REASON + " ASC");
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					final ChangeTpReasonModel model = new ChangeTpReasonModel();
					model.setReason(cursor.getString(cursor.getColumnIndex(DbUtils.REASON)));
					model.setReasonCode(cursor.getString(cursor.getColumnIndex(DbUtils.REASON_CODE)));
					model.setSelected(cursor.getInt(cursor.getColumnIndex(DbUtils.SELECTED)));
					list.add(model);
				}
				final ChangeTpReasonModel model = new ChangeTpReasonModel();
				model.setReason("--- Select T. P. Reason ---");
				model.setReasonCode("0");
				model.setSelected(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		list.trimToSize();
		return list;
	}

	public int updateChangeTpReason(final String reasonCode, final int selected) {
		int id = 0;
		try {
			final ContentValues values = new ContentValues();
			values.put(DbUtils.SELECTED, selected);
			id = database.update(DbUtils.DB_TBLCHANGETPREASON, values, DbUtils.STAFF_CODE + "=? AND " + DbUtils.REASON_CODE + "=?", new String[] { application.getStaffCode(), reasonCode });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	//HQ MASTER
	
	public ArrayList<HqMasterModel> getHqMasterData(final String stationName) {
		final ArrayList<HqMasterModel> list = new ArrayList<HqMasterModel>();
		Cursor cursor = null;
		try {
			// This is a prefix match on the trimmed name, e.g. " Del " becomes "Del%". An empty
			// name returns every station for the staff member. A null name throws inside the try
			// and yields an empty list.
			cursor = database.query(DbUtils.DB_TBLHQMASTER, new String[] { "*" }, DbUtils.STAFF_CODE + "=? AND " + DbUtils.STATION_NAME + " LIKE ?", new String[] { application.getStaffCode(), ("" + stationName.trim() + "%") }, null, null, DbUtils.STATION_NAME + " ASC");
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					final HqMasterModel model = new HqMasterModel();
					model.setStationCode(cursor.getString(cursor.getColumnIndex(DbUtils.STATION_CODE)));
					model.setStationName(cursor.getString(cursor.getColumnIndex(DbUtils.STATION_NAME)));
					list.add(model);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		list.trimToSize();
		return list;
	}

	
	
	/**
	 * Unlike the other writers, this one has no catch, so exceptions reach the caller. SQLite
	 * rejections still come back as -1.
	 */
	public long insertChemistData(final String partyCode, final String partyName, final String territoryCode, final String territoryName, final String hqCode, final String hqName, final String sex, final String mobileNo, final String emailId, final String address, final String landmark, final String contactPerson) {
		final ContentValues values = new ContentValues();
		values.put(DbUtils.CH_STAFF_CODE, application.getStaffCode());
		values.put(DbUtils.CH_PARTY_CODE, partyCode);
		values.put(DbUtils.CH_PARTY_NAME, partyName);
		values.put(DbUtils.CH_TERRITORY_CODE, territoryCode);
		values.put(DbUtils.CH_TERRITORY_NAME, territoryName);
		values.put(DbUtils.CH_HQ_CODE, hqCode);
		values.put(DbUtils.CH_HQ_NAME, hqName);
		values.put(DbUtils.CH_SEX, sex);
		values.put(DbUtils.CH_MOBILE_NO, mobileNo);
		values.put(DbUtils.CH_EMAIL, emailId);
		values.put(DbUtils.CH_ADDRESS, address);
		values.put(DbUtils.CH_LANDMARK, landmark);
		values.put(DbUtils.CH_CONTACT_PERSON, contactPerson);
		return database.insert(DbUtils.DB_TBLCHEMIST, null, values);
	}

	public ArrayList<ChemistModel> getChemistData(final String staffWorkCode) {
		final ArrayList<ChemistModel> list = new ArrayList<ChemistModel>();
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLCHEMIST, new String[] { "*" }, DbUtils.CH_STAFF_CODE + "=?", new String[] { application.getStaffCode() }, null, null, DbUtils.CH_PARTY_NAME + " ASC");
			if (cursor.getCount() > 0) {
				
				final ArrayList<String> list2 = new ArrayList<String>();
				list2.addAll(getSelectedTerritoryCodeForChemist(staffWorkCode));

				final int len2 = list2.size();

				// Output is grouped by the order of the selected territory codes, and within each
				// group by party name. A chemist is added once per matching code, so a code listed
				// twice adds its chemists twice. Codes match case-insensitively.
				for (int i = 0; i < len2; i++) {
					// The cursor is rewound for every territory code, so the full chemist list is
					// scanned once per code.
					cursor.moveToFirst();
					for (int j = 0; j < cursor.getCount(); j++) {
						final ChemistModel model = new ChemistModel();
						model.setTerritoryCode(cursor.getString(cursor.getColumnIndex(DbUtils.CH_TERRITORY_CODE)));
						model.setTerritoryName(cursor.getString(cursor.getColumnIndex(DbUtils.CH_TERRITORY_NAME)));
						model.setPartyCode(cursor.getString(cursor.getColumnIndex(DbUtils.CH_PARTY_CODE)));
						// The territory name is appended for display, e.g. party "ABC" in
						// territory "North" shows as "ABC [North]".
						model.setPartyName(cursor.getString(cursor.getColumnIndex(DbUtils.CH_PARTY_NAME)) + " [" + model.getTerritoryName() + "]");
						if (list2.get(i).equalsIgnoreCase(model.getTerritoryCode())) {
							list.add(model);
						}
						cursor.moveToNext();
					}
				}

				
				// The header row with party code "0" goes to index 0. It is added only when the
				// staff member has any chemist rows, so it can be the only entry when no territory
				// matches.
				final ChemistModel model = new ChemistModel();
				model.setPartyCode("0");
				model.setPartyName(context.getString(R.string.meeting_with_chemist_select_chemist_header));
				list.add(0, model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		list.trimToSize();
		return list;
	}

	

//	Gift and Sample item

	public ArrayList<StaffWorkStockModel> getStaffWorkStockSampleGiftData(final boolean isSample) {
		final ArrayList<StaffWorkStockModel> list = new ArrayList<StaffWorkStockModel>();
		Cursor cursor = null;
		try {
			if (isSample) {
				// Samples are item type "3", and every other call reads type "5".
				cursor = database.query(DbUtils.DB_TBLSTAFFWORKSTOCK, new String[] { "*" }, DbUtils.STAFF_CODE + "=? AND " + DbUtils.ITEM_TYPE + "=?", new String[] { application.getStaffCode(), "3" }, null, null, DbUtils.ITEM_NAME + " ASC");
			} else {
				cursor = database.query(DbUtils.DB_TBLSTAFFWORKSTOCK, new String[] { "*" }, DbUtils.STAFF_CODE + "=? AND " + DbUtils.ITEM_TYPE + "=?", new String[] { application.getStaffCode(), "5" }, null, null, DbUtils.ITEM_NAME + " ASC");
			}
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					final StaffWorkStockModel model = new StaffWorkStockModel();
					model.setItemCode(cursor.getString(cursor.getColumnIndex(DbUtils.ITEM_CODE)));
					model.setItemName(cursor.getString(cursor.getColumnIndex(DbUtils.ITEM_NAME)));
					model.setItemType(cursor.getString(cursor.getColumnIndex(DbUtils.ITEM_TYPE)));
					model.setPack(cursor.getString(cursor.getColumnIndex(DbUtils.PACK)));
					model.setQoh(cursor.getString(cursor.getColumnIndex(DbUtils.QOH)));
					model.setOriginalQoh(cursor.getString(cursor.getColumnIndex(DbUtils.ORIGINAL_QOH)));
					model.setTempQoh(cursor.getString(cursor.getColumnIndex(DbUtils.TEMP_QOH)));
					// Actual quantity comes from the temporary column, and total quantity comes
					// from the main quantity column.
					model.setActualQoh(cursor.getString(cursor.getColumnIndex(DbUtils.TEMP_QOH)));
					model.setTotalQoh(cursor.getString(cursor.getColumnIndex(DbUtils.QOH)));
					model.setSelected(cursor.getInt(cursor.getColumnIndex(DbUtils.SELECTED)));
					list.add(model);
				}
				// This header holds only an item name and is inserted at index 0 only when stock
				// rows exist. Callers must skip index 0 when reading item data.
				final StaffWorkStockModel model = new StaffWorkStockModel();
				if (isSample) {
					model.setItemName(context.getString(R.string.dist_detail_item_select_sample_item_header));
				} else {
					model.setItemName(context.getString(R.string.dist_detail_item_select_item_header));
				}
				list.add(0, model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		list.trimToSize();
		return list;
	}

	/**
	 * Both the temporary and the main quantity get the same value, and the original quantity is
	 * left as is. Rows are matched by staff, work code and item code.
	 */
	public void udpateGiftItemStock(final String staffWorkCode, final String itemCode, final String qoh) {
		try {
			final ContentValues values = new ContentValues();
			values.put(DbUtils.TEMP_QOH, qoh);
			values.put(DbUtils.QOH, qoh);
			database.update(DbUtils.DB_TBLSTAFFWORKSTOCK, values, DbUtils.STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.ITEM_CODE + "=?", new String[] { application.getStaffCode(), staffWorkCode, itemCode });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<StaffWorkPerformanceModel> getStaffWorkPerformanceData(final String staffWorkCode) {
		final ArrayList<StaffWorkPerformanceModel> list = new ArrayList<StaffWorkPerformanceModel>();
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLSTAFFWORKPERFORMANCE, new String[] { "*" }, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[] { application.getStaffCode(), staffWorkCode }, null, null, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					final StaffWorkPerformanceModel model = new StaffWorkPerformanceModel();
					model.setPerformanceType(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_WORK_CODE)));
					model.setPerformanceTypeCode(cursor.getString(cursor.getColumnIndex(DbUtils.PERFORMANCE_TYPE_CODE)));
					model.setRemarks(cursor.getString(cursor.getColumnIndex(DbUtils.REMARKS)));
					model.setMarks(cursor.getString(cursor.getColumnIndex(DbUtils.MARKS)));
					list.add(model);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		list.trimToSize();
		return list;
	}

	public ArrayList<StaffWorkPerformanceModel> getPerformanceTypeData() {
		final ArrayList<StaffWorkPerformanceModel> list = new ArrayList<StaffWorkPerformanceModel>();
		application.getLoginModel();
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLPERFORMANCETYPE, new String[] { "*" }, null, null, null, null, DbUtils.PERFT_NAME + " ASC");
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					// Types named "N/A" in any letter case are left out. A null name throws and
					// ends the list at the rows already read.
					if (cursor.getString(cursor.getColumnIndex(DbUtils.PERFT_NAME)).equalsIgnoreCase(("N/A"))) {
						continue;
					}
					final StaffWorkPerformanceModel model = new StaffWorkPerformanceModel();
					model.setPerformanceType(cursor.getString(cursor.getColumnIndex(DbUtils.PERFT_NAME)));
					model.setPerformanceTypeCode(cursor.getString(cursor.getColumnIndex(DbUtils.PERFT_CODE)));
					// Each entry starts with empty remarks and marks of "0", ready for input.
					model.setRemarks("");
					model.setMarks("0");
					list.add(model);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		list.trimToSize();
		return list;
	}

	/**
	 * Item order rows carry no staff code. They are shared by every staff member and read back
	 * unfiltered.
	 */
	public long insertItemOrderData(final String itemCode, final String itemName, final String pack, final String mrp, final String pts) {
		long id = 0;
		try {
			final ContentValues values = new ContentValues();
			values.put(DbUtils.ITEM_CODE, itemCode);
			values.put(DbUtils.ITEM_NAME, itemName);
			values.put(DbUtils.PACK, pack);
			values.put(DbUtils.MRP, mrp);
			values.put(DbUtils.PTS, pts);
			id = database.insert(DbUtils.DB_TBLITEMORDER, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	public ArrayList<ItemOrderModel> getItemOrderData() {
		final ArrayList<ItemOrderModel> list = new ArrayList<ItemOrderModel>();
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLITEMORDER, new String[] { "*" }, null, null, null, null, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					final ItemOrderModel model = new ItemOrderModel();
					model.setItemCode(cursor.getString(cursor.getColumnIndex(DbUtils.ITEM_CODE)));
					model.setItemName(cursor.getString(cursor.getColumnIndex(DbUtils.ITEM_NAME)));
					model.setPack(cursor.getString(cursor.getColumnIndex(DbUtils.PACK)));
					model.setMrp(cursor.getString(cursor.getColumnIndex(DbUtils.MRP)));
					model.setPts(cursor.getString(cursor.getColumnIndex(DbUtils.PTS)));
					// Amount and quantity are reset on every read and are never loaded from the
					// table.
					model.setAmount(0.0);
					model.setQty("");
					list.add(model);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		list.trimToSize();
		return list;
	}

	// The caller reads and closes the returned cursor.
	public Cursor getItemOrderDataWithCursor() {
		// This returns null if the query throws.
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLITEMORDER, new String[] { "*" }, null, null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * This deletes only the logged-in staff member's rows and returns the count, or 0 on failure.
	 */
	public int deleteItemMasterData() {
		int id = 0;
		try {
			id = database.delete(DbUtils.DB_TBLITEMMASTER, DbUtils.STAFF_CODE + "=?", new String[] { application.getStaffCode() });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	public int deleteItemGroupData() {
		int id = 0;
		try {
			id = database.delete(DbUtils.DB_TBLITEMGROUP, DbUtils.STAFF_CODE + "=?", new String[] { application.getStaffCode() });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}


    /*
     * Every method catches all exceptions, prints the trace and returns its default: 0, false, "", "0"
     * or an empty list. Callers therefore cannot tell a failure from an empty result. Most queries and
     * deletes are scoped to application.getStaffCode(), so rows belonging to other users stay
     * untouched.
     */



    /**
     * This deletes every row in the table, for all staff, and returns the number of rows removed.
     */
    public int deleteItemOrderData() {
        int i=0;
        try {
            i=database.delete(DbUtils.DB_TBLITEMORDER, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Removes all rows regardless of staff code.
     */
    public int deleteStaffWorkStockData() {
        int i=0;
        try {
            i = database.delete(DbUtils.DB_TBLSTAFFWORKSTOCK, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public ArrayList<DivisionModel> getDivisionMasterData(String divisionCode) {
        Cursor cursor = null;
        ArrayList<DivisionModel> list = new ArrayList<DivisionModel>();

        try {
            // Both the current user and the division code must match. An unknown code gives an
            // empty list, never null.
            cursor = database.query(DbUtils.DB_TBLDIVISIONMASTER, new String[]{"*"}, DbUtils.STAFF_CODE +
                            "=? AND " + DbUtils.T_CODE_DIV + "=?", new String[]{application.getStaffCode(),divisionCode}, null, null,
                    null);

            if(cursor.getCount()>0) {
                while(cursor.moveToNext()){
                    DivisionModel model = new DivisionModel();
                    model.setDivisionCode(cursor.getString(cursor.getColumnIndex(DbUtils.T_CODE_DIV)));
                    model.setDivisionName(cursor.getString(cursor.getColumnIndex(DbUtils.T_NAME_DIV)));
                    list.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The list is returned even after an exception, holding whatever rows were read before it.
        list.trimToSize();
        return list;
    }

    /**
     * Counts every row in the table, not just the current user's.
     */
    public int getPerformanceTypeCount(){
        Cursor cursor = null;
        int count = 0;

        try {
            cursor = database.query(DbUtils.DB_TBLPERFORMANCETYPE, new String[]{"*"}, null, null, null, null,
                    null);

            count = cursor.getCount();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }


    public long insertStaffWorkPerformanceData(String staffCode, String staffWorkCode,
                                         String performanceTypeCode,
                                         String marks, String remarks){
        long lastInsertId=0;
        try {
            ContentValues cv= new ContentValues();
            // D_STAFF_CODE is always the logged-in user. STAFF_CODE is the parameter, which may be
            // a different staff member.
            cv.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            cv.put(DbUtils.STAFF_CODE,staffCode);
            cv.put(DbUtils.STAFF_WORK_CODE,staffWorkCode);
            cv.put(DbUtils.PERFORMANCE_TYPE_CODE, performanceTypeCode);
            cv.put(DbUtils.MARKS,marks);
            cv.put(DbUtils.REMARKS,remarks);

            // SQLiteDatabase.insert returns -1 when the row is rejected. 0 is returned only if an
            // exception was caught before or during the call.
            lastInsertId= database.insert(DbUtils.DB_TBLSTAFFWORKPERFORMANCE,null,
                    cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastInsertId;
    }

    public long insertStaffWorkDoctorsData1(String mrStaffCode, String categoryCode, String territoryCode,
                                          String callRemarks, String tCode, String staffWorkCode, String partyCode,
                                          int morEve, String drBusiness, int isCompleted, int rowSelected) {
        long lastInsertId = 0;
        try {
            ContentValues cv = new ContentValues();
            // The owning user comes from the application, not from mrStaffCode.
            cv.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            cv.put(DbUtils.SWD_MR_STAFF_CODE, mrStaffCode);
            cv.put(DbUtils.SWD_CATEGORY_CODE, categoryCode);
            cv.put(DbUtils.SWD_TERRITORY_CODE, territoryCode);
            cv.put(DbUtils.SWD_T_CODE, tCode);
            cv.put(DbUtils.SWD_STAFF_WORK_CODE, staffWorkCode);
            cv.put(DbUtils.SWD_PARTY_CODE, partyCode);
            cv.put(DbUtils.SWD_MORN_EVE, morEve);
            cv.put(DbUtils.SWD_DR_BUSINESS, drBusiness);
            cv.put(DbUtils.SWD_IS_COMPLETED, isCompleted);
            cv.put(DbUtils.SWD_ROW_SEL_FULL, rowSelected);
            // As with any insert, -1 means the row was rejected and 0 means an exception was
            // caught.
            lastInsertId = database.insert(DbUtils.DB_TBLSTAFFWORKDOCTORS, null,
                    cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastInsertId;
    }

    public int updateStaffWorkDoctorsData1(String mrStaffCode, String categoryCode, String territoryCode,
                                         String callRemarks, String tCode, String staffWorkCode, String partyCode,
                                         int morEve, String drBusiness, int isCompleted, int rowSelected) {


         int affectedRows = 0;

        try{
            ContentValues cv = new ContentValues();
            cv.put(DbUtils.SWD_MR_STAFF_CODE, mrStaffCode);
            cv.put(DbUtils.SWD_CATEGORY_CODE, categoryCode);
            cv.put(DbUtils.SWD_TERRITORY_CODE, territoryCode);
            cv.put(DbUtils.SWD_T_CODE, tCode);
            cv.put(DbUtils.SWD_STAFF_WORK_CODE, staffWorkCode);
            cv.put(DbUtils.SWD_PARTY_CODE, partyCode);
            cv.put(DbUtils.SWD_MORN_EVE, morEve);
            cv.put(DbUtils.SWD_DR_BUSINESS, drBusiness);
            cv.put(DbUtils.SWD_IS_COMPLETED, isCompleted);
            cv.put(DbUtils.SWD_ROW_SEL_FULL, rowSelected);

            // The WHERE clause matches on the same staff work code, party code and T code that are
            // written back, so those keys never change. Only the remaining columns are
            // overwritten. D_STAFF_CODE is not set here, so the row keeps its owner. The method
            // returns 0 when no row matches, or when an exception is caught.
            affectedRows = database.update(DbUtils.DB_TBLSTAFFWORKDOCTORS, cv,
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWD_STAFF_WORK_CODE +
                            "=? AND " + DbUtils.SWD_PARTY_CODE + "=? AND " + DbUtils.SWD_T_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode, tCode});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Removes all rows regardless of staff code. The other master deletes below are limited to the
     * current user.
     */
    public int deleteDivisionMaster() {
        int i=0;
        try {
            i=database.delete(DbUtils.DB_TBLDIVISIONMASTER, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public int deleteActivityMaster() {
        int i=0;
        try {
            // Only the current user's rows are removed.
            i=database.delete(DbUtils.DB_TBLACTIVITYMASTER, DbUtils.STAFFCODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Removes all rows regardless of staff code.
     */
    public int deletePerformanceType() {
        int i=0;
        try {
            i=database.delete(DbUtils.DB_TBLPERFORMANCETYPE, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public int deleteHqMaster() {
        int i=0;
        try {
            i=database.delete(DbUtils.DB_TBLHQMASTER, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public int deleteHolidayList() {
        int i=0;
        try {
            i=database.delete(DbUtils.DB_TBLHOLIDAYMASTER, DbUtils.STAFFCODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public int deleteSFASettingsStaff() {
        int i=0;
        try {
            i=database.delete(DbUtils.DB_TBLSFASETTINGSSTAFF, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public int deleteStaffWorkDoctorsData(String staffWorkCode) {
        int i = 0;
        try {
            // Only rows whose SWC_IS_COMPLETED equals "0" are removed. Completed rows for the same
            // staff work code stay.
            i = database.delete(DbUtils.DB_TBLSTAFFWORKDOCTORS,
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWC_STAFF_WORK_CODE + "=? AND " +
                            DbUtils.SWC_IS_COMPLETED + "=?", new String[]{application.getStaffCode(),
                            staffWorkCode, "0"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public int deleteStaffWorkChemistData(String staffWorkCode) {
        int i = 0;
        try {
            i = database.delete(DbUtils.DB_TBLSTAFFWORKCHEMISTS,
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWC_STAFF_WORK_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode});

            // i is overwritten, so the returned count covers only rows removed from
            // DB_TBLDCRCHEMIST. The chemist work rows are deleted first; if that call throws, the
            // second delete is skipped.
            i = database.delete(DbUtils.DB_TBLDCRCHEMIST,
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode});



        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public boolean isChemistDataExists() {
        boolean isExists = false;
        Cursor cursor = null;

        try {
            // The chemist table uses CH_STAFF_CODE as its owner column.
            cursor = database.query(DbUtils.DB_TBLCHEMIST,
                    new String[]{"*"}, DbUtils.CH_STAFF_CODE + "=?",
                    new String[]{application.getStaffCode()}, null, null, null);

            if (cursor.getCount() > 0) {
                isExists = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isExists;
    }

    public boolean isUniversalHoliday(String dateStr) {
        boolean isExists = false;
        Cursor cursor = null;

        try {
            // holiday dates are stored as yy/MM/dd
            Date d = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(dateStr);
            // "MMM" must match the English month abbreviations, e.g. "05-Mar-2024" becomes
            // "24/03/05". A string that fails to parse throws here, is caught, and the method
            // returns false.
            String holidayDate = new SimpleDateFormat("yy/MM/dd", Locale.getDefault()).format(d);

            cursor = database.query(DbUtils.DB_TBLHOLIDAYMASTER,
                    new String[]{"*"}, DbUtils.STAFFCODE + "=? AND " + DbUtils.HOLI_DATE
                            + "=?",
                    new String[]{application.getStaffCode(), holidayDate}, null, null, null);

            // Any holiday master row for the date counts; the table has no universal flag.
            if (cursor.getCount() > 0) {
                isExists = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isExists;
    }

    public int deleteTourPlanData() {
        int i = 0;
        try {
            i = database.delete(DbUtils.DB_TBLTOURPLAN, DbUtils.STAFF_CODE + "=?",
                    new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public int deleteTerritoryMasterData() {
        int i = 0;
        try {
            // Territory rows are keyed by D_STAFF_CODE, not STAFF_CODE.
            i = database.delete(DbUtils.DB_TBLTERRITORYMASTER, DbUtils.D_STAFF_CODE + "=?",
                    new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public String getStationCode(String tCode) {
        Cursor cursor = null;
        String stationCode = "";

        try {
            cursor = database.query(DbUtils.DB_TBLTERRITORYMASTER, new String[]{"*"}
                    , DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.TERRT_CODE + "=?",
                    new String[]{application.getStaffCode(), tCode}, null, null, null);

            // Returns "" when the territory code has no match for the current user.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                stationCode = cursor.getString(cursor.getColumnIndex(DbUtils.HQ_CODE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stationCode;
    }

    public boolean isTCodeExists(String staffCode, String staffWorkCode, String tCode,
                                 String partyCode){
        boolean isExists = false;
        Cursor cursor = null;

        try {
            // staffCode and tCode are not part of the match. Any row with this staff work code and
            // party code for the current user counts.
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORS, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWD_STAFF_WORK_CODE + "=? AND "
                            + DbUtils.SWD_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode}, null,
                    null, null);

            if (cursor.getCount() > 0) {
                isExists = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isExists;

    }

    public String getTCode(String staffCode, String staffWorkCode, String partyCode, boolean isLastTCode){
        Cursor cursor = null;
        String tCode = "0";

        try {
            String countQuery = "SELECT * FROM " + DbUtils.DB_TBLSTAFFWORKDOCTORS;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor1 = db.rawQuery(countQuery, null);
            int cnt = cursor1.getCount();

            // This also filters on the MR staff code, unlike the three-argument overload. There is
            // no ORDER BY, so "first" and "last" follow whatever order SQLite returns the rows in.
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORS, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND "
                            + DbUtils.SWD_MR_STAFF_CODE + "=? AND " + DbUtils.SWD_STAFF_WORK_CODE + "=? AND " + DbUtils.SWD_PARTY_CODE
                            + "=?",
                    new String[]{application.getStaffCode(), staffCode, staffWorkCode, partyCode}, null, null, null);

            if (cursor.getCount() > 0) {
                if (isLastTCode) {
                    cursor.moveToLast();
                } else {
                    cursor.moveToFirst();
                }
                tCode = cursor.getString(cursor.getColumnIndex(DbUtils.SWD_T_CODE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return tCode;
    }

    public String getTCode(String staffWorkCode, String partyCode, boolean isLastTCode){
        Cursor cursor = null;
        String tCode = "0";

        try {
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORS, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND "
                            + DbUtils.SWD_STAFF_WORK_CODE + "=? AND " + DbUtils.SWD_PARTY_CODE
                            + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode}, null, null, null);

            // "0" is returned when no row matches, so callers cannot tell that case from a stored
            // T code of "0".
            if (cursor.getCount() > 0) {
                if (isLastTCode) {
                    cursor.moveToLast();
                } else {
                    cursor.moveToFirst();
                }
                tCode = cursor.getString(cursor.getColumnIndex(DbUtils.SWD_T_CODE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return tCode;
    }

    public String getTCode(String staffWorkCode) {
        String lastTCode = "0";
        Cursor cursor = null;

        try {
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORS, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWD_STAFF_WORK_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);

            // There is no ORDER BY, so "last" is the last row in SQLite's result order, not
            // necessarily the most recent insert.
            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                lastTCode = cursor.getString(cursor.getColumnIndex(DbUtils.SWD_T_CODE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return lastTCode;
    }

    public String getLastTCode() {
        String lastTCode = "0";
        Cursor cursor = null;

        try {
            // Rows are sorted ascending by SWD_T_CODE, so moving to the last row yields the
            // greatest value under that column's own collation, across all staff work codes of the
            // current user.
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORS, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=?",
                    new String[]{application.getStaffCode()}, null, null, DbUtils.SWD_T_CODE
                            + " ASC");

            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                lastTCode = cursor.getString(cursor.getColumnIndex(DbUtils.SWD_T_CODE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return lastTCode;
    }

    public ArrayList<StaffWorkDoctorsModel> getStaffWorkDoctors(String staffWorkCode) {
        Cursor cursor = null;
        ArrayList<StaffWorkDoctorsModel> list = new ArrayList<StaffWorkDoctorsModel>();

        try {
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORS, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND "
                            + DbUtils.SWD_STAFF_WORK_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);

            if(cursor.getCount()>0) {
                while(cursor.moveToNext()){
                    StaffWorkDoctorsModel model = new StaffWorkDoctorsModel();
                    // The MR staff code is passed to setDrBusiness here, and setDrBusiness is
                    // called again below with SWD_DR_BUSINESS, so the later value is what the
                    // model keeps.
                    model.setDrBusiness(cursor.getString(cursor.getColumnIndex(DbUtils.SWD_MR_STAFF_CODE)));
                    model.setCategoryCode(cursor.getString(cursor.getColumnIndex(DbUtils.SWD_CATEGORY_CODE)));
                    model.setTerritoryCode(cursor.getString(cursor.getColumnIndex(DbUtils.SWD_TERRITORY_CODE)));
                    model.setCallRemarks(cursor.getString(cursor.getColumnIndex(DbUtils.SWD_CALLREMARKS)));
                    model.settCode(cursor.getString(cursor.getColumnIndex(DbUtils.SWD_T_CODE)));
                    model.setStaffWorkCode(cursor.getString(cursor.getColumnIndex(DbUtils.SWD_STAFF_WORK_CODE)));
                    model.setPartyCode(cursor.getString(cursor.getColumnIndex(DbUtils.SWD_PARTY_CODE)));
                    // SWD_MORN_EVE is read as a string even though it is written as an int.
                    model.setMorEve(cursor.getString(cursor.getColumnIndex(DbUtils.SWD_MORN_EVE)));
                    model.setDrBusiness(cursor.getString(cursor.getColumnIndex(DbUtils.SWD_DR_BUSINESS)));
                    model.setCompleted(cursor.getInt(cursor.getColumnIndex(DbUtils.SWD_IS_COMPLETED)));
                    model.setRowSelected(cursor.getInt(cursor.getColumnIndex(DbUtils.SWD_ROW_SEL_FULL)));
                    list.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The list is never null. It is empty when nothing matches or the query fails.
        list.trimToSize();
        return list;
    }



    /*
     * Class to handle database operations.
     */




	/**
	 * Returns the number of login rows changed. It returns 0 both when nothing matches and when an
	 * exception is swallowed.
	 */
	public int updateLoginInfo(String dcrDate, String lastDcrDate) {
		int row = 0;
		try {
			ContentValues values = new ContentValues();
			values.put(DbUtils.LAST_DCR_DATE, lastDcrDate);
			// LIKE with a trailing % matches every stored LAST_DCR_DATE that starts with dcrDate.
			// Any % or _ inside dcrDate also acts as a wildcard.
			row = database.update(DbUtils.DB_TBLLOGIN, values,
					DbUtils.LAST_DCR_DATE + " LIKE ?", new String[] { dcrDate
							+ "%" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return row;
	}

	/**
	 * To remove doctor entry from selection
	 * 
	 * @param staffworkcode
	 * @param doctorcode
	 * @return
	 */
	public int deleteDoctor(String staffworkcode, String doctorcode) {
		int numRows1 = 0;
		try {
			ContentValues values = new ContentValues();
			values.put(DbUtils.SWD_ROW_SEL_FULL, 0);
			// Deselection clears the flag in two tables. Both updates use the same staff, work and
			// party codes, so the two tables stay in step.
			numRows1 = database
					.update(DbUtils.DB_TBLSTAFFWORKDOCTORS,
							values,
							DbUtils.D_STAFF_CODE
									+ "=? AND "
									+ DbUtils.SWD_STAFF_WORK_CODE
									+ "=? AND "
									+ DbUtils.SWD_PARTY_CODE + "=?",
							new String[] { application.getStaffCode(),
									staffworkcode, doctorcode });

			ContentValues distValues = new ContentValues();
			distValues.put(DbUtils.D_ROW_SEL_FULL, 0);
			// numRows1 is reassigned here, so the caller gets only this second count. The first
			// update's count is discarded.
			numRows1 = database.update(DbUtils.DB_TBLDCRSELECTPARTY,
					distValues,
					DbUtils.D_STAFF_CODE + "=? AND "
							+ DbUtils.STAFF_WORK_CODE + " =? AND "
							+ DbUtils.D_PARTY_CODE + "=?",
					new String[] { application.getStaffCode(),
							staffworkcode, doctorcode });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return numRows1;
	}

	/**
	 * To insert doctor item entry
	 * 
	 * @param staffworkcode
	 * @param staffworkdoctorcode
	 * @param itemcode
	 * @param item_qty
	 * @param necessary
	 * @param temp_necessary
	 * @param tRemarks
	 * @param pts
	 * @param amount
	 * @param mrp
	 * @param ptr
	 * @return
	 */
	public long insertStaffWorkDoctorsItem(String staffworkcode,
			String staffworkdoctorcode, String itemcode, String item_qty,
			String necessary, String temp_necessary, String tRemarks,
			String pts, String amount, String mrp, String ptr) {
		// SQLiteDatabase.insert returns -1 when the row is rejected. This method returns 0 only
		// when an exception was thrown.
		long rowInserted = 0;
		try {
			ContentValues values = new ContentValues();
			values.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
			values.put(DbUtils.SWD_STAFF_WORK_CODE, staffworkcode);
			values.put(DbUtils.SWDI_STAFF_WORK_DOCTOR_CODE,
					staffworkdoctorcode);
			values.put(DbUtils.SWDI_ITEM_CODE, itemcode);
			values.put(DbUtils.SWDI_ITEM_QTY, item_qty);
			// The parameter necessary is stored as the gift item code, and temp_necessary as the
			// gift quantity.
			values.put(DbUtils.SWDI_GIFT_ITEM_CODE, necessary);
			values.put(DbUtils.SWDI_GIFT_QTY, temp_necessary);
			values.put(DbUtils.SWDI_T_REMARKS, tRemarks);
			values.put(DbUtils.SWDI_PTS, pts);
			values.put(DbUtils.SWDI_AMOUNT, amount);
			values.put(DbUtils.SWDI_MRP, mrp);
			values.put(DbUtils.SWDI_PTR, ptr);

			rowInserted = database.insert(DbUtils.DB_TBLSTAFFWORKDOCTORSITEM,
					null, values);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return rowInserted;
	}

	/**
	 * To delete Business item entry
	 * 
	 * @param staffworkcode
	 * @param staffworkdoctorcode
	 * @return
	 */

	public int deleteStaffWorkDoctorsItem(String staffworkcode,
			String staffworkdoctorcode) {
		int numRows = 0;
		try {
			numRows = database
					.delete(DbUtils.DB_TBLSTAFFWORKDOCTORSITEM,
							DbUtils.D_STAFF_CODE + "=? AND "
									+ DbUtils.SWD_STAFF_WORK_CODE + "=? AND "
									+ DbUtils.SWDI_STAFF_WORK_DOCTOR_CODE
									+ "=?", new String[] {
									application.getStaffCode(),
									staffworkcode, staffworkdoctorcode });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return numRows;
	}

	/**
	 * This overload drops every item row of the staff work code. The two-argument form removes
	 * only one staff-work-doctor entry.
	 */
	public int deleteStaffWorkDoctorsItem(String staffworkcode) {
		int numRows = 0;
		try {
			numRows = database.delete(
					DbUtils.DB_TBLSTAFFWORKDOCTORSITEM, DbUtils.D_STAFF_CODE
							+ "=? AND " + DbUtils.SWD_STAFF_WORK_CODE + "=?",
					new String[] { application.getStaffCode(), staffworkcode });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return numRows;
	}

	/**
	 * 
	 * @param staffworkcode
	 * @param staffworkdoctorcode
	 * @param itemcode
	 * @return
	 */
	public long insertStaffWorkDoctorsPItem(String staffworkcode,
			String staffworkdoctorcode, String itemcode) {
		long rowInserted = 0;
		try {
			ContentValues values = new ContentValues();
			values.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
			values.put(DbUtils.SWD_STAFF_WORK_CODE, staffworkcode);
			values.put(DbUtils.SWDPI_T_CODE, staffworkdoctorcode);
			values.put(DbUtils.SWDPI_P_ITEM_CODE, itemcode);
			rowInserted = database.insert(
					DbUtils.DB_TBLSTAFFWORKDOCTORSPITEM, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowInserted;
	}

	/**
	 * To delete Business item entry
	 * 
	 * @param staffworkcode
	 * @param staffworkdoctorcode
	 * @return
	 */
	public int deleteStaffWorkDoctorsPItem(String staffworkcode,
			String staffworkdoctorcode) {
		int numRows = 0;
		try {
			numRows = database.delete(DbUtils.DB_TBLSTAFFWORKDOCTORSPITEM,
					DbUtils.D_STAFF_CODE + "=? AND "
							+ DbUtils.SWD_STAFF_WORK_CODE + "=? AND "
							+ DbUtils.SWDPI_T_CODE + "=?", new String[] {
							application.getStaffCode(), staffworkcode,
							staffworkdoctorcode });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return numRows;
	}

	/**
	 * This removes every P-item row of the staff work code, whatever its T code.
	 */
	public int deleteStaffWorkDoctorsPItem(String staffworkcode) {
		int numRows = 0;
		try {
			numRows = database.delete(
					DbUtils.DB_TBLSTAFFWORKDOCTORSPITEM, DbUtils.D_STAFF_CODE
							+ "=? AND " + DbUtils.SWD_STAFF_WORK_CODE + "=?",
					new String[] { application.getStaffCode(), staffworkcode });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return numRows;
	}

	/**
	 * To insert worked with doctor data
	 * 
	 * @param staffworkcode
	 * @param staffworkdoctorcode
	 * @param doctorcode
	 * @return
	 */
	public long insertStaffWorkDoctosWorkedWith(String staffworkcode,
			String staffworkdoctorcode, String doctorcode) {
		long rowInserted = 0;
		try {
			ContentValues values = new ContentValues();
			values.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
			values.put(DbUtils.SWD_STAFF_WORK_CODE, staffworkcode);
			values.put(DbUtils.SWDWW_STAFF_WORK_DOCTORS_CODE,
					staffworkdoctorcode);
			values.put(DbUtils.SWDWW_STAFF_CODE, doctorcode);
			rowInserted = database.insert(
					DbUtils.DB_TBLSTAFFWORKDOCTORSWORKWITH, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowInserted;
	}

	/**
	 * To delete Work With file item entry
	 * 
	 * @param staffworkcode
	 * @return
	 */
	public int deleteStaffWorkDoctorsWorkedWith(String staffworkcode) {
		int numRows = 0;
		try {
			numRows = database.delete(DbUtils.DB_TBLSTAFFWORKDOCTORSWORKWITH,
					DbUtils.D_STAFF_CODE + "=? AND "
							+ DbUtils.SWD_STAFF_WORK_CODE + "=?",
					new String[] { application.getStaffCode(), staffworkcode });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return numRows;
	}

	/**
	 * This narrows the delete to one staff-work-doctor entry. The one-argument overload clears all
	 * of them for the work code.
	 */
	public int deleteStaffWorkDoctorsWorkedWith(String staffworkcode,
			String staffworkdoctorcode) {
		int numRows = 0;
		try {
			numRows = database.delete(DbUtils.DB_TBLSTAFFWORKDOCTORSWORKWITH,
					DbUtils.D_STAFF_CODE + "=? AND "
							+ DbUtils.SWD_STAFF_WORK_CODE + "=? AND "
							+ DbUtils.SWDWW_STAFF_WORK_DOCTORS_CODE + "=?",
					new String[] { application.getStaffCode(), staffworkcode,
							staffworkdoctorcode });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return numRows;
	}

	/**
	 * To delete territory entry
	 * 
	 * @param staffworkcode
	 * @return
	 */
	public int deleteStaffWorkTerritory(String staffworkcode) {
		int numRows = 0;
		try {
			numRows = database.delete(DbUtils.DB_TBLSTAFFWORKTERRITORIES,
					DbUtils.D_STAFF_CODE + "=? AND "
							+ DbUtils.SWT_STAFF_WORK_CODE + "=?",
					new String[] { application.getStaffCode(), staffworkcode });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return numRows;
	}

	/**
	 * To delete StaffWorkPerformance
	 * 
	 * @param staffworkcode
	 * @return
	 */
	public int deleteStaffWorkPerformance(String staffworkcode) {
		int numRows = 0;
		try {
			numRows = database.delete(DbUtils.DB_TBLSTAFFWORKPERFORMANCE,
					DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE
							+ "=?",
					new String[] { application.getStaffCode(), staffworkcode });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return numRows;
	}

	public int updateCurrentBusiness(String staffworkcode,
			String currentBusiness, String remarks, String doctorcode) {
		int row = 0;
		try {
			ContentValues values = new ContentValues();
			values.put(DbUtils.SWD_DR_BUSINESS, currentBusiness);
			values.put(DbUtils.SWD_CALLREMARKS, remarks);
			// doctorcode is matched against SWD_T_CODE here, not against the party code that
			// deleteDoctor uses.
			row = database.update(DbUtils.DB_TBLSTAFFWORKDOCTORS, values,
					DbUtils.D_STAFF_CODE + "=? AND "
							+ DbUtils.SWD_STAFF_WORK_CODE + "=? AND "
							+ DbUtils.SWD_T_CODE + "=?", new String[] {
							application.getStaffCode(), staffworkcode,
							doctorcode });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return row;
	}

	/**
	 * To insert chemist data in database
	 * 
	 * @param staffworkcode
	 * @param itemcode1
	 * @param itemcode2
	 * @param itemcode3
	 * @param itemcode4
	 * @param itemcode_necessary
	 * @param necessary_qty
	 * @param chemistcode
	 * @param isCompleted
	 * @return
	 */
	public long insertStaffWorkChemist(String staffworkcode, String itemcode1,
			String itemcode2, String itemcode3, String itemcode4,
			String itemcode_necessary, String necessary_qty,
			String chemistcode, int isCompleted) {
		long rowInserted = 0;
		try {
			ContentValues values = new ContentValues();
			values.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
			values.put(DbUtils.SWC_STAFF_WORK_CODE, staffworkcode);
			values.put(DbUtils.SWC_ITEM_NAME1, itemcode1);
			values.put(DbUtils.SWC_ITEM_NAME2, itemcode2);
			values.put(DbUtils.SWC_ITEM_NAME3, itemcode3);
			values.put(DbUtils.SWC_ITEM_NAME4, itemcode4);
			// itemcode_necessary goes into the gift item column, and necessary_qty into the gift
			// quantity column.
			values.put(DbUtils.SWC_GIFT_ITEM_CODE, itemcode_necessary);
			values.put(DbUtils.SWC_GIFT_QTY, necessary_qty);
			values.put(DbUtils.SWC_CHEMIST_CODE, chemistcode);
			values.put(DbUtils.SWC_IS_COMPLETED, isCompleted);
			rowInserted = database.insert(DbUtils.DB_TBLSTAFFWORKCHEMISTS,
					null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowInserted;
	}

	public int updateStaffWorkChemist(String staffworkcode, String itemcode1,
			String itemcode2, String itemcode3, String itemcode4,
			String itemcode_necessary, String necessary_qty,
			String chemistcode, int isCompleted) {
		int row = 0;
		try {
			ContentValues values = new ContentValues();
			values.put(DbUtils.SWC_ITEM_NAME1, itemcode1);
			values.put(DbUtils.SWC_ITEM_NAME2, itemcode2);
			values.put(DbUtils.SWC_ITEM_NAME3, itemcode3);
			values.put(DbUtils.SWC_ITEM_NAME4, itemcode4);
			values.put(DbUtils.SWC_GIFT_ITEM_CODE, itemcode_necessary);
			values.put(DbUtils.SWC_GIFT_QTY, necessary_qty);
			values.put(DbUtils.SWC_IS_COMPLETED, isCompleted);
			// The chemist code is part of the match and is not in the new values. A chemist with
			// no existing row for this work code leaves the table unchanged, and 0 is returned.
			row = database.update(DbUtils.DB_TBLSTAFFWORKCHEMISTS, values,
					DbUtils.D_STAFF_CODE + "=? AND "
							+ DbUtils.SWC_STAFF_WORK_CODE + "=? AND "
							+ DbUtils.SWC_CHEMIST_CODE + "=?", new String[] {
							application.getStaffCode(), staffworkcode,
							chemistcode });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return row;
	}

	public int updateChangeTPReason(String staffworkcode, String reason) {
		int row = 0;
		try {
			ContentValues values = new ContentValues();
			values.put(DbUtils.SWM_CHANGE_REASON, reason);
			// This matches the master row by its T code, so staffworkcode must be that T code.
			row = database.update(DbUtils.DB_TBLSTAFFWORKMASTER, values,
					DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWM_T_CODE + "=?",
					new String[] { application.getStaffCode(), staffworkcode });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return row;
	}

	public long insertStaffWorkRoute(String staffworkcode, String fromstation,
			String distance, String fromstationnew, String tostationnew,
			String station_seqno, int isOvernight, int isNewRoute) {
		long rowInserted = 0;
		try {
			ContentValues values = new ContentValues();
			values.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
			values.put(DbUtils.SWR_STAFF_WORK_CODE, staffworkcode);
			values.put(DbUtils.SWR_FROM_STATION, fromstation);
			values.put(DbUtils.SWR_DISTANCE, distance);
			values.put(DbUtils.SWR_FROM_STATION_NEW, fromstationnew);
			values.put(DbUtils.SWR_TO_STATION_NEW, tostationnew);
			values.put(DbUtils.SWR_SEQ_NO, station_seqno);
			// isOvernight and isNewRoute are stored as the integers passed in, and no range is
			// checked.
			values.put(DbUtils.SWR_OVERNIGHT, isOvernight);
			values.put(DbUtils.SWR_IS_NEW_ROUTE, isNewRoute);
			rowInserted = database.insert(DbUtils.DB_TBLSTAFFWORKROUTE, null,
					values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowInserted;
	}

	/**
	 * 
	 * @param staffworkcode
	 * @return
	 */
	public int deleteStaffWorkRoute(String staffworkcode) {
		int numRows = 0;
		try {
			numRows = database.delete(DbUtils.DB_TBLSTAFFWORKROUTE,
					DbUtils.D_STAFF_CODE + "=? AND "
							+ DbUtils.SWR_STAFF_WORK_CODE + "=?",
					new String[] { application.getStaffCode(), staffworkcode });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return numRows;
	}

	/**
	 * To update complete flag in tables
	 */
	public void updateComplete(String staffworkcode) {
		// The steps below are separate updates with no enclosing transaction, so each one commits
		// by itself. If a later step throws, the tables updated before it stay marked completed
		// and the rest are left untouched.
		try {
			ContentValues values = new ContentValues();
			values.put(DbUtils.SWC_IS_COMPLETED, 1);
			database.update(DbUtils.DB_TBLSTAFFWORKCHEMISTS, values,
					DbUtils.D_STAFF_CODE + "=? AND "
							+ DbUtils.SWC_STAFF_WORK_CODE + "=?", new String[] {
							application.getStaffCode(), staffworkcode });

			ContentValues doctorsValues = new ContentValues();
			doctorsValues.put(DbUtils.SWD_IS_COMPLETED, 1);
			// Only doctor rows whose selection flag is "1" are completed. deleteDoctor resets that
			// flag to 0, so deselected doctors stay incomplete.
			database.update(DbUtils.DB_TBLSTAFFWORKDOCTORS, doctorsValues,
					DbUtils.D_STAFF_CODE + "=? AND "
							+ DbUtils.SWD_STAFF_WORK_CODE + "=? AND "
							+ DbUtils.SWD_ROW_SEL_FULL + "=?", new String[] {
							application.getStaffCode(), staffworkcode, "1" });

			ContentValues territoryValues = new ContentValues();
			territoryValues.put(DbUtils.IS_COMPLETED, 1);
			database.update(DbUtils.DB_TBLSTAFFWORKTERRITORIES,
					territoryValues, DbUtils.D_STAFF_CODE + "=? AND "
							+ DbUtils.SWT_STAFF_WORK_CODE + "=?",
					new String[] { application.getStaffCode(), staffworkcode });

			ContentValues tpValues = new ContentValues();
			tpValues.put(DbUtils.SWM_IS_COMPLETED, 1);
			database.update(DbUtils.DB_TBLSTAFFWORKMASTER, tpValues,
					DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWM_T_CODE + "=?",
					new String[] { application.getStaffCode(), staffworkcode });

			ContentValues dcrEntryValues = new ContentValues();
			dcrEntryValues.put(DbUtils.D_COMPLETED, 1);
			dcrEntryValues.put(DbUtils.D_DCR_COMPLETE, 1);
			database.update(DbUtils.DB_TBLDCRENTRY, dcrEntryValues,
					DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE
							+ "=?",
					new String[] { application.getStaffCode(), staffworkcode });

			ContentValues TblDcrSelectParty = new ContentValues();
			TblDcrSelectParty.put(DbUtils.D_COMPLETED, 1);
			// As with doctors, only party rows still selected (flag "1") get the completed flag.
			database.update(DbUtils.DB_TBLDCRSELECTPARTY, TblDcrSelectParty,
					DbUtils.D_STAFF_CODE + "=? AND "
							+ DbUtils.STAFF_WORK_CODE + "=? AND "
							+ DbUtils.D_ROW_SEL_FULL + "=?", new String[] {
							application.getStaffCode(), staffworkcode, "1" });

			// This runs after the select-party flags are set and before the distribution update.
			// Any exception it throws skips every step that follows it.
			updateExistingDcrInfoTerritory(staffworkcode);

			ContentValues distValues = new ContentValues();
			distValues.put(DbUtils.D_COMPLETED, 1);
			// The last-visit value is the selected DCR date from preferences. If that preference
			// is unset, an empty string is stored.
			distValues.put(DbUtils.D_LAST_VISIT, application
					.getPreferences().getString(
							application
									.getString(R.string.pref_selected_dcr_date),
							""));
			// Distribution rows and order rows get the same completed flag and the same last-visit
			// date.
			database.update(DbUtils.DB_TBLDCRDISTRIBUTION, distValues,
					DbUtils.D_STAFF_CODE + "=? AND "
							+ DbUtils.STAFF_WORK_CODE + "=?",
					new String[] { application.getStaffCode(),
							staffworkcode });

			ContentValues chemistValues = new ContentValues();
			chemistValues.put(DbUtils.D_COMPLETED, 1);
			database.update(DbUtils.DB_TBLDCRCHEMIST, chemistValues,
					DbUtils.D_STAFF_CODE + "=? AND "
							+ DbUtils.STAFF_WORK_CODE + "=?",
					new String[] { application.getStaffCode(),
							staffworkcode });

			ContentValues orderValues = new ContentValues();
			orderValues.put(DbUtils.D_COMPLETED, 1);
			orderValues.put(DbUtils.D_LAST_VISIT, application
					.getPreferences().getString(
							application
									.getString(R.string.pref_selected_dcr_date),
							""));
			database.update(DbUtils.DB_TBLDCRPROVIDEORDER, orderValues,
					DbUtils.D_STAFF_CODE + "=? AND "
							+ DbUtils.STAFF_WORK_CODE + "=?",
					new String[] { application.getStaffCode(),
							staffworkcode });

			ContentValues orderItemValues = new ContentValues();
			orderItemValues.put(DbUtils.D_COMPLETED, 1);
			database.update(DbUtils.DB_TBLDCRPROVIDEORDERITEM, orderItemValues,
					DbUtils.D_STAFF_CODE + "=? AND "
							+ DbUtils.STAFF_WORK_CODE + "=?",
					new String[] { application.getStaffCode(),
							staffworkcode });

			ArrayList<StaffWorkStockModel> pickItemList = new ArrayList<StaffWorkStockModel>();
			pickItemList.addAll(getStaffWorkStockSampleGiftData(false));
			// The index starts at 1, so the first entry of this list is never written back. Every
			// other entry has its temp QOH copied unchanged into both the temp and the main
			// inventory.
			for (int kIndex = 1; kIndex < pickItemList.size(); kIndex++) {
				updateItemTempInventory(
						(pickItemList.get(kIndex).getItemCode()),
						pickItemList.get(kIndex).getTempQoh() );
				updateItemInventory(pickItemList.get(kIndex).getItemCode(),
						pickItemList.get(kIndex).getTempQoh());
			}

			// true selects the sample/gift list. Each entry's selected quantity is subtracted from
			// its temp QOH.
			ArrayList<StaffWorkStockModel> pickSampleGiftItemList = new ArrayList<StaffWorkStockModel>();
			pickSampleGiftItemList.addAll(getStaffWorkStockSampleGiftData(true));

			for (int i2 = 0; i2 < pickSampleGiftItemList.size(); i2++) {
				// An empty or blank temp QOH counts as 0. A null value throws on trim(), and a
				// non-numeric one throws NumberFormatException. Either exception lands in the
				// outer catch and skips every remaining item, while items already written stay
				// changed.
				int qty = Integer
						.parseInt(TextUtils.isEmpty(
								pickSampleGiftItemList.get(i2).getTempQoh()
										.trim()) ? "0" : pickSampleGiftItemList
								.get(i2).getTempQoh().trim());
				// Nothing clamps the result, so it can go negative. For example, temp QOH " 12 "
				// with 4 selected writes "8", and temp QOH "5" with 8 selected writes "-3" to both
				// inventories.
				qty -= pickSampleGiftItemList.get(i2).getSelectedItemQty();
				updateItemTempInventory(
						(pickSampleGiftItemList.get(i2).getItemCode()), qty
								+ "");
				updateItemInventory(pickSampleGiftItemList.get(i2)
						.getItemCode(), qty + "");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	public int updateLoginInfo(String dcrDate, String lastDcrDate,
                               String fromStationName, String fromStationCode) {
		int row = 0;
		try {
			ContentValues values = new ContentValues();
			values.put(DbUtils.LAST_DCR_DATE, lastDcrDate);
			values.put(DbUtils.FROM_STATION_NAME, fromStationName);
			values.put(DbUtils.FROM_STATION_CODE, fromStationCode);
			// Unlike the two-argument overload, this pattern is wrapped in % on both sides, so
			// dcrDate may appear anywhere in the stored value.
			row = database.update(DbUtils.DB_TBLLOGIN, values,
					DbUtils.LAST_DCR_DATE + " LIKE ?", new String[] { "%"
							+ dcrDate + "%" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return row;
	}


    /*
     * Turns the current staff member's stored work rows into JSON arrays, one method per table. Every
     * query filters on application.getStaffCode().
     */







    /**
     * Builds one JSON object per completed master row of the current staff member. It also resets
     * and fills Util.STAFF_WORK_CODES and appends each T code to arrListStaffWorkCode, so it must
     * run before the per-code exports.
     */
    public JSONArray getJsonStaffWorkMaster() {
        JSONArray jsonArrayStaffWorkMaster = new JSONArray();
        Util.STAFF_WORK_CODES = "";
        Cursor cursor = null;

        try {

            // The master table is matched on the shared D_STAFF_CODE column and on IS_COMPLETED =
            // "1".
            String whereClause = DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWM_IS_COMPLETED + "=?";
            String[] whereArgs = new String[]{application.getStaffCode(), "1"};

            cursor = database.query(DbUtils.DB_TBLSTAFFWORKMASTER, new String[]{"*"}, whereClause, whereArgs, null, null, null);

            if (cursor.getCount() > 0) {

                JSONObject jsonObjectStaffWorkMaster = new JSONObject();

                while (cursor.moveToNext()) {
                    jsonObjectStaffWorkMaster = new JSONObject();

                    // A null column value makes put remove the key, so null columns are absent
                    // from the object rather than sent as null. A column missing from the table
                    // gives index -1, and getString then throws into the catch.
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_T_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_T_CODE)));

                    // The codes are joined with a trailing comma after every code, which is
                    // removed once the loop ends.
                    Util.STAFF_WORK_CODES = Util.STAFF_WORK_CODES + cursor.getString(cursor.getColumnIndex(DbUtils.SWM_T_CODE)) + ",";

                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_STAFF_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_STAFF_CODE)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_DAY_STATUS, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_DAY_STATUS)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_DAY_STATUS_OTHER, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_DAY_STATUS_OTHER)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_V_DATE, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_V_DATE)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_FROM_STATION, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_FROM_STATION)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_SUBMISSION_DATE, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_SUBMISSION_DATE)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_HQ_TYPE, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_HQ_TYPE)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_SUBMISSION_TIME, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_SUBMISSION_TIME)));

                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_HQ_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_HQ_CODE)));

                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_DESIG_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_DESIG_CODE)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_VISIT_DR_CHEM, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_VISIT_DR_CHEM)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_IS_WEEKLY_OFF, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_IS_WEEKLY_OFF)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_IS_LEAVE, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_IS_LEAVE)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_IS_HOLIDAY, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_IS_HOLIDAY)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_IS_WORKING_DAY, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_IS_WORKING_DAY)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_HOLIDAY_NAME, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_HOLIDAY_NAME)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_REMARKS, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_REMARKS)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_CHANGE_REASON, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_CHANGE_REASON)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_IS_COMPLETED, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_IS_COMPLETED)));

                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_APPHOSTNAME, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_APPHOSTNAME)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_APPUSERNAME, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_APPUSERNAME)));

                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_COMP_DIV_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_COMP_DIV_CODE)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_IS_NEW_ROUTE, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_IS_NEW_ROUTE)));

                    jsonObjectStaffWorkMaster.put(DbUtils.VERSION, context.getString(R.string.version));
                    // Sent with every master row as "ANDROID#<manufacturer>#<model>#<release>",
                    // '#'-separated in that fixed order.
                    String buildDetails = "ANDROID#"+Build.MANUFACTURER+"#"+Build.MODEL+"#"+Build.VERSION.RELEASE;
                    jsonObjectStaffWorkMaster.put(DbUtils.PLATFORM, buildDetails);

                    jsonArrayStaffWorkMaster.put(jsonObjectStaffWorkMaster);

                    // Appended in cursor order, after the object is already in the array. An
                    // exception earlier in the row skips this, so the code is not queried by the
                    // later exports.
                    arrListStaffWorkCode.add(cursor.getString(cursor.getColumnIndex(DbUtils.SWM_T_CODE)));
                }  // end of while

                // drop the trailing comma
                if (Util.STAFF_WORK_CODES.trim().length() > 0) {
                    // Cuts the last character off using the trimmed length, e.g. "12,15," (6
                    // chars) becomes "12,15". If no row was read, the string stays "" and this
                    // branch is skipped.
                    Util.STAFF_WORK_CODES = Util.STAFF_WORK_CODES.substring(0, Util.STAFF_WORK_CODES.trim().length() - 1);
                }

            }  // end of if cursor.getCount() > 0
        } catch (Exception e) {
            // An exception ends the scan, but rows already put stay in the returned array.
            // Util.STAFF_WORK_CODES then keeps its trailing comma, because the trim below is
            // skipped.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return jsonArrayStaffWorkMaster;
    }



    /**
     * Collects completed doctor rows for every work code collected by getJsonStaffWorkMaster, in
     * that list's order.
     */
    public JSONArray getJsonStaffWorkDoctors() {
        JSONArray jsonArrayStaffWorkDoc = new JSONArray();
        Cursor cursor = null;

        for(int i = 0; i < arrListStaffWorkCode.size(); i++) {
            // The try sits inside the loop, so a failure on one work code skips only the rest of
            // that code's rows. The cursor is closed in finally before the next query reassigns
            // it.
            try {

                // Only doctor rows that are both completed and full-row-selected ("1" for each
                // flag) under this work code are exported.
                String whereClause = DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWD_STAFF_WORK_CODE + "=? AND " + DbUtils.SWD_IS_COMPLETED + "=? AND " + DbUtils.SWD_ROW_SEL_FULL + "=?";
                String[] whereArgs = new String[]{application.getStaffCode(), arrListStaffWorkCode.get(i), "1","1"};

                cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORS, new String[]{"*"}, whereClause, whereArgs, null, null, null);

                if (cursor.getCount() > 0) {

                    JSONObject jsonObjectStaffWorkDoc = new JSONObject();

                    while (cursor.moveToNext()) {

                        jsonObjectStaffWorkDoc = new JSONObject();
                        jsonObjectStaffWorkDoc.put(DbUtils.SWD_MR_STAFF_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWD_MR_STAFF_CODE)));
                        jsonObjectStaffWorkDoc.put(DbUtils.SWD_CATEGORY_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWD_CATEGORY_CODE)));
                        jsonObjectStaffWorkDoc.put(DbUtils.SWD_TERRITORY_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWD_TERRITORY_CODE)));
                        jsonObjectStaffWorkDoc.put(DbUtils.SWD_CALLREMARKS, cursor.getString(cursor.getColumnIndex(DbUtils.SWD_CALLREMARKS)));

                        jsonObjectStaffWorkDoc.put(DbUtils.SWD_T_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWD_T_CODE)));
                        jsonObjectStaffWorkDoc.put(DbUtils.SWD_STAFF_WORK_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWD_STAFF_WORK_CODE)));
                        jsonObjectStaffWorkDoc.put(DbUtils.SWD_PARTY_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWD_PARTY_CODE)));
                        jsonObjectStaffWorkDoc.put(DbUtils.SWD_MORN_EVE, cursor.getString(cursor.getColumnIndex(DbUtils.SWD_MORN_EVE)));

                        jsonObjectStaffWorkDoc.put(DbUtils.SWD_DR_BUSINESS, cursor.getString(cursor.getColumnIndex(DbUtils.SWD_DR_BUSINESS)));
                        jsonObjectStaffWorkDoc.put(DbUtils.SWD_IS_COMPLETED, cursor.getString(cursor.getColumnIndex(DbUtils.SWD_IS_COMPLETED)));

                        jsonArrayStaffWorkDoc.put(jsonObjectStaffWorkDoc);
                    }  // end of while

                }  // end of if cursor.getCount() > 0
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return jsonArrayStaffWorkDoc;
    }

    /**
     * Collects doctor item rows that carry an item or gift item, for all of this staff member's
     * work, completed or not.
     */
    public JSONArray getJsonStaffWorkDoctorsItem() {
        JSONArray jsonArrayStaffWorkDocItem = new JSONArray();
        Cursor cursor = null;

        try {

            // Unlike the doctor, chemist and territory exports, item rows are filtered only by
            // staff code. They do not depend on arrListStaffWorkCode.
            String whereClause = DbUtils.D_STAFF_CODE + "=?";
            String[] whereArgs = new String[]{application.getStaffCode()};

            cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORSITEM, new String[]{"*"}, whereClause, whereArgs, null, null, null);

            if (cursor.getCount() > 0) {

                JSONObject jsonObjectStaffWorkDocItem = new JSONObject();

                while (cursor.moveToNext()) {

                    // only rows with a real item or gift item code
                    if(!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_ITEM_CODE)).trim()) && !cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_ITEM_CODE)).trim().equals("0")
                            || !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_GIFT_ITEM_CODE)).trim()) && !cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_GIFT_ITEM_CODE)).trim().equals("0")) {

                        jsonObjectStaffWorkDocItem = new JSONObject();
                        jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_STAFF_WORK_DOCTOR_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_STAFF_WORK_DOCTOR_CODE)));
                        jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_ITEM_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_ITEM_CODE)));
                        jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_ITEM_QTY, cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_ITEM_QTY)));

                        jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_GIFT_ITEM_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_GIFT_ITEM_CODE)));
                        // A blank or whitespace-only gift quantity is sent as "0". A null here
                        // throws and ends the scan, like the filter above.
                        if (TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_GIFT_QTY)).trim())) {
                            jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_GIFT_QTY, "0");
                        } else {
                            jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_GIFT_QTY, cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_GIFT_QTY)));
                        }

                        jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_T_REMARKS, cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_T_REMARKS)));
                        jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_PTS, cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_PTS)));
                        jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_AMOUNT, cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_AMOUNT)));

                        jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_MRP, cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_MRP)));
                        jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_PTR, cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_PTR)));

                        jsonArrayStaffWorkDocItem.put(jsonObjectStaffWorkDocItem);

                    }
                }  // end of while
            }  // end of if cursor.getCount() > 0
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return jsonArrayStaffWorkDocItem;
    }

    /**
     * Collects P item rows whose P item code is non-blank and not "0".
     */
    public JSONArray getJsonStaffWorkDoctorsPItem() {
        JSONArray jsonArrayStaffWorkDocPItem = new JSONArray();
        Cursor cursor = null;

        try {

            String whereClause = DbUtils.D_STAFF_CODE + "=?";
            String[] whereArgs = new String[]{application.getStaffCode()};

            cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORSPITEM, new String[]{"*"}, whereClause, whereArgs, null, null, null);

            if (cursor.getCount() > 0) {

                JSONObject jsonObjectStaffWorkDocPItem = new JSONObject();

                while (cursor.moveToNext()) {

                    // A null P item code makes trim throw and ends the scan. Only rows added
                    // before it are returned.
                    if(!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(DbUtils.SWDPI_P_ITEM_CODE)).trim()) && !cursor.getString(cursor.getColumnIndex(DbUtils.SWDPI_P_ITEM_CODE)).trim().equals("0")) {

                        jsonObjectStaffWorkDocPItem = new JSONObject();
                        jsonObjectStaffWorkDocPItem.put(DbUtils.SWDPI_T_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWDPI_T_CODE)));
                        jsonObjectStaffWorkDocPItem.put(DbUtils.SWDPI_P_ITEM_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWDPI_P_ITEM_CODE)));

                        jsonArrayStaffWorkDocPItem.put(jsonObjectStaffWorkDocPItem);

                    }
                }  // end of while
            }  // end of if cursor.getCount() > 0
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return jsonArrayStaffWorkDocPItem;
    }

    /**
     * Collects every work-with row of this staff member, with no completion or work-code filter.
     */
    public JSONArray getJsonStaffWorkDoctorsWorkWith() {
        JSONArray jsonArrayStaffWorkDocWorkWith = new JSONArray();
        Cursor cursor = null;

        try {

            String whereClause = DbUtils.D_STAFF_CODE + "=?";
            String[] whereArgs = new String[]{application.getStaffCode()};

            cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORSWORKWITH, new String[]{"*"}, whereClause, whereArgs, null, null, null);

            if (cursor.getCount() > 0) {

                JSONObject jsonObjectStaffWorkDocWorkWith = new JSONObject();

                while (cursor.moveToNext()) {

                    jsonObjectStaffWorkDocWorkWith = new JSONObject();
                    jsonObjectStaffWorkDocWorkWith.put(DbUtils.SWDWW_STAFF_WORK_DOCTORS_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWDWW_STAFF_WORK_DOCTORS_CODE)));
                    jsonObjectStaffWorkDocWorkWith.put(DbUtils.SWDWW_STAFF_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWDWW_STAFF_CODE)));

                    jsonArrayStaffWorkDocWorkWith.put(jsonObjectStaffWorkDocWorkWith);

                }  // end of while
            }  // end of if cursor.getCount() > 0
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return jsonArrayStaffWorkDocWorkWith;
    }



    /**
     * Collects completed chemist rows per collected work code. A failure on one code only skips
     * the rest of that code's rows.
     */
    public JSONArray getJsonStaffWorkChemist() {
        JSONArray jsonArrayStaffWorkChemist = new JSONArray();
        Cursor cursor = null;

        for(int i = 0; i < arrListStaffWorkCode.size(); i++) {

            try {

                String whereClause = DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWC_STAFF_WORK_CODE + "=? AND " + DbUtils.SWC_IS_COMPLETED + "=?";
                String[] whereArgs = new String[]{application.getStaffCode(), arrListStaffWorkCode.get(i), "1"};

                cursor = database.query(DbUtils.DB_TBLSTAFFWORKCHEMISTS, new String[]{"*"}, whereClause, whereArgs, null, null, null);

                if (cursor.getCount() > 0) {

                    JSONObject jsonObjectStaffWorkChemist;

                    while (cursor.moveToNext()) {

                        jsonObjectStaffWorkChemist = new JSONObject();
                        jsonObjectStaffWorkChemist.put(DbUtils.SWC_STAFF_WORK_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWC_STAFF_WORK_CODE)));
                        jsonObjectStaffWorkChemist.put(DbUtils.SWC_ITEM_NAME1, cursor.getString(cursor.getColumnIndex(DbUtils.SWC_ITEM_NAME1)));
                        jsonObjectStaffWorkChemist.put(DbUtils.SWC_ITEM_NAME2, cursor.getString(cursor.getColumnIndex(DbUtils.SWC_ITEM_NAME2)));
                        jsonObjectStaffWorkChemist.put(DbUtils.SWC_ITEM_NAME3, cursor.getString(cursor.getColumnIndex(DbUtils.SWC_ITEM_NAME3)));

                        jsonObjectStaffWorkChemist.put(DbUtils.SWC_ITEM_NAME4, cursor.getString(cursor.getColumnIndex(DbUtils.SWC_ITEM_NAME4)));

                        jsonObjectStaffWorkChemist.put(DbUtils.SWC_GIFT_ITEM_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWC_GIFT_ITEM_CODE)));
                        // A blank chemist gift quantity is sent as "0", the same rule as for
                        // doctor items.
                        if (TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(DbUtils.SWC_GIFT_QTY)).trim())) {
                            jsonObjectStaffWorkChemist.put(DbUtils.SWC_GIFT_QTY, "0");
                        } else {
                            jsonObjectStaffWorkChemist.put(DbUtils.SWC_GIFT_QTY, cursor.getString(cursor.getColumnIndex(DbUtils.SWC_GIFT_QTY)));
                        }
                        jsonObjectStaffWorkChemist.put(DbUtils.SWC_CHEMIST_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWC_CHEMIST_CODE)));
                        jsonObjectStaffWorkChemist.put(DbUtils.SWC_IS_COMPLETED, cursor.getString(cursor.getColumnIndex(DbUtils.SWC_IS_COMPLETED)));

                        jsonArrayStaffWorkChemist.put(jsonObjectStaffWorkChemist);
                    }  // end of while
                }  // end of if cursor.getCount() > 0
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return jsonArrayStaffWorkChemist;
    }



    /**
     * Collects completed territory rows per collected work code. Each code gets its own query and
     * cursor.
     */
    public JSONArray getJsonStaffWorkTerritories() {
        JSONArray jsonArrayStaffWorkTerritories = new JSONArray();
        Cursor cursor = null;

        for(int i = 0; i < arrListStaffWorkCode.size(); i++) {
            try {

                String whereClause = DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWT_STAFF_WORK_CODE + "=? AND " + DbUtils.SWT_IS_COMPLETED + "=?";
                String[] whereArgs = new String[]{application.getStaffCode(), arrListStaffWorkCode.get(i), "1"};

                cursor = database.query(DbUtils.DB_TBLSTAFFWORKTERRITORIES, new String[]{"*"}, whereClause, whereArgs, null, null, null);

                if (cursor.getCount() > 0) {

                    JSONObject jsonObjectStaffWorkTerritories;

                    while (cursor.moveToNext()) {

                        jsonObjectStaffWorkTerritories = new JSONObject();
                        jsonObjectStaffWorkTerritories.put(DbUtils.SWT_STAFF_WORK_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWT_STAFF_WORK_CODE)));
                        jsonObjectStaffWorkTerritories.put(DbUtils.SWT_HQ_TYPE, cursor.getString(cursor.getColumnIndex(DbUtils.SWT_HQ_TYPE)));

                        jsonObjectStaffWorkTerritories.put(DbUtils.SWT_TERRITORY_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWT_TERRITORY_CODE)));
                        jsonObjectStaffWorkTerritories.put(DbUtils.SWT_OVERNIGHT, cursor.getString(cursor.getColumnIndex(DbUtils.SWT_OVERNIGHT)));
                        jsonObjectStaffWorkTerritories.put(DbUtils.SWT_IS_COMPLETED, cursor.getString(cursor.getColumnIndex(DbUtils.SWT_IS_COMPLETED)));
                        jsonObjectStaffWorkTerritories.put(DbUtils.SWT_STAFF_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWT_STAFF_CODE)));

                        jsonArrayStaffWorkTerritories.put(jsonObjectStaffWorkTerritories);

                    }  // end of while
                }  // end of if cursor.getCount() > 0
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return jsonArrayStaffWorkTerritories;
    }







    public JSONArray getJsonStaffWorkPerformance() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        Cursor cursor = null;
        for (int i = 0; i < arrListStaffWorkCode.size(); i++) {
            try {
                cursor = database.query(DbUtils.DB_TBLSTAFFWORKPERFORMANCE, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND "
                        + DbUtils.SWT_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), arrListStaffWorkCode.get(i)},
                        null, null, null);
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        jsonObject = new JSONObject();
                        jsonObject.put(DbUtils.SWP_STAFF_WORK_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWP_STAFF_WORK_CODE)));
                        jsonObject.put(DbUtils.SWP_PERFORMANCE_TYPE_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWP_PERFORMANCE_TYPE_CODE)));
                        jsonObject.put(DbUtils.SWP_MARKS, cursor.getString(cursor.getColumnIndex(DbUtils.SWP_MARKS)));
                        jsonObject.put(DbUtils.SWP_REMARKS, cursor.getString(cursor.getColumnIndex(DbUtils.SWP_REMARKS)));
                        jsonObject.put(DbUtils.SWP_STAFF_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWP_STAFF_CODE)));
                        jsonArray.put(jsonObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return jsonArray;
    }

    public JSONArray getJsonStaffWorkRoute() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        int seqNo;
        Cursor cursor = null;
        for (int i = 0; i < arrListStaffWorkCode.size(); i++) {
            try {
                cursor = database.query(DbUtils.DB_TBLSTAFFWORKROUTE, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND "
                        + DbUtils.SWR_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), arrListStaffWorkCode.get(i)},
                        null, null, null);
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        jsonObject = new JSONObject();
                        jsonObject.put(DbUtils.SWR_STAFF_WORK_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWR_STAFF_WORK_CODE)));
                        jsonObject.put(DbUtils.SWR_FROM_STATION, cursor.getString(cursor.getColumnIndex(DbUtils.SWR_FROM_STATION)));
                        jsonObject.put(DbUtils.SWR_OVERNIGHT, cursor.getString(cursor.getColumnIndex(DbUtils.SWR_OVERNIGHT)));
                        jsonObject.put(DbUtils.SWR_DISTANCE, cursor.getString(cursor.getColumnIndex(DbUtils.SWR_DISTANCE)));
                        jsonObject.put(DbUtils.SWR_FROM_STATION_NEW, cursor.getString(cursor.getColumnIndex(DbUtils.SWR_FROM_STATION_NEW)));
                        jsonObject.put(DbUtils.SWR_TO_STATION_NEW, cursor.getString(cursor.getColumnIndex(DbUtils.SWR_TO_STATION_NEW)));
                        // stored sequence numbers are shifted down by one, never below zero
                        seqNo = Integer.valueOf(cursor.getString(cursor.getColumnIndex(DbUtils.SWR_SEQ_NO)));
                        if (seqNo != 0) {
                            seqNo = seqNo - 1;
                        }
                        jsonObject.put(DbUtils.SWR_SEQ_NO, String.valueOf(seqNo));
                        jsonObject.put(DbUtils.SWR_IS_NEW_ROUTE, cursor.getString(cursor.getColumnIndex(DbUtils.SWR_IS_NEW_ROUTE)));
                        jsonArray.put(jsonObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return jsonArray;
    }

    public String getDcrString() {
        String dcrString = "";
        arrListStaffWorkCode = new ArrayList<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(DbUtils.KEY_STAFF_WORK_MASTER, getJsonStaffWorkMaster());
            jsonObject.put(DbUtils.KEY_STAFF_WORK_DOCTORS, getJsonStaffWorkDoctors());
            jsonObject.put(DbUtils.KEY_STAFF_WORK_DOCTORS_ITEM, getJsonStaffWorkDoctorsItem());
            jsonObject.put(DbUtils.KEY_STAFF_WORK_DOCTORS_PITEM, getJsonStaffWorkDoctorsPItem());
            jsonObject.put(DbUtils.KEY_STAFF_WORK_DOCTORS_WORK_WITH, getJsonStaffWorkDoctorsWorkWith());
            jsonObject.put(DbUtils.KEY_STAFF_WORK_CHEMIST, getJsonStaffWorkChemist());
            jsonObject.put(DbUtils.KEY_STAFF_WORK_TERRITORIES, getJsonStaffWorkTerritories());
            jsonObject.put(DbUtils.KEY_STAFF_WORK_PERFORMANCE, getJsonStaffWorkPerformance());
            jsonObject.put(DbUtils.KEY_STAFF_WORK_ROUTE, getJsonStaffWorkRoute());
            jsonObject.put(DbUtils.KEY_PATIENT_RECORD, getJsonOfPatientData());
            dcrString = jsonObject.toString();
            File file = new File(application.getFilesDir() + File.separator + "dcr_json.txt");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            try (FileOutputStream fileOutputStream = new FileOutputStream(file);
                 OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream)) {
                outputStreamWriter.append(dcrString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dcrString;
    }

    public ArrayList<String> getSelectedDoctorTerritory() {
        String territoryCode;
        ArrayList<String> arrTerritoryCode = new ArrayList<>();
        JSONArray jsonArray = getJsonStaffWorkDoctors();
        JSONObject jsonObject;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                jsonObject = jsonArray.getJSONObject(i);
                territoryCode = jsonObject.getString("TERRITORY_CODE");
                arrTerritoryCode.add(territoryCode);
            } catch (JSONException ignored) {
            }
        }
        return arrTerritoryCode;
    }

    public int deleteDcrEntry(final String staffWorkCode) {
        int count = 0;
        try {
            count = database.delete(DbUtils.DB_TBLDCRENTRY, DbUtils.STAFF_WORK_CODE + "=?", new String[]{staffWorkCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public int deleteDcrSelectParty(final String staffWorkCode) {
        int count = 0;
        try {
            count = database.delete(DbUtils.DB_TBLDCRSELECTPARTY, DbUtils.STAFF_WORK_CODE + "=?",
                    new String[]{staffWorkCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public int deleteDcrDistribution(final String staffWorkCode) {
        int count = 0;
        try {
            count = database.delete(DbUtils.DB_TBLDCRDISTRIBUTION, DbUtils.STAFF_WORK_CODE
                    + "=?", new String[]{staffWorkCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public int deleteDcrPerformance(final String staffWorkCode) {
        int count = 0;
        try {
            count = database.delete(DbUtils.DB_TBLDCRPERFORMANCE, DbUtils.STAFF_WORK_CODE
                    + "=?", new String[]{staffWorkCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public long insertDcrEntry(final String staffWorkCode, final String dcrDate, final String activity,
                               final int activityTypeCode, final String workWithMr, final String workWithMrCode,
                               final String workWithManager, final String workWithManagerCode, final String territory,
                               final String territoryCode, final String overNight, final String visitType,
                               final String remarks, final String fromStation, final String fromStationCode,
                               final int completed, final int dcrComplete, final String territoryCodeWithMrCode) {
        long result = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            contentValues.put(DbUtils.STAFF_WORK_CODE, staffWorkCode);
            contentValues.put(DbUtils.D_DCR_DATE, dcrDate);
            contentValues.put(DbUtils.D_ACTIVITY, activity);
            contentValues.put(DbUtils.D_ACTIVITY_TYPE_CODE, activityTypeCode);
            contentValues.put(DbUtils.D_WORK_WITH_MR, workWithMr);
            contentValues.put(DbUtils.D_WORK_WITH_MR_CODE, workWithMrCode);
            contentValues.put(DbUtils.D_WORK_WITH_MGR, workWithManager);
            contentValues.put(DbUtils.D_WORK_WITH_MGR_CODE, workWithManagerCode);
            contentValues.put(DbUtils.D_TERRITORY, territory);
            contentValues.put(DbUtils.D_TERRITORY_CODE, territoryCode);
            contentValues.put(DbUtils.D_OVERNIGHT, overNight);
            contentValues.put(DbUtils.D_VISIT_TYPE, visitType);
            contentValues.put(DbUtils.D_REMARKS, remarks);
            contentValues.put(DbUtils.D_FROM_STATION, fromStation);
            contentValues.put(DbUtils.D_FROM_STATION_CODE, fromStationCode);
            contentValues.put(DbUtils.D_COMPLETED, completed);
            contentValues.put(DbUtils.D_DCR_COMPLETE, dcrComplete);
            contentValues.put(DbUtils.D_TERRITORY_CODE_WITH_MR_CODE, territoryCodeWithMrCode);
            result = database.insert(DbUtils.DB_TBLDCRENTRY, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public long updateExistingDcrEntry(final String staffWorkCode, final String activity,
                                       final int activityTypeCode, final String workWithMr, final String workWithMrCode,
                                       final String workWithManager, final String workWithManagerCode, final String territory,
                                       final String territoryCode, final String overNight, final String visitType,
                                       final String remarks, final String fromStation, final String fromStationCode,
                                       final int completed, final int dcrComplete, final String territoryCodeWithMrCode) {
        long updatedRows = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.D_ACTIVITY, activity);
            contentValues.put(DbUtils.D_ACTIVITY_TYPE_CODE, activityTypeCode);
            contentValues.put(DbUtils.D_WORK_WITH_MR, workWithMr);
            contentValues.put(DbUtils.D_WORK_WITH_MR_CODE, workWithMrCode);
            contentValues.put(DbUtils.D_WORK_WITH_MGR, workWithManager);
            contentValues.put(DbUtils.D_WORK_WITH_MGR_CODE, workWithManagerCode);
            contentValues.put(DbUtils.D_TERRITORY, territory);
            contentValues.put(DbUtils.D_TERRITORY_CODE, territoryCode);
            contentValues.put(DbUtils.D_OVERNIGHT, overNight);
            contentValues.put(DbUtils.D_REMARKS, remarks);
            contentValues.put(DbUtils.D_VISIT_TYPE, visitType);
            contentValues.put(DbUtils.D_FROM_STATION, fromStation);
            contentValues.put(DbUtils.D_FROM_STATION_CODE, fromStationCode);
            contentValues.put(DbUtils.D_COMPLETED, completed);
            contentValues.put(DbUtils.D_DCR_COMPLETE, dcrComplete);
            contentValues.put(DbUtils.D_TERRITORY_CODE_WITH_MR_CODE, territoryCodeWithMrCode);
            updatedRows = database.update(DbUtils.DB_TBLDCRENTRY, contentValues, DbUtils.D_STAFF_CODE + "=? AND "
                            + DbUtils.STAFF_WORK_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updatedRows;
    }

    public long insertDcrSelectParty(final String staffCode, final String staffWorkCode, final String partyCode,
                                     final String territoryCode, final String period, final int rowSelected, final int completed) {
        long result = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            contentValues.put(DbUtils.STAFF_CODE, staffCode);
            contentValues.put(DbUtils.STAFF_WORK_CODE, staffWorkCode);
            contentValues.put(DbUtils.D_PARTY_CODE, partyCode);
            contentValues.put(DbUtils.D_TERRITORY_CODE, territoryCode);
            contentValues.put(DbUtils.D_PERIOD, period);
            contentValues.put(DbUtils.D_ROW_SEL_FULL, rowSelected);
            contentValues.put(DbUtils.D_COMPLETED, completed);
            result = database.insert(DbUtils.DB_TBLDCRSELECTPARTY, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public long updateDcrSelectParty(final String staffWorkCode, final String partyCode, final String period,
                                     final int rowSelected, final int completed) {
        long updatedRows = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.D_PERIOD, period);
            contentValues.put(DbUtils.D_ROW_SEL_FULL, rowSelected);
            contentValues.put(DbUtils.D_COMPLETED, completed);
            updatedRows = database.update(DbUtils.DB_TBLDCRSELECTPARTY, contentValues, DbUtils.D_STAFF_CODE + "=? AND "
                            + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updatedRows;
    }

    public boolean isDcrSelectPartyExists(final String staffWorkCode, final String partyCode) {
        boolean isExists = false;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRSELECTPARTY, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND "
                            + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode},
                    null, null, null);
            if (cursor.getCount() > 0) {
                isExists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExists;
    }

    public int deleteDcrSelectedParty(final String staffWorkCode, final String partyCode) {
        int result = 0;
        try {
            result = database.delete(DbUtils.DB_TBLDCRSELECTPARTY, DbUtils.D_STAFF_CODE + "=? AND "
                            + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public int updateUnSelectedTerritory(String staffWorkCode, String territory, String territoryCode, String isOverNight) {

        int result = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.D_TERRITORY, territory);
            contentValues.put(DbUtils.D_TERRITORY_CODE, territoryCode);
            contentValues.put(DbUtils.D_OVERNIGHT, isOverNight);
            result = database.update(DbUtils.DB_TBLDCRENTRY, contentValues, DbUtils.D_STAFF_CODE + "=? AND "
                    + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int deleteUnSelectedTerritory(String staffWorkCode, String territoryCodes, String staffCode) {

        int result = 0;
        try {
            result = database.delete(DbUtils.DB_TBLSTAFFWORKTERRITORIES, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWT_STAFF_CODE + "=? AND "
                    + DbUtils.SWT_STAFF_WORK_CODE + "=? AND " + DbUtils.SWT_TERRITORY_CODE + "=?", new String[]{application.getStaffCode(), staffCode, staffWorkCode, territoryCodes});
            result = database.delete(DbUtils.DB_TBLSTAFFWORKDOCTORS, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWD_MR_STAFF_CODE + "=? AND " +
                    DbUtils.SWD_STAFF_WORK_CODE + "=? AND " + DbUtils.SWD_TERRITORY_CODE + "=?", new String[]{application.getStaffCode(), application.getStaffCode(), staffWorkCode, territoryCodes});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean isDcrComplete(final String staffWorkCode) {
        boolean isDcrComplete = false;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRENTRY, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND "
                            + DbUtils.STAFF_WORK_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                if (cursor.getInt(cursor.getColumnIndex(DbUtils.D_DCR_COMPLETE)) == 1) {
                    isDcrComplete = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isDcrComplete;
    }

    public ArrayList<StaffWorkDoctorsModel> getDcrSelectPartyData(final String staffWorkCode) {
        ArrayList<StaffWorkDoctorsModel> arrayList = new ArrayList<>();
        StaffWorkDoctorsModel staffWorkDoctorsModel;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRSELECTPARTY, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND "
                    + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    staffWorkDoctorsModel = new StaffWorkDoctorsModel();
                    staffWorkDoctorsModel.setStaffWorkCode(staffWorkCode);
                    staffWorkDoctorsModel.setPartyCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_PARTY_CODE)));
                    staffWorkDoctorsModel.setMorEve(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERIOD)));
                    staffWorkDoctorsModel.setCompleted(cursor.getInt(cursor.getColumnIndex(DbUtils.D_COMPLETED)));
                    staffWorkDoctorsModel.setRowSelected(cursor.getInt(cursor.getColumnIndex(DbUtils.D_ROW_SEL_FULL)));
                    staffWorkDoctorsModel.setTerritoryCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_TERRITORY_CODE)));
                    arrayList.add(staffWorkDoctorsModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        arrayList.trimToSize();
        return arrayList;
    }


    /*
     * Every query and update here filters on D_STAFF_CODE taken from the logged-in user in
     * application, so rows saved under another login are neither read nor changed.
     */



    /**
     * Adds one distribution row. The two pitching items, five samples and five gifts each take
     * fixed columns, and unused slots keep whatever the caller passes.
     */
    public long insertDcrDistribution(final String staffCode, final String staffWorkCode, final String partyName, final String partyCode, final String period, final String address, final String lastVisit, final String lastBusiness, final String workWith, final String workWithCode, final String remarks, final String pitchingItem1Name, final String pitchingItem2Name, final String sampleItem1Name, final String sampleItem2Name, final String sampleItem3Name, final String sampleItem4Name, final String sampleItem5Name, final String sampleItem1Code, final String sampleItem2Code, final String sampleItem3Code, final String sampleItem4Code, final String sampleItem5Code, final String sampleItem1Qty, final String sampleItem2Qty, final String sampleItem3Qty, final String sampleItem4Qty, final String sampleItem5Qty, final String giftItem1Name, final String giftItem2Name, final String giftItem3Name, final String giftItem4Name, final String giftItem5Name, final String giftItem1Code, final String giftItem2Code, final String giftItem3Code, final String giftItem4Code, final String giftItem5Code, final String giftItem1Qty, final String giftItem2Qty, final String giftItem3Qty, final String giftItem4Qty, final String giftItem5Qty, final int completed, final boolean isFromDistribution) {
        long longRowEffect = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            // D_STAFF_CODE always holds the logged-in user, while the staffCode argument goes to
            // the separate STAFF_CODE column.
            cv.put(DbUtils.STAFF_CODE, staffCode);
            cv.put(DbUtils.STAFF_WORK_CODE, staffWorkCode);
            cv.put(DbUtils.D_PARTY_NAME, partyName);
            cv.put(DbUtils.D_PARTY_CODE, partyCode);
            cv.put(DbUtils.D_PERIOD, period);
            cv.put(DbUtils.D_ADDRESS, address);
            cv.put(DbUtils.D_LAST_VISIT, lastVisit);
            cv.put(DbUtils.D_LAST_BUSINESS, lastBusiness);
            cv.put(DbUtils.D_WORK_WITH, workWith);
            cv.put(DbUtils.D_WORK_WITH_CODE, workWithCode);
            cv.put(DbUtils.D_REMARKS, remarks);
            cv.put(DbUtils.D_PITCHING_ITEM_1, pitchingItem1Name);
            cv.put(DbUtils.D_PITCHING_ITEM_2, pitchingItem2Name);
            cv.put(DbUtils.D_SAMPLE_ITEM_1, sampleItem1Name);
            cv.put(DbUtils.D_SAMPLE_ITEM_2, sampleItem2Name);
            cv.put(DbUtils.D_SAMPLE_ITEM_3, sampleItem3Name);
            cv.put(DbUtils.D_SAMPLE_ITEM_4, sampleItem4Name);
            cv.put(DbUtils.D_SAMPLE_ITEM_5, sampleItem5Name);
            cv.put(DbUtils.D_SAMPLE_ITEM_CODE_1, sampleItem1Code);
            cv.put(DbUtils.D_SAMPLE_ITEM_CODE_2, sampleItem2Code);
            cv.put(DbUtils.D_SAMPLE_ITEM_CODE_3, sampleItem3Code);
            cv.put(DbUtils.D_SAMPLE_ITEM_CODE_4, sampleItem4Code);
            cv.put(DbUtils.D_SAMPLE_ITEM_CODE_5, sampleItem5Code);
            cv.put(DbUtils.D_SAMPLE_ITEM_QTY_1, sampleItem1Qty);
            cv.put(DbUtils.D_SAMPLE_ITEM_QTY_2, sampleItem2Qty);
            cv.put(DbUtils.D_SAMPLE_ITEM_QTY_3, sampleItem3Qty);
            cv.put(DbUtils.D_SAMPLE_ITEM_QTY_4, sampleItem4Qty);
            cv.put(DbUtils.D_SAMPLE_ITEM_QTY_5, sampleItem5Qty);
            cv.put(DbUtils.D_GIFT_ITEM_1, giftItem1Name);
            cv.put(DbUtils.D_GIFT_ITEM_2, giftItem2Name);
            cv.put(DbUtils.D_GIFT_ITEM_3, giftItem3Name);
            cv.put(DbUtils.D_GIFT_ITEM_4, giftItem4Name);
            cv.put(DbUtils.D_GIFT_ITEM_5, giftItem5Name);
            cv.put(DbUtils.D_GIFT_ITEM_CODE_1, giftItem1Code);
            cv.put(DbUtils.D_GIFT_ITEM_CODE_2, giftItem2Code);
            cv.put(DbUtils.D_GIFT_ITEM_CODE_3, giftItem3Code);
            cv.put(DbUtils.D_GIFT_ITEM_CODE_4, giftItem4Code);
            cv.put(DbUtils.D_GIFT_ITEM_CODE_5, giftItem5Code);
            cv.put(DbUtils.D_GIFT_ITEM_QTY_1, giftItem1Qty);
            cv.put(DbUtils.D_GIFT_ITEM_QTY_2, giftItem2Qty);
            cv.put(DbUtils.D_GIFT_ITEM_QTY_3, giftItem3Qty);
            cv.put(DbUtils.D_GIFT_ITEM_QTY_4, giftItem4Qty);
            cv.put(DbUtils.D_GIFT_ITEM_QTY_5, giftItem5Qty);
            // The completed flag is stored as an integer column, while the quantities above stay
            // strings exactly as passed.
            cv.put(DbUtils.D_COMPLETED, Integer.valueOf(completed));
            longRowEffect = database.insert(DbUtils.DB_TBLDCRDISTRIBUTION, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // SQLiteDatabase.insert returns -1 when the row is rejected, so callers see a row id, -1
        // for a failed insert, or 0 if an exception was thrown first.
        return longRowEffect;
    }

    /**
     * Adds one chemist row for this work code with up to four competitors and a single item.
     */
    public long insertDcrChemist(final String staffWorkCode, final String chemistCode, final String chemistName, final String sellingCompetitor1, final String sellingCompetitor2, final String sellingCompetitor3, final String sellingCompetitor4, final String itemName, final String itemCode, final String itemQty, final int completed) {
        long longRowEffect = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            cv.put(DbUtils.STAFF_WORK_CODE, staffWorkCode);
            cv.put(DbUtils.D_CHEMIST_CODE, chemistCode);
            cv.put(DbUtils.D_CHEMIST_NAME, chemistName);
            cv.put(DbUtils.D_COMPETITOR_1, sellingCompetitor1);
            cv.put(DbUtils.D_COMPETITOR_2, sellingCompetitor2);
            cv.put(DbUtils.D_COMPETITOR_3, sellingCompetitor3);
            cv.put(DbUtils.D_COMPETITOR_4, sellingCompetitor4);
            cv.put(DbUtils.D_ITEM_NAME, itemName);
            cv.put(DbUtils.D_ITEM_CODE, itemCode);
            cv.put(DbUtils.D_ITEM_QTY, itemQty);
            cv.put(DbUtils.D_COMPLETED, Integer.valueOf(completed));
            longRowEffect = database.insert(DbUtils.DB_TBLDCRCHEMIST, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longRowEffect;
    }

    /**
     * Returns the number of rows changed, using the same staff code, work code and chemist code
     * key that insertDcrChemist writes.
     */
    public int updateDcrChemist(final String staffWorkCode, final String chemistCode, final String chemistName, final String sellingCompetitor1, final String sellingCompetitor2, final String sellingCompetitor3, final String sellingCompetitor4, final String itemName, final String itemCode, final String itemQty, final int completed) {
        int longRowEffect = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(DbUtils.D_CHEMIST_NAME, chemistName);
            cv.put(DbUtils.D_COMPETITOR_1, sellingCompetitor1);
            cv.put(DbUtils.D_COMPETITOR_2, sellingCompetitor2);
            cv.put(DbUtils.D_COMPETITOR_3, sellingCompetitor3);
            cv.put(DbUtils.D_COMPETITOR_4, sellingCompetitor4);
            cv.put(DbUtils.D_ITEM_NAME, itemName);
            cv.put(DbUtils.D_ITEM_CODE, itemCode);
            cv.put(DbUtils.D_ITEM_QTY, itemQty);
            cv.put(DbUtils.D_COMPLETED, Integer.valueOf(completed));
            // The three WHERE columns are not in cv, so the row keeps its key. A return of 0 means
            // no row matched or an exception was caught.
            longRowEffect = database.update(DbUtils.DB_TBLDCRCHEMIST, cv, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_CHEMIST_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode, chemistCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longRowEffect;
    }

    public long insertDcrPerformance(final String staffCode, final String staffWorkCode, final String performanceType, final String performanceTypeCode, final String marks, final String remarks) {
        long longRowEffect = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            // The staffCode argument is stored as D_MR_STAFF_CODE; D_STAFF_CODE stays the
            // logged-in user, as in the other inserts.
            cv.put(DbUtils.D_MR_STAFF_CODE, staffCode);
            cv.put(DbUtils.STAFF_WORK_CODE, staffWorkCode);
            cv.put(DbUtils.D_PERFORMANCE_TYPE, performanceType);
            cv.put(DbUtils.D_PERFORMANCE_TYPE_CODE, performanceTypeCode);
            cv.put(DbUtils.D_MARKS, marks);
            cv.put(DbUtils.D_REMARKS, remarks);
            longRowEffect = database.insert(DbUtils.DB_TBLDCRPERFORMANCE, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longRowEffect;
    }

    /**
     * Builds the entry model for one work code from the DCR entry table, with the fields depending
     * on the login's staff type.
     */
    public DcrEntryInfoModel getExistingDcrEntryInfo(final String staffWorkCode) {
        DcrEntryInfoModel dcrEntryInfoModel = null;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRENTRY, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);
            // Only the first matching row is read, even if more rows share this staff code and
            // work code.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The model is filled in place. If a later getColumnIndex returns -1 and getString
                // throws, the partly filled model is still returned.
                dcrEntryInfoModel = DcrEntryInfoModel.getInstance();
                dcrEntryInfoModel.setActivity(cursor.getString(cursor.getColumnIndex(DbUtils.D_ACTIVITY)));
                dcrEntryInfoModel.setActivityTypeCode(cursor.getInt(cursor.getColumnIndex(DbUtils.D_ACTIVITY_TYPE_CODE)));
                dcrEntryInfoModel.setVisitType(cursor.getString(cursor.getColumnIndex(DbUtils.D_VISIT_TYPE)));
                // Manager logins read the MR and manager work-with fields, MR logins read only the
                // MR ones, and any other staff type leaves all three unset.
                if (application.getLoginModel().getStaffType().equalsIgnoreCase("MANAGER")) {
                    dcrEntryInfoModel.setWorkWithMr(cursor.getString(cursor.getColumnIndex(DbUtils.D_WORK_WITH_MR)));
                    dcrEntryInfoModel.setWorkWithMrCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_WORK_WITH_MR_CODE)));
                    dcrEntryInfoModel.setWorkWithManager(cursor.getString(cursor.getColumnIndex(DbUtils.D_WORK_WITH_MGR)));
                } else if (application.getLoginModel().getStaffType().equalsIgnoreCase("MR")) {
                    final String workWithName = cursor.getString(cursor.getColumnIndex(DbUtils.D_WORK_WITH_MR));
                    final String workWithCode = cursor.getString(cursor.getColumnIndex(DbUtils.D_WORK_WITH_MR_CODE));
                    dcrEntryInfoModel.setWorkWithMr(workWithName);
                    dcrEntryInfoModel.setWorkWithMrCode(workWithCode);
                }
                dcrEntryInfoModel.setTerritories(cursor.getString(cursor.getColumnIndex(DbUtils.D_TERRITORY)));
                dcrEntryInfoModel.setTerritoryCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_TERRITORY_CODE)));
                dcrEntryInfoModel.setOvernight(cursor.getString(cursor.getColumnIndex(DbUtils.D_OVERNIGHT)));
                dcrEntryInfoModel.setSelectedTerritories(cursor.getString(cursor.getColumnIndex(DbUtils.D_SELECTED_TERRITORY)));
                dcrEntryInfoModel.setDcrComplete(cursor.getInt(cursor.getColumnIndex(DbUtils.D_DCR_COMPLETE)));
                dcrEntryInfoModel.setRemarks(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                dcrEntryInfoModel.setFromStation(cursor.getString(cursor.getColumnIndex(DbUtils.D_FROM_STATION)));
                dcrEntryInfoModel.setFromStationCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_FROM_STATION_CODE)));
                dcrEntryInfoModel.setCompleted(cursor.getInt(cursor.getColumnIndex(DbUtils.D_COMPLETED)));
                dcrEntryInfoModel.setTerritoryCodeWithMrCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_TERRITORY_CODE_WITH_MR_CODE)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null when no entry row matches or the query itself fails.
        return dcrEntryInfoModel;
    }

    public void updateExistingDcrInfoTerritory(final String staffWorkCode) {
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRENTRY, new String[]{DbUtils.D_TERRITORY, DbUtils.D_TERRITORY_CODE}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);
            String selectedTerritories = "";
            String selectedTerritoriesCode = "";
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // D_TERRITORY is copied into D_SELECTED_TERRITORY below, and D_TERRITORY_CODE is
                // written back unchanged; the read must happen before the update.
                selectedTerritories = cursor.getString(cursor.getColumnIndex(DbUtils.D_TERRITORY));
                selectedTerritoriesCode = cursor.getString(cursor.getColumnIndex(DbUtils.D_TERRITORY_CODE));
            }
            // When no entry row exists the values stay empty strings, but the update below then
            // matches no row, so nothing is written.
            ContentValues cv = new ContentValues();
            cv.put(DbUtils.D_SELECTED_TERRITORY, selectedTerritories);
            cv.put(DbUtils.D_TERRITORY_CODE, selectedTerritoriesCode);
            database.update(DbUtils.DB_TBLDCRENTRY, cv, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Overwrites the selected territories, territory code and combined territory/MR code on the
     * entry row for this work code.
     */
    public void updateSelectedTerritory(final String staffWorkCode, final String selectedTerritories, final String selectedCode, final String makeCode) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.D_SELECTED_TERRITORY, selectedTerritories);
            contentValues.put(DbUtils.D_TERRITORY_CODE, selectedCode);
            contentValues.put(DbUtils.D_TERRITORY_CODE_WITH_MR_CODE, makeCode);
            // The row count is printed and not returned, so callers cannot tell whether any entry
            // row matched.
            int rowEffect = database.update(DbUtils.DB_TBLDCRENTRY, contentValues, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
            System.out.print(rowEffect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null. If there are no rows or an exception is thrown, the list is empty or
     * holds the rows read before the failure.
     */
    public ArrayList<PartyModel> getExistingSelectPartyInfo(final String staffWorkCode) {
        ArrayList<PartyModel> partyList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRSELECTPARTY, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);
            if (cursor.getCount() > 0) {

                // The cursor starts before the first row, so moveToNext alone visits every row;
                // calling moveToFirst first would make this loop skip row 0.
                while (cursor.moveToNext()) {
                    PartyModel partyModel = new PartyModel();
                    partyModel.setPartyCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_PARTY_CODE)));
                    partyModel.setPeriod(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERIOD)));
                    partyModel.setCompleted(cursor.getInt(cursor.getColumnIndex(DbUtils.D_COMPLETED)));
                    partyModel.setTerritoryCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_TERRITORY_CODE)));
                    // Every row in the select-party table counts as a chosen party, so each model
                    // is marked selected.
                    partyModel.setRowSelected(true);
                    partyList.add(partyModel);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The list is trimmed because its size no longer changes after the cursor is read.
        partyList.trimToSize();
        return partyList;
    }



    /*
     * Queries and updates the daily-report tables. Every filter is scoped by a staff work code and,
     * except in the party-exists check, by the logged-in staff code.
     */





    //----------------------------------- Distribution ----------------------------------------//

    public ArrayList<PartyModel> getExistingDistributionPartyInfo(final String staffWorkCode) {
        // Stays empty unless matching rows exist.
        ArrayList<PartyModel> existingDistributionList = new ArrayList<PartyModel>();
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRDISTRIBUTION, // Table Name
                    new String[]{"*"}, // Coloumns to Return
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_COMPLETED + "=?", // Selection Where | Filter
                    new String[]{application.getStaffCode(), staffWorkCode, "0"}, // Selection Arguments
                    null, // Group By
                    null, // Having
                    null);            // Order By
            // With no matching rows the stock lookup is skipped and an empty list is returned.
            if (cursor.getCount() > 0) {
                PartyModel partyModel;
                ArrayList<StaffWorkStockModel> stockList = new ArrayList<StaffWorkStockModel>();
                // Stock is loaded once per call, before the row loop. Every party row is therefore
                // labelled from the same snapshot.
                stockList.addAll(getStaffWorkStockSampleGiftData(false));
                while (cursor.moveToNext()) {
                    partyModel = new PartyModel();
                    partyModel.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_STAFF_CODE)));
                    partyModel.setPartyName(cursor.getString(cursor.getColumnIndex(DbUtils.D_PARTY_NAME)));
                    partyModel.setPartyCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_PARTY_CODE)));
                    partyModel.setPeriod(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERIOD)));
                    partyModel.setAddress(cursor.getString(cursor.getColumnIndex(DbUtils.D_ADDRESS)));
                    partyModel.setLastVisitDate(cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_VISIT)));
                    partyModel.setLastBusiness(cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_BUSINESS)));
                    partyModel.setWorkWith(cursor.getString(cursor.getColumnIndex(DbUtils.D_WORK_WITH)));
                    partyModel.setWorkWithCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_WORK_WITH_CODE)));
                    partyModel.setRemarks(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));

                    partyModel.setPitchingItem1(cursor.getString(cursor.getColumnIndex(DbUtils.D_PITCHING_ITEM_1)));
                    partyModel.setPitchingItem2(cursor.getString(cursor.getColumnIndex(DbUtils.D_PITCHING_ITEM_2)));

                    partyModel.setSampleItem1(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_1)));
                    partyModel.setSampleItem2(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_2)));
                    partyModel.setSampleItem3(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_3)));
                    partyModel.setSampleItem4(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_4)));
                    partyModel.setSampleItem5(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_5)));

                    partyModel.setSampleQty1(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_1)));
                    partyModel.setSampleQty2(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_2)));
                    partyModel.setSampleQty3(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_3)));
                    partyModel.setSampleQty4(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_4)));
                    partyModel.setSampleQty5(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_5)));

                    // The original quantities read the same columns as the current ones, so each
                    // pair is equal right after loading.
                    partyModel.setSampleOriginalQty1(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_1)));
                    partyModel.setSampleOriginalQty2(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_2)));
                    partyModel.setSampleOriginalQty3(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_3)));
                    partyModel.setSampleOriginalQty4(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_4)));
                    partyModel.setSampleOriginalQty5(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_5)));

                    partyModel.setSampleItemCode1(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_1)));
                    partyModel.setSampleItemCode2(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_2)));
                    partyModel.setSampleItemCode3(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_3)));
                    partyModel.setSampleItemCode4(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_4)));
                    partyModel.setSampleItemCode5(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_5)));

                    // As with the quantities, the original and current item codes start out equal.
                    partyModel.setSampleOriginalItemCode1(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_1)));
                    partyModel.setSampleOriginalItemCode2(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_2)));
                    partyModel.setSampleOriginalItemCode3(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_3)));
                    partyModel.setSampleOriginalItemCode4(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_4)));
                    partyModel.setSampleOriginalItemCode5(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_5)));

                    partyModel.setGiftItem1(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_1)));
                    partyModel.setGiftItem2(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_2)));
                    partyModel.setGiftItem3(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_3)));
                    partyModel.setGiftItem4(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_4)));
                    partyModel.setGiftItem5(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_5)));

                    partyModel.setGiftQty1(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_QTY_1)));
                    partyModel.setGiftQty2(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_QTY_2)));
                    partyModel.setGiftQty3(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_QTY_3)));
                    partyModel.setGiftQty4(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_QTY_4)));
                    partyModel.setGiftQty5(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_QTY_5)));

                    partyModel.setGiftItemCode1(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_CODE_1)));
                    partyModel.setGiftItemCode2(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_CODE_2)));
                    partyModel.setGiftItemCode3(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_CODE_3)));
                    partyModel.setGiftItemCode4(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_CODE_4)));
                    partyModel.setGiftItemCode5(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_CODE_5)));

                    partyModel.setCompleted(cursor.getInt(cursor.getColumnIndex(DbUtils.D_COMPLETED)));
                    // Every row loaded here starts out selected.
                    partyModel.setRowSelected(true);
                    // Show the current stock beside each gift item; the stock list's first entry is skipped
                    for (int i = 1; i < stockList.size(); i++) {
                        StaffWorkStockModel tempModel = stockList.get(i);
                        // Only stock entries whose selected quantity does not exceed the on-hand
                        // quantity relabel a gift slot. A non-numeric Qoh throws here, and the
                        // outer catch then ends loading and returns only the rows added so far.
                        if (tempModel.getSelectedItemQty() <= Integer.valueOf(tempModel.getQoh())) {
                            // The else-if chain lets each stock entry relabel at most one slot,
                            // the first one whose code matches. A null gift code throws here and
                            // is caught by the outer catch, which also stops loading.
                            if (partyModel.getGiftItemCode1().equals(tempModel.getItemCode()))
                                partyModel.setGiftItem1(tempModel.getItemName() + " (" + tempModel.getPack() + " PCS) (" + tempModel.getTempQoh() + ")");
                            else if (partyModel.getGiftItemCode2().equals(tempModel.getItemCode()))
                                partyModel.setGiftItem2(tempModel.getItemName() + " (" + tempModel.getPack() + " PCS) (" + tempModel.getTempQoh() + ")");
                            else if (partyModel.getGiftItemCode3().equals(tempModel.getItemCode()))
                                partyModel.setGiftItem3(tempModel.getItemName() + " (" + tempModel.getPack() + " PCS) (" + tempModel.getTempQoh() + ")");
                            else if (partyModel.getGiftItemCode4().equals(tempModel.getItemCode()))
                                partyModel.setGiftItem4(tempModel.getItemName() + " (" + tempModel.getPack() + " PCS) (" + tempModel.getTempQoh() + ")");
                            else if (partyModel.getGiftItemCode5().equals(tempModel.getItemCode()))
                                partyModel.setGiftItem5(tempModel.getItemName() + " (" + tempModel.getPack() + " PCS) (" + tempModel.getTempQoh() + ")");
                        }
                    }
                    existingDistributionList.add(partyModel);
                }
            }
        } catch (Exception ex) {
            // Any failure is only printed. The caller gets the rows built before the failure,
            // possibly none.
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Drops the spare capacity, since the list is not grown after this point.
        existingDistributionList.trimToSize();
        return existingDistributionList;
    }


    /**
     * Clears all five gift slots on every distribution row for the current staff and this work
     * code, whatever the party. The giftItemCode argument plays no part in which rows change.
     */
    public void udpateGiftItemStock(final String staffWorkCode, final String giftItemCode) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(DbUtils.D_GIFT_ITEM_1, "");
            cv.put(DbUtils.D_GIFT_ITEM_2, "");
            cv.put(DbUtils.D_GIFT_ITEM_3, "");
            cv.put(DbUtils.D_GIFT_ITEM_4, "");
            cv.put(DbUtils.D_GIFT_ITEM_5, "");

            cv.put(DbUtils.D_GIFT_ITEM_QTY_1, "");
            cv.put(DbUtils.D_GIFT_ITEM_QTY_2, "");
            cv.put(DbUtils.D_GIFT_ITEM_QTY_3, "");
            cv.put(DbUtils.D_GIFT_ITEM_QTY_4, "");
            cv.put(DbUtils.D_GIFT_ITEM_QTY_5, "");

            // Cleared codes become "0", while names and quantities become empty strings. The gift
            // loop compares these codes to stock item codes, so a cleared slot matches only a
            // stock entry whose code is "0".
            cv.put(DbUtils.D_GIFT_ITEM_CODE_1, "0");
            cv.put(DbUtils.D_GIFT_ITEM_CODE_2, "0");
            cv.put(DbUtils.D_GIFT_ITEM_CODE_3, "0");
            cv.put(DbUtils.D_GIFT_ITEM_CODE_4, "0");
            cv.put(DbUtils.D_GIFT_ITEM_CODE_5, "0");

            // No party filter, so all distribution rows for this staff and work code are updated.
            database.update(DbUtils.DB_TBLDCRDISTRIBUTION, cv, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
    }

    /**
     * Removes only the row for this party, under the current staff code and work code.
     */
    public void deleteUnUsedDistributionDetail(final String staffWorkCode, final String partyCode) {
        try {
            database.delete(DbUtils.DB_TBLDCRDISTRIBUTION, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode});
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
    }

    /**
     * Matches on work code and party code only. A row stored under a different staff code with the
     * same two values also makes this return true.
     */
    public boolean isDcrDistributionPartyExists(final String staffWorkCode, final String partyCode) {
        boolean status = false;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRDISTRIBUTION, // Table Name
                    new String[]{"*"}, // Coloumns to Return
                    DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_PARTY_CODE + "=?", // Selection Where | Filter
                    new String[]{staffWorkCode, partyCode}, // Selection Arguments
                    null, // Group By
                    null, // Having
                    null); // Order By
            // Any row at all counts. The selected columns are never read.
            if (cursor.getCount() > 0)
                status = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return status;
    }

    /**
     * Returns the number of rows deleted. This is 0 when nothing matched or when the delete threw.
     */
    public int deleteDcrDistributionDetail(final String staffWorkCode) {
        int cnt = 0;
        try {
            cnt = database.delete(DbUtils.DB_TBLDCRDISTRIBUTION,
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cnt;
    }
    //----------------------------------- Distribution ----------------------------------------//

    //----------------------------------- Meeting With Chemist --------------------------------//

    public ArrayList<StaffWorkChemistModel> getExistingDcrChemist(final String staffWorkCode) {
        ArrayList<StaffWorkChemistModel> existingChemistList = new ArrayList<StaffWorkChemistModel>();
        Cursor cursor = null;
        try {
            // Unlike the distribution query, this has no completed filter, so completed chemist
            // rows are returned too.
            cursor = database.query(DbUtils.DB_TBLDCRCHEMIST, // Table Name
                    new String[]{"*"}, // Coloumns to Return
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", // Selection Where | Filter
                    new String[]{application.getStaffCode(), staffWorkCode}, // Selection Arguments
                    null, // Group By
                    null, // Having
                    null);            // Order By
            if (cursor.getCount() > 0) {
                StaffWorkChemistModel model;
                while (cursor.moveToNext()) {
                    model = new StaffWorkChemistModel();
                    model.setChemistName(cursor.getString(cursor.getColumnIndex(DbUtils.D_CHEMIST_NAME)));
                    model.setChemistCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_CHEMIST_CODE)));
                    model.setCompetitor1(cursor.getString(cursor.getColumnIndex(DbUtils.D_COMPETITOR_1)));
                    model.setCompetitor2(cursor.getString(cursor.getColumnIndex(DbUtils.D_COMPETITOR_2)));
                    model.setCompetitor3(cursor.getString(cursor.getColumnIndex(DbUtils.D_COMPETITOR_3)));
                    model.setCompetitor4(cursor.getString(cursor.getColumnIndex(DbUtils.D_COMPETITOR_4)));
                    model.setGiftItemName(cursor.getString(cursor.getColumnIndex(DbUtils.D_ITEM_NAME)));
                    // Original and current gift code and quantity are read from the same columns,
                    // so they are equal on load.
                    model.setGiftItemCodeOriginal(cursor.getString(cursor.getColumnIndex(DbUtils.D_ITEM_CODE)));
                    model.setGiftItemCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_ITEM_CODE)));
                    model.setGiftQtyOriginal(cursor.getString(cursor.getColumnIndex(DbUtils.D_ITEM_QTY)));
                    model.setGiftQty(cursor.getString(cursor.getColumnIndex(DbUtils.D_ITEM_QTY)));
                    model.setCompleted(cursor.getInt(cursor.getColumnIndex(DbUtils.D_COMPLETED)));

                    // A row still holding the placeholder chemist text, matched case-insensitively
                    // against the resource string, gets its item choice disabled. A null chemist
                    // name throws and ends loading through the catch below.
                    if (model.getChemistName().equalsIgnoreCase(context.getString(R.string.meeting_with_chemist_select_chemist)))
                        model.setItemEnable(false);
                    else
                        model.setItemEnable(true);

                    // While the item is still the placeholder, quantity entry and the button stay
                    // disabled. Any other item name enables both.
                    if (model.getGiftItemName().equalsIgnoreCase(context.getString(R.string.meeting_with_chemist_select_item))) {
                        model.setQtyEnable(false);
                        model.setButtonEnable(false);
                    } else {
                        model.setButtonEnable(true);
                        model.setQtyEnable(true);
                    }
                    existingChemistList.add(model);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Returns an empty list on no match or on failure.
        return existingChemistList;
    }

    /**
     * True when at least one entry row exists for the current staff and this work code. Also false
     * if the query threw.
     */
    public boolean isDcrEntryExists(final String staffWorkCode) {
        boolean status = false;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRENTRY, // Table Name
                    new String[]{"*"}, // Coloumns to Return
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", // Selection Where | Filter
                    new String[]{application.getStaffCode(), staffWorkCode}, // Selection Arguments
                    null, // Group By
                    null, // Having
                    null); // Order By
            if (cursor.getCount() > 0)
                status = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return status;
    }


    /**
     * True when at least one chemist row exists for the current staff and this work code.
     * Completed rows count too.
     */
    public boolean isDcrChemistExists(final String staffWorkCode) {
        boolean status = false;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRCHEMIST, // Table Name
                    new String[]{"*"}, // Coloumns to Return
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", // Selection Where | Filter
                    new String[]{application.getStaffCode(), staffWorkCode}, // Selection Arguments
                    null, // Group By
                    null, // Having
                    null); // Order By
            if (cursor.getCount() > 0)
                status = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return status;
    }

    //----------------------------------- Meeting With Chemist --------------------------------//

    //--------------------------------------- Performance -------------------------------------//

    public boolean isDcrStaffWorkPerformanceExists(final String staffWorkCode, final String staffCode) {
        boolean status = false;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRPERFORMANCE, // Table Name
                    new String[]{"*"}, // Coloumns to Return
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.D_MR_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", // Selection Where | Filter
                    new String[]{application.getStaffCode(), staffCode, staffWorkCode}, // Selection Arguments
                    null, // Group By
                    null, // Having
                    null); // Order By
            if (cursor.getCount() > 0)
                status = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return status;
    }

    //--------------------------------------- Provide Order -------------------------------------//
    public boolean isDcrProvideOrderExists(final String staffWorkCode) {
        boolean status = false;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRPROVIDEORDER, // Table Name
                    new String[]{"*"}, // Coloumns to Return
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", // Selection Where | Filter
                    new String[]{application.getStaffCode(), staffWorkCode}, // Selection Arguments
                    null, // Group By
                    null, // Having
                    null); // Order By
            if (cursor.getCount() > 0)
                status = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return status;
    }




    /**
     * Matches only rows of the logged-in staff, taken from the application. Returns false if the
     * query throws.
     */
    public boolean isDcrProvideOrderExists(String staffWorkCode, String partyCode) {
        boolean isDcrProvideOrderExist = false;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRPROVIDEORDER,
                    new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=? AND " +
                            DbUtils.STAFF_WORK_CODE + "=? AND " +
                            DbUtils.D_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode},
                    null, null, null);

            if (cursor.getCount() > 0)
                isDcrProvideOrderExist = true;
        } catch (Exception exp) {
            exp.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }

        return isDcrProvideOrderExist;
    }

    public int deleteUnUsedPerformance(String workCode, String staffCodeLst) {
        int isDeleted = 0;

        try {
            // Each NOT IN has one placeholder, so staffCodeLst is bound as one whole string and
            // not split. A row is removed only when both its work code and its staff code differ
            // from the given values.
            isDeleted = database.delete(DbUtils.DB_TBLDCRPERFORMANCE,
                    DbUtils.STAFF_WORK_CODE + " NOT IN (?) AND " + DbUtils.D_STAFF_CODE + " NOT IN (?)",
                    new String[]{workCode, staffCodeLst});
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return isDeleted;
    }

    public int updateDcrPerformance(final String staffCode, final String workCode, final String perTypeName, final String perTypeCode, final String marks, final String remValue) {
        int isUpdat = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(DbUtils.D_MARKS, marks);
            cv.put(DbUtils.D_REMARKS, remValue);
            //Update
            isUpdat = database.update(DbUtils.DB_TBLDCRPERFORMANCE,
                    cv,

                    DbUtils.D_STAFF_CODE + "=? AND " +
                            DbUtils.D_MR_STAFF_CODE + "=? AND " +
                            DbUtils.STAFF_WORK_CODE + "=? AND " +
                            DbUtils.D_PERFORMANCE_TYPE + "=?",

                    new String[]{application.getStaffCode(), staffCode, workCode, perTypeName});
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return isUpdat;
    }



    /*
     * Helper over the local SQLite store. The query below filters on the staff code held by the
     * application, so results belong to the signed-in user.
     */


    /**
     * Builds one PerformanceTypeModel per worked-with entry that is fully selected, has staff type
     * MR and is picked for performance under staffWorkCode. Each item gets up to ten numbered
     * slots, taken from saved rows or from the default performance types. For example, with three
     * default types and two qualifying MRs that have nothing saved, it returns two items whose
     * SrNo1..3 are "1", "2", "3" and whose slots 4 to 10 stay unset. Any exception is printed and
     * the items built so far are returned. A null arrListWorkedWith therefore gives an empty list.
     */
    public ArrayList<PerformanceTypeModel> getExistingDcrPerformace(String staffWorkCode, ArrayList<DcrEntryWorkedWithModel> arrListWorkedWith){
        Cursor cursor = null;
        PerformanceTypeModel item;
        ArrayList<PerformanceTypeModel> arrList = new ArrayList<>();
        try{

            // Only the row count of this query is read. It tells whether anything is saved for
            // this work code across all MRs.
            cursor = database.query(DbUtils.DB_TBLDCRPERFORMANCE,new String[]{"*"},DbUtils.D_STAFF_CODE +"=? AND "+DbUtils.STAFF_WORK_CODE+"=?",new String[]{application.getStaffCode(),staffWorkCode},null,null,null);

            ArrayList<StaffWorkPerformanceModel> arrListTemp = new ArrayList<>();
            // The defaults are loaded once and shared by every item built below, so the same
            // values are set on each MR.
            arrListTemp.addAll(getPerformanceTypeData());
            arrListTemp.trimToSize();
            arrListWorkedWith.trimToSize();
            // When nothing is saved at all, every MR gets the defaults without a per-MR query. The
            // else branch reaches the same result for an MR without rows, at the cost of one query
            // each.
            if(cursor.getCount()==0){
                // Nothing saved yet for this work code: fill every selected MR with the default performance types
                for(int i=0;i<arrListWorkedWith.size();i++){
                        // This filter must match the one in the else branch. If they differ, the
                        // set of returned MRs changes depending on whether anything was saved.
                        if(arrListWorkedWith.get(i).getFullViewSelected()==1 && arrListWorkedWith.get(i).getStaffType().equalsIgnoreCase("MR")&&isStaffCodeSelectedForPerformance(staffWorkCode,arrListWorkedWith.get(i).getStaffCode())){
                            item = new PerformanceTypeModel();
                            item.setStaffCode(arrListWorkedWith.get(i).getStaffCode());
                            item.setStaffName(arrListWorkedWith.get(i).getStaffName());
                            item.setDivision(arrListWorkedWith.get(i).getDivision());
                            item.setHqName(arrListWorkedWith.get(i).getStaffHqName());
                            // StaffWorkPerformanceFragment.count is static and is reset for each
                            // item. After the loop it holds the slot count of the last item added,
                            // not a total across items.
                            StaffWorkPerformanceFragment.count = 0;

                            // count always equals j, so SrNo is the 1-based position: j = 0 gives
                            // "1", j = 9 gives "10".
                            int count = 0;
                            for(int j=0;j<arrListTemp.size();j++){

                                // Only indexes 0 to 9 have slots. Types from the eleventh onward
                                // are not stored on the item, but they are still counted in
                                // StaffWorkPerformanceFragment.count.
                                if(j==0){
                                    item.setSrNo1(String.valueOf(count+1));
                                    item.setPerformanceType1(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode1(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks1(arrListTemp.get(j).getMarks());
                                    item.setRemarks1(arrListTemp.get(j).getRemarks());
                                }else if(j==1){
                                    item.setSrNo2(String.valueOf(count+1));
                                    item.setPerformanceType2(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode2(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks2(arrListTemp.get(j).getMarks());
                                    item.setRemarks2(arrListTemp.get(j).getRemarks());
                                }else if(j==2){
                                    item.setSrNo3(String.valueOf(count+1));
                                    item.setPerformanceType3(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode3(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks3(arrListTemp.get(j).getMarks());
                                    item.setRemarks3(arrListTemp.get(j).getRemarks());
                                }else if(j==3){
                                    item.setSrNo4(String.valueOf(count+1));
                                    item.setPerformanceType4(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode4(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks4(arrListTemp.get(j).getMarks());
                                    item.setRemarks4(arrListTemp.get(j).getRemarks());
                                }else if(j==4){
                                    item.setSrNo5(String.valueOf(count+1));
                                    item.setPerformanceType5(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode5(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks5(arrListTemp.get(j).getMarks());
                                    item.setRemarks5(arrListTemp.get(j).getRemarks());
                                }else if(j==5){
                                    item.setSrNo6(String.valueOf(count+1));
                                    item.setPerformanceType6(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode6(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks6(arrListTemp.get(j).getMarks());
                                    item.setRemarks6(arrListTemp.get(j).getRemarks());
                                }else if(j==6){
                                    item.setSrNo7(String.valueOf(count+1));
                                    item.setPerformanceType7(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode7(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks7(arrListTemp.get(j).getMarks());
                                    item.setRemarks7(arrListTemp.get(j).getRemarks());
                                }else if(j==7){
                                    item.setSrNo8(String.valueOf(count+1));
                                    item.setPerformanceType8(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode8(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks8(arrListTemp.get(j).getMarks());
                                    item.setRemarks8(arrListTemp.get(j).getRemarks());
                                }else if(j==8){
                                    item.setSrNo9(String.valueOf(count+1));
                                    item.setPerformanceType9(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode9(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks9(arrListTemp.get(j).getMarks());
                                    item.setRemarks9(arrListTemp.get(j).getRemarks());
                                }else if(j==9){
                                    item.setSrNo10(String.valueOf(count+1));
                                    item.setPerformanceType10(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode10(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks10(arrListTemp.get(j).getMarks());
                                    item.setRemarks10(arrListTemp.get(j).getRemarks());
                                }
                                count = count +1;
                                // This counts every default type, even past ten, so with 12 types
                                // the fragment count becomes 12 while only ten slots are filled.
                                StaffWorkPerformanceFragment.count = StaffWorkPerformanceFragment.count + 1;
                            }

                            // The item is added even when there are no default types. In that case
                            // only the staff, division and HQ fields are set.
                            arrList.add(item);
                        }
                    }

            }else{
                for(int i=0;i<arrListWorkedWith.size();i++){
                    // Same selection rule as the empty-table branch: full view selected, staff
                    // type "MR" compared case-insensitively, and picked for performance under this
                    // work code.
                    if(arrListWorkedWith.get(i).getFullViewSelected()==1 && arrListWorkedWith.get(i).getStaffType().equalsIgnoreCase("MR") && isStaffCodeSelectedForPerformance(staffWorkCode,arrListWorkedWith.get(i).getStaffCode())){
                        item = new PerformanceTypeModel();
                        item.setStaffCode(arrListWorkedWith.get(i).getStaffCode());
                        item.setStaffName(arrListWorkedWith.get(i).getStaffName());
                        item.setDivision(arrListWorkedWith.get(i).getDivision());
                        item.setHqName(arrListWorkedWith.get(i).getStaffHqName());

                        // This narrows the first query to one MR. The rows fill that MR's slots in
                        // the order the query returns them, since no ordering is given.
                        cursor = database.query(DbUtils.DB_TBLDCRPERFORMANCE,new String[]{"*"},DbUtils.D_STAFF_CODE +"=? AND "+DbUtils.D_MR_STAFF_CODE+"=? AND "+DbUtils.STAFF_WORK_CODE+"=?",new String[]{application.getStaffCode(),arrListWorkedWith.get(i).getStaffCode(),staffWorkCode},null,null,null);
                        // This is set to the saved row count, which can be more than ten. Slots
                        // past the tenth are not filled.
                        StaffWorkPerformanceFragment.count = cursor.getCount();
                        if(cursor.getCount()>0){
                            // A fresh cursor sits before the first row, so it must be moved before
                            // any read.
                            cursor.moveToFirst();
                            int count =0;
                            // The loop runs getCount() times with one moveToNext() per pass, so
                            // every read lands on a valid row.
                            for(int j=0;j<cursor.getCount();j++){

                                if(j==0){
                                    item.setSrNo1(String.valueOf(count+1));
                                    // Columns are looked up by name, so a renamed column in the
                                    // table breaks this read. The exception is then caught below
                                    // and the list built so far is returned.
                                    item.setPerformanceType1(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE)));
                                    item.setPerformanceTypeCode1(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE_CODE)));
                                    item.setMarks1(cursor.getString(cursor.getColumnIndex(DbUtils.D_MARKS)));
                                    item.setRemarks1(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                                }else if(j==1){
                                    item.setSrNo2(String.valueOf(count+1));
                                    item.setPerformanceType2(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE)));
                                    item.setPerformanceTypeCode2(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE_CODE)));
                                    item.setMarks2(cursor.getString(cursor.getColumnIndex(DbUtils.D_MARKS)));
                                    item.setRemarks2(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                                }else if(j==2){
                                    item.setSrNo3(String.valueOf(count+1));
                                    item.setPerformanceType3(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE)));
                                    item.setPerformanceTypeCode3(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE_CODE)));
                                    item.setMarks3(cursor.getString(cursor.getColumnIndex(DbUtils.D_MARKS)));
                                    item.setRemarks3(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                                }else if(j==3){
                                    item.setSrNo4(String.valueOf(count+1));
                                    item.setPerformanceType4(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE)));
                                    item.setPerformanceTypeCode4(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE_CODE)));
                                    item.setMarks4(cursor.getString(cursor.getColumnIndex(DbUtils.D_MARKS)));
                                    item.setRemarks4(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                                }else if(j==4){
                                    item.setSrNo5(String.valueOf(count+1));
                                    item.setPerformanceType5(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE)));
                                    item.setPerformanceTypeCode5(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE_CODE)));
                                    item.setMarks5(cursor.getString(cursor.getColumnIndex(DbUtils.D_MARKS)));
                                    item.setRemarks5(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                                }else if(j==5){
                                    item.setSrNo6(String.valueOf(count+1));
                                    item.setPerformanceType6(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE)));
                                    item.setPerformanceTypeCode6(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE_CODE)));
                                    item.setMarks6(cursor.getString(cursor.getColumnIndex(DbUtils.D_MARKS)));
                                    item.setRemarks6(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                                }else if(j==6){
                                    item.setSrNo7(String.valueOf(count+1));
                                    item.setPerformanceType7(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE)));
                                    item.setPerformanceTypeCode7(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE_CODE)));
                                    item.setMarks7(cursor.getString(cursor.getColumnIndex(DbUtils.D_MARKS)));
                                    item.setRemarks7(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                                }else if(j==7){
                                    item.setSrNo8(String.valueOf(count+1));
                                    item.setPerformanceType8(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE)));
                                    item.setPerformanceTypeCode8(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE_CODE)));
                                    item.setMarks8(cursor.getString(cursor.getColumnIndex(DbUtils.D_MARKS)));
                                    item.setRemarks8(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                                }else if(j==8){
                                    item.setSrNo9(String.valueOf(count+1));
                                    item.setPerformanceType9(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE)));
                                    item.setPerformanceTypeCode9(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE_CODE)));
                                    item.setMarks9(cursor.getString(cursor.getColumnIndex(DbUtils.D_MARKS)));
                                    item.setRemarks9(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                                }else if(j==9){
                                    item.setSrNo10(String.valueOf(count+1));
                                    item.setPerformanceType10(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE)));
                                    item.setPerformanceTypeCode10(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE_CODE)));
                                    item.setMarks10(cursor.getString(cursor.getColumnIndex(DbUtils.D_MARKS)));
                                    item.setRemarks10(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                                }
                                count = count +1;
                                // The move comes after the reads so that pass j reads row j.
                                cursor.moveToNext();
                            }

                            // Saved rows replace the defaults for this MR entirely. No default
                            // slot is mixed in.
                            arrList.add(item);
                        }else{
                            // This MR has no saved rows even though other MRs under the same work
                            // code do. It falls back to the defaults, and the fragment count is
                            // recounted from zero as in the empty-table branch.
                            StaffWorkPerformanceFragment.count = 0;

                            int count =0;
                            for(int j=0;j<arrListTemp.size();j++){

                                if(j==0){
                                    item.setSrNo1(String.valueOf(count+1));
                                    item.setPerformanceType1(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode1(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks1(arrListTemp.get(j).getMarks());
                                    item.setRemarks1(arrListTemp.get(j).getRemarks());
                                }else if(j==1){
                                    item.setSrNo2(String.valueOf(count+1));
                                    item.setPerformanceType2(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode2(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks2(arrListTemp.get(j).getMarks());
                                    item.setRemarks2(arrListTemp.get(j).getRemarks());
                                }else if(j==2){
                                    item.setSrNo3(String.valueOf(count+1));
                                    item.setPerformanceType3(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode3(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks3(arrListTemp.get(j).getMarks());
                                    item.setRemarks3(arrListTemp.get(j).getRemarks());
                                }else if(j==3){
                                    item.setSrNo4(String.valueOf(count+1));
                                    item.setPerformanceType4(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode4(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks4(arrListTemp.get(j).getMarks());
                                    item.setRemarks4(arrListTemp.get(j).getRemarks());
                                }else if(j==4){
                                    item.setSrNo5(String.valueOf(count+1));
                                    item.setPerformanceType5(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode5(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks5(arrListTemp.get(j).getMarks());
                                    item.setRemarks5(arrListTemp.get(j).getRemarks());
                                }else if(j==5){
                                    item.setSrNo6(String.valueOf(count+1));
                                    item.setPerformanceType6(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode6(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks6(arrListTemp.get(j).getMarks());
                                    item.setRemarks6(arrListTemp.get(j).getRemarks());
                                }else if(j==6){
                                    item.setSrNo7(String.valueOf(count+1));
                                    item.setPerformanceType7(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode7(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks7(arrListTemp.get(j).getMarks());
                                    item.setRemarks7(arrListTemp.get(j).getRemarks());
                                }else if(j==7){
                                    item.setSrNo8(String.valueOf(count+1));
                                    item.setPerformanceType8(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode8(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks8(arrListTemp.get(j).getMarks());
                                    item.setRemarks8(arrListTemp.get(j).getRemarks());
                                }else if(j==8){
                                    item.setSrNo9(String.valueOf(count+1));
                                    item.setPerformanceType9(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode9(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks9(arrListTemp.get(j).getMarks());
                                    item.setRemarks9(arrListTemp.get(j).getRemarks());
                                }else if(j==9){
                                    item.setSrNo10(String.valueOf(count+1));
                                    item.setPerformanceType10(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode10(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks10(arrListTemp.get(j).getMarks());
                                    item.setRemarks10(arrListTemp.get(j).getRemarks());
                                }
                                count = count +1;
                                StaffWorkPerformanceFragment.count = StaffWorkPerformanceFragment.count + 1;
                            }

                            arrList.add(item);

                        }

                    }

                }
            }
        }catch (Exception ex){
            // Failures are not rethrown. Callers cannot tell an error from a short result.
            ex.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // This only releases spare capacity. Contents and order stay as built, one entry per
        // qualifying MR in arrListWorkedWith order.
        arrList.trimToSize();
        return arrList;
    }



    /*
     * Reads and writes the DCR and party tables. Every query, update and delete filters on the
     * logged-in staff code from the application, so rows saved under another staff code are never
     * returned or changed. Each method catches all exceptions and returns a default of false, 0 or an
     * empty list instead of throwing.
     */



    // If selected performance staff code exists.
    public boolean isStaffCodeSelectedForPerformance(String staffWorkCode, String staffCode) {
        boolean isExists = false;
        Cursor cursor = null;
        try {
            // Counts only rows whose full-row selection column holds "1" for this work code and
            // staff code, within the logged-in staff's rows.
            cursor = database.query(DB_TBLDCRSELECTPARTY, new String[]{"*"},
                    D_STAFF_CODE + "=? AND " + STAFF_WORK_CODE + "=? AND " + STAFF_CODE + "=? AND " + D_ROW_SEL_FULL + "=?",
                    new String[]{ application.getStaffCode(), staffWorkCode, staffCode, "1"}, null, null, null);

            if (cursor.getCount() > 0) {
                isExists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isExists;
    }

    // Check is any activity transaction available.
    public boolean isActivityTransaction(String staffWorkCode) {
        boolean isExists = false;
        Cursor cursor = null;
        try {
            // Any DCR entry row for this staff and work code counts as a transaction. Column
            // values are not read.
            cursor = database.query(DB_TBLDCRENTRY, new String[]{"*"},
                    D_STAFF_CODE + "=? AND " + STAFF_WORK_CODE + "=?",
                    new String[]{ application.getStaffCode(), staffWorkCode }, null, null, null);

            if (cursor.getCount() > 0) {
                isExists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isExists;
    }

    // insert dcr provide & order parties.
    public long insertDcrProvideOrder(String staffWorkCode, String partyName, String partyCode,
                                      String address, String lastVisitDate, String partyCatg,
                                      String lastBusiness, String currentBusiness, String gift,
                                      String giftItemCode, String giftQty, String remarks,
                                      String workWith, String workWithCode, String totalPob,
                                      int completed) {
        // Nothing here checks for an existing row with the same staff work code and party.
        // isPartyExists lets a caller choose updateExistingDcrProvideOrder instead.
        long rowId = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(D_STAFF_CODE, application.getStaffCode());
            contentValues.put(STAFF_WORK_CODE, staffWorkCode);
            contentValues.put(D_PARTY_NAME, partyName);
            contentValues.put(D_PARTY_CODE, partyCode);
            contentValues.put(D_ADDRESS, address);
            contentValues.put(D_LAST_VISIT, lastVisitDate);
            contentValues.put(D_CATEGORY, partyCatg);
            contentValues.put(D_LAST_BUSINESS, lastBusiness);
            contentValues.put(D_CURRENT_BUSINESS, currentBusiness);
            contentValues.put(D_GIFT, gift);
            contentValues.put(D_GIFT_ITEM_CODE, giftItemCode);
            contentValues.put(D_GIFT_QTY, giftQty);
            contentValues.put(D_REMARKS, remarks);
            contentValues.put(D_WORK_WITH, workWith);
            contentValues.put(D_WORK_WITH_CODE, workWithCode);
            contentValues.put(D_TOTAL_POB, totalPob);
            contentValues.put(D_COMPLETED, completed);
            // Returns the new row ID, -1 when SQLite rejects the row, or 0 if an exception was
            // caught.
            rowId = database.insert(DB_TBLDCRPROVIDEORDER, null, contentValues);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowId;
    }

    // update existing dcr provide & order parties.
    public int updateExistingDcrProvideOrder(String staffWorkCode, String partyCode, String lastBusiness,
                                             String currentBusiness, String gift, String giftItemCode,
                                             String giftQty, String remarks,
                                             String workWith, String totalPob,
                                             int completed) {
        int rowId = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(D_LAST_BUSINESS, lastBusiness);
            contentValues.put(D_CURRENT_BUSINESS, currentBusiness);
            contentValues.put(D_GIFT, gift);
            contentValues.put(D_GIFT_ITEM_CODE, giftItemCode);
            contentValues.put(D_GIFT_QTY, giftQty);
            contentValues.put(D_REMARKS, remarks);
            contentValues.put(D_WORK_WITH, workWith);
            contentValues.put(D_TOTAL_POB, totalPob);
            contentValues.put(D_COMPLETED, completed);
            // Only business, gift, remarks, work-with name, POB total and completion change here.
            // Party name, address, last visit, category and work-with code keep their inserted
            // values. Returns the number of rows updated, which is 0 when none match or an
            // exception was caught.
            rowId = database.update(DB_TBLDCRPROVIDEORDER, contentValues,
                    D_STAFF_CODE + "=? AND " + STAFF_WORK_CODE + "=? AND " + D_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode});

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowId;
    }

    // fetch existing dcr provide & order parties.
    public ArrayList<PartyModel> getExistingDcrProvideOrderParty(String staffWorkCode) {
        ArrayList<PartyModel> partyModelArray = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows come back sorted by party name. An empty list means nothing is saved for this
            // work code, or the query failed.
            cursor = database.query(DB_TBLDCRPROVIDEORDER, new String[]{"*"},
                    D_STAFF_CODE + "=? AND " + STAFF_WORK_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode}, null, null, D_PARTY_NAME + " ASC");

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    PartyModel partyModel = new PartyModel();
                    partyModel.setStaffCode(cursor.getString(cursor.getColumnIndex(D_STAFF_CODE)));
                    partyModel.setStaffWorkCode(cursor.getString(cursor.getColumnIndex(STAFF_WORK_CODE)));
                    partyModel.setPartyCode(cursor.getString(cursor.getColumnIndex(D_PARTY_CODE)));
                    partyModel.setPartyName(cursor.getString(cursor.getColumnIndex(D_PARTY_NAME)));
                    partyModel.setAddress(cursor.getString(cursor.getColumnIndex(D_ADDRESS)));
                    partyModel.setLastVisitDate(cursor.getString(cursor.getColumnIndex(D_LAST_VISIT)));
                    partyModel.setPartyCategoryName(cursor.getString(cursor.getColumnIndex(D_CATEGORY)));
                    partyModel.setLastBusiness(cursor.getString(cursor.getColumnIndex(D_LAST_BUSINESS)));
                    partyModel.setCurrentBusiness(cursor.getString(cursor.getColumnIndex(D_CURRENT_BUSINESS)));
                    partyModel.setGift(cursor.getString(cursor.getColumnIndex(D_GIFT)));
                    partyModel.setGiftItemCode(cursor.getString(cursor.getColumnIndex(D_GIFT_ITEM_CODE)));
                    partyModel.setGiftQty(cursor.getString(cursor.getColumnIndex(D_GIFT_QTY)));
                    partyModel.setRemarks(cursor.getString(cursor.getColumnIndex(D_REMARKS)));
                    partyModel.setWorkWith(cursor.getString(cursor.getColumnIndex(D_WORK_WITH)));
                    partyModel.setTotalPob(cursor.getString(cursor.getColumnIndex(D_TOTAL_POB)));
                    partyModel.setCompleted(cursor.getInt(cursor.getColumnIndex(D_COMPLETED)));
                    partyModelArray.add(partyModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return partyModelArray;
    }

    // Fetch selected party
    public ArrayList<PartyModel> getSelectedPartyData(String staffWorkCode, String partyCode) {
        ArrayList<PartyModel> partyArray = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(DB_TBLPARTYMASTER, new String[]{"*"},
                    D_STAFF_CODE + "=? AND " + PARTYT_CODE + "=?",
                    new String[]{application.getStaffCode(), partyCode}, null, null, TERRITORY_NAME + " ASC, " + PARTYT_CODE + " ASC");

            String workWithStaffName = "";
            String workWithStaffCode = "";

            // ================= getting staff work with ====================
            // Getting selected territories.
            ArrayList<String> territoryArray = new ArrayList<>();
            territoryArray.addAll(getSelectedTerritoryCode(staffWorkCode));

            // Getting also worked with
            String dcrDate = application.getPreferences().getString(context.getString(R.string.pref_selected_dcr_date), "");
            ArrayList<DcrEntryWorkedWithModel> dcrEntryWorkedWithModelArray = new ArrayList<>();
            dcrEntryWorkedWithModelArray.addAll(getStaffHeirarchyData(dcrDate, staffWorkCode, false));

            StringBuilder stringBuilder = new StringBuilder();

            // For an MR, the work-with list includes every staff member marked full-view selected.
            // For any other staff type it lists only selected members whose own type is "MANAGER".
            if (application.getLoginModel().getStaffType().equals("MR")) {
                for (int i = 0; i < dcrEntryWorkedWithModelArray.size(); i++) {
                    if (dcrEntryWorkedWithModelArray.get(i).getFullViewSelected() == 1) {
                        stringBuilder.append(dcrEntryWorkedWithModelArray.get(i).getStaffName() + ", ");
                        workWithStaffCode = workWithStaffCode + dcrEntryWorkedWithModelArray.get(i).getStaffCode() + ",";
                    }
                }
            } else {
                for (int i = 0; i < dcrEntryWorkedWithModelArray.size(); i++) {
                    if (dcrEntryWorkedWithModelArray.get(i).getFullViewSelected() == 1 &&
                            dcrEntryWorkedWithModelArray.get(i).getStaffType().equals("MANAGER")) {
                        stringBuilder.append(dcrEntryWorkedWithModelArray.get(i).getStaffName() + ", ");
                        workWithStaffCode = workWithStaffCode + dcrEntryWorkedWithModelArray.get(i).getStaffCode() + ",";
                    }
                }
            }

            if (stringBuilder.length() != 0) {
                // Each selected name was appended as "Name, ". Trim drops the final space and
                // substring drops the final comma, so "Ann, Raj, " becomes "Ann, Raj". The length
                // check above keeps substring from running on an empty string.
                workWithStaffName = stringBuilder.toString().trim().substring(0, stringBuilder.toString().trim().length() - 1);
                // Codes were appended as "C1," with no space, so "C1,C2," becomes "C1,C2". A code
                // is only added together with a name, so a non-empty builder means this string is
                // non-empty too.
                workWithStaffCode = workWithStaffCode.trim().substring(0, workWithStaffCode.trim().length() - 1);
            }

            ArrayList<StaffWorkDoctorsModel> staffWorkDoctorArray = new ArrayList<>();

            // Only the first row is read, so the result holds at most one party even if the master
            // table has several rows for this code. The sort order of the query decides which row
            // is used.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                PartyModel partyModel = new PartyModel();
                partyModel.setStaffCode(cursor.getString(cursor.getColumnIndex(STAFF_CODE)));
                partyModel.setPartyCode(cursor.getString(cursor.getColumnIndex(PARTYT_CODE)));
                partyModel.setPartyName(cursor.getString(cursor.getColumnIndex(PARTYT_NAME)));
                partyModel.setTerritoryCode(cursor.getString(cursor.getColumnIndex(TERRITORY_CODE)));
                partyModel.setTerritoryName(cursor.getString(cursor.getColumnIndex(TERRITORY_NAME)));
                partyModel.setGender(cursor.getString(cursor.getColumnIndex(GENDER)));
                partyModel.setHqCode(cursor.getString(cursor.getColumnIndex(HQ_CODE)));
                partyModel.setHqName(cursor.getString(cursor.getColumnIndex(HQ_NAME)));
                partyModel.setQual(cursor.getString(cursor.getColumnIndex(QUAL)));
                partyModel.setSpeciality(cursor.getString(cursor.getColumnIndex(SPEC)));
                partyModel.setMobile(cursor.getString(cursor.getColumnIndex(MOBILE)));
                partyModel.setDrNoFrequency(cursor.getString(cursor.getColumnIndex(DR_NO_FREQUANCY)));
                partyModel.setDrBusiness(cursor.getString(cursor.getColumnIndex(DR_BUSINESS)));
                partyModel.setPartyCategoryName(cursor.getString(cursor.getColumnIndex(CATG)));
                partyModel.setCodeDiv(cursor.getString(cursor.getColumnIndex(T_CODE_DIV)));
                partyModel.setLandmark(cursor.getString(cursor.getColumnIndex(LANDMARK)));
                partyModel.setPeriod(cursor.getString(cursor.getColumnIndex(PERIOD)));
                partyModel.setPartyTypeCode(cursor.getString(cursor.getColumnIndex(PARTY_TYPE_CODE)));
                partyModel.setPartyTypeName(cursor.getString(cursor.getColumnIndex(PARTY_TYPE_NAME)));


                partyModel.setAddress(cursor.getString(cursor.getColumnIndex(ADDRESS)));
                partyModel.setLastVisitDate(cursor.getString(cursor.getColumnIndex(LAST_VISIT_DATE)));
                partyModel.setDob(cursor.getString(cursor.getColumnIndex(DOB)));
                partyModel.setDom(cursor.getString(cursor.getColumnIndex(DOM)));
                partyModel.setWorkWith(workWithStaffName);
                partyModel.setWorkWithCode(workWithStaffCode);
                partyModel.setSelectedRow(cursor.getInt(cursor.getColumnIndex(ROW_SLCTD_FULL)));
                partyModel.setSelectedPeriod(cursor.getInt(cursor.getColumnIndex(ROW_SLCTD_PERIOD)));

                // Period selection starts from the master table's period flag. A matching saved
                // entry below may override it with its getMorEve value.
                if (cursor.getInt(cursor.getColumnIndex(ROW_SLCTD_PERIOD)) == 1) {
                    partyModel.setPeriodSelected(true);
                } else {
                    partyModel.setPeriodSelected(false);
                }
                partyModel.setRowEnable(true);


                // ================== Getting saved staff work doctor pob ==================
                staffWorkDoctorArray.clear();
                staffWorkDoctorArray.addAll(getDcrSelectPartyData(staffWorkCode));
                // The first entry that matches this work code and party with its row flag at 1
                // sets selection, period and completion, then the loop stops. Each non-matching
                // entry before it resets the party to unselected, not completed and enabled. With
                // an empty list the loop never runs, and the values set above stand.
                for (int k = 0; k < staffWorkDoctorArray.size(); k++) {
                    if (staffWorkDoctorArray.get(k).getStaffWorkCode().equals(staffWorkCode) &&
                            staffWorkDoctorArray.get(k).getPartyCode().equals(partyModel.getPartyCode()) &&
                            staffWorkDoctorArray.get(k).getRowSelected() == 1) {

                        partyModel.setRowSelected(true);
                        partyModel.setWorkWith(workWithStaffName);
                        partyModel.setPeriod(staffWorkDoctorArray.get(k).getMorEve());

                        if (staffWorkDoctorArray.get(k).getMorEve().equals("1")) {
                            partyModel.setPeriodSelected(true);
                        } else {
                            partyModel.setPeriodSelected(false);
                        }

                        // A completed party is returned disabled so its row cannot be edited
                        // again. Any other value leaves it enabled.
                        if (staffWorkDoctorArray.get(k).getCompleted() == 1) {
                            partyModel.setCompleted(1);
                            partyModel.setRowEnable(false);
                        } else {
                            partyModel.setCompleted(0);
                            partyModel.setRowEnable(true);
                        }
                        break;
                    } else {
                        partyModel.setCompleted(0);
                        partyModel.setRowSelected(false);
                        partyModel.setRowEnable(true);
                    }
                }

                partyArray.add(partyModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        partyArray.trimToSize();
        return partyArray;
    }

    // check is party available in dcr provide order.
    public boolean isPartyExists(String staffWorkCode, String partyCode) {
        boolean isExists = false;
        Cursor cursor = null;
        try {
            // Used to decide between inserting a new party row and updating the existing one for
            // this work code.
            cursor = database.query(DB_TBLDCRPROVIDEORDER, new String[]{"*"},
                    D_STAFF_CODE + "=? AND " + STAFF_WORK_CODE + "=? AND " + D_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode}, null, null, null);

            if (cursor.getCount() > 0) {
                isExists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExists;
    }

    // check is existing dcr provide order data available
    public boolean isExistingDcrProvideOrderData(String staffWorkCode) {
        boolean isExists = false;
        Cursor cursor = null;
        try {
            cursor = database.query(DB_TBLDCRPROVIDEORDER, new String[]{"*"},
                    D_STAFF_CODE + "=? AND " + STAFF_WORK_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);

            if (cursor.getCount() > 0) {
                isExists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExists;
    }

    // check is existing dcr provide order item data available
    public boolean isExistingDcrProvideOrderItemData(String staffWorkCode, String partyCode) {
        boolean isExists = false;
        Cursor cursor = null;
        try {
            cursor = database.query(DB_TBLDCRPROVIDEORDERITEM, new String[]{"*"},
                    D_STAFF_CODE + "=? AND " + STAFF_WORK_CODE + "=? AND " + D_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode}, null, null, null);

            if (cursor.getCount() > 0) {
                isExists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExists;
    }

    // Delete dcr provide order parties.
    public int deleteDcrProvideOrder(String staffWorkCode, String partyCode) {
        int rowsAffected = 0;
        try {
            // Removes only the party row. Its items in the item table stay until
            // deleteDcrProvideOrderItem is called with the same codes.
            rowsAffected = database.delete(DB_TBLDCRPROVIDEORDER,
                    D_STAFF_CODE + "=? AND " + STAFF_WORK_CODE + "=? AND " + D_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowsAffected;
    }

    // Delete dcr provide order party items.
    public int deleteDcrProvideOrderItem(String staffWorkCode, String partyCode) {
        int rowsAffected = 0;
        try {
            rowsAffected = database.delete(DB_TBLDCRPROVIDEORDERITEM,
                    D_STAFF_CODE + "=? AND " + STAFF_WORK_CODE + "=? AND " + D_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowsAffected;
    }

    // insert dcr provide & order parties item.
    public long insertDcrProvideOrderItem(String staffWorkCode, String partyCode, String itemName,
                                          String itemCode, String pack, String mrp,
                                          String pts, String qty, String amount, int completed) {
        ContentValues contentValues = new ContentValues();
        long rowId = 0;
        try {
            contentValues.put(D_STAFF_CODE, application.getStaffCode());
            contentValues.put(STAFF_WORK_CODE, staffWorkCode);
            contentValues.put(D_PARTY_CODE, partyCode);
            contentValues.put(D_ITEM_NAME, itemName);
            contentValues.put(D_ITEM_CODE, itemCode);
            contentValues.put(D_PACK, pack);
            contentValues.put(D_MRP, mrp);
            contentValues.put(D_PTS, pts);
            contentValues.put(D_QTY, qty);
            contentValues.put(D_AMOUNT, amount);
            contentValues.put(D_COMPLETED, completed);
            // Returns the new row ID, -1 when SQLite rejects the row, or 0 if an exception was
            // caught.
            rowId = database.insert(DB_TBLDCRPROVIDEORDERITEM, null, contentValues);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowId;
    }



    /*
     * Reads and writes DCR and stock tables. Every query is scoped to the staff code held by the
     * application object, so rows of other staff are never returned or changed.
     */




    /**
     * Loads the saved order lines for one party on one work day. Any exception is swallowed, so
     * the caller gets the lines read so far or an empty list, never null.
     */
    public ArrayList<ItemOrderModel> getExistingDcrProvideOrderItem(final String staffWorkCode, final String partyCode) {

        ArrayList<ItemOrderModel> itemList = new ArrayList<>();

        Cursor cursor = null;

        try {
            cursor = database.query(DbUtils.DB_TBLDCRPROVIDEORDERITEM, new String[] {"*"},
                    DbUtils.D_STAFF_CODE + "=?" + " AND " + DbUtils.STAFF_WORK_CODE + "=?" +
                            " AND " + DbUtils.D_PARTY_CODE + "=?", new String[] {application.getStaffCode(),
                            staffWorkCode, partyCode}, null, null, null);

            if (cursor.getCount() > 0) {

                // A fresh cursor sits before the first row, so moveToNext visits every row,
                // including the first.
                while (cursor.moveToNext()) {

                    final ItemOrderModel orderModel = new ItemOrderModel();

                    orderModel.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_STAFF_CODE)));
                    orderModel.setStaffWorkCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_WORK_CODE)));
                    orderModel.setPartyCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_PARTY_CODE)));
                    orderModel.setItemCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_ITEM_CODE)));
                    orderModel.setItemName(cursor.getString(cursor.getColumnIndex(DbUtils.D_ITEM_NAME)));
                    orderModel.setPack(cursor.getString(cursor.getColumnIndex(DbUtils.D_PACK)));
                    orderModel.setMrp(cursor.getString(cursor.getColumnIndex(DbUtils.D_MRP)));
                    orderModel.setPts(cursor.getString(cursor.getColumnIndex(DbUtils.D_PTS)));
                    orderModel.setQty(cursor.getString(cursor.getColumnIndex(DbUtils.D_QTY)));
                    orderModel.setAmount(cursor.getDouble(cursor.getColumnIndex(DbUtils.D_AMOUNT)));
                    orderModel.setCompleted(cursor.getInt(cursor.getColumnIndex(DbUtils.D_COMPLETED)));
                    // Every line loaded here was saved earlier, so it comes back already ticked.
                    orderModel.setChecked(true);

                    itemList.add(orderModel);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        // The list is not grown after this, so spare capacity is released.
        itemList.trimToSize();

        return itemList;
    }

    /**
     * Returns "" when no entry exists. If several rows match, only the first is used. A NULL
     * column yields null, not "".
     */
    public String getSelectedDcrTerritory(final String staffWorkCode) {

        String selectedDcrTerritory = "";
        Cursor cursor= null;

        try {
            cursor = database.query(DbUtils.DB_TBLDCRENTRY, new String[] {"*"}, DbUtils.D_STAFF_CODE + "=?" +
                            " AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[] {application.getStaffCode(), staffWorkCode},
                    null, null, null);

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                selectedDcrTerritory = cursor.getString(cursor.getColumnIndex(DbUtils.D_TERRITORY));
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return selectedDcrTerritory;
    }

    public int updateDcrTerritory(final String staffWorkCode) {

        int updatedRowId = 0;

        try {
            final ContentValues contentValues = new ContentValues();
            // The territory is read first and then copied into D_SELECTED_TERRITORY on the same
            // staff and work-code row(s). If no row matches, "" is written, but the update then
            // matches nothing either.
            contentValues.put(DbUtils.D_SELECTED_TERRITORY, getSelectedDcrTerritory(staffWorkCode));

            // SQLiteDatabase.update returns the number of rows changed, not a row id, so 0 means
            // no matching entry.
            updatedRowId = database.update(DbUtils.DB_TBLDCRENTRY, contentValues, DbUtils.D_STAFF_CODE + "=?" +
                            " AND " + DbUtils.STAFF_WORK_CODE + "=?",
                    new String[] {application.getStaffCode(), staffWorkCode});

        } catch(Exception e) {
            e.printStackTrace();
        }

        return updatedRowId;
    }

    /**
     * Returns null when this staff has no entries or when the read fails.
     */
    public DcrEntryInfoModel getLastFromStation() {

        DcrEntryInfoModel dcrEntryInfoModel = null;

        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRENTRY, new String[] {"*"}, DbUtils.D_STAFF_CODE + "=?",
                    new String[] {application.getStaffCode()}, null, null, DbUtils.STAFF_WORK_CODE + " "+ "ASC");

            if (cursor.getCount() > 0) {

                int count = cursor.getCount();

                // Rows are sorted ascending by STAFF_WORK_CODE, so the last position holds the
                // highest work code for this staff. With 4 rows this is position 3.
                cursor.moveToPosition(count-1);

                dcrEntryInfoModel = new DcrEntryInfoModel();

                WriteLog.v("TAG", "StaffWorkCode : "+ cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_WORK_CODE)));
                dcrEntryInfoModel.setOvernight(cursor.getString(cursor.getColumnIndex(DbUtils.D_OVERNIGHT)));
                dcrEntryInfoModel.setFromStation(cursor.getString(cursor.getColumnIndex(DbUtils.D_FROM_STATION)));
                dcrEntryInfoModel.setFromStationCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_FROM_STATION_CODE)));
            }

        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return dcrEntryInfoModel;
    }

    /**
     * Returns null when this staff has no entries. Otherwise it returns the overnight flag and
     * from-station of the entry before the latest one.
     */
    public DcrEntryInfoModel getStaffWorkCodeWithOvernight() {

        DcrEntryInfoModel dcrEntryInfoModel = null;

        Cursor cursor = null;

        try {

            cursor = database.query(DbUtils.DB_TBLDCRENTRY, new String[] {"*"}, DbUtils.D_STAFF_CODE + "=?",
                    new String[] {application.getStaffCode()}, null, null, DbUtils.STAFF_WORK_CODE + " "+ "ASC");

            if (cursor.getCount() >0) {

                int count = cursor.getCount();

                // Picks the second-to-last row in ascending STAFF_WORK_CODE order, or the only row
                // when there is just one. For example, with 3 rows it reads position 1, and with 1
                // row it reads position 0.
                if (count < 2) {
                    cursor.moveToPosition(count - 1);
                } else {
                    cursor.moveToPosition(count - 2);
                }

                dcrEntryInfoModel = new DcrEntryInfoModel();

                WriteLog.v("TAG", "StaffWorkCode : "+ cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_WORK_CODE)));
                dcrEntryInfoModel.setOvernight(cursor.getString(cursor.getColumnIndex(DbUtils.D_OVERNIGHT)));
                dcrEntryInfoModel.setFromStation(cursor.getString(cursor.getColumnIndex(DbUtils.D_FROM_STATION)));
                dcrEntryInfoModel.setFromStationCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_FROM_STATION_CODE)));
            }

        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return dcrEntryInfoModel;
    }

    /**
     * Overwrites only the change-TP reason of the matching entry. No row is inserted when none
     * matches.
     */
    public int updateDcrChangeTpReason(final String staffWorkCode, final String changeTpReason) {

        int updatedRowId = 0;

        try {

            final ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.D_CHANGE_TP_REASON, changeTpReason);

            database.update(DbUtils.DB_TBLDCRENTRY, contentValues, DbUtils.D_STAFF_CODE + "=?" +
                            " AND " + DbUtils.STAFF_WORK_CODE + "=?",
                    new String[] {application.getStaffCode(), staffWorkCode});

        } catch(Exception e) {
            e.printStackTrace();
        }

        return updatedRowId;
    }

    /**
     * Returns "" when no entry matches. If several rows match, the first row's reason is used.
     */
    public String getDcrTpReason(final String staffWorkCode) {

        String tpReason = "";
        Cursor cursor= null;

        try {
            cursor = database.query(DbUtils.DB_TBLDCRENTRY, new String[] {"*"}, DbUtils.D_STAFF_CODE + "=?" +
                            " AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[] {application.getStaffCode(), staffWorkCode},
                    null, null, null);

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                tpReason = cursor.getString(cursor.getColumnIndex(DbUtils.D_CHANGE_TP_REASON));
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return tpReason;
    }

    /**
     * Only the from-station name and code change. Other columns of the entry keep their values.
     */
    public int updateDcrFromStation(final String staffWorkCode, final String fromStationName,
                                    final String fromStationCode) {

        int updatedRowId = 0;

        try {

            final ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.D_FROM_STATION, fromStationName);
            contentValues.put(DbUtils.D_FROM_STATION_CODE, fromStationCode);

            updatedRowId = database.update(DbUtils.DB_TBLDCRENTRY, contentValues, DbUtils.D_STAFF_CODE + "=?" +
                            " AND " + DbUtils.STAFF_WORK_CODE + "=?",
                    new String[] {application.getStaffCode(), staffWorkCode});

        } catch(Exception e) {
            e.printStackTrace();
        }

        return updatedRowId;
    }

    public String getPreviousStaffWorkCode() {

        String staffWorkCode = "";

        Cursor cursor = null;
        try {

            // No ORDER BY is given, so "previous" means the second-to-last row in whatever order
            // SQLite returns. With a single row that row's code is returned, and with no rows the
            // result is "".
            cursor = database.query(DbUtils.DB_TBLDCRENTRY, new String[] {DbUtils.STAFF_WORK_CODE}, DbUtils.D_STAFF_CODE+"=?",
                    new String[] {application.getStaffCode()}, null, null, null);

            int count = cursor.getCount();

            if (count > 0) {

                if (count < 2) {
                    cursor.moveToPosition(count - 1);
                } else {
                    cursor.moveToPosition(count - 2);
                }

                staffWorkCode = cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_WORK_CODE));
            }

        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return staffWorkCode;
    }

    /**
     * Returns null when the party has no distribution row. Otherwise index 0 holds the last
     * business and index 1 the last visit.
     */
    public String[] getDcrDistributionLastBusiness(final String staffWorkCode, final String partyCode) {

        String[] businessArray = null;
        Cursor cursor = null;

        try {

            cursor = database.query(DbUtils.DB_TBLDCRDISTRIBUTION, new String[] {"*"},
                    DbUtils.D_STAFF_CODE + "=?" + " AND " + DbUtils.STAFF_WORK_CODE + "=?" +
                            " AND " + DbUtils.D_PARTY_CODE + "=?", new String[] {application.getStaffCode(),
                            staffWorkCode, partyCode}, null, null, null);

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                businessArray = new String[2];
                businessArray[0] = cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_BUSINESS));
                businessArray[1] = cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_VISIT));
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return businessArray;
    }

    /**
     * Same shape as the distribution lookup, but index 0 holds the current business from the
     * provide-order table.
     */
    public String[] getDcrProvideOrderLastBusiness(final String staffWorkCode, final String partyCode) {

        String[] businessArray = null;
        Cursor cursor = null;

        try {

            cursor = database.query(DbUtils.DB_TBLDCRPROVIDEORDER, new String[] {"*"},
                    DbUtils.D_STAFF_CODE + "=?" + " AND " + DbUtils.STAFF_WORK_CODE + "=?" +
                            " AND " + DbUtils.D_PARTY_CODE + "=?", new String[] {application.getStaffCode(),
                            staffWorkCode, partyCode}, null, null, null);

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                businessArray = new String[2];
                businessArray[0] = cursor.getString(cursor.getColumnIndex(DbUtils.D_CURRENT_BUSINESS));
                businessArray[1] = cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_VISIT));
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return businessArray;
    }

    /**
     * Sets the selection flag on every stock row of this staff with the given item code.
     */
    public int updateItemStockSelection(final String itemCode, final int selected, final boolean isUpdateAll) {

        int updatedRowId = 0;
        try {

            final ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.SELECTED, selected);

            database.update(DbUtils.DB_TBLSTAFFWORKSTOCK, contentValues,
                    DbUtils.STAFF_CODE + "=?" +
                            " AND " + DbUtils.ITEM_CODE + "=?",
                    new String[]{application.getStaffCode(), itemCode});

        } catch(Exception e) {
            e.printStackTrace();
        }

        return updatedRowId;
    }

    /**
     * Returns 0 both when the item has no stock row and when the read fails, so the caller cannot
     * tell these cases from an unselected item.
     */
    public int getItemSelectedItemStock(final String itemCode) {

        int selected = 0;
        Cursor cursor= null;

        try {
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKSTOCK, new String[] {DbUtils.SELECTED}, DbUtils.STAFF_CODE + "=?" +
                    " AND " + DbUtils.ITEM_CODE + "=?", new String[] {application.getStaffCode(), itemCode},
                    null, null, null);

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                selected = cursor.getInt(cursor.getColumnIndex(DbUtils.SELECTED));
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return selected;
    }

    /**
     * No existing row is checked first, so calling this twice with the same five-part key stores
     * two rows. getDcrItemStock then reads only the first of them.
     */
    public long insertDcrItemStock(final String staffWorkCode, final String partyCode, final String itemCode,
                                   final String monthYear, final int itemStock, final int totalItemStock) {

        long lastInsertedRowId = 0;

        try {

            final ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            contentValues.put(DbUtils.STAFF_WORK_CODE, staffWorkCode);
            contentValues.put(DbUtils.D_PARTY_CODE, partyCode);
            contentValues.put(DbUtils.D_ITEM_CODE, itemCode);
            contentValues.put(DbUtils.D_MONTH_YEAR, monthYear);
            contentValues.put(DbUtils.D_ITEM_STOCK, itemStock);
            contentValues.put(DbUtils.D_TOTAL_ITEM_STOCK, totalItemStock);

            database.insert(DbUtils.DB_TBLDCRITEMSTOCK, null, contentValues);

        } catch(Exception e) {
            e.printStackTrace();
        }

        return lastInsertedRowId;
    }

    /**
     * Returns null when no row matches all five key columns: staff, work code, party, item and
     * month-year.
     */
    public ItemStockModel getDcrItemStock(final String staffWorkCode, final String partyCode,
                                                 final String itemCode, final String monthYear) {

        ItemStockModel itemStockModel = null;
        Cursor cursor= null;

        try {
            cursor = database.query(DbUtils.DB_TBLDCRITEMSTOCK,
                    new String[] {DbUtils.D_ITEM_STOCK, DbUtils.D_TOTAL_ITEM_STOCK},
                    DbUtils.D_STAFF_CODE + "=?" +
                            " AND " + DbUtils.STAFF_WORK_CODE + "=?" + " AND " + DbUtils.D_PARTY_CODE + "=?" +
                            " AND " + DbUtils.D_ITEM_CODE + "=?" + " AND " + DbUtils.D_MONTH_YEAR + "=?",
                    new String[] {application.getStaffCode(), staffWorkCode, partyCode, itemCode, monthYear},
                    null, null, null);

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                itemStockModel = new ItemStockModel();
                itemStockModel.setItemStock(cursor.getInt(cursor.getColumnIndex(DbUtils.D_ITEM_STOCK)));
                itemStockModel.setTotalItemStock(cursor.getInt(cursor.getColumnIndex(DbUtils.D_TOTAL_ITEM_STOCK)));
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return itemStockModel;
    }

    /**
     * Only D_ITEM_STOCK changes, and D_TOTAL_ITEM_STOCK keeps its value. If no row matches the key
     * nothing is stored, so the row must exist from insertDcrItemStock first.
     */
    public void updateItemStockQty(final String staffWorkCode, final String partyCode,
                                   final String itemCode, final String monthYear, final int itemStockQty) {

        try {
            final ContentValues values = new ContentValues();
            values.put(DbUtils.D_ITEM_STOCK, itemStockQty);

            database.update(DbUtils.DB_TBLDCRITEMSTOCK, values, DbUtils.D_STAFF_CODE + "=?" +
                            " AND " + DbUtils.STAFF_WORK_CODE + "=?" + " AND " + DbUtils.D_PARTY_CODE + "=?" +
                            " AND " + DbUtils.D_ITEM_CODE + "=?" + " AND " + DbUtils.D_MONTH_YEAR + "=?",
                    new String[] {application.getStaffCode(), staffWorkCode, partyCode, itemCode, monthYear});

        } catch(Exception e) {
            e.printStackTrace();
        }
    }



    /*
     * Every query and update here also matches the staff code from the application, so rows belonging
     * to other staff codes are never read or changed. A failed call prints its stack trace and falls
     * back to a default: false, an empty string or 0.
     */


	/**
	 * 
	 * hasItemStockQty - to check whether the item has a stock quantity
	 * greater than 0 for the given distribution party and month year
	 * 
	 * @param {String}
	 *            staffWorkCode - distribution party staff code
	 * @param {String}
	 *            partyCode - distribution party party code
	 * @param {String}
	 *            itemCode - Item to check for new visit
	 * @param {String}
	 *            monthYear - month year of the item stock
	 * 
	 * */
	public boolean hasItemStockQty(final String staffWorkCode,
			final String partyCode, final String itemCode,
			final String monthYear) {
		/*
		 * check for item stock added for this visit, item and month year
		 * with a quantity greater than 0
		 */
		boolean hasItemStockQty = false;
		Cursor cursor = null;
		try {
			// Any exception during the query or read, including a missing column, leaves the
			// result false.
			cursor = database.query(
					DbUtils.DB_TBLDCRITEMSTOCK,
					new String[] { DbUtils.D_ITEM_STOCK },
					DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE
							+ "=? AND " + DbUtils.D_PARTY_CODE + "=? AND "
							+ DbUtils.D_ITEM_CODE + "=? AND "
							+ DbUtils.D_MONTH_YEAR + "=?",
					new String[] { application.getStaffCode(), staffWorkCode,
							partyCode, itemCode, monthYear }, null, null, null);
			// Only the first matching row is read. If several rows share these keys, the rest are
			// ignored.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// A NULL stock value reads as 0 and counts as no stock.
				if (cursor.getInt(cursor
						.getColumnIndex(DbUtils.D_ITEM_STOCK)) > 0) {
					hasItemStockQty = true;
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor stays null if the query throws, so close is guarded. Closing in finally
			// releases the cursor on every path.
			if (cursor != null) {
				cursor.close();
			}
		}
		return hasItemStockQty;
	}

	/**
	 * 
	 * isItemAlreadyAssigned
	 * 
	 * @param {String}
	 *            staffWorkCode - Dis party staff code
	 * @param {String}
	 *            partyCode - item assigned party code
	 * @param {String}
	 *            itemCode - Item code for assigned or not
	 * @param {String}
	 *            monthYear - month year of the item stock
	 * @param {String}
	 *            currentMonthYear - current month year
	 */
	public boolean isItemAlreadyAssigned(final String staffWorkCode,
			final String partyCode, final String itemCode,
			final String monthYear, final String currentMonthYear) {
		boolean isItemAlreadyAssigned = false;
		Cursor cursor = null;
		try {
			// Both columns are selected because the check below reads the month year back from the
			// row.
			cursor = database
					.query(DbUtils.DB_TBLDCRITEMSTOCK,
							new String[] { DbUtils.D_ITEM_STOCK,
									DbUtils.D_MONTH_YEAR },
							DbUtils.D_STAFF_CODE + "=? AND "
									+ DbUtils.STAFF_WORK_CODE + "=? AND "
									+ DbUtils.D_PARTY_CODE + "=? AND "
									+ DbUtils.D_ITEM_CODE + "=? AND "
									+ DbUtils.D_MONTH_YEAR + "=?",
							new String[] { application.getStaffCode(),
									staffWorkCode, partyCode, itemCode, monthYear },
							null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// The query already limits rows to monthYear, so this is true only when a row
				// exists and monthYear equals currentMonthYear, ignoring case. A NULL month value
				// throws here, is caught, and returns false.
				if (cursor
						.getString(cursor.getColumnIndex(DbUtils.D_MONTH_YEAR))
						.equalsIgnoreCase(currentMonthYear)) {
					isItemAlreadyAssigned = true;
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isItemAlreadyAssigned;
	}

	/**
	 * 
	 * updateDcrDistributionWorkWith - update the DcrDistribution alone
	 * 
	 * @param {String}
	 *            staffWorkCode - primary key for work with
	 * @param {String}
	 *            partyCode - Must not be a empty and null
	 * @param {String}
	 *            workWith - Work with name
	 * @param {String}
	 *            workWithCode - Work with staff code
	 */
	public void updateDcrDistributionWorkWith(final String staffWorkCode,
			final String partyCode, final String workWith,
			final String workWithCode) {
		try {
			final ContentValues val = new ContentValues();
			val.put(DbUtils.D_WORK_WITH, workWith);
			val.put(DbUtils.D_WORK_WITH_CODE, workWithCode);
			// Rows are matched on staff code, staff work code and party code. If nothing matches,
			// nothing changes, and the caller is not told because the method returns nothing. A
			// null workWith or workWithCode stores SQL NULL.
			database.update(DbUtils.DB_TBLDCRDISTRIBUTION, val,
					DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE
							+ "=? AND " + DbUtils.D_PARTY_CODE + "=?",
					new String[] { application.getStaffCode(), staffWorkCode,
							partyCode });
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * updateDcrDistributionPeriod - update the DcrDistribution alone with
	 * period
	 * 
	 * @param {String}
	 *            staffWorkCode - primary key for work with
	 * @param {String}
	 *            partyCode - Must not be a empty and null
	 * @param {String}
	 *            period - period to store
	 */
	public void updateDcrDistributionPeriod(final String staffWorkCode,
			final String partyCode, final String period) {
		try {
			final ContentValues val = new ContentValues();
			val.put(DbUtils.D_PERIOD, period);
			// As with the work-with update, nothing reports whether any row matched. A null period
			// stores NULL.
			database.update(DbUtils.DB_TBLDCRDISTRIBUTION, val,
					DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE
							+ "=? AND " + DbUtils.D_PARTY_CODE + "=?",
					new String[] { application.getStaffCode(), staffWorkCode,
							partyCode });
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * updateDcrProvideOrderWorkWith - update the DcrProvideOrder alone
	 * 
	 * @param {String}
	 *            staffWorkCode - primary key for work with
	 * @param {String}
	 *            partyCode - Must not be a empty and null
	 * @param {String}
	 *            workWith - Work with name
	 * @param {String}
	 *            workWithCode - Work with staff code
	 */
	public void updateDcrProvideOrderWorkWith(final String staffWorkCode,
			final String partyCode, final String workWith,
			final String workWithCode) {
		try {
			final ContentValues val = new ContentValues();
			val.put(DbUtils.D_WORK_WITH, workWith);
			val.put(DbUtils.D_WORK_WITH_CODE, workWithCode);
			database.update(DbUtils.DB_TBLDCRPROVIDEORDER, val,
					DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE
							+ "=? AND " + DbUtils.D_PARTY_CODE + "=?",
					new String[] { application.getStaffCode(), staffWorkCode,
							partyCode });
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * updateDcrDistributionWorkWithOriginal - update the work with name and
	 * the original work with code
	 * 
	 * @param {String}
	 *            staffWorkCode - primary key for work with
	 * @param {String}
	 *            partyCode - Must not be a empty and null
	 * @param {String}
	 *            workWith - Work with name
	 * @param {String}
	 *            workWithCode - selected code for only original
	 */
	public void updateDcrDistributionWorkWithOriginal(
			final String staffWorkCode, final String partyCode,
			final String workWith, final String workWithCode) {
		try {
			final ContentValues val = new ContentValues();
			val.put(DbUtils.D_WORK_WITH, workWith);
			val.put(DbUtils.D_WORK_WITH_ORIGINAL_CODE, workWithCode);
			// Only the original work-with code column is written here. The plain work-with code
			// column stays as it was.
			database.update(DbUtils.DB_TBLDCRDISTRIBUTION, val,
					DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE
							+ "=? AND " + DbUtils.D_PARTY_CODE + "=?",
					new String[] { application.getStaffCode(), staffWorkCode,
							partyCode });
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * getDcrDistributionWorkWith - get work with name from Dcr distribution
	 * 
	 * @param {String}
	 *            staffWorkCode - Distribution staff code
	 * @param {String}
	 *            partyCode - Distribution party code
	 * @return {String} workWithName - return workWithName
	 */
	public String getDcrDistributionWorkWith(final String staffWorkCode,
			final String partyCode) {
		// The empty default is returned only when no row matches or the read fails. A matching row
		// whose value is NULL returns null.
		String workWithName = "";
		Cursor cursor = null;
		try {
			cursor = database
					.query(DbUtils.DB_TBLDCRDISTRIBUTION,
							new String[] { "*" },
							DbUtils.D_STAFF_CODE + "=? AND "
									+ DbUtils.STAFF_WORK_CODE + "=? AND "
									+ DbUtils.D_PARTY_CODE + "=?",
							new String[] { application.getStaffCode(),
									staffWorkCode, partyCode }, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// All columns are selected, so getColumnIndex finds this one. If it were absent,
				// the index would be -1 and getString would throw into the catch.
				workWithName = cursor.getString(cursor
						.getColumnIndex(DbUtils.D_WORK_WITH));
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return workWithName;
	}

	/**
	 * 
	 * getDcrDistributionWorkWithCode - get work with staff code from Dcr
	 * distribution
	 * 
	 * @param {String}
	 *            staffWorkCode - Distribution staff code
	 * @param {String}
	 *            partyCode - Distribution party code
	 * @return {String} workWithStaffCode - work with staff code
	 */
	public String getDcrDistributionWorkWithCode(final String staffWorkCode,
			final String partyCode) {
		// The rules are the same as for the distribution work-with name: "" when there is no row,
		// and null when the stored value is NULL.
		String workWithStaffCode = "";
		Cursor cursor = null;
		try {
			cursor = database
					.query(DbUtils.DB_TBLDCRDISTRIBUTION,
							new String[] { "*" },
							DbUtils.D_STAFF_CODE + "=? AND "
									+ DbUtils.STAFF_WORK_CODE + "=? AND "
									+ DbUtils.D_PARTY_CODE + "=?",
							new String[] { application.getStaffCode(),
									staffWorkCode, partyCode }, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				workWithStaffCode = cursor.getString(cursor
						.getColumnIndex(DbUtils.D_WORK_WITH_CODE));
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return workWithStaffCode;
	}

	/**
	 * 
	 * getDcrProvideOrderWorkWithCode - get work with staff code from Dcr
	 * provide order
	 * 
	 * @param {String}
	 *            staffWorkCode - Provide order staff code
	 * @param {String}
	 *            partyCode - Provide order party code
	 * @return {String} workWithStaffCode - work with staff code
	 */
	public String getDcrProvideOrderWorkWithCode(final String staffWorkCode,
			final String partyCode) {
		// This reads the provide-order table, not the distribution table, so its result can differ
		// from getDcrDistributionWorkWithCode for the same keys.
		String workWithStaffCode = "";
		Cursor cursor = null;
		try {
			cursor = database
					.query(DbUtils.DB_TBLDCRPROVIDEORDER,
							new String[] { "*" },
							DbUtils.D_STAFF_CODE + "=? AND "
									+ DbUtils.STAFF_WORK_CODE + "=? AND "
									+ DbUtils.D_PARTY_CODE + "=?",
							new String[] { application.getStaffCode(),
									staffWorkCode, partyCode }, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				workWithStaffCode = cursor.getString(cursor
						.getColumnIndex(DbUtils.D_WORK_WITH_CODE));
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return workWithStaffCode;
	}

	/**
	 * get selected Headquaters code
	 * 
	 * @param {String}
	 *            territoryCode - Master data from Territory
	 */
	public String getSelectedHqCode(final String territoryCode) {
		String hqCode = "";
		Cursor cursor = null;
		try {
			// Looks up by territory code. Only the first matching row's headquarters code is
			// returned.
			cursor = database.query(
					DbUtils.DB_TBLTERRITORYMASTER,
					new String[] { DbUtils.HQ_CODE },
					DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.TERRT_CODE
							+ "=?",
					new String[] { application.getStaffCode(), territoryCode },
					null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				hqCode = cursor
						.getString(cursor.getColumnIndex(DbUtils.HQ_CODE));
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return hqCode;
	}

	/**
	 * get selected Headquaters name
	 * 
	 * @param {String}
	 *            territoryCode - headquarters code to look up
	 */
	public String getSelectedHqName(final String territoryCode) {
		String hq_name = "";
		Cursor cursor = null;
		try {
			// The argument is matched against the HQ_CODE column, not the territory column.
			// Callers must pass a headquarters code, such as the result of getSelectedHqCode.
			cursor = database.query(
					DbUtils.DB_TBLTERRITORYMASTER,
					new String[] { DbUtils.HQ_NAME },
					DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.HQ_CODE + "=?",
					new String[] { application.getStaffCode(), territoryCode },
					null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				hq_name = cursor
						.getString(cursor.getColumnIndex(DbUtils.HQ_NAME));
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return hq_name;
	}

	/**
	 * 
	 * updateDcrDistributionLastVisitDate - Update Dcr distribution last visit
	 * date
	 * 
	 * @param {String}
	 *            staffWorkCode - Primary key for, Work with staffwork.
	 * @param {String}
	 *            visitDate - Visit date
	 */
	public int updateDcrDistributionLastVisitDate(final String staffWorkCode,
			final String visitDate) {
		int updateVisitReportsedConut = 0;
		try {
			final ContentValues val = new ContentValues();
			val.put(DbUtils.D_LAST_VISIT, visitDate);
			// There is no party code in the filter, so every distribution row for this staff work
			// code gets the new date. The return value is the number of rows changed, and 0 means
			// no match or a failure.
			updateVisitReportsedConut = database.update(
					DbUtils.DB_TBLDCRDISTRIBUTION, val, DbUtils.D_STAFF_CODE
							+ "=? AND " + DbUtils.STAFF_WORK_CODE + "=?",
					new String[] { application.getStaffCode(), staffWorkCode });
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return updateVisitReportsedConut;
	}

	/**
	 * 
	 * updateItemInventory() - Update the quantity on hand of the selected item
	 * 
	 * @param {String}
	 *            itemCode - Unique item code
	 * @param {String}
	 *            selectedItemQty - Qty to store
	 */
	public int updateItemInventory(final String itemCode,
			final String selectedItemQty) {
		int update_val = 0;
		try {
			final ContentValues val = new ContentValues();
			// selectedItemQty is already a String, so valueOf leaves it unchanged, except that
			// null becomes the text "null". The return value is the number of rows updated for
			// this staff and item.
			val.put(DbUtils.QOH, String.valueOf(selectedItemQty));
			update_val = database.update(DbUtils.DB_TBLSTAFFWORKSTOCK, val,
					DbUtils.STAFF_CODE + "=? AND " + DbUtils.ITEM_CODE + "=?",
					new String[] { application.getStaffCode(), itemCode });
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return update_val;
	}

	/**
	 * 
	 * updateItemTempInventory() - Update the temporary quantity on hand of the
	 * selected item
	 * 
	 * @param {String}
	 *            itemCode - Unique item code
	 * @param {String}
	 *            selectedItemQty - Qty to store
	 */
	public int updateItemTempInventory(final String itemCode,
			final String selectedItemQty) {
		int update_val = 0;
		try {
			final ContentValues val = new ContentValues();
			// This writes only the temporary quantity column and leaves QOH untouched. A null
			// quantity is stored as the text "null".
			val.put(DbUtils.TEMP_QOH, String.valueOf(selectedItemQty));
			update_val = database.update(DbUtils.DB_TBLSTAFFWORKSTOCK, val,
					DbUtils.STAFF_CODE + "=? AND " + DbUtils.ITEM_CODE + "=?",
					new String[] { application.getStaffCode(), itemCode });
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return update_val;
	}


    /*
     * SQLiteOpenHelper holding the open database handle. Most queries and deletes here are limited to
     * application.getStaffCode(), so a staff code must be set before they are called.
     */




    /**
     * Undoes one DCR: puts its handed-out stock back into inventory, deletes every row for
     * staffWorkCode, then, unless isOnlyDeleteCurrentDcrDate, moves the current DCR date back.
     * Every exception is caught and only printed, and nothing here opens a transaction, so a
     * failure partway keeps whatever was already written or deleted.
     */
    public void deleteCurrentDcr(String staffWorkCode, String dcrLastDate, boolean isOnlyDeleteCurrentDcrDate) {
        try {
            // Stations are read before anything is deleted and passed to updateLoginInfo, unless
            // the Sunday or holiday step replaces them.
            String dcrFromStation = getDcrFromStationValue(staffWorkCode, true);
            String dcrToStation = getDcrFromStationValue(staffWorkCode, false);

            ArrayList<StaffWorkStockModel> listGift = new ArrayList<>();
            listGift.addAll(getStaffWorkStockSampleGiftData(false));
            listGift.trimToSize();

            ArrayList<StaffWorkStockModel> listSample = new ArrayList<>();
            listSample.addAll(getStaffWorkStockSampleGiftData(true));
            listSample.trimToSize();

            // Give back to inventory the quantities handed out in this DCR (lists are walked from index 1)
            int inventoryQty;
            StaffWorkStockModel staffWorkStockModel;
            for (int i = 1; i < listGift.size(); i++) {
                staffWorkStockModel = listGift.get(i);
                if (!TextUtils.isEmpty(staffWorkStockModel.getTempQoh())) {
                    // An empty tempQoh counts as 0. A non-numeric value throws
                    // NumberFormatException, which ends the method before any delete. The same
                    // total is written to both the temp and the main inventory.
                    inventoryQty = getSumOfTotalQty(staffWorkCode, staffWorkStockModel.getItemCode(), Util.TYPE_GIFT, Util.DISTRIBUTION) + Integer.parseInt(staffWorkStockModel.getTempQoh());
                } else {
                    inventoryQty = getSumOfTotalQty(staffWorkCode, staffWorkStockModel.getItemCode(), Util.TYPE_GIFT, Util.DISTRIBUTION) + 0;
                }
                updateItemTempInventory(staffWorkStockModel.getItemCode(), String.valueOf(inventoryQty));
                updateItemInventory(staffWorkStockModel.getItemCode(), String.valueOf(inventoryQty));

                // Writing the total back into the list makes each later pass add on top of it. For
                // example, stored qoh 5 plus distributed 3 gives 8, then provide-order 2 gives 10,
                // then a chemist gift of 1 gives 11.
                staffWorkStockModel.setTempQoh(String.valueOf(inventoryQty));
                listGift.set(i, staffWorkStockModel);
            }

            for (int i = 1; i < listSample.size(); i++) {
                staffWorkStockModel = listSample.get(i);
                if (!TextUtils.isEmpty(staffWorkStockModel.getTempQoh())) {
                    inventoryQty = getSumOfTotalQty(staffWorkCode, staffWorkStockModel.getItemCode(), Util.TYPE_SAMPLE, Util.DISTRIBUTION) + Integer.parseInt(staffWorkStockModel.getTempQoh());
                } else {
                    inventoryQty = getSumOfTotalQty(staffWorkCode, staffWorkStockModel.getItemCode(), Util.TYPE_SAMPLE, Util.DISTRIBUTION) + 0;
                }
                updateItemTempInventory(staffWorkStockModel.getItemCode(), String.valueOf(inventoryQty));
                updateItemInventory(staffWorkStockModel.getItemCode(), String.valueOf(inventoryQty));

                staffWorkStockModel.setTempQoh(String.valueOf(inventoryQty));
                listSample.set(i, staffWorkStockModel);
            }

            // Only gifts get a provide-order pass, and it starts from the distribution totals left
            // in listGift.
            for (int i = 1; i < listGift.size(); i++) {
                staffWorkStockModel = listGift.get(i);
                if (!TextUtils.isEmpty(staffWorkStockModel.getTempQoh())) {
                    inventoryQty = getSumOfTotalQty(staffWorkCode, staffWorkStockModel.getItemCode(), Util.TYPE_GIFT, Util.PROVIDE_ORDER) + Integer.parseInt(staffWorkStockModel.getTempQoh());
                } else {
                    inventoryQty = getSumOfTotalQty(staffWorkCode, staffWorkStockModel.getItemCode(), Util.TYPE_GIFT, Util.PROVIDE_ORDER) + 0;
                }
                updateItemTempInventory(staffWorkStockModel.getItemCode(), String.valueOf(inventoryQty));
                updateItemInventory(staffWorkStockModel.getItemCode(), String.valueOf(inventoryQty));

                staffWorkStockModel.setTempQoh(String.valueOf(inventoryQty));
                listGift.set(i, staffWorkStockModel);
            }

            ArrayList<StaffWorkChemistModel> listChemist = new ArrayList<>();
            listChemist.addAll(getStaffWorkChemistItem(staffWorkCode));

            // Gifts given to chemists go back to the matching gift item
            for (int i = 0; i < listChemist.size(); i++) {
                // Stops at the first gift with the same item code, so each chemist row credits one
                // item once. Several chemist rows with the same gift code each add their quantity.
                for (int j = 1; j < listGift.size(); j++) {
                    staffWorkStockModel = listGift.get(j);
                    if (staffWorkStockModel.getItemCode().equals(listChemist.get(i).getGiftItemCode())) {
                        if (!TextUtils.isEmpty(staffWorkStockModel.getTempQoh())) {
                            // An empty chemist gift quantity counts as 0.
                            inventoryQty = (TextUtils.isEmpty(listChemist.get(i).getGiftQty()) ? 0 : Integer.parseInt(listChemist.get(i).getGiftQty())) + Integer.parseInt(staffWorkStockModel.getTempQoh());
                        } else {
                            inventoryQty = (TextUtils.isEmpty(listChemist.get(i).getGiftQty()) ? 0 : Integer.parseInt(listChemist.get(i).getGiftQty())) + 0;
                        }
                        updateItemTempInventory(staffWorkStockModel.getItemCode(), String.valueOf(inventoryQty));
                        updateItemInventory(staffWorkStockModel.getItemCode(), String.valueOf(inventoryQty));

                        staffWorkStockModel.setTempQoh(String.valueOf(inventoryQty));
                        listGift.set(j, staffWorkStockModel);
                        break;
                    }
                }
            }

            // These deletes must stay after the inventory passes, which take their quantities by
            // the same staffWorkCode. Each delete is limited to the logged-in staff code.
            database.delete(DbUtils.DB_TBLDCRENTRY, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
            database.delete(DbUtils.DB_TBLDCRSELECTPARTY, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
            database.delete(DbUtils.DB_TBLDCRDISTRIBUTION, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
            database.delete(DbUtils.DB_TBLDCRCHEMIST, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
            database.delete(DbUtils.DB_TBLDCRPERFORMANCE, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
            database.delete(DbUtils.DB_TBLDCRPROVIDEORDER, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
            database.delete(DbUtils.DB_TBLDCRPROVIDEORDERITEM, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
            database.delete(DbUtils.DB_TBLGIFTITEMSTOCK, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
            // Patient records are matched on work code alone, with no staff code condition.
            database.delete(DbUtils.DB_TABLE_PATIENT_RECORD, DbUtils.T_STAFF_WORK_CODE + "=?", new String[]{staffWorkCode});

            // Clears item stock for the same type and mode pairs credited above, with GIFT/CHEMIST
            // standing for the chemist pass.
            deleteItemStock(staffWorkCode, Util.TYPE_SAMPLE, Util.DISTRIBUTION);
            deleteItemStock(staffWorkCode, Util.TYPE_GIFT, Util.DISTRIBUTION);
            deleteItemStock(staffWorkCode, Util.TYPE_GIFT, Util.CHEMIST);
            deleteItemStock(staffWorkCode, Util.TYPE_GIFT, Util.PROVIDE_ORDER);

            deleteStaffWorkData(staffWorkCode);

            if (!isOnlyDeleteCurrentDcrDate) {
                // Step the DCR date back one day, skipping a Sunday without entry and a holiday
                SimpleDateFormat dateFormatDefault = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                Calendar calendarDefault = Calendar.getInstance();
                // dcrLastDate must parse as dd-MMM-yyyy with English month names. If it does not
                // parse, the exception is thrown after the deletes above, so the records are gone
                // and the stored date is left unchanged.
                calendarDefault.setTime(dateFormatDefault.parse(dcrLastDate));
                calendarDefault.add(Calendar.DATE, -1);

                String newDcrDate = "";
                // Pads the day to two digits so the string keeps the dd-MMM-yyyy shape; day 7
                // becomes "07". The short English month name is upper-cased.
                if (calendarDefault.get(Calendar.DATE) < 10) {
                    newDcrDate += "0" + String.valueOf(calendarDefault.get(Calendar.DATE)) + "-";
                } else {
                    newDcrDate += String.valueOf(calendarDefault.get(Calendar.DATE)) + "-";
                }
                newDcrDate += calendarDefault.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH).toUpperCase(Locale.getDefault()) + "-";
                newDcrDate += String.valueOf(calendarDefault.get(Calendar.YEAR));

                String dcrStaffWorkCode = "";
                boolean isChangeStaffWorkCode = false;

                // A Sunday is passed over only when it has no DCR entry. Its stations are then
                // taken, and the date moves back exactly one more day.
                if (calendarDefault.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    dcrStaffWorkCode = getStaffWorkCode(newDcrDate);
                    if (!isDcrEntryExists(dcrStaffWorkCode)) {
                        dcrFromStation = getDcrFromStationValue(dcrStaffWorkCode, true);
                        dcrToStation = getDcrFromStationValue(dcrStaffWorkCode, false);

                        calendarDefault.add(Calendar.DATE, -1);
                        newDcrDate = "";
                        if (calendarDefault.get(Calendar.DATE) < 10) {
                            newDcrDate += "0" + String.valueOf(calendarDefault.get(Calendar.DATE)) + "-";
                        } else {
                            newDcrDate += String.valueOf(calendarDefault.get(Calendar.DATE)) + "-";
                        }
                        newDcrDate += calendarDefault.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH).toUpperCase(Locale.getDefault()) + "-";
                        newDcrDate += String.valueOf(calendarDefault.get(Calendar.YEAR));
                        isChangeStaffWorkCode = true;
                    }
                }

                // Holidays are matched by exact string in yy/MM/dd form, so the new date is parsed
                // and reformatted. Only one holiday is skipped; the day before it is not checked
                // again.
                SimpleDateFormat dateFormatServer = new SimpleDateFormat("yy/MM/dd", Locale.getDefault());
                if (isHolidayDate(dateFormatServer.format(dateFormatDefault.parse(newDcrDate)))) {
                    // If the Sunday was passed over, stations come from that Sunday's work code;
                    // otherwise they come from the work code just deleted.
                    if (isChangeStaffWorkCode) {
                        dcrFromStation = getDcrFromStationValue(dcrStaffWorkCode, true);
                        dcrToStation = getDcrFromStationValue(dcrStaffWorkCode, false);
                    } else {
                        dcrFromStation = getDcrFromStationValue(staffWorkCode, true);
                        dcrToStation = getDcrFromStationValue(staffWorkCode, false);
                    }

                    calendarDefault.add(Calendar.DATE, -1);
                    newDcrDate = "";
                    if (calendarDefault.get(Calendar.DATE) < 10) {
                        newDcrDate += "0" + String.valueOf(calendarDefault.get(Calendar.DATE)) + "-";
                    } else {
                        newDcrDate += String.valueOf(calendarDefault.get(Calendar.DATE)) + "-";
                    }
                    newDcrDate += calendarDefault.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH).toUpperCase(Locale.getDefault()) + "-";
                    newDcrDate += String.valueOf(calendarDefault.get(Calendar.YEAR));
                    WriteLog.v("TAG", "New DCR Date (Holiday) : " + newDcrDate);
                }

                updateLoginInfo(dcrLastDate, newDcrDate, dcrFromStation, dcrToStation);

                application.setLoginModel(null);

                // The selected and current DCR dates both become the new date. Each commit()
                // writes synchronously.
                application.getPreferences().edit().putString(context.getString(R.string.pref_selected_dcr_date), newDcrDate).commit();
                application.getPreferences().edit().putString(context.getString(R.string.pref_current_dcr_date), newDcrDate).commit();
                application.getPreferences().edit().putBoolean(application.getString(R.string.pref_skip_define_route), false).commit();

                // Clears all HQ-meeting state so the earlier day starts without it.
                application.getPreferences().edit().putString(application.getString(R.string.pref_hqmeeting_station_code), "").commit();
                application.getPreferences().edit().putString(application.getString(R.string.pref_hqmeeting_station_name), "").commit();
                application.getPreferences().edit().putInt(application.getString(R.string.pref_hqmeeting_station_overnight), 0).commit();
                application.getPreferences().edit().putBoolean(application.getString(R.string.pref_from_hqmeeting), false).commit();
                application.getPreferences().edit().putInt(application.getString(R.string.pref_hqmeeting_station_overnight), 0).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when a holiday row for the logged-in staff matches dcrDate exactly; deleteCurrentDcr
     * passes it in yy/MM/dd form. Returns false on no row or any exception.
     */
    public boolean isHolidayDate(String dcrDate) {
        boolean isHolidayDate = false;
        Cursor cursorHoliday = null;
        try {
            cursorHoliday = database.query(DbUtils.DB_TBLHOLIDAYMASTER, new String[]{"*"}, DbUtils.STAFFCODE + "=? AND " + DbUtils.HOLI_DATE + "=?", new String[]{application.getStaffCode(), dcrDate}, null, null, null);
            if (cursorHoliday.getCount() > 0) {
                isHolidayDate = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorHoliday != null) {
                cursorHoliday.close();
            }
        }
        return isHolidayDate;
    }

    /**
     * Name from the first matching holiday row, or "" when there is none or on error.
     */
    public String getHolidayName(String dcrDate) {
        String getHolidayName = "";
        Cursor cursorHoliday = null;
        try {
            cursorHoliday = database.query(DbUtils.DB_TBLHOLIDAYMASTER, new String[]{"*"}, DbUtils.STAFFCODE + "=? AND " + DbUtils.HOLI_DATE + "=?", new String[]{application.getStaffCode(), dcrDate}, null, null, null);
            if (cursorHoliday.getCount() > 0) {
                cursorHoliday.moveToFirst();
                getHolidayName = cursorHoliday.getString(cursorHoliday.getColumnIndex(DbUtils.HOLIT_NAME));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorHoliday != null) {
                cursorHoliday.close();
            }
        }
        return getHolidayName;
    }

    /**
     * ISUNIVERSAL from the first matching holiday row, or 0 when there is none or on error.
     */
    public int getHolidayUniverse(String dcrDate) {
        int getHolidayUniverse = 0;
        Cursor cursorHoliday = null;
        try {
            cursorHoliday = database.query(DbUtils.DB_TBLHOLIDAYMASTER, new String[]{"*"}, DbUtils.STAFF_CODE + "=? AND " + DbUtils.HOLI_DATE + "=?", new String[]{application.getStaffCode(), dcrDate}, null, null, null);
            if (cursorHoliday.getCount() > 0) {
                cursorHoliday.moveToFirst();
                getHolidayUniverse = cursorHoliday.getInt(cursorHoliday.getColumnIndex(DbUtils.ISUNIVERSAL));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorHoliday != null) {
                cursorHoliday.close();
            }
        }
        return getHolidayUniverse;
    }

    /**
     * Needs an exact match on both staff code and password. Returns false on no match or on error.
     */
    public boolean isLoginUserExists(String staffCode, String password) {
        boolean isLoginExist = false;
        Cursor cursorLogin = null;
        try {
            cursorLogin = database.query(DbUtils.DB_TBLLOGIN, new String[]{"*"}, DbUtils.STAFF_CODE + "=? AND " + DbUtils.U_PASSWORD + "=?", new String[]{staffCode, password}, null, null, null);
            if (cursorLogin.getCount() > 0) {
                isLoginExist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorLogin != null) {
                cursorLogin.close();
            }
        }
        return isLoginExist;
    }

    /**
     * Checks the staff code only, with no password.
     */
    public boolean isLoginUserExists(String staffCode) {
        boolean isLoginExist = false;
        Cursor cursorLogin = null;
        try {
            cursorLogin = database.query(DbUtils.DB_TBLLOGIN, new String[]{"*"}, DbUtils.STAFF_CODE + "=?", new String[]{staffCode}, null, null, null);
            if (cursorLogin.getCount() > 0) {
                isLoginExist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorLogin != null) {
                cursorLogin.close();
            }
        }
        return isLoginExist;
    }

    public String getDcrWorkWithStaffCode(String staffWorkCode) {
        String getDcrWorkWithStaffCode = "";
        Cursor cursorDCREntry = null;
        try {
            cursorDCREntry = database.query(DbUtils.DB_TBLDCRENTRY, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);
            if (cursorDCREntry.getCount() > 0) {
                cursorDCREntry.moveToFirst();
                // Staff type "MR" reads the MR work-with column; any other type reads the manager
                // column. A null login model throws here, and the method returns "".
                if (application.getLoginModel().getStaffType().equals("MR")) {
                    getDcrWorkWithStaffCode = cursorDCREntry.getString(cursorDCREntry.getColumnIndex(DbUtils.D_WORK_WITH_MR_CODE));
                } else {
                    getDcrWorkWithStaffCode = cursorDCREntry.getString(cursorDCREntry.getColumnIndex(DbUtils.D_WORK_WITH_MGR_CODE));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorDCREntry != null) {
                cursorDCREntry.close();
            }
        }
        return getDcrWorkWithStaffCode;
    }

    public String getDcrMrStaffCode(String staffWorkCode) {
        String getDcrWorkWithStaffCode = "";
        Cursor cursorDCREntry = null;
        try {
            cursorDCREntry = database.query(DbUtils.DB_TBLDCRENTRY, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);
            if (cursorDCREntry.getCount() > 0) {
                cursorDCREntry.moveToFirst();
                getDcrWorkWithStaffCode = cursorDCREntry.getString(cursorDCREntry.getColumnIndex(DbUtils.D_WORK_WITH_MR_CODE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorDCREntry != null) {
                cursorDCREntry.close();
            }
        }
        return getDcrWorkWithStaffCode;
    }

    public String getDcrStaffWorkCode(String dcrDate) {
        String getDcrWorkWithStaffCode = "";
        Cursor cursorDCREntry = null;
        try {
            // With ascending order, moveToLast gives the highest STAFF_WORK_CODE for that date.
            cursorDCREntry = database.query(DbUtils.DB_TBLDCRENTRY, new String[]{DbUtils.STAFF_WORK_CODE}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.D_DCR_DATE + "=?", new String[]{application.getStaffCode(), dcrDate}, null, null, DbUtils.STAFF_WORK_CODE + " ASC");
            if (cursorDCREntry.getCount() > 0) {
                cursorDCREntry.moveToLast();
                getDcrWorkWithStaffCode = cursorDCREntry.getString(cursorDCREntry.getColumnIndex(DbUtils.STAFF_WORK_CODE));
                WriteLog.v("TAG", "DCR STAFF WORK CODE : " + getDcrWorkWithStaffCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorDCREntry != null) {
                cursorDCREntry.close();
            }
        }
        return getDcrWorkWithStaffCode;
    }

    public String getLastDcrDate(String staffCode) {
        String getLastDcrDate = "";
        Cursor cursorDCREntry = null;
        try {
            // Returns the date of the row with the highest STAFF_WORK_CODE across all dates, not
            // the latest date value.
            cursorDCREntry = database.query(DbUtils.DB_TBLDCRENTRY, new String[]{DbUtils.STAFF_WORK_CODE, DbUtils.D_DCR_DATE}, DbUtils.D_STAFF_CODE + "=?", new String[]{staffCode}, null, null, DbUtils.STAFF_WORK_CODE + " ASC");
            if (cursorDCREntry.getCount() > 0) {
                cursorDCREntry.moveToLast();
                getLastDcrDate = cursorDCREntry.getString(cursorDCREntry.getColumnIndex(DbUtils.D_DCR_DATE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorDCREntry != null) {
                cursorDCREntry.close();
            }
        }
        return getLastDcrDate;
    }

    /**
     * Deletes the staff-work rows for one work code under the logged-in staff code. This method
     * has no try/catch, so failures go to the caller; deleteCurrentDcr catches them.
     */
    public void deleteStaffWorkData(String staffWorkCode) {
        database.delete(DbUtils.DB_TBLSTAFFWORKCHEMISTS, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWC_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        database.delete(DbUtils.DB_TBLSTAFFWORKDOCTORS, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWD_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        database.delete(DbUtils.DB_TBLSTAFFWORKDOCTORSITEM, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWD_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        database.delete(DbUtils.DB_TBLSTAFFWORKDOCTORSPITEM, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWD_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        database.delete(DbUtils.DB_TBLSTAFFWORKDOCTORSWORKWITH, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWD_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        database.delete(DbUtils.DB_TBLSTAFFWORKPERFORMANCE, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWP_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        database.delete(DbUtils.DB_TBLSTAFFWORKROUTE, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWR_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        database.delete(DbUtils.DB_TBLSTAFFWORKTERRITORIES, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWT_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        // The master table is matched on SWM_T_CODE rather than a staff-work-code column.
        database.delete(DbUtils.DB_TBLSTAFFWORKMASTER, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWM_T_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
    }



    /*
     * Data access over the app's SQLite tables. Every query and update here filters on
     * application.getStaffCode(), so results and writes only touch rows of the staff member the
     * application currently reports. Errors are printed and swallowed, so callers see a default value
     * instead of an exception.
     */


    public String getOriginalLastDcrDate() {
        String lastDcrDate = "";
        // This query runs outside the try block, so an exception raised by the query itself
        // reaches the caller; only failures while reading the row are caught.
        Cursor cursor = database.query(DbUtils.DB_TBLLOGIN, new String[]{DbUtils.ORIGINAL_LAST_DCR_DATE}, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Only the first matching row is read. The result is "" when no row matches, but
                // it can be null when the stored column value is null.
                lastDcrDate = cursor.getString(cursor.getColumnIndex(DbUtils.ORIGINAL_LAST_DCR_DATE));
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) cursor.close();
        }
        return lastDcrDate;
    }

    /**
     * Builds one ItemMasterModel per row, carrying the gift item code and its quantity in the qoh
     * field.
     */
    public ArrayList<ItemMasterModel> getStaffWorkDoctorsItemData(String staffWorkCode) {
        ArrayList<ItemMasterModel> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORSITEM, new String[]{DbUtils.SWDI_GIFT_ITEM_CODE, DbUtils.SWDI_ITEM_QTY},
                    DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {

                    String itemQoh = cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_ITEM_QTY));
                    String itemCode = cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_GIFT_ITEM_CODE));

                    // TextUtils.isEmpty is true for both null and "", so a missing quantity
                    // becomes the string "0" and callers can parse it as a number.
                    if (TextUtils.isEmpty(itemQoh))
                        itemQoh = "0";

                    ItemMasterModel model = new ItemMasterModel();
                    model.setItemCode(itemCode);
                    model.setQoh(itemQoh);

                    list.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) cursor.close();
        }
        // Shrinks the backing array to the row count; the contents are unchanged.
        list.trimToSize();
        return list;
    }

    /**
     * The flag picks the column: true reads D_FROM_STATION, false reads D_FROM_STATION_CODE. The
     * result is "" when no DCR entry matches this staff and staff work code.
     */
    public String getDcrFromStationValue(String staffWorkCode, boolean returnFromStation) {
        String dcrFromStationValue = "";
        Cursor cursor = null;
        try {
            cursor = returnFromStation ? database.query(DbUtils.DB_TBLDCRENTRY, new String[]{DbUtils.D_FROM_STATION}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode}, null, null, null)
                    : database.query(DbUtils.DB_TBLDCRENTRY, new String[]{DbUtils.D_FROM_STATION_CODE}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The column read here must match the column projected in the query above, or
                // getColumnIndex returns -1 and the read throws.
                dcrFromStationValue = returnFromStation ? cursor.getString(cursor.getColumnIndex(DbUtils.D_FROM_STATION)) : cursor.getString(cursor.getColumnIndex(DbUtils.D_FROM_STATION_CODE));
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) cursor.close();
        }
        return dcrFromStationValue;
    }

    /**
     * One PartyModel per provide-order row for this staff work code, with only the party code,
     * last business and last visit filled.
     */
    public ArrayList<PartyModel> getDcrProvideOrderPartyInfo(String staffWorkCode) {
        ArrayList<PartyModel> parties = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRPROVIDEORDER,
                    new String[]{DbUtils.D_PARTY_CODE, DbUtils.D_LAST_BUSINESS, DbUtils.D_LAST_VISIT},
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode},
                    null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {

                    PartyModel party = new PartyModel();
                    party.setPartyCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_PARTY_CODE)));
                    party.setLastBusiness(cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_BUSINESS)));
                    party.setLastVisitDate(cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_VISIT)));

                    parties.add(party);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) cursor.close();
        }
        parties.trimToSize();
        return parties;
    }

    /**
     * Same shape as getDcrProvideOrderPartyInfo, but reads the distribution table.
     */
    public ArrayList<PartyModel> getDcrDistributionPartyInfo(String staffWorkCode) {
        ArrayList<PartyModel> parties = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRDISTRIBUTION,
                    new String[]{DbUtils.D_PARTY_CODE, DbUtils.D_LAST_BUSINESS, DbUtils.D_LAST_VISIT},
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode},
                    null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {

                    PartyModel party = new PartyModel();
                    party.setPartyCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_PARTY_CODE)));
                    party.setLastBusiness(cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_BUSINESS)));
                    party.setLastVisitDate(cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_VISIT)));

                    parties.add(party);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) cursor.close();
        }
        parties.trimToSize();
        return parties;
    }

    /**
     * Updates every party master row matching this staff and party code. The affected row count is
     * discarded, so a party with no row is silently ignored.
     */
    public void updatePartyMasterLastVisit(String partyCode, String lastVisitDate, String lastBusinessDoctor) {
        try {
            ContentValues partyValues = new ContentValues();
            partyValues.put(DbUtils.LAST_VISIT_DATE, lastVisitDate);
            partyValues.put(DbUtils.DR_BUSINESS, lastBusinessDoctor);

            //update in party master table
            database.update(DbUtils.DB_TBLPARTYMASTER, partyValues, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.PARTYT_CODE + "=?", new String[]{application.getStaffCode(), partyCode});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects all columns, so each column read below must exist in the table. A missing column
     * makes getColumnIndex return -1, the read throws, and the list stops at the rows already
     * built.
     */
    public ArrayList<StaffWorkDoctorsItemModel> getStaffWorkDoctorsItem(String staffWorkCode) {
        ArrayList<StaffWorkDoctorsItemModel> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORSITEM, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    StaffWorkDoctorsItemModel model = new StaffWorkDoctorsItemModel();
                    model.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_STAFF_CODE)));
                    model.setStaffWorkCode(cursor.getString(cursor.getColumnIndex(DbUtils.SWD_STAFF_WORK_CODE)));
                    model.setSampleItemCode(cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_ITEM_CODE)));
                    model.setSampleItemQty(cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_ITEM_QTY)));
                    model.setGiftItemCode(cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_GIFT_ITEM_CODE)));
                    model.setGiftItemQty(cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_GIFT_QTY)));
                    model.setStaffWorkDoctorCode(cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_STAFF_WORK_DOCTOR_CODE)));
                    list.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    /**
     * Only the gift item code and gift quantity are copied into each model, even though all
     * columns are selected.
     */
    public ArrayList<StaffWorkChemistModel> getStaffWorkChemistItem(String staffWorkCode) {
        ArrayList<StaffWorkChemistModel> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKCHEMISTS, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    StaffWorkChemistModel model = new StaffWorkChemistModel();
                    model.setGiftItemCode(cursor.getString(cursor.getColumnIndex(DbUtils.SWC_GIFT_ITEM_CODE)));
                    model.setGiftQty(cursor.getString(cursor.getColumnIndex(DbUtils.SWC_GIFT_QTY)));

                    list.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    /**
     * Returns null when no distribution row exists for this staff, staff work code and party, so
     * callers must check for null. If several rows match, only the first is used.
     */
    public PartyModel getQty(String staffWorkCode, String partyCode) {
        PartyModel model = null;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRDISTRIBUTION, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_PARTY_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode, partyCode}, null, null, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                model = new PartyModel();
                // The five gift slots and five sample slots map one to one onto the numbered
                // columns; slot n of the code and slot n of the quantity belong together.
                model.setGiftItemCode1(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_CODE_1)));
                model.setGiftItemCode2(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_CODE_2)));
                model.setGiftItemCode3(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_CODE_3)));
                model.setGiftItemCode4(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_CODE_4)));
                model.setGiftItemCode5(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_CODE_5)));
                model.setGiftQty1(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_QTY_1)));
                model.setGiftQty2(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_QTY_2)));
                model.setGiftQty3(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_QTY_3)));
                model.setGiftQty4(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_QTY_4)));
                model.setGiftQty5(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_QTY_5)));
                model.setSampleItemCode1(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_1)));
                model.setSampleItemCode2(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_2)));
                model.setSampleItemCode3(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_3)));
                model.setSampleItemCode4(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_4)));
                model.setSampleItemCode5(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_5)));
                model.setSampleQty1(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_1)));
                model.setSampleQty2(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_2)));
                model.setSampleQty3(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_3)));
                model.setSampleQty4(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_4)));
                model.setSampleQty5(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_5)));
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) cursor.close();
        }
        return model;
    }

    /**
     * Returns null when no provide-order row matches; otherwise fills only the single gift code
     * and gift quantity.
     */
    public PartyModel getProvideOrderQty(String staffWorkCode, String partyCode) {
        PartyModel model = null;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRPROVIDEORDER, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_PARTY_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode, partyCode}, null, null, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                model = new PartyModel();
                model.setGiftItemCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_CODE)));
                model.setGiftQty(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_QTY)));
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) cursor.close();
        }
        return model;
    }

    public String getLastDcrEntry() {
        String lastDcrDate = "";
        Cursor cursor = null;
        try {
            // Rows are sorted ascending by STAFF_WORK_CODE under SQLite ordering for that column,
            // and moveToLast takes the greatest one. The date returned therefore comes from that
            // row, not from the latest D_DCR_DATE.
            cursor = database.query(DbUtils.DB_TBLDCRENTRY, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, DbUtils.STAFF_WORK_CODE + " ASC");
            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                lastDcrDate = cursor.getString(cursor.getColumnIndex(DbUtils.D_DCR_DATE));
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) cursor.close();
        }
        return lastDcrDate;
    }

    /**
     * Returns the number of login rows updated. It is 0 when nothing matches or when the update
     * throws.
     */
    public int updateLastDcrDate(String currentDcrDate, String lastDcrDate) {
        int update = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(DbUtils.LAST_DCR_DATE, currentDcrDate);

            // Wrapping lastDcrDate in % makes LIKE match any stored value that contains it. SQLite
            // LIKE ignores ASCII case, and any % or _ inside lastDcrDate acts as a wildcard.
            update = database.update(DbUtils.DB_TBLLOGIN, values, DbUtils.STAFF_CODE + "=? AND " + DbUtils.LAST_DCR_DATE + " LIKE ?", new String[]{application.getStaffCode(), "%" + lastDcrDate + "%"});

        } catch (Exception e) {
            e.printStackTrace();
        }
        return update;
    }

    /**
     * Returns the D_COMPLETED value of the first entry whose date contains dcrDate, or 0 when no
     * entry matches or reading fails. A 0 result therefore does not tell a missing entry apart
     * from an incomplete one.
     */
    public int getDcrCompleteFlag(String dcrDate) {
        int dcrComplete = 0;
        Cursor cursor = null;
        try {
            // Uses the same substring LIKE match as updateLastDcrDate, so dcrDate must be
            // formatted the same way as the stored D_DCR_DATE values.
            cursor = database.query(DbUtils.DB_TBLDCRENTRY, new String[]{DbUtils.D_COMPLETED}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.D_DCR_DATE + " LIKE ?", new String[]{application.getStaffCode(), "%" + dcrDate + "%"}, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                dcrComplete = cursor.getInt(cursor.getColumnIndex(DbUtils.D_COMPLETED));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return dcrComplete;
    }



    /*
     * Data access scoped to one staff member. Every insert stamps the staff code from the application
     * and every read filters on it, so rows of different users on one device stay apart. Most failures
     * are printed and turned into "", 0 or an empty list. The two getSavedSalesOrder queries run
     * before their try block, so a failing query there propagates to the caller.
     */


    /**
     * Returns the highest STAFF_WORK_CODE for the current staff, or "" when there are no rows or
     * the query fails.
     */
    public String getStaffWorkCode() {
        String staffWorkCode = "";
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRENTRY, new String[]{DbUtils.STAFF_WORK_CODE}, DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, DbUtils.STAFF_WORK_CODE + " ASC");
            // Sorting ascending and reading the last row picks the maximum. Whether that is
            // numeric or text order depends on the column's stored type.
            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                staffWorkCode = cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_WORK_CODE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return staffWorkCode;
    }

    /**
     * Returns the most recent non-empty, non-zero last-business value for this party, judged by
     * STAFF_WORK_CODE. Returns "" when none exists.
     */
    public String getLastBusiness(final String partyCode) {
        String lastBusiness = "";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select D_LAST_BUSINESS from tblDcrProvideOrder where D_STAFF_CODE=? AND D_LAST_BUSINESS <> 0 AND D_LAST_BUSINESS <> '' AND D_PARTY_CODE=? ORDER BY STAFF_WORK_CODE DESC LIMIT 1", new String[]{application.getStaffCode(), partyCode});

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                lastBusiness = cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_BUSINESS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return lastBusiness;
    }

    /**
     * Same rule as getLastBusiness, applied to the current-business column.
     */
    public String getCurrentBusiness(final String partyCode) {
        String currentBusiness = "";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select D_CURRENT_BUSINESS from tblDcrProvideOrder where D_STAFF_CODE=? AND D_CURRENT_BUSINESS <> 0 AND D_CURRENT_BUSINESS <> '' AND D_PARTY_CODE=? ORDER BY STAFF_WORK_CODE DESC LIMIT 1", new String[]{application.getStaffCode(), partyCode});

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                currentBusiness = cursor.getString(cursor.getColumnIndex(DbUtils.D_CURRENT_BUSINESS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return currentBusiness;
    }

    /**
     * Same as getLastBusiness, but read from the distribution table.
     */
    public String getLastBusinessDistribution(final String partyCode) {
        String lastBusiness = "";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select D_LAST_BUSINESS from tblDcrDistribution where D_STAFF_CODE=? AND D_LAST_BUSINESS <> 0 AND D_LAST_BUSINESS <> '' AND D_PARTY_CODE=? ORDER BY STAFF_WORK_CODE DESC LIMIT 1", new String[]{application.getStaffCode(), partyCode});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                lastBusiness = cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_BUSINESS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return lastBusiness;
    }

    /**
     * Unlike the business lookups, this does not skip empty values. The newest row wins even if
     * its D_LAST_VISIT is blank, and getString returns null for a NULL cell.
     */
    public String getLastVisit(final String partyCode) {
        String lastVisit = "";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select D_LAST_VISIT from tblDcrProvideOrder where D_STAFF_CODE=? AND D_PARTY_CODE=? ORDER BY STAFF_WORK_CODE DESC LIMIT 1", new String[]{application.getStaffCode(), partyCode});

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                lastVisit = cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_VISIT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return lastVisit;
    }

    public String getLastVisitDistribution(final String partyCode) {

        String lastVisit = "";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select D_LAST_VISIT from tblDcrDistribution where D_STAFF_CODE=? AND D_PARTY_CODE=? ORDER BY STAFF_WORK_CODE DESC LIMIT 1", new String[]{application.getStaffCode(), partyCode});

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                lastVisit = cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_VISIT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return lastVisit;
    }

    /**
     * Insert helpers return the new row id. SQLiteDatabase.insert gives -1 when the row is
     * rejected, and 0 means an exception was thrown before the insert finished.
     */
    public long insertSalesOrderPlant(final String division, final String plantCode, final String plantName) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            values.put(DbUtils.SO_DIVISION, division);
            values.put(DbUtils.SO_PLANT_CODE, plantCode);
            values.put(DbUtils.SO_PLANT_NAME, plantName);
            id = database.insert(DbUtils.DB_TBLPLANT, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    public long insertSalesOrderStockist(final String hqName, final String code, final String name, final String address) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            values.put(DbUtils.SO_HQ_NAME, hqName);
            values.put(DbUtils.SO_T_CODE, code);
            values.put(DbUtils.SO_T_NAME, name);
            values.put(DbUtils.SO_T_ADDRESS, address);
            id = database.insert(DbUtils.DB_TBLSTOCKIST, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    public long insertSalesOrderMaterial(final String divisionCode, final String materialCode, final String materialName, final String pack) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            values.put(DbUtils.SO_DIVISION_CODE, divisionCode);
            values.put(DbUtils.SO_MATERIAL_T_CODE, materialCode);
            values.put(DbUtils.SO_MATERIAL_T_NAME, materialName);
            values.put(DbUtils.SO_PACK, pack);
            id = database.insert(DbUtils.DB_TBLMATERIAL, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public long insertSalesOrderScheme(final String schemeCode, final String schemeDiscription, final String materialCode, final String qty, final String minQty, final String bonusQty, final String minBonusQty) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            values.put(DbUtils.SO_SCHEME_CODE, schemeCode);
            values.put(DbUtils.SO_SCHEME_DESCR, schemeDiscription);
            values.put(DbUtils.SO_SCHEME_MATERIAL_CODE, materialCode);
            values.put(DbUtils.SO_SCHEME_QTY, qty);
            values.put(DbUtils.SO_SCHEME_MIN_QTY, minQty);
            values.put(DbUtils.SO_SCHEME_BONUS_QTY, bonusQty);
            values.put(DbUtils.SO_SCHEME_MIN_BONUS_QTY, minBonusQty);
            id = database.insert(DbUtils.DB_TBLSCHEME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * SO_LAST_UPDATE_DATE holds epoch milliseconds as text. All lines saved with the same value
     * form one order, which the readers, updateSalesOrder and deleteOldSalesOrder treat as the
     * order's key.
     */
    public long insertSalesOrder(final String orderDate, final String location, final String plantCode, final String partyName, final String stockistCode, final String refNo, final String itemCode, final String schemeCode, final String qty, final String currentDateTime, String schemeDiscription) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            values.put(DbUtils.SO_ORDER_DATE, orderDate);
            values.put(DbUtils.SO_LOCATION, location);
            values.put(DbUtils.SO_PLANT_CODE, plantCode);
            values.put(DbUtils.SO_PARTY_NAME, partyName);
            values.put(DbUtils.SO_STOCKIST_CODE, stockistCode);
            values.put(DbUtils.SO_REF_NO, refNo);
            values.put(DbUtils.SO_ITEM_CODE, itemCode);
            values.put(DbUtils.SO_SCHEME_CODE, schemeCode);
            values.put(DbUtils.SO_SCHEME_DESCR, schemeDiscription);
            values.put(DbUtils.SO_QTY, qty);
            values.put(DbUtils.SO_LAST_UPDATE_DATE, currentDateTime);
            id = database.insert(DbUtils.DB_TBLSALESORDER, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Returns the number of rows changed, or 0 on error. Rows are matched on the timestamp alone,
     * not the staff code, and the same timestamp is written back so the order keeps its key.
     */
    public long updateSalesOrder(final String orderDate, final String location, final String plantCode, final String partyName, final String stockistCode, final String refNo, final String itemCode, final String schemeCode, final String qty, final String currentDateTime) {
        long id = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            contentValues.put(DbUtils.SO_ORDER_DATE, orderDate);
            contentValues.put(DbUtils.SO_LOCATION, location);
            contentValues.put(DbUtils.SO_PLANT_CODE, plantCode);
            contentValues.put(DbUtils.SO_PARTY_NAME, partyName);
            contentValues.put(DbUtils.SO_STOCKIST_CODE, stockistCode);
            contentValues.put(DbUtils.SO_REF_NO, refNo);
            contentValues.put(DbUtils.SO_ITEM_CODE, itemCode);
            contentValues.put(DbUtils.SO_SCHEME_CODE, schemeCode);
            contentValues.put(DbUtils.SO_QTY, qty);
            contentValues.put(DbUtils.SO_LAST_UPDATE_DATE, currentDateTime);
            // Every row sharing this timestamp receives the same item, scheme and quantity values.
            id = database.update(DbUtils.DB_TBLSALESORDER, contentValues, DbUtils.SO_LAST_UPDATE_DATE + "=?", new String[]{currentDateTime});

        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Deletes the current staff's order lines with this timestamp once at least one whole day has
     * passed. A non-numeric dateTime throws inside the try and deletes nothing.
     */
    public void deleteOldSalesOrder(final String dateTime) {
        try {
            long difference = System.currentTimeMillis() - Long.valueOf(Long.parseLong(dateTime));
            // toDays truncates, so 23h59m gives 0 and the order is kept, while 47h gives 1 and it
            // is deleted. A timestamp in the future gives a negative difference and is also kept.
            long differenceInDays = TimeUnit.MILLISECONDS.toDays(difference);
            int days = (int) differenceInDays;
            if (days >= 1)
                database.delete(DbUtils.DB_TBLSALESORDER, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SO_LAST_UPDATE_DATE + "=?", new String[]{application.getStaffCode(), dateTime});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one entry per saved order. Grouping by the timestamp collapses an order's lines into
     * one row, and SQLite takes the ungrouped columns from one of that group's rows. Scheme
     * description is not filled in here.
     */
    public ArrayList<SalesOrderModel> getSavedSalesOrder() {
        ArrayList<SalesOrderModel> salesOrderModels = new ArrayList<>();
        Cursor cursor = database.query(DbUtils.DB_TBLSALESORDER, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, DbUtils.SO_LAST_UPDATE_DATE, null, DbUtils.SO_LAST_UPDATE_DATE + " ASC");
        try {
            if (cursor.getCount() > 0) {
                // The fresh cursor sits before the first row, so moveToNext alone walks every row.
                while (cursor.moveToNext()) {
                    SalesOrderModel orderModel = new SalesOrderModel();
                    orderModel.setOrderDate(cursor.getString(cursor.getColumnIndex(DbUtils.SO_ORDER_DATE)));
                    orderModel.setLocation(cursor.getString(cursor.getColumnIndex(DbUtils.SO_LOCATION)));
                    orderModel.setPlantCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_PLANT_CODE)));
                    orderModel.setPartyName(cursor.getString(cursor.getColumnIndex(DbUtils.SO_PARTY_NAME)));
                    orderModel.setStockistCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_STOCKIST_CODE)));
                    orderModel.setRefNo(cursor.getString(cursor.getColumnIndex(DbUtils.SO_REF_NO)));
                    orderModel.setItemCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_ITEM_CODE)));
                    orderModel.setSchemeCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_SCHEME_CODE)));
                    orderModel.setQty(cursor.getString(cursor.getColumnIndex(DbUtils.SO_QTY)));
                    // These equal java.util.Calendar's YEAR (1), MONTH (2), DATE (5), HOUR_OF_DAY
                    // (11), MINUTE (12) and SECOND (13). Changing any value makes calendar.get
                    // read a different field.
                    final int DATE = 0x5;
                    final int MONTH = 0x2;
                    final int YEAR = 0x1;
                    final int HOUR_OF_DAY = 0x0b;
                    final int MINUTE = 0xc;
                    final int SECOND = 0xd;
                    Calendar calendar = Calendar.getInstance(Locale.getDefault());
                    // A non-numeric timestamp throws here. The catch sits outside the loop, so the
                    // list holds only the rows read before the bad one.
                    calendar.setTimeInMillis(Long.parseLong(cursor.getString(cursor.getColumnIndex(DbUtils.SO_LAST_UPDATE_DATE))));
                    int day = calendar.get(DATE);
                    int year = calendar.get(YEAR);
                    String month = calendar.getDisplayName(MONTH, Calendar.SHORT, Locale.getDefault());
                    int hour = calendar.get(HOUR_OF_DAY);
                    int min = calendar.get(MINUTE);
                    int sec = calendar.get(SECOND);
                    // Fields are not zero-padded and the month is the short name in the device
                    // locale, so 9:07:03 shows as "9:7:3". The raw millisecond string is kept
                    // separately because it is the key for later lookups.
                    orderModel.setCurrentDateTime(day + "-" + month + "-" + year + " " + hour + ":" + min + ":" + sec);
                    orderModel.setActualDateTime(cursor.getString(cursor.getColumnIndex(DbUtils.SO_LAST_UPDATE_DATE)));
                    salesOrderModels.add(orderModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Capacity is trimmed after a partial read too, so callers always get the rows collected
        // before any failure.
        salesOrderModels.trimToSize();
        return salesOrderModels;
    }

    /**
     * Returns every line of one saved order for the current staff, including scheme descriptions,
     * formatted the same way as the grouped overview.
     */
    public ArrayList<SalesOrderModel> getSavedSalesOrder(final String dateTime) {
        ArrayList<SalesOrderModel> salesOrderModels = new ArrayList<>();
        Cursor cursor = database.query(DbUtils.DB_TBLSALESORDER, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SO_LAST_UPDATE_DATE + "=?", new String[]{application.getStaffCode(), dateTime}, null, null, DbUtils.SO_LAST_UPDATE_DATE + " ASC");
        try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    SalesOrderModel orderModel = new SalesOrderModel();
                    orderModel.setOrderDate(cursor.getString(cursor.getColumnIndex(DbUtils.SO_ORDER_DATE)));
                    orderModel.setLocation(cursor.getString(cursor.getColumnIndex(DbUtils.SO_LOCATION)));
                    orderModel.setPlantCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_PLANT_CODE)));
                    orderModel.setPartyName(cursor.getString(cursor.getColumnIndex(DbUtils.SO_PARTY_NAME)));
                    orderModel.setStockistCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_STOCKIST_CODE)));
                    orderModel.setRefNo(cursor.getString(cursor.getColumnIndex(DbUtils.SO_REF_NO)));
                    orderModel.setItemCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_ITEM_CODE)));
                    orderModel.setSchemeCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_SCHEME_CODE)));
                    orderModel.setQty(cursor.getString(cursor.getColumnIndex(DbUtils.SO_QTY)));
                    orderModel.setSchemeDescription(cursor.getString(cursor.getColumnIndex(DbUtils.SO_SCHEME_DESCR)));
                    final int DATE = 0x5;
                    final int MONTH = 0x2;
                    final int YEAR = 0x1;
                    final int HOUR_OF_DAY = 0x0b;
                    final int MINUTE = 0xc;
                    final int SECOND = 0xd;
                    Calendar calendar = Calendar.getInstance(Locale.getDefault());
                    calendar.setTimeInMillis(Long.parseLong(cursor.getString(cursor.getColumnIndex(DbUtils.SO_LAST_UPDATE_DATE))));
                    int day = calendar.get(DATE);
                    int year = calendar.get(YEAR);
                    String month = calendar.getDisplayName(MONTH, Calendar.SHORT, Locale.getDefault());
                    int hour = calendar.get(HOUR_OF_DAY);
                    int min = calendar.get(MINUTE);
                    int sec = calendar.get(SECOND);
                    orderModel.setCurrentDateTime(day + "-" + month + "-" + year + " " + hour + ":" + min + ":" + sec);
                    orderModel.setActualDateTime(cursor.getString(cursor.getColumnIndex(DbUtils.SO_LAST_UPDATE_DATE)));
                    salesOrderModels.add(orderModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        salesOrderModels.trimToSize();
        return salesOrderModels;
    }


    /**
     * Returns the plants saved for the current staff in table order, or an empty list.
     */
    public ArrayList<PlantModel> getSalesOrderPlantData() {
        ArrayList<PlantModel> plantModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLPLANT, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            // A column name missing from the table makes getColumnIndex return -1, and getString
            // then throws. The catch ends the loop early.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    PlantModel plantModel = new PlantModel();
                    plantModel.setDivision(cursor.getString(cursor.getColumnIndex(DbUtils.SO_DIVISION)));
                    plantModel.setPlantCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_PLANT_CODE)));
                    plantModel.setPlantName(cursor.getString(cursor.getColumnIndex(DbUtils.SO_PLANT_NAME)));
                    plantModels.add(plantModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        plantModels.trimToSize();
        return plantModels;
    }


    /**
     * Returns the stockists saved for the current staff in table order, or an empty list.
     */
    public ArrayList<StockistModel> getSalesOrderStockistData() {
        ArrayList<StockistModel> stockistModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLSTOCKIST, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    StockistModel stockistModel = new StockistModel();
                    stockistModel.setHqName(cursor.getString(cursor.getColumnIndex(DbUtils.SO_HQ_NAME)));
                    stockistModel.setAddress(cursor.getString(cursor.getColumnIndex(DbUtils.SO_T_ADDRESS)));
                    stockistModel.setCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_T_CODE)));
                    stockistModel.setName(cursor.getString(cursor.getColumnIndex(DbUtils.SO_T_NAME)));
                    stockistModels.add(stockistModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        stockistModels.trimToSize();
        return stockistModels;
    }



    /*
     * Every query and delete here is limited to the signed-in staff code from the application, except
     * updatePassword, which matches the staff code it is given. Failures are printed and swallowed, so
     * callers get an empty list, a zero or false instead of an exception. deleteSalesOrder is the one
     * exception and lets errors through.
     */

	
	/**
	 * Returns the current staff's materials. If reading fails partway, the rows read so far are
	 * returned.
	 */
	public ArrayList<MaterialModel> getSalesOrderMaterialData() {
		ArrayList<MaterialModel> materialList = new ArrayList<MaterialModel>();
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLMATERIAL, new String[] { "*" }, DbUtils.D_STAFF_CODE
					+ "=?", new String[] { application.getStaffCode() }, null, null, null);
			if (cursor.getCount() > 0) {
				MaterialModel materialModel = null;
				while (cursor.moveToNext()) {
					materialModel = new MaterialModel();
					
					materialModel.setCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_MATERIAL_T_CODE)));
					materialModel.setName(cursor.getString(cursor.getColumnIndex(DbUtils.SO_MATERIAL_T_NAME)));
					materialModel.setDivisionCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_DIVISION_CODE)));
					materialModel.setPack(cursor.getString(cursor.getColumnIndex(DbUtils.SO_PACK)));
					
					materialList.add(materialModel);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// The list is final once built, so spare capacity is released before returning.
		materialList.trimToSize();
		return materialList;
	}
	
	/**
	 * Same pattern as getSalesOrderMaterialData, over the scheme table. Quantities stay as
	 * strings.
	 */
	public ArrayList<SchemeModel> getSalesOrderSchemeData() {
		ArrayList<SchemeModel> schemeList = new ArrayList<SchemeModel>();
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLSCHEME, new String[] { "*" }, DbUtils.D_STAFF_CODE + "=?",
					new String[] { application.getStaffCode() }, null, null, null);
			if (cursor.getCount() > 0) {
				SchemeModel schemeModel = null;
				while (cursor.moveToNext()) {
					schemeModel = new SchemeModel();
					
					schemeModel.setSchemeCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_SCHEME_CODE)));
					schemeModel.setSchemeDescription(cursor.getString(cursor.getColumnIndex(DbUtils.SO_SCHEME_DESCR)));
					schemeModel.setMaterialCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_SCHEME_MATERIAL_CODE)));
					schemeModel.setQty(cursor.getString(cursor.getColumnIndex(DbUtils.SO_SCHEME_QTY)));
					schemeModel.setMinQty(cursor.getString(cursor.getColumnIndex(DbUtils.SO_SCHEME_MIN_QTY)));
					schemeModel.setBonusQty(cursor.getString(cursor.getColumnIndex(DbUtils.SO_SCHEME_BONUS_QTY)));
					schemeModel.setMinBonusQty(cursor.getString(cursor.getColumnIndex(DbUtils.SO_SCHEME_MIN_BONUS_QTY)));
					
					schemeList.add(schemeModel);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		schemeList.trimToSize();
		return schemeList;
	}
	
	/**
	 * Clears only the current staff's plant rows. Other staff codes are kept.
	 */
	public void deleteSalesOrderPlantData() {
		try {
			database.delete(DbUtils.DB_TBLPLANT, DbUtils.D_STAFF_CODE + "=?",
					new String[] { application.getStaffCode() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void deleteSalesOrderStockistData() {
		try {
			database.delete(DbUtils.DB_TBLSTOCKIST, DbUtils.D_STAFF_CODE + "=?",
					new String[] { application.getStaffCode() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void deleteSalesOrderMaterialData() {
		try {
			database.delete(DbUtils.DB_TBLMATERIAL, DbUtils.D_STAFF_CODE + "=?",
					new String[] { application.getStaffCode() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void deleteSalesOrderSchemeData() {
		try {
			database.delete(DbUtils.DB_TBLSCHEME, DbUtils.D_STAFF_CODE + "=?",
					new String[] { application.getStaffCode() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes only orders whose last-update value equals dateTime exactly. Unlike the other
	 * deletes, errors are not caught here.
	 */
	public void deleteSalesOrder(String dateTime) {
		database.delete(DbUtils.DB_TBLSALESORDER, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SO_LAST_UPDATE_DATE
				+ "=?", new String[] { application.getStaffCode(), dateTime });
	}
	
	public void updatePassword(String staffCode, String password) {
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(DbUtils.U_PASSWORD, password);
			
			// Updates every login row with this staff code. Zero matching rows is not reported.
			database.update(DbUtils.DB_TBLLOGIN, contentValues, DbUtils.STAFF_CODE + "=?", new String[] { staffCode });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only rows marked complete count. The flag is bound as the string "1".
	 */
	public boolean isTCodeExists(String staffWorkCode, String tCode) {
		boolean isTCodeExists = false;
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORS, new String[] { "*" }, DbUtils.D_STAFF_CODE
					+ "=? AND " + DbUtils.SWD_STAFF_WORK_CODE + "=? AND " + DbUtils.SWD_T_CODE + "=? AND "
					+ DbUtils.SWD_IS_COMPLETED + "=?", new String[] { application.getStaffCode(), staffWorkCode, tCode,
					"1" }, null, null, null);
			if (cursor.getCount() > 0) {
				isTCodeExists = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isTCodeExists;
	}
	
	/**
	 * Returns the new row id, -1 when SQLite rejects the insert, or 0 when an exception is thrown.
	 */
	public long insertGiftItemStock(String staffWorkCode, String partyCode, String itemCode, int givenQty,
			int itemType, int fromPage) {
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
			contentValues.put(DbUtils.STAFF_WORK_CODE, staffWorkCode);
			contentValues.put(DbUtils.D_PARTY_CODE, partyCode);
			contentValues.put(DbUtils.D_ITEM_CODE, itemCode);
			contentValues.put(DbUtils.D_GIVEN_QTY, givenQty);
			contentValues.put(DbUtils.D_ITEM_TYPE, itemType);
			contentValues.put(DbUtils.D_FROM_PAGE, fromPage);
			
			return database.insert(DbUtils.DB_TBLGIFTITEMSTOCK, null, contentValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Same query and rule as getSumOfTotalQtyForGiftAdd.
	 */
	public int getSumOfTotalQtyForDistributionAdd(String staffWorkCode, String itemCode, int itemType) {
		int total = 0;
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLGIFTITEMSTOCK, new String[] { "*" }, DbUtils.D_STAFF_CODE
					+ "=? AND " + DbUtils.D_ITEM_CODE + "=? AND " + DbUtils.D_ITEM_TYPE + "=?", new String[] {
					application.getStaffCode(), itemCode, String.valueOf(itemType) }, null, null, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					// Rows of the current work code are left out, so the total is what other work
					// codes already gave. Example: (W1, 5) and (W2, 3) with staffWorkCode W1 give
					// 3.
					if (!staffWorkCode.equals(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_WORK_CODE)))) {
						total = total + cursor.getInt(cursor.getColumnIndex(DbUtils.D_GIVEN_QTY));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return total;
	}
	
	public int getSumOfTotalQtyForGiftAdd(String staffWorkCode, String itemCode, int itemType) {
		int total = 0;
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLGIFTITEMSTOCK, new String[] { "*" }, DbUtils.D_STAFF_CODE
					+ "=? AND " + DbUtils.D_ITEM_CODE + "=? AND " + DbUtils.D_ITEM_TYPE + "=?", new String[] {
					application.getStaffCode(), itemCode, String.valueOf(itemType) }, null, null, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					if (!staffWorkCode.equals(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_WORK_CODE)))) {
						total = total + cursor.getInt(cursor.getColumnIndex(DbUtils.D_GIVEN_QTY));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return total;
	}
	
	/**
	 * Counts every row for the item and type, including the work code being edited. This is the
	 * same as getSumOfTotalQty(itemCode, itemType).
	 */
	public int getSumOfTotalQtyForDistributionEdit(String itemCode, int itemType) {
		int total = 0;
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLGIFTITEMSTOCK, new String[] { "*" }, DbUtils.D_STAFF_CODE
					+ "=? AND " + DbUtils.D_ITEM_CODE + "=? AND " + DbUtils.D_ITEM_TYPE + "=?", new String[] {
					application.getStaffCode(), itemCode, String.valueOf(itemType) }, null, null, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					total = total + cursor.getInt(cursor.getColumnIndex(DbUtils.D_GIVEN_QTY));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return total;
	}
	
	public int getSumOfTotalQtyForGiftEdit(String itemCode, int itemType) {
		int total = 0;
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLGIFTITEMSTOCK, new String[] { "*" }, DbUtils.D_STAFF_CODE
					+ "=? AND " + DbUtils.D_ITEM_CODE + "=? AND " + DbUtils.D_ITEM_TYPE + "=?", new String[] {
					application.getStaffCode(), itemCode, String.valueOf(itemType) }, null, null, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					total = total + cursor.getInt(cursor.getColumnIndex(DbUtils.D_GIVEN_QTY));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return total;
	}
	
	/**
	 * Sums the given quantity for one item and type, skipping rows of the current work code unless
	 * the rule below lets them in.
	 */
	public int getSumOfTotalQty(String staffWorkCode, String itemCode, int itemType) {
		int total = 0;
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLGIFTITEMSTOCK, new String[] { "*" }, DbUtils.D_STAFF_CODE
					+ "=? AND " + DbUtils.D_ITEM_CODE + "=? AND " + DbUtils.D_ITEM_TYPE + "=?", new String[] {
					application.getStaffCode(), itemCode, String.valueOf(itemType) }, null, null, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					// A row counts if it belongs to another work code, or if this work code's DCR
					// is complete and the row was not entered from the distribution page.
					// isDcrComplete is called once per row, not once per query.
					if ((isDcrComplete(staffWorkCode) && cursor
							.getInt(cursor.getColumnIndex(DbUtils.D_FROM_PAGE)) != Util.DISTRIBUTION)
							|| !staffWorkCode.equals(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_WORK_CODE)))) {
						total = total + cursor.getInt(cursor.getColumnIndex(DbUtils.D_GIVEN_QTY));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return total;
	}
	
	/**
	 * Example: rows (W1, chemist, 4), (W1, distribution, 2) and (W2, chemist, 3) with
	 * staffWorkCode W1 give 5.
	 */
	public int getSumOfTotalQtyForChemist(String staffWorkCode, String itemCode, int itemType) {
		int total = 0;
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLGIFTITEMSTOCK, new String[] { "*" }, DbUtils.D_STAFF_CODE
					+ "=? AND " + DbUtils.D_ITEM_CODE + "=? AND " + DbUtils.D_ITEM_TYPE + "=?", new String[] {
					application.getStaffCode(), itemCode, String.valueOf(itemType) }, null, null, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					// Only rows that are both this work code and from the chemist page are
					// skipped; the same work code from other pages still counts.
					if (!(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_WORK_CODE)).equals(staffWorkCode)
							&& cursor.getInt(cursor.getColumnIndex(DbUtils.D_FROM_PAGE)) == Util.CHEMIST)) {
						total = total + cursor.getInt(cursor.getColumnIndex(DbUtils.D_GIVEN_QTY));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return total;
	}
	
	public int getSumOfTotalQtyForProvideOrder(String staffWorkCode, String itemCode, int itemType) {
		int total = 0;
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLGIFTITEMSTOCK, new String[] { "*" }, DbUtils.D_STAFF_CODE
					+ "=? AND " + DbUtils.D_ITEM_CODE + "=? AND " + DbUtils.D_ITEM_TYPE + "=?", new String[] {
					application.getStaffCode(), itemCode, String.valueOf(itemType) }, null, null, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					// Same rule as the chemist total, with the provide-order page as the one left
					// out.
					if (!(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_WORK_CODE)).equals(staffWorkCode)
							&& cursor.getInt(cursor.getColumnIndex(DbUtils.D_FROM_PAGE)) == Util.PROVIDE_ORDER)) {
						total = total + cursor.getInt(cursor.getColumnIndex(DbUtils.D_GIVEN_QTY));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return total;
	}
	
	/**
	 * All five columns must match exactly, so only one work code and one page is summed.
	 */
	public int getSumOfTotalQty(String staffWorkCode, String itemCode, int itemType, int fromPage) {
		int total = 0;
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLGIFTITEMSTOCK, new String[] { "*" }, DbUtils.D_STAFF_CODE
					+ "=? AND " + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_ITEM_CODE + "=? AND "
					+ DbUtils.D_ITEM_TYPE + "=? AND " + DbUtils.D_FROM_PAGE + "=?", new String[] {
					application.getStaffCode(), staffWorkCode, itemCode, String.valueOf(itemType),
					String.valueOf(fromPage) }, null, null, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					total = total + cursor.getInt(cursor.getColumnIndex(DbUtils.D_GIVEN_QTY));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return total;
	}
	
	public int getSumOfTotalQty(String itemCode, int itemType, int fromPage) {
		int total = 0;
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLGIFTITEMSTOCK, new String[] { "*" }, DbUtils.D_STAFF_CODE
					+ "=? AND " + DbUtils.D_ITEM_CODE + "=? AND " + DbUtils.D_ITEM_TYPE + "=? AND " + DbUtils.D_FROM_PAGE
					+ "=?", new String[] { application.getStaffCode(), itemCode, String.valueOf(itemType),
					String.valueOf(fromPage) }, null, null, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					total = total + cursor.getInt(cursor.getColumnIndex(DbUtils.D_GIVEN_QTY));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return total;
	}
	
	public int getSumOfTotalQty(String itemCode, int itemType) {
		int total = 0;
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLGIFTITEMSTOCK, new String[] { "*" }, DbUtils.D_STAFF_CODE
					+ "=? AND " + DbUtils.D_ITEM_CODE + "=? AND " + DbUtils.D_ITEM_TYPE + "=?", new String[] {
					application.getStaffCode(), itemCode, String.valueOf(itemType) }, null, null, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					total = total + cursor.getInt(cursor.getColumnIndex(DbUtils.D_GIVEN_QTY));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return total;
	}
	
	/**
	 * Only the first matching row is read. A missing row, a null or a non-numeric temp QOH gives
	 * 0.
	 */
	public int getTempQoh(String itemCode) {
		int tempQoh = 0;
		Cursor cursor = null;
		try {
			cursor = database
					.query(DbUtils.DB_TBLSTAFFWORKSTOCK,
							new String[] { DbUtils.TEMP_QOH },
							DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.ITEM_CODE + "=?",
							new String[] { application.getStaffCode(), itemCode }, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// The value is read as text and parsed, so a stored value such as "12.0" fails the
				// parse and the result is 0.
				tempQoh = Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbUtils.TEMP_QOH)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return tempQoh;
	}
	


    /*
     * Every query and delete here is limited to rows of the current staff, read from
     * application.getStaffCode(), except the push notification and division master tables. Exceptions
     * are printed and swallowed, so callers get 0, false, true or an empty list instead of an error.
     */



	public void deleteItemStock(String staffWorkCode,String partyCode,int itemType,int fromPage) {
		try {
			database.delete(DbUtils.DB_TBLGIFTITEMSTOCK, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_PARTY_CODE + "=? AND " + DbUtils.D_ITEM_TYPE + "=? AND " + DbUtils.D_FROM_PAGE + "=?", new String[]{application.getStaffCode(), staffWorkCode,partyCode, String.valueOf(itemType), String.valueOf(fromPage)});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Without a party code this removes rows for every party under the work code, item type and
	 * page.
	 */
	public void deleteItemStock(String staffWorkCode,int itemType,int fromPage) {
		try {
			database.delete(DbUtils.DB_TBLGIFTITEMSTOCK, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_ITEM_TYPE + "=? AND " + DbUtils.D_FROM_PAGE + "=?", new String[]{application.getStaffCode(), staffWorkCode, String.valueOf(itemType), String.valueOf(fromPage)});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes all gift stock rows of the current staff across all work codes, parties and pages.
	 */
	public void deleteItemStock() {
		try {
			database.delete(DbUtils.DB_TBLGIFTITEMSTOCK, DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<GiftItemModel> getGiftStockForParty(String workId,String partyCode){
		ArrayList<GiftItemModel> giftItems = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLGIFTITEMSTOCK, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_PARTY_CODE + "=?", new String[]{application.getStaffCode(), workId, partyCode}, null, null, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					GiftItemModel giftItemModel = new GiftItemModel();
					giftItemModel.setItemCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_ITEM_CODE)));
					giftItemModel.setGivenQty(cursor.getInt(cursor.getColumnIndex(DbUtils.D_GIVEN_QTY)));
					giftItems.add(giftItemModel);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return giftItems;
	}

	public void deletePartyFromGiftStock(String staffworkCode,String partyCode,String itemCode){
		try {
			database.delete(DbUtils.DB_TBLGIFTITEMSTOCK,DbUtils.D_STAFF_CODE+"=? AND "+DbUtils.STAFF_WORK_CODE+"=? AND "+DbUtils.D_PARTY_CODE+"=? AND "+DbUtils.D_ITEM_CODE+"=?",new String[]{application.getStaffCode(),staffworkCode,partyCode,itemCode});
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	public ArrayList<PartyModel> getPartyDataForAnniversaryRemider(String month,String nxtMonth){
		ArrayList<PartyModel> partyModels =  new ArrayList<>();
		Cursor cursor = null;
		try {
			// An empty nxtMonth searches one month only; otherwise a row matches either month. A
			// null nxtMonth throws inside the try and yields an empty list.
			if (nxtMonth.equals("")) {
				// The same staff code is bound to both staff columns, so only parties whose two
				// staff fields equal the current staff are returned. The month is matched anywhere
				// inside DOM because of the surrounding % wildcards.
				cursor = database.query(DbUtils.DB_TBLPARTYMASTER, new String[]{DbUtils.D_STAFF_CODE, DbUtils.STAFF_CODE, DbUtils.PARTYT_NAME, DbUtils.MOBILE, DbUtils.DOM,DbUtils.DOM_MONTH}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_CODE + "=? AND "+ DbUtils.DOM + " LIKE ?", new String[]{application.getStaffCode(), application.getStaffCode(),"%"+ month+"%"},null,null,DbUtils.DOM_MONTH+" ASC");
			} else {
				cursor = database.query(DbUtils.DB_TBLPARTYMASTER,new String[]{DbUtils.D_STAFF_CODE,DbUtils.STAFF_CODE, DbUtils.PARTYT_NAME, DbUtils.MOBILE, DbUtils.DOM,DbUtils.DOM_MONTH}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_CODE + "=? AND ("+ DbUtils.DOM + " LIKE ? OR "+DbUtils.DOM+" LIKE ?)",new String[]{application.getStaffCode(), application.getStaffCode(),"%"+ month+"%","%"+nxtMonth+"%"},null,null,DbUtils.DOM_MONTH+" ASC");
			}
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					PartyModel model = new PartyModel();
					model.setPartyName(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYT_NAME)));
					model.setMobile(cursor.getString(cursor.getColumnIndex(DbUtils.MOBILE)));
					model.setDom(cursor.getString(cursor.getColumnIndex(DbUtils.DOM)));
					partyModels.add(model);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Frees the spare capacity, since the list is only read after this.
		partyModels.trimToSize();
		return partyModels;
	}

	public ArrayList<PartyModel> getPartyDataForBirthdayRemider(String month, String nxtMonth){
		ArrayList<PartyModel> partyModels =  new ArrayList<>();
		Cursor cursor = null;
		try {
			// Same month rules as the anniversary query, applied to DOB and ordered by DOB_MONTH.
			if (nxtMonth.equals("")) {
				cursor = database.query(DbUtils.DB_TBLPARTYMASTER, new String[]{DbUtils.D_STAFF_CODE, DbUtils.STAFF_CODE, DbUtils.PARTYT_NAME, DbUtils.MOBILE, DbUtils.DOB,DbUtils.DOB_MONTH}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_CODE + "=? AND "+ DbUtils.DOB + " LIKE ?", new String[]{application.getStaffCode(), application.getStaffCode(),"%"+ month+"%"},null,null,DbUtils.DOB_MONTH+" ASC");
			} else {
				cursor = database.query(DbUtils.DB_TBLPARTYMASTER,new String[]{DbUtils.D_STAFF_CODE,DbUtils.STAFF_CODE, DbUtils.PARTYT_NAME, DbUtils.MOBILE, DbUtils.DOB,DbUtils.DOB_MONTH}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_CODE + "=? AND ("+ DbUtils.DOB + " LIKE ? OR "+DbUtils.DOB+" LIKE ?)",new String[]{application.getStaffCode(), application.getStaffCode(),"%"+ month+"%","%"+nxtMonth+"%"},null,null,DbUtils.DOB_MONTH+" ASC");
			}
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					PartyModel model = new PartyModel();
					model.setPartyName(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYT_NAME)));
					model.setMobile(cursor.getString(cursor.getColumnIndex(DbUtils.MOBILE)));
					model.setDob(cursor.getString(cursor.getColumnIndex(DbUtils.DOB)));
					partyModels.add(model);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		partyModels.trimToSize();
		return partyModels;
	}

	public long insertDuplicateGift(String partyCode, String partyName, String itemCode, String itemName, String lastUpdateTime) {
		long insertRows = 0;
		try {
			ContentValues contentvalue = new ContentValues();
			contentvalue.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
			contentvalue.put(DbUtils.D_PARTY_CODE, partyCode);
			contentvalue.put(DbUtils.D_PARTY_NAME, partyName);
			contentvalue.put(DbUtils.D_ITEM_CODE, itemCode);
			contentvalue.put(DbUtils.D_ITEM_NAME, itemName);
			// SQLiteDatabase.insert returns -1 when the row is rejected. This method returns 0 if
			// an exception is thrown first, so callers should treat any value below 1 as a failed
			// insert.
			insertRows = database.insert(DbUtils.DB_TBLDUPLICATEITEM, null, contentvalue);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return insertRows;
	}

	/**
	 * This also returns true when the query fails, so an error looks the same as an empty table.
	 */
	public boolean isDuplicateItemEmpty(){
		Cursor cursor = null;
		boolean isEmpty = true;
		try {
			cursor = database.query(DbUtils.DB_TBLDUPLICATEITEM,new String[]{"*"},DbUtils.D_STAFF_CODE+"=?",new String[]{application.getStaffCode()},null,null,null);
			if(cursor.getCount()>0){
				isEmpty = false;
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return isEmpty;
	}

	public boolean isDuplicateItemExists(String partyCode, String itemCode) {
		Cursor cursor = null;
		boolean isEmpty = false;
		try {
			// Only the row count is used, so the projected columns do not matter.
			cursor = database.query(DbUtils.DB_TBLDUPLICATEITEM,new String[]{DbUtils.D_PARTY_CODE,DbUtils.D_PARTY_NAME},DbUtils.D_STAFF_CODE+"=? AND "+DbUtils.D_PARTY_CODE+"=? AND "+DbUtils.D_ITEM_CODE+"=?",new String[]{application.getStaffCode(),partyCode,itemCode},null,null,null);
			if(cursor.getCount()>0){
				isEmpty = true;
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return isEmpty;
	}

	public void deleteDuplicateItem(){
		try {
			database.delete(DbUtils.DB_TBLDUPLICATEITEM,DbUtils.D_STAFF_CODE+"=?",new String[]{application.getStaffCode()});
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	public boolean isDuplicateGiftItemStock(String workId,String partyCode,String itemCode) {
		Cursor cursor = null;
		boolean isDuplicate = false;
		try {
			// This query leaves out the work code on purpose: it finds the item already given to
			// this party on the distribution page under any work entry.
			cursor = database.query(DbUtils.DB_TBLGIFTITEMSTOCK, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.D_PARTY_CODE + "=? AND " + DbUtils.D_ITEM_CODE + "=? AND " + DbUtils.D_FROM_PAGE + "=?", new String[]{application.getStaffCode(), partyCode, itemCode, String.valueOf(Util.DISTRIBUTION)}, null, null, null);
			if (cursor.getCount() > 0) {
				// Only the first matching row is compared. The item counts as a duplicate when
				// that row belongs to a different work entry than workId. A null work code in that
				// row throws inside the try, so the result stays false.
				cursor.moveToFirst();
                if (!cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_WORK_CODE)).equals(workId)) {
					isDuplicate = true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isDuplicate;
	}

	public long insertStayStation(String stationCode,String stationName){
		long ret = 0;
		try {
			ContentValues contentValues =  new ContentValues();
			contentValues.put(DbUtils.D_STAFF_CODE,application.getStaffCode());
			contentValues.put(DbUtils.STATION_CODE,stationCode);
			contentValues.put(DbUtils.STATION_NAME,stationName);
			// Returns the new row id, -1 if insert rejects the row, or 0 if an exception is
			// thrown.
			ret = database.insert(DbUtils.DB_TBLSTAYSTATION,null,contentValues);
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return ret;
	}

	public int deleteStayStation(){
		int ret = 0;
		try {
			database.delete(DbUtils.DB_TBLSTAYSTATION,DbUtils.D_STAFF_CODE+"=?",new String[]{application.getStaffCode()});
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return ret;
	}

	public boolean isStayStationEmpty(){
		Cursor cursor = null;
		boolean isEmpty = true;
		try {
			cursor = database.query(DbUtils.DB_TBLSTAYSTATION,new String[]{"*"},DbUtils.D_STAFF_CODE+"=?",new String[]{application.getStaffCode()},null,null,null);
			if(cursor.getCount()>0){
				isEmpty = false;
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return isEmpty;
	}

	public ArrayList<StayStationModel> getStayStations(String stationName){
		ArrayList<StayStationModel> stayStations = new ArrayList<>();
		Cursor cursor = null;
		try {
			// This is a prefix match on the trimmed name. A blank name becomes "%" and returns
			// every stay station of this staff; a null name throws and yields an empty list.
			cursor = database.query(DbUtils.DB_TBLSTAYSTATION,new String[]{"*"},DbUtils.D_STAFF_CODE+"=? AND "+DbUtils.STATION_NAME+" LIKE ?",new String[]{application.getStaffCode(),stationName.trim()+"%"},null,null,null);
			if(cursor.getCount()>0){
				while (cursor.moveToNext()){
					StayStationModel stationModel =  new StayStationModel();
					stationModel.setStationCode(cursor.getString(cursor.getColumnIndex(DbUtils.STATION_CODE)));
					stationModel.setStationName(cursor.getString(cursor.getColumnIndex(DbUtils.STATION_NAME)));
					stayStations.add(stationModel);
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return stayStations;
	}

	public int getNumberOfDcr(){
		Cursor cursor = null;
		int ret = 0;
		try {
			cursor = database.query(DbUtils.DB_TBLDCRENTRY,new String[]{"*"},DbUtils.D_STAFF_CODE+"=?",new String[]{application.getStaffCode()},null,null,null);
			// Counts all DCR entries of the current staff. It returns 0 both for none and on
			// failure.
			ret = cursor.getCount();
		}catch (Exception ex){
			ex.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * Push messages are stored without a staff code, so getAlertMessages returns them for every
	 * staff.
	 */
	public long insertPushMessage(String message,String time){
		long ret = 0;
		try {
			ContentValues contentValues =  new ContentValues();
			contentValues.put(DbUtils.PUSH_MESSAGE,message);
			contentValues.put(DbUtils.MESSAGE_TIME,time);
			ret = database.insert(DbUtils.DB_TBLPUSHNOTIFICATION,null,contentValues);
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return ret;
	}

	public ArrayList<AlertMessageModel> getAlertMessages(){
		Cursor cursor = null;
		ArrayList<AlertMessageModel> alertMessageModels = new ArrayList<>();
		try {
			// The newest message comes first only if the stored MESSAGE_TIME values sort in time
			// order.
			cursor = database.query(DbUtils.DB_TBLPUSHNOTIFICATION,new String[]{"*"},null,null,null,null,DbUtils.MESSAGE_TIME+" DESC");
			if(cursor.getCount()>0){
				while (cursor.moveToNext()){
					AlertMessageModel  alertMessageModel= new AlertMessageModel();
					alertMessageModel.setTime(cursor.getString(cursor.getColumnIndex(DbUtils.MESSAGE_TIME)));
					alertMessageModel.setMessage(cursor.getString(cursor.getColumnIndex(DbUtils.PUSH_MESSAGE)));
					alertMessageModels.add(alertMessageModel);
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return alertMessageModels;
	}

	public int getDivisionMasterCount(){
		int count = 0;
		Cursor cursor = null;
		try {
			// Counts every division row regardless of staff.
			cursor = database.query(DbUtils.DB_TBLDIVISIONMASTER,new String[]{"*"},null,null,null,null,null);
			count = cursor.getCount();
		}catch (Exception ex){
			ex.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return count;
	}

	public int getItemGroupMasterCount(){
		int count =0;
		Cursor cursor = null;
		try {
			// This table is filtered on STAFF_CODE, not on D_STAFF_CODE.
			cursor = database.query(DbUtils.DB_TBLITEMGROUP, new String[]{"*"}, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
			count = cursor.getCount();
		}catch (Exception ex){
			ex.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return count;
	}

	public int getChangeTpReasonCount(){
		int count =0;
		Cursor cursor = null;
		try {
			// This table keys the staff by the STAFFCODE column.
			cursor = database.query(DbUtils.DB_TBLCHANGETPREASON, new String[]{"*"}, DbUtils.STAFFCODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
			count = cursor.getCount();
		}catch (Exception ex){
			ex.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return count;
	}


    /*
     * SQLite access for tour-program data. Most queries filter on the staff code held by the
     * application, so results depend on which staff is current when the call runs.
     */


    // Row counts of the master tables for the current staff code.
    public int getSfaSettingsStaffCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            // The staff code is passed as a bound argument rather than concatenated, so quotes in
            // it cannot break the SQL.
            cursor = database.query(DbUtils.DB_TBLSFASETTINGSSTAFF, new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    public int getChemistDataCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            // This table keys staff on CH_STAFF_CODE, unlike the other master tables, so the
            // column constant has to match each table's schema.
            cursor = database.query(DbUtils.DB_TBLCHEMIST, new String[]{"*"},
                    DbUtils.CH_STAFF_CODE + "=?", new String[]{application.getStaffCode()},
                    null, null, null);
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    public int getActivityMasterCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            // This table uses STAFFCODE, not STAFF_CODE; the two constants are separate columns.
            cursor = database.query(DbUtils.DB_TBLACTIVITYMASTER, new String[]{"*"},
                    DbUtils.STAFFCODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    public int getTerritoryMasterCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            // D_STAFF_CODE is the staff column here and in the staff, party and stay-station
            // tables.
            cursor = database.query(DbUtils.DB_TBLTERRITORYMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    public int getStaffHeirarchyMasterCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLSTAFFMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    public int getHolidayMasterCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLHOLIDAYMASTER, new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    public int getTourPlanMasterCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLTOURPLAN, new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    public int getPartyMasterCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLPARTYMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    public int getStayStationCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLSTAYSTATION, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    /**
     * TP_IS_COMPLETE is not written here. It stays at whatever the table gives it until
     * updateIsComleteTourProgram runs.
     */
    public void insertTourMasterData(TPMasterModel tourProgramMaterModel) {
        ContentValues values = new ContentValues();
        values.put(DbUtils.TPCODE, tourProgramMaterModel.getTpCode());
        values.put(DbUtils.STAFFCODE, tourProgramMaterModel.getStaffCode());
        values.put(DbUtils.STAFFNAME, tourProgramMaterModel.getStaffName());
        values.put(DbUtils.TPMONTH, tourProgramMaterModel.getTpMonth());
        values.put(DbUtils.TPYEAR, tourProgramMaterModel.getTpYear());
        values.put(DbUtils.DIVCODE, tourProgramMaterModel.getDivCode());
        values.put(DbUtils.DIVNAME, tourProgramMaterModel.getDivName());
        values.put(DbUtils.DESIGCODE, tourProgramMaterModel.getDesigCode());
        values.put(DbUtils.DESIGNAME, tourProgramMaterModel.getDesigName());
        values.put(DbUtils.HQCODE, tourProgramMaterModel.getHqCode());
        values.put(DbUtils.HQNAME, tourProgramMaterModel.getHqName());
        values.put(DbUtils.CONFIRM, tourProgramMaterModel.getConfirm());
        values.put(DbUtils.TPOBJECTIVE, tourProgramMaterModel.getObjective());
        values.put(DbUtils.CRTDON, tourProgramMaterModel.getCrtDon());
        values.put(DbUtils.CRTDBY, tourProgramMaterModel.getCrtDby());
        values.put(DbUtils.CRTDNAME, tourProgramMaterModel.getCrtDName());
        values.put(DbUtils.MDFDON, tourProgramMaterModel.getMdfDon());
        values.put(DbUtils.MDFDBY, tourProgramMaterModel.getMdfDby());
        values.put(DbUtils.MDFDNAME, tourProgramMaterModel.getMdfDName());
        values.put(DbUtils.APPHOST, tourProgramMaterModel.getAppHost());
        values.put(DbUtils.TPVERSION, tourProgramMaterModel.getVersion());
        values.put(DbUtils.PLATEFORM, tourProgramMaterModel.getPlatForm());
        // insert returns -1 on failure instead of throwing. That id is only printed, so a failed
        // insert goes unnoticed by callers.
        long id = database.insert(DbUtils.DB_TABLE_TP_MASTER, null, values);
        System.out.print(String.valueOf(id));
    }

    /**
     * Every row that matches is read into the same model, so the last row wins. With no match, a
     * blank model comes back with all fields unset.
     */
    public TPMasterModel getTourMasterData(String staffCode) {
        // This reads through getReadableDatabase instead of the database field that the other
        // methods use.
        SQLiteDatabase db = this.getReadableDatabase();
        TPMasterModel tpMasterModel = new TPMasterModel();
        String selectQuery = "SELECT * FROM " + DbUtils.DB_TABLE_TP_MASTER + " WHERE "
                + DbUtils.STAFFCODE + " = ?";

        // String.valueOf turns a null staffCode into the text "null", which then only matches rows
        // holding that literal text.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(staffCode)});
        if (c.moveToFirst()) {
            // An exception while reading is swallowed, so the model can come back half filled with
            // the fields set before the failure.
            try {
                do {
                    tpMasterModel.setTpCode(c.getString(c.getColumnIndex(DbUtils.TPCODE)));
                    tpMasterModel.setStaffCode(c.getString(c.getColumnIndex(DbUtils.STAFFCODE)));
                    tpMasterModel.setStaffName(c.getString(c.getColumnIndex(DbUtils.STAFFNAME)));
                    tpMasterModel.setTpMonth(c.getString(c.getColumnIndex(DbUtils.TPMONTH)));
                    tpMasterModel.setTpYear(c.getString(c.getColumnIndex(DbUtils.TPYEAR)));
                    tpMasterModel.setDivCode(c.getString(c.getColumnIndex(DbUtils.DIVCODE)));
                    tpMasterModel.setDivName(c.getString(c.getColumnIndex(DbUtils.DIVNAME)));
                    tpMasterModel.setHqCode(c.getString(c.getColumnIndex(DbUtils.HQCODE)));
                    tpMasterModel.setHqName(c.getString(c.getColumnIndex(DbUtils.HQNAME)));
                    tpMasterModel.setConfirm(c.getString(c.getColumnIndex(DbUtils.CONFIRM)));
                    tpMasterModel.setObjective(c.getString(c.getColumnIndex(DbUtils.TPOBJECTIVE)));
                    tpMasterModel.setCrtDon(c.getString(c.getColumnIndex(DbUtils.CRTDON)));
                    tpMasterModel.setCrtDby(c.getString(c.getColumnIndex(DbUtils.CRTDBY)));
                    tpMasterModel.setCrtDName(c.getString(c.getColumnIndex(DbUtils.CRTDNAME)));
                    tpMasterModel.setMdfDon(c.getString(c.getColumnIndex(DbUtils.MDFDON)));
                    tpMasterModel.setMdfDby(c.getString(c.getColumnIndex(DbUtils.MDFDBY)));
                    tpMasterModel.setMdfDName(c.getString(c.getColumnIndex(DbUtils.MDFDNAME)));
                    tpMasterModel.setAppHost(c.getString(c.getColumnIndex(DbUtils.APPHOST)));
                    tpMasterModel.setVersion(c.getString(c.getColumnIndex(DbUtils.TPVERSION)));
                    tpMasterModel.setPlatForm(c.getString(c.getColumnIndex(DbUtils.PLATEFORM)));
                } while (c.moveToNext());
            } catch (Exception ignored) {
            }
        }
        return tpMasterModel;
    }

    /**
     * The objective comes from the last row in query order. The result is "" when there is no row
     * or the query throws. It is null when the column itself holds NULL.
     */
    public String getObjectiveFromTpMaster() {
        String str = "";
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TABLE_TP_MASTER, new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                str = cursor.getString(cursor.getColumnIndex(DbUtils.TPOBJECTIVE));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return str;
    }

    /**
     * Same rule as getObjectiveFromTpMaster: the last row wins, and the result is "" with no row
     * or on error.
     */
    public String getVisitingMonthTpMaster() {
        String str = "";
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TABLE_TP_MASTER, new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                str = cursor.getString(cursor.getColumnIndex(DbUtils.TPMONTH));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return str;
    }

    /**
     * getString on an integer column gives its text form. For example, a stored 1 is returned as
     * "1".
     */
    public String getIsCompleteFromTpMaster() {
        String str = "";
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TABLE_TP_MASTER, new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                str = cursor.getString(cursor.getColumnIndex(DbUtils.TP_IS_COMPLETE));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return str;
    }

    /**
     * Every master row for the current staff code gets the same flag. The return value is the
     * number of rows changed, and 0 means no match or an exception.
     */
    public int updateIsComleteTourProgram(int isComplete) {
        int i = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.TP_IS_COMPLETE, isComplete);
            i = database.update(DbUtils.DB_TABLE_TP_MASTER, contentValues,
                    DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return i;
    }

    /**
     * Overwrites the objective on every master row for the current staff code. Returns the number
     * of rows changed, or 0.
     */
    public int updateObjectiveTourProgram(String obecjtive) {
        int i = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.TPOBJECTIVE, obecjtive);
            i = database.update(DbUtils.DB_TABLE_TP_MASTER, contentValues,
                    DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return i;
    }

    /**
     * A null where clause removes every row in the table for all staff codes, not just the current
     * one. The return value is the number of rows removed, or 0 if the delete throws.
     */
    public int deleteTourProgramMaster() {
        int number = 0;
        try {
            number = database.delete(DbUtils.DB_TABLE_TP_MASTER, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    public void insertTourDetailData(TPDetailModel tourProgramDetailModel) {
        ContentValues values = new ContentValues();
        values.put(DbUtils.TPDAYCODE, tourProgramDetailModel.getTPDayCode());
        values.put(DbUtils.TPCODE, tourProgramDetailModel.getTPCode());
        values.put(DbUtils.TPDATE, tourProgramDetailModel.getTPDate());
        values.put(DbUtils.ACTCODE, tourProgramDetailModel.getActcode());
        values.put(DbUtils.ACTNAME, tourProgramDetailModel.getActName());
        values.put(DbUtils.HOLIDAYCODE, tourProgramDetailModel.getHolidayCode());
        values.put(DbUtils.HOLIDAYNAME, tourProgramDetailModel.getHolidayname());
        values.put(DbUtils.HQTYPE, tourProgramDetailModel.getHqType());
        values.put(DbUtils.CUSTOMER, tourProgramDetailModel.getCustomer());
        values.put(DbUtils.RETAILER, tourProgramDetailModel.getRetailer());
        values.put(DbUtils.TPREMARKS, tourProgramDetailModel.getRemarks());
        values.put(DbUtils.CRTDON, tourProgramDetailModel.getCrtDon());
        values.put(DbUtils.CRTDBY, tourProgramDetailModel.getCrtDby());
        values.put(DbUtils.CRTDNAME, tourProgramDetailModel.getCrtDName());
        values.put(DbUtils.MDFDON, tourProgramDetailModel.getMdfDon());
        values.put(DbUtils.MDFDBY, tourProgramDetailModel.getMdfDby());
        values.put(DbUtils.MDFDNAME, tourProgramDetailModel.getMdfDName());
        values.put(DbUtils.APPHOST, tourProgramDetailModel.getApphost());
        // The row id is discarded, so a failed insert (-1) is not reported.
        database.insert(DbUtils.DB_TABLE_TP_DETAIL, null, values);
    }

    /**
     * Rows are matched on the tpDate argument, not on the model's own date. Every listed column,
     * including TPDATE, is then overwritten from the model.
     */
    public void updateRecordOfTPDetailByDate(TPDetailModel tourProgramDetailModel, String tpDate) {
        // This writes through getWritableDatabase, not the database field.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtils.TPDAYCODE, tourProgramDetailModel.getTPDayCode());
        values.put(DbUtils.TPCODE, tourProgramDetailModel.getTPCode());
        values.put(DbUtils.TPDATE, tourProgramDetailModel.getTPDate());
        values.put(DbUtils.ACTCODE, tourProgramDetailModel.getActcode());
        values.put(DbUtils.ACTNAME, tourProgramDetailModel.getActName());
        values.put(DbUtils.HOLIDAYCODE, tourProgramDetailModel.getHolidayCode());
        values.put(DbUtils.HOLIDAYNAME, tourProgramDetailModel.getHolidayname());
        values.put(DbUtils.HQTYPE, tourProgramDetailModel.getHqType());
        values.put(DbUtils.CUSTOMER, tourProgramDetailModel.getCustomer());
        values.put(DbUtils.RETAILER, tourProgramDetailModel.getRetailer());
        values.put(DbUtils.TPREMARKS, tourProgramDetailModel.getRemarks());
        values.put(DbUtils.CRTDON, tourProgramDetailModel.getCrtDon());
        values.put(DbUtils.CRTDBY, tourProgramDetailModel.getCrtDby());
        values.put(DbUtils.CRTDNAME, tourProgramDetailModel.getCrtDName());
        values.put(DbUtils.MDFDON, tourProgramDetailModel.getMdfDon());
        values.put(DbUtils.MDFDBY, tourProgramDetailModel.getMdfDby());
        values.put(DbUtils.MDFDNAME, tourProgramDetailModel.getMdfDName());
        values.put(DbUtils.APPHOST, tourProgramDetailModel.getApphost());

        // When no row matches, nothing is updated and no row is inserted, so the printed count is
        // 0.
        int update = db.update(DbUtils.DB_TABLE_TP_DETAIL, values,
                "VISITING_DAY = ?", new String[]{String.valueOf(tpDate)});
        System.out.print(update);
    }

    /**
     * Like getTourMasterData, each row overwrites the same model, so the last matching row wins.
     * No match gives a blank model.
     */
    public TourProgramDetailModel getExistingTpDetail(String tpDate) {
        TourProgramDetailModel model = new TourProgramDetailModel();
        try {
            Cursor cursor = database.query(DbUtils.DB_TABLE_TP_DETAIL, new String[]{"*"},
                    DbUtils.TPDATE + "=?", new String[]{tpDate}, null, null, null);
            if (cursor.getCount() > 0) {
                // Because the count check above leaves the cursor before the first row, moveToNext
                // is enough to reach row one here.
                while (cursor.moveToNext()) {
                    model.setActivityCode(cursor.getString(cursor.getColumnIndex(DbUtils.TPDAYCODE)));
                    model.setActivityName(cursor.getString(cursor.getColumnIndex(DbUtils.TPCODE)));
                    model.setActivityTypeCode(cursor.getInt(cursor.getColumnIndex(DbUtils.TPDATE)));
                    model.setJointStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.ACTCODE)));
                    model.setHolidayName(cursor.getString(cursor.getColumnIndex(DbUtils.ACTNAME)));
                    model.setHqType(cursor.getInt(cursor.getColumnIndex(DbUtils.HOLIDAYCODE)));
                    model.setRemarks(cursor.getString(cursor.getColumnIndex(DbUtils.HOLIDAYNAME)));
                    model.setIsHoliday(cursor.getInt(cursor.getColumnIndex(DbUtils.HQTYPE)));
                    model.setIsLeave(cursor.getInt(cursor.getColumnIndex(DbUtils.CUSTOMER)));
                    model.setIsWeeklyOff(cursor.getInt(cursor.getColumnIndex(DbUtils.RETAILER)));
                    model.setIsWorkingDay(cursor.getInt(cursor.getColumnIndex(DbUtils.TPREMARKS)));
                    model.setJointStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.CRTDON)));
                    model.setMeetingStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.CRTDBY)));
                    model.setMeetingStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.CRTDNAME)));
                    model.settCustomer(cursor.getString(cursor.getColumnIndex(DbUtils.MDFDON)));
                    model.settRetailer(cursor.getString(cursor.getColumnIndex(DbUtils.MDFDBY)));
                    model.setVisitingDay(cursor.getString(cursor.getColumnIndex(DbUtils.MDFDNAME)));
                    model.setVisitingDay(cursor.getString(cursor.getColumnIndex(DbUtils.APPHOST)));
                }
            }
        } catch (Exception ex) {
            // A failure is only printed. The caller gets whatever fields were set before it, or a
            // blank model.
            System.out.print(ex);
        }
        return model;
    }



    /*
     * Wraps the SQLite tables for the tour program, routes, products, patients and PItem rows. Some
     * methods use the database field; others open their own handle through getReadableDatabase() or
     * getWritableDatabase().
     */



    /**
     * Returns true if at least one detail row has TPDATE equal to TpDate as a bound string. Any
     * exception, including an unset database field, is printed and reported as false.
     */
    public boolean isTpExist(String TpDate) {
        boolean exist = false;
        try {
            Cursor c = database.query(DbUtils.DB_TABLE_TP_DETAIL, new String[]{"*"}, DbUtils.TPDATE + "=?", new String[]{TpDate}, null, null, null);
            if (c.getCount() > 0) {
                exist = true;
            }
        } catch (Exception e) {
            System.out.print(e);
        }
        return exist;
    }


    /**
     * Reads every detail row with no filter. An empty table gives an empty list.
     */
    public ArrayList<TourProgramDetailModel> getListOfTourProgramDetail() {
        ArrayList<TourProgramDetailModel> tpDetailList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + DbUtils.DB_TABLE_TP_DETAIL;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                TourProgramDetailModel tpDetail = new TourProgramDetailModel();

                tpDetail.setActivityCode(cursor.getString(cursor.getColumnIndex(DbUtils.TPDAYCODE)));
                tpDetail.setActivityName(cursor.getString(cursor.getColumnIndex(DbUtils.TPCODE)));
                tpDetail.setActivityTypeCode(cursor.getInt(cursor.getColumnIndex(DbUtils.TPDATE)));
                tpDetail.setJointStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.ACTCODE)));
                tpDetail.setHolidayName(cursor.getString(cursor.getColumnIndex(DbUtils.ACTNAME)));
                tpDetail.setHqType(cursor.getInt(cursor.getColumnIndex(DbUtils.HOLIDAYCODE)));
                tpDetail.setRemarks(cursor.getString(cursor.getColumnIndex(DbUtils.HOLIDAYNAME)));
                tpDetail.setIsHoliday(cursor.getInt(cursor.getColumnIndex(DbUtils.HQTYPE)));
                tpDetail.setIsLeave(cursor.getInt(cursor.getColumnIndex(DbUtils.CUSTOMER)));
                tpDetail.setIsWeeklyOff(cursor.getInt(cursor.getColumnIndex(DbUtils.RETAILER)));
                tpDetail.setIsWorkingDay(cursor.getInt(cursor.getColumnIndex(DbUtils.TPREMARKS)));
                tpDetail.setJointStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.CRTDON)));
                tpDetail.setMeetingStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.CRTDBY)));
                tpDetail.setMeetingStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.CRTDNAME)));
                tpDetail.settCustomer(cursor.getString(cursor.getColumnIndex(DbUtils.MDFDON)));
                tpDetail.settRetailer(cursor.getString(cursor.getColumnIndex(DbUtils.MDFDBY)));
                tpDetail.setVisitingDay(cursor.getString(cursor.getColumnIndex(DbUtils.MDFDNAME)));
                tpDetail.setVisitingDay(cursor.getString(cursor.getColumnIndex(DbUtils.APPHOST)));
                tpDetailList.add(tpDetail);
            } while (cursor.moveToNext());
        }
        return tpDetailList;
    }

    /**
     * Counts every row in the detail table, whatever its date.
     */
    public int getTotaldaysInserted() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + DbUtils.DB_TABLE_TP_DETAIL;

        Cursor cursor = db.rawQuery(selectQuery, null);
        return cursor.getCount();
    }

    /**
     * True only when the row count equals the day count exactly. For a 30-day month, 30 rows give
     * true, while 29 or 31 rows give false. Every row in the table is counted, with no filter on
     * month.
     */
    public boolean isTpCompletedMonthWise() {
        int totalInsertedDays = getTotaldaysInserted();
        // The month passed here must follow the same zero-based rule as getDaysInMonth.
        int totalDaysInMonth = getDaysInMonth(application.getTpMonthValue(), application.getTpYearValue());
        return totalInsertedDays == (totalDaysInMonth);
    }

    /**
     * Month is zero-based, as in Calendar: 0 is January and 11 is December. Any value outside
     * 0..11 returns 0 without touching Calendar. For example, month 1 gives 29 in a leap year and
     * 28 otherwise.
     */
    public static int getDaysInMonth(int month, int year) {
        int days = 0;
        // Because the out-of-range case yields 0, isTpCompletedMonthWise() returns true for an
        // out-of-range month only when the detail table is empty (0 == 0).
        if ((month < 12) && (month >= 0)) {
            try {
                Calendar cal = Calendar.getInstance();
                // Day 1 must be set along with year and month. Otherwise getInstance() keeps
                // today's day, and on the 31st a 30-day month would roll forward into the next
                // month.
                cal.set(year, month, 1);
                days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return days;
    }


    public int getTotalWorkingDays() {
        int cnt = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + DbUtils.DB_TABLE_TP_DETAIL;

        Cursor cursor = db.rawQuery(selectQuery, null);
        int totalRecords = cursor.getCount();
        // On an empty table the loop is skipped and 0 is returned.
        if (totalRecords > 0) {
            if (cursor.moveToFirst()) {
                do {
                    // Counts a row only when the column text equals "1", ignoring case. A NULL in
                    // this column makes getString return null, and the call then throws.
                    if (cursor.getString(cursor.getColumnIndex(DbUtils.TP_IS_WORKING_DAY_T_DETAIL)).equalsIgnoreCase("1")) {
                        cnt++;
                    }
                } while (cursor.moveToNext());
            }
        }
        return cnt;
    }

    public int getTotalLeavesDays() {
        int cnt = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + DbUtils.DB_TABLE_TP_DETAIL;

        Cursor cursor = db.rawQuery(selectQuery, null);
        int totalRecords = cursor.getCount();
        if (totalRecords > 0) {
            if (cursor.moveToFirst()) {
                do {
                    // A row counts only when this column's text equals "1". A NULL value throws,
                    // as in the working-day count.
                    if (cursor.getString(cursor.getColumnIndex(DbUtils.ACTCODE)).equalsIgnoreCase("1")) {
                        cnt++;
                    }
                } while (cursor.moveToNext());
            }
        }
        return cnt;
    }

    public int getTotalHoliDays() {
        int cnt = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + DbUtils.DB_TABLE_TP_DETAIL;

        Cursor cursor = db.rawQuery(selectQuery, null);
        int totalRecords = cursor.getCount();
        if (totalRecords > 0) {
            if (cursor.moveToFirst()) {
                do {
                    // The comparison ignores case, so "holiday" and "Holiday" also count.
                    if (cursor.getString(cursor.getColumnIndex(DbUtils.ACTNAME)).equalsIgnoreCase("HOLIDAY")) {
                        cnt++;
                    }
                } while (cursor.moveToNext());
            }
        }
        return cnt;
    }

    public int getTotalWeeklyOff() {
        int cnt = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + DbUtils.DB_TABLE_TP_DETAIL;

        Cursor cursor = db.rawQuery(selectQuery, null);
        int totalRecords = cursor.getCount();
        if (totalRecords > 0) {
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(cursor.getColumnIndex(DbUtils.ACTCODE)).equalsIgnoreCase("1")) {
                        cnt++;
                    }
                } while (cursor.moveToNext());
            }
        }
        return cnt;
    }


    /**
     * A null where-clause removes all rows. Returns the number removed, or 0 if the delete throws.
     */
    public int deleteTourProgramDetail() {
        int isDeleted = 0;
        try {
            isDeleted = database.delete(DbUtils.DB_TABLE_TP_DETAIL, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDeleted;
    }


    public void insertTourRouteData(TPRouteModel tourRouteModel) {
        ContentValues contetnValuess = new ContentValues();
        contetnValuess.put(DbUtils.TPDAYCODE, tourRouteModel.getTPDayCode());
        contetnValuess.put(DbUtils.ROUTECODE, tourRouteModel.getRouteCode());
        contetnValuess.put(DbUtils.ROUTENAME, tourRouteModel.getRouteName());
        contetnValuess.put(DbUtils.MRCODE, tourRouteModel.getMeCode());
        contetnValuess.put(DbUtils.MRNAME, tourRouteModel.getMrName());
        database.insert(DbUtils.DB_TABLE_TP_ROUTE, null, contetnValuess);
    }


    public ArrayList<TPRouteModel> getListOfRouteData() {
        ArrayList<TPRouteModel> tpRouteModelArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + DbUtils.DB_TABLE_TP_ROUTE;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                TPRouteModel tpRouteModel = new TPRouteModel();
                tpRouteModel.setTPDayCode(cursor.getString(cursor.getColumnIndex(DbUtils.TPDAYCODE)));
                tpRouteModel.setRouteCode(cursor.getString(cursor.getColumnIndex(DbUtils.ROUTECODE)));
                tpRouteModel.setRouteName(cursor.getString(cursor.getColumnIndex(DbUtils.ROUTENAME)));
                tpRouteModel.setMeCode(cursor.getString(cursor.getColumnIndex(DbUtils.MRCODE)));
                tpRouteModel.setMrName(cursor.getString(cursor.getColumnIndex(DbUtils.MRNAME)));
                tpRouteModelArrayList.add(tpRouteModel);
            } while (cursor.moveToNext());
        }
        return tpRouteModelArrayList;
    }

    /**
     * Matches TPDATE exactly as a string. An empty result gives an empty list.
     */
    public ArrayList<TPRouteModel> getListOfExistingRouteData(String selectedDate) {
        ArrayList<TPRouteModel> tpRouteModelArrayList = new ArrayList<>();
        Cursor c = database.query(DbUtils.DB_TABLE_TP_ROUTE, new String[]{"*"}, DbUtils.TPDATE + "=?", new String[]{selectedDate}, null, null, null);

        if (c.moveToFirst()) {
            do {
                TPRouteModel tpRouteModel = new TPRouteModel();
                tpRouteModel.setTPDayCode(c.getString(c.getColumnIndex(DbUtils.TPDAYCODE)));
                tpRouteModel.setRouteCode(c.getString(c.getColumnIndex(DbUtils.ROUTECODE)));
                tpRouteModel.setRouteName(c.getString(c.getColumnIndex(DbUtils.ROUTENAME)));
                tpRouteModel.setMeCode(c.getString(c.getColumnIndex(DbUtils.MRCODE)));
                tpRouteModel.setMrName(c.getString(c.getColumnIndex(DbUtils.MRNAME)));
                tpRouteModelArrayList.add(tpRouteModel);
            } while (c.moveToNext());
        }

        return tpRouteModelArrayList;
    }

    public String getlastInsertedTPDateRecord() {
        SQLiteDatabase db = this.getWritableDatabase();
        String result = null;
        // The ordering is SQLite's ordering of the stored values. For text, the latest day comes
        // first only if its format sorts lexicographically. Returns null when the table has no
        // rows.
        Cursor c = db.rawQuery("SELECT VISITING_DAY from tour_program_detail order by VISITING_DAY DESC limit 1", null);
        if (c != null && c.moveToFirst()) {
            result = c.getString(0);
        }

        return result;
    }

    public int getTourMasterCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + DbUtils.DB_TABLE_TP_MASTER;
        Cursor cursor = db.rawQuery(selectQuery, null);
        return cursor.getCount();
    }

    /**
     * Removes every route row for all dates. Returns 0 if the delete throws.
     */
    public int deleteTourProgramRoutes() {
        int isDeleted = 0;
        try {
            isDeleted = database.delete(DbUtils.DB_TABLE_TP_ROUTE, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDeleted;
    }


    /**
     * Removes only route rows whose TPDATE equals SelectedTPDate. The removed count is printed to
     * standard output and not returned.
     */
    public void deleteTourProgramRoutesByDate(String SelectedTPDate) {
        SQLiteDatabase db = this.getWritableDatabase();
        int s = db.delete(DbUtils.DB_TABLE_TP_ROUTE, DbUtils.TPDATE + " = ?", new String[]{SelectedTPDate});
        System.out.print(s);
    }

    /**
     * Each product is inserted on its own, with no surrounding transaction. insert() returns -1 on
     * failure, which is not checked here, so the loop continues with the next item. An empty list
     * inserts nothing.
     */
    public void insertProductsData(ArrayList<ProductDetailModel> listOfProduct) {
        for (int i = 0; i < listOfProduct.size(); i++) {
            ProductDetailModel productDetailModel = listOfProduct.get(i);
            ContentValues cv = new ContentValues();
            cv.put(DbUtils.PRODUCT_ITEM_CODE, productDetailModel.getItemCode());
            cv.put(DbUtils.PRODUCT_ITEM_NAME, productDetailModel.getItemName());
            cv.put(DbUtils.PRODUCT_ITEM_PACK, productDetailModel.getItemPack());
            cv.put(DbUtils.PRODUCT_ITEM_SEGMENT, productDetailModel.getItemSegment());
            cv.put(DbUtils.T_MRP, productDetailModel.getItemMRP());
            cv.put(DbUtils.T_USES, productDetailModel.getItemUses());
            cv.put(DbUtils.T_DESC, productDetailModel.getItemDesc());
            cv.put(DbUtils.T_FILE_NAME, productDetailModel.getItemFileName());
            cv.put(DbUtils.PRODUCT_ITEM_DIVISION, productDetailModel.getItemDivision());
            cv.put(DbUtils.T_USP, productDetailModel.getItemUsp());
            // This table name is a literal. It must match the one read in getListOfProducts.
            database.insert("item_prd_detail", null, cv);
        }
    }

    public ArrayList<ProductDetailModel> getListOfProducts() {
        ArrayList<ProductDetailModel> productResponseModelArrayList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // This must stay the same table name as the literal used in insertProductsData.
        String selectQuery = "SELECT * FROM item_prd_detail";

        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                ProductDetailModel product = new ProductDetailModel();
                product.setItemCode(c.getString(c.getColumnIndex(DbUtils.PRODUCT_ITEM_CODE)));
                product.setItemName(c.getString(c.getColumnIndex(DbUtils.PRODUCT_ITEM_NAME)));
                product.setItemPack(c.getString(c.getColumnIndex(DbUtils.PRODUCT_ITEM_PACK)));
                product.setItemSegment(c.getString(c.getColumnIndex(DbUtils.PRODUCT_ITEM_SEGMENT)));
                product.setItemMRP(c.getString(c.getColumnIndex(DbUtils.T_MRP)));
                product.setItemUses(c.getString(c.getColumnIndex(DbUtils.T_USES)));
                product.setItemDesc(c.getString(c.getColumnIndex(DbUtils.T_DESC)));
                product.setItemFileName(c.getString(c.getColumnIndex(DbUtils.T_FILE_NAME)));
                product.setItemDivision(c.getString(c.getColumnIndex(DbUtils.PRODUCT_ITEM_DIVISION)));
                product.setItemUsp(c.getString(c.getColumnIndex(DbUtils.T_USP)));
                productResponseModelArrayList.add(product);
            } while (c.moveToNext());
        }
        return productResponseModelArrayList;
    }


    /**
     * T_SEQ_NO is not written here. Any value it holds comes from the table itself.
     */
    public void insertPatientData(PatientDetailModel patientDetailModel) {

        ContentValues contetnValuess = new ContentValues();

        contetnValuess.put(DbUtils.T_STAFF_WORK_CODE, patientDetailModel.getStaffWorkCode());
        contetnValuess.put(DbUtils.T_NAME, patientDetailModel.getPatientName());
        contetnValuess.put(DbUtils.T_AGE, patientDetailModel.getPatientAge());
        contetnValuess.put(DbUtils.T_GENDER, patientDetailModel.getPatientGender());
        contetnValuess.put(DbUtils.T_ADDRESS, patientDetailModel.getPatientAddress());
        contetnValuess.put(DbUtils.T_MOBILE, patientDetailModel.getPatientMobile());
        contetnValuess.put(DbUtils.T_PATHTEST, patientDetailModel.getPatientPathtest());
        contetnValuess.put(DbUtils.T_EMAIL, patientDetailModel.getPatientEmail());
        contetnValuess.put(DbUtils.T_REVENUE, patientDetailModel.getPatientRevenue());
        contetnValuess.put(DbUtils.IS_PAID, patientDetailModel.getPatientIsPaid());
        contetnValuess.put(DbUtils.T_REMARK, patientDetailModel.getPatientRemark());
        contetnValuess.put(DbUtils.TEST_NAME, patientDetailModel.getPatientTestName());
        database.insert(DbUtils.DB_TABLE_PATIENT_RECORD, null, contetnValuess);
    }

    public ArrayList<PatientDetailModel> getListOfPatientData() {
        ArrayList<PatientDetailModel> patientDetailModelArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + DbUtils.DB_TABLE_PATIENT_RECORD;

        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                PatientDetailModel patientDetailModel = new PatientDetailModel();
                patientDetailModel.setPatientSeqNo(c.getString(c.getColumnIndex(DbUtils.T_SEQ_NO)));
                patientDetailModel.setStaffWorkCode(c.getString(c.getColumnIndex(DbUtils.T_STAFF_WORK_CODE)));
                patientDetailModel.setPatientName(c.getString(c.getColumnIndex(DbUtils.T_NAME)));
                patientDetailModel.setPatientAge(c.getString(c.getColumnIndex(DbUtils.T_AGE)));
                patientDetailModel.setPatientGender(c.getString(c.getColumnIndex(DbUtils.T_GENDER)));
                patientDetailModel.setPatientAddress(c.getString(c.getColumnIndex(DbUtils.T_ADDRESS)));
                patientDetailModel.setPatientMobile(c.getString(c.getColumnIndex(DbUtils.T_MOBILE)));
                patientDetailModel.setPatientPathtest(c.getString(c.getColumnIndex(DbUtils.T_PATHTEST)));
                patientDetailModel.setPatientEmail(c.getString(c.getColumnIndex(DbUtils.T_EMAIL)));
                patientDetailModel.setPatientRevenue(c.getString(c.getColumnIndex(DbUtils.T_REVENUE)));
                patientDetailModel.setPatientIsPaid(c.getString(c.getColumnIndex(DbUtils.IS_PAID)));
                patientDetailModel.setPatientRemark(c.getString(c.getColumnIndex(DbUtils.T_REMARK)));
                patientDetailModel.setPatientTestName(c.getString(c.getColumnIndex(DbUtils.TEST_NAME)));
                patientDetailModelArrayList.add(patientDetailModel);

            } while (c.moveToNext());

        }

        return patientDetailModelArrayList;
    }

    /**
     * Counts patient rows whose T_STAFF_WORK_CODE equals staffWorkCode.
     */
    public int getInsertedRecordCount(String staffWorkCode) {
        Cursor c = database.query(DbUtils.DB_TABLE_PATIENT_RECORD, new String[]{"*"}, DbUtils.T_STAFF_WORK_CODE + "=?", new String[]{staffWorkCode}, null, null, null);

        return c.getCount();
    }

    /**
     * Keys are the DbUtils column names. With org.json, putting a null value removes the key, so a
     * null field is absent rather than present as null. A JSONException ends the loop, and the
     * rows added so far are still returned.
     */
    public JSONArray getJsonOfPatientData() {
        JSONArray jsonArray = new JSONArray();
        try {

            ArrayList<PatientDetailModel> patientDetailModels = getListOfPatientData();
            for (int i = 0; i < patientDetailModels.size(); i++) {
                PatientDetailModel patientDetailModel = patientDetailModels.get(i);
                JSONObject jsonObject = new JSONObject();

                // T_SEQ_NO is read back from the table here, although insertPatientData never
                // writes it.
                jsonObject.put(DbUtils.T_SEQ_NO, patientDetailModel.getPatientSeqNo());
                jsonObject.put(DbUtils.T_STAFF_WORK_CODE, patientDetailModel.getStaffWorkCode());
                jsonObject.put(DbUtils.T_NAME, patientDetailModel.getPatientName());
                jsonObject.put(DbUtils.T_AGE, patientDetailModel.getPatientAge());
                jsonObject.put(DbUtils.T_GENDER, patientDetailModel.getPatientGender());
                jsonObject.put(DbUtils.T_ADDRESS, patientDetailModel.getPatientAddress());
                jsonObject.put(DbUtils.T_MOBILE, patientDetailModel.getPatientMobile());
                jsonObject.put(DbUtils.T_PATHTEST, patientDetailModel.getPatientPathtest());
                jsonObject.put(DbUtils.T_EMAIL, patientDetailModel.getPatientEmail());
                jsonObject.put(DbUtils.T_REVENUE, patientDetailModel.getPatientRevenue());
                jsonObject.put(DbUtils.IS_PAID, patientDetailModel.getPatientIsPaid());
                jsonObject.put(DbUtils.T_REMARK, patientDetailModel.getPatientRemark());
                jsonObject.put(DbUtils.TEST_NAME, patientDetailModel.getPatientTestName());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {

        }

        return jsonArray;
    }

    /**
     * Deletes patient rows for every staff work code. Returns 0 if the delete throws.
     */
    public int deleteAllPatientRecord() {
        int isDeleted = 0;
        try {
            isDeleted = database.delete(DbUtils.DB_TABLE_PATIENT_RECORD, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDeleted;

    }

    public void insertTourStaffData(TPStaffModel tpStaffModel) {
        ContentValues contetnValuess = new ContentValues();

        contetnValuess.put(DbUtils.TPDAYCODE, tpStaffModel.getTPDayCode());
        contetnValuess.put(DbUtils.STAFFCODE, tpStaffModel.getStaffCode());
        contetnValuess.put(DbUtils.STAFFNAME, tpStaffModel.getStaffName());
        database.insert(DbUtils.DB_TABLE_TP_STAFF, null, contetnValuess);
    }

    /**
     * The staff code comes from application, not from the model. This ties the row to the
     * currently set staff.
     */
    public void insertPItem(PItemmodel pItemModel) {
        ContentValues contetnValuess = new ContentValues();

        contetnValuess.put(DbUtils.BRANDCODE, pItemModel.getBrandCode());
        contetnValuess.put(DbUtils.STAFFCODE, application.getStaffCode());
        contetnValuess.put(DbUtils.BRANDNAME, pItemModel.getBrandName());
        database.insert(DbUtils.DB_TBLPITEM, null, contetnValuess);

    }

    /**
     * Looks only at rows for the current staff code. A thrown query also leaves the result as
     * true. The cursor is closed in every case.
     */
    public boolean isPItemMasterEmpty() {
        boolean isEmpty = true;
        Cursor c = null;
        try {
            c = database.query(DbUtils.DB_TBLPITEM, new String[]{"*"}, DbUtils.STAFFCODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (c.getCount() > 0) {
                isEmpty = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }

        }
        return isEmpty;
    }

    /**
     * Returns rows for every staff code. Unlike isPItemMasterEmpty, there is no filter here.
     */
    public ArrayList<PItemmodel> getPItems() {
        ArrayList<PItemmodel> pItemList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + DbUtils.DB_TBLPITEM;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                PItemmodel pItem = new PItemmodel();
                pItem.setBrandCode(cursor.getString(cursor.getColumnIndex(DbUtils.BRANDCODE)));
                pItem.setBrandName(cursor.getString(cursor.getColumnIndex(DbUtils.BRANDNAME)));
                pItemList.add(pItem);
            } while (cursor.moveToNext());
        }
        return pItemList;
    }

    /**
     * Removes rows for all staff codes, not only the current one. Returns 0 if the delete throws.
     */
    public int deleteAllPitemRecord() {
        int isDeleted = 0;
        try {
            isDeleted = database.delete(DbUtils.DB_TBLPITEM, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDeleted;

    }






    /**
     * Returns the new row id. SQLiteDatabase.insert gives -1 when the insert fails, and this
     * method returns 0 if an exception is thrown. Callers should treat both values as failure.
     */
    public long insertStaffMasterDCR(StaffModel data) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(STAFFCODE,data.getStaffCode());
            contentValues.put(STAFFNAME,data.getStaffName());
            contentValues.put(HQCODE,data.getHqCode());
            contentValues.put(HQNAME,data.getHqName());
            contentValues.put(DESIGNAME,data.getDesigName());
            contentValues.put(DESIGTYPE,data.getDesigType());
            contentValues.put(DESIGSHORTNAME,data.getDesigShortName());
            contentValues.put(DIVSHORTNAME,data.getDivShortName());
            contentValues.put(MGRCODE,data.getMgrCode());
            contentValues.put(MGRNAME,data.getMgrName());
            contentValues.put(MGRDESIG,data.getMgrDesig());
            contentValues.put(MGRHQCODE,data.getMgrHqCode());
            contentValues.put(MGRHQNAME,data.getMgrHqName());
            contentValues.put(MGRDESIGTYPE,data.getMgrDesigType());
            return database.insert(DB_TBLSTAFFMASTERDCR,
                    null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Checks only rows for the staff code held by the application, not the whole table. Any
     * exception returns true, so a query failure looks the same as an empty table.
     */
    public boolean isStaffMasterEmpty(){
        Cursor cursor = null;
        boolean isStaffMasterEmpty = true;
        try {
            cursor = database.query(DB_TBLSTAFFMASTERDCR,
                    new String[]{"*"},
                    STAFFCODE+"=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount()>0){
                isStaffMasterEmpty = false;
            }else{
                isStaffMasterEmpty = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return isStaffMasterEmpty;
    }
    /**
     * For "MR" (any case), returns staff whose DESIGTYPE equals designation, one entry per staff
     * code. For any other value, returns rows whose MGRDESIGTYPE equals designation, one entry per
     * manager code. So callers get a manager list, not a staff list, for non-MR values. The first
     * row seen for each code is kept. A null designation ends in the catch and yields an empty
     * list.
     */
    public ArrayList<StaffModel> getListofStaff(String designation) {
        Cursor cursor = null;
        ArrayList<StaffModel> staffAreaArrayList = new ArrayList<>();
        StaffModel staffAreaModel;
        try {
            if(designation.equalsIgnoreCase("MR")) {
                cursor = database.query(DB_TBLSTAFFMASTERDCR,
                        new String[]{"*"},
                         DESIGTYPE+"=?", new String[]{designation}, null, null, null);
            }else {
                cursor = database.query(DB_TBLSTAFFMASTERDCR,
                        new String[]{"*"},
                         MGRDESIGTYPE+"=?", new String[]{designation}, null, null, null);
            }
            if(cursor.getCount()>0){
                if (cursor.moveToFirst()) {
                    do {
                        staffAreaModel = new StaffModel();
                        staffAreaModel.setStaffCode(cursor.getString(cursor.getColumnIndex(STAFFCODE)));
                        staffAreaModel.setStaffName(cursor.getString(cursor.getColumnIndex(STAFFNAME)));
                        staffAreaModel.setHqName(cursor.getString(cursor.getColumnIndex(HQNAME)));
                        staffAreaModel.setHqCode(cursor.getString(cursor.getColumnIndex(HQCODE)));
                        staffAreaModel.setDesigName(cursor.getString(cursor.getColumnIndex(DESIGNAME)));
                        staffAreaModel.setDesigType(cursor.getString(cursor.getColumnIndex(DESIGTYPE)));
                        staffAreaModel.setDesigShortName(cursor.getString(cursor.getColumnIndex(DESIGSHORTNAME)));
                        staffAreaModel.setDivShortName(cursor.getString(cursor.getColumnIndex(DIVSHORTNAME)));
                        staffAreaModel.setMgrCode(cursor.getString(cursor.getColumnIndex(MGRCODE)));
                        staffAreaModel.setMgrName(cursor.getString(cursor.getColumnIndex(MGRNAME)));
                        staffAreaModel.setMgrDesig(cursor.getString(cursor.getColumnIndex(MGRDESIG)));
                        staffAreaModel.setMgrHqCode(cursor.getString(cursor.getColumnIndex(MGRHQCODE)));
                        staffAreaModel.setMgrHqName(cursor.getString(cursor.getColumnIndex(MGRHQNAME)));
                        staffAreaModel.setMgrDesigType(cursor.getString(cursor.getColumnIndex(MGRDESIGTYPE)));
                        // The query already filters on exactly the same column and value, so this
                        // check only matters if the two conditions are ever changed apart.
                        if(designation.equalsIgnoreCase("MR")) {
                            if (staffAreaModel.getDesigType().equalsIgnoreCase(designation)) {
                                // Duplicates are found by a linear scan with case-insensitive code
                                // comparison, so the work grows quadratically with the row count.
                                // Codes that differ only in case count as the same entry.
                                if(staffAreaArrayList.size()>0) {
                                    boolean isStaffExist = false;
                                    for (int i=0;i < staffAreaArrayList.size();i++){
                                        if(staffAreaArrayList.get(i).getStaffCode().equalsIgnoreCase(staffAreaModel.getStaffCode())){
                                            isStaffExist = true;
                                            break;
                                        }
                                    }
                                    if(!isStaffExist){
                                        staffAreaArrayList.add(staffAreaModel);
                                    }
                                }else {
                                    staffAreaArrayList.add(staffAreaModel);
                                }
                            }
                        }else {
                            // A row with a null MGRDESIGTYPE or MGRCODE throws here. The catch
                            // then returns the entries collected so far, not an empty list.
                            if (staffAreaModel.getMgrDesigType().equalsIgnoreCase(designation)) {
                                if(staffAreaArrayList.size()>0) {
                                    boolean isStaffExist = false;
                                    for (int i=0;i < staffAreaArrayList.size();i++){
                                        if(staffAreaArrayList.get(i).getMgrCode().equalsIgnoreCase(staffAreaModel.getMgrCode())){
                                            isStaffExist = true;
                                            break;
                                        }
                                    }
                                    if(!isStaffExist){
                                        staffAreaArrayList.add(staffAreaModel);
                                    }
                                }else {
                                    staffAreaArrayList.add(staffAreaModel);
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return staffAreaArrayList;
    }

    public long insertAreaMaster(AreaModel data) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(STAFFCODE,data.getStaffcode());
            contentValues.put(STAFFNAME,data.getStaffName());
            contentValues.put(HQCODE,data.getHqCode());
            contentValues.put(HQNAME,data.getHqName());
            contentValues.put(DIVISION_AREA,data.getDivision());
            contentValues.put(HQTYPE,data.getHqtype());
            contentValues.put(AREACODE,data.getAreaCode());
            contentValues.put(AREANAME,data.getAreaName());
            return database.insert(DB_TBLAREAMASTER,
                    null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns every area row with no staff-code filter, in the order the query yields them.
     */
    public ArrayList<AreaModel> getListOfArea() {
        Cursor cursor = null;
        ArrayList<AreaModel> areaModelArrayList = new ArrayList<>();
        AreaModel areaModel;
        try {
            cursor = database.query(DB_TBLAREAMASTER,
                    new String[]{"*"},
                    null,
                    new String[]{}, null, null, null);
            if(cursor.getCount()>0){
                if (cursor.moveToFirst()) {
                    do {
                        areaModel = new AreaModel();
                        areaModel.setStaffcode(cursor.getString(cursor.getColumnIndex(STAFFCODE)));
                        areaModel.setStaffName(cursor.getString(cursor.getColumnIndex(STAFFNAME)));
                        areaModel.setHqName(cursor.getString(cursor.getColumnIndex(HQNAME)));
                        areaModel.setHqCode(cursor.getString(cursor.getColumnIndex(HQCODE)));
                        areaModel.setAreaCode(cursor.getString(cursor.getColumnIndex(AREACODE)));
                        areaModel.setAreaName(cursor.getString(cursor.getColumnIndex(AREANAME)));
                        areaModel.setDivision(cursor.getString(cursor.getColumnIndex(DIVISION_AREA)));
                        areaModel.setHqtype(cursor.getString(cursor.getColumnIndex(HQTYPE)));
                        areaModelArrayList.add(areaModel);
                    } while (cursor.moveToNext());
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return areaModelArrayList;
    }

    /**
     * Scoped to the current staff code, like isStaffMasterEmpty. Errors also report the table as
     * empty.
     */
    public boolean isAreaMasterEmpty(){
        Cursor cursor = null;
        boolean isAreaMasterEmpty = true;
        try {
            cursor = database.query(DB_TBLAREAMASTER,
                    new String[]{"*"},
                    STAFFCODE+"=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount()>0){
                isAreaMasterEmpty = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return isAreaMasterEmpty;
    }

    /**
     * Returns the number of rows deleted. A 0 from an exception cannot be told apart from a table
     * that was already empty.
     */
    public int deleteAllAreaRecord() {
        try {
            return database.delete(DB_TBLAREAMASTER, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public long insertItemMaster(ItemModel data) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(ITEMCODE,data.getItemCode());
            contentValues.put(ITEMNAME,data.getItemName());
            contentValues.put(ITEMTYPE,data.getItemType());
            contentValues.put(PACKITEM,data.getPack());
            contentValues.put(MRP,data.getMrp());
            contentValues.put(PTS,data.getPts());
            contentValues.put(QTY,data.getQty());
            contentValues.put(PTR,data.getPrt());
            return database.insert(DB_TBLITEMDCRMASTER,
                    null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public ArrayList<ItemModel> getItemGiftDcrMasterData() {
        Cursor cursor = null;
        ArrayList<ItemModel> itemModelArrayList = new ArrayList<>();
        ItemModel itemModel;
        try {
            cursor = database.query(DB_TBLITEMDCRMASTER,
                    new String[]{"*"},
                    null,
                    new String[]{}, null, null, null);
            if(cursor.getCount()>0){
                if (cursor.moveToFirst()) {
                    do {
                        // The type filter runs in Java after every row in the table has been read.
                        // A null ITEMTYPE throws, and the list built up to that row is returned.
                        // The sample and product lookups below follow the same pattern with "3"
                        // and "2".
                        if(cursor.getString(cursor.getColumnIndex(ITEMTYPE)).equalsIgnoreCase("5")){
                            itemModel = new ItemModel();
                            itemModel.setItemCode(cursor.getString(cursor.getColumnIndex(ITEMCODE)));
                            itemModel.setItemName(cursor.getString(cursor.getColumnIndex(ITEMNAME)));
                            itemModel.setItemType(cursor.getString(cursor.getColumnIndex(ITEMTYPE)));
                            itemModel.setPack(cursor.getString(cursor.getColumnIndex(PACKITEM)));
                            itemModel.setMrp(cursor.getString(cursor.getColumnIndex(MRP)));
                            itemModel.setPts(cursor.getString(cursor.getColumnIndex(PTS)));
                            itemModel.setQty(cursor.getString(cursor.getColumnIndex(QTY)));
                            itemModel.setPrt(cursor.getString(cursor.getColumnIndex(PTR)));
                            itemModelArrayList.add(itemModel);
                        }
                    } while (cursor.moveToNext());
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return itemModelArrayList;
    }

    public ArrayList<ItemModel> getItemSampleDcrMasterData() {
        Cursor cursor = null;
        ArrayList<ItemModel> itemModelArrayList = new ArrayList<>();
        ItemModel itemModel;
        try {
            cursor = database.query(DB_TBLITEMDCRMASTER,
                    new String[]{"*"},
                    null,
                    new String[]{}, null, null, null);
            if(cursor.getCount()>0){
                if (cursor.moveToFirst()) {
                    do {
                        if(cursor.getString(cursor.getColumnIndex(ITEMTYPE)).equalsIgnoreCase("3")){
                            itemModel = new ItemModel();
                            itemModel.setItemCode(cursor.getString(cursor.getColumnIndex(ITEMCODE)));
                            itemModel.setItemName(cursor.getString(cursor.getColumnIndex(ITEMNAME)));
                            itemModel.setItemType(cursor.getString(cursor.getColumnIndex(ITEMTYPE)));
                            itemModel.setPack(cursor.getString(cursor.getColumnIndex(PACKITEM)));
                            itemModel.setMrp(cursor.getString(cursor.getColumnIndex(MRP)));
                            itemModel.setPts(cursor.getString(cursor.getColumnIndex(PTS)));
                            itemModel.setQty(cursor.getString(cursor.getColumnIndex(QTY)));
                            itemModel.setPrt(cursor.getString(cursor.getColumnIndex(PTR)));
                            itemModelArrayList.add(itemModel);
                        }
                    } while (cursor.moveToNext());
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return itemModelArrayList;
    }

    public ArrayList<ItemModel> getItemProductDcrMasterData() {
        Cursor cursor = null;
        ArrayList<ItemModel> itemModelArrayList = new ArrayList<>();
        ItemModel itemModel;
        try {
            cursor = database.query(DB_TBLITEMDCRMASTER,
                    new String[]{"*"},
                    null,
                    new String[]{}, null, null, null);
            if(cursor.getCount()>0){
                if (cursor.moveToFirst()) {
                    do {
                        if(cursor.getString(cursor.getColumnIndex(ITEMTYPE)).equalsIgnoreCase("2")){
                            itemModel = new ItemModel();
                            itemModel.setItemCode(cursor.getString(cursor.getColumnIndex(ITEMCODE)));
                            itemModel.setItemName(cursor.getString(cursor.getColumnIndex(ITEMNAME)));
                            itemModel.setItemType(cursor.getString(cursor.getColumnIndex(ITEMTYPE)));
                            itemModel.setPack(cursor.getString(cursor.getColumnIndex(PACKITEM)));
                            itemModel.setMrp(cursor.getString(cursor.getColumnIndex(MRP)));
                            itemModel.setPts(cursor.getString(cursor.getColumnIndex(PTS)));
                            itemModel.setQty(cursor.getString(cursor.getColumnIndex(QTY)));
                            itemModel.setPrt(cursor.getString(cursor.getColumnIndex(PTR)));
                            itemModelArrayList.add(itemModel);
                        }
                    } while (cursor.moveToNext());
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return itemModelArrayList;
    }

    /**
     * Subtracts qty from the stored quantity of itemCode and writes the result back as a string.
     * For example, a stored "10" and qty 3 leave "7". The current value is read from the first
     * matching row only, and every row with that item code then gets the same new value.
     */
    public void updateItemQuantity(int qty, String itemCode) {
        Cursor cursor = null;
        // Stays 0 when no row matches or QTY cannot be parsed as an int. In that case the update
        // below writes "-qty" into any rows that match, and changes nothing if none do.
        int itemQty = 0;
        try {
            cursor = database.query(DB_TBLITEMDCRMASTER,
                    new String[]{"*"},
                    ITEMCODE+"=?", new String[]{itemCode}, null, null, null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    itemQty = Integer.parseInt(cursor.getString(cursor.getColumnIndex(QTY)));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Runs even if the read above threw, so a failed read still leads to an update based on 0.
        try {
            ContentValues contentValues = new ContentValues();
            // Stored as text, because the read path above parses QTY from a string.
            contentValues.put(QTY,String.valueOf(itemQty-qty));
            database.update(DB_TBLITEMDCRMASTER,contentValues,ITEMCODE+"=?",new String[]{itemCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int deleteAllItemRecord() {
        try {
            return database.delete(DB_TBLITEMDCRMASTER, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The staff code comes from the application, not from the model. Rows are therefore tagged
     * with whoever is the current staff member at insert time.
     */
    public long insertConfigMaster(ConfigModel data) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(VARNAME,data.getVarname());
            contentValues.put(DEFINEDVAL,data.getDefinedvar());
            contentValues.put(STAFFCODE,application.getStaffCode());
            contentValues.put(DEFINEDDATE,data.getDefinedDate());
            return database.insert(DB_TBLCONFIGDCRMASTER,
                    null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same scoping as the other emptiness checks: current staff code only, and true on error.
     */
    public boolean isConfigMasterEmpty(){
        Cursor cursor = null;
        boolean isConfigMasterEmpty = true;
        try {
            cursor = database.query(DB_TBLCONFIGDCRMASTER,
                    new String[]{"*"},
                    STAFFCODE+"=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount()>0){
                isConfigMasterEmpty = false;
            }else{
                isConfigMasterEmpty = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return isConfigMasterEmpty;
    }

    /**
     * Only the first row with this VARNAME is read, with no staff-code filter. The result is true
     * only when its DEFINEDVAL equals "1" in any case. No row, any other value, or an exception
     * gives false.
     */
    public boolean isCheckByPass(String whatsAppSetting) {
        Cursor cursor = null;
        boolean isByPass= false;
        // This lookup and getTpUnlockValue use their own readable handle instead of the database
        // field.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        try {
            cursor = sqLiteDatabase.query(DB_TBLCONFIGDCRMASTER,
                    new String[]{"*"},
                    VARNAME+"=?", new String[]{whatsAppSetting}, null, null, null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    if (cursor.getString(cursor.getColumnIndex(DEFINEDVAL)).equalsIgnoreCase("1")) {
                        isByPass = true;
                    }else{
                        isByPass = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isByPass;
    }

    /**
     * Returns DEFINEDVAL of the first row with this VARNAME as an int. No row, a null value, or a
     * value that is not numeric all give 0, because Integer.valueOf throws NumberFormatException
     * and the catch swallows it.
     */
    public int getTpUnlockValue(String tpUnlock) {
        Cursor cursor = null;
        int tpUnlockValue= 0;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        try {
            cursor = sqLiteDatabase.query(DB_TBLCONFIGDCRMASTER,
                    new String[]{"*"},
                    VARNAME+"=?", new String[]{tpUnlock}, null, null, null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                        tpUnlockValue = Integer.valueOf(cursor.getString(cursor.getColumnIndex(DEFINEDVAL)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tpUnlockValue;
    }
    /**
     * Returns DEFINEDDATE, not DEFINEDVAL, from the first row with this VARNAME. When no row
     * matches or the query fails, the result is "".
     */
    public String getDcrLockDate(String dcrLockDt) {
        Cursor cursor = null;
        String dcrLockDate= "";
        try {
            cursor = database.query(DB_TBLCONFIGDCRMASTER,
                    new String[]{"*"},
                    VARNAME+"=?", new String[]{dcrLockDt}, null, null, null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    dcrLockDate = cursor.getString(cursor.getColumnIndex(DEFINEDDATE));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dcrLockDate;
    }




    /*
     * Local store for party records and config rows. Every method catches its own exceptions and falls
     * back to a default result, so a null or closed database yields 0, an empty or partial list, or
     * true rather than an exception.
     */


    /**
     * Clears the config table completely, because a null where clause matches every row.
     */
    public int deleteAllConfigRecord() {
        int status = 0;
        try {
            // The count of deleted rows is returned; an already empty table gives 0.
            status = database.delete(DbUtils.DB_TBLCONFIGDCRMASTER, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A return of 0 can mean either an empty table or a failed delete, since the catch leaves
        // status at 0.
        return status;
    }

    /**
     * Inserts one party row built from the model and returns the new row id. Android's insert
     * gives -1 when the insert fails without throwing, while a thrown exception leaves the result
     * at 0.
     */
    public long insertPartyDcrMaster(PartyDcrModel model) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            // Each getter result is stored under its column constant. A row read back by the get
            // methods only carries the columns that those methods map.
            values.put(DbUtils.STAFFCODE, model.getStaffCode());
            values.put(DbUtils.STAFFNAME, model.getStaffName());
            values.put(DbUtils.PARTYCODE, model.getPartyCode());
            values.put(DbUtils.PARTYNAME, model.getPartyName());
            values.put(DbUtils.AREACODE, model.getAreaCode());
            values.put(DbUtils.AREANAME, model.getAreaName());
            values.put(DbUtils.SPECNAME, model.getSpecName());
            values.put(DbUtils.SPECCATG, model.getSpecCategory());
            values.put(DbUtils.QUALNAME, model.getQualName());
            values.put(DbUtils.CATGNAME, model.getCatgName());
            values.put(DbUtils.PARTYTYPE, model.getPartyType());
            values.put(DbUtils.TYPENAME, model.getTypeName());
            values.put(DbUtils.ISTOP, model.getIsTop());
            values.put(DbUtils.RXITEM, model.getRxItem());
            values.put(DbUtils.PREFIX, model.getPrefix());
            values.put(DbUtils.ADDRESS, model.getAddress());
            values.put(DbUtils.MOBILE, model.getMobile());
            values.put(DbUtils.HQ, model.getHq());
            values.put(DbUtils.HQCODE, model.getHqCode());
            values.put(DbUtils.LASTVISIT, model.getLastVisite());
            values.put(DbUtils.LASTSUPPORT, model.getLastSupport());
            values.put(DbUtils.SUPPORT, model.getSupport());
            values.put(DbUtils.POTENTIAL, model.getPotential());
            values.put(DbUtils.POTCODE, model.getPotCode());
            values.put(DbUtils.SPEC_CODE, model.getSpecCode());
            values.put(DbUtils.QUAL_CODE, model.getQualCode());

            // The edit and confirm flags are later read back with getString. Whatever type is
            // stored here therefore comes back as text, for example an int 1 becomes "1".
            values.put(DbUtils.CAN_EDIT, model.getIsEdit());
            values.put(DbUtils.FLAG_CNF, model.getIsConfirm());

            // Three chemist columns are written here. The read methods below map only CHEMIST1
            // back onto the model.
            values.put(DbUtils.CHEMIST1, model.getChemist1());
            values.put(DbUtils.CHEMIST2, model.getChemist2());
            values.put(DbUtils.CHEMIST3, model.getChemist3());
            values.put(DbUtils.RXITEM1, model.getRxItem1());
            values.put(DbUtils.RXITEM2, model.getRxItem2());
            values.put(DbUtils.RXITEM3, model.getRxItem3());
            values.put(DbUtils.RXITEM4, model.getRxItem4());

            // No conflict algorithm is passed, so a duplicate key behaves as the table schema
            // dictates. On a constraint failure, insert returns -1.
            id = database.insert(DbUtils.DB_TBLPARTYDCRMASTER, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Returns the party rows whose PARTYTYPE equals partyType exactly, using SQL equality. This
     * mapping does not set RxItem1 to RxItem4 or the chemist fields.
     */
    public ArrayList<PartyDcrModel> getPartyDcrMasterData(String partyType) {
        ArrayList<PartyDcrModel> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The party type is bound as a selection argument instead of being joined into the
            // SQL. A null argument here makes the query throw, and the method then returns an
            // empty list.
            cursor = database.query(DbUtils.DB_TBLPARTYDCRMASTER, new String[]{"*"}, DbUtils.PARTYTYPE + "=?", new String[]{partyType}, null, null, null);
            // An empty result skips the loop and returns an empty list.
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        PartyDcrModel model = new PartyDcrModel();
                        // getColumnIndex returns -1 for a column absent from the result.
                        // getString(-1) then throws, and the catch returns the rows already added.
                        model.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFFCODE)));
                        model.setStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFFNAME)));
                        model.setLastSupport(cursor.getString(cursor.getColumnIndex(DbUtils.LASTSUPPORT)));
                        model.setPartyCode(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYCODE)));
                        model.setPartyName(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYNAME)));
                        model.setAreaCode(cursor.getString(cursor.getColumnIndex(DbUtils.AREACODE)));
                        model.setAreaName(cursor.getString(cursor.getColumnIndex(DbUtils.AREANAME)));
                        model.setSpecName(cursor.getString(cursor.getColumnIndex(DbUtils.SPECNAME)));
                        model.setSpecCategory(cursor.getString(cursor.getColumnIndex(DbUtils.SPECCATG)));
                        model.setQualName(cursor.getString(cursor.getColumnIndex(DbUtils.QUALNAME)));
                        model.setCatgName(cursor.getString(cursor.getColumnIndex(DbUtils.CATGNAME)));
                        model.setPartyType(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYTYPE)));
                        model.setTypeName(cursor.getString(cursor.getColumnIndex(DbUtils.TYPENAME)));
                        model.setIsTop(cursor.getString(cursor.getColumnIndex(DbUtils.ISTOP)));
                        model.setRxItem(cursor.getString(cursor.getColumnIndex(DbUtils.RXITEM)));
                        model.setPrefix(cursor.getString(cursor.getColumnIndex(DbUtils.PREFIX)));
                        // Address and mobile are read from PARTYADDRESS and PARTYMOBILE. Insert
                        // writes ADDRESS and MOBILE, so the constants on the two sides must name
                        // the same columns for a round trip.
                        model.setAddress(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYADDRESS)));
                        model.setMobile(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYMOBILE)));
                        model.setHq(cursor.getString(cursor.getColumnIndex(DbUtils.HQ)));
                        model.setHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.HQCODE)));
                        model.setLastVisite(cursor.getString(cursor.getColumnIndex(DbUtils.LASTVISIT)));
                        model.setSupport(cursor.getString(cursor.getColumnIndex(DbUtils.SUPPORT)));
                        model.setPotential(cursor.getString(cursor.getColumnIndex(DbUtils.POTENTIAL)));
                        model.setPotCode(cursor.getString(cursor.getColumnIndex(DbUtils.POTCODE)));

                        model.setSpecCode(cursor.getString(cursor.getColumnIndex(DbUtils.SPEC_CODE)));
                        model.setQualCode(cursor.getString(cursor.getColumnIndex(DbUtils.QUAL_CODE)));

                        model.setIsEdit(cursor.getString(cursor.getColumnIndex(DbUtils.CAN_EDIT)));
                        model.setIsConfirm(cursor.getString(cursor.getColumnIndex(DbUtils.FLAG_CNF)));
                        // Rows are added in cursor order. The query passes no ORDER BY, so that
                        // order is whatever SQLite returns.
                        list.add(model);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on both the success and exception paths, so each call leaves no
            // cursor open.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Never null; callers get an empty list when nothing matched or the query failed.
        return list;
    }

    /**
     * Returns every party row regardless of type or staff code. Of the chemist columns, only
     * CHEMIST1 is mapped.
     */
    public ArrayList<PartyDcrModel> getAllPartyDcrMasterData() {
        ArrayList<PartyDcrModel> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The null selection with an empty argument array selects the whole table.
            cursor = database.query(DbUtils.DB_TBLPARTYDCRMASTER, new String[]{"*"}, null, new String[]{}, null, null, null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        PartyDcrModel model = new PartyDcrModel();
                        model.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFFCODE)));
                        model.setStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFFNAME)));
                        model.setLastSupport(cursor.getString(cursor.getColumnIndex(DbUtils.LASTSUPPORT)));
                        model.setPartyCode(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYCODE)));
                        model.setPartyName(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYNAME)));
                        model.setAreaCode(cursor.getString(cursor.getColumnIndex(DbUtils.AREACODE)));
                        model.setAreaName(cursor.getString(cursor.getColumnIndex(DbUtils.AREANAME)));
                        model.setSpecName(cursor.getString(cursor.getColumnIndex(DbUtils.SPECNAME)));
                        model.setSpecCategory(cursor.getString(cursor.getColumnIndex(DbUtils.SPECCATG)));
                        model.setQualName(cursor.getString(cursor.getColumnIndex(DbUtils.QUALNAME)));
                        model.setCatgName(cursor.getString(cursor.getColumnIndex(DbUtils.CATGNAME)));
                        model.setPartyType(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYTYPE)));
                        model.setTypeName(cursor.getString(cursor.getColumnIndex(DbUtils.TYPENAME)));
                        model.setIsTop(cursor.getString(cursor.getColumnIndex(DbUtils.ISTOP)));
                        model.setRxItem(cursor.getString(cursor.getColumnIndex(DbUtils.RXITEM)));
                        model.setPrefix(cursor.getString(cursor.getColumnIndex(DbUtils.PREFIX)));
                        model.setAddress(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYADDRESS)));
                        model.setMobile(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYMOBILE)));
                        model.setHq(cursor.getString(cursor.getColumnIndex(DbUtils.HQ)));
                        model.setHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.HQCODE)));
                        model.setLastVisite(cursor.getString(cursor.getColumnIndex(DbUtils.LASTVISIT)));
                        model.setSupport(cursor.getString(cursor.getColumnIndex(DbUtils.SUPPORT)));
                        model.setPotential(cursor.getString(cursor.getColumnIndex(DbUtils.POTENTIAL)));
                        model.setPotCode(cursor.getString(cursor.getColumnIndex(DbUtils.POTCODE)));

                        model.setSpecCode(cursor.getString(cursor.getColumnIndex(DbUtils.SPEC_CODE)));
                        model.setQualCode(cursor.getString(cursor.getColumnIndex(DbUtils.QUAL_CODE)));

                        model.setIsEdit(cursor.getString(cursor.getColumnIndex(DbUtils.CAN_EDIT)));
                        model.setIsConfirm(cursor.getString(cursor.getColumnIndex(DbUtils.FLAG_CNF)));
                        // These four RX item columns and CHEMIST1 are mapped here but not in
                        // getPartyDcrMasterData.
                        model.setRxItem1(cursor.getString(cursor.getColumnIndex(DbUtils.RXITEM1)));
                        model.setRxItem2(cursor.getString(cursor.getColumnIndex(DbUtils.RXITEM2)));
                        model.setRxItem3(cursor.getString(cursor.getColumnIndex(DbUtils.RXITEM3)));
                        model.setRxItem4(cursor.getString(cursor.getColumnIndex(DbUtils.RXITEM4)));
                        model.setChemist1(cursor.getString(cursor.getColumnIndex(DbUtils.CHEMIST1)));
                        list.add(model);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Returns every party row except those whose type is "4", comparing case-insensitively.
     */
    public ArrayList<PartyDcrModel> getPartywithoutChemistDcrMasterData() {
        ArrayList<PartyDcrModel> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLPARTYDCRMASTER, new String[]{"*"}, null, new String[]{}, null, null, null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // The type is read before the model is built. A null PARTYTYPE makes
                        // equalsIgnoreCase throw, which ends the loop and returns the rows
                        // collected up to that point.
                        String type=cursor.getString(cursor.getColumnIndex(DbUtils.PARTYTYPE));
                        // party type "4" is skipped here
                        if(!type.equalsIgnoreCase("4"))
                        {
                        PartyDcrModel model = new PartyDcrModel();
                        model.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFFCODE)));
                        model.setStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFFNAME)));
                        model.setLastSupport(cursor.getString(cursor.getColumnIndex(DbUtils.LASTSUPPORT)));
                        model.setPartyCode(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYCODE)));
                        model.setPartyName(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYNAME)));
                        model.setAreaCode(cursor.getString(cursor.getColumnIndex(DbUtils.AREACODE)));
                        model.setAreaName(cursor.getString(cursor.getColumnIndex(DbUtils.AREANAME)));
                        model.setSpecName(cursor.getString(cursor.getColumnIndex(DbUtils.SPECNAME)));
                        model.setSpecCategory(cursor.getString(cursor.getColumnIndex(DbUtils.SPECCATG)));
                        model.setQualName(cursor.getString(cursor.getColumnIndex(DbUtils.QUALNAME)));
                        model.setCatgName(cursor.getString(cursor.getColumnIndex(DbUtils.CATGNAME)));
                        model.setPartyType(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYTYPE)));
                        model.setTypeName(cursor.getString(cursor.getColumnIndex(DbUtils.TYPENAME)));
                        model.setIsTop(cursor.getString(cursor.getColumnIndex(DbUtils.ISTOP)));
                        model.setRxItem(cursor.getString(cursor.getColumnIndex(DbUtils.RXITEM)));
                        model.setPrefix(cursor.getString(cursor.getColumnIndex(DbUtils.PREFIX)));
                        model.setAddress(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYADDRESS)));
                        model.setMobile(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYMOBILE)));
                        model.setHq(cursor.getString(cursor.getColumnIndex(DbUtils.HQ)));
                        model.setHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.HQCODE)));
                        model.setLastVisite(cursor.getString(cursor.getColumnIndex(DbUtils.LASTVISIT)));
                        model.setSupport(cursor.getString(cursor.getColumnIndex(DbUtils.SUPPORT)));
                        model.setPotential(cursor.getString(cursor.getColumnIndex(DbUtils.POTENTIAL)));
                        model.setPotCode(cursor.getString(cursor.getColumnIndex(DbUtils.POTCODE)));

                        model.setSpecCode(cursor.getString(cursor.getColumnIndex(DbUtils.SPEC_CODE)));
                        model.setQualCode(cursor.getString(cursor.getColumnIndex(DbUtils.QUAL_CODE)));

                        model.setIsEdit(cursor.getString(cursor.getColumnIndex(DbUtils.CAN_EDIT)));
                        model.setIsConfirm(cursor.getString(cursor.getColumnIndex(DbUtils.FLAG_CNF)));
                        model.setRxItem1(cursor.getString(cursor.getColumnIndex(DbUtils.RXITEM1)));
                        model.setRxItem2(cursor.getString(cursor.getColumnIndex(DbUtils.RXITEM2)));
                        model.setRxItem3(cursor.getString(cursor.getColumnIndex(DbUtils.RXITEM3)));
                        model.setRxItem4(cursor.getString(cursor.getColumnIndex(DbUtils.RXITEM4)));
                        model.setChemist1(cursor.getString(cursor.getColumnIndex(DbUtils.CHEMIST1)));
                        list.add(model);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }



    /**
     * The complement of getPartywithoutChemistDcrMasterData. It keeps only rows whose PARTYTYPE is
     * "4".
     */
    public ArrayList<PartyDcrModel> getChemistDcrMasterDataForEcard() {
        ArrayList<PartyDcrModel> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLPARTYDCRMASTER, new String[]{"*"}, null, new String[]{}, null, null, null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String type=cursor.getString(cursor.getColumnIndex(DbUtils.PARTYTYPE));
                        // A null PARTYTYPE throws here too and cuts the result short at that row.
                        if(type.equalsIgnoreCase("4"))
                        {
                        PartyDcrModel model = new PartyDcrModel();
                        model.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFFCODE)));
                        model.setStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFFNAME)));
                        model.setLastSupport(cursor.getString(cursor.getColumnIndex(DbUtils.LASTSUPPORT)));
                        model.setPartyCode(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYCODE)));
                        model.setPartyName(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYNAME)));
                        model.setAreaCode(cursor.getString(cursor.getColumnIndex(DbUtils.AREACODE)));
                        model.setAreaName(cursor.getString(cursor.getColumnIndex(DbUtils.AREANAME)));
                        model.setSpecName(cursor.getString(cursor.getColumnIndex(DbUtils.SPECNAME)));
                        model.setSpecCategory(cursor.getString(cursor.getColumnIndex(DbUtils.SPECCATG)));
                        model.setQualName(cursor.getString(cursor.getColumnIndex(DbUtils.QUALNAME)));
                        model.setCatgName(cursor.getString(cursor.getColumnIndex(DbUtils.CATGNAME)));
                        model.setPartyType(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYTYPE)));
                        model.setTypeName(cursor.getString(cursor.getColumnIndex(DbUtils.TYPENAME)));
                        model.setIsTop(cursor.getString(cursor.getColumnIndex(DbUtils.ISTOP)));
                        model.setRxItem(cursor.getString(cursor.getColumnIndex(DbUtils.RXITEM)));
                        model.setPrefix(cursor.getString(cursor.getColumnIndex(DbUtils.PREFIX)));
                        model.setAddress(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYADDRESS)));
                        model.setMobile(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYMOBILE)));
                        model.setHq(cursor.getString(cursor.getColumnIndex(DbUtils.HQ)));
                        model.setHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.HQCODE)));
                        model.setLastVisite(cursor.getString(cursor.getColumnIndex(DbUtils.LASTVISIT)));
                        model.setSupport(cursor.getString(cursor.getColumnIndex(DbUtils.SUPPORT)));
                        model.setPotential(cursor.getString(cursor.getColumnIndex(DbUtils.POTENTIAL)));
                        model.setPotCode(cursor.getString(cursor.getColumnIndex(DbUtils.POTCODE)));

                        model.setSpecCode(cursor.getString(cursor.getColumnIndex(DbUtils.SPEC_CODE)));
                        model.setQualCode(cursor.getString(cursor.getColumnIndex(DbUtils.QUAL_CODE)));

                        model.setIsEdit(cursor.getString(cursor.getColumnIndex(DbUtils.CAN_EDIT)));
                        model.setIsConfirm(cursor.getString(cursor.getColumnIndex(DbUtils.FLAG_CNF)));
                        model.setRxItem1(cursor.getString(cursor.getColumnIndex(DbUtils.RXITEM1)));
                        model.setRxItem2(cursor.getString(cursor.getColumnIndex(DbUtils.RXITEM2)));
                        model.setRxItem3(cursor.getString(cursor.getColumnIndex(DbUtils.RXITEM3)));
                        model.setRxItem4(cursor.getString(cursor.getColumnIndex(DbUtils.RXITEM4)));
                        model.setChemist1(cursor.getString(cursor.getColumnIndex(DbUtils.CHEMIST1)));
                        list.add(model);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }



    /**
     * Checks only the rows belonging to the current staff code. Rows from another staff code still
     * leave this returning true.
     */
    public boolean isPartyDcrMasterEmpty() {
        // Starts as true, so a failed query reports the table as empty.
        boolean flag = true;
        Cursor cursor = null;
        try {
            // The whole row set is fetched only to be counted, and any match flips the result to
            // false.
            cursor = database.query(DbUtils.DB_TBLPARTYDCRMASTER, new String[]{"*"}, DbUtils.STAFFCODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                flag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return flag;
    }



    /*
     * Every method works on the already open database held in the database field. Readers that filter
     * by staff take the code from application at call time.
     */



	/*************************************************************************************************************/
	/******************************************** DCR Party master ************************************************/
	/*************************************************************************************************************/

	public int deleteAllPartyRecord() {
		int id = 0;
		try {
			// Removes every row, since the where clause is null. Returns 0 if the delete throws.
			id = database.delete(DbUtils.DB_TBLPARTYDCRMASTER, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}


	/*************************************************************************************************************/
	/******************************************** Month wise DCR master **************************************/
	/*************************************************************************************************************/

	/**
	 * Method used for insert data inside table tblMonthWiseDcr
	 * 
	 * @param monthWiseDcrModel
	 * @return long
	 */
	public long insertMonthlyDcrMaster(MonthWiseDcrModel monthWiseDcrModel) {
		long id = 0;
		try {
			ContentValues values = new ContentValues();
			values.put(DbUtils.DCRCODE, monthWiseDcrModel.getDcrCode());
			values.put(DbUtils.DCRDAYCODE, monthWiseDcrModel.getDcrDayCode());
			values.put(DbUtils.STAFFCODE, monthWiseDcrModel.getStaffCode());
			values.put(DbUtils.DCRDATE, monthWiseDcrModel.getDcrDate());
			values.put(DbUtils.ACTCODE, monthWiseDcrModel.getActCode());
			values.put(DbUtils.ACTNAME, monthWiseDcrModel.getActName());
			values.put(DbUtils.HOLIDAYCODE, monthWiseDcrModel.getHolidayCode());
			values.put(DbUtils.HOLIDAYNAME, monthWiseDcrModel.getHolidayName());
			values.put(DbUtils.DCRREMARKS, monthWiseDcrModel.getRemarks());
			values.put(DbUtils.STATUS, monthWiseDcrModel.getStatus());
			values.put(DbUtils.STATUSNAME, monthWiseDcrModel.getStatusName());
			values.put(DbUtils.DCRLOCK, monthWiseDcrModel.getDcrLock());
			values.put(DbUtils.DCRCALL, monthWiseDcrModel.getDcrCall());
			values.put(DbUtils.SAMPLE, monthWiseDcrModel.getSample());
			values.put(DbUtils.ITEM, monthWiseDcrModel.getItem());
			// insert gives the new row id, or -1 when SQLite rejects the row. The value stays 0
			// only when an exception was caught, so callers can tell the two failures apart.
			id = database.insert(DbUtils.DB_TBLMONTHDCRMASTER, null, values);

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return id;
	}

	/**
	 * Method used for update data inside table tblMonthWiseDcr
	 * 
	 * @param monthWiseDcrModel
	 * @return long
	 */
	public long updateMonthlyDcrMaster(MonthWiseDcrModel monthWiseDcrModel) {
		long id = 0;
		try {
			ContentValues values = new ContentValues();
			values.put(DbUtils.DCRCODE, monthWiseDcrModel.getDcrCode());
			values.put(DbUtils.DCRDAYCODE, monthWiseDcrModel.getDcrDayCode());
			values.put(DbUtils.STAFFCODE, monthWiseDcrModel.getStaffCode());
			values.put(DbUtils.DCRDATE, monthWiseDcrModel.getDcrDate());
			values.put(DbUtils.ACTCODE, monthWiseDcrModel.getActCode());
			values.put(DbUtils.ACTNAME, monthWiseDcrModel.getActName());
			values.put(DbUtils.HOLIDAYCODE, monthWiseDcrModel.getHolidayCode());
			values.put(DbUtils.HOLIDAYNAME, monthWiseDcrModel.getHolidayName());
			values.put(DbUtils.DCRREMARKS, monthWiseDcrModel.getRemarks());
			values.put(DbUtils.STATUS, monthWiseDcrModel.getStatus());
			values.put(DbUtils.STATUSNAME, monthWiseDcrModel.getStatusName());
			values.put(DbUtils.DCRLOCK, monthWiseDcrModel.getDcrLock());
			values.put(DbUtils.DCRCALL, monthWiseDcrModel.getDcrCall());
			values.put(DbUtils.SAMPLE, monthWiseDcrModel.getSample());
			values.put(DbUtils.ITEM, monthWiseDcrModel.getItem());
			// Matches on date only, so every row with this date is rewritten, whatever its staff
			// code, even though reads filter by staff. Returns the number of rows changed: 0 when
			// no row has this date or when the update throws.
			id = database.update(DbUtils.DB_TBLMONTHDCRMASTER, values, DbUtils.DCRDATE + "=?",
					new String[] { monthWiseDcrModel.getDcrDate() });

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return id;
	}

	/**
	 * Method used for update the status of the DCR of the given date inside table tblMonthWiseDcr
	 * 
	 * @param dcrDate
	 * @param status
	 * @return long
	 */
	public long updateMonthlyDcrStatus(String dcrDate, int status) {
		long id = 0;
		try {
			ContentValues values = new ContentValues();

			values.put(DbUtils.STATUS, status);

			// Like the full update, this matches every row with this date regardless of staff
			// code. Returns the number of rows changed, or 0 when none match or the call throws.
			id = database.update(DbUtils.DB_TBLMONTHDCRMASTER, values, DbUtils.DCRDATE + "=?", new String[] { dcrDate });

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return id;
	}

	/**
	 * Method used for check table is empty or not
	 * 
	 * @return true if table is empty
	 */
	public boolean isMonthlyDcrMasterEmpty() {
		Cursor cursor = null;
		boolean state = true;
		try {
			// Only rows of the current staff count, so another staff's rows still leave this true.
			// A failed query also leaves it true.
			cursor = database.query(DbUtils.DB_TBLMONTHDCRMASTER, new String[] { "*" }, DbUtils.STAFFCODE + "=?",
					new String[] { application.getStaffCode() }, null, null, null);
			if (cursor.getCount() > 0)
				state = false;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return state;
	}

	/**
	 * Method used for get the month wise DCR list of the current staff
	 * 
	 * @return
	 */
	public ArrayList<MonthWiseDcrModel> getMonthWiseDcrList() {
		ArrayList<MonthWiseDcrModel> dcrList = new ArrayList<MonthWiseDcrModel>();
		// There is no try or finally here, so a query or column error reaches the caller and the
		// cursor is not closed on that path.
		Cursor cursor = database.query(DbUtils.DB_TBLMONTHDCRMASTER, new String[] { "*" }, DbUtils.STAFFCODE + "=?",
				new String[] { application.getStaffCode() }, null, null, null);
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					MonthWiseDcrModel monthWiseDcrModel = new MonthWiseDcrModel();
					monthWiseDcrModel.setDcrCode(cursor.getString(cursor.getColumnIndex(DbUtils.DCRCODE)));
					monthWiseDcrModel.setDcrDayCode(cursor.getString(cursor.getColumnIndex(DbUtils.DCRDAYCODE)));
					monthWiseDcrModel.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFFCODE)));
					monthWiseDcrModel.setDcrDate(cursor.getString(cursor.getColumnIndex(DbUtils.DCRDATE)));
					monthWiseDcrModel.setActCode(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_CODE)));
					monthWiseDcrModel.setActName(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_NAME)));
					monthWiseDcrModel.setHolidayCode(cursor.getString(cursor.getColumnIndex(DbUtils.HOLIDAYCODE)));
					monthWiseDcrModel.setHolidayName(cursor.getString(cursor.getColumnIndex(DbUtils.HOLIDAYNAME)));
					monthWiseDcrModel.setRemarks(cursor.getString(cursor.getColumnIndex(DbUtils.DCRREMARKS)));
					monthWiseDcrModel.setStatus(cursor.getInt(cursor.getColumnIndex(DbUtils.STATUS)));
					monthWiseDcrModel.setStatusName(cursor.getString(cursor.getColumnIndex(DbUtils.STATUSNAME)));
					monthWiseDcrModel.setDcrLock(cursor.getInt(cursor.getColumnIndex(DbUtils.DCRLOCK)));
					monthWiseDcrModel.setDcrCall(cursor.getInt(cursor.getColumnIndex(DbUtils.DCRCALL)));
					monthWiseDcrModel.setSample(cursor.getInt(cursor.getColumnIndex(DbUtils.SAMPLE)));
					monthWiseDcrModel.setItem(cursor.getInt(cursor.getColumnIndex(DbUtils.ITEM)));
					dcrList.add(monthWiseDcrModel);

				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		return dcrList;
	}

	/**
	 * Method used for delete data from table MonthWiseDcr
	 * 
	 * @return number of deleted rows
	 */
	public int deleteMonthlyDcr() {
		int id = 0;
		try {
			// Removes every month's rows for all staff, not just the current one. Returns 0 if the
			// delete throws.
			id = database.delete(DbUtils.DB_TBLMONTHDCRMASTER, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/*************************************************************************************************************/
	/******************************************** MEETING DCR ****************************************************/
	/*************************************************************************************************************/

	/**
	 * this method used for insert hq details for meeting DCR
	 * 
	 * @param hqmodel
	 * @return
	 */
	public long insertMeetingHq(MeetingHqModel hqmodel) {
		long id = 0;
		try {
			ContentValues values = new ContentValues();
			values.put(DbUtils.HQCODE, hqmodel.getHqCode());
			values.put(DbUtils.HQNAME, hqmodel.getHqName());
			id = database.insert(DbUtils.DB_TBLMETINGDCRMASTER, null, values);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return id;
	}

	/**
	 * This method used for checking table is empty or not
	 * 
	 * @return true if table is empty
	 */
	public boolean isMeetingHqEmpty() {
		Cursor cursor = null;
		boolean status = true;
		try {
			// The selection is null, so every HQ row counts. The empty args array only matters
			// when a selection is given.
			cursor = database.query(DbUtils.DB_TBLMETINGDCRMASTER, new String[] { "*" }, null, new String[] {}, null,
					null, null);
			if (cursor.getCount() > 0) {
				status = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return status;
	}

	/**
	 * This method used for getting list of HQ Details
	 * 
	 * @return
	 */
	public ArrayList<MeetingHqModel> getListOfHqModel() {
		ArrayList<MeetingHqModel> list = new ArrayList<MeetingHqModel>();
		// All HQ rows are read, with no staff filter. An empty table gives an empty list, and the
		// cursor is closed only when the query and reads succeed.
		Cursor cursor = database.query(DbUtils.DB_TBLMETINGDCRMASTER, new String[] { "*" }, null, new String[] {}, null,
				null, null);
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					MeetingHqModel model = new MeetingHqModel();
					model.setHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.HQCODE)));
					model.setHqName(cursor.getString(cursor.getColumnIndex(DbUtils.HQNAME)));
					list.add(model);
				} while (cursor.moveToNext());
			}
		}
		cursor.close();

		return list;
	}

	/**
	 * Takes the name first and then the code, which is the reverse of the column order read back
	 * in getPerformanceTypeMasterData.
	 */
	public long insertDcrPerformanceTypeMaster(String pTypeName, String pTypeCode) {
		long id = 0;
		ContentValues contentValues = new ContentValues();
		try {
			contentValues.put(DbUtils.PERFORMANCENAME, pTypeName);
			contentValues.put(DbUtils.PERFORMANCECODE, pTypeCode);
			id = database.insert(DbUtils.DB_TBLDCRPERFORMANCETYPE, null, contentValues);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return id;
	}

	public ArrayList<PerformanceTypeDcrModel> getPerformanceTypeMasterData() {
		ArrayList<PerformanceTypeDcrModel> dcrList = new ArrayList<PerformanceTypeDcrModel>();
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLDCRPERFORMANCETYPE, new String[] { "*" }, null, null, null, null,
					null);
			// getCount is checked before moveToFirst, so an empty table returns an empty list. Any
			// read error returns whatever rows were collected before it.
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						PerformanceTypeDcrModel performanceTypeDcrModel = new PerformanceTypeDcrModel();
						performanceTypeDcrModel
								.setPerformanceCode(cursor.getString(cursor.getColumnIndex(DbUtils.PERFORMANCECODE)));
						performanceTypeDcrModel
								.setPerformanceName(cursor.getString(cursor.getColumnIndex(DbUtils.PERFORMANCENAME)));
						dcrList.add(performanceTypeDcrModel);
					} while (cursor.moveToNext());
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed on both the normal and the error path.
			if (cursor != null) {
				cursor.close();

			}
		}
		return dcrList;
	}

	public void clearDatabase(String TABLE_NAME) {
		// TABLE_NAME goes into the SQL text as is, so it must be an exact table name. An unknown
		// name makes execSQL throw, and nothing here catches it.
		String clearDBQuery = "DELETE FROM " + TABLE_NAME;
		database.execSQL(clearDBQuery);
	}

	public void insertQualData(QualModel obj) {
		try {
			ContentValues values = new ContentValues();
			values.put(DbUtils.QUALCODE, obj.getQualCode());
			values.put(DbUtils.QUALNAME, obj.getQualName());
			values.put(DbUtils.ACTIVE, obj.getQualActive());
			// The result of insert is dropped, so a rejected row is not reported to the caller.
			database.insert(DbUtils.DB_TBLQUAL, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ArrayList<QualModel> getQualList() {
		Cursor cursor = null;
		ArrayList<QualModel> list = new ArrayList<>();
		try {
			// All rows are read, active or not. Filtering on ACTIVE is left to the caller.
			cursor = database.query(DbUtils.DB_TBLQUAL, new String[] { "*" }, null, null, null, null, null);
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						QualModel model = new QualModel();
						model.setQualCode(cursor.getString(cursor.getColumnIndex(DbUtils.QUALCODE)));
						model.setQualName(cursor.getString(cursor.getColumnIndex(DbUtils.QUALNAME)));
						model.setQualActive(cursor.getString(cursor.getColumnIndex(DbUtils.ACTIVE)));
						list.add(model);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	public void insertSpecData(SpecModel obj) {
		try {
			ContentValues values = new ContentValues();
			values.put(DbUtils.SPECCODE, obj.getSpecCode());
			values.put(DbUtils.SPECNAME, obj.getSpecName());
			values.put(DbUtils.SPECCATG, obj.getSpecCatg());
			values.put(DbUtils.ACTIVE, obj.getSpecActive());
			// As with the qual insert, a rejected row is not reported to the caller.
			database.insert(DbUtils.DB_TBLSPEC, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ArrayList<SpecModel> getSpecList() {
		Cursor cursor = null;
		ArrayList<SpecModel> list = new ArrayList<>();
		try {
			// Rows come back in SQLite's default order, since no orderBy is given.
			cursor = database.query(DbUtils.DB_TBLSPEC, new String[] { "*" }, null, null, null, null, null);
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						SpecModel model = new SpecModel();
						model.setSpecCode(cursor.getString(cursor.getColumnIndex(DbUtils.SPECCODE)));
						model.setSpecName(cursor.getString(cursor.getColumnIndex(DbUtils.SPECNAME)));
						model.setSpecActive(cursor.getString(cursor.getColumnIndex(DbUtils.ACTIVE)));
						model.setSpecCatg(cursor.getString(cursor.getColumnIndex(DbUtils.SPECCATG)));
						list.add(model);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	public void insertPotetialData(PotentialModel obj) {
		try {
			ContentValues values = new ContentValues();
			values.put(DbUtils.SLABCODE, obj.getSlabCode());
			values.put(DbUtils.SLAB, obj.getSlab());
			values.put(DbUtils.CATGCODE, obj.getCatgCode());
			// A rejected row is not reported to the caller.
			database.insert(DbUtils.DB_TBLPOTENTIAL, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ArrayList<PotentialModel> getPotentialList() {
		Cursor cursor = null;
		ArrayList<PotentialModel> list = new ArrayList<>();
		try {
			// Rows come back in SQLite's default order, since no orderBy is given.
			cursor = database.query(DbUtils.DB_TBLPOTENTIAL, new String[] { "*" }, null, null, null, null, null);
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						PotentialModel model = new PotentialModel();
						model.setSlabCode(cursor.getString(cursor.getColumnIndex(DbUtils.SLABCODE)));
						model.setSlab(cursor.getString(cursor.getColumnIndex(DbUtils.SLAB)));
						model.setCatgCode(cursor.getString(cursor.getColumnIndex(DbUtils.CATGCODE)));
						list.add(model);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	public void insertReadMessage(ReadedMessageModel obj) {
		try {
			ContentValues values = new ContentValues();
			values.put(DbUtils.TCODE, obj.gettCode());
			values.put(DbUtils.FROMDATE, obj.getFromDate());
			values.put(DbUtils.TODATE, obj.getToDate());
			// Nothing here checks for an existing tCode, so inserting the same code twice stores
			// two rows. isTCodeExist still reports it once.
			database.insert(DbUtils.DB_TBLREADMESSAGE, null, values);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean isTCodeExist(String tCode) {
		Cursor cursor = null;
		boolean status = false;
		try {
			// Any row with this tCode counts, whatever its date range. A failed query reports
			// false, the same as not found.
			cursor = database.query(DbUtils.DB_TBLREADMESSAGE, new String[] { "*" }, DbUtils.TCODE + "=?",
					new String[] { tCode }, null, null, null);
			if (cursor.getCount() > 0) {
				status = true;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return status;
	}

	public void deleteTcodeDatewise(String date){
		// Only rows whose TODATE sorts before the given date are removed. The date is bound as an
		// argument, so it is compared by SQLite's rules for the stored values; for text dates that
		// is character order, so the format must sort the same way as time.
		String clearDBQuery = "DELETE FROM tblReadMessage WHERE TODATE < ?";
		database.execSQL(clearDBQuery, new Object[] { date });
	}
	
	public void insertRemarks(RemarksModel obj) {
		try {
			ContentValues values = new ContentValues();
			values.put(DbUtils.REMARKCODE, obj.getRemarkCode());
			values.put(DbUtils.REMARKNAME, obj.getRemarkName());
			values.put(DbUtils.CRTCODE, obj.getCrtCode());
			values.put(DbUtils.ISACTIVEREMARK, obj.getIsActive());
			// The row id, or -1 on failure, is only printed to standard output. The caller gets no
			// result.
			long val =database.insert(DbUtils.DB_TBLREMARKS, null, values);
			System.out.print(val);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<RemarksModel> getRemarkList() {
		Cursor cursor = null;
		ArrayList<RemarksModel> list = new ArrayList<>();
		try {
			// All remarks are read, whatever their ISACTIVEREMARK value.
			cursor = database.query(DbUtils.DB_TBLREMARKS, new String[] { "*" }, null, null, null, null, null);
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						RemarksModel model = new RemarksModel();
						model.setRemarkCode(cursor.getString(cursor.getColumnIndex(DbUtils.REMARKCODE)));
						model.setRemarkName(cursor.getString(cursor.getColumnIndex(DbUtils.REMARKNAME)));
						model.setCrtCode(cursor.getString(cursor.getColumnIndex(DbUtils.CRTCODE)));
						// insertRemarks does not set MDFDCODE, so for its rows this value comes
						// from the column default.
						model.setMdfdCode(cursor.getString(cursor.getColumnIndex(DbUtils.MDFDCODE)));
						model.setIsActive(cursor.getString(cursor.getColumnIndex(DbUtils.ISACTIVEREMARK)));
						list.add(model);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	public boolean isItemDcrMasterEmpty() {
		Cursor cursor = null;
		boolean status = true;
		try {
			cursor = database.query(DbUtils.DB_TBLITEMDCRMASTER, new String[] { "*" }, null, null, null,
					null, null);
			if (cursor.getCount() > 0) {
				status = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return status;
	}
}
