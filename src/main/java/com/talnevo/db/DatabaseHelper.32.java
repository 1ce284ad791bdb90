package com.talnevo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;
import com.talnevo.model.MeetingHqModel;
import com.talnevo.model.MonthWiseDcrModel;
import com.talnevo.model.PerformanceTypeDcrModel;
import com.talnevo.model.PotentialModel;
import com.talnevo.model.QualModel;
import com.talnevo.model.ReadedMessageModel;
import com.talnevo.model.RemarksModel;
import com.talnevo.model.SpecModel;
import java.util.ArrayList;

/**
 * Every method works on the already open database held in the database field. Readers that filter
 * by staff take the code from application at call time.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * This must be open before any method runs, because none of them open or null-check it.
     */
    private SQLiteDatabase database;
	/**
	 * Supplies the staff code for the staff-filtered month DCR reads.
	 */
	private MankindApplication application;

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

	// Always reports the item DCR master as empty.
	public boolean isItemDcrMasterEmpty() {
		return true;
	}
}
