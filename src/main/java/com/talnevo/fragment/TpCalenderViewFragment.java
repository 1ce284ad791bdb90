/*
 * Shows a tour-program calendar for the current month. One grid gets DcrCalendarDayAdapter, and
 * the date grid's adapter is built from the month and year fields when the view is created.
 */
package com.talnevo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.Calendar;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.adapter.CustomizeCalenderTpAdapter;
import com.talnevo.adapter.DcrCalendarDayAdapter;
import com.talnevo.util.Util;

public class TpCalenderViewFragment extends Fragment {

    private View inflatedView;
    private GridView daysGrid, dateGrid;

    /**
     * The month here is one-based, so March gives 3, unlike the zero-based month in
     * TourProgramCheckFragment. Both fields are read once, when the fragment is constructed.
     */
    int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
    int year = Calendar.getInstance().get(Calendar.YEAR);
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflatedView = inflater.inflate(R.layout.fragment_calender_view_tp, container, false);
        Util.setHeader(getActivity(), 8, 0, "DCR >> Tour Program");
        initialiseDaysGrid(inflatedView);

        return inflatedView;
    }

    private void initialiseDaysGrid(View inflatedView) {
        daysGrid = (GridView) inflatedView.findViewById(R.id.calendar_grid_days);
        dateGrid = (GridView) inflatedView.findViewById(R.id.calendar_grid_date);

        // This adapter needs only the activity, not the month or year.
        daysGrid.setAdapter(new DcrCalendarDayAdapter(getActivity()));
        // The date grid is built from the month and year fields.
        dateGrid.setAdapter(new CustomizeCalenderTpAdapter(getActivity(),month,year));
    }
}
