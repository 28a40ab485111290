/*
 * Fetches a URL with GET and no parameters through JSONParser and returns the parsed object, or
 * null on any failure.
 */
package com.jaldedor.history;

import com.jaldedor.autocustomer.JSONParser;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class JSONParserhistory {

	public JSONObject getJSON_fromURL(String url) {
		return new JSONParser().makeHttpRequest(url, "GET", new ArrayList<NameValuePair>());
	}
}
