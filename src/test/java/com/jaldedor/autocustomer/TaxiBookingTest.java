/*
 * Drives TaxiBooking through map taps, typed addresses, time picking and submission, then follows
 * a booking through confirmation to its History row. The map tests depend on the device's
 * last-known location and the address, route and booking replies from the server, and the
 * remaining tests cover refused input, clearing, a lost server and an offline phone.
 */
package com.jaldedor.autocustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jaldedor.SignedInPhone;
import com.jaldedor.history.History;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * A fixed 600x900dp screen gives the map a size, so taps at offsets from its centre fall at
 * repeatable points.
 */
@Config(qualifiers = "w600dp-h900dp")
public class TaxiBookingTest extends SignedInPhone {
	private TaxiBooking open() {
		TaxiBooking booking = Robolectric.buildActivity(TaxiBooking.class).setup().get();
		idle();
		return booking;
	}

	private static View map(TaxiBooking booking) {
		return booking.getSupportFragmentManager().findFragmentById(R.id.map).getView();
	}

	/**
	 * A touch down followed by a touch up at the same point and time acts as a tap on the map.
	 * idle then runs the work the tap queued.
	 */
	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/**
	 * Depth-first search of the view tree for the first TextView whose text equals the given
	 * string. It returns null if there is none.
	 */
	private static View withText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Opens the time dialog, sets its date to daysFromNow days from today and its hour to 10, then
	 * presses Set. The date picker is the first child of the Set button's parent and the time
	 * picker the second.
	 */
	private static String chooseTime(TaxiBooking booking, int daysFromNow) {
		booking.findViewById(R.id.confirmtime).performClick();
		View set = ShadowDialog.getLatestDialog().findViewById(android.R.id.button1);
		ViewGroup pickers = (ViewGroup) set.getParent();
		Calendar when = Calendar.getInstance();
		when.add(Calendar.DAY_OF_MONTH, daysFromNow);
		((DatePicker) pickers.getChildAt(0)).updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
		((TimePicker) pickers.getChildAt(1)).setHour(10);
		set.performClick();
		return toast();
	}

	private static String submit(TaxiBooking booking, String mobile) {
		((EditText) booking.findViewById(R.id.bookingmobile)).setText(mobile);
		booking.findViewById(R.id.bookingsubmit).performClick();
		return toast();
	}

	private static String text(TaxiBooking booking, int id) {
		return ((TextView) booking.findViewById(id)).getText().toString();
	}

	@Test
	public void yourLocationAndAMapTapSetPickupAndDropAndTheRoute() {
		Location porur = new Location(LocationManager.GPS_PROVIDER);
		porur.setLatitude(13.0382);
		porur.setLongitude(80.1565);
		shadowOf((LocationManager) phone.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, porur);
		TaxiBooking booking = open();
		// Clicking the "Your Location" text on the map makes the last-known location the pickup
		// point, and its address fills the source field.
		withText(map(booking), "Your Location\nMake as Pickup point").performClick();
		idle();
		assertEquals("Porur, Chennai, Tamil Nadu, India", text(booking, R.id.bookingsource));
		View map = map(booking);
		// A tap 280 pixels right of centre picks the drop point. The route between the two points
		// is then 1.3 km and about 3 mins.
		tap(map, map.getWidth() / 2f + 280, map.getHeight() / 2f);
		assertTrue(text(booking, R.id.bookingdest).endsWith("Chennai, Tamil Nadu, India"));
		assertEquals("1.3 km", booking.distance);
		assertEquals("3 mins", booking.duration);
		// A booking without a chosen time is refused first.
		assertEquals("Please select the time of travel", submit(booking, "9840012345"));
		assertTrue(chooseTime(booking, 1).startsWith("The chosen date and time"));
		// A 9-digit mobile number is refused even once a time is chosen.
		assertEquals("Please enter the Valid 10 digit mobile no", submit(booking, "984001234"));
		submit(booking, "9840012345");
		Intent confirm = shadowOf(booking).getNextStartedActivity();
		// The confirmation receives the distance as a bare number, without the " km" unit.
		assertEquals("1.3", confirm.getStringExtra("distance"));
		assertEquals(text(booking, R.id.bookingsource), confirm.getStringExtra("src"));
	}

