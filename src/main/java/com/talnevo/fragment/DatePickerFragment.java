/*
 * Shows a date picker dialog that opens on today's date and reports the chosen date to the
 * listener given through setCallBack.
 */
package com.talnevo.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {

	private int day, month, year;
	/**
	 * Must be set before the dialog is created, since onCreateDialog passes its current value.
	 */
	DatePickerDialog.OnDateSetListener onDateSetListener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, which matches what DatePickerDialog expects.
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		return new DatePickerDialog(getActivity(), onDateSetListener, year,
				month, day);
	}

	public void setCallBack(DatePickerDialog.OnDateSetListener ondate) {
		onDateSetListener = ondate;
	}

}
