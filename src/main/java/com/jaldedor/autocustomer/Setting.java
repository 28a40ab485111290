/*
 * Builds a full-screen settings screen with three tabs that host the panic settings, profile
 * editing and password change activities. onCreate reads the stored user id from the "history"
 * preferences and adds the tabs in panic, edit, change order. It then sizes each tab indicator by
 * the display height and sets its background and margins. Listeners on the edit and change
 * indicators take over tab selection, so a user whose stored id is "0" gets a message instead of
 * the tab.
 */
package com.jaldedor.autocustomer;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.Toast;

import com.jaldedor.database.Database_operation;

public class Setting extends TabActivity
{
	Button history;
	int widgetheight;
	Database_operation dbo;
	String id;
	SharedPreferences preferences;
	  @Override
	  protected void onCreate(Bundle savedInstanceState)
	  {
	    super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws when the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.main_tab);
	    preferences=getSharedPreferences("history", MODE_PRIVATE);
		// With no stored id the default is the empty string, which is not "0", so both restricted
		// tabs stay open.
		id=preferences.getString("id","");
		dbo=new Database_operation(Setting.this);
		dbo.delete();
	    TabHost tabhost = (TabHost) findViewById(android.R.id.tabhost);
	          TabWidget tabWidget = (TabWidget) findViewById(android.R.id.tabs);
	          TabSpec edit = tabhost.newTabSpec("Edit profile");
	          edit.setIndicator("Edit profile",  getResources().getDrawable(R.drawable.editprofile));
	          Intent editIntent=new Intent(getApplicationContext(), Edit_profile.class);
	          edit.setContent(editIntent);
	          
	          TabSpec change = tabhost.newTabSpec("Change password");
	          change.setIndicator("Change password",  getResources().getDrawable(R.drawable.changepassword));
	          Intent changeIntent=new Intent(getApplicationContext(),Change_password.class);
	          change.setContent(changeIntent);
	          TabSpec pan = tabhost.newTabSpec("Panic Setting");
	          pan.setIndicator("Panic settings",  getResources().getDrawable(R.drawable.panicsetting));
	          Intent panicIntent=new Intent(getApplicationContext(),Panicsettings.class);
	          pan.setContent(panicIntent);
	          // The add order fixes the tab indexes used below: panic is 0, edit is 1 and change
	          // is 2.
	          tabhost.addTab(pan);
	          tabhost.addTab(edit);
	          tabhost.addTab(change);
			  Display display =((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay(); 
			   display.getWidth(); 
			   int    height = display.getHeight(); 
			   Log.i("Display height","your display height is :"+height);

			   // tab height chosen by screen height band
			   if(height<=320)
			   widgetheight=50;
			   else if(height<=500)
			   widgetheight=72;
			   if(height>500)
			   widgetheight=100;
			// Each indicator's existing layout params are changed in place, without setting a new
			// params object.
			for(int j=0;j<this.getTabWidget().getTabCount();j++)

				{  tabhost.getTabWidget().getChildAt(j).getLayoutParams().height =widgetheight; }
			  // These three calls reach exactly the three tabs added above.
			  tabhost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.custom_tab);
			  tabhost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.custom_tab);
			  tabhost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.custom_tab);
			  int tabChildrenCount = tabWidget.getChildCount(); 
		      for (int st=0;st<tabChildrenCount;st++) 
		      {
		        // The cast holds because TabWidget is a LinearLayout and lays out its indicators
		        // inside it.
		        LinearLayout.LayoutParams currentLayout = (LinearLayout.LayoutParams) tabWidget.getChildAt(st).getLayoutParams();
		        currentLayout.setMargins(0, 1, 1, 0);
		      } 
		      // Requests a new layout pass so the changed heights and margins take effect.
		      tabWidget.requestLayout();
		      // guest users (id "0") may not open the profile and password tabs
		      tabhost.getTabWidget().getChildAt(1).setOnClickListener(new OnClickListener() 
		      {			
					@Override
					public void onClick(View v) 
					{
						// This listener replaces the indicator's own tab switching, so the tab
						// changes only through the setCurrentTab call in the else branch, and a
						// guest stays on the current tab.
						if(id.equalsIgnoreCase("0"))
						{
							Toast.makeText(getApplicationContext(),"Editprofile is disabled for guest user.To avail this feature, Register with us.", Toast.LENGTH_LONG).show();
						}
						else
						{
					          Intent editIntent=new Intent(getApplicationContext(), Edit_profile.class);
					          edit.setContent(editIntent);
					          tabhost.setCurrentTab(1);
						}
					}
				});
		   tabhost.getTabWidget().getChildAt(2).setOnClickListener(new OnClickListener()
		   {			
					@Override
					public void onClick(View v) {
							// Applies the same guest rule to the change password tab at index 2.
							if(id.equalsIgnoreCase("0"))
							{
								Toast.makeText(getApplicationContext(),"Change password is disabled for Guest user.To avail this feature, Register with us.", Toast.LENGTH_LONG).show();
							}
							else
							{
								Intent changeIntent=new Intent(getApplicationContext(),Change_password.class);
						          change.setContent(changeIntent);
						          tabhost.setCurrentTab(2);
							}
					}
				});
			}
		

    
}
