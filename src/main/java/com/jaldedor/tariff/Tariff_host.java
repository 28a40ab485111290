/*
 * Hosts the tariff screens as two icon-only tabs, auto then taxi, each running its own activity
 * inside a TabActivity. onCreate builds both tab specs, adds them, selects the auto tab, gives
 * both indicators the custom_tab background and then sets a 1-pixel margin on every indicator.
 */
package com.jaldedor.tariff;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;

import com.jaldedor.autocustomer.R;

public class Tariff_host extends TabActivity implements OnTabChangeListener {
	TabHost tabhost;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.tariff_host);
	
		tabhost=getTabHost();
		TabWidget tabWidget = (TabWidget)findViewById(android.R.id.tabs);
		TabSpec auto=tabhost.newTabSpec("auto");
		auto.setIndicator("", getResources().getDrawable(R.drawable.autotariff));
		Intent i=new Intent(getApplicationContext(),Auto_tariff.class);
		auto.setContent(i);
		
		TabSpec taxi=tabhost.newTabSpec("taxi");
		taxi.setIndicator("", getResources().getDrawable(R.drawable.taxitariff));
		Intent i1=new Intent(getApplicationContext(),Taxi_tariff.class);
		taxi.setContent(i1);
		
		
		tabhost.addTab(auto);
		tabhost.addTab(taxi);
		
		tabhost.setCurrentTab(0);
		tabhost.setOnTabChangedListener(this);
		// Indexes 0 and 1 match the order the tabs were added in, so these lines must come after
		// addTab.
		tabhost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.custom_tab);
		tabhost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.custom_tab);
		int tabChildrenCount = tabWidget.getChildCount();

	    for (int s = 0; s < tabChildrenCount; s++) {
	        View currentView = tabWidget.getChildAt(s);
	        // TabWidget lays its indicators out as a LinearLayout, so their params are
	        // LinearLayout.LayoutParams; requestLayout afterwards applies the changed margins.
	        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) currentView
	                .getLayoutParams();

	        layoutParams.setMargins(1, 1, 1, 1);
	    }

	    tabWidget.requestLayout();
	}
	public void onTabChanged(String arg0) {
		// Tab changes need no extra handling
	}

}
