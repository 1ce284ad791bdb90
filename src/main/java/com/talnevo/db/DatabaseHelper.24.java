package com.talnevo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.model.ItemMasterModel;
import com.talnevo.model.PartyModel;
import com.talnevo.model.StaffWorkChemistModel;
import com.talnevo.model.StaffWorkDoctorsItemModel;
import java.util.ArrayList;

/**
 * Data access over the app's SQLite tables. Every query and update here filters on
 * application.getStaffCode(), so results and writes only touch rows of the staff member the
 * application currently reports. Errors are printed and swallowed, so callers see a default value
 * instead of an exception.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private SQLiteDatabase database;
    private MankindApplication application;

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

}
