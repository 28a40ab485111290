// Stand-in for the DateSlider widget, which no registry here serves.
package com.googlecode.android.widgets.DateSlider.labeler;

public class TimeLabeler {
	public static final int MINUTEINTERVAL = 5;
}
