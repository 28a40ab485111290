/*
 * Shows the auto tariff screen; its OK button returns to Customerhome, and FLAG_ACTIVITY_CLEAR_TOP
 * removes activities above an existing Customerhome instead of stacking a new one.
 */
package com.jaldedor.tariff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jaldedor.autocustomer.Customerhome;
import com.jaldedor.autocustomer.R;

public class Auto_tariff extends Activity {
Button home;
int layout=R.layout.tariff;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(layout);
		home=(Button)findViewById(R.id.oktariff);
		home.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			Intent i =new Intent(getApplicationContext(), Customerhome.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
		});
	}

}
