/*
 * Stand-in for Tencent Weibo's open API at open.t.qq.com (not Tencent's service): the three calls the app
 * makes, over HTTPS on 127.0.0.1:443 (the host is in stubs/hosts). The authorize page signs in this
 * device's account at once and redirects to redirect_uri with the token in the fragment (response_type
 * token, in the order OAuthV2AuthorizeWebView reads it); t/add keeps the post of a token it issued;
 * friends/idollist pages the accounts the token's account follows (none until a test adds them).
 * The same server answers every other address with the backend stand-in, for the app's HTTPS addresses on
 * its hosts (api.example, file.example).
 * The key pair is the key store named by the stub.tls.keystore property (the build makes it with keytool;
 * the test JVM trusts it); without one it does not start.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TencentWeibo {

	/** Posts kept by t/add, oldest first: content, openid, name, id. */
	public static final List<Map<String, String>> posts = new ArrayList<>();
	/** openid of each token issued. */
	static final Map<String, String> tokens = new HashMap<>();
	/** Accounts by openid (name, nick, head) and the openids each follows, in the order followed. */
	static final Map<String, Map<String, String>> users = new HashMap<>();
	static final Map<String, List<String>> idols = new HashMap<>();
	static final String OPENID = "txweibo0001", NAME = "standin_user", NICK = "standin";
	private static HttpsServer https;

	/** Starts once on 127.0.0.1:443 with the key store of stub.tls.keystore, if one is named and there. */
	public static synchronized void start(HttpHandler backend) throws IOException {
		String ks = System.getProperty("stub.tls.keystore", "");
		if (https != null || ks.isEmpty() || !new java.io.File(ks).exists()) return;
		try (InputStream in = new FileInputStream(ks)) {
			char[] pw = System.getProperty("stub.tls.password", "changeit").toCharArray();
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(in, pw);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(store, pw);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 16);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
		https.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-txweibo"); t.setDaemon(true); return t; }));
		https.createContext("/", backend);
		https.createContext("/cgi-bin/oauth2/authorize", TencentWeibo::authorize);
		https.createContext("/api/t/add", TencentWeibo::add);
		https.createContext("/api/friends/idollist", TencentWeibo::idollist);
		https.start();
	}

	static void authorize(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		StubServer.parseQuery(ex.getRequestURI().getRawQuery(), q);
		if (!"token".equals(q.get("response_type")) || q.getOrDefault("redirect_uri", "").isEmpty()) {
			send(ex, 400, "{\"ret\":1,\"errcode\":1,\"msg\":\"unsupported response_type or no redirect_uri\"}");
			return;
		}
		String token;
		synchronized (tokens) {
			token = "tx" + System.nanoTime() + tokens.size();
			tokens.put(token, OPENID);
		}
		ex.getResponseHeaders().set("Location", q.get("redirect_uri") + "#access_token=" + token + "&expires_in=604800&openid="
				+ OPENID + "&openkey=K" + token + "&refresh_token=R" + token + "&state=" + URLEncoder.encode(q.getOrDefault("state", ""),
				StandardCharsets.UTF_8) + "&name=" + NAME + "&nick=" + NICK);
		ex.sendResponseHeaders(302, -1);
		ex.close();
	}

	static void add(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		StubServer.parseQuery(ex.getRequestURI().getRawQuery(), p);
		StubServer.parseQuery(new String(StubServer.readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1), p);
		String openid;
		synchronized (tokens) { openid = tokens.get(p.getOrDefault("access_token", "")); }
		if (openid == null || !openid.equals(p.get("openid"))) {
			send(ex, 200, "{\"ret\":3,\"errcode\":3,\"msg\":\"check sign error\"}");
			return;
		}
		String id;
		synchronized (posts) {
			id = String.valueOf(posts.size() + 1);
			Map<String, String> post = new HashMap<>();
			post.put("id", id);
			post.put("content", p.getOrDefault("content", ""));
			post.put("openid", openid);
			post.put("name", NAME);
			posts.add(post);
		}
		send(ex, 200, "{\"ret\":0,\"errcode\":0,\"msg\":\"ok\",\"data\":{\"id\":\"" + id + "\",\"time\":"
				+ System.currentTimeMillis() / 1000 + "}}");
	}

	/** Makes an account with the next free openid, followed by this device's account; returns its openid. */
	public static synchronized String addIdol(String name, String nick, String head) {
		String openid = "txweibo" + (10001 + users.size());
		Map<String, String> u = new HashMap<>();
		u.put("name", name);
		u.put("nick", nick);
		u.put("head", head);
		users.put(openid, u);
		idols.computeIfAbsent(OPENID, k -> new ArrayList<>()).add(openid);
		return openid;
	}

	/** One page (startindex, reqnum) of whom the token's account follows; data is null past the last. */
	static void idollist(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		StubServer.parseQuery(ex.getRequestURI().getRawQuery(), p);
		String openid;
		synchronized (tokens) { openid = tokens.get(p.getOrDefault("access_token", "")); }
		if (openid == null || !openid.equals(p.get("openid"))) {
			send(ex, 200, "{\"ret\":3,\"errcode\":3,\"msg\":\"check sign error\",\"data\":null}");
			return;
		}
		List<Object> info = new ArrayList<>();
		boolean more;
		synchronized (TencentWeibo.class) {
			List<String> all = idols.getOrDefault(openid, new ArrayList<>());
			int from = Math.max(Integer.parseInt(p.getOrDefault("startindex", "0")), 0);
			int to = Math.min(from + Integer.parseInt(p.getOrDefault("reqnum", "20")), all.size());
			for (int i = from; i < to; i++) {
				Map<String, Object> u = new HashMap<>(users.get(all.get(i)));
				u.put("openid", all.get(i));
				u.put("idolnum", idols.getOrDefault(all.get(i), new ArrayList<>()).size());
				info.add(u);
			}
			more = to < all.size();
		}
		send(ex, 200, "{\"ret\":0,\"errcode\":0,\"msg\":\"ok\",\"data\":" + (info.isEmpty() ? "null"
				: "{\"hasnext\":" + (more ? 0 : 1) + ",\"info\":" + Json.write(info) + "}") + "}");
	}

	private static void send(HttpExchange ex, int code, String json) throws IOException {
		byte[] data = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(code, data.length);
		try (OutputStream o = ex.getResponseBody()) { o.write(data); }
	}
}
