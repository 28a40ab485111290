// Stand-in for the DateSlider widget, which no registry here serves: a date and a time picker,
// starting at the given moment, and a Set button that hands the choice to the listener.
package com.googlecode.android.widgets.DateSlider;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

public class DateTimeSlider extends DateSlider {
	public DateTimeSlider(Context context, OnDateSetListener listener, Calendar initialTime) {
		super(context, listener);
		setTitle("Set date and time");
		final DatePicker date = new DatePicker(context);
		date.updateDate(initialTime.get(Calendar.YEAR), initialTime.get(Calendar.MONTH),
				initialTime.get(Calendar.DAY_OF_MONTH));
		final TimePicker time = new TimePicker(context);
		time.setHour(initialTime.get(Calendar.HOUR_OF_DAY));
		time.setMinute(initialTime.get(Calendar.MINUTE));
		Button set = new Button(context);
		set.setId(android.R.id.button1);
		set.setText("Set");
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar chosen = Calendar.getInstance();
				chosen.set(date.getYear(), date.getMonth(), date.getDayOfMonth(), time.getHour(), time.getMinute(), 0);
				onDateSetListener.onDateSet(DateTimeSlider.this, chosen);
				dismiss();
			}
		});
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(date);
		layout.addView(time);
		layout.addView(set);
		setContentView(layout);
	}
}
