package com.talnevo.db;

import static com.talnevo.db.DbUtils.*;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;
import com.talnevo.model.ActivityDcrMode;
import com.talnevo.model.HolidayModel;

/**
 * Wraps the app's local SQLite store. Every method works through the database field, which must
 * already be open when called. Each method catches its own exceptions, so a failure only shows as
 * a default return value: 0 for inserts and deletes, true for the emptiness checks.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
  private MankindApplication application;

  private SQLiteDatabase database;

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
                                   final int isHoliday, final int isWorkUnit, final int fn,
                                   final String s_holiday, final int s_tPlanned, final String fromStation,
                                   final String toStation, final String workType, final String actcode,
                                   final String meetingCode, final String jCode, final int jCodeFlag,
                                   final String otherWorkType, final int isAdminday, final String customerCode,
                                   final String distributorCode, final String stockiestCode) {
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
      values.put(ISWORKINGDAY, isWorkUnit);
      values.put(ISWEEKLYOFF, fn);
      values.put(HOLIDAY_NAME, s_holiday);
      values.put(HQ_TYPE, s_tPlanned);
      values.put(FROM_STATION, fromStation);
      values.put(TO_STATION, toStation);
      values.put(ROUTE_CODE, workType);
      values.put(ACTIVITY_CODE, actcode);
      values.put(MEETING_STAFF_CODE, meetingCode);
      values.put(JOINT_STAFF_CODE, jCode);
      values.put(MEMBER_COUNT, jCodeFlag);
      values.put(OTHER_MEMBER, otherWorkType);
      values.put(ISADMINDAY, isAdminday);
      values.put(T_CUSTOMER, customerCode);
      values.put(T_RETAILER, distributorCode);
      values.put(VET_ROUTE_CODE, stockiestCode);
      iInsert = database.insert(DB_TBLTOURPLAN, null, values);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return iInsert;

  }

  public long insertPartyMaster(final String sCode, final String cCode, final String cName, final String tCode,
                                final String tName, final String rCode, final String pType, final String sName,
                                final String rName, final String sTCODE, final String pName,
                                final String pNumber, final String cBalance, final String zCode,
                                final String aName, final String gCode, final String gName, final String pCode,
                                final String sEntry, final String mCode, final String mName,
                                final String dCode, final String dName, final String domMonth,
                                final String dobMonth, String isRunActivity) {
    long iInsert = 0;
    ContentValues values = new ContentValues();
    try {

      // The owner of the row is the session user. deletePartyMaster removes rows by this column,
      // not by STAFF_CODE.
      values.put(D_STAFF_CODE, application.getStaffCode());

      // Parameter names do not match the columns they fill, so each value goes into the column
      // named on its line. Callers must pass arguments in this order.
      values.put(STAFF_CODE, sCode);
      values.put(PARTYT_CODE, cCode);
      values.put(PARTYT_NAME, cName);
      values.put(TERRITORY_CODE, tCode);
      values.put(TERRITORY_NAME, tName);
      values.put(GENDER, rCode);
      values.put(HQ_CODE, pType);
      values.put(HQ_NAME, sName);
      values.put(QUAL, rName);
      values.put(SPEC, sTCODE);
      values.put(CATG, pName);
      values.put(MOBILE, pNumber);
      values.put(DR_NO_FREQUANCY, cBalance);
      values.put(DR_BUSINESS, zCode);
      values.put(T_CODE_DIV, aName);
      values.put(LANDMARK, gCode);
      values.put(PARTY_TYPE_CODE, gName);
      values.put(PARTY_TYPE_NAME, pCode);
      values.put(ADDRESS, sEntry);
      values.put(LAST_VISIT_DATE, mCode);
      values.put(PERIOD, mName);
      values.put(DOB, dCode);
      values.put(DOM, dName);
      values.put(DOM_MONTH, domMonth);
      values.put(DOB_MONTH, dobMonth);
      // isRunActivity is stored in the IS_PRIORITY column.
      values.put(IS_PRIORITY, isRunActivity);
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
  public int deleteLogin(String ss) {
    int iDelete = 0;
    try {
      // Returns the number of rows removed. A 0 return can mean no rows matched or that the delete
      // threw.
      iDelete = database.delete(DB_TBLLOGIN, STAFF_CODE + "=?", new String[]{ss});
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
    boolean isDivisionEmpty = true;
    Cursor cursor = null;
    try {
      cursor = database.query(DB_TBLDCRPERFORMANCETYPE, new String[]{"*"}, null, null, null, null, null);
      if (cursor.getCount() > 0) {
        isDivisionEmpty = false;
      }

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return isDivisionEmpty;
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


}
