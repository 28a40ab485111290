/*
 * Adapter that draws one row per booking from six parallel lists indexed by position, with a
 * per-row cancel button. getView fills the texts, resets the button and status colour, then hides
 * or recolours them by status and colours the type label. Cancel asks for confirmation and runs
 * Cancelbooking with that row's bookid. After a successful server cancel it opens Customerhome,
 * finishes the hosting activity and deletes every row of the local customer table.
 */
package com.jaldedor.history;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldedor.autocustomer.Customerhome;
import com.jaldedor.autocustomer.JSONParser;
import com.jaldedor.autocustomer.R;
import com.jaldedor.autocustomer.TaxiBooking;
import com.jaldedor.database.Database_operation;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Cancel_customize_listview extends BaseAdapter {

	private Activity activity;
	/**
	 * Parallel lists: entry i of each belongs to the same booking.
	 */
	private List<String> Bookid;
	private List<String> sourcevalues;
	private List<String> destinationvalues;
	private List<String> date;
	private List<String> status;
	private List<String> type;

	// Booking id of the row last drawn or clicked; the cancel request takes the clicked row's own
	String id;
	String rsource, rdestination, rnoofperson, rmobile;
	/**
	 * Replaced on every getView call; Cancelbooking deletes through whichever instance was made
	 * last.
	 */
	Database_operation dbo;
	JSONParser jsonparser = new JSONParser();
	/**
	 * Static, so all adapters and tasks share one progress dialog reference.
	 */
	private static ProgressDialog pdialog;

	public Cancel_customize_listview(Activity activity, List<String> bookid,
			List<String> sourcevalues, List<String> destinationvalues,
			List<String> date, List<String> status, List<String> type) {
		this.activity = activity;
		Bookid = bookid;
		this.sourcevalues = sourcevalues;
		this.destinationvalues = destinationvalues;
		this.date = date;
		this.status = status;
		this.type = type;

	}

	@Override
	public int getCount() {
		// Row count comes from Bookid alone, so every other list must hold at least as many
		// entries or get throws.
		return Bookid.size();
	}

	@Override
	public Object getItem(int position) {
		return Bookid.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh helper wrapper is made each time a row is drawn.
		dbo = new Database_operation(activity);
		View v = convertView;
		LayoutInflater inflater = activity.getLayoutInflater();

		// A recycled row view is reused as is; only a missing one is inflated.
		if (v == null) {

			v = inflater.inflate(R.layout.cancel_custome_listview, null);
		}

		TextView source1 = (TextView) v.findViewById(R.id.txtsource);
		TextView des = (TextView) v.findViewById(R.id.txtdestination);
		TextView date1 = (TextView) v.findViewById(R.id.txtdate);
		TextView state = (TextView) v.findViewById(R.id.txtstatus);
		TextView typ = (TextView) v.findViewById(R.id.booktype);
		Button cancel = (Button) v.findViewById(R.id.cancel);
		Button reshedule = (Button) v.findViewById(R.id.reschedule);
		source1.setText(sourcevalues.get(position));
		des.setText(destinationvalues.get(position));
		date1.setText(date.get(position));
		state.setText(status.get(position));
		typ.setText(type.get(position) + "-" + Bookid.get(position));

		if (status.get(position).equals("Scheduled")) {
		}
		// Visibility and colour are set on every call because a recycled view still carries the
		// previous row's state; for example a view last used for a Cancelled row would otherwise
		// keep its button hidden.
		cancel.setVisibility(View.VISIBLE);

		state.setTextColor(Color.parseColor("#00FF00"));

		if (status.get(position).equals("Cancelled")) {
			cancel.setVisibility(View.GONE);
			state.setTextColor(Color.parseColor("#FF0000"));
		}
		if (status.get(position).equals("Closed")) {
			cancel.setVisibility(View.GONE);
			state.setTextColor(Color.parseColor("#0000FF"));
		}
		// Matches "On Progress" with a space, ignoring case; yellow text and visible button.
		if (status.get(position).equalsIgnoreCase("On Progress")) {
			cancel.setVisibility(View.VISIBLE);
			state.setTextColor(Color.parseColor("#FFFF00"));
		}
		// Only Taxi and Auto set a background; any other type keeps what the view already had.
		if (type.get(position).equalsIgnoreCase("Taxi")) {
			typ.setBackgroundColor(Color.parseColor("#ffff00"));
		}
		if (type.get(position).equalsIgnoreCase("Auto")) {
			typ.setBackgroundColor(Color.parseColor("#FF9900"));
		}
		// Set to GONE for every row, so the reschedule listener below only runs if something else
		// shows the button.
		reshedule.setVisibility(View.GONE);
		// Here "OnProgress" has no space; these statuses keep the button visible and record this
		// row's id in the field.
		if (status.get(position).equals("Scheduled")
				|| status.get(position).equalsIgnoreCase("OnProgress")) {
			cancel.setVisibility(View.VISIBLE);
			id = Bookid.get(position);
		}
		// The listener captures the final position, so each click refers to the row it was drawn
		// for, even after the id field changes.
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel the booking of the clicked row
				id = Bookid.get(position);
				AlertDialog.Builder alertdialog = new AlertDialog.Builder(
						activity);
				alertdialog
						.setTitle("Confirm")
						.setMessage("Are you sure you want to Cancel ?")
						.setIcon(R.drawable.alertcancel)
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										dialog.cancel();
										new Cancelbooking().execute(Bookid.get(position));
									}

								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
				alertdialog.create();
				alertdialog.show();

			}
		});
		// On Yes, opens TaxiBooking with CLEAR_TOP; this adapter's activity is not finished.
		reshedule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder alertdialog = new AlertDialog.Builder(
						activity);
				alertdialog
						.setTitle("Confirm")
						.setMessage("Are you sure do you want to Cancel")
						.setIcon(R.drawable.alertcancel)
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										Intent i = new Intent(activity,
												TaxiBooking.class);
										i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										activity.startActivity(i);
									}

								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										dialog.cancel();

									}
								});
				alertdialog.create();
				alertdialog.show();

			}

		});
		return v;
	}

	/**
	 * Posts to the UI thread because Cancelbooking calls this from doInBackground.
	 */
	public void toast(final String message) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			}
		});

	}

	class Cancelbooking extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(activity);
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
				// The bookid comes from execute's argument, so concurrent rows cannot mix up ids.
				param.add(new BasicNameValuePair("bookid", params[0]));
				JSONObject object = jsonparser.makeHttpRequest(url, "GET",
						param);
				try {
					// Only success == 1 returns "cancelled"; other values or a reply without the
					// key toast an error and return null.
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
			// A failed cancel keeps the screen and its bookings, to try again
			if (result == null) {
				return;
			}

			// Success path: open Customerhome over a cleared stack, then finish the activity
			// hosting this list.
			Intent i = new Intent(activity, Customerhome.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(i);
			activity.finish();
			// Clears every local booking row, not just the cancelled one, after the navigation has
			// started.
			dbo.delete();

		}

	}

}
