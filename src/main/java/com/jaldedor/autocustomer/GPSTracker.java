/*
 * Reads a position once, when constructed. It walks the enabled providers and keeps the first
 * last-known fix it finds, setting canGetLocation. It requests no updates, so the values never
 * change afterwards. With no fix from any provider, canGetLocation stays false and both
 * coordinates stay 0.0.
 */
package com.jaldedor.autocustomer;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class GPSTracker {
	public boolean canGetLocation = false;
	double latitude, longitude;

	// Takes the last known location from the first enabled provider that has one
	public GPSTracker(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : manager.getProviders(true)) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				canGetLocation = true;
				break;
			}
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
