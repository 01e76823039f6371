/*
 * Date-and-time picker shown as a support DialogFragment. The picker, or its Builder, collects a
 * listener and an initial date. show copies these into a new DateTimeDialogFragment and uses the
 * current time when no date was set. The fragment's dialog stacks a DatePicker over a 24-hour
 * TimePicker. OK builds a Date from both pickers and passes it to onDateTimeSet, while Cancel
 * calls onDateTimeCancel.
 */
package com.wj.mckn.github.jjobes.slidedatetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.zj.footcitycourie.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间选择：对话框中一个日期选择和一个时间选择，初始为setInitialDate的时间；
 * 确定时回调onDateTimeSet(所选时间)，取消时回调onDateTimeCancel
 */
public class SlideDateTimePicker {

	/**
	 * Fragment tag passed to DialogFragment.show.
	 */
	public static final String TAG = "tagSlideDateTimeDialogFragment";

	private final FragmentManager fragmentManager;
	private SlideDateTimeListener listener;
	private Date initialDate;

	public SlideDateTimePicker(FragmentManager fm) {
		fragmentManager = fm;
	}

	public void setListener(SlideDateTimeListener listener) {
		this.listener = listener;
	}

	public void setInitialDate(Date initialDate) {
		this.initialDate = initialDate;
	}

	public void show() {
		DateTimeDialogFragment fragment = new DateTimeDialogFragment();
		fragment.listener = listener;
		// A null initial date means now, so onCreateDialog always has a date to read.
		fragment.initialDate = initialDate == null ? new Date() : initialDate;
		fragment.show(fragmentManager, TAG);
	}

	public static class Builder {
		/**
		 * The Builder only forwards to one picker, and build returns that same instance, so later
		 * setter calls on the Builder still change it.
		 */
		private final SlideDateTimePicker picker;

		public Builder(FragmentManager fm) {
			picker = new SlideDateTimePicker(fm);
		}

		public Builder setListener(SlideDateTimeListener listener) {
			picker.setListener(listener);
			return this;
		}

		public Builder setInitialDate(Date initialDate) {
			picker.setInitialDate(initialDate);
			return this;
		}

		public SlideDateTimePicker build() {
			return picker;
		}
	}

	public static class DateTimeDialogFragment extends DialogFragment {
		SlideDateTimeListener listener;
		Date initialDate;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Calendar calendar = Calendar.getInstance();
			// Seeds both pickers from initialDate; Calendar.MONTH is 0-based, which matches what
			// DatePicker.updateDate expects.
			calendar.setTime(initialDate);

			final DatePicker datePicker = new DatePicker(getActivity());
			datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			final TimePicker timePicker = new TimePicker(getActivity());
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

			LinearLayout layout = new LinearLayout(getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(datePicker);
			layout.addView(timePicker);

			return new AlertDialog.Builder(getActivity()).setView(layout)
					.setPositiveButton(R.string.p1s_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Calendar chosen = Calendar.getInstance();
							// clear() zeroes the seconds and milliseconds, so the chosen Date
							// falls on a whole minute, for example 9:05:00.000.
							chosen.clear();
							chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
									timePicker.getCurrentHour(), timePicker.getCurrentMinute());
							// The listener is optional; without one, OK and Cancel only close the
							// dialog.
							if (listener != null) {
								listener.onDateTimeSet(chosen.getTime());
							}
						}
					}).setNegativeButton(R.string.p1s_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (listener != null) {
								listener.onDateTimeCancel();
							}
						}
					}).create();
		}
	}
}
