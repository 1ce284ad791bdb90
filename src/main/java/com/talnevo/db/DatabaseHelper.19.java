package com.talnevo.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;
import com.talnevo.fragment.StaffWorkPerformanceFragment;
import com.talnevo.model.DcrEntryWorkedWithModel;
import com.talnevo.model.PerformanceTypeModel;
import com.talnevo.model.StaffWorkPerformanceModel;
import java.util.ArrayList;

/**
 * Helper over the local SQLite store. The query below filters on the staff code held by the
 * application, so results belong to the signed-in user.
 */
public class DatabaseHelper extends SQLiteOpenHelper{
    private SQLiteDatabase database;
    private MankindApplication application;

    /**
     * Builds one PerformanceTypeModel per worked-with entry that is fully selected, has staff type
     * MR and is picked for performance under staffWorkCode. Each item gets up to ten numbered
     * slots, taken from saved rows or from the default performance types. For example, with three
     * default types and two qualifying MRs that have nothing saved, it returns two items whose
     * SrNo1..3 are "1", "2", "3" and whose slots 4 to 10 stay unset. Any exception is printed and
     * the items built so far are returned. A null arrListWorkedWith therefore gives an empty list.
     */
    public ArrayList<PerformanceTypeModel> getExistingDcrPerformace(String staffWorkCode, ArrayList<DcrEntryWorkedWithModel> arrListWorkedWith){
        Cursor cursor = null;
        PerformanceTypeModel item;
        ArrayList<PerformanceTypeModel> arrList = new ArrayList<>();
        try{

            // Only the row count of this query is read. It tells whether anything is saved for
            // this work code across all MRs.
            cursor = database.query(DbUtils.DB_TBLDCRPERFORMANCE,new String[]{"*"},DbUtils.D_STAFF_CODE +"=? AND "+DbUtils.STAFF_WORK_CODE+"=?",new String[]{application.getStaffCode(),staffWorkCode},null,null,null);

            ArrayList<StaffWorkPerformanceModel> arrListTemp = new ArrayList<>();
            // The defaults are loaded once and shared by every item built below, so the same
            // values are set on each MR.
            arrListTemp.addAll(getPerformanceTypeData());
            arrListTemp.trimToSize();
            arrListWorkedWith.trimToSize();
            // When nothing is saved at all, every MR gets the defaults without a per-MR query. The
            // else branch reaches the same result for an MR without rows, at the cost of one query
            // each.
            if(cursor.getCount()==0){
                // Nothing saved yet for this work code: fill every selected MR with the default performance types
                for(int i=0;i<arrListWorkedWith.size();i++){
                        // This filter must match the one in the else branch. If they differ, the
                        // set of returned MRs changes depending on whether anything was saved.
                        if(arrListWorkedWith.get(i).getFullViewSelected()==1 && arrListWorkedWith.get(i).getStaffType().equalsIgnoreCase("MR")&&isStaffCodeSelectedForPerformance(staffWorkCode,arrListWorkedWith.get(i).getStaffCode())){
                            item = new PerformanceTypeModel();
                            item.setStaffCode(arrListWorkedWith.get(i).getStaffCode());
                            item.setStaffName(arrListWorkedWith.get(i).getStaffName());
                            item.setDivision(arrListWorkedWith.get(i).getDivision());
                            item.setHqName(arrListWorkedWith.get(i).getStaffHqName());
                            // StaffWorkPerformanceFragment.count is static and is reset for each
                            // item. After the loop it holds the slot count of the last item added,
                            // not a total across items.
                            StaffWorkPerformanceFragment.count = 0;

                            // count always equals j, so SrNo is the 1-based position: j = 0 gives
                            // "1", j = 9 gives "10".
                            int count = 0;
                            for(int j=0;j<arrListTemp.size();j++){

                                // Only indexes 0 to 9 have slots. Types from the eleventh onward
                                // are not stored on the item, but they are still counted in
                                // StaffWorkPerformanceFragment.count.
                                if(j==0){
                                    item.setSrNo1(String.valueOf(count+1));
                                    item.setPerformanceType1(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode1(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks1(arrListTemp.get(j).getMarks());
                                    item.setRemarks1(arrListTemp.get(j).getRemarks());
                                }else if(j==1){
                                    item.setSrNo2(String.valueOf(count+1));
                                    item.setPerformanceType2(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode2(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks2(arrListTemp.get(j).getMarks());
                                    item.setRemarks2(arrListTemp.get(j).getRemarks());
                                }else if(j==2){
                                    item.setSrNo3(String.valueOf(count+1));
                                    item.setPerformanceType3(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode3(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks3(arrListTemp.get(j).getMarks());
                                    item.setRemarks3(arrListTemp.get(j).getRemarks());
                                }else if(j==3){
                                    item.setSrNo4(String.valueOf(count+1));
                                    item.setPerformanceType4(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode4(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks4(arrListTemp.get(j).getMarks());
                                    item.setRemarks4(arrListTemp.get(j).getRemarks());
                                }else if(j==4){
                                    item.setSrNo5(String.valueOf(count+1));
                                    item.setPerformanceType5(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode5(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks5(arrListTemp.get(j).getMarks());
                                    item.setRemarks5(arrListTemp.get(j).getRemarks());
                                }else if(j==5){
                                    item.setSrNo6(String.valueOf(count+1));
                                    item.setPerformanceType6(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode6(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks6(arrListTemp.get(j).getMarks());
                                    item.setRemarks6(arrListTemp.get(j).getRemarks());
                                }else if(j==6){
                                    item.setSrNo7(String.valueOf(count+1));
                                    item.setPerformanceType7(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode7(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks7(arrListTemp.get(j).getMarks());
                                    item.setRemarks7(arrListTemp.get(j).getRemarks());
                                }else if(j==7){
                                    item.setSrNo8(String.valueOf(count+1));
                                    item.setPerformanceType8(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode8(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks8(arrListTemp.get(j).getMarks());
                                    item.setRemarks8(arrListTemp.get(j).getRemarks());
                                }else if(j==8){
                                    item.setSrNo9(String.valueOf(count+1));
                                    item.setPerformanceType9(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode9(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks9(arrListTemp.get(j).getMarks());
                                    item.setRemarks9(arrListTemp.get(j).getRemarks());
                                }else if(j==9){
                                    item.setSrNo10(String.valueOf(count+1));
                                    item.setPerformanceType10(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode10(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks10(arrListTemp.get(j).getMarks());
                                    item.setRemarks10(arrListTemp.get(j).getRemarks());
                                }
                                count = count +1;
                                // This counts every default type, even past ten, so with 12 types
                                // the fragment count becomes 12 while only ten slots are filled.
                                StaffWorkPerformanceFragment.count = StaffWorkPerformanceFragment.count + 1;
                            }

                            // The item is added even when there are no default types. In that case
                            // only the staff, division and HQ fields are set.
                            arrList.add(item);
                        }
                    }

            }else{
                for(int i=0;i<arrListWorkedWith.size();i++){
                    // Same selection rule as the empty-table branch: full view selected, staff
                    // type "MR" compared case-insensitively, and picked for performance under this
                    // work code.
                    if(arrListWorkedWith.get(i).getFullViewSelected()==1 && arrListWorkedWith.get(i).getStaffType().equalsIgnoreCase("MR") && isStaffCodeSelectedForPerformance(staffWorkCode,arrListWorkedWith.get(i).getStaffCode())){
                        item = new PerformanceTypeModel();
                        item.setStaffCode(arrListWorkedWith.get(i).getStaffCode());
                        item.setStaffName(arrListWorkedWith.get(i).getStaffName());
                        item.setDivision(arrListWorkedWith.get(i).getDivision());
                        item.setHqName(arrListWorkedWith.get(i).getStaffHqName());

                        // This narrows the first query to one MR. The rows fill that MR's slots in
                        // the order the query returns them, since no ordering is given.
                        cursor = database.query(DbUtils.DB_TBLDCRPERFORMANCE,new String[]{"*"},DbUtils.D_STAFF_CODE +"=? AND "+DbUtils.D_MR_STAFF_CODE+"=? AND "+DbUtils.STAFF_WORK_CODE+"=?",new String[]{application.getStaffCode(),arrListWorkedWith.get(i).getStaffCode(),staffWorkCode},null,null,null);
                        // This is set to the saved row count, which can be more than ten. Slots
                        // past the tenth are not filled.
                        StaffWorkPerformanceFragment.count = cursor.getCount();
                        if(cursor.getCount()>0){
                            // A fresh cursor sits before the first row, so it must be moved before
                            // any read.
                            cursor.moveToFirst();
                            int count =0;
                            // The loop runs getCount() times with one moveToNext() per pass, so
                            // every read lands on a valid row.
                            for(int j=0;j<cursor.getCount();j++){

                                if(j==0){
                                    item.setSrNo1(String.valueOf(count+1));
                                    // Columns are looked up by name, so a renamed column in the
                                    // table breaks this read. The exception is then caught below
                                    // and the list built so far is returned.
                                    item.setPerformanceType1(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE)));
                                    item.setPerformanceTypeCode1(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE_CODE)));
                                    item.setMarks1(cursor.getString(cursor.getColumnIndex(DbUtils.D_MARKS)));
                                    item.setRemarks1(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                                }else if(j==1){
                                    item.setSrNo2(String.valueOf(count+1));
                                    item.setPerformanceType2(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE)));
                                    item.setPerformanceTypeCode2(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE_CODE)));
                                    item.setMarks2(cursor.getString(cursor.getColumnIndex(DbUtils.D_MARKS)));
                                    item.setRemarks2(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                                }else if(j==2){
                                    item.setSrNo3(String.valueOf(count+1));
                                    item.setPerformanceType3(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE)));
                                    item.setPerformanceTypeCode3(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE_CODE)));
                                    item.setMarks3(cursor.getString(cursor.getColumnIndex(DbUtils.D_MARKS)));
                                    item.setRemarks3(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                                }else if(j==3){
                                    item.setSrNo4(String.valueOf(count+1));
                                    item.setPerformanceType4(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE)));
                                    item.setPerformanceTypeCode4(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE_CODE)));
                                    item.setMarks4(cursor.getString(cursor.getColumnIndex(DbUtils.D_MARKS)));
                                    item.setRemarks4(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                                }else if(j==4){
                                    item.setSrNo5(String.valueOf(count+1));
                                    item.setPerformanceType5(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE)));
                                    item.setPerformanceTypeCode5(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE_CODE)));
                                    item.setMarks5(cursor.getString(cursor.getColumnIndex(DbUtils.D_MARKS)));
                                    item.setRemarks5(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                                }else if(j==5){
                                    item.setSrNo6(String.valueOf(count+1));
                                    item.setPerformanceType6(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE)));
                                    item.setPerformanceTypeCode6(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE_CODE)));
                                    item.setMarks6(cursor.getString(cursor.getColumnIndex(DbUtils.D_MARKS)));
                                    item.setRemarks6(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                                }else if(j==6){
                                    item.setSrNo7(String.valueOf(count+1));
                                    item.setPerformanceType7(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE)));
                                    item.setPerformanceTypeCode7(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE_CODE)));
                                    item.setMarks7(cursor.getString(cursor.getColumnIndex(DbUtils.D_MARKS)));
                                    item.setRemarks7(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                                }else if(j==7){
                                    item.setSrNo8(String.valueOf(count+1));
                                    item.setPerformanceType8(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE)));
                                    item.setPerformanceTypeCode8(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE_CODE)));
                                    item.setMarks8(cursor.getString(cursor.getColumnIndex(DbUtils.D_MARKS)));
                                    item.setRemarks8(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                                }else if(j==8){
                                    item.setSrNo9(String.valueOf(count+1));
                                    item.setPerformanceType9(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE)));
                                    item.setPerformanceTypeCode9(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE_CODE)));
                                    item.setMarks9(cursor.getString(cursor.getColumnIndex(DbUtils.D_MARKS)));
                                    item.setRemarks9(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                                }else if(j==9){
                                    item.setSrNo10(String.valueOf(count+1));
                                    item.setPerformanceType10(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE)));
                                    item.setPerformanceTypeCode10(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERFORMANCE_TYPE_CODE)));
                                    item.setMarks10(cursor.getString(cursor.getColumnIndex(DbUtils.D_MARKS)));
                                    item.setRemarks10(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                                }
                                count = count +1;
                                // The move comes after the reads so that pass j reads row j.
                                cursor.moveToNext();
                            }

                            // Saved rows replace the defaults for this MR entirely. No default
                            // slot is mixed in.
                            arrList.add(item);
                        }else{
                            // This MR has no saved rows even though other MRs under the same work
                            // code do. It falls back to the defaults, and the fragment count is
                            // recounted from zero as in the empty-table branch.
                            StaffWorkPerformanceFragment.count = 0;

                            int count =0;
                            for(int j=0;j<arrListTemp.size();j++){

                                if(j==0){
                                    item.setSrNo1(String.valueOf(count+1));
                                    item.setPerformanceType1(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode1(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks1(arrListTemp.get(j).getMarks());
                                    item.setRemarks1(arrListTemp.get(j).getRemarks());
                                }else if(j==1){
                                    item.setSrNo2(String.valueOf(count+1));
                                    item.setPerformanceType2(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode2(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks2(arrListTemp.get(j).getMarks());
                                    item.setRemarks2(arrListTemp.get(j).getRemarks());
                                }else if(j==2){
                                    item.setSrNo3(String.valueOf(count+1));
                                    item.setPerformanceType3(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode3(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks3(arrListTemp.get(j).getMarks());
                                    item.setRemarks3(arrListTemp.get(j).getRemarks());
                                }else if(j==3){
                                    item.setSrNo4(String.valueOf(count+1));
                                    item.setPerformanceType4(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode4(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks4(arrListTemp.get(j).getMarks());
                                    item.setRemarks4(arrListTemp.get(j).getRemarks());
                                }else if(j==4){
                                    item.setSrNo5(String.valueOf(count+1));
                                    item.setPerformanceType5(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode5(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks5(arrListTemp.get(j).getMarks());
                                    item.setRemarks5(arrListTemp.get(j).getRemarks());
                                }else if(j==5){
                                    item.setSrNo6(String.valueOf(count+1));
                                    item.setPerformanceType6(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode6(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks6(arrListTemp.get(j).getMarks());
                                    item.setRemarks6(arrListTemp.get(j).getRemarks());
                                }else if(j==6){
                                    item.setSrNo7(String.valueOf(count+1));
                                    item.setPerformanceType7(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode7(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks7(arrListTemp.get(j).getMarks());
                                    item.setRemarks7(arrListTemp.get(j).getRemarks());
                                }else if(j==7){
                                    item.setSrNo8(String.valueOf(count+1));
                                    item.setPerformanceType8(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode8(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks8(arrListTemp.get(j).getMarks());
                                    item.setRemarks8(arrListTemp.get(j).getRemarks());
                                }else if(j==8){
                                    item.setSrNo9(String.valueOf(count+1));
                                    item.setPerformanceType9(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode9(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks9(arrListTemp.get(j).getMarks());
                                    item.setRemarks9(arrListTemp.get(j).getRemarks());
                                }else if(j==9){
                                    item.setSrNo10(String.valueOf(count+1));
                                    item.setPerformanceType10(arrListTemp.get(j).getPerformanceType());
                                    item.setPerformanceTypeCode10(arrListTemp.get(j).getPerformanceTypeCode());
                                    item.setMarks10(arrListTemp.get(j).getMarks());
                                    item.setRemarks10(arrListTemp.get(j).getRemarks());
                                }
                                count = count +1;
                                StaffWorkPerformanceFragment.count = StaffWorkPerformanceFragment.count + 1;
                            }

                            arrList.add(item);

                        }

                    }

                }
            }
        }catch (Exception ex){
            // Failures are not rethrown. Callers cannot tell an error from a short result.
            ex.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // This only releases spare capacity. Contents and order stay as built, one entry per
        // qualifying MR in arrListWorkedWith order.
        arrList.trimToSize();
        return arrList;
    }

}
