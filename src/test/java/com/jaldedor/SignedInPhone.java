package com.jaldedor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

// A phone signed in as user 7, on line to the stand-in server, running background tasks at once
@RunWith(RobolectricTestRunner.class)
public abstract class SignedInPhone {
	protected Context phone;

	@Before
	public void signIn() throws Exception {
		StandInServer.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		phone = RuntimeEnvironment.getApplication();
		signInAs("7");
	}

	protected void signInAs(String id) {
		phone.getSharedPreferences("history", Context.MODE_PRIVATE).edit().putString("id", id).putString("mobileno", "9840012345").commit();
	}

	protected void goOffline() {
		shadowOf((ConnectivityManager) phone.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	// The phone is on line but the server can't be reached
	protected static void loseTheServer() {
		System.setProperty("http.proxyPort", "1");
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String toast() {
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	// The activity that the given one started last, started in turn
	protected static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
		idle();
		return controller.get();
	}
}
