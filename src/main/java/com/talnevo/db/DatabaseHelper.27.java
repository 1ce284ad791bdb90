package com.talnevo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;
import com.talnevo.model.AlertMessageModel;
import com.talnevo.model.GiftItemModel;
import com.talnevo.model.PartyModel;
import com.talnevo.model.StayStationModel;
import com.talnevo.util.Util;
import java.util.ArrayList;

/**
 * Every query and delete here is limited to rows of the current staff, read from
 * application.getStaffCode(), except the push notification and division master tables. Exceptions
 * are printed and swallowed, so callers get 0, false, true or an empty list instead of an error.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private  SQLiteDatabase database;
	private  MankindApplication application;

	public void deleteItemStock(String staffWorkCode,String partyCode,int itemType,int fromPage) {
		try {
			database.delete(DbUtils.DB_TBLGIFTITEMSTOCK, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_PARTY_CODE + "=? AND " + DbUtils.D_ITEM_TYPE + "=? AND " + DbUtils.D_FROM_PAGE + "=?", new String[]{application.getStaffCode(), staffWorkCode,partyCode, String.valueOf(itemType), String.valueOf(fromPage)});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Without a party code this removes rows for every party under the work code, item type and
	 * page.
	 */
	public void deleteItemStock(String staffWorkCode,int itemType,int fromPage) {
		try {
			database.delete(DbUtils.DB_TBLGIFTITEMSTOCK, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_ITEM_TYPE + "=? AND " + DbUtils.D_FROM_PAGE + "=?", new String[]{application.getStaffCode(), staffWorkCode, String.valueOf(itemType), String.valueOf(fromPage)});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes all gift stock rows of the current staff across all work codes, parties and pages.
	 */
	public void deleteItemStock() {
		try {
			database.delete(DbUtils.DB_TBLGIFTITEMSTOCK, DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<GiftItemModel> getGiftStockForParty(String workId,String partyCode){
		ArrayList<GiftItemModel> giftItems = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = database.query(DbUtils.DB_TBLGIFTITEMSTOCK, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_PARTY_CODE + "=?", new String[]{application.getStaffCode(), workId, partyCode}, null, null, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					GiftItemModel giftItemModel = new GiftItemModel();
					giftItemModel.setItemCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_ITEM_CODE)));
					giftItemModel.setGivenQty(cursor.getInt(cursor.getColumnIndex(DbUtils.D_GIVEN_QTY)));
					giftItems.add(giftItemModel);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return giftItems;
	}

	public void deletePartyFromGiftStock(String staffworkCode,String partyCode,String itemCode){
		try {
			database.delete(DbUtils.DB_TBLGIFTITEMSTOCK,DbUtils.D_STAFF_CODE+"=? AND "+DbUtils.STAFF_WORK_CODE+"=? AND "+DbUtils.D_PARTY_CODE+"=? AND "+DbUtils.D_ITEM_CODE+"=?",new String[]{application.getStaffCode(),staffworkCode,partyCode,itemCode});
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	public ArrayList<PartyModel> getPartyDataForAnniversaryRemider(String month,String nxtMonth){
		ArrayList<PartyModel> partyModels =  new ArrayList<>();
		Cursor cursor = null;
		try {
			// An empty nxtMonth searches one month only; otherwise a row matches either month. A
			// null nxtMonth throws inside the try and yields an empty list.
			if (nxtMonth.equals("")) {
				// The same staff code is bound to both staff columns, so only parties whose two
				// staff fields equal the current staff are returned. The month is matched anywhere
				// inside DOM because of the surrounding % wildcards.
				cursor = database.query(DbUtils.DB_TBLPARTYMASTER, new String[]{DbUtils.D_STAFF_CODE, DbUtils.STAFF_CODE, DbUtils.PARTYT_NAME, DbUtils.MOBILE, DbUtils.DOM,DbUtils.DOM_MONTH}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_CODE + "=? AND "+ DbUtils.DOM + " LIKE ?", new String[]{application.getStaffCode(), application.getStaffCode(),"%"+ month+"%"},null,null,DbUtils.DOM_MONTH+" ASC");
			} else {
				cursor = database.query(DbUtils.DB_TBLPARTYMASTER,new String[]{DbUtils.D_STAFF_CODE,DbUtils.STAFF_CODE, DbUtils.PARTYT_NAME, DbUtils.MOBILE, DbUtils.DOM,DbUtils.DOM_MONTH}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_CODE + "=? AND ("+ DbUtils.DOM + " LIKE ? OR "+DbUtils.DOM+" LIKE ?)",new String[]{application.getStaffCode(), application.getStaffCode(),"%"+ month+"%","%"+nxtMonth+"%"},null,null,DbUtils.DOM_MONTH+" ASC");
			}
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					PartyModel model = new PartyModel();
					model.setPartyName(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYT_NAME)));
					model.setMobile(cursor.getString(cursor.getColumnIndex(DbUtils.MOBILE)));
					model.setDom(cursor.getString(cursor.getColumnIndex(DbUtils.DOM)));
					partyModels.add(model);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Frees the spare capacity, since the list is only read after this.
		partyModels.trimToSize();
		return partyModels;
	}

	public ArrayList<PartyModel> getPartyDataForBirthdayRemider(String month, String nxtMonth){
		ArrayList<PartyModel> partyModels =  new ArrayList<>();
		Cursor cursor = null;
		try {
			// Same month rules as the anniversary query, applied to DOB and ordered by DOB_MONTH.
			if (nxtMonth.equals("")) {
				cursor = database.query(DbUtils.DB_TBLPARTYMASTER, new String[]{DbUtils.D_STAFF_CODE, DbUtils.STAFF_CODE, DbUtils.PARTYT_NAME, DbUtils.MOBILE, DbUtils.DOB,DbUtils.DOB_MONTH}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_CODE + "=? AND "+ DbUtils.DOB + " LIKE ?", new String[]{application.getStaffCode(), application.getStaffCode(),"%"+ month+"%"},null,null,DbUtils.DOB_MONTH+" ASC");
			} else {
				cursor = database.query(DbUtils.DB_TBLPARTYMASTER,new String[]{DbUtils.D_STAFF_CODE,DbUtils.STAFF_CODE, DbUtils.PARTYT_NAME, DbUtils.MOBILE, DbUtils.DOB,DbUtils.DOB_MONTH}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_CODE + "=? AND ("+ DbUtils.DOB + " LIKE ? OR "+DbUtils.DOB+" LIKE ?)",new String[]{application.getStaffCode(), application.getStaffCode(),"%"+ month+"%","%"+nxtMonth+"%"},null,null,DbUtils.DOB_MONTH+" ASC");
			}
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					PartyModel model = new PartyModel();
					model.setPartyName(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYT_NAME)));
					model.setMobile(cursor.getString(cursor.getColumnIndex(DbUtils.MOBILE)));
					model.setDob(cursor.getString(cursor.getColumnIndex(DbUtils.DOB)));
					partyModels.add(model);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		partyModels.trimToSize();
		return partyModels;
	}

	public long insertDuplicateGift(String partyCode, String partyName, String itemCode, String itemName, String lastUpdateTime) {
		long insertRows = 0;
		try {
			ContentValues contentvalue = new ContentValues();
			contentvalue.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
			contentvalue.put(DbUtils.D_PARTY_CODE, partyCode);
			contentvalue.put(DbUtils.D_PARTY_NAME, partyName);
			contentvalue.put(DbUtils.D_ITEM_CODE, itemCode);
			contentvalue.put(DbUtils.D_ITEM_NAME, itemName);
			// SQLiteDatabase.insert returns -1 when the row is rejected. This method returns 0 if
			// an exception is thrown first, so callers should treat any value below 1 as a failed
			// insert.
			insertRows = database.insert(DbUtils.DB_TBLDUPLICATEITEM, null, contentvalue);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return insertRows;
	}

	/**
	 * This also returns true when the query fails, so an error looks the same as an empty table.
	 */
	public boolean isDuplicateItemEmpty(){
		Cursor cursor = null;
		boolean isEmpty = true;
		try {
			cursor = database.query(DbUtils.DB_TBLDUPLICATEITEM,new String[]{"*"},DbUtils.D_STAFF_CODE+"=?",new String[]{application.getStaffCode()},null,null,null);
			if(cursor.getCount()>0){
				isEmpty = false;
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return isEmpty;
	}

	public boolean isDuplicateItemExists(String partyCode, String itemCode) {
		Cursor cursor = null;
		boolean isEmpty = false;
		try {
			// Only the row count is used, so the projected columns do not matter.
			cursor = database.query(DbUtils.DB_TBLDUPLICATEITEM,new String[]{DbUtils.D_PARTY_CODE,DbUtils.D_PARTY_NAME},DbUtils.D_STAFF_CODE+"=? AND "+DbUtils.D_PARTY_CODE+"=? AND "+DbUtils.D_ITEM_CODE+"=?",new String[]{application.getStaffCode(),partyCode,itemCode},null,null,null);
			if(cursor.getCount()>0){
				isEmpty = true;
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return isEmpty;
	}

	public void deleteDuplicateItem(){
		try {
			database.delete(DbUtils.DB_TBLDUPLICATEITEM,DbUtils.D_STAFF_CODE+"=?",new String[]{application.getStaffCode()});
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	public boolean isDuplicateGiftItemStock(String workId,String partyCode,String itemCode) {
		Cursor cursor = null;
		boolean isDuplicate = false;
		try {
			// This query leaves out the work code on purpose: it finds the item already given to
			// this party on the distribution page under any work entry.
			cursor = database.query(DbUtils.DB_TBLGIFTITEMSTOCK, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.D_PARTY_CODE + "=? AND " + DbUtils.D_ITEM_CODE + "=? AND " + DbUtils.D_FROM_PAGE + "=?", new String[]{application.getStaffCode(), partyCode, itemCode, String.valueOf(Util.DISTRIBUTION)}, null, null, null);
			if (cursor.getCount() > 0) {
				// Only the first matching row is compared. The item counts as a duplicate when
				// that row belongs to a different work entry than workId. A null work code in that
				// row throws inside the try, so the result stays false.
				cursor.moveToFirst();
                if (!cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_WORK_CODE)).equals(workId)) {
					isDuplicate = true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isDuplicate;
	}

	public long insertStayStation(String stationCode,String stationName){
		long ret = 0;
		try {
			ContentValues contentValues =  new ContentValues();
			contentValues.put(DbUtils.D_STAFF_CODE,application.getStaffCode());
			contentValues.put(DbUtils.STATION_CODE,stationCode);
			contentValues.put(DbUtils.STATION_NAME,stationName);
			// Returns the new row id, -1 if insert rejects the row, or 0 if an exception is
			// thrown.
			ret = database.insert(DbUtils.DB_TBLSTAYSTATION,null,contentValues);
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return ret;
	}

	public int deleteStayStation(){
		int ret = 0;
		try {
			database.delete(DbUtils.DB_TBLSTAYSTATION,DbUtils.D_STAFF_CODE+"=?",new String[]{application.getStaffCode()});
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return ret;
	}

	public boolean isStayStationEmpty(){
		Cursor cursor = null;
		boolean isEmpty = true;
		try {
			cursor = database.query(DbUtils.DB_TBLSTAYSTATION,new String[]{"*"},DbUtils.D_STAFF_CODE+"=?",new String[]{application.getStaffCode()},null,null,null);
			if(cursor.getCount()>0){
				isEmpty = false;
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return isEmpty;
	}

	public ArrayList<StayStationModel> getStayStations(String stationName){
		ArrayList<StayStationModel> stayStations = new ArrayList<>();
		Cursor cursor = null;
		try {
			// This is a prefix match on the trimmed name. A blank name becomes "%" and returns
			// every stay station of this staff; a null name throws and yields an empty list.
			cursor = database.query(DbUtils.DB_TBLSTAYSTATION,new String[]{"*"},DbUtils.D_STAFF_CODE+"=? AND "+DbUtils.STATION_NAME+" LIKE ?",new String[]{application.getStaffCode(),stationName.trim()+"%"},null,null,null);
			if(cursor.getCount()>0){
				while (cursor.moveToNext()){
					StayStationModel stationModel =  new StayStationModel();
					stationModel.setStationCode(cursor.getString(cursor.getColumnIndex(DbUtils.STATION_CODE)));
					stationModel.setStationName(cursor.getString(cursor.getColumnIndex(DbUtils.STATION_NAME)));
					stayStations.add(stationModel);
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return stayStations;
	}

	public int getNumberOfDcr(){
		Cursor cursor = null;
		int ret = 0;
		try {
			cursor = database.query(DbUtils.DB_TBLDCRENTRY,new String[]{"*"},DbUtils.D_STAFF_CODE+"=?",new String[]{application.getStaffCode()},null,null,null);
			// Counts all DCR entries of the current staff. It returns 0 both for none and on
			// failure.
			ret = cursor.getCount();
		}catch (Exception ex){
			ex.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * Push messages are stored without a staff code, so getAlertMessages returns them for every
	 * staff.
	 */
	public long insertPushMessage(String message,String time){
		long ret = 0;
		try {
			ContentValues contentValues =  new ContentValues();
			contentValues.put(DbUtils.PUSH_MESSAGE,message);
			contentValues.put(DbUtils.MESSAGE_TIME,time);
			ret = database.insert(DbUtils.DB_TBLPUSHNOTIFICATION,null,contentValues);
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return ret;
	}

	public ArrayList<AlertMessageModel> getAlertMessages(){
		Cursor cursor = null;
		ArrayList<AlertMessageModel> alertMessageModels = new ArrayList<>();
		try {
			// The newest message comes first only if the stored MESSAGE_TIME values sort in time
			// order.
			cursor = database.query(DbUtils.DB_TBLPUSHNOTIFICATION,new String[]{"*"},null,null,null,null,DbUtils.MESSAGE_TIME+" DESC");
			if(cursor.getCount()>0){
				while (cursor.moveToNext()){
					AlertMessageModel  alertMessageModel= new AlertMessageModel();
					alertMessageModel.setTime(cursor.getString(cursor.getColumnIndex(DbUtils.MESSAGE_TIME)));
					alertMessageModel.setMessage(cursor.getString(cursor.getColumnIndex(DbUtils.PUSH_MESSAGE)));
					alertMessageModels.add(alertMessageModel);
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return alertMessageModels;
	}

	public int getDivisionMasterCount(){
		int count = 0;
		Cursor cursor = null;
		try {
			// Counts every division row regardless of staff.
			cursor = database.query(DbUtils.DB_TBLDIVISIONMASTER,new String[]{"*"},null,null,null,null,null);
			count = cursor.getCount();
		}catch (Exception ex){
			ex.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return count;
	}

	public int getItemGroupMasterCount(){
		int count =0;
		Cursor cursor = null;
		try {
			// This table is filtered on STAFF_CODE, not on D_STAFF_CODE.
			cursor = database.query(DbUtils.DB_TBLITEMGROUP, new String[]{"*"}, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
			count = cursor.getCount();
		}catch (Exception ex){
			ex.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return count;
	}

	public int getChangeTpReasonCount(){
		int count =0;
		Cursor cursor = null;
		try {
			// This table keys the staff by the STAFFCODE column.
			cursor = database.query(DbUtils.DB_TBLCHANGETPREASON, new String[]{"*"}, DbUtils.STAFFCODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
			count = cursor.getCount();
		}catch (Exception ex){
			ex.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return count;
	}
}
