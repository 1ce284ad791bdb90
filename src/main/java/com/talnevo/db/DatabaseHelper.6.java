package com.talnevo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.model.DcrEntryInfoModel;
import com.talnevo.model.DcrEntryWorkedWithModel;
import com.talnevo.model.LoginModel;
import com.talnevo.model.TerritoryModel;
import com.talnevo.model.TourPlanModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Reads and writes the login and territory master tables through the open database held in this
 * helper.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase database;
    private MankindApplication application;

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

    int overnightIterationPosition=0;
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

}
