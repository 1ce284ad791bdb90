package com.talnevo.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.StaffWorkStockModel;
import java.util.ArrayList;

/**
 * Class to handle database operations.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Every query and insert is scoped to the current staff code from here, so rows belonging to
	 * other staff are never read or changed.
	 */
	private MankindApplication application;

	/**
	 * Every method below goes through this handle. If it is null or closed, the exception is
	 * caught and the method returns 0.
	 */
	private SQLiteDatabase database;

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
}
