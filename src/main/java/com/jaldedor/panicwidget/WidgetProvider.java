/*
 * Wires the home-screen panic widget: on each update its button gets a broadcast that
 * WidgetReceiver acts on, and the new views are pushed to the widget.
 */
package com.jaldedor.panicwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.jaldedor.autocustomer.R;

public class WidgetProvider extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		RemoteViews remoteviews=new RemoteViews(context.getPackageName(), R.layout.panic_widget);
		remoteviews.setOnClickPendingIntent(R.id.panicbutton,	buildButtonPendingIntent(context));
		pushwidgetupdate(context, remoteviews);

    }
	 /**
	  * The intent names only an action, so it reaches receivers registered for it; with request
	  * code 0 and FLAG_UPDATE_CURRENT, repeated calls reuse one PendingIntent.
	  */
	 public static PendingIntent buildButtonPendingIntent(Context context) {
			Intent intent = new Intent();
			intent.setAction("com.jaldedor.intent.action.sendmessage");
			return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
	  /**
	   * Updating by ComponentName applies the views to every placed instance of this provider.
	   */
	  public static void pushwidgetupdate(Context context,RemoteViews remoteviews) {
	        ComponentName mywidget = new ComponentName(context, WidgetProvider.class);
	        AppWidgetManager manager = AppWidgetManager.getInstance(context);
	        manager.updateAppWidget(mywidget, remoteviews);
	  }

}
