/*
 * Lets the user change their password. SAVE, which takes the clicked View, trims and checks the
 * three fields and asks for confirmation. Yes reads the user id from the "history" preferences and
 * starts Changepass. Changepass posts the user id and the current and new passwords, then toasts
 * the outcome. On completion it clears the fields and returns to Customerhome. The fields
 * currentpass, newpass and userid are shared state: SAVE and the Yes handler set them on the UI
 * thread before the task reads them in the background.
 */
package com.jaldedor.autocustomer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Change_password extends Activity {
	EditText currentpass1,newpass1,confirmpass1;
	String currentpass,newpass,confirmpass;
	 ConnectionDetector cd;
	  boolean isInternetPresent = false;
	  /**
	   * One parser instance serves every Changepass run of this activity.
	   */
	  JSONParser jsonparser=new JSONParser();
	  SharedPreferences preferences;
	  ProgressDialog pdialog;
	  String userid;

	
	
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.change_password);
	    currentpass1=(EditText)findViewById(R.id.currentpass);
	    newpass1=(EditText)findViewById(R.id.newpass);
	  confirmpass1=(EditText)findViewById(R.id.confirmpass);
	  cd=new ConnectionDetector(getApplicationContext());
	  isInternetPresent=cd.isConnectingToInternet();
	  if(isInternetPresent==false)
		{
			Toast.makeText(getApplicationContext(),"Check your Internet Connection", Toast.LENGTH_LONG).show();
		}

  }
  public void SAVE(View v)
  {
	  // Trimming means surrounding spaces never count toward length or equality, e.g. "  abc123 "
	  // becomes "abc123".
	  currentpass=currentpass1.getText().toString().trim();
	  newpass=newpass1.getText().toString().trim();
	  confirmpass=confirmpass1.getText().toString().trim();
	  // Any empty field stops here with one general message.
	  if(currentpass.length()==0 || newpass.length()==0 ||confirmpass.length()==0)
	  {
		  toast("Please fill all the details");
	  }
	  else if(currentpass.length()==0)
	  {
		  toast("Please Enter Current Password");
	  }
	  else if(newpass.length()==0)
	  {
		  toast("Please Enter New Password");
	  }
	  else if(confirmpass.length()==0)
	  {
		  toast("Please Enter Confirm Password");
	  }
	  else if(newpass.length()<6)
	  {
		  toast("New password atleast 6 charecters");
	  }
	  else if(!newpass.equals(confirmpass))
	  {
		  toast("New password and Confirm password Doesn't Match");
	  }
		else
		{
			alertmessage();
		}
  }
  public void alertmessage()
  {
	
  AlertDialog.Builder alert=new AlertDialog.Builder(this);
  alert.create();
  alert.setTitle("Confirm");
  alert.setIcon(R.drawable.alertcancel);
  alert.setMessage("Are you sure do you want to change password?");
  alert.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
	
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.cancel();
		
		// The user id is read here, before the task starts, so doInBackground sees it set.
		preferences=getSharedPreferences("history",MODE_PRIVATE);
		userid= preferences.getString("id", "");
		new Changepass().execute();	
	}
})
.setNegativeButton("No",new DialogInterface.OnClickListener() {
	
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.cancel();
		
	}
});
alert.show();
  }
  /**
   * Leaves the screen without sending anything.
   */
  public void CANCEL(View v)
  {
	  this.finish();
  }
  /**
   * Posts to the UI thread because Changepass calls it from doInBackground.
   */
  public void toast(final String message)
  {
  	runOnUiThread(new Runnable()
	{
	@Override
	public void run()
		{
		Toast.makeText(getApplicationContext(),message, Toast.LENGTH_LONG).show();
		}
	});
  }
  class Changepass extends AsyncTask<String, String, String>
  {

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		pdialog=new ProgressDialog(Change_password.this);
		pdialog.setMessage("Please wait");
		pdialog.setIndeterminate(false);
		pdialog.setCancelable(false);
		pdialog.show();
		
	}
	@Override
	protected String doInBackground(String... arg0) {
		
		try
		{
			List<NameValuePair> pair=new ArrayList<NameValuePair>();
			pair.add(new BasicNameValuePair("userid",userid));
			pair.add(new BasicNameValuePair("current_pass",currentpass));
			pair.add(new BasicNameValuePair("new_pass",newpass));
			String url="http://autoservice.example/autobookingandroid/api/change_password.php";
			JSONObject object=jsonparser.makeHttpRequest(url, "POST", pair);
			
			try
			{
				// Only success == 1 counts; every other value is reported as a wrong current
				// password.
				int success=object.getInt("success");
				if(success==1)
				{
				toast("Password changed successfully");
				}
				else
				{
					toast("Your current password doesn't match");
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				toast("Server Error please try again");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
		return null;
	}
	/**
	 * Runs whatever the server answered, so the fields are cleared and the home screen opens after
	 * a failed change too.
	 */
	protected void onPostExecute(String result) 
	{
		
		super.onPostExecute(result);
		currentpass1.setText("");
		newpass1.setText("");
		confirmpass1.setText("");
		pdialog.dismiss();
		Intent i =new Intent(getApplicationContext(),Customerhome.class);
		// With CLEAR_TOP, if Customerhome is already in the task, the activities above it,
		// including this one, are removed.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
	  
  }
}
