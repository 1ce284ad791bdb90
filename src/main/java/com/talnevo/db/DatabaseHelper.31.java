package com.talnevo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;
import com.talnevo.model.PartyDcrModel;
import java.util.ArrayList;

/**
 * Local store for party records and config rows. Every method catches its own exceptions and falls
 * back to a default result, so a null or closed database yields 0, an empty or partial list, or
 * true rather than an exception.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Supplies the current staff code that isPartyDcrMasterEmpty filters by.
     */
    private MankindApplication application;
    /**
     * All queries, inserts and deletes in this class go through this handle, so it must be open
     * before any method is called.
     */
    private SQLiteDatabase database;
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

}
