package com.jaldedor.autocustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldedor.SignedInPhone;
import com.jaldedor.database.Database_operation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class CancelBookingTest extends SignedInPhone {
	/**
	 * Finds the booking whose adapter item equals bookid and builds a fresh row view for it. It
	 * returns null when no such booking is listed.
	 */
	private static View row(Cancel_booking screen, String bookid) {
		ListView list = (ListView) screen.findViewById(R.id.listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i).equals(bookid)) {
				return list.getAdapter().getView(i, null, list);
			}
		}
		return null;
	}

	/**
	 * idle lets the list load its bookings before the test reads it.
	 */
	private Cancel_booking open() {
		Cancel_booking screen = Robolectric.buildActivity(Cancel_booking.class).setup().get();
		idle();
		return screen;
	}

	@Test
	public void openBookingIsCancelledAfterAskingAndHomeOpens() {
		open();
		Cancel_booking screen = open();
		// User 7 has three bookings, and only 101 is open, so only its row shows a cancel button.
		assertEquals(3, ((ListView) screen.findViewById(R.id.listview)).getAdapter().getCount());
		assertEquals(View.GONE, row(screen, "102").findViewById(R.id.cancel).getVisibility());
		assertEquals(View.GONE, row(screen, "103").findViewById(R.id.cancel).getVisibility());
		View cancel = row(screen, "101").findViewById(R.id.cancel);
		assertEquals(View.VISIBLE, cancel.getVisibility());
		cancel.performClick();
		// Cancelling first asks for confirmation, and the positive button sends it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Your Booking Cancelled", toast());
		follow(screen, Customerhome.class);
		// A fresh screen shows 101 as Cancelled with its cancel button hidden.
		View row = row(open(), "101");
		assertEquals("Cancelled", ((TextView) row.findViewById(R.id.txtstatus)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.cancel).getVisibility());
	}

	@Test
	public void clickedBookingIsCancelledThoughOtherRowsRedraw() {
		// User 8 sees bookings 104 and 105.
		signInAs("8");
		Cancel_booking screen = open();
		row(screen, "104").findViewById(R.id.cancel).performClick();
		// Building row 105 between the click and the confirmation checks that the dialog still
		// cancels the clicked booking, 104, and not the row drawn last.
		row(screen, "105");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Your Booking Cancelled", toast());
		screen = open();
		assertEquals("Cancelled", ((TextView) row(screen, "104").findViewById(R.id.txtstatus)).getText().toString());
		assertEquals("Scheduled", ((TextView) row(screen, "105").findViewById(R.id.txtstatus)).getText().toString());
	}

	@Test
	public void failedCancelSaysSoAndKeepsTheBookings() {
		Cancel_booking screen = open();
		row(screen, "101").findViewById(R.id.cancel).performClick();
		// The server is cut off after the dialog opens, so only the cancel request fails.
		loseTheServer();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Server Error please try again", toast());
		// After a failure nothing new is started, the screen stays open, and all three bookings
		// remain in the local database.
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
		assertFalse(screen.isFinishing());
		assertEquals(3, new Database_operation(phone).getbookID().size());
	}
}
