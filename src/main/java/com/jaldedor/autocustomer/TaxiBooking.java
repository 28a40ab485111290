/*
 * Lets a user pick a taxi pickup and drop point, either by tapping the map or by typing two
 * addresses, then passes the trip details to ConfirmTaxiBooking. A map tap runs getdata, which
 * reverse-geocodes the point; the first accepted point becomes the pickup and the second the drop.
 * connectAsyncTask then draws the route and LoadAllItems fetches its duration and distance. Typed
 * addresses go through srcdest, which geocodes both ends and fetches the same values before
 * launching the confirmation screen. The tasks share activity fields: two coordinate pairs, the
 * route and check flags, fetched text and one progress dialog.
 */
package com.jaldedor.autocustomer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.googlecode.android.widgets.DateSlider.labeler.TimeLabeler;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaxiBooking  extends FragmentActivity
{
	public static String[] parts;
	String type;
	private ProgressDialog pDialog;
	SharedPreferences pref,preferences;
	int shorts,longd,spf,lpf,longrange,spinnerposition;
	String procfee;
    Editor editor;
	String  guest;
	private GoogleMap map;
	/**
	 * latitude and longitude hold the pickup point once it is chosen; ln and lon hold the most
	 * recently picked point, which is the drop point once both are chosen. LoadAllItems and the
	 * makeURL call read both pairs.
	 */
	double longitude,latitude,ln,lon;
	Geocoder geocoder;
	List<Address> addresses;
	EditText source,destination,mobileno;
	String source1,destination1;
	ConnectionDetector cd;
	Button submit,clear,time;
	Marker m;
	/**
	 * route is true while the next accepted point is the pickup and false while it is the drop.
	 * check is true while points may still be picked and turns false once the drop is set, which
	 * also switches submit from the typed-address path to the map path.
	 */
	boolean route=true,check= true;
	JSONParser jParser = new JSONParser();
	String duration,distance,address;
	Spinner taxitype;
	/**
	 * manual is set by srcdest only when both typed addresses geocode; journ turns true once a
	 * time that is not in the past has been chosen, and submit on the map path requires it.
	 */
	boolean manual=false,journ=false;
	GPSTracker tracker;
	/**
	 * The spinner shows these labels, and the selected label is passed on as the vehicle extra.
	 */
	String[] taxitype1={"Indica 4-seater","Innova 8-seater","Xylo 8-seater","Etios 4-seater"};
	String travel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.sample);
		cd=new ConnectionDetector(this);
        map= ((com.google.android.gms.maps.SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		geocoder= new Geocoder(this, Locale.getDefault());
		Toast.makeText(getApplicationContext(), "Please choose pickup and drop location", Toast.LENGTH_LONG).show();
		submit=(Button)findViewById(R.id.bookingsubmit);
		clear=(Button)findViewById(R.id.clear);
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.060750,80.121918), 15));
		source=(EditText)findViewById(R.id.bookingsource);
		destination=(EditText)findViewById(R.id.bookingdest);
		mobileno=(EditText)findViewById(R.id.bookingmobile);
		preferences=getSharedPreferences("history", Context.MODE_PRIVATE);
		String mob=preferences.getString("mobileno", "");
		String id=preferences.getString("id", "");
		
		// An id of "0" leaves the field empty; any other id, including a missing one read as "",
		// fills in the stored number, which itself defaults to "".
		if(id.equalsIgnoreCase("0"))
		{
			mobileno.setText("");
		}
		else{
			mobileno.setText(mob);
		}
		
		
		taxitype=(Spinner)findViewById(R.id.spinner);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, taxitype1);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        taxitype.setAdapter(adapter);
        
        tracker=new GPSTracker(this);
        // When the tracker has a position, a marker with an info window is placed there; tapping
        // that window, handled by the listener below, offers the position as the pickup point.
        if(tracker.canGetLocation)
        {
        	double lat=tracker.getLatitude();
        	double lon=tracker.getLongitude();
        	
        	m=map.addMarker(new MarkerOptions().position(new LatLng(lat, lon)).title("Your Location").snippet("Make as Pickup point").icon(BitmapDescriptorFactory.fromResource(R.drawable.blue1)));
        	map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lon), 15));

        	m.showInfoWindow();
        }
        else{
        	
        	map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.060750,80.121918), 15));
        		
        		
        	
        }
        
        map.setOnMapClickListener(new OnMapClickListener() {
			
			@Override
			public void onMapClick(LatLng latLng) 
			{
				try
				{
					boolean n=cd.isConnectingToInternet();
					if(n)
					{
						try
						{
							// getdata runs in both branches; whether the point becomes pickup or
							// drop is decided later from route in its onPostExecute, so ln and lon
							// must be set here first for it to read.
							if(check)
							{
								ln=latLng.latitude;
								lon=latLng.longitude;
								if(route)
								{
									new getdata().execute();
								}
								else{
									new getdata().execute();
								}
							}
							else{
								Toast.makeText(getApplicationContext(), "You have already choosed your pickup and drop location", Toast.LENGTH_LONG).show();
							}
						}
						catch(Exception e)
						{
							 Toast.makeText(getApplicationContext(), "Please wait while the map loads", Toast.LENGTH_LONG).show();
							 map.clear();
             	        	 route= true;
             	        	 check= true;             	        	 
             	        	 source.setText("");
             	        	 destination.setText(""); 
						}
					}
					else{
					
						 Toast.makeText(getApplicationContext(), "Check your Internet connection", Toast.LENGTH_LONG).show();
					
						}
				}
				catch(Exception e)
				{
					 Toast.makeText(getApplicationContext(), "Unexpected error", Toast.LENGTH_LONG).show();
				}
				
			}
		});
        
        submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0)
			{
				boolean c=cd.isConnectingToInternet();
				if(c)
				{
				String src=source.getText().toString().trim();
				String dst=destination.getText().toString().trim();
				String mob=mobileno.getText().toString().trim();
				// The selected label is stored in a field because srcdest's confirmation intent
				// also reads it.
				type=taxitype.getSelectedItem().toString();
				Log.w("data",src+dst+mob);
				// check false means both points were chosen on the map, so duration and distance
				// were fetched by the route task; otherwise the typed addresses must be geocoded
				// first.
				if(!check)
				{ 
				if(src.trim().length()!=0 && dst.trim().length()!=0 && mob.trim().length()!=0)
				{
					// The number must be exactly ten characters after trimming; its characters are
					// not checked here.
					if(mob.trim().length()==10)
					{
						// journ is set only by the time slider listener.
						if(journ)
						{
						try
						{
							
							Intent i=new Intent(TaxiBooking.this,ConfirmTaxiBooking.class);
							i.putExtra("src", src);
							i.putExtra("dst", dst);
							i.putExtra("vehicle", type);
							i.putExtra("mob", mob);
							i.putExtra("duration", duration);
							i.putExtra("time", travel);
							// distance holds text such as "12.3 km"; removing "km" leaves "12.3 ",
							// which Float.parseFloat trims and reads as 12.3. A null distance, or
							// text with no number left after the removal, throws and lands in the
							// catch below.
							Float dist=Float.parseFloat(distance.replaceAll("km", ""));
							i.putExtra("distance", ""+dist);
							Log.w("dist", ""+dist);
							startActivity(i);
							
						}
						catch(Exception e)
						{
							// Setting check back to true makes the next submit take the
							// typed-address path, which geocodes both addresses and fetches
							// duration and distance again.
							check= true;
							Toast("Please Check the data provided");
						}
						}
						else{
							 Toast.makeText(getApplicationContext(), "Please select the time of travel", Toast.LENGTH_LONG).show();
						}
					}
					else{
						  Toast.makeText(getApplicationContext(), "Please enter the Valid 10 digit mobile no", Toast.LENGTH_SHORT).show();
					}
					
				}
				else{
					 Toast.makeText(getApplicationContext(), "Please fill in all details", Toast.LENGTH_SHORT).show();
					}
				}
				else{
					// srcdest reads these copies in the background instead of the views. This path
					// checks only that the three fields are non-empty.
					source1=source.getText().toString().trim();
					destination1=destination.getText().toString().trim();
					if(src.trim().length()!=0 && dst.trim().length()!=0 && mob.trim().length()!=0)
					{
					new srcdest().execute();
					}
					else{
						 Toast.makeText(getApplicationContext(), "Please fill in all details", Toast.LENGTH_SHORT).show();
						}
				}
			}
				else{
				
					
					 Toast.makeText(getApplicationContext(), "Check your Internet connection", Toast.LENGTH_LONG).show();
					}
			}
		});
        
        clear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TaxiBooking.this);
 
				// set dialog message
				alertDialogBuilder
					.setMessage("Are you sure want to clear the booking data...?")
					.setCancelable(false)
					.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							// Yes resets the pickup and drop selection: markers, route line, both
							// flags and the two address fields. The mobile number, vehicle and
							// chosen time are kept.
							dialog.cancel();
							 map.clear();
	 	        	        	 route= true;
	 	        	        	 check= true;             	        	 
	 	        	        	 source.setText("");
	 	        	        	 destination.setText("");
						}
					  })
					.setNegativeButton("No",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							dialog.cancel();
						}
					});
 
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
 
					// show it
					alertDialog.show();
			}
		});
        
        time=(Button)findViewById(R.id.confirmtime);
        time.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 // Dialog id 5 is the one onCreateDialog builds as a date-and-time slider.
				 showDialog(5);
			}
		});
        
        
        map.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {
			
			@Override
			public void onInfoWindowClick(Marker mar) {
				   	try
		        	{
		        	boolean c=cd.isConnectingToInternet();
		        	if(c)
		        	{
		                // The window only acts while the pickup is still open. map.clear() removes
		                // all markers before the title is checked, and only the GPS marker titled
		                // "Your Location" goes on to become the pickup through getdata.
		                if(route)
		            	{
		        	       
		                	map.clear();
		                   Log.w("", mar.getTitle());
		                   if(mar.getTitle().equalsIgnoreCase("Your Location"))
		                   {
		                	 
		                	LatLng lat=mar.getPosition();
		                	ln=lat.latitude;
		                	lon=lat.longitude;
		                		new getdata().execute();
		                		
		                	}
		            	
		            	}
		           
		        	
		        	 }
		        	else
		        	{     
		        	
		        	 Toast.makeText(getApplicationContext(), "Check your Internet connection", Toast.LENGTH_LONG).show();
		        	}
		}
		catch(Exception e)
		{
		}
				
			}
		});

    }        

   //region drawPath
       public void drawPath(String  result) {

           try {
           	
                 //Tranform the string into a json object
               final JSONObject json = new JSONObject(result);
               // Only the first entry of routes is read and drawn. A reply with no routes throws
               // JSONException, which is ignored, so no line is drawn.
               JSONArray routeArray = json.getJSONArray("routes");
               JSONObject routes = routeArray.getJSONObject(0);
               JSONObject overviewPolylines = routes.getJSONObject("overview_polyline");
               String encodedString = overviewPolylines.getString("points");
              List<LatLng> list = decodePoly(encodedString);
              
              // Consecutive decoded points are joined one segment at a time, so n points give n-1
              // segments, and an empty or single-point list draws nothing.
              for(int z = 0; z<list.size()-1;z++){
                   LatLng src= list.get(z);
                   LatLng dest= list.get(z+1);
                   map.addPolyline(new PolylineOptions()
                   .add(new LatLng(src.latitude, src.longitude), new LatLng(dest.latitude,   dest.longitude))
                   .width(4)
                   .color(Color.BLUE).geodesic(true));
              }
           } catch (JSONException e) {

           }
       
           
       }
       //endregion
       
  //region DecodePolly
      private List<LatLng> decodePoly(String encoded) {
           List<LatLng> poly = new ArrayList<LatLng>();
           int index = 0, len = encoded.length();
           int lat = 0, lng = 0;
           // Each point is stored as two signed deltas from the previous point, latitude first.
           // Each delta is split into 5-bit groups, and each character holds one group plus 63.
           while (index < len) {
               int b, shift = 0, result = 0;
               do {
                   // Subtracting 63 gives six bits: the low five are data, placed at increasing
                   // shifts, and a set 0x20 bit means another group follows. For example '?' (63)
                   // gives 0 and ends the value at 0; 'A' (65) gives 2 and ends it at 2.
                   b = encoded.charAt(index++) - 63;
                   result |= (b & 0x1f) << shift;
                   shift += 5;
                   } while (b >= 0x20);
                   // The low bit carries the sign: an even result is halved, and an odd one is
                   // halved and inverted. So a result of 2 gives +1, while '@' (64) gives result
                   // 1, which becomes ~0 = -1.
                   int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
                   lat += dlat;
                   shift = 0;
                   result = 0;
                   do {
                       b = encoded.charAt(index++) - 63;
                       result |= (b & 0x1f) << shift;
                       shift += 5;
                       } while (b >= 0x20);
                       int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
                       lng += dlng;
                       // The running sums are in units of 1e-5 degrees, so a lat of 3850000
                       // becomes 38.5.
                       LatLng p = new LatLng(lat / 1E5, lng / 1E5);
                       poly.add(p);
                   }
           return poly;
       }
      //endregion
      
      
      
      private com.googlecode.android.widgets.DateSlider.DateSlider.OnDateSetListener mDateTimeSetListener =
  		new com.googlecode.android.widgets.DateSlider.DateSlider.OnDateSetListener() {
  		public void onDateSet(com.googlecode.android.widgets.DateSlider.DateSlider view, Calendar selectedDate) {
  			
  			// The displayed minute is rounded down to a multiple of TimeLabeler.MINUTEINTERVAL; if
  			// that interval were 15, minute 37 would show as 30. The comparison below uses the
  			// unrounded selected time.
  			int minute= ((selectedDate.get(Calendar.MINUTE)) / TimeLabeler.MINUTEINTERVAL) * TimeLabeler.MINUTEINTERVAL;
  			Date d=new Date(System.currentTimeMillis());
		    long t=selectedDate.getTimeInMillis();
		    Date dd=new Date(t);
		   
		   
		    // A positive result means the current time is after the selected one, so a past time
		    // is rejected and journ keeps its value.
		    int endresult=d.compareTo(dd);
		    if(endresult>0)
			{
		    	 Toast.makeText(getApplicationContext(), "Time expired.please select the time after 15 mts from right now", Toast.LENGTH_SHORT).show();
			}
		    else{
			    
			    Toast.makeText(getApplicationContext(),
				String.format(
				"The chosen date and time:%n%tB  %te %tY%n%tH:%02d",
				selectedDate, selectedDate, selectedDate, selectedDate, minute),
				Toast.LENGTH_SHORT).show();
			   // travel holds the full month name, day, year and 24-hour time with the rounded
			   // minute, and both confirmation intents pass it on as the time extra.
			   travel= String.format(
						"%tB %te %tY %tH:%02d",
						 selectedDate, selectedDate, selectedDate, selectedDate, minute);
			   journ=true;
		    }
			   
         
  		}
      };
      
      @Override
      protected Dialog onCreateDialog(int id) {
  		Calendar c = Calendar.getInstance();
  		Dialog d = null;
  		// Only id 5 builds a dialog, starting at the current time; any other id returns null.
  		switch(id) {
  		
  		case 5:
  			d = new com.googlecode.android.widgets.DateSlider.DateTimeSlider(this, mDateTimeSetListener, c);
  			break;
  		}
  		return d;
  	}
  	
      
      
      
      void Toast(final String data)
  	{
  		// Posting to the UI thread lets the background tasks call this from doInBackground.
  		runOnUiThread(new Runnable() 
  		{
  			public void run() 
  			{ 
  				Toast.makeText(getApplicationContext(), data, Toast.LENGTH_LONG).show();
  			} 
  		});
 
  	}  
      
      @Override
  	protected void onResume()
  	{
  		// Coming back to this screen, for example from the confirmation screen, reopens point
  		// selection so map taps are accepted again; route keeps its value.
  		check=true;
  		super.onResume();
      }
    
      class LoadAllItems extends AsyncTask<String, String, String>
  	{
  		 protected void onPreExecute() {
  	         super.onPreExecute();
  	     }
  		 
  		@Override
  		protected String doInBackground(String... arg0)
  		{
  			
 
  			try
  			{			 						     	 
  				List<NameValuePair> params = new ArrayList<NameValuePair>();	
  				// Clearing both values first means a failed request or parse leaves them null
  				// instead of holding the previous trip's values.
  				duration=null;
  				distance=null;
  				// The origin is the pickup pair and the destination is the ln, lon pair, so both
  				// must be set before this runs; the map path sets them in getdata and the typed
  				// path sets them in srcdest.
  				String url="http://maps.googleapis.com/maps/api/directions/json?origin="+latitude+","+longitude+"&destination="+ln+","+lon+"&sensor=false&units=metric&mode=driving";
  				JSONObject json = jParser.makeHttpRequest(url, "POST", params);
  				Log.d("All Products: ", json.toString());
  				try                 
  				{
  					// Getting JSON Array
  					
  					JSONArray j1 = json.getJSONArray("routes");   
  					Log.w("routes", j1.toString());
  					JSONObject j2 = j1.getJSONObject(0);
  					Log.w("obj", j2.toString());
  					JSONArray j3 = j2.getJSONArray("legs");
  					Log.w("legs", j3.toString());
  					JSONObject j4 = j3.getJSONObject(0);
  					Log.w("duration", j4.toString());
  					JSONObject j5 = j4.getJSONObject("duration");
  					Log.w("durations", j5.toString());
  					// duration and distance keep the first leg's display text, such as "25 mins"
  					// and "12.3 km". A failed request or parse leaves distance null.
  					duration=j5.getString("text");
  					JSONObject j7 = j4.getJSONObject("distance");
  					Log.w("distance", j7.toString());
  					distance=j7.getString("text");
  				Log.w("data",duration+distance);
  				
  				}
  					catch(Exception e)
  					{
  						e.printStackTrace();
  					}
  				
  			}
  			catch (Exception e)
  			{
  			}				 
  			
  			return null;
  		}

  		@Override
  		protected void onPostExecute(final String file_url) 
  		{
  			
  			// This dismisses the dialog created by connectAsyncTask, so one "Fetching Route"
  			// dialog stays up across the route download and this request. It runs only when the
  			// task is started with execute; srcdest calls doInBackground directly and dismisses
  			// its own dialog.
  			pDialog.dismiss();
  			
  			runOnUiThread(new Runnable() {
  				public void run() 
  				{  							
  				}
  			});
  			
  		}
  	}
      
      class amount extends AsyncTask<String, String, String>
  	{

  		

  		@Override
  		protected String doInBackground(String... arg0)
  		{
  			

  			try
  			{			 						     	 
  				List<NameValuePair> params = new ArrayList<NameValuePair>();	
  				
  				String url="http://booking.example/autobookingandroid/amount.php";
  				JSONObject json = jParser.makeHttpRequest(url, "POST", params);
  				Log.d("All Products: ", json.toString());
  				try                 
  				{
  					shorts=json.getInt("short");
  					longd=json.getInt("long");
  					longrange=json.getInt("longrange");
  					procfee=json.getString("procfee");
  					String version=json.getString("version");
  					pref=getSharedPreferences("version",MODE_PRIVATE);
  					editor=pref.edit();
  					editor.putString("ver",version);
  					editor.commit();
  					
  					StringTokenizer tokens=new StringTokenizer(procfee,",");
  					
  					String shortn=tokens.nextToken();
  					String longn=tokens.nextToken();
  					
  					spf=Integer.parseInt(shortn);
  					lpf=Integer.parseInt(longn);


  				}
  					catch(Exception e)
  					{
  						e.printStackTrace();
  					}
  				
  			}
  			catch (Exception e)
  			{
  			}				 
  			
  			return null;
  		}

  		
  	}
      
    
      
       //region Async AsyncTask
      private class connectAsyncTask extends AsyncTask<Void, Void, String>{
           String url;
           connectAsyncTask(String urlPass){
               url = urlPass;
           }


           @Override
           protected void onPreExecute() {
              super.onPreExecute();
 
              // pDialog is shared: each task that shows a dialog replaces the field, and a later
              // onPostExecute dismisses whichever dialog the field then holds.
              pDialog = new ProgressDialog(TaxiBooking.this);
              pDialog.setMessage("Fetching Route.. Please wait...");
              pDialog.setIndeterminate(false);
              pDialog.setCancelable(false);
              pDialog.show();
           }

           @Override
           protected String doInBackground(Void... params) {


              Routejson jParser2 = new Routejson();
              String json = jParser2.getJSONFromUrl(url);

              return json;
           }

           @Override
           protected void onPostExecute(String result)
           {
              super.onPostExecute(result);
              // A null result skips the drawing, but the duration and distance request still runs,
              // and its completion dismisses the dialog shown here.
              if(result != null){

                   drawPath(result);
              }
              
              new LoadAllItems().execute();

           }

       }
    //endregion
      class srcdest extends AsyncTask<String, String, String>
  	{
  		 protected void onPreExecute() {
  	         super.onPreExecute();
  	         pDialog = new ProgressDialog(TaxiBooking.this);
  	         pDialog.setMessage("Loading.. Please wait...");
  	         pDialog.setIndeterminate(false);
  	         pDialog.setCancelable(false);
  	         pDialog.show();
  	         // manual stays false unless both addresses geocode, and onPostExecute uses it to
  	         // choose between launching the confirmation screen and showing an error.
  	         manual=false;
  	     }
  		@Override
  		protected String doInBackground(String... arg0)
  		{
  			try
  			{			 						     	 
  				List<NameValuePair> params = new ArrayList<NameValuePair>();	
  				
  				// The address is URL-encoded before it is placed in the query string.
  				String source12=URLEncoder.encode(source1, "UTF-8");
  				String url="http://maps.googleapis.com/maps/api/geocode/json?address="+source12+"&sensor=true";
  				JSONObject json = jParser.makeHttpRequest(url, "POST", params);
  				Log.d("All Products: ", json.toString());
  				try                 
  				{
  					String status = json.getString("status");
  				   	 Log.w("status", status);
  				   	 // The destination is looked up only after the source returns "ok". The
  				   	 // source's coordinates become the pickup pair, and its formatted address goes
  				   	 // to address.
  				   	 if(status.equalsIgnoreCase("ok"))
  				   	 {
  					
  					JSONArray j1 = json.getJSONArray("results");   
  					Log.w("routes", j1.toString());
  					JSONObject j2 = j1.getJSONObject(0);
  					Log.w("obj", j2.toString());
  					JSONObject j3 = j2.getJSONObject("geometry");
  					Log.w("geomentry", j2.toString());
  					JSONObject j4 = j3.getJSONObject("location");
  					
  					latitude=j4.getDouble("lat");
  					
  					longitude=j4.getDouble("lng");
  					
  					Log.w("lat and lng", ""+latitude+longitude);
  					address=j2.getString("formatted_address");
  					
  					Log.w("address",address );
  				
  				
  				
  				 
  					String destination12=URLEncoder.encode(destination1, "UTF-8");
  					String url2="http://maps.googleapis.com/maps/api/geocode/json?address="+destination12+"&sensor=true";
  					JSONObject json2 = jParser.makeHttpRequest(url2, "POST", params);
  					Log.w("all 2", json2.toString());
  					String status1 = json2.getString("status");
  				   	 Log.w("status1", status1);
  				   	 // A destination status other than "ok" sets nothing more, so manual stays
  				   	 // false and onPostExecute reports the failure.
  				   	 if(status1.equalsIgnoreCase("ok"))
  				   	 {
  					
  					JSONArray j5 = json2.getJSONArray("results");   
  					  Log.w("routes", j5.toString());
  					JSONObject j6 = j5.getJSONObject(0);
  					Log.w("obj", j6.toString());
  					JSONObject j7 = j6.getJSONObject("geometry");
  					
  					JSONObject j8 = j7.getJSONObject("location");
  					
  					ln=j8.getDouble("lat");
  					
  					lon=j8.getDouble("lng");
  					
  					Log.w("lat and lng", ""+ln+lon);
  					
  					manual=true; 
  					// Duration and distance are fetched here, off the main thread.
  					new LoadAllItems().doInBackground();
  					             
  				
  				
  				 }
  				 }	 
  				 
  				   else 
  					{
  						
  						// This message appears when the source status is not "ok"; onPostExecute
  						// then also shows its own not-found message because manual is still false.
  						Toast("Your source or destination is not found");
  					}
  				}
  					catch(Exception e)
  					{
  						e.printStackTrace();
  					}
  				
  			}
  			catch (Exception e)
  			{
  			}				 
  			
  			return null;
  		}
  		protected void onPostExecute(final String file_url) 
  		{
  			
  			runOnUiThread(new Runnable() {
  				public void run() 
  				{  
  					
  					if(manual){
  						try 
  						{
							// doInBackground has already fetched duration and distance, so the
							// Intent below is built with the fetched values.
							pDialog.dismiss();
						
  					
  						Intent i=new Intent(TaxiBooking.this,ConfirmTaxiBooking.class);
						i.putExtra("src", source1);
						i.putExtra("dst", destination1);
						i.putExtra("vehicle", type);
						i.putExtra("mob", mobileno.getText().toString());
						i.putExtra("duration", duration);
						i.putExtra("time", travel);
						
						
						// Here " km" is removed together with its space, so "12.3 km" becomes
						// "12.3". Any exception, such as a null distance, is only logged and no
						// screen is started.
						Float dist=Float.parseFloat(distance.replaceAll(" km", ""));
						i.putExtra("distance", ""+dist);
						Log.w("dist", ""+dist);
						startActivity(i);
  					} 
						catch (Exception e) 
						{
						Log.w("error",e.toString());
						}
  					}
  					else{
  						pDialog.dismiss();
  						Toast.makeText(getApplicationContext(), "Cant find the location provided.", Toast.LENGTH_LONG).show();  						
  					}
  				}
  			});
  			
  		}
  	}
      
      
      class getdata extends AsyncTask<String, String, String>
  	{
  		String status;
  		 protected void onPreExecute() {
  	         super.onPreExecute();
  	         pDialog = new ProgressDialog(TaxiBooking.this);
  	         pDialog.setMessage("Loading.. Please wait...");
  	         pDialog.setIndeterminate(false);
  	         pDialog.setCancelable(false);
  	         pDialog.show();
  	     }
  		@Override
  		protected String doInBackground(String... arg0)
  		{
  			
  			try
  			{			 						     	 
  				List<NameValuePair> params = new ArrayList<NameValuePair>();	
  				
  				// This reverse-geocodes the point in ln and lon, which the map tap or info window
  				// click sets before starting this task.
  				String url="http://maps.googleapis.com/maps/api/geocode/json?latlng="+ln+","+lon+"&sensor=true";
  				JSONObject json = jParser.makeHttpRequest(url, "POST", params);
  				
   				Log.d("map data: ", json.toString());
  				try                 
  				{
  					 // status stays null if the request or its parse fails before this line, and
  					 // onPostExecute then treats the reply as not "ok".
  					 status = json.getString("status");
  				   	 Log.w("status", status);
  				   	
  				   if(status.equalsIgnoreCase("ok"))
  				   	 {
  					JSONArray j1 = json.getJSONArray("results");   
  					Log.w("routes", j1.toString());
  					// This reads the second geocode result, not the first, unless there is only
  					// one.
  					JSONObject j2 = j1.getJSONObject(j1.length() > 1 ? 1 : 0);
  					Log.w("obj", j2.toString());
  					
  					address=j2.getString("formatted_address");				
  					Log.w("address",address );
  					
  				
  				 }	 
  				 else 
  					{
  						Toast("No data found");
  					}
  					
  					   
  				}
  					catch(Exception e)
  					{
  						e.printStackTrace();
  					}
  				
  			}
  			catch (Exception e)
  			{
  			}				 
  			
  			return null;
  		}
  		protected void onPostExecute(final String file_url) 
  		{ 
  			pDialog.dismiss();
  			
  			runOnUiThread(new Runnable() {
  				public void run() 
  				{  
  					// status is set in doInBackground. This branch only acts on an "ok" reply, so
  					// an error reply or a failed request leaves the map untouched.
  					if("ok".equalsIgnoreCase(status))
  				   	 {
  					
  					// The first accepted point after a reset becomes the pickup: it is copied into
  					// latitude and longitude, and route flips to false so the next accepted point
  					// is taken as the drop.
  					if(route)
  					{
  						 map.clear();
  						 latitude=ln;
  						 longitude=lon;
  						 route= false;  						
  						LatLng pick=new LatLng(ln, lon);
  						source.setText(address);
  						map.addMarker(new MarkerOptions().position(pick).title("Pickup").snippet(address).icon(BitmapDescriptorFactory.fromResource(R.drawable.green)));
  						Log.w("dsfdsf", ""+ln+lon);
  						Toast.makeText(getApplicationContext(), "Please choose drop location", Toast.LENGTH_LONG).show();
  						
  					}
  					else{
  						LatLng pick=new LatLng(ln, lon);
  						destination.setText(address);
  						map.addMarker(new MarkerOptions().position(pick).title("Drop").snippet(address).icon(BitmapDescriptorFactory.fromResource(R.drawable.red))); 
  						// With both points set, the route task draws the line and then fetches
  						// duration and distance. check turns false, so further taps are refused
  						// and submit takes the map path.
  						new connectAsyncTask(makeURL(latitude, longitude, ln, lon)).execute();
  						check = false;
  					}
  				}
  				}
  			});
  			
  		}
  	}
      
      /**
       * This builds a directions request from the two coordinate pairs in decimal form. For
       * example, makeURL(1.5, 2.0, 3.0, 4.25) gives the base URL followed by
       * "?origin=1.5,2.0&destination=3.0,4.25&sensor=false&mode=driving&alternatives=true".
       */
      public String makeURL (double sourcelat, double sourcelog, double destlat, double destlog )
      {
          StringBuilder urlString = new StringBuilder();
          urlString.append("http://maps.googleapis.com/maps/api/directions/json");
          urlString.append("?origin=");// from
          urlString.append(Double.toString(sourcelat));
          urlString.append(",");
          urlString
                  .append(Double.toString( sourcelog));
          urlString.append("&destination=");// to
          urlString
                  .append(Double.toString( destlat));
          urlString.append(",");
          urlString.append(Double.toString( destlog));
          urlString.append("&sensor=false&mode=driving&alternatives=true");
          return urlString.toString();
      }

}
