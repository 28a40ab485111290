/*
 * Checks password changing. A correct current password changes it after confirmation, and the
 * field checks each show their own message.
 */
package com.jaldedor.autocustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.widget.EditText;

import com.jaldedor.SignedInPhone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

public class ChangePasswordTest extends SignedInPhone {
	private Change_password screen;

	/**
	 * Opens a fresh Change_password screen, fills the three fields, presses save and returns the
	 * latest toast.
	 */
	private String save(String current, String next, String confirm) {
		screen = Robolectric.buildActivity(Change_password.class).setup().get();
		((EditText) screen.findViewById(R.id.currentpass)).setText(current);
		((EditText) screen.findViewById(R.id.newpass)).setText(next);
		((EditText) screen.findViewById(R.id.confirmpass)).setText(confirm);
		screen.findViewById(R.id.save).performClick();
		return toast();
	}

	@Test
	public void rightCurrentPasswordIsChangedAfterAsking() {
		save("secret7", "newsecret", "newsecret");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Password changed successfully", toast());
		// Neither the old nor the new password appears in plain text in any request the server
		// recorded.
		assertFalse(StandInServer.requests.toString().contains("secret"));
		follow(screen, Customerhome.class);
		// Reusing the old password now fails, which shows the change took effect.
		save("secret7", "another1", "another1");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Your current password doesn't match", toast());
	}

	@Test
	public void fieldChecksShowTheirMessages() {
		assertEquals("Please fill all the details", save("secret7", "", "newsecret"));
		assertEquals("New password atleast 6 charecters", save("secret7", "new", "new"));
		// The confirmation differs from the new password only in the case of one letter and is
		// still refused, so the comparison is case-sensitive.
		assertEquals("New password and Confirm password Doesn't Match", save("secret7", "newsecret", "newsecreT"));
	}
}
