/*
 * Lets the user enter a mark for each performance type on each staff row of a DCR staff work
 * entry, then saves the marks and moves to the next screen. Each onResume runs initComponents,
 * which reloads the performance-type list and the editable rows from the database, and first
 * deletes stored performance for MR staff that are no longer selected. showMarksData records which
 * row and slot is being edited and opens the marks overlay; onItemClick writes the tapped mark
 * into that row and closes it. saveAndNext refuses to save while any checked slot holds "0", then
 * rewrites the stored rows and navigates according to preferences.
 */
package com.talnevo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.StaffWorkPerfomanceAdapter;
import com.talnevo.adapter.StaffWorkPerformanceMarksAdapter;
import com.talnevo.adapter.StaffWorkPerformanceMultipleAdapter;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.DcrEntryWorkedWithModel;
import com.talnevo.model.PerformanceTypeModel;
import com.talnevo.model.StaffWorkPerformanceModel;
import com.talnevo.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Listens for its own buttons and for taps on the marks list; row and slot state shared between
 * showMarksData and onItemClick lives in the fields below.
 */
public class StaffWorkPerformanceFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private View inflatedView;
	private ListView lstViewStaffWorkPerformance, lstViewFullData;
	private ImageButton imgBtnPrevious, imgBtnSaveNext;
	private Button btnClose;
	private DatabaseHelper databaseHelper;
	private MankindApplication application;
	private ArrayList<StaffWorkPerformanceModel> arrListStaffWorkPerformance;
	private ArrayList<PerformanceTypeModel> arrListPerformanceType;
	private boolean isUpdate = false;
	private StaffWorkPerfomanceAdapter adapter;
	private StaffWorkPerformanceMultipleAdapter multiplePerformanceAdapter;
	private StaffWorkPerformanceMarksAdapter marksAdapter;
	private String staffWorkCode;
	/**
	 * Static, so shared by every instance of this fragment; saveAndNext checks mark slots 0 to
	 * count - 1 of each row, and slots past the tenth are never checked.
	 */
	public static int count;
	/**
	 * Index into arrListPerformanceType of the row whose mark onItemClick overwrites.
	 */
	private int selectedPosition = 0;
	/**
	 * Number of marks required on save, rows times performance types; also used as the bound of
	 * the inner write loop.
	 */
	private int mrCount = 0;
	private RelativeLayout relFullData;
	/**
	 * One-based mark slot (1 to 10) that onItemClick fills; the initial 0 matches no branch, so a
	 * tap before showMarksData changes no mark.
	 */
	private int selectedItem = 0;
	/**
	 * Set once per row during save, so every slot of that row takes the same update-or-insert
	 * branch.
	 */
	private boolean isDataExists = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflatedView = inflater.inflate(R.layout.fragment_staffwork_performance, null);
		Util.setHeader(getActivity(), 8, 0, "DCR >> Staff Work Performance");
		return inflatedView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Run on every resume rather than once, so the lists and adapters are rebuilt from the
		// database and unsaved marks held in memory are replaced by stored ones.
		initComponents();
	}

	private void initComponents() {
		application = (MankindApplication) getActivity().getApplicationContext();
		databaseHelper = application.getDatabaseHelper();
		lstViewStaffWorkPerformance = (ListView) inflatedView.findViewById(R.id.fragment_staffwork_performance_lstview);
		lstViewFullData = (ListView) inflatedView.findViewById(R.id.fragment_staffwork_performance_lstview_full_data);
		imgBtnSaveNext = (ImageButton) inflatedView.findViewById(R.id.fragment_staffwork_performance_imgbtn_save_next);
		imgBtnPrevious = (ImageButton) inflatedView.findViewById(R.id.fragment_staffwork_performance_imgbtn_previous);
		btnClose = (Button) inflatedView.findViewById(R.id.fragment_staffwork_performance_btn_close);
		relFullData = (RelativeLayout) inflatedView.findViewById(R.id.fragment_staffwork_performance_rel_full_data);
		imgBtnSaveNext.setOnClickListener(this);
		imgBtnPrevious.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		lstViewFullData.setOnItemClickListener(this);
		arrListPerformanceType = new ArrayList<PerformanceTypeModel>();
		// Falls back to "0" when no staff work code is stored; every query below is keyed on this
		// value.
		staffWorkCode = application.getPreferences().getString(getString(R.string.pref_staff_work_code), "0");
		arrListStaffWorkPerformance = new ArrayList<StaffWorkPerformanceModel>();
		// These performance types decide how many marks each row needs: their count is passed to
		// the multiple adapter and multiplied into mrCount on save.
		arrListStaffWorkPerformance.addAll(databaseHelper.getPerformanceTypeData());
		adapter = new StaffWorkPerfomanceAdapter(this, arrListStaffWorkPerformance);
		marksAdapter = new StaffWorkPerformanceMarksAdapter(getActivity());
		lstViewFullData.setAdapter(marksAdapter);
		marksAdapter.notifyDataSetChanged();
		// An empty string is used when no DCR date has been stored.
		final String dcrDate = application.getPreferences().getString(getString(R.string.pref_selected_dcr_date), "");

		ArrayList<DcrEntryWorkedWithModel> selectedList = new ArrayList<DcrEntryWorkedWithModel>();
		selectedList.addAll(databaseHelper.getStaffHeirarchyDataMR(dcrDate, staffWorkCode));

		// Orders rows by the decimal text of getFullViewSelected; for single-digit values this
		// matches numeric order, and the reverse below puts selected (1) rows ahead of unselected
		// (0) rows.
		Collections.sort(selectedList, new Comparator<DcrEntryWorkedWithModel>() {

			@Override
			public int compare(final DcrEntryWorkedWithModel object1, final DcrEntryWorkedWithModel object2) {
				return String.valueOf(object1.getFullViewSelected())
						.compareTo(String.valueOf(object2.getFullViewSelected()));
			}
		});
		Collections.reverse(selectedList);
		int mr_count = selectedList.size();
		StringBuilder tempstr = new StringBuilder();
		// Collects only rows that are both selected and of staff type MR; other staff types are
		// not listed, whatever their selection.
		for (int i = 0; i < mr_count; i++) {
			if (selectedList.get(i).getFullViewSelected() == 1 && selectedList.get(i).getStaffType().equalsIgnoreCase("MR")) {
				tempstr.append(selectedList.get(i).getStaffCode() + ",");
			}
		}
		// Skipped when no MR row is selected, so deleteUnUsedPerformance is never called with an
		// empty code list.
		if(tempstr.toString().trim().length() > 0){
			// Drops the trailing comma: "A1,B2," has length 6, substring(0, 5) gives "A1,B2".
			tempstr = new StringBuilder(tempstr.toString().substring(0, tempstr.toString().trim().length() - 1));
			databaseHelper.deleteUnUsedPerformance(staffWorkCode, tempstr.toString());
		}
		// Rows are loaded only after the cleanup above, so performance for deselected MR staff
		// does not come back as an editable row.
		arrListPerformanceType.addAll(databaseHelper.getExistingDcrPerformace(staffWorkCode, selectedList));

		// Receives the live row list, so marks written by onItemClick show after
		// notifyDataSetChanged without reloading.
		multiplePerformanceAdapter = new StaffWorkPerformanceMultipleAdapter(this, arrListPerformanceType, arrListStaffWorkPerformance.size());
		lstViewStaffWorkPerformance.setAdapter(multiplePerformanceAdapter);
		multiplePerformanceAdapter.notifyDataSetChanged();
	}

	private void saveAndNext() {
		if (!isUpdate) {
			// Example: 3 rows and 4 performance types need 12 nonzero marks; if one slot is still
			// "0", tempCount is 11 and the save is refused.
			mrCount = arrListPerformanceType.size() * arrListStaffWorkPerformance.size();
			int tempCount = 0;
			for (int i = 0; i < arrListPerformanceType.size(); i++) {
				PerformanceTypeModel performanceTypeModel = arrListPerformanceType.get(i);
				// Slot j maps to getMarks(j + 1); a mark counts as given when it is any text other
				// than "0", compared without case.
				for (int j = 0; j < count; j++) {
					if ((j == 0 && !performanceTypeModel.getMarks1().equalsIgnoreCase("0")) || (j == 1 && !performanceTypeModel.getMarks2().equalsIgnoreCase("0")) || (j == 2 && !performanceTypeModel.getMarks3().equalsIgnoreCase("0")) || (j == 3 && !performanceTypeModel.getMarks4().equalsIgnoreCase("0")) || (j == 4 && !performanceTypeModel.getMarks5().equalsIgnoreCase("0")) || (j == 5 && !performanceTypeModel.getMarks6().equalsIgnoreCase("0")) || (j == 6 && !performanceTypeModel.getMarks7().equalsIgnoreCase("0")) || (j == 7 && !performanceTypeModel.getMarks8().equalsIgnoreCase("0")) || (j == 8 && !performanceTypeModel.getMarks9().equalsIgnoreCase("0")) || (j == 9 && !performanceTypeModel.getMarks10().equalsIgnoreCase("0"))) {
						tempCount = tempCount + 1;
					}
				}

			}
			if (tempCount < mrCount) {
				Util.displayDialog(getActivity(), "Kindly Provide Marks for All Performance Type.");
			} else {
				// Cleared only once the marks are complete, so a refused save keeps the stored rows.
				databaseHelper.deleteStaffWorkPerformance(staffWorkCode);
				// Writes each row's slots in order; a slot is written only when its performance
				// type code is non-empty, whatever its mark.
				for (int i = 0; i < arrListPerformanceType.size(); i++) {
					PerformanceTypeModel performanceTypeModel = arrListPerformanceType.get(i);
					isDataExists = databaseHelper.isDcrStaffWorkPerformanceExists(staffWorkCode, performanceTypeModel.getStaffCode());
					// Only j values 0 to 9 match a branch, so each row writes at most ten slots
					// however large mrCount is.
					for (int j = 0; j < mrCount; j++) {
						if (j == 0 && !TextUtils.isEmpty(performanceTypeModel.getPerformanceTypeCode1())) {
							// Every filled slot goes to two stores: the staff work performance
							// table, which was just cleared, and the DCR performance data, which
							// is updated in place when the row already exists and inserted
							// otherwise.
							databaseHelper.insertStaffWorkPerformanceData(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceTypeCode1(), performanceTypeModel.getMarks1(), performanceTypeModel.getRemarks1());
							if(isDataExists)
								databaseHelper.updateDcrPerformance(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceType1(), performanceTypeModel.getPerformanceTypeCode1(), performanceTypeModel.getMarks1(),performanceTypeModel.getRemarks1());
							else
								databaseHelper.insertDcrPerformance(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceType1(), performanceTypeModel.getPerformanceTypeCode1(), performanceTypeModel.getMarks1(),performanceTypeModel.getRemarks1());
						} else if (j == 1 && !TextUtils.isEmpty(performanceTypeModel.getPerformanceTypeCode2())) {
							databaseHelper.insertStaffWorkPerformanceData(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceTypeCode2(), performanceTypeModel.getMarks2(), performanceTypeModel.getRemarks2());
							if(isDataExists)
								databaseHelper.updateDcrPerformance(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceType2(), performanceTypeModel.getPerformanceTypeCode2(), performanceTypeModel.getMarks2(),performanceTypeModel.getRemarks2());
							else
								databaseHelper.insertDcrPerformance(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceType2(), performanceTypeModel.getPerformanceTypeCode2(), performanceTypeModel.getMarks2(),performanceTypeModel.getRemarks2());
						} else if (j == 2 && !TextUtils.isEmpty(performanceTypeModel.getPerformanceTypeCode3())) {
							databaseHelper.insertStaffWorkPerformanceData(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceTypeCode3(), performanceTypeModel.getMarks3(), performanceTypeModel.getRemarks3());
							if(isDataExists)
								databaseHelper.updateDcrPerformance(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceType3(), performanceTypeModel.getPerformanceTypeCode3(), performanceTypeModel.getMarks3(),performanceTypeModel.getRemarks3());
							else
								databaseHelper.insertDcrPerformance(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceType3(), performanceTypeModel.getPerformanceTypeCode3(), performanceTypeModel.getMarks3(),performanceTypeModel.getRemarks3());
						} else if (j == 3 && !TextUtils.isEmpty(performanceTypeModel.getPerformanceTypeCode4())) {
							databaseHelper.insertStaffWorkPerformanceData(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceTypeCode4(), performanceTypeModel.getMarks4(), performanceTypeModel.getRemarks4());
							if(isDataExists)
								databaseHelper.updateDcrPerformance(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceType4(), performanceTypeModel.getPerformanceTypeCode4(), performanceTypeModel.getMarks4(),performanceTypeModel.getRemarks4());
							else
								databaseHelper.insertDcrPerformance(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceType4(), performanceTypeModel.getPerformanceTypeCode4(), performanceTypeModel.getMarks4(),performanceTypeModel.getRemarks4());
						} else if (j == 4 && !TextUtils.isEmpty(performanceTypeModel.getPerformanceTypeCode5())) {
							databaseHelper.insertStaffWorkPerformanceData(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceTypeCode5(), performanceTypeModel.getMarks5(), performanceTypeModel.getRemarks5());
							if(isDataExists)
								databaseHelper.updateDcrPerformance(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceType5(), performanceTypeModel.getPerformanceTypeCode5(), performanceTypeModel.getMarks5(),performanceTypeModel.getRemarks5());
							else
								databaseHelper.insertDcrPerformance(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceType5(), performanceTypeModel.getPerformanceTypeCode5(), performanceTypeModel.getMarks5(),performanceTypeModel.getRemarks5());
						} else if (j == 5 && !TextUtils.isEmpty(performanceTypeModel.getPerformanceTypeCode6())) {
							databaseHelper.insertStaffWorkPerformanceData(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceTypeCode6(), performanceTypeModel.getMarks6(), performanceTypeModel.getRemarks6());
							if(isDataExists)
								databaseHelper.updateDcrPerformance(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceType6(), performanceTypeModel.getPerformanceTypeCode6(), performanceTypeModel.getMarks6(),performanceTypeModel.getRemarks6());
							else
								databaseHelper.insertDcrPerformance(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceType6(), performanceTypeModel.getPerformanceTypeCode6(), performanceTypeModel.getMarks6(),performanceTypeModel.getRemarks6());
						} else if (j == 6 && !TextUtils.isEmpty(performanceTypeModel.getPerformanceTypeCode7())) {
							databaseHelper.insertStaffWorkPerformanceData(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceTypeCode7(), performanceTypeModel.getMarks7(), performanceTypeModel.getRemarks7());
							if(isDataExists)
								databaseHelper.updateDcrPerformance(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceType7(), performanceTypeModel.getPerformanceTypeCode7(), performanceTypeModel.getMarks7(),performanceTypeModel.getRemarks7());
							else
								databaseHelper.insertDcrPerformance(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceType7(), performanceTypeModel.getPerformanceTypeCode7(), performanceTypeModel.getMarks7(),performanceTypeModel.getRemarks7());
						} else if (j == 7 && !TextUtils.isEmpty(performanceTypeModel.getPerformanceTypeCode8())) {
							databaseHelper.insertStaffWorkPerformanceData(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceTypeCode8(), performanceTypeModel.getMarks8(), performanceTypeModel.getRemarks8());
							if(isDataExists)
								databaseHelper.updateDcrPerformance(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceType8(), performanceTypeModel.getPerformanceTypeCode8(), performanceTypeModel.getMarks8(),performanceTypeModel.getRemarks8());
							else
								databaseHelper.insertDcrPerformance(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceType8(), performanceTypeModel.getPerformanceTypeCode8(), performanceTypeModel.getMarks8(),performanceTypeModel.getRemarks8());
						} else if (j == 8 && !TextUtils.isEmpty(performanceTypeModel.getPerformanceTypeCode9())) {
							databaseHelper.insertStaffWorkPerformanceData(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceTypeCode9(), performanceTypeModel.getMarks9(), performanceTypeModel.getRemarks9());
							if(isDataExists)
								databaseHelper.updateDcrPerformance(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceType9(), performanceTypeModel.getPerformanceTypeCode9(), performanceTypeModel.getMarks9(),performanceTypeModel.getRemarks9());
							else
								databaseHelper.insertDcrPerformance(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceType9(), performanceTypeModel.getPerformanceTypeCode9(), performanceTypeModel.getMarks9(),performanceTypeModel.getRemarks9());
						} else if (j == 9 && !TextUtils.isEmpty(performanceTypeModel.getPerformanceTypeCode10())) {
							databaseHelper.insertStaffWorkPerformanceData(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceTypeCode10(), performanceTypeModel.getMarks10(), performanceTypeModel.getRemarks10());
							if(isDataExists)
								databaseHelper.updateDcrPerformance(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceType10(), performanceTypeModel.getPerformanceTypeCode10(), performanceTypeModel.getMarks10(),performanceTypeModel.getRemarks10());
							else
								databaseHelper.insertDcrPerformance(performanceTypeModel.getStaffCode(), staffWorkCode, performanceTypeModel.getPerformanceType10(), performanceTypeModel.getPerformanceTypeCode10(), performanceTypeModel.getMarks10(),performanceTypeModel.getRemarks10());
						}
					}
				}
				// With deviation set, an unfinished DCR entry (getDcrComplete() == 0) goes to
				// ChangeTpReasonFragment first; once complete it follows the same skip-route
				// choice as the non-deviation path.
				if (application.getPreferences().getBoolean(getString(R.string.pref_is_deviation), false)) {
					if (databaseHelper.getExistingDcrEntryInfo(staffWorkCode).getDcrComplete() == 0)
						Util.startFragment(new ChangeTpReasonFragment(), getActivity().getSupportFragmentManager(),
								"StaffWorkPerformanceFragment");
					else if (application.getPreferences().getBoolean(getString(R.string.pref_skip_define_route), false))
						Util.updateAll(application, getActivity());
					else
						Util.startFragment(new DefineRouteFragment(), getActivity().getSupportFragmentManager(), "StaffWorkPerformanceFragment");
				} else {
					// When the skip-route preference is set, Util.updateAll runs straight away
					// instead of opening DefineRouteFragment.
					if (application.getPreferences().getBoolean(getString(R.string.pref_skip_define_route), false))
						Util.updateAll(application, getActivity());
					else
						Util.startFragment(new DefineRouteFragment(), getActivity().getSupportFragmentManager(), "StaffWorkPerformanceFragment");
				}
			}
		}
	}

	public void showMarks() {
		// Only makes the overlay visible; the row and slot it edits must already be set through
		// showMarksData.
		relFullData.setVisibility(View.VISIBLE);
	}

	public ArrayList<StaffWorkPerformanceModel> getArrListStaffWorkPerformance() {
		// Returns the live list, not a copy, so callers see and can change the fragment's data.
		return arrListStaffWorkPerformance;
	}

	public ArrayList<PerformanceTypeModel> getArrListPerformanceType() {
		// Returns the same list that onItemClick edits and saveAndNext reads, so changes made
		// through it are saved.
		return arrListPerformanceType;
	}

	@Override
	public void onClick(final View view) {
		// Compares view identity against the fields bound in initComponents, which are re-bound on
		// each resume.
		if (view == imgBtnSaveNext)
			saveAndNext();
		else if (view == imgBtnPrevious)
			getActivity().getSupportFragmentManager().popBackStackImmediate();
		else if (view == btnClose)
			relFullData.setVisibility(View.GONE);
	}

	public void setSelectedPosition(final int selectedPosition) {
		// Moves the row that the next mark tap edits without changing selectedItem.
		this.selectedPosition = selectedPosition;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Uses the row and slot recorded by showMarksData; the tapped list position is ignored
		// except to derive the mark.
		final PerformanceTypeModel performanceModel = arrListPerformanceType.get(selectedPosition);
		// Marks are one-based: tapping the third entry (position 2) stores "3".
		final String selectedValue = String.valueOf(position + 1);
		if(selectedItem == 1)
			performanceModel.setMarks1(selectedValue);
		else if(selectedItem == 2)
			performanceModel.setMarks2(selectedValue);
		else if(selectedItem == 3)
			performanceModel.setMarks3(selectedValue);
		else if(selectedItem == 4)
			performanceModel.setMarks4(selectedValue);
		else if(selectedItem == 5)
			performanceModel.setMarks5(selectedValue);
		else if(selectedItem == 6)
			performanceModel.setMarks6(selectedValue);
		else if(selectedItem == 7)
			performanceModel.setMarks7(selectedValue);
		else if(selectedItem == 8)
			performanceModel.setMarks8(selectedValue);
		else if(selectedItem == 9)
			performanceModel.setMarks9(selectedValue);
		else if(selectedItem == 10)
			performanceModel.setMarks10(selectedValue);
		// Sets back the same object that was just edited, keeping the list in step with the row.
		arrListPerformanceType.set(selectedPosition, performanceModel);
		relFullData.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
		// Both adapters are refreshed, so whichever list shows the row redraws with the new mark.
		multiplePerformanceAdapter.notifyDataSetChanged();
	}

	public void showMarksData(final int selectedPosition, final int selectedItem) {
		// Store the slot and row before opening the overlay, because onItemClick reads both fields
		// when a mark is tapped.
		this.selectedItem = selectedItem;
		this.selectedPosition = selectedPosition;
		showMarks();
		relFullData.setVisibility(View.VISIBLE);
	}
}
