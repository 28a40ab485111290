/*
 * Downloads the user's booking history in a background task, replaces the local database copy with
 * it and fills the list from the database. onCreate warns when offline but starts the task anyway.
 * onPreExecute shows a blocking dialog, doInBackground fetches and stores the records, and
 * onPostExecute reads the stored columns back, builds the adapter and dismisses the dialog.
 * Tapping a row opens All_dataShow with that row's item as the "bookid" extra.
 */
package com.jaldedor.history;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jaldedor.autocustomer.ConnectionDetector;
import com.jaldedor.autocustomer.R;
import com.jaldedor.database.Database_operation;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class History extends Activity {
	/**
	 * JSON keys read from each record of the response; the record array itself sits under
	 * "history".
	 */
	private static final String TAG_HISTORY = "history";
	private static final String TAG_ID = "id";
	private static final String TAG_SOURCE = "source";
	private static final String TAG_DESTINATION = "destination";
	private static final String TAG_MOBILE= "mobile";
	private static final String TAG_PERSONS = "nopersons";
	private static final String TAG_DISTANCE = "distance";
	private static final String TAG_AMOUNT = "amt";
	private static final String TAG_DATE_TIME ="time";
	private static final String TAG_STATUS ="status";
	private static final String TAG_VEHICLE ="vehicle";
	private static final String TAG_TYPE ="type";
	ListView lv;
	boolean isInternetPresent=false;
	ConnectionDetector cd;
	Database_operation dbo;
	/**
	 * Static so the task's callbacks share one dialog: onPreExecute creates it and onPostExecute
	 * dismisses it.
	 */
	private static ProgressDialog pdialog;
	Customize_Listview clist;
	JSONArray JArray = null;
	
	SharedPreferences preferences;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		cd=new ConnectionDetector(getApplicationContext());
		isInternetPresent=cd.isConnectingToInternet();
		if(!isInternetPresent)
		{
			Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_LONG).show();	
		}
		// execute() runs onPreExecute at once, before the layout is set, but onPostExecute is
		// posted to the UI thread and runs only after onCreate has returned and lv is assigned.
		new Gethistory().execute();
		setContentView(R.layout.listview);
		lv=(ListView)findViewById(R.id.listView1);
		dbo=new Database_operation(History.this);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           String pos=(String) lv.getItemAtPosition(position);
           Intent i=new Intent(getApplicationContext(), All_dataShow.class);
           i.putExtra("bookid",pos);
           startActivity(i);
           }
	});
	}
	/**
	 * Called from doInBackground, which is off the UI thread, so the toast is posted through
	 * runOnUiThread.
	 */
	public void Toast(final String message)
	{
		runOnUiThread(new Runnable(){
			public void run() {
				Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	class Gethistory extends AsyncTask<String,String,String>
	{
		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        pdialog = new ProgressDialog(History.this);
	        pdialog.setMessage("Please wait ..");
	        pdialog.setIndeterminate(false);
	        pdialog.setCancelable(false);
	        pdialog.show();
	    }
	 
	

		protected String doInBackground(String... args) {
			// The user id comes from the "history" preferences; when none is stored it defaults to
			// an empty string and is still sent as the userid parameter.
			preferences=getSharedPreferences("history", MODE_PRIVATE);
			String uid=preferences.getString("id","");
			Log.w("userid","your userid"+uid);
			String url="http://taxibooking.example/autobookingandroid/history.php?userid="+uid;
			
			dbo=new Database_operation(History.this);
			JSONParserhistory JParser = new JSONParserhistory();
			JSONObject JObject = JParser.getJSON_fromURL(url);
			
			// An exception while reading the response, such as a missing key in one record, ends
			// the loop there and shows a generic error toast; records already inserted stay.
			try{
				
					int success=JObject.getInt("success");
					
					if(success==1)
					{
						JArray = JObject.getJSONArray(TAG_HISTORY);
						// Stored history is cleared only on success, so a failed request leaves
						// the previous rows for onPostExecute to show.
						dbo.delete();
					
						for(int i=0; i<JArray.length();i++)
						{
							JSONObject JObj = JArray.getJSONObject(i);
							String id=JObj.getString(TAG_ID);
							String from=JObj.getString(TAG_SOURCE);
							String to=JObj.getString(TAG_DESTINATION);
							String mobile=JObj.getString(TAG_MOBILE);
							String persons=JObj.getString(TAG_PERSONS);
							String distance=JObj.getString(TAG_DISTANCE);
							String amount=JObj.getString(TAG_AMOUNT);
							String date=JObj.getString(TAG_DATE_TIME);
							String status=JObj.getString(TAG_STATUS);
							String vehic=JObj.getString(TAG_VEHICLE);
							String typ=JObj.getString(TAG_TYPE);
							
							// Keep only the first part of the comma-separated addresses
							String[]array=from.split(",");
							// For example "Station Road, Central, City" gives "Station Road"; a
							// value with no comma is kept whole, and an empty value still splits
							// into one empty element, so get(0) does not fail.
							List<String>lis=Arrays.asList(array);
							String fromonly=lis.get(0);
							
							String[]arrayto=to.split(",");
							List<String>list=Arrays.asList(arrayto);
							String toonly=list.get(0);
							
							
							dbo.open();
							dbo.insertcustomer(id, fromonly,toonly ,mobile, persons, distance, amount, date, status,vehic,typ);
							dbo.close();
	
						}
						
						
					}
					else{
						String message=JObject.getString("message");
						Toast(message);
						
					}
					
				}
			
			catch(Exception e){e.printStackTrace();Toast("Server Error please try again");}
			return null;
		
		}
		protected void onPostExecute(String result) {
		
			// Each column is read by its own query and the lists are handed to the adapter side by
			// side, one list per column.
			List<String>bookid=dbo.getbookID();
			List<String>sourcevalues = dbo.getsource();
			List<String>destinationvalues = dbo.getdes();
			List<String>date=dbo.getdate();
			List<String>status=dbo.getstatus();
		    List<String>type=dbo.gettype();
		   
		    clist = new Customize_Listview(History.this,bookid,sourcevalues,destinationvalues,date,status,type);
			lv.setAdapter(clist);
			
			pdialog.dismiss();
		}
	}
}
