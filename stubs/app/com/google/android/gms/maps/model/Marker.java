// Stand-in for the Google Maps Android API, which no registry here serves: a marker on the map,
// shown as a labelled view; its info window is a view that, tapped, reaches the map's listener.
package com.google.android.gms.maps.model;

import android.view.View;
import android.widget.TextView;

public final class Marker {
	private final MarkerOptions options;
	public final TextView label;
	public final TextView infoWindow;

	public Marker(MarkerOptions options, TextView label, TextView infoWindow) {
		this.options = options;
		this.label = label;
		this.infoWindow = infoWindow;
		label.setText(options.title);
		if (options.icon != null) {
			label.setCompoundDrawablesWithIntrinsicBounds(options.icon.resourceId, 0, 0, 0);
		}
		infoWindow.setText(options.title + "\n" + options.snippet);
		infoWindow.setVisibility(View.GONE);
	}

	public LatLng getPosition() {
		return options.position;
	}

	public String getTitle() {
		return options.title;
	}

	public void showInfoWindow() {
		infoWindow.setVisibility(View.VISIBLE);
	}
}
