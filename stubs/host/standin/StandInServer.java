// Stand-in for the booking backend and the maps web service, which can't be reached here: one
// HTTP server on this machine. start() points the JVM's http.proxyHost/http.proxyPort at it, so
// the app's URLs reach it as written and it answers by path, whatever host they name. Users,
// bookings and places come from backend.json beside it; its state lives as long as the server.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer implements HttpHandler {
	private static HttpServer server;
	// Each request's line, as a server's access log keeps it
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final JSONObject data;

	private StandInServer(JSONObject data) {
		this.data = data;
	}

	// Starts a server with the data file's state, in place of any earlier one
	public static void start() throws IOException, JSONException {
		if (server != null) {
			server.stop(0);
		}
		String json = new String(Files.readAllBytes(Paths.get("stubs/host/standin/backend.json")), StandardCharsets.UTF_8);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new StandInServer(new JSONObject(json)));
		server.start();
		requests.clear();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = new HashMap<String, String>();
		for (String query : new String[] { exchange.getRequestURI().getRawQuery(), body }) {
			for (String pair : query == null ? new String[0] : query.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		byte[] reply;
		try {
			synchronized (data) {
				reply = answer(exchange.getRequestURI().getPath(), params).toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private JSONObject answer(String path, Map<String, String> p) throws JSONException {
		JSONArray bookings = data.getJSONArray("bookings");
		JSONObject user = find(data.getJSONArray("users"), "id", p.get("userid"));
		switch (path) {
		case "/autobookingandroid/history.php": {
			JSONArray history = new JSONArray();
			for (int i = 0; i < bookings.length(); i++) {
				if (bookings.getJSONObject(i).getString("userid").equals(p.get("userid"))) {
					history.put(bookings.getJSONObject(i));
				}
			}
			return history.length() > 0 ? success(1).put("history", history) : failure("No bookings found");
		}
		case "/autobookingandroid/api/cancel.php": {
			JSONObject booking = find(bookings, "id", p.get("bookid"));
			if (booking == null) {
				return failure("No such booking");
			}
			booking.put("status", "Cancelled");
			return success(1);
		}
		case "/autobookingandroid/api/change_password.php":
			if (user == null || !user.getString("password").equals(p.get("current_pass"))) {
				return failure("Current password doesn't match");
			}
			user.put("password", p.get("new_pass"));
			return success(1);
		case "/autobookingandroid/api/edit_profile.php":
			if (user == null) {
				return failure("No such user");
			}
			user.put("name", p.get("name")).put("mobile", p.get("mobile")).put("email", p.get("email"));
			return success(1);
		case "/autobookingandroid/api/taxi_booking.php": {
			int id = 100;
			for (int i = 0; i < bookings.length(); i++) {
				id = Math.max(id, bookings.getJSONObject(i).getInt("id"));
			}
			bookings.put(new JSONObject().put("id", String.valueOf(id + 1)).put("userid", p.get("userid"))
					.put("source", p.get("src")).put("destination", p.get("dst")).put("mobile", p.get("mob"))
					.put("nopersons", "0").put("distance", p.get("distance")).put("amt", "0").put("time", p.get("time"))
					.put("status", "Scheduled").put("vehicle", p.get("vehicle")).put("type", "Taxi"));
			return success(1).put("bookid", String.valueOf(id + 1));
		}
		case "/maps/api/geocode/json":
			return geocode(p);
		case "/maps/api/directions/json":
			return directions(point(p.get("origin")), point(p.get("destination")));
		}
		return failure("Unknown path " + path);
	}

	private static JSONObject success(int success) throws JSONException {
		return new JSONObject().put("success", success);
	}

	private static JSONObject failure(String message) throws JSONException {
		return success(0).put("message", message);
	}

	private static JSONObject find(JSONArray items, String key, String value) throws JSONException {
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getString(key).equals(value)) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	private static double[] point(String latlng) {
		String[] parts = latlng.split(",");
		return new double[] { Double.parseDouble(parts[0]), Double.parseDouble(parts[1]) };
	}

	private static JSONObject result(String address, double[] at) throws JSONException {
		return new JSONObject().put("formatted_address", address)
				.put("geometry", new JSONObject().put("location", new JSONObject().put("lat", at[0]).put("lng", at[1])));
	}

	private static String address(JSONObject place) throws JSONException {
		return place.getString("name") + ", Chennai, Tamil Nadu, India";
	}

	private static double[] at(JSONObject place) {
		return new double[] { place.optDouble("lat"), place.optDouble("lng") };
	}

	// By address: the place whose name the address holds. By latlng: the point itself, then
	// every place, nearest first.
	private JSONObject geocode(Map<String, String> p) throws JSONException {
		JSONArray places = data.getJSONArray("places");
		JSONArray results = new JSONArray();
		if (p.containsKey("address")) {
			for (int i = 0; i < places.length() && results.length() == 0; i++) {
				if (p.get("address").toLowerCase(Locale.US).contains(places.getJSONObject(i).getString("name").toLowerCase(Locale.US))) {
					// Geocoding by address gives at most one result, the first place whose name
					// the address contains. Results carry only formatted_address and
					// geometry.location, without the address_components, place_id and types the
					// Geocoding API also sends.
					results.put(result(address(places.getJSONObject(i)), at(places.getJSONObject(i))));
				}
			}
		} else {
			final double[] here = point(p.get("latlng"));
			List<JSONObject> nearest = new ArrayList<JSONObject>();
			for (int i = 0; i < places.length(); i++) {
				nearest.add(places.getJSONObject(i));
			}
			nearest.sort(Comparator.comparingDouble(place -> kilometres(here, at(place))));
			// The first reverse-geocoding result is the coordinates, not a street address, e.g.
			// 13.0382,80.1565 gives "13.03820,80.15650".
			results.put(result(String.format(Locale.US, "%.5f,%.5f", here[0], here[1]), here));
			for (JSONObject place : nearest) {
				results.put(result(address(place), at(place)));
			}
		}
		return new JSONObject().put("status", results.length() > 0 ? "OK" : "ZERO_RESULTS").put("results", results);
	}

	// One route straight between the points, driven at 30 km/h
	private static JSONObject directions(double[] from, double[] to) throws JSONException {
		// Mode, waypoints and every other parameter are ignored, and the status is always OK, even
		// for identical points. Each leg holds only distance and duration, without the steps,
		// addresses and start and end locations the Directions API's legs carry.
		double km = kilometres(from, to);
		long minutes = Math.max(1, Math.round(km * 2));
		String distance = km < 1 ? Math.round(km * 1000) + " m" : String.format(Locale.US, "%.1f km", km);
		String duration = (minutes >= 60 ? minutes / 60 + (minutes < 120 ? " hour " : " hours ") : "")
				+ minutes % 60 + (minutes % 60 == 1 ? " min" : " mins");
		JSONObject leg = new JSONObject()
				.put("distance", new JSONObject().put("text", distance).put("value", Math.round(km * 1000)))
				.put("duration", new JSONObject().put("text", duration).put("value", minutes * 60));
		JSONObject route = new JSONObject().put("overview_polyline", new JSONObject().put("points", polyline(from, to)))
				.put("legs", new JSONArray().put(leg));
		return new JSONObject().put("status", "OK").put("routes", new JSONArray().put(route));
	}

	private static double kilometres(double[] a, double[] b) {
		double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
		return 12742 * Math.asin(Math.sqrt(h));
	}

	// The encoded polyline format: zigzag-signed deltas of degrees times 1E5, in 5-bit groups
	private static String polyline(double[]... points) {
		StringBuilder encoded = new StringBuilder();
		long[] last = { 0, 0 };
		for (double[] point : points) {
			for (int i = 0; i < 2; i++) {
				long value = Math.round(point[i] * 1E5), delta = value - last[i];
				last[i] = value;
				for (delta = delta < 0 ? ~(delta << 1) : delta << 1; delta >= 0x20; delta >>= 5) {
					encoded.append((char) ((0x20 | (delta & 0x1f)) + 63));
				}
				encoded.append((char) (delta + 63));
			}
		}
		return encoded.toString();
	}
}
