/*
 * Checks that Alerts shows the text of its "added" extra in an alert dialog, and that pressing the
 * dialog's positive button finishes the activity. idle runs the queued main-thread work so the
 * finish has taken effect before it is checked.
 */
package com.jaldedor.autocustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.jaldedor.SignedInPhone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AlertsTest extends SignedInPhone {
	@Test
	public void showsTheMessageItIsGivenAndOkClosesIt() {
		Intent intent = new Intent(phone, Alerts.class).putExtra("added", "Your taxi is on its way");
		Alerts alerts = Robolectric.buildActivity(Alerts.class, intent).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your taxi is on its way", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(alerts.isFinishing());
	}
}
