/*
 * Shows one booking from the local customer table, found by the "bookid" intent extra, and lets
 * the user cancel it on the server. onCreate copies the row into fields, fills the text views and
 * picks colours and labels from status and type. Cancel asks for confirmation, then Cancelbooking
 * sends the stored bookid in a background request. On success it opens Customerhome with CLEAR_TOP
 * and finishes; on failure it stays on this screen.
 */
package com.jaldedor.history;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldedor.autocustomer.Customerhome;
import com.jaldedor.autocustomer.JSONParser;
import com.jaldedor.autocustomer.R;
import com.jaldedor.database.Database_operation;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class All_dataShow extends Activity {

	TextView bookid, sourc, dest, persion1, mobile1, date, tvdistance,
			tvamount, status, typechange;
	JSONParser jsonparser;
	String book, sour, des, mobile, date1, state, persion, distance, amount,
			vehicle, type;
	/**
	 * Static, so the dialog is shared by every instance of this activity and its task.
	 */
	private static ProgressDialog pdialog;
	Database_operation db_operation;
	Button cancel;
	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.all_customizedata);

		bookid = (TextView) findViewById(R.id.tvbookid);
		sourc = (TextView) findViewById(R.id.tvsource);
		dest = (TextView) findViewById(R.id.tvdestination);
		persion1 = (TextView) findViewById(R.id.tvpersion);
		mobile1 = (TextView) findViewById(R.id.tvmobile);
		date = (TextView) findViewById(R.id.tvdate);
		tvdistance = (TextView) findViewById(R.id.tvdistance);
		tvamount = (TextView) findViewById(R.id.tvcost);
		status = (TextView) findViewById(R.id.tvstatus);
		typechange = (TextView) findViewById(R.id.typechange);
		cancel = (Button) findViewById(R.id.cancel);

		String bookingid = getIntent().getStringExtra("bookid");

		Log.d("position values", "valueof position" + bookingid);

		jsonparser = new JSONParser();
		db_operation = new Database_operation(this);
		// Returned cursor is closed after the loop below.
		Cursor c = db_operation.getIDvalues(bookingid);

		// If several rows share the id, each pass overwrites the fields, so the last row's values
		// are shown.
		if (c.moveToFirst()) {
			do {
				book = c.getString(1);
				sour = c.getString(2);
				des = c.getString(3);
				mobile = c.getString(4);
				persion = c.getString(5);
				distance = c.getString(6);
				amount = c.getString(7);
				date1 = c.getString(8);
				state = c.getString(9);
				vehicle = c.getString(10);
				type = c.getString(11);

			} while (c.moveToNext());
		}
		c.close();
		Log.i("type", "type came :" + type);

		Log.i("type", "type came :" + vehicle);
		bookid.setText(book);
		sourc.setText(sour);
		dest.setText(des);
		mobile1.setText(mobile);
		date.setText(date1);
		tvdistance.setText(distance);
		status.setText(state);
		
		// Scheduled shows the cancel button in green; Cancelled (red) and Closed (blue) hide it;
		// any other status leaves the button as the layout defines it.
		if(state.equals("Scheduled"))
		{
			cancel.setVisibility(View.VISIBLE);
			status.setTextColor(Color.parseColor("#00FF00"));
		}

		

		if (state.equals("Cancelled")) {
			cancel.setVisibility(View.GONE);
			status.setTextColor(Color.parseColor("#FF0000"));

		}
		if (state.equals("Closed")) {
			cancel.setVisibility(View.GONE);
			status.setTextColor(Color.parseColor("#0000FF"));
		}

		// Auto rows show the person count and amount; Taxi rows relabel that field, show the
		// vehicle in it, and show the fare as metered.
		if (type.equalsIgnoreCase("Auto")) {
			persion1.setText(persion);
			tvamount.setText(amount);
		}
		if (type.equalsIgnoreCase("Taxi")) {
			typechange.setText("Taxi Type");
			persion1.setText(vehicle);
			tvamount.setText("As per meter");
		}
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				alert();

			}
		});

	}

	public void BACKBUTTON(View v) {
		finish();
	}

	public void HOMEBUTTON(View v) {
		Intent i = new Intent(getApplicationContext(), Customerhome.class);
		// CLEAR_TOP removes any activities above an existing Customerhome in the task before it
		// comes forward; finish then closes this screen.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	/**
	 * Only the Yes button starts the cancel request; setCancelable(false) means the dialog closes
	 * only through its buttons.
	 */
	public void alert() {
		AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);
		alertdialog.setTitle("Conform")
				.setMessage("Are you sure you want to Cancel?")
				.setIcon(R.drawable.alertcancel)
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								dialog.cancel();
								new Cancelbooking().execute();
							}

						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alertdialog.create();
		alertdialog.show();

	}

	/**
	 * Posts to the UI thread because Cancelbooking calls this from doInBackground, which runs off
	 * the main thread.
	 */
	public void toast(final String message) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), message,
						Toast.LENGTH_LONG).show();
			}
		});

	}

	class Cancelbooking extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(All_dataShow.this);
			pdialog.setMessage("Please wait Cancelling");
			pdialog.setIndeterminate(false);
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				String url = "http://booking-api.example/autobookingandroid/api/cancel.php";
				List<NameValuePair> param = new ArrayList<NameValuePair>();
				// Sends the bookid read from the cursor in onCreate, not the intent extra.
				param.add(new BasicNameValuePair("bookid", book));
				JSONObject object = jsonparser.makeHttpRequest(url, "GET",
						param);
				try {
					// Only success == 1 returns "cancelled"; any other value, or a reply without
					// that key, shows the error toast and falls through to null.
					int success = object.getInt("success");
					if (success == 1) {
						toast("Your Booking Cancelled");
						return "cancelled";
					} else {
						toast("Server Error please try again");
					}

				} catch (Exception e) {
					e.printStackTrace();
					toast("Server Error please try again");
				}
			} catch (Exception e) {
				// Exceptions outside the inner try end with null and no toast.
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			// A failed cancel keeps the screen, to try again
			if (result == null) {
				return;
			}

			// Reached only after a successful cancel; same navigation as HOMEBUTTON.
			Intent i = new Intent(getApplicationContext(), Customerhome.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}

	}
}
