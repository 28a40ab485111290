// Stand-in for the Google Maps Android API, which no registry here serves. The map is a plain
// view: no tiles, markers as labelled views, polylines drawn as lines; a tap on it reaches the
// click listener with the point under the finger, worked out from the camera's target and zoom
// in the Web Mercator projection, 256 pixels for the world at zoom 0.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	final FrameLayout view;
	private LatLng target = new LatLng(0, 0);
	private float zoom = 2;
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
	private final Paint paint = new Paint();
	private OnMapClickListener clickListener;
	private OnInfoWindowClickListener infoWindowListener;

	GoogleMap(Context context) {
		view = new FrameLayout(context) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				// Any ACTION_UP counts as a tap here, even at the end of a drag, and the camera
				// never pans; the Maps API pans the camera on a drag instead.
				if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
					clickListener.onMapClick(fromScreen(event.getX(), event.getY()));
				}
				return true;
			}

			@Override
			protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
				super.onLayout(changed, left, top, right, bottom);
				for (Marker m : markers) {
					float[] p = toScreen(m.getPosition());
					m.label.setX(p[0]);
					m.label.setY(p[1]);
					m.infoWindow.setX(p[0]);
					m.infoWindow.setY(p[1] - m.infoWindow.getHeight());
				}
			}

			@Override
			protected void dispatchDraw(Canvas canvas) {
				for (PolylineOptions line : polylines) {
					paint.setColor(line.color);
					paint.setStrokeWidth(line.width);
					for (int i = 0; i < line.points.size() - 1; i++) {
						float[] a = toScreen(line.points.get(i)), b = toScreen(line.points.get(i + 1));
						canvas.drawLine(a[0], a[1], b[0], b[1], paint);
					}
				}
				super.dispatchDraw(canvas);
			}
		};
		view.setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
	}

	private double pixelsPerDegree() {
		return 256 * Math.pow(2, zoom) / 360;
	}

	private static double mercator(double latitude) {
		return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
	}

	LatLng fromScreen(float x, float y) {
		double scale = pixelsPerDegree();
		double longitude = target.longitude + (x - view.getWidth() / 2f) / scale;
		double m = mercator(target.latitude) - (y - view.getHeight() / 2f) / scale;
		return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(m)))) - 90, longitude);
	}

	float[] toScreen(LatLng point) {
		double scale = pixelsPerDegree();
		return new float[] {
				(float) (view.getWidth() / 2f + (point.longitude - target.longitude) * scale),
				(float) (view.getHeight() / 2f - (mercator(point.latitude) - mercator(target.latitude)) * scale) };
	}

	public final void moveCamera(CameraUpdate update) {
		target = update.target;
		zoom = update.zoom;
		view.requestLayout();
		view.invalidate();
	}

	public final Marker addMarker(MarkerOptions options) {
		TextView label = new TextView(view.getContext());
		label.setTextColor(Color.BLACK);
		TextView infoWindow = new TextView(view.getContext());
		infoWindow.setTextColor(Color.BLACK);
		infoWindow.setBackgroundColor(Color.WHITE);
		final Marker marker = new Marker(options, label, infoWindow);
		// The info window appears only through showInfoWindow(); tapping the marker's label does
		// nothing here, whereas by default the Maps API shows the info window when a marker is
		// tapped.
		infoWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (infoWindowListener != null) {
					infoWindowListener.onInfoWindowClick(marker);
				}
			}
		});
		markers.add(marker);
		view.addView(label, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		view.addView(infoWindow, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		return marker;
	}

	/**
	 * Returns nothing, whereas the Maps API's addPolyline returns a Polyline that the caller can
	 * later change or remove.
	 */
	public final void addPolyline(PolylineOptions options) {
		polylines.add(options);
		view.invalidate();
	}

	public final void clear() {
		markers.clear();
		polylines.clear();
		view.removeAllViews();
		view.invalidate();
	}

	public final void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowListener = listener;
	}
}
