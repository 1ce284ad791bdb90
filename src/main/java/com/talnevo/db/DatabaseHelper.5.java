package com.talnevo.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.model.DcrEntryInfoModel;
import com.talnevo.model.ItemMasterModel;
import com.talnevo.model.TerritoryModel;
import com.talnevo.model.TourPlanModel;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper{

	private MankindApplication application;

	private SQLiteDatabase database;

	
	/**
	 * Builds the territory list for the logged-in staff code, ordered by HQ name then territory
	 * name, and marks each row's selection, night stay and editability from the tour plan for
	 * dcrDate and the saved DCR entry for dcrCode. Any exception is printed and the rows built so
	 * far are returned; no rows gives an empty list.
	 */
	public ArrayList<TerritoryModel> getTerritoryData(final String dcrDate, final String dcrCode) {

		final ArrayList<TerritoryModel> arrTerritoryModels = new ArrayList<TerritoryModel>(); 

		Cursor cursor = null;
		try {

			cursor = database.query(DbUtils.DB_TBLTERRITORYMASTER,
					new String[] { "*" },
					DbUtils.D_STAFF_CODE + "=?",
					new String[] { application.getStaffCode()},
					null, null, DbUtils.HQ_NAME + " ASC, " + DbUtils.TERRT_NAME + " ASC");

			if (cursor.getCount() > 0) {
				
				ArrayList<TourPlanModel> arrTourPlanModel = new ArrayList<TourPlanModel>() ;
				arrTourPlanModel.clear();
				// Loaded once before the row loop and shared by every territory row.
				arrTourPlanModel.addAll(getTourPlanData(dcrDate));
				DcrEntryInfoModel  dcrEntryInfoModel = getExistingDcrEntryInfo(dcrCode);
				
				while (cursor.moveToNext()) {

					TerritoryModel model = new TerritoryModel();
					model.settCode(cursor.getString(cursor.getColumnIndex(DbUtils.TERRT_CODE)));
					model.settName(cursor.getString(cursor.getColumnIndex(DbUtils.TERRT_NAME)));
					model.setOvernight(cursor.getInt(cursor.getColumnIndex(DbUtils.OVERNIGHT)));
					model.setHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.HQ_CODE)));
					model.setStationName(cursor.getString(cursor.getColumnIndex(DbUtils.HQ_NAME)));
					model.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE)));
					model.setStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_NAME)));
					model.setDivision(cursor.getString(cursor.getColumnIndex(DbUtils.DIVISION)));
					
					// Territories in the login's own HQ keep their night stay fixed.
					if(application.getLoginModel().getHqCode().equalsIgnoreCase(model.getHqCode())){
						model.setEditableNightStay(false) ;//will not be editable
					}else{
						model.setEditableNightStay(true);// will be editable
					}
					// Defaults for each row; the matching below overrides them.
					model.setFullSelected(0); // 0  = not selected , 1 = full selected
					model.setRowEnable(true);
					// No break here: every tour plan entry is visited, so the state left by the
					// last entry is what the row keeps.
					for(int inttpmodel = 0; inttpmodel <arrTourPlanModel.size() ; inttpmodel++){					
						if(arrTourPlanModel.get(inttpmodel).getRouteCode().equalsIgnoreCase(model.gettCode())){								
							
							if(dcrEntryInfoModel != null ){
								 String DCRTerritory = dcrEntryInfoModel.getTerritories().trim();
								 if(DCRTerritory.length()>0){
									if(DCRTerritory.contains(",")){
									 	String arrTerritory[] = DCRTerritory.split(",");
									 	String arrSelectedTerritory[] = dcrEntryInfoModel.getSelectedTerritories().split(",");
									 	// The territory and overnight strings are parallel comma
									 	// lists, read by the same index. A shorter overnight list
									 	// or a non-numeric value throws, which ends the whole
									 	// method through the outer catch.
									 	String arrOvernight[] = dcrEntryInfoModel.getOvernight().split(",");
										for(int intdcrentry=0;intdcrentry<arrTerritory.length;intdcrentry++){
											if(arrTerritory[intdcrentry].trim().equalsIgnoreCase(model.gettName().trim())){
												model.setFullSelected(1);
												model.setOvernight(Integer.parseInt(arrOvernight[intdcrentry]));
												for(int j =0;j<arrSelectedTerritory.length;j++){
													if(arrSelectedTerritory[j].trim().equalsIgnoreCase(model.gettName())){
														model.setFullSelected(1);
													
														// A completed DCR locks the row so its selection
														// can't be changed.
														if(dcrEntryInfoModel.getDcrComplete() == 1){
															model.setRowEnable(false);
														}
														else{															
															model.setRowEnable(true);
														} 
														break;											
													}else{
														model.setRowEnable(true);
													}
												}
												// Stops at the first matching territory name.
												// Earlier non-matching names reset the row to
												// unselected, and the match then overrides that.
												break;
											}
											else{
												
												model.setFullSelected(0);
												model.setRowEnable(true);
											}	
										}
									}else if(DCRTerritory.equalsIgnoreCase(model.gettName().trim())){
										model.setFullSelected(1);
										if(!TextUtils.isEmpty(dcrEntryInfoModel.getOvernight())){
											model.setOvernight(Integer.valueOf(dcrEntryInfoModel.getOvernight()));
										}else{
											model.setOvernight(0);
										}
										if(dcrEntryInfoModel.getDcrComplete() == 1){
											model.setRowEnable(false);
										}else{
											model.setRowEnable(true);
										}
									}								
								}
							}else{
								// With no saved DCR entry, a territory on the tour plan route is
								// preselected.
								model.setFullSelected(1);
							}								
						}
						else{
													
							if(dcrEntryInfoModel != null ){
								 String DCRTerritory = dcrEntryInfoModel.getTerritories();
								 if(DCRTerritory.toString().trim().length()>0){
									if(DCRTerritory.contains(",")){
									 	String arrTerritory[] = DCRTerritory.trim().split(",");
									 	String arrSelectedTerritory[] = dcrEntryInfoModel.getSelectedTerritories().trim().split(",");
									 	String arrOvernight[] = dcrEntryInfoModel.getOvernight().split(",");
									 	 
									 	 
										for(int intdcrentry=0;intdcrentry<arrTerritory.length;intdcrentry++){											 
											if(arrTerritory[intdcrentry].trim().equalsIgnoreCase(model.gettName().trim())){
												model.setFullSelected(1);
												model.setOvernight(Integer.parseInt(arrOvernight[intdcrentry].trim()));
												for(int j =0;j<arrSelectedTerritory.length;j++){			
													if(arrSelectedTerritory[j].trim().equalsIgnoreCase(model.gettName())){
														model.setFullSelected(1);
														// This reads overnight at the selected-list index,
														// which replaces the value just read at the
														// territory index.
														model.setOvernight(Integer.parseInt(arrOvernight[j].trim()));
														if(dcrEntryInfoModel.getDcrComplete() == 1){
															model.setRowEnable(false);
														}
														else{			
															
															model.setRowEnable(true);
														}								
														break;	
														
													}else{
														model.setRowEnable(true);
													}
												}
												break;
											}
											else{
												model.setFullSelected(0);
												model.setRowEnable(true);
											}								
										}
									}else if(DCRTerritory.trim().equalsIgnoreCase(model.gettName().trim())){ 
										model.setFullSelected(1);
										if(!TextUtils.isEmpty(dcrEntryInfoModel.getOvernight())){
											model.setOvernight(Integer.valueOf(dcrEntryInfoModel.getOvernight()));
										}else{
											model.setOvernight(0);												
										}
										// The row locks only when the selected territories equal
										// this single territory and the DCR is complete.
										if(dcrEntryInfoModel.getSelectedTerritories().trim().equalsIgnoreCase(DCRTerritory.trim())){
											if(dcrEntryInfoModel.getDcrComplete() == 1){
												model.setRowEnable(false);
											}else{
												model.setRowEnable(true);
											}		
										}else{
											model.setRowEnable(true);
										}								
									}else{
										model.setFullSelected(0);
										model.setRowEnable(true);
									}
								}
								else{
									model.setFullSelected(0);
									model.setRowEnable(true);
								}
							}
						}
					}					
					arrTerritoryModels.add(model);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Drops spare capacity, since the list is returned as is.
		arrTerritoryModels.trimToSize() ;
		return arrTerritoryModels;
	}

	
	/**
	 * Method for fetching territory data from local sqlite database
	 *
	 * @return list (ArrayList<TerritoryModel>)
	 */
	public ArrayList<TerritoryModel> getTerritoryDataForTp(final String staff_code) {

		final ArrayList<TerritoryModel> arrTerritoryModels = new ArrayList<TerritoryModel>(); 

		Cursor cursor = null;
		try {

			cursor = database.query(DbUtils.DB_TBLTERRITORYMASTER,
					new String[] {"*"  },
					DbUtils.D_STAFF_CODE + "=?",
					new String[] {application.getStaffCode()},
					null, null, null);

			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {

					if(staff_code.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE)))){
						TerritoryModel model = new TerritoryModel();
						model.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE)));
						model.setStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_NAME)));
						model.settCode(cursor.getString(cursor.getColumnIndex(DbUtils.TERRT_CODE)));
						model.settName(cursor.getString(cursor.getColumnIndex(DbUtils.TERRT_NAME)));	
						model.setHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.HQ_CODE)));
						model.setStationName(cursor.getString(cursor.getColumnIndex(DbUtils.HQ_NAME)));						
						model.setDivision(cursor.getString(cursor.getColumnIndex(DbUtils.DIVISION)));
						arrTerritoryModels.add(model);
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
		return arrTerritoryModels;
	}	

	/**
	 * Method for fetching Item Master data
	 * 
	 * @return list (ArrayList<ItemMasterModel>)
	 */
	public ArrayList<ItemMasterModel> getItemMasterData() {

		ArrayList<ItemMasterModel> list = new ArrayList<ItemMasterModel>();

		String QUERY = "SELECT * FROM " + DbUtils.DB_TBLITEMMASTER;

		Cursor cursor = null;
		try {

			cursor = database.rawQuery(QUERY, null);

			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						String type = cursor.getString(cursor.getColumnIndex(DbUtils.TYPE)) ;
						if(!type.equalsIgnoreCase("Gift Item")){
						ItemMasterModel itemModel = new ItemMasterModel();
						itemModel.setItemCode(cursor.getString(cursor.getColumnIndex(DbUtils.ITEMT_CODE)));
						itemModel.setItemName(cursor.getString(cursor.getColumnIndex(DbUtils.ITEMT_NAME)));
						list.add(itemModel);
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

}
