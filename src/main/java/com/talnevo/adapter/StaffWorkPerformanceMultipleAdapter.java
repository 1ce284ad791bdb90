/*
 * Binds a list of per-staff performance records to list rows, each showing a staff header and up
 * to ten slots of serial number, performance type, marks and an editable remark. getView inflates
 * or reuses a row, fills the header, shows the first numberOfPerformanceType slots and then binds
 * each slot through setValues, setItemClicks and setRemarks. Marks are only displayed here:
 * tapping one passes the row position and slot number to the owning StaffWorkPerformanceFragment.
 * Remarks flow the other way, with each keystroke written into the matching model in the list the
 * caller passed in. Each marks and remarks view carries its current row position as its tag, so a
 * reused view always acts on the row it is bound to now.
 */
package com.talnevo.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.fragment.StaffWorkPerformanceFragment;
import com.talnevo.model.PerformanceTypeModel;

import java.util.ArrayList;

/**
 * Backs a ListView-style container: one row per PerformanceTypeModel, with slot numbers 1 to 10
 * naming the matching numbered getters and setters on that model.
 */
public class StaffWorkPerformanceMultipleAdapter extends BaseAdapter {

    /**
     * The caller's own list object, not a copy, so remark edits made in the rows are visible to
     * whoever else holds this list; getCount and every bind index straight into it.
     */
    private ArrayList<PerformanceTypeModel> arrListPerformanceType;
    /**
     * Used twice: as the context for inflating rows, and as the target of mark clicks, which cast
     * it to StaffWorkPerformanceFragment, so it must be that type or a ClassCastException is
     * thrown on the first tap.
     */
    private Fragment fragment;
    /**
     * One slot count shared by every row; only values 1 to 10 change slot visibility in
     * showPerformance.
     */
    private int numberOfPerformanceType = 0;

    /**
     * Nothing is validated here; a null list fails later in getCount, and a count outside 1 to 10
     * is accepted but makes showPerformance a no-op.
     */
    public StaffWorkPerformanceMultipleAdapter(Fragment fragment, ArrayList<PerformanceTypeModel> arrListPerformanceType, int numberOfPerformanceType) {
        this.fragment = fragment;
        this.arrListPerformanceType = arrListPerformanceType;
        this.numberOfPerformanceType = numberOfPerformanceType;
    }

    @Override
    public int getCount() {
        return arrListPerformanceType.size();
    }

