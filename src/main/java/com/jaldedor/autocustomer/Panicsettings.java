/*
 * Edits the panic contact number and message kept in the "panic" preferences. onCreate fills both
 * fields from the stored values, or empty text when unset, and SAVE writes both back trimmed,
 * replacing the previous pair.
 */
package com.jaldedor.autocustomer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class Panicsettings extends Activity {
	EditText number, message;
	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.panic_settings);
		number = (EditText) findViewById(R.id.mobilenumber);
		message = (EditText) findViewById(R.id.message);
		// WidgetReceiver sends the panic message to this number
		preferences = getSharedPreferences("panic", MODE_PRIVATE);
		number.setText(preferences.getString("number", ""));
		message.setText(preferences.getString("message", ""));
	}

	public void SAVE(View v) {
		// commit writes synchronously, so both values are stored before the toast appears.
		preferences.edit().putString("number", number.getText().toString().trim())
				.putString("message", message.getText().toString().trim()).commit();
		Toast.makeText(getApplicationContext(), "Panic settings saved", Toast.LENGTH_SHORT).show();
	}
}
