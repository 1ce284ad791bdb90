package com.talnevo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;

/**
 * Every query and update here also matches the staff code from the application, so rows belonging
 * to other staff codes are never read or changed. A failed call prints its stack trace and falls
 * back to a default: false, an empty string or 0.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private SQLiteDatabase database;
	private MankindApplication application;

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
}
