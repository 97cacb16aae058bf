/*
 * Stand-in for the Renren SDK's RennResponse, not the vendor's code: an answer whose JSON holds
 * its result under "response". The app cuts that JSON out of toString(), which reads
 * "RennResponse [response=<json>]".
 */
package com.renn.rennsdk;

import org.json.JSONArray;
import org.json.JSONObject;

public class RennResponse {

	private final JSONObject json;

	RennResponse(JSONObject json) {
		this.json = json;
	}

	/** The result when it is a list, else null. */
	public JSONArray getResponseArray() {
		return json.optJSONArray("response");
	}

	@Override
	public String toString() {
		return "RennResponse [response=" + json + "]";
	}
}
