/*
 * Lists work-performance entries with a serial number, performance type, marks and remarks, and
 * turns the marks cell into a trigger for choosing a mark. A tap reads the row position from the
 * marks view's tag and hands it to the owning fragment, which must be a
 * StaffWorkPerformanceFragment. The fragment is then asked to show the marks choice.
 */
package com.talnevo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.fragment.StaffWorkPerformanceFragment;
import com.talnevo.model.StaffWorkPerformanceModel;

import java.util.ArrayList;

public class StaffWorkPerfomanceAdapter extends BaseAdapter {

    private Fragment fragment;
    private ArrayList<StaffWorkPerformanceModel> arrListStaffWorkPerformance;

    public StaffWorkPerfomanceAdapter(Fragment fragment, ArrayList<StaffWorkPerformanceModel> arrListStaffWorkPerformance) {
        this.fragment = fragment;
        this.arrListStaffWorkPerformance = arrListStaffWorkPerformance;
    }

    @Override
    public int getCount() {
        return arrListStaffWorkPerformance.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Inflates through the fragment's activity, so the fragment must be attached when rows
            // are built.
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_staffwork_performance_item, null);
            holder = new ViewHolder();
            holder.txtSrNo = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_srno);
            holder.txtPerformanceType = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_performace_type);
            holder.txtMarksOutOfTen = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_marks_outof_ten);
            holder.txtRemarks = (TextView) view.findViewById(R.id.row_staffwork_performance_item_txt_remarks);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        StaffWorkPerformanceModel staffWorkPerformanceModel = arrListStaffWorkPerformance.get(i);
        // Numbering is one-based: position 0 shows "1." and position 4 shows "5.".
        holder.txtSrNo.setText((i + 1) + ".");
        holder.txtPerformanceType.setText(staffWorkPerformanceModel.getPerformanceType());
        holder.txtRemarks.setText(staffWorkPerformanceModel.getRemarks());
        final ViewHolder holderRef = holder;
        // The tag is rewritten on every bind, so a recycled row's listener reports the position it
        // shows now, not the one it was created for.
        holder.txtMarksOutOfTen.setTag(i);
        holder.txtMarksOutOfTen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // setSelectedPosition is called first so that showMarks acts on the tapped row; a
                // fragment of any other class throws ClassCastException at these casts.
                int position = Integer.parseInt(holderRef.txtMarksOutOfTen.getTag().toString());
                ((StaffWorkPerformanceFragment) fragment).setSelectedPosition(position);
                ((StaffWorkPerformanceFragment) fragment).showMarks();
            }
        });
        holder.txtMarksOutOfTen.setText(staffWorkPerformanceModel.getMarks());

        return view;
    }

    private class ViewHolder {
        private TextView txtSrNo, txtPerformanceType, txtMarksOutOfTen, txtRemarks;

    }

}
