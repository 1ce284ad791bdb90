package com.talnevo.db;

import static com.talnevo.db.DbUtils.*;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;
import com.talnevo.model.AreaModel;
import com.talnevo.model.ConfigModel;
import com.talnevo.model.ItemModel;
import com.talnevo.model.StaffModel;
import java.util.ArrayList;

// Database operations for staff, area, item and configuration records: inserts, lookups,
// emptiness checks, quantity updates and deletes.
public class DatabaseHelper extends SQLiteOpenHelper{
    /**
     * Handle used by most methods here. It must be open before any of them are called.
     */
    private SQLiteDatabase database;
    /**
     * Supplies the current staff code used to scope the emptiness checks and config inserts.
     */
    private MankindApplication application;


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


}
