package com.jaldedor.autocustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.jaldedor.SignedInPhone;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingTest extends SignedInPhone {
	/**
	 * idle lets the tabs finish building before the test reads them.
	 */
	private TabHost open() {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		idle();
		return setting.getTabHost();
	}

	private static void type(TabHost tabs, int id, String text) {
		((EditText) tabs.getCurrentView().findViewById(id)).setText(text);
	}

	@Test
	public void panicSettingsOpenFirstAndSurviveReopening() {
		TabHost tabs = open();
		assertEquals(3, tabs.getTabWidget().getTabCount());
		assertEquals("Panic Setting", tabs.getCurrentTabTag());
		type(tabs, R.id.mobilenumber, "9840099999");
		type(tabs, R.id.message, "Help me");
		tabs.getCurrentView().findViewById(R.id.save).performClick();
		assertEquals("Panic settings saved", toast());
		TextView message = (TextView) open().getCurrentView().findViewById(R.id.message);
		assertEquals("Help me", message.getText().toString());
	}

	@Test
	public void guestIsKeptOutOfProfileAndPassword() {
		// Signing in as "0" treats the user as a guest.
		signInAs("0");
		TabHost tabs = open();
		tabs.getTabWidget().getChildAt(1).performClick();
		assertEquals("Editprofile is disabled for guest user.To avail this feature, Register with us.", toast());
		tabs.getTabWidget().getChildAt(2).performClick();
		assertEquals("Change password is disabled for Guest user.To avail this feature, Register with us.", toast());
		// Both refused tabs leave the panic tab selected.
		assertEquals(0, tabs.getCurrentTab());
	}

	@Test
	public void signedInUserEditsProfileAndBookingPrefillsTheNewNumber() {
		TabHost tabs = open();
		// A signed-in user can reach the password tab, which shows the current-password field.
		tabs.getTabWidget().getChildAt(2).performClick();
		assertNotNull(tabs.getCurrentView().findViewById(R.id.currentpass));
		tabs.getTabWidget().getChildAt(1).performClick();
		type(tabs, R.id.name, "Priya R");
		type(tabs, R.id.mobileno, "9840011111");
		type(tabs, R.id.email, "priya.r@example.com");
		tabs.getCurrentView().findViewById(R.id.save).performClick();
		assertEquals("Profile updated successfully", toast());
		// A new booking screen prefills the mobile number just saved by the profile update.
		TaxiBooking booking = Robolectric.buildActivity(TaxiBooking.class).setup().get();
		assertEquals("9840011111", ((TextView) booking.findViewById(R.id.bookingmobile)).getText().toString());
	}

	@Test
	public void profileFieldChecksShowTheirMessages() {
		Edit_profile profile = Robolectric.buildActivity(Edit_profile.class).setup().get();
		// Each row holds a name, a mobile number, an email and the expected message. The second
		// row's number has nine digits, and the third row's email has no "@".
		String[][] cases = { { "Priya", "", "priya@example.com", "Please fill all the details" },
				{ "Priya", "984001111", "priya@example.com", "Please enter the Valid 10 digit mobile no" },
				{ "Priya", "9840011111", "priya.example.com", "Please enter a valid email" } };
		for (String[] c : cases) {
			((EditText) profile.findViewById(R.id.name)).setText(c[0]);
			((EditText) profile.findViewById(R.id.mobileno)).setText(c[1]);
			((EditText) profile.findViewById(R.id.email)).setText(c[2]);
			profile.findViewById(R.id.save).performClick();
			assertEquals(c[3], toast());
		}
	}
}
