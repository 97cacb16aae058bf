/*
 * Part of the stand-in for the Renren SDK, not the vendor's code: what the request parameter
 * classes share, the values set on them by name.
 */
package com.renn.rennsdk;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class RennParam {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	protected void put(String name, Object value) {
		values.put(name, value);
	}

	Object get(String name) {
		return values.get(name);
	}

	Map<String, Object> values() {
		return values;
	}
}
