/*
 * Shared HTTP helper. makeHttpRequest URL-encodes each pair as UTF-8 name=value and joins the
 * pairs with '&'. For GET it appends them to the URL, and for POST it writes them as a form body.
 * It reads the whole reply and parses it as one JSON object. Any exception, a reply that is not
 * JSON included, is logged and turned into null.
 */
package com.jaldedor.autocustomer;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class JSONParser {

	// Sends the pairs as the query string (GET) or as a form body (POST) and returns the reply
	// as a JSONObject, or null when the request or the reply fails.
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair pair : params) {
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			// An empty list adds nothing, not even a '?'. Example: "a.php" with id=7 and name="A
			// B" becomes "a.php?id=7&name=A+B", while a URL that already holds '?' gets '&'
			// instead.
			if (method.equals("GET") && query.length() > 0) {
				url += (url.contains("?") ? "&" : "?") + query;
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// A method other than GET or POST sends neither a query nor a body.
			if (method.equals("POST")) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			// The bytes are decoded only after all of them are read, so a multi-byte character
			// split across two buffers stays whole.
			return new JSONObject(reply.toString("UTF-8"));
		} catch (Exception e) {
			Log.e("JSON Parser", "Error " + e.toString());
			return null;
		}
	}
}
