// Stand-in for a phone and its launcher: starts the stand-in server, signs a user in as the
// sign-in screen (not part of this source) would, launches the manifest's launcher activity
// under Robolectric and prints what the home screen offers.
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void start() throws Exception {
		StandInServer.start();
		Context phone = RuntimeEnvironment.getApplication();
		phone.getSharedPreferences("history", Context.MODE_PRIVATE).edit().putString("id", "7").putString("mobileno", "9840012345").commit();
		Intent launch = phone.getPackageManager().getLaunchIntentForPackage(phone.getPackageName());
		Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println("Home screen (" + home.getClass().getSimpleName() + ") offers:");
		print(home.findViewById(android.R.id.content));
	}

	private static void print(View view) {
		if (view instanceof Button) {
			System.out.println("  [" + ((Button) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
