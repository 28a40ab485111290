// Stand-in for the DateSlider widget, which no registry here serves: a dialog that hands the
// chosen moment to its listener.
package com.googlecode.android.widgets.DateSlider;

import android.app.Dialog;
import android.content.Context;

import java.util.Calendar;

public class DateSlider extends Dialog {
	public interface OnDateSetListener {
		void onDateSet(DateSlider view, Calendar selectedDate);
	}

	protected final OnDateSetListener onDateSetListener;

	public DateSlider(Context context, OnDateSetListener listener) {
		super(context);
		onDateSetListener = listener;
	}
}
