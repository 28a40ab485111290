/*
 * Robolectric tests of the booking history screen and the details screen it opens. open() builds a
 * History activity and calls idle(); rows() reads each list row; details() opens a fresh History,
 * taps the row whose adapter item equals a booking id and follows the activity that tap starts.
 * The tests cover row colours by type and status, cancelling a scheduled booking through a
 * confirmation dialog, a taxi booking's details, the local booking table, and the empty and
 * offline cases.
 */
package com.jaldedor.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldedor.SignedInPhone;
import com.jaldedor.autocustomer.Customerhome;
import com.jaldedor.autocustomer.R;
import com.jaldedor.database.Database_operation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class HistoryTest extends SignedInPhone {
	private History open() {
		// setup() takes the activity through create, start, post-create, resume and visible, and
		// idle() runs before the activity is returned, so callers read the list only after both.
		History history = Robolectric.buildActivity(History.class).setup().get();
		idle();
		return history;
	}

	// Each row's "type-bookid" text and its status
	private static Map<String, TextView> rows(History history) {
		// Rows are keyed by their booktype text, such as "Auto-101", so two rows with the same
		// text would leave one map entry. Passing a null convertView to getView inflates a fresh
		// row for each position, and the background check runs on every row, not only the ones a
		// test later looks up.
		ListView list = (ListView) history.findViewById(R.id.listView1);
		Map<String, TextView> rows = new HashMap<String, TextView>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView type = (TextView) row.findViewById(R.id.booktype);
			rows.put(type.getText().toString(), (TextView) row.findViewById(R.id.txtstatus));
			int background = ((ColorDrawable) type.getBackground()).getColor();
			// Taxi rows must have the opaque yellow background 0xffffff00 and every other row the
			// opaque orange 0xffff9900, whatever their status.
			assertEquals(type.getText().toString().startsWith("Taxi") ? 0xffffff00 : 0xffff9900, background);
		}
		return rows;
	}

	// Taps the booking's row
	private All_dataShow details(String bookid) {
		History history = open();
		ListView list = (ListView) history.findViewById(R.id.listView1);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The adapter's items are compared to the booking id string. If no item matches, no
			// click is made before follow() is called.
			if (list.getAdapter().getItem(i).equals(bookid)) {
				list.performItemClick(null, i, 0);
			}
		}
		return follow(history, All_dataShow.class);
	}

	@Test
	public void listsTheUsersBookingsOnceColouredByStatus() {
		// The first History is thrown away, so the count of 3 on the second one shows that opening
		// the screen again does not add the bookings twice, which would give 6 rows.
		open();
		History history = open();
		assertEquals(3, ((ListView) history.findViewById(R.id.listView1)).getAdapter().getCount());
		Map<String, TextView> rows = rows(history);
		assertEquals(Color.parseColor("#00FF00"), rows.get("Auto-101").getCurrentTextColor());
		assertEquals("Cancelled", rows.get("Taxi-102").getText().toString());
		assertEquals(Color.parseColor("#FF0000"), rows.get("Taxi-102").getCurrentTextColor());
		assertEquals(Color.parseColor("#0000FF"), rows.get("Auto-103").getCurrentTextColor());
	}

	@Test
	public void rowOpensDetailsWhereScheduledBookingIsCancelled() {
		// For an Auto booking the tvpersion field holds the number of persons, here "3". For a
		// Taxi booking (below) the same field holds the vehicle.
		All_dataShow details = details("101");
		assertEquals("Koyambedu", ((TextView) details.findViewById(R.id.tvsource)).getText().toString());
		assertEquals("3", ((TextView) details.findViewById(R.id.tvpersion)).getText().toString());
		View cancel = details.findViewById(R.id.cancel);
		assertEquals(View.VISIBLE, cancel.getVisibility());
		cancel.performClick();
		// The cancel button only opens a confirmation dialog; pressing its positive button is what
		// makes the cancellation and the toast happen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Your Booking Cancelled", toast());
		follow(details, Customerhome.class);
		// A new History is opened after the screen returns to Customerhome, so the status
		// "Cancelled" must come from a fresh load and not from the old list.
		assertEquals("Cancelled", rows(open()).get("Auto-101").getText().toString());
	}

	@Test
	public void taxiDetailsShowTheVehicleAndNoCancel() {
		All_dataShow details = details("102");
		assertEquals("Taxi Type", ((TextView) details.findViewById(R.id.typechange)).getText().toString());
		assertEquals("Innova 8-seater", ((TextView) details.findViewById(R.id.tvpersion)).getText().toString());
		assertEquals("As per meter", ((TextView) details.findViewById(R.id.tvcost)).getText().toString());
		// Taxi bookings relabel the field to "Taxi Type", show "As per meter" as the cost and hide
		// cancel entirely (GONE, not just invisible).
		assertEquals(View.GONE, details.findViewById(R.id.cancel).getVisibility());
	}

	@Test
	public void bookingIsStoredAfterTheListIsRead() {
		Database_operation dbo = new Database_operation(phone);
		dbo.open();
		// The table is read once before the insert, so the test shows that an earlier read does
		// not stop a later insert from being seen.
		dbo.getbookID();
		dbo.insertcustomer("201", "Porur", "Guindy", "9840012345", "2", "7.8", "90", "December 20 2026 10:00", "Scheduled", "Auto", "Auto");
		// The result must be exactly ["201"], so this phone's table starts empty and the insert
		// adds one id.
		assertEquals(Arrays.asList("201"), dbo.getbookID());
	}

	@Test
	public void userWithoutBookingsIsToldSo() {
		// User "9" has no bookings: the screen must show the toast and leave the list with no
		// rows.
		signInAs("9");
		History history = open();
		assertEquals("No bookings found", toast());
		assertTrue(rows(history).isEmpty());
	}

	@Test
	public void offlinePhoneIsAskedToCheckTheConnection() {
		// When the phone is offline, only the start of the toast is checked, so any text after
		// "Check your Internet Connection" is allowed.
		goOffline();
		open();
		assertTrue(toast().startsWith("Check your Internet Connection"));
	}
}
