/*
 * Shows the text from the "added" intent extra in a dialog that cannot be dismissed by back or
 * outside taps, over an otherwise empty activity.
 */
package com.jaldedor.autocustomer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class Alerts extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	String message=this.getIntent().getStringExtra("added");
	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	 
	// set dialog message
	alertDialogBuilder
		.setMessage(message)
		.setCancelable(false)
		.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) 
			{
				dialog.cancel();
		      // Finishing after cancel ends this activity, since the dialog is its only content.
		      finish();
			}
		  });	 
	// create alert dialog
	AlertDialog alertDialog = alertDialogBuilder.create();	 
	// show alert
	alertDialog.show();
	}
}
