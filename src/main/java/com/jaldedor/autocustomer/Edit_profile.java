/*
 * Profile form. SAVE checks the name, mobile and email fields on the main thread and starts
 * Editprofile only when all three checks pass. Editprofile then sends the values with the stored
 * user id to the profile service. On success it writes the new mobile number to the "history"
 * preferences, and onPostExecute shows the result and returns to Customerhome whatever the
 * outcome. The name, mobileno and email fields carry the trimmed values from SAVE to the
 * background task.
 */
package com.jaldedor.autocustomer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Edit_profile extends Activity {
	EditText name1, mobileno1, email1;
	/**
	 * Written by SAVE just before the task starts and read later on the task's background thread.
	 */
	String name, mobileno, email;
	JSONParser jsonparser = new JSONParser();
	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.edit_profile);
		name1 = (EditText) findViewById(R.id.name);
		mobileno1 = (EditText) findViewById(R.id.mobileno);
		email1 = (EditText) findViewById(R.id.email);
		preferences = getSharedPreferences("history", MODE_PRIVATE);
	}

	public void SAVE(View v) {
		name = name1.getText().toString().trim();
		mobileno = mobileno1.getText().toString().trim();
		email = email1.getText().toString().trim();
		// The checks run in order and stop at the first failure. For example, a 9-digit number
		// with an empty email shows only the fill-all message.
		if (name.length() == 0 || mobileno.length() == 0 || email.length() == 0) {
			toast("Please fill all the details");
		} else if (mobileno.length() != 10) {
			toast("Please enter the Valid 10 digit mobile no");
		} else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			toast("Please enter a valid email");
		} else {
			new Editprofile().execute();
		}
	}

	public void CANCEL(View v) {
		this.finish();
	}

	void toast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}

	class Editprofile extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... arg0) {
			List<NameValuePair> pair = new ArrayList<NameValuePair>();
			pair.add(new BasicNameValuePair("userid", preferences.getString("id", "")));
			pair.add(new BasicNameValuePair("name", name));
			pair.add(new BasicNameValuePair("mobile", mobileno));
			pair.add(new BasicNameValuePair("email", email));
			String url = "http://autoservice.example/autobookingandroid/api/edit_profile.php";
			// Sent as GET, so every value, the user id included, goes into the query string.
			JSONObject object = jsonparser.makeHttpRequest(url, "GET", pair);
			try {
				// A null reply makes getInt throw, and the catch turns it into the failure
				// message, so the stored number stays unchanged.
				if (object.getInt("success") == 1) {
					// TaxiBooking prefills the booking's mobile number from here
					preferences.edit().putString("mobileno", mobileno).commit();
					return "Profile updated successfully";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "Profile not updated please try again";
		}

		@Override
		protected void onPostExecute(String result) {
			toast(result);
			// Home opens after a failure too, so the typed values are not kept on screen.
			Intent i = new Intent(getApplicationContext(), Customerhome.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
	}
}
