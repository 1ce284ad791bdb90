package com.talnevo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.ChangeTpReasonModel;
import com.talnevo.model.ChemistModel;
import com.talnevo.model.HqMasterModel;
import com.talnevo.model.ItemOrderModel;
import com.talnevo.model.StaffWorkPerformanceModel;
import com.talnevo.model.StaffWorkStockModel;
import java.util.ArrayList;

/**
 * Every method uses the database field, and most scope rows by the staff code that application
 * gives at call time. Readers swallow exceptions and return whatever they collected before the
 * failure.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private Context			context;

	private MankindApplication	application;
	
	private SQLiteDatabase	database;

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
}
