package com.talnevo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;
import com.talnevo.model.MaterialModel;
import com.talnevo.model.SchemeModel;
import com.talnevo.util.Util;
import java.util.ArrayList;

/**
 * Every query and delete here is limited to the signed-in staff code from the application, except
 * updatePassword, which matches the staff code it is given. Failures are printed and swallowed, so
 * callers get an empty list, a zero or false instead of an exception. deleteSalesOrder is the one
 * exception and lets errors through.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private MankindApplication application;
	private SQLiteDatabase database;
	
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
		ArrayList<SchemeModel> materialList = new ArrayList<SchemeModel>();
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
					
					materialList.add(schemeModel);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		materialList.trimToSize();
		return materialList;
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
	
}