    /**
     * Returns the index itself rather than the model, so callers using getItem receive an Integer
     * equal to the position and must look the model up in the list themselves.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Every row is fully rebound on each call, whether fresh or recycled, because a reused view
     * still shows the text, visibility and listeners of the row it last displayed.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // A null view means nothing is available for reuse, so the row is inflated and its 61
        // child views are looked up once and cached in a ViewHolder.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
            view = inflater.inflate(R.layout.row_staffwork_performance_multiple, null);
            viewHolder = new ViewHolder();

            viewHolder.txtStaffName = (TextView) view.findViewById(R.id.row_staffwork_performance_multiple_txt_name);

            viewHolder.linearItem1 = (LinearLayout) view.findViewById(R.id.row_staffwork_performance_linear_item1);
            viewHolder.linearItem2 = (LinearLayout) view.findViewById(R.id.row_staffwork_performance_linear_item2);
            viewHolder.linearItem3 = (LinearLayout) view.findViewById(R.id.row_staffwork_performance_linear_item3);
            viewHolder.linearItem4 = (LinearLayout) view.findViewById(R.id.row_staffwork_performance_linear_item4);
            viewHolder.linearItem5 = (LinearLayout) view.findViewById(R.id.row_staffwork_performance_linear_item5);
            viewHolder.linearItem6 = (LinearLayout) view.findViewById(R.id.row_staffwork_performance_linear_item6);
            viewHolder.linearItem7 = (LinearLayout) view.findViewById(R.id.row_staffwork_performance_linear_item7);
            viewHolder.linearItem8 = (LinearLayout) view.findViewById(R.id.row_staffwork_performance_linear_item8);
            viewHolder.linearItem9 = (LinearLayout) view.findViewById(R.id.row_staffwork_performance_linear_item9);
            viewHolder.linearItem10 = (LinearLayout) view.findViewById(R.id.row_staffwork_performance_linear_item10);

            viewHolder.txtSrNo1 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_srno1);
            viewHolder.txtSrNo2 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_srno2);
            viewHolder.txtSrNo3 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_srno3);
            viewHolder.txtSrNo4 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_srno4);
            viewHolder.txtSrNo5 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_srno5);
            viewHolder.txtSrNo6 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_srno6);
            viewHolder.txtSrNo7 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_srno7);
            viewHolder.txtSrNo8 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_srno8);
            viewHolder.txtSrNo9 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_srno9);
            viewHolder.txtSrNo10 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_srno10);

            viewHolder.txtPerformanceType1 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_performace_type1);
            viewHolder.txtPerformanceType2 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_performace_type2);
            viewHolder.txtPerformanceType3 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_performace_type3);
            viewHolder.txtPerformanceType4 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_performace_type4);
            viewHolder.txtPerformanceType5 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_performace_type5);
            viewHolder.txtPerformanceType6 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_performace_type6);
            viewHolder.txtPerformanceType7 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_performace_type7);
            viewHolder.txtPerformanceType8 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_performace_type8);
            viewHolder.txtPerformanceType9 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_performace_type9);
            viewHolder.txtPerformanceType10 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_performace_type10);

            viewHolder.txtMarks1 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_marks_outof_ten1);
            viewHolder.txtMarks2 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_marks_outof_ten2);
            viewHolder.txtMarks3 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_marks_outof_ten3);
            viewHolder.txtMarks4 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_marks_outof_ten4);
            viewHolder.txtMarks5 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_marks_outof_ten5);
            viewHolder.txtMarks6 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_marks_outof_ten6);
            viewHolder.txtMarks7 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_marks_outof_ten7);
            viewHolder.txtMarks8 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_marks_outof_ten8);
            viewHolder.txtMarks9 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_marks_outof_ten9);
            viewHolder.txtMarks10 = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_marks_outof_ten10);

            viewHolder.edRemarks1 = (EditText) view.findViewById(R.id.row_staffwork_performance_item_txt_remarks1);
            viewHolder.edRemarks2 = (EditText) view.findViewById(R.id.row_staffwork_performance_item_txt_remarks2);
            viewHolder.edRemarks3 = (EditText) view.findViewById(R.id.row_staffwork_performance_item_txt_remarks3);
            viewHolder.edRemarks4 = (EditText) view.findViewById(R.id.row_staffwork_performance_item_txt_remarks4);
            viewHolder.edRemarks5 = (EditText) view.findViewById(R.id.row_staffwork_performance_item_txt_remarks5);
            viewHolder.edRemarks6 = (EditText) view.findViewById(R.id.row_staffwork_performance_item_txt_remarks6);
            viewHolder.edRemarks7 = (EditText) view.findViewById(R.id.row_staffwork_performance_item_txt_remarks7);
            viewHolder.edRemarks8 = (EditText) view.findViewById(R.id.row_staffwork_performance_item_txt_remarks8);
            viewHolder.edRemarks9 = (EditText) view.findViewById(R.id.row_staffwork_performance_item_txt_remarks9);
            viewHolder.edRemarks10 = (EditText) view.findViewById(R.id.row_staffwork_performance_item_txt_remarks10);

            // The holder travels with the view through its tag, which is how the reuse branch
            // below finds the cached children without further findViewById calls.
            view.setTag(viewHolder);
        } else {
            // A reused view already carries the holder stored when it was first inflated; no other
            // code sets the plain tag of the row view.
            viewHolder = (ViewHolder) view.getTag();
        }

        // The header joins four model fields; for a staff name A, division D, HQ H and code C it
        // reads "A[D] : H : C", and a null field is printed as the text "null" by string
        // concatenation.
        viewHolder.txtStaffName.setText(arrListPerformanceType.get(position).getStaffName() + "[" + arrListPerformanceType.get(position).getDivision() + "] : " +
                arrListPerformanceType.get(position).getHqName() + " : " + arrListPerformanceType.get(position).getStaffCode());

        // Run on every bind so that the visible slot count is reapplied to recycled rows, even
        // though the count itself is the same for every row.
        showPerformance(viewHolder.linearItem1, viewHolder.linearItem2, viewHolder.linearItem3, viewHolder.linearItem4, viewHolder.linearItem5,
                viewHolder.linearItem6, viewHolder.linearItem7, viewHolder.linearItem8, viewHolder.linearItem9, viewHolder.linearItem10, numberOfPerformanceType);

        // Serial numbers are copied unchanged from the model; they are plain text, not derived
        // from the slot index.
        viewHolder.txtSrNo1.setText(arrListPerformanceType.get(position).getSrNo1());
        viewHolder.txtSrNo2.setText(arrListPerformanceType.get(position).getSrNo2());
        viewHolder.txtSrNo3.setText(arrListPerformanceType.get(position).getSrNo3());
        viewHolder.txtSrNo4.setText(arrListPerformanceType.get(position).getSrNo4());
        viewHolder.txtSrNo5.setText(arrListPerformanceType.get(position).getSrNo5());
        viewHolder.txtSrNo6.setText(arrListPerformanceType.get(position).getSrNo6());
        viewHolder.txtSrNo7.setText(arrListPerformanceType.get(position).getSrNo7());
        viewHolder.txtSrNo8.setText(arrListPerformanceType.get(position).getSrNo8());
        viewHolder.txtSrNo9.setText(arrListPerformanceType.get(position).getSrNo9());
        viewHolder.txtSrNo10.setText(arrListPerformanceType.get(position).getSrNo10());

        // Slot numbers 1 to 10 choose both the views and the numbered model getters inside
        // setValues; passing a view with the wrong number would show another slot's data in it.
        setValues(viewHolder.txtPerformanceType1, viewHolder.txtMarks1, position, 1);
        setValues(viewHolder.txtPerformanceType2, viewHolder.txtMarks2, position, 2);
        setValues(viewHolder.txtPerformanceType3, viewHolder.txtMarks3, position, 3);
        setValues(viewHolder.txtPerformanceType4, viewHolder.txtMarks4, position, 4);
        setValues(viewHolder.txtPerformanceType5, viewHolder.txtMarks5, position, 5);
        setValues(viewHolder.txtPerformanceType6, viewHolder.txtMarks6, position, 6);
        setValues(viewHolder.txtPerformanceType7, viewHolder.txtMarks7, position, 7);
        setValues(viewHolder.txtPerformanceType8, viewHolder.txtMarks8, position, 8);
        setValues(viewHolder.txtPerformanceType9, viewHolder.txtMarks9, position, 9);
        setValues(viewHolder.txtPerformanceType10, viewHolder.txtMarks10, position, 10);

        // Rebinding the click listener on each bind also refreshes the row position stored on the
        // marks view, so a recycled view reports its current row when tapped.
        setItemClicks(viewHolder.txtMarks1, position, 1);
        setItemClicks(viewHolder.txtMarks2, position, 2);
        setItemClicks(viewHolder.txtMarks3, position, 3);
        setItemClicks(viewHolder.txtMarks4, position, 4);
        setItemClicks(viewHolder.txtMarks5, position, 5);
        setItemClicks(viewHolder.txtMarks6, position, 6);
        setItemClicks(viewHolder.txtMarks7, position, 7);
        setItemClicks(viewHolder.txtMarks8, position, 8);
        setItemClicks(viewHolder.txtMarks9, position, 9);
        setItemClicks(viewHolder.txtMarks10, position, 10);

        // Remarks are bound last; each call registers a watcher and then sets the text, which
        // writes the loaded value straight back into the model.
        setRemarks(viewHolder.edRemarks1, position, 1);
        setRemarks(viewHolder.edRemarks2, position, 2);
        setRemarks(viewHolder.edRemarks3, position, 3);
        setRemarks(viewHolder.edRemarks4, position, 4);
        setRemarks(viewHolder.edRemarks5, position, 5);
        setRemarks(viewHolder.edRemarks6, position, 6);
        setRemarks(viewHolder.edRemarks7, position, 7);
        setRemarks(viewHolder.edRemarks8, position, 8);
        setRemarks(viewHolder.edRemarks9, position, 9);
        setRemarks(viewHolder.edRemarks10, position, 10);

        return view;
    }

    /**
     * Fills one slot's performance type and marks from the model at position; the marks view is
     * left untagged here because setItemClicks sets its tag afterwards.
     */
    private void setValues(TextView txtPerformanceType, final TextView txtMarks, final int position, int which) {
        final PerformanceTypeModel performanceTypeModel = arrListPerformanceType.get(position);

        // Each branch pairs the type and marks getters with the same number; a which outside 1 to
        // 10 matches no branch and leaves both views showing whatever they held before.
        if (which == 1) {
            txtPerformanceType.setText(performanceTypeModel.getPerformanceType1());
            txtMarks.setText(performanceTypeModel.getMarks1());
        } else if (which == 2) {
            txtPerformanceType.setText(performanceTypeModel.getPerformanceType2());
            txtMarks.setText(performanceTypeModel.getMarks2());
        } else if (which == 3) {
            txtPerformanceType.setText(performanceTypeModel.getPerformanceType3());
            txtMarks.setText(performanceTypeModel.getMarks3());
        } else if (which == 4) {
            txtPerformanceType.setText(performanceTypeModel.getPerformanceType4());
            txtMarks.setText(performanceTypeModel.getMarks4());
        } else if (which == 5) {
            txtPerformanceType.setText(performanceTypeModel.getPerformanceType5());
            txtMarks.setText(performanceTypeModel.getMarks5());
        } else if (which == 6) {
            txtPerformanceType.setText(performanceTypeModel.getPerformanceType6());
            txtMarks.setText(performanceTypeModel.getMarks6());
        } else if (which == 7) {
            txtPerformanceType.setText(performanceTypeModel.getPerformanceType7());
            txtMarks.setText(performanceTypeModel.getMarks7());
        } else if (which == 8) {
            txtPerformanceType.setText(performanceTypeModel.getPerformanceType8());
            txtMarks.setText(performanceTypeModel.getMarks8());
        } else if (which == 9) {
            txtPerformanceType.setText(performanceTypeModel.getPerformanceType9());
            txtMarks.setText(performanceTypeModel.getMarks9());
        } else if (which == 10) {
            txtPerformanceType.setText(performanceTypeModel.getPerformanceType10());
            txtMarks.setText(performanceTypeModel.getMarks10());
        }
    }

