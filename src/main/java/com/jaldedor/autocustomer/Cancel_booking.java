/*
 * Loads the signed-in user's booking history from the server and shows it in a list. At creation,
 * a background task reads the user id saved in the "history" preferences and fetches the JSON
 * history. It then clears the local table through Database_operation and inserts one row per
 * booking, keeping only the text before the first comma of each source and destination. When the
 * task ends, the UI thread reads the stored columns back and hands them to
 * Cancel_customize_listview as the list adapter. The local table links the two phases, so the list
 * shows whatever the database holds after the task.
 */
package com.jaldedor.autocustomer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.jaldedor.database.Database_operation;
import com.jaldedor.history.Cancel_customize_listview;
import com.jaldedor.history.JSONParserhistory;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cancel_booking extends Activity
{
	ListView listview;
	Button cancel;
	
	ConnectionDetector cd;
	boolean isInternetPresent = false;
	JSONArray JArray = null;
	private static final String TAG_HISTORY = "history";
	SQLiteDatabase db;
	Database_operation dbo;
		SharedPreferences preferences;
	private static final String TAG_ID = "id";
	private static final String TAG_SOURCE = "source";
	private static final String TAG_DESTINATION = "destination";
	private static final String TAG_MOBILE = "mobile";
	private static final String TAG_PERSONS = "nopersons";
	private static final String TAG_DISTANCE = "distance";
	private static final String TAG_AMOUNT = "amt";
	private static final String TAG_DATE_TIME = "time";
	private static final String TAG_STATUS = "status";
	private static final String TAG_VEHICLE = "vehicle";
	private static final String TAG_TYPE = "type";

	private static ProgressDialog pdialog;
	private static Cancel_customize_listview cancellist;
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.cancel);
	listview=(ListView)findViewById(R.id.listview);
	cancel=(Button)findViewById(R.id.cancel);
	
	// The connection check only warns; the fetch below starts either way.
	cd=new ConnectionDetector(getApplicationContext());
	  isInternetPresent=cd.isConnectingToInternet();
	  if(isInternetPresent==false)
		{
			Toast.makeText(getApplicationContext(),"Check your Internet Connection", Toast.LENGTH_LONG).show();
		}
	  new Cancel().execute();
	  dbo=new Database_operation(this);
	  listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
	  {
		@Override
	  	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
			    view.getId();
			  			
			}
		});
   }
/**
 * Posts the toast to the UI thread so doInBackground, which runs off the main thread, can call it.
 */
public void Toast(final String message)
   {
   	runOnUiThread(new Runnable()
		{
		@Override
		public void run()
			{
			Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
			}
   		});
	}
class Cancel extends AsyncTask<String, String, String>
{
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// The progress dialog cannot be cancelled, so the screen stays blocked until onPostExecute
		// dismisses it.
		pdialog = new ProgressDialog(Cancel_booking.this);
		pdialog.setMessage("Please wait ..");
		pdialog.setIndeterminate(false);
		pdialog.setCancelable(false);
		pdialog.show();
		
	}
	@Override
	protected String doInBackground(String... arg0)
	{
		  preferences=getSharedPreferences("history",MODE_PRIVATE);
		  // Falls back to an empty string when no id has been saved, and the request then carries
		  // an empty userid.
		  String userid=preferences.getString("id","");
		  Log.w("userid", "your userid"+userid);
		  String jurl="http://autoservice.example/autobookingandroid/history.php?userid="+userid;
		
		  dbo=new Database_operation(Cancel_booking.this);
		  JSONParserhistory JParser=new JSONParserhistory();
		  JSONObject JObject = JParser.getJSON_fromURL(jurl);
		  try{ 
			// A null response or missing keys throws into the catch below, which shows a generic
			// server error toast.
			int success=JObject.getInt("success");
			  if(success==1)
			  {
		        JArray = JObject.getJSONArray(TAG_HISTORY);
		        // The table is cleared only after success == 1, so any other answer or an error
		        // keeps the rows from the last load.
		        dbo.delete();
				for (int i = 0; i < JArray.length(); i++)
				{
				JSONObject JObj = JArray.getJSONObject(i);
				
			String id = JObj.getString(TAG_ID);
			String from = JObj.getString(TAG_SOURCE);
			String to = JObj.getString(TAG_DESTINATION);
			String mobile = JObj.getString(TAG_MOBILE);
			String persons = JObj.getString(TAG_PERSONS);
			String distance = JObj.getString(TAG_DISTANCE);
			String amount = JObj.getString(TAG_AMOUNT);
			String date = JObj.getString(TAG_DATE_TIME);
			String status = JObj.getString(TAG_STATUS);
			String vehic=JObj.getString(TAG_VEHICLE);
			String typ=JObj.getString(TAG_TYPE);
			
			// Keeps the part before the first comma, e.g. "Main St, City" gives "Main St"; a value
			// with no comma is kept whole.
			String[] array=from.split(",");
			 List<String> lis=Arrays.asList(array);
			String fromonly=lis.get(0);
			String[] arrayto=to.split(",");
			List<String> list=Arrays.asList(arrayto);
			String toonly=list.get(0);
 		
			
			// The database is opened and closed around each single insert.
			dbo.open();
			dbo.insertcustomer(id,fromonly,toonly,mobile,persons,distance,amount,date,status,vehic,typ);
			dbo.close();
				}
			  }
			  else
			  {
			  String message=JObject.getString("message");
			  Toast(message);
			  }
		 }
		  catch(Exception e)
		  {
			  e.printStackTrace();
			  Toast("Server Error please try again");
		  }
		
		return null;
	}
	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		// Runs on the UI thread after doInBackground and reads the stored columns as six separate
		// lists for the adapter.
		List<String> bookid=dbo.getbookID();
    	List<String> sourcevalues=dbo.getsource();
    	List<String> destinationvalues=dbo.getdes();
    	List<String> date=dbo.getdate();
    	List<String> status=dbo.getstatus();
    	List<String> typ=dbo.gettype();
    	
    	cancellist= new Cancel_customize_listview(Cancel_booking.this, bookid,sourcevalues,destinationvalues,date,status,typ);
    	listview.setAdapter(cancellist); 
    	// The dialog is dismissed only after the adapter is in place.
    	pdialog.dismiss();
}
}

}