	@Test
	public void typedAddressesAreConfirmedBookedAndListedInHistory() {
		TaxiBooking booking = open();
		// The mobile number is prefilled from the signed-in user's stored number.
		assertEquals("9840012345", text(booking, R.id.bookingmobile));
		((EditText) booking.findViewById(R.id.bookingsource)).setText("Porur");
		((EditText) booking.findViewById(R.id.bookingdest)).setText("Guindy");
		chooseTime(booking, 2);
		submit(booking, "9840012345");
		ConfirmTaxiBooking confirm = follow(booking, ConfirmTaxiBooking.class);
		assertEquals("Guindy", ((TextView) confirm.findViewById(R.id.confirmdest)).getText().toString());
		// The typed addresses Porur and Guindy give a route of 7.8.
		assertEquals("7.8", ((TextView) confirm.findViewById(R.id.confirmdistance)).getText().toString());
		confirm.findViewById(R.id.button1).performClick();
		assertEquals("Your taxi is booked", toast());
		follow(confirm, Customerhome.class);
		History history = Robolectric.buildActivity(History.class).setup().get();
		idle();
		ListView list = (ListView) history.findViewById(R.id.listView1);
		// The new booking, 106, is the fourth item in History, and its row shows the type with the
		// id and a Scheduled status.
		assertEquals("106", list.getAdapter().getItem(3));
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("Taxi-106", ((TextView) row.findViewById(R.id.booktype)).getText().toString());
		assertEquals("Scheduled", ((TextView) row.findViewById(R.id.txtstatus)).getText().toString());
	}

	@Test
	public void emptyFieldsAndAddressesNotFoundAreRefused() {
		TaxiBooking booking = open();
		// With the source, destination and mobile number all empty, the booking is refused.
		assertEquals("Please fill in all details", submit(booking, ""));
		((EditText) booking.findViewById(R.id.bookingsource)).setText("Porur");
		((EditText) booking.findViewById(R.id.bookingdest)).setText("Guindy");
		submit(booking, "9840012345");
		assertEquals(ConfirmTaxiBooking.class.getName(), shadowOf(booking).getNextStartedActivity().getComponent().getClassName());
		((EditText) booking.findViewById(R.id.bookingdest)).setText("Atlantis");
		assertEquals("Cant find the location provided.", submit(booking, "9840012345"));
		// getNextStartedActivity already took the earlier intent, so null here means the unknown
		// address started nothing.
		assertEquals(null, shadowOf(booking).getNextStartedActivity());
	}

	@Test
	public void clearResetsTheChoice() {
		TaxiBooking booking = open();
		View map = map(booking);
		tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
		// The first tap on an empty form sets the pickup point.
		assertEquals("Thiruverkadu, Chennai, Tamil Nadu, India", text(booking, R.id.bookingsource));
		booking.findViewById(R.id.clear).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("", text(booking, R.id.bookingsource));
		tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
		// After clearing, the next tap sets the pickup again, not the drop, and the destination
		// stays empty.
		assertEquals("Thiruverkadu, Chennai, Tamil Nadu, India", text(booking, R.id.bookingsource));
		assertEquals("", text(booking, R.id.bookingdest));
	}

	@Test
	public void timeInThePastIsRefused() {
		// A time one day in the past is refused.
		assertTrue(chooseTime(open(), -1).startsWith("Time expired"));
	}

	@Test
	public void mapTapWithoutTheServerChoosesNothing() {
		TaxiBooking booking = open();
		loseTheServer();
		View map = map(booking);
		tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
		// Without the server the tap gets no address, so the source stays empty.
		assertEquals("", text(booking, R.id.bookingsource));
	}

	@Test
	public void offlinePhoneIsAskedToCheckTheConnection() {
		goOffline();
		TaxiBooking booking = open();
		View map = map(booking);
		tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
		// With no active network, a map tap asks the user to check the connection and fills
		// nothing.
		assertEquals("Check your Internet connection", toast());
		assertEquals("", text(booking, R.id.bookingsource));
	}
}
