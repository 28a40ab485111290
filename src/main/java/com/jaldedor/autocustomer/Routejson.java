package com.jaldedor.autocustomer;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class Routejson {

	// The reply's text, or null when the request fails
	public String getJSONFromUrl(String url) {
		JSONObject json = new JSONParser().makeHttpRequest(url, "GET", new ArrayList<NameValuePair>());
		return json == null ? null : json.toString();
	}
}
