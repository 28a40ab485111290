/*
 * Home screen whose buttons each open one other screen. BUTTONS and SCREENS are parallel arrays:
 * the button at index i opens the class at the same index, so both arrays must change together and
 * keep the same length.
 */
package com.jaldedor.autocustomer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jaldedor.history.History;
import com.jaldedor.tariff.Tariff_host;

public class Customerhome extends Activity implements View.OnClickListener {
	// Each home button and the screen it opens
	static final int[] BUTTONS = { R.id.taxibooking, R.id.history, R.id.cancelbook, R.id.settings, R.id.hometariff };
	static final Class<?>[] SCREENS = { TaxiBooking.class, History.class, Cancel_booking.class, Setting.class, Tariff_host.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.home);
		for (int id : BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// A click from a view whose id is not in BUTTONS starts nothing.
		for (int i = 0; i < BUTTONS.length; i++) {
			if (BUTTONS[i] == v.getId()) {
				// Each click starts a new instance of the chosen screen without finishing home.
				startActivity(new Intent(this, SCREENS[i]));
			}
		}
	}
}
