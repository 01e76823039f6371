/*
 * Callback for a date-time picker: subclasses must handle the chosen date, while cancelling does
 * nothing unless overridden.
 */
package com.wj.mckn.github.jjobes.slidedatetimepicker;

import java.util.Date;

abstract public class SlideDateTimeListener {

	abstract public void onDateTimeSet(Date date);

	public void onDateTimeCancel() {
		// noops
	}
}