    /**
     * Keeps one remarks field and one model field in sync in both directions: the model fills the
     * view, and typing updates the model.
     */
    private void setRemarks(final EditText edRemarks, final int position, final int which) {
        // The tag holds the row currently bound to this (possibly recycled) view
        edRemarks.setTag(position);

        // A recycled row keeps the watcher of its previous bind; it is removed first.
        edRemarks.removeTextChangedListener((TextWatcher) edRemarks.getTag(R.id.row_staffwork_performance_item_txt_remarks1));
        TextWatcher watcher;
        // The watcher is kept in a local so that, after registering it, it can be stored on the
        // view and removed on the next bind of this view.
        edRemarks.addTextChangedListener(watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The row is read from the tag at the moment of typing, not from the captured
                // position, so after reuse the edit lands in the row the view now shows; which is
                // captured safely because a given EditText always serves the same slot.
                PerformanceTypeModel performanceTypeModel = arrListPerformanceType.get(Integer.parseInt(edRemarks.getTag().toString()));
                // Stores the full current text, not a delta, so the model field always equals what
                // the field shows; a which outside 1 to 10 changes nothing.
                if (which == 1) {
                    performanceTypeModel.setRemarks1(charSequence.toString());
                } else if (which == 2) {
                    performanceTypeModel.setRemarks2(charSequence.toString());
                } else if (which == 3) {
                    performanceTypeModel.setRemarks3(charSequence.toString());
                } else if (which == 4) {
                    performanceTypeModel.setRemarks4(charSequence.toString());
                } else if (which == 5) {
                    performanceTypeModel.setRemarks5(charSequence.toString());
                } else if (which == 6) {
                    performanceTypeModel.setRemarks6(charSequence.toString());
                } else if (which == 7) {
                    performanceTypeModel.setRemarks7(charSequence.toString());
                } else if (which == 8) {
                    performanceTypeModel.setRemarks8(charSequence.toString());
                } else if (which == 9) {
                    performanceTypeModel.setRemarks9(charSequence.toString());
                } else if (which == 10) {
                    performanceTypeModel.setRemarks10(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The same key is used for all ten remarks fields, which works because every view keeps
        // its own keyed tags; the key must match the one read by the removal call above, or old
        // watchers would pile up and each would fire on every keystroke.
        edRemarks.setTag(R.id.row_staffwork_performance_item_txt_remarks1, watcher);

        // The plain tag was set to position at the top of this method, so pos equals position;
        // parsing its string form turns the stored Integer back into an int.
        int pos = Integer.parseInt(edRemarks.getTag().toString());
        // Because the watcher is already attached, setText fires onTextChanged: binding row 3 slot
        // 2 with remarks "Good" calls setRemarks2("Good") on row 3, leaving it unchanged, while a
        // null remark is shown as empty text and written back as "".
        if (which == 1) {
            edRemarks.setText(arrListPerformanceType.get(pos).getRemarks1());
        } else if (which == 2) {
            edRemarks.setText(arrListPerformanceType.get(pos).getRemarks2());
        } else if (which == 3) {
            edRemarks.setText(arrListPerformanceType.get(pos).getRemarks3());
        } else if (which == 4) {
            edRemarks.setText(arrListPerformanceType.get(pos).getRemarks4());
        } else if (which == 5) {
            edRemarks.setText(arrListPerformanceType.get(pos).getRemarks5());
        } else if (which == 6) {
            edRemarks.setText(arrListPerformanceType.get(pos).getRemarks6());
        } else if (which == 7) {
            edRemarks.setText(arrListPerformanceType.get(pos).getRemarks7());
        } else if (which == 8) {
            edRemarks.setText(arrListPerformanceType.get(pos).getRemarks8());
        } else if (which == 9) {
            edRemarks.setText(arrListPerformanceType.get(pos).getRemarks9());
        } else if (which == 10) {
            edRemarks.setText(arrListPerformanceType.get(pos).getRemarks10());
        }
    }

    /**
     * Shows the first count slot containers and hides the rest with GONE, so hidden slots take no
     * space; with count 4, slots 1 to 4 are VISIBLE and 5 to 10 are GONE.
     */
    private void showPerformance(LinearLayout linear1, LinearLayout linear2, LinearLayout linear3, LinearLayout linear4, LinearLayout linear5,
                                 LinearLayout linear6, LinearLayout linear7, LinearLayout linear8, LinearLayout linear9, LinearLayout linear10,
                                 int count) {
        // Only counts 1 to 10 have a branch; for 0, a negative value or anything above 10 no
        // visibility is touched and every slot keeps the state from the layout or from the view's
        // previous bind.
        if (count == 1) {
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.GONE);
            linear3.setVisibility(View.GONE);
            linear4.setVisibility(View.GONE);
            linear5.setVisibility(View.GONE);
            linear6.setVisibility(View.GONE);
            linear7.setVisibility(View.GONE);
            linear8.setVisibility(View.GONE);
            linear9.setVisibility(View.GONE);
            linear10.setVisibility(View.GONE);
        } else if (count == 2) {
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.VISIBLE);
            linear3.setVisibility(View.GONE);
            linear4.setVisibility(View.GONE);
            linear5.setVisibility(View.GONE);
            linear6.setVisibility(View.GONE);
            linear7.setVisibility(View.GONE);
            linear8.setVisibility(View.GONE);
            linear9.setVisibility(View.GONE);
            linear10.setVisibility(View.GONE);
        } else if (count == 3) {
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.VISIBLE);
            linear3.setVisibility(View.VISIBLE);
            linear4.setVisibility(View.GONE);
            linear5.setVisibility(View.GONE);
            linear6.setVisibility(View.GONE);
            linear7.setVisibility(View.GONE);
            linear8.setVisibility(View.GONE);
            linear9.setVisibility(View.GONE);
            linear10.setVisibility(View.GONE);
        } else if (count == 4) {
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.VISIBLE);
            linear3.setVisibility(View.VISIBLE);
            linear4.setVisibility(View.VISIBLE);
            linear5.setVisibility(View.GONE);
            linear6.setVisibility(View.GONE);
            linear7.setVisibility(View.GONE);
            linear8.setVisibility(View.GONE);
            linear9.setVisibility(View.GONE);
            linear10.setVisibility(View.GONE);
        } else if (count == 5) {
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.VISIBLE);
            linear3.setVisibility(View.VISIBLE);
            linear4.setVisibility(View.VISIBLE);
            linear5.setVisibility(View.VISIBLE);
            linear6.setVisibility(View.GONE);
            linear7.setVisibility(View.GONE);
            linear8.setVisibility(View.GONE);
            linear9.setVisibility(View.GONE);
            linear10.setVisibility(View.GONE);
        } else if (count == 6) {
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.VISIBLE);
            linear3.setVisibility(View.VISIBLE);
            linear4.setVisibility(View.VISIBLE);
            linear5.setVisibility(View.VISIBLE);
            linear6.setVisibility(View.VISIBLE);
            linear7.setVisibility(View.GONE);
            linear8.setVisibility(View.GONE);
            linear9.setVisibility(View.GONE);
            linear10.setVisibility(View.GONE);
        } else if (count == 7) {
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.VISIBLE);
            linear3.setVisibility(View.VISIBLE);
            linear4.setVisibility(View.VISIBLE);
            linear5.setVisibility(View.VISIBLE);
            linear6.setVisibility(View.VISIBLE);
            linear7.setVisibility(View.VISIBLE);
            linear8.setVisibility(View.GONE);
            linear9.setVisibility(View.GONE);
            linear10.setVisibility(View.GONE);
        } else if (count == 8) {
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.VISIBLE);
            linear3.setVisibility(View.VISIBLE);
            linear4.setVisibility(View.VISIBLE);
            linear5.setVisibility(View.VISIBLE);
            linear6.setVisibility(View.VISIBLE);
            linear7.setVisibility(View.VISIBLE);
            linear8.setVisibility(View.VISIBLE);
            linear9.setVisibility(View.GONE);
            linear10.setVisibility(View.GONE);
        } else if (count == 9) {
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.VISIBLE);
            linear3.setVisibility(View.VISIBLE);
            linear4.setVisibility(View.VISIBLE);
            linear5.setVisibility(View.VISIBLE);
            linear6.setVisibility(View.VISIBLE);
            linear7.setVisibility(View.VISIBLE);
            linear8.setVisibility(View.VISIBLE);
            linear9.setVisibility(View.VISIBLE);
            linear10.setVisibility(View.GONE);
        } else if (count == 10) {
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.VISIBLE);
            linear3.setVisibility(View.VISIBLE);
            linear4.setVisibility(View.VISIBLE);
            linear5.setVisibility(View.VISIBLE);
            linear6.setVisibility(View.VISIBLE);
            linear7.setVisibility(View.VISIBLE);
            linear8.setVisibility(View.VISIBLE);
            linear9.setVisibility(View.VISIBLE);
            linear10.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the text watchers in setRemarks, setOnClickListener replaces the previous listener,
     * so no removal step is needed when a view is reused.
     */
    private void setItemClicks(final TextView textView, final int position, final int selection) {
        // The position goes into the tag rather than only into the closure so that the value the
        // click reads is the one from the latest bind of this view.
        textView.setTag(position);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is parsed back from its string form and sent with the slot number,
                // letting the fragment find both the row in its list and which of the ten marks
                // was tapped.
                int pos = Integer.parseInt(textView.getTag().toString());
                ((StaffWorkPerformanceFragment) fragment).showMarksData(pos, selection);
            }
        });
    }

    /**
     * Caches the header, the ten slot containers and the four views of each slot, numbered 1 to 10
     * to match the model's numbered fields and the which or selection arguments used above.
     */
    private class ViewHolder {
        private TextView txtStaffName;
        private LinearLayout linearItem1, linearItem2, linearItem3, linearItem4, linearItem5, linearItem6, linearItem7, linearItem8, linearItem9, linearItem10;
        private TextView txtSrNo1, txtSrNo2, txtSrNo3, txtSrNo4, txtSrNo5, txtSrNo6, txtSrNo7, txtSrNo8, txtSrNo9, txtSrNo10;
        private TextView txtPerformanceType1, txtPerformanceType2, txtPerformanceType3, txtPerformanceType4, txtPerformanceType5;
        private TextView txtPerformanceType6, txtPerformanceType7, txtPerformanceType8, txtPerformanceType9, txtPerformanceType10;
        private TextView txtMarks1, txtMarks2, txtMarks3, txtMarks4, txtMarks5, txtMarks6, txtMarks7, txtMarks8, txtMarks9, txtMarks10;
        private EditText edRemarks1, edRemarks2, edRemarks3, edRemarks4, edRemarks5, edRemarks6, edRemarks7, edRemarks8, edRemarks9, edRemarks10;
    }
}
