/*
 * Builds and caches one flat list of TPDetailModel objects from the JSON array held by
 * GetTpSingleton. getTpDetailModelArrayList runs parseJson whenever the cached list is empty.
 * refresh swaps in a new empty list, so the next get parses again. parseJson walks each top-level
 * entry's "tpDetail" array and copies the detail fields. It joins that day's route names and staff
 * names into comma-separated strings, then appends the detail. Adding an item through
 * setTpDetailModelArrayList makes the list non-empty, which stops the lazy parse from running.
 */
package com.talnevo.model;

import com.talnevo.db.DbUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TpDetailModelSingleton {
    /**
     * Null until the first getInstance call creates the shared object.
     */
    private static TpDetailModelSingleton instance;
    private ArrayList<TPDetailModel> tpDetailModelArrayList;
    private GetTpSingleton getTpSingleton;

    public TpDetailModelSingleton() {

        tpDetailModelArrayList = new ArrayList<>();
        // GetTpSingleton is fetched once here, so parseJson always reads from that same instance.
        getTpSingleton = GetTpSingleton.getInstance();
    }

    public static TpDetailModelSingleton getInstance() {
        if (instance == null) {
            instance = new TpDetailModelSingleton();
        }
        return instance;
    }

    public ArrayList<TPDetailModel> getTpDetailModelArrayList() {
        // An empty list is taken to mean "not parsed yet"; if the source has no details, every
        // call parses again and still returns an empty list.
        if (tpDetailModelArrayList.size() == 0) {
            parseJson();
        }
        return tpDetailModelArrayList;
    }

    /**
     * Appends one detail rather than replacing the list, and a non-empty list skips the parse in
     * getTpDetailModelArrayList.
     */
    public void setTpDetailModelArrayList(TPDetailModel tpDetailModel) {
        this.tpDetailModelArrayList.add(tpDetailModel);
    }

    /**
     * Existing holders of the old list keep their copy; only later getter calls see the new, empty
     * list.
     */
    public void refresh() {
        tpDetailModelArrayList = new ArrayList<>();
    }

    /**
     * Appends to the current list without clearing it, so calling it again on a filled list adds
     * the same details a second time.
     */
    public void parseJson() {
        JSONArray getTpJsonArray = getTpSingleton.getGetTpJsonArray();
        try {

            JSONArray jsonArray, jsonArray2;
            // length() is read first, so the array must be non-null.
            int length = getTpJsonArray.length();

            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    TPMasterModel tpMaster = new TPMasterModel();
                    tpMaster.setTpCode(getTpJsonArray.getJSONObject(i).getString(DbUtils.TPCODE));
                    tpMaster.setStaffCode(getTpJsonArray.getJSONObject(i).getString(DbUtils.STAFFCODE));
                    tpMaster.setStaffName(getTpJsonArray.getJSONObject(i).getString(DbUtils.STAFFNAME));
                    tpMaster.setTpMonth(getTpJsonArray.getJSONObject(i).getString(DbUtils.TPMONTH));
                    tpMaster.setTpYear(getTpJsonArray.getJSONObject(i).getString(DbUtils.TPYEAR));
                    tpMaster.setDivCode(getTpJsonArray.getJSONObject(i).getString(DbUtils.DIVCODE));
                    tpMaster.setDivName(getTpJsonArray.getJSONObject(i).getString(DbUtils.DIVNAME));
                    tpMaster.setDesigCode(getTpJsonArray.getJSONObject(i).getString(DbUtils.DESIGCODE));
                    tpMaster.setDesigName(getTpJsonArray.getJSONObject(i).getString(DbUtils.DESIGNAME));
                    tpMaster.setHqCode(getTpJsonArray.getJSONObject(i).getString(DbUtils.HQCODE));
                    tpMaster.setHqName(getTpJsonArray.getJSONObject(i).getString(DbUtils.HQNAME));
                    tpMaster.setConfirm(getTpJsonArray.getJSONObject(i).getString(DbUtils.CONFIRM));
                    tpMaster.setObjective(getTpJsonArray.getJSONObject(i).getString(DbUtils.TPOBJECTIVE));
                    tpMaster.setAppSource(getTpJsonArray.getJSONObject(i).getString(DbUtils.APPSOURCE));
                    tpMaster.setCrtDon(getTpJsonArray.getJSONObject(i).getString(DbUtils.CRTDON));
                    tpMaster.setCrtDby(getTpJsonArray.getJSONObject(i).getString(DbUtils.CRTDBY));
                    tpMaster.setCrtDName(getTpJsonArray.getJSONObject(i).getString(DbUtils.CRTDNAME));
                    tpMaster.setMdfDon(getTpJsonArray.getJSONObject(i).getString(DbUtils.MDFDON));
                    tpMaster.setMdfDby(getTpJsonArray.getJSONObject(i).getString(DbUtils.MDFDBY));
                    tpMaster.setMdfDName(getTpJsonArray.getJSONObject(i).getString(DbUtils.MDFDNAME));
                    tpMaster.setAppHost(getTpJsonArray.getJSONObject(i).getString(DbUtils.APPHOST));
                    tpMaster.setVersion(getTpJsonArray.getJSONObject(i).getString(DbUtils.TPVERSION));
                    tpMaster.setPlatForm(getTpJsonArray.getJSONObject(i).getString(DbUtils.PLATEFORM));

                    // Details sit under the literal key "tpDetail" in each top-level entry; other
                    // keys come from DbUtils constants.
                    JSONArray detailArray = getTpJsonArray.getJSONObject(i).getJSONArray("tpDetail");

                    // Each detail is added to the single list, so the result is flattened: the
                    // order is by top-level entry, then by detail within it.
                    for (int j = 0; j < detailArray.length(); j++) {
                        TPDetailModel tpDetail = new TPDetailModel();
                        tpDetail.setTPDayCode(detailArray.getJSONObject(j).getString(DbUtils.TPDAYCODE));
                        tpDetail.setTPCode(detailArray.getJSONObject(j).getString(DbUtils.TPCODE));
                        tpDetail.setTPDate(detailArray.getJSONObject(j).getString(DbUtils.TPDATE));
                        tpDetail.setActcode(detailArray.getJSONObject(j).getString(DbUtils.ACTCODE));
                        tpDetail.setActName(detailArray.getJSONObject(j).getString(DbUtils.ACTNAME));
                        tpDetail.setHolidayCode(detailArray.getJSONObject(j).getString(DbUtils.HOLIDAYCODE));
                        tpDetail.setHolidayname(detailArray.getJSONObject(j).getString(DbUtils.HOLIDAYNAME));
                        tpDetail.setHqType(detailArray.getJSONObject(j).getString(DbUtils.HQTYPE));
                        tpDetail.setCustomer(detailArray.getJSONObject(j).getString(DbUtils.CUSTOMER));
                        tpDetail.setRetailer(detailArray.getJSONObject(j).getString(DbUtils.RETAILER));
                        tpDetail.setRemarks(detailArray.getJSONObject(j).getString(DbUtils.TPREMARKS));
                        tpDetail.setCrtDon(detailArray.getJSONObject(j).getString(DbUtils.CRTDON));
                        tpDetail.setCrtDby(detailArray.getJSONObject(j).getString(DbUtils.CRTDBY));
                        tpDetail.setCrtDName(detailArray.getJSONObject(j).getString(DbUtils.CRTDNAME));
                        tpDetail.setMdfDon(detailArray.getJSONObject(j).getString(DbUtils.MDFDON));
                        tpDetail.setMdfDby(detailArray.getJSONObject(j).getString(DbUtils.MDFDBY));
                        tpDetail.setMdfDName(detailArray.getJSONObject(j).getString(DbUtils.MDFDNAME));
                        tpDetail.setApphost(detailArray.getJSONObject(j).getString(DbUtils.APPHOST));
                        // getJSONArray throws JSONException when "tpRoute" or "tpStaff" is
                        // missing, which ends the whole parse.
                        jsonArray = detailArray.getJSONObject(j).getJSONArray("tpRoute");
                        jsonArray2 = detailArray.getJSONObject(j).getJSONArray("tpStaff");

                        // Fresh builders per detail, so route and staff names never carry over
                        // from the previous day.
                        StringBuilder stringBuilder = new StringBuilder();
                        StringBuilder stringBuilder2 = new StringBuilder();
                        for (int k = 0; k < jsonArray.length(); k++) {
                            TPRouteModel tpRoute = new TPRouteModel();
                            tpRoute.setTPDayCode(jsonArray.getJSONObject(k).getString(DbUtils.TPDAYCODE));
                            tpRoute.setRouteCode(jsonArray.getJSONObject(k).getString(DbUtils.ROUTECODE));
                            tpRoute.setRouteName(jsonArray.getJSONObject(k).getString(DbUtils.ROUTENAME));
                            tpRoute.setMeCode(jsonArray.getJSONObject(k).getString(DbUtils.MRCODE));
                            tpRoute.setMrName(jsonArray.getJSONObject(k).getString(DbUtils.MRNAME));
                            // Each route name is followed by ", ", so the builder always ends with
                            // that separator.
                            stringBuilder.append(jsonArray.getJSONObject(k).getString(DbUtils.ROUTENAME) + ", ");


                        }

                        for (int k = 0; k < jsonArray2.length(); k++) {
                            TPStaffModel tpStaff = new TPStaffModel();
                            tpStaff.setTPDayCode(jsonArray2.getJSONObject(k).getString(DbUtils.TPDAYCODE));
                            tpStaff.setStaffCode(jsonArray2.getJSONObject(k).getString(DbUtils.STAFFCODE));
                            tpStaff.setStaffName(jsonArray2.getJSONObject(k).getString(DbUtils.STAFFNAME));
                            // Staff names are joined the same way as routes, each followed by ",
                            // ".
                            stringBuilder2.append(jsonArray2.getJSONObject(k).getString(DbUtils.STAFFNAME) + ", ");

                        }
                        // strip the trailing ", " separator
                        if (stringBuilder.length() > 0) {
                            // For "A, B, " the trimmed length is 5, so substring(0, 4) gives "A,
                            // B"; a single "A, " gives "A". With no routes the builder is empty
                            // and setTpRoute is not called.
                            tpDetail.setTpRoute(stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1));
                        }
                        if (stringBuilder2.length() > 0) {
                            // Same trimming as the route string; a day with no staff entries
                            // leaves the work-with value unset.
                            tpDetail.setTpWorkWith(stringBuilder2.toString().substring(0, stringBuilder2.toString().trim().length() - 1));
                        }
                        // The detail is added only after both joined strings are set.
                        tpDetailModelArrayList.add(tpDetail);

                    }
                }
            }
        } catch (JSONException e) {
            // Any JSONException stops parsing. Details added before the failure stay in the list,
            // later ones are lost, and the getter returns the partial list.
            e.printStackTrace();
        }

    }
}
