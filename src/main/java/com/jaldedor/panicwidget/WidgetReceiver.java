/*
 * Handles the panic widget's broadcast by texting the saved message and current location.
 * sendmessage takes coordinates from GPSTracker, reads "number" and "message" from the "panic"
 * preferences, sends a multipart SMS to each recipient, then re-attaches the button intent and
 * pushes the views so the widget keeps responding.
 */
package com.jaldedor.panicwidget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.jaldedor.autocustomer.GPSTracker;
import com.jaldedor.autocustomer.R;

import java.util.ArrayList;

public class WidgetReceiver extends BroadcastReceiver {
	GPSTracker gps;
	double lon, lat;
	String lon1, lat1;
	Activity activity;
	SharedPreferences preferences;
	/**
	 * Each call appends three parts, message then latitude then longitude, and each element
	 * becomes one part of the multipart SMS.
	 */
	ArrayList<String> mess = new ArrayList<String>();

	public WidgetReceiver() {
	}


	@Override
	public void onReceive(Context contex, Intent intent) {
		if (intent.getAction().equals("com.jaldedor.intent.action.sendmessage")) {
		    sendmessage(contex);
		}

	}


	private void sendmessage(Context context) {
		RemoteViews remoteviews=new RemoteViews(context.getPackageName(), R.layout.panic_widget);
		gps = new GPSTracker(context);
		// Without a location fix lat and lon keep their previous values, 0.0 on a fresh instance.
		if (gps.canGetLocation()) {
			lon = gps.getLongitude();
			lat = gps.getLatitude();
			Log.i("Get lattitute", "current location data is :" + lat + lon);
		}
		lon1 = String.valueOf(lon);
		lat1 = String.valueOf(lat);
		Log.d("values", "double values converted" + lon1 + lat1);
		
		preferences=context.getSharedPreferences("panic", Context.MODE_PRIVATE);
		String	number=preferences.getString("number","");
		String	message=preferences.getString("message","");
		mess.add(message);
		mess.add(lat1);
		mess.add(lon1);
		String[] num = {"55500000", number };
		String messages=message+lon1+lat1;
		// The coordinates are always rendered as text, so messages is never empty and an empty
		// number always lands here; only a number of exactly 10 characters sends, and any other
		// length falls to the last branch.
		if((number.length()==0)&&(messages.length()!=0)){			
			Toast.makeText(context,"You didn't add message", Toast.LENGTH_SHORT).show();
		}		
		else if(number.length()==10){
		    try{
		    	SmsManager sms=SmsManager.getDefault();
		    	for(int i=0;i<num.length;i++){
		    		sms.sendMultipartTextMessage(num[i],null,mess,null,null);
		    	}
				Toast.makeText(context,"your message has been send", Toast.LENGTH_SHORT).show();
			}catch(Exception e){
				e.printStackTrace();		
				Toast.makeText(context,"Your message could not be sent", Toast.LENGTH_SHORT).show();
			}
		}
		else{
			Toast.makeText(context, "You didn't add message and number", Toast.LENGTH_LONG).show();			
		}
		remoteviews.setOnClickPendingIntent(R.id.panicbutton,	WidgetProvider.buildButtonPendingIntent(context));
		WidgetProvider.pushwidgetupdate(context.getApplicationContext(), remoteviews);
	
		
	}

	public void sendtoall() {
	}

}
