/*
 * Shows the trip details passed in the starting intent and, when the button is pressed, posts them
 * with the signed-in user's id to the booking service, then reports the outcome and returns home.
 * onCreate fills the shared pair list in order: userid first, then one pair for each show call
 * under its extra name, so the request carries the same values the screen shows. Booktaxi sends
 * the request off the main thread, and its onPostExecute shows the message and brings Customerhome
 * forward.
 */
package com.jaldedor.autocustomer;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ConfirmTaxiBooking extends Activity {
	JSONParser jsonparser = new JSONParser();
	/**
	 * Filled once in onCreate and reused by every Booktaxi run, so a second press sends the same
	 * pairs again.
	 */
	List<NameValuePair> pair = new ArrayList<NameValuePair>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.confirm_taxi);
		// The id comes from the "history" preferences and is an empty string when none is stored.
		pair.add(new BasicNameValuePair("userid", getSharedPreferences("history", MODE_PRIVATE).getString("id", "")));
		show(R.id.confirmsource, "src");
		show(R.id.confirmdest, "dst");
		show(R.id.confirmperson, "vehicle");
		show(R.id.confirmmobile, "mob");
		show(R.id.confirmtime, "time");
		show(R.id.Time, "duration");
		show(R.id.confirmdistance, "distance");
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Booktaxi().execute();
			}
		});
	}

	// Shows the trip's value and sends it under the same name
	void show(int id, String name) {
		// A missing extra gives null here.
		String value = getIntent().getStringExtra(name);
		((TextView) findViewById(id)).setText(value);
		pair.add(new BasicNameValuePair(name, value));
	}

	class Booktaxi extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... arg0) {
			String url = "http://autoservice.example/autobookingandroid/api/taxi_booking.php";
			JSONObject object = jsonparser.makeHttpRequest(url, "POST", pair);
			try {
				// makeHttpRequest returns null on failure, so getInt throws and the catch falls
				// through to the failure message. A reply with no "success" key, or with any value
				// other than 1, ends the same way.
				if (object.getInt("success") == 1) {
					return "Your taxi is booked";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "Booking failed please try again";
		}

		@Override
		protected void onPostExecute(String result) {
			Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
			Intent i = new Intent(getApplicationContext(), Customerhome.class);
			// If a Customerhome is already in the task, CLEAR_TOP reuses it and finishes the
			// activities above it, this screen included.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
	}
}
