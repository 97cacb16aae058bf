/*
 * Stand-in for the app's backend (not the real server): a tiny JSON reader/writer used by the stand-in
 * server in stubs/server. Written from what the app sends and parses (shared/inventory/SERVER-API.md).
 * Objects are LinkedHashMap<String,Object>, arrays List<Object>; every scalar is written as a JSON string.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {
	private final String s;
	private int i;

	private Json(String s) { this.s = s; }

	public static Object parse(String text) {
		Json j = new Json(text);
		Object v = j.value();
		j.ws();
		if (j.i != j.s.length()) throw new IllegalArgumentException("trailing text at " + j.i);
		return v;
	}

	private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

	private Object value() {
		ws();
		char c = s.charAt(i);
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<>();
			i++; ws();
			if (s.charAt(i) == '}') { i++; return m; }
			while (true) {
				ws(); String k = str(); ws();
				if (s.charAt(i++) != ':') throw new IllegalArgumentException("':' expected at " + i);
				m.put(k, value()); ws();
				char d = s.charAt(i++);
				if (d == '}') return m;
				if (d != ',') throw new IllegalArgumentException("',' expected at " + i);
			}
		}
		if (c == '[') {
			List<Object> l = new ArrayList<>();
			i++; ws();
			if (s.charAt(i) == ']') { i++; return l; }
			while (true) {
				// A trailing comma reads the closing bracket as an empty word, so [1,] gives the
				// elements "1" and "", where standard JSON rejects the trailing comma.
				l.add(value()); ws();
				char d = s.charAt(i++);
				if (d == ']') return l;
				if (d != ',') throw new IllegalArgumentException("',' expected at " + i);
			}
		}
		if (c == '"') return str();
		int st = i;
		while (i < s.length() && ",]} \t\r\n".indexOf(s.charAt(i)) < 0) i++;
		String w = s.substring(st, i);
		if (w.equals("null")) return null;
		return w; // numbers and booleans are kept as their text: the store holds strings
	}

	private String str() {
		if (s.charAt(i) != '"') throw new IllegalArgumentException("string expected at " + i);
		i++;
		StringBuilder b = new StringBuilder();
		while (true) {
			char c = s.charAt(i++);
			if (c == '"') return b.toString();
			if (c == '\\') {
				char e = s.charAt(i++);
				switch (e) {
				case 'n': b.append('\n'); break;
				case 't': b.append('\t'); break;
				case 'r': b.append('\r'); break;
				case 'b': b.append('\b'); break;
				case 'f': b.append('\f'); break;
				case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
				default: b.append(e);
				}
			} else b.append(c);
		}
	}

	/** Writes maps, lists and scalars; every scalar (numbers, booleans) becomes a JSON string. */
	public static String write(Object v) {
		StringBuilder b = new StringBuilder();
		write(b, v);
		return b.toString();
	}

	@SuppressWarnings("unchecked")
	private static void write(StringBuilder b, Object v) {
		if (v == null) { b.append("null"); return; }
		if (v instanceof Map) {
			b.append('{');
			boolean first = true;
			for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
				if (!first) b.append(',');
				first = false;
				quote(b, e.getKey()); b.append(':'); write(b, e.getValue());
			}
			b.append('}');
			return;
		}
		if (v instanceof List) {
			b.append('[');
			boolean first = true;
			for (Object o : (List<Object>) v) {
				if (!first) b.append(',');
				first = false;
				write(b, o);
			}
			b.append(']');
			return;
		}
		quote(b, String.valueOf(v));
	}

	private static void quote(StringBuilder b, String s) {
		b.append('"');
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			switch (c) {
			case '"': b.append("\\\""); break;
			case '\\': b.append("\\\\"); break;
			case '\n': b.append("\\n"); break;
			case '\r': b.append("\\r"); break;
			case '\t': b.append("\\t"); break;
			default:
				if (c < 0x20) b.append(String.format("\\u%04x", (int) c)); else b.append(c);
			}
		}
		b.append('"');
	}
}
