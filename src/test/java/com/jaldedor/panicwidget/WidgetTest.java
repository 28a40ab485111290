/*
 * Robolectric tests of the panic home-screen widget. One test saves a number and message on the
 * Setting screen's first tab and sets a last known GPS location. It then places the widget through
 * Robolectric's AppWidgetManager shadow, taps its button, and checks the toast and the multipart
 * SMS the SMS shadow recorded. Other tests cover a phone whose SMS send throws SecurityException,
 * through a custom shadow, and a phone with nothing saved.
 */
package com.jaldedor.panicwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.SmsManager;
import android.view.View;

import com.jaldedor.SignedInPhone;
import com.jaldedor.autocustomer.R;
import com.jaldedor.autocustomer.Setting;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSmsManager;

public class WidgetTest extends SignedInPhone {
	private String tapPanicButton() {
		// Each call places a new widget, so every test taps a widget built from the current
		// preferences.
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(phone));
		// createWidget creates an instance of the provider with the panic_widget layout and
		// returns the widget's id; getViewFor returns that widget's inflated view.
		View widget = widgets.getViewFor(widgets.createWidget(WidgetProvider.class, R.layout.panic_widget));
		widget.findViewById(R.id.panicbutton).performClick();
		return toast();
	}

	@Test
	public void panicButtonTextsTheSavedNumberTheMessageAndLocation() {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		// The panic form is read from whichever tab is current just after setup, which is the
		// first tab.
		View panic = setting.getTabHost().getCurrentView();
		((android.widget.EditText) panic.findViewById(R.id.mobilenumber)).setText("9840099999");
		((android.widget.EditText) panic.findViewById(R.id.message)).setText("Help me");
		panic.findViewById(R.id.save).performClick();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(13.0382);
		here.setLongitude(80.1565);
		// Without a last known GPS fix the message would have no coordinates to add, so it is set
		// before the tap.
		shadowOf((LocationManager) phone.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		assertEquals("your message has been send", tapPanicButton());
		ShadowSmsManager.TextMultipartParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertEquals("9840099999", sms.getDestinationAddress());
		// The message, latitude and longitude are sent as three separate parts, with the
		// coordinates as plain decimal strings, e.g. 13.0382 becomes "13.0382".
		assertEquals(Arrays.asList("Help me", "13.0382", "80.1565"), sms.getParts());
	}

	// A phone that may not send texts
	@Implements(SmsManager.class)
	public static class ShadowSmsRefused extends ShadowSmsManager {
		@Implementation
		@Override
		protected void sendMultipartTextMessage(String destination, String source, ArrayList<String> parts, ArrayList<PendingIntent> sent, ArrayList<PendingIntent> delivered) {
			throw new SecurityException("Sending SMS message requires android.permission.SEND_SMS");
		}
	}

	@Test
	@Config(shadows = ShadowSmsRefused.class)
	public void textThatCantBeSentSaysSo() {
		// Writes the number and message straight into the "panic" preferences under "number" and
		// "message", skipping the Setting screen.
		phone.getSharedPreferences("panic", Context.MODE_PRIVATE).edit().putString("number", "9840099999").putString("message", "Help me").commit();
		assertEquals("Your message could not be sent", tapPanicButton());
	}

	@Test
	public void withoutSavedNumberItSaysSo() {
		// On a phone with nothing saved, the tap sends no SMS and only gives this toast.
		assertEquals("You didn't add message", tapPanicButton());
	}
}
