/*
 * Keeps one day's JSON object in a lazily created shared instance and edits its "party", "perform"
 * and "stockists" arrays in place. Query methods scan "party" to find a code, read a call type or
 * test the HQ of every party. Pruning methods deselect area and staff entries that have no
 * matching party. updateMonthlyDcrStatus rolls the day's parties and items into counts on a month
 * record and writes that record to the database. Two methods instead parse the application's
 * monthly string, edit its "detail" array and hand it back. setJsonObject must come first: with a
 * null object, the NullPointerException from getJSONArray is not caught, since only JSONException
 * is.
 */
package com.talnevo.model;

import com.talnevo.MankindApplication;
import com.talnevo.db.DbUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayWiseJsonDataSingleton {
    /**
     * Shared by every caller of getInstance, so a JSON object set through one reference is seen
     * through all of them.
     */
    public static DayWiseJsonDataSingleton instance;
    private JSONObject jsonObject;
    private MonthDcrStatusSingleton monthDcrStatusSingleton;

    /**
     * Builds the instance on the first call and returns the same object afterwards. Building it
     * also fetches the MonthDcrStatusSingleton instance that updateMonthlyDcrStatus reads.
     */
    public static DayWiseJsonDataSingleton getInstance() {
        if (instance == null) {
            instance = new DayWiseJsonDataSingleton();
        }
        return instance;
    }

    public DayWiseJsonDataSingleton() {
        monthDcrStatusSingleton = MonthDcrStatusSingleton.getInstance();
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * For each incoming party, removes every existing party whose PARTYCODE matches, ignoring
     * case. The inner loop runs backwards so a removal does not shift entries it has yet to visit.
     * Example: existing [A, B, a] with incoming [A] removes index 2, keeps B at 1 and removes
     * index 0, leaving [B]. A missing "party" key or PARTYCODE throws, and the exception is
     * swallowed, keeping any removals already made.
     */
    public void removeExistingObject(JSONArray jsonArrayParties) {
        try {
            JSONArray existingPartiesArray = jsonObject.getJSONArray("party");
            if (existingPartiesArray != null) {
                for (int j = 0; j < jsonArrayParties.length(); j++) {
                    for (int k = existingPartiesArray.length() - 1; k >= 0; k--) {
                        if (existingPartiesArray.getJSONObject(k).getString(DbUtils.PARTYCODE).equalsIgnoreCase(jsonArrayParties.getJSONObject(j).getString(DbUtils.PARTYCODE))) {
                            existingPartiesArray.remove(k);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.fillInStackTrace();
        }
    }


    /**
     * Appends only element 0 of the argument when "party" exists, so any further elements are not
     * added. When the key is missing, the JSONException leads to storing the whole argument as
     * "party".
     */
    public void addPartyJsonArray(JSONArray jsonArrayParties) {
        try {
            JSONArray existingPartiesArray = jsonObject.getJSONArray("party");
            existingPartiesArray.put(jsonArrayParties.getJSONObject(0));
        } catch (JSONException e) {
            try {
                jsonObject.put("party", jsonArrayParties);
            } catch (JSONException e1) {
                e1.fillInStackTrace();
            }
        }
    }


    /**
     * For each selected area, looks for a party with the same AREACODE, ignoring case. If none
     * matches, the area is deselected. Example: areas X and Y selected and party area codes [X]: X
     * matches and stays selected, while Y fails against X and is deselected. With an empty "party"
     * array the inner loop never runs and the flag stays true, so nothing is deselected.
     */
    public void removeNonTerritoryPartyData(ArrayList<AreaModel> arrListAreaModel) {
        boolean isTerritoryAvailable = true;
        try {
            JSONArray jsonArrayParties = jsonObject.getJSONArray("party");
            for (int i = 0; i < arrListAreaModel.size(); i++) {
                if (arrListAreaModel.get(i).isSelected()) {
                    for (int j = 0; j < jsonArrayParties.length(); j++) {
                        JSONObject jsonObjectTP = jsonArrayParties.getJSONObject(j);
                        AreaModel areaModel = new AreaModel();
                        areaModel.setAreaCode(jsonObjectTP.getString(DbUtils.AREACODE));
                        if (arrListAreaModel.get(i).getAreaCode().equalsIgnoreCase(areaModel.getAreaCode())) {
                            isTerritoryAvailable = true;
                            break;
                        } else {
                            isTerritoryAvailable = false;
                        }
                    }
                    if (!isTerritoryAvailable) {
                        arrListAreaModel.get(i).setSelected(false);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Same pass as removeNonTerritoryPartyData, but it matches each selected staff code against
     * the parties' MRCODE. On a JSONException it stops silently and keeps the deselections already
     * made.
     */
    public void removeNonPartyMrData(ArrayList<StaffModel> arrListStaffModel) {
        boolean isTerritoryAvailable = true;
        try {
            JSONArray jsonArrayParties = jsonObject.getJSONArray("party");
            for (int i = 0; i < arrListStaffModel.size(); i++) {
                if (arrListStaffModel.get(i).isSelected()) {
                    for (int j = 0; j < jsonArrayParties.length(); j++) {
                        JSONObject jsonObjectTP = jsonArrayParties.getJSONObject(j);
                        StaffModel staffModel = new StaffModel();
                        staffModel.setStaffCode(jsonObjectTP.getString(DbUtils.MRCODE));
                        if (arrListStaffModel.get(i).getStaffCode().equalsIgnoreCase(staffModel.getStaffCode())) {
                            isTerritoryAvailable = true;
                            break;
                        } else {
                            isTerritoryAvailable = false;
                        }
                    }
                    if (!isTerritoryAvailable) {
                        arrListStaffModel.get(i).setSelected(false);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }


    public void updateItemQuantity() {
    }

    /**
     * Empties the existing "perform" array in place, from the end, so the array stays under its
     * key and any other reference to it also sees it empty. A missing key changes nothing.
     */
    public void removePerformance() {
        try {
            JSONArray jsonArrayPerformance = jsonObject.getJSONArray("perform");
            for (int j = jsonArrayPerformance.length() - 1; j >= 0; j--) {
                jsonArrayPerformance.remove(j);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Replaces whatever "perform" held with the given array.
     */
    public void putPerformance(JSONArray jsonArrayPerformance) {
        try {
            jsonObject.put("perform", jsonArrayPerformance);
        } catch (JSONException e) {
        }
    }

    /**
     * True when any party's PARTYCODE equals partyCode, ignoring case. The scan does not stop at a
     * match. On a JSONException it returns what it found before the error.
     */
    public boolean isDataExistingData(String partyCode) {
        boolean isExisting = false;
        try {
            JSONArray jsonArrayParties = jsonObject.getJSONArray("party");
            if (jsonArrayParties != null) {
                for (int j = 0; j < jsonArrayParties.length(); j++) {
                    if (jsonArrayParties.getJSONObject(j).getString(DbUtils.PARTYCODE).equalsIgnoreCase(partyCode)) {
                        isExisting = true;
                    }
                }
            }
        } catch (JSONException e) {
        }
        return isExisting;
    }

    /**
     * Returns the CALLTYPE of the last matching party, because later matches overwrite earlier
     * ones. For example, two entries for code P with types "A" then "B" give "B". It returns ""
     * when nothing matches or when "party" is missing.
     */
    public String getExistingCallType(String partyCode) {
        String callType = "";
        try {
            JSONArray jsonArrayParties = jsonObject.getJSONArray("party");
            if (jsonArrayParties != null) {
                for (int j = 0; j < jsonArrayParties.length(); j++) {
                    JSONObject partyJsonObject = jsonArrayParties.getJSONObject(j);
                    if (partyJsonObject.getString(DbUtils.PARTYCODE).equalsIgnoreCase(partyCode)) {
                        callType = partyJsonObject.getString("CALLTYPE");
                    }
                }
            }
        } catch (JSONException e) {
        }
        return callType;
    }


    /**
     * True only when FROMHQCODE equals hqCode, ignoring case, and every party's HQCODE equals
     * FROMHQCODE. The first mismatch sets false and stops the loop. An empty "party" array leaves
     * the result false. Example: FROMHQCODE "H1", hqCode "h1" and party HQs [H1, H1] give true,
     * while [H1, H2] gives false.
     */
    public boolean isHomeWorking(String hqCode) {
        boolean isHomeWorkingDay = false;
        try {
            String fromHqCode = jsonObject.getString("FROMHQCODE");
            if (jsonObject.getString("FROMHQCODE").equalsIgnoreCase(hqCode)) {
                JSONArray jsonArrayParties = jsonObject.getJSONArray("party");
                for (int j = 0; j < jsonArrayParties.length(); j++) {
                    JSONObject jsonObjectTp = jsonArrayParties.getJSONObject(j);
                    if (jsonObjectTp.getString(DbUtils.HQCODE).equalsIgnoreCase(fromHqCode)) {
                        isHomeWorkingDay = true;
                    } else {
                        isHomeWorkingDay = false;
                        break;
                    }
                }
            }
        } catch (JSONException e) {
        }
        return isHomeWorkingDay;
    }

    /**
     * The month list must contain a record for the selected date; otherwise the record stays null
     * and the first setter throws a NullPointerException that is not caught. The first record
     * whose date matches is used.
     */
    public void updateMonthlyDcrStatus(MankindApplication mankindApplication) {
        MonthWiseDcrModel monthWiseDcrModelObj = null;
        int productItemQuantity = 0, sampleItemQuantity = 0, dcrCallQuantity = 0;


        ArrayList<MonthWiseDcrModel> arrListMonthlyDcr = monthDcrStatusSingleton.getMonthWiseDcrModelArrayList();
        for (int i = 0; i < arrListMonthlyDcr.size(); i++) {
            if (arrListMonthlyDcr.get(i).getDcrDate().equalsIgnoreCase(mankindApplication.getSelectedDate())) {
                monthWiseDcrModelObj = arrListMonthlyDcr.get(i);
                break;
            }
        }


        try {
            // If any of these three keys is missing, the party loop is skipped. The zero counts
            // are still written below, because the catch falls through.
            monthWiseDcrModelObj.setActName(jsonObject.getString(DbUtils.ACTNAME));
            monthWiseDcrModelObj.setActCode(jsonObject.getString(DbUtils.ACTCODE));
            monthWiseDcrModelObj.setRemarks(jsonObject.getString(DbUtils.TPREMARKS));
            JSONArray jsonArrayPartiesData = jsonObject.getJSONArray("party");
            for (int j = 0; j < jsonArrayPartiesData.length(); j++) {
                JSONObject jsonObjectParty = jsonArrayPartiesData.getJSONObject(j);
                // Counts every party except type "4", and type "4" only when the activity code is
                // "11". Example: parties of types "1" and "4" with activity "2" give a call count
                // of 1.
                if (!jsonObjectParty.getString(DbUtils.PARTYTYPE).equalsIgnoreCase("4")) {
                    dcrCallQuantity = dcrCallQuantity + 1;
                }
                if (jsonObjectParty.getString(DbUtils.PARTYTYPE).equalsIgnoreCase("4") && mankindApplication.getActivityCode().equalsIgnoreCase("11")) {
                    dcrCallQuantity = dcrCallQuantity + 1;
                }
                try {
                    // A party with no "item" array loses only its item counts; its call has
                    // already been counted above.
                    JSONArray jsonArrayItem = jsonObjectParty.getJSONArray("item");
                    for (int l = 0; l < jsonArrayItem.length(); l++) {
                        JSONObject jsonObjectItem = jsonArrayItem.getJSONObject(l);
                        // Type "5" adds one per item whatever its quantity, while type "3" adds
                        // its QTY. Example: items ["5" with QTY 9, "3" with QTY "4"] give 1 item
                        // and a sample count of 4. A non-numeric QTY throws a
                        // NumberFormatException, which is not caught.
                        if (jsonObjectItem.getString(DbUtils.ITEMTYPE).equalsIgnoreCase("5")) {
                            productItemQuantity = productItemQuantity + 1;
                        } else if (jsonObjectItem
                                .getString(DbUtils.ITEMTYPE).equalsIgnoreCase("3")) {
                            sampleItemQuantity = sampleItemQuantity + Integer.parseInt(jsonObjectItem.getString(DbUtils.QTY));
                        }
                    }
                } catch (JSONException e) {
                }
            }
        } catch (JSONException e) {
            e.fillInStackTrace();
        }

        // Written after the catch, so the counts gathered before a JSONException are still stored.
        monthWiseDcrModelObj.setItem(productItemQuantity);
        monthWiseDcrModelObj.setSample(sampleItemQuantity);
        monthWiseDcrModelObj.setDcrCall(dcrCallQuantity);


        mankindApplication.getDatabaseHelper().updateMonthlyDcrMaster(monthWiseDcrModelObj);
    }

    /**
     * Searches the "detail" array of the first element for nextDcrDate. On a match it sets the
     * application's from-station code and name, then stops. The array itself is not changed, and
     * its string form is returned even when parsing fails.
     */
    public String setNextDayFromStation(JSONArray jsonArray, String stationName, String stationCode, String nextDcrDate, MankindApplication mankindApplication) {
        try {
            JSONArray jsonArrayDetail = jsonArray.getJSONObject(0).getJSONArray("detail");
            for (int i = 0; i < jsonArrayDetail.length(); i++) {
                if (jsonArrayDetail.getJSONObject(i).getString(DbUtils.DCRDATE).equalsIgnoreCase(nextDcrDate)) {
                    mankindApplication.setFromStationCode(stationCode);
                    mankindApplication.setFromStationName(stationName);
                    break;
                }
            }
        } catch (JSONException e) {
            e.fillInStackTrace();
            System.out.print(e);
        }
        return jsonArray.toString();
    }

    public ArrayList<ItemModel> getGivenItemsToParty() {
        ArrayList<ItemModel> arrListGivenItems = new ArrayList<>();
        return arrListGivenItems;
    }

    /**
     * Parses a fresh array from the application's monthly string on each call, replaces the entry
     * for the selected date and passes the array to setJsonArray. When no date matches, the array
     * is passed on unchanged. When parsing fails, setJsonArray is not called. The monthly string
     * itself is not rewritten here.
     */
    public void updateSelectedMonthDcrData(MankindApplication mankindApplication, JSONObject objectSelectedDate) {
        try {
            JSONArray jsonArrayDcr = new JSONArray(mankindApplication.getMonthlyDcrData());
            JSONArray jsonArrayDetail = jsonArrayDcr.getJSONObject(0).getJSONArray("detail");
            for (int i = 0; i < jsonArrayDetail.length(); i++) {
                if (jsonArrayDetail.getJSONObject(i).getString(DbUtils.DCRDATE).equalsIgnoreCase(mankindApplication.getSelectedDate())) {
                    // The replacement is put at index i, so the day keeps its place in "detail".
                    jsonArrayDetail.put(i, objectSelectedDate);
                    break;
                }
            }

            mankindApplication.setJsonArray(jsonArrayDcr);
        } catch (JSONException e) {
        }
    }

    /**
     * Walks "detail" in order up to the offline date. It records the latest date with DAYSTATUS
     * "2" and collects each date with DAYSTATUS "10". At the offline date it clears that day's
     * activity, reasons and arrays and sets its status to 0. Days after that date are not
     * examined.
     */
    public void removeOfflineDcr(MankindApplication mankindApplication, String offLineDcrDate, ArrayList<MonthWiseDcrModel> arrListMonthwisedcr) {
        try {
            JSONArray jsonArrayDcr = new JSONArray(mankindApplication.getMonthlyDcrData());
            JSONArray jsonArrayDetail = jsonArrayDcr.getJSONObject(0).getJSONArray("detail");
            ArrayList<String> arrListSelection = new ArrayList<>();
            String lastRecord = "";
            for (int i = 0; i < jsonArrayDetail.length(); i++) {
                JSONObject jsonObject = jsonArrayDetail.getJSONObject(i);
                // Read before the reset below, so an offline day that itself had status "2"
                // becomes lastRecord.
                if (jsonObject.getString("DAYSTATUS").equalsIgnoreCase("2")) {
                    lastRecord = jsonObject.getString(DbUtils.DCRDATE);
                }

                if (jsonObject.getString("DAYSTATUS").equalsIgnoreCase("10")) {
                    arrListSelection.add(jsonObject.getString(DbUtils.DCRDATE));
                }
                if (jsonObject.getString(DbUtils.DCRDATE).equalsIgnoreCase(offLineDcrDate)) {
                    jsonObject.put(DbUtils.ACTCODE, "");
                    jsonObject.put(DbUtils.ACTNAME, "");
                    jsonObject.put("DAYSTATUS", 0);
                    jsonObject.put("TPREASON", "");
                    jsonObject.put("REASON", "");
                    jsonObject.put("party", new JSONArray());
                    jsonObject.put("route", new JSONArray());
                    jsonObject.put("perform", new JSONArray());
                    jsonObject.put("jointStaff", new JSONArray());
                    // Drops the offline day's own date when it was collected as a status "10"
                    // date.
                    if (!arrListSelection.isEmpty() && arrListSelection.get(arrListSelection.size() - 1).equalsIgnoreCase(offLineDcrDate)) {
                        arrListSelection.remove(arrListSelection.size() - 1);
                    }
                    break;
                }
            }

            // The earliest collected status "10" date wins; otherwise the last status "2" date is
            // used, or "" if there was none. Example: d1 "2", d2 "2", d3 "10", d4 "10" offline:
            // the list [d3, d4] loses d4, so d3 is chosen. Offline d3: the list empties, so d2 is
            // chosen.
            if (arrListSelection.size() > 0) {
                mankindApplication.getDatabaseHelper().updateLastDcr(arrListSelection.get(0));
                mankindApplication.getLoginModel().setLastDcrDate(arrListSelection.get(0));
            } else {
                mankindApplication.getDatabaseHelper().updateLastDcr(lastRecord);
                mankindApplication.getLoginModel().setLastDcrDate(lastRecord);
            }
            // Both the parsed array and its string form are updated, so later parses of the
            // monthly string see the cleared day.
            mankindApplication.setJsonArray(jsonArrayDcr);

            mankindApplication.setMonthlyDcrData(jsonArrayDcr.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * Empties "stockists" in place from the end, keeping the array under its key. A missing key
     * changes nothing.
     */
    public void removeStockist() {
        try {
            JSONArray jsonArrayStockist = jsonObject.getJSONArray("stockists");
            for (int organizationIndex = jsonArrayStockist.length() - 1; organizationIndex >= 0; organizationIndex--) {
                jsonArrayStockist.remove(organizationIndex);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Replaces whatever "stockists" held with the given array.
     */
    public void putStockist(JSONArray jsonArrayStockist) {
        try {
            jsonObject.put("stockists", jsonArrayStockist);
        } catch (JSONException e) {
        }
    }
}
