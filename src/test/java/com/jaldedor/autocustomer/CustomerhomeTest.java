/*
 * Checks that the launcher intent opens Customerhome and that each home button starts its matching
 * screen. The button and screen arrays mirror Customerhome's own pair, and follow asserts the
 * class of each started screen and runs it.
 */
package com.jaldedor.autocustomer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.jaldedor.SignedInPhone;
import com.jaldedor.history.History;
import com.jaldedor.tariff.Tariff_host;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CustomerhomeTest extends SignedInPhone {
	@Test
	public void launcherOpensHomeWhoseButtonsOpenEachScreen() {
		Intent launch = phone.getPackageManager().getLaunchIntentForPackage(phone.getPackageName());
		assertEquals(Customerhome.class.getName(), launch.getComponent().getClassName());
		Activity home = Robolectric.buildActivity(Customerhome.class, launch).setup().get();
		int[] buttons = { R.id.taxibooking, R.id.history, R.id.cancelbook, R.id.settings, R.id.hometariff };
		Class<?>[] screens = { TaxiBooking.class, History.class, Cancel_booking.class, Setting.class, Tariff_host.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			follow(home, screens[i].asSubclass(Activity.class));
		}
	}
}
