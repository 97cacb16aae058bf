/*
 * Stand-in for the app's backend (not the real server): the in-memory store of the stand-in server.
 * Written from what the app sends and parses (shared/inventory/SERVER-API.md). Every table is a list of
 * rows of strings; counts (fans, flowers, comments, listens, levels ...) are derived from the rows, so what
 * a call returns follows from what the seed data and earlier calls stored.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {

	/** One stored record; a missing key reads as "". */
	public static class Row extends LinkedHashMap<String, Object> {
		public String s(String k) { Object v = get(k); return v == null ? "" : String.valueOf(v); }
		public long n(String k) { return num(s(k)); }
		public Row with(String k, Object v) { put(k, v == null ? "" : v); return this; }
		public Row copy() { Row r = new Row(); r.putAll(this); return r; }
		public Row only(String... keys) { Row r = new Row(); for (String k : keys) r.put(k, s(k)); return r; }
	}

	final Map<String, List<Row>> tables = new HashMap<>();
	final Map<String, Long> nextIds = new HashMap<>();
	/** Files served on the file hosts, keyed by relative path. */
	final Map<String, byte[]> files = new HashMap<>();
	/** Scalar settings from the seed (flower quota, prices ...). */
	final Row config = new Row();

	public static long num(String v) {
		try { return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v.trim()); } catch (NumberFormatException e) { return 0; }
	}

	public static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	public static String daysFromNow(long days) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86400000L));
	}

	public synchronized List<Row> t(String name) { return tables.computeIfAbsent(name, k -> new ArrayList<>()); }

	/** Adds a row, giving it the next id in idKey when it has none. */
	public synchronized Row insert(String table, String idKey, Row r) {
		long next = nextIds.getOrDefault(table, 1L);
		if (r.s(idKey).isEmpty()) r.put(idKey, String.valueOf(next));
		nextIds.put(table, Math.max(next, num(r.s(idKey)) + 1));
		t(table).add(r);
		return r;
	}

	public synchronized Row find(String table, String key, String val) {
		for (Row r : t(table)) if (r.s(key).equals(val)) return r;
		return null;
	}

	public synchronized List<Row> where(String table, Predicate<Row> p) {
		List<Row> out = new ArrayList<>();
		for (Row r : t(table)) if (p.test(r)) out.add(r);
		return out;
	}

	public synchronized int count(String table, Predicate<Row> p) { return where(table, p).size(); }

	public static <T> List<T> page(List<T> l, long firstRow, long rowNum) {
		int from = (int) Math.max(0, Math.min(firstRow, l.size()));
		int to = rowNum <= 0 ? l.size() : (int) Math.min(l.size(), from + rowNum);
		return new ArrayList<>(l.subList(from, to));
	}

	public static List<Row> newestFirst(List<Row> l, String key) {
		java.util.Collections.reverse(l); // later rows first among equal times
		l.sort(Comparator.comparing((Row r) -> r.s(key)).reversed());
		return l;
	}

	// ---------------------------------------------------------------- seed

	@SuppressWarnings("unchecked")
	public synchronized void load(String seedJson) {
		Map<String, Object> seed = (Map<String, Object>) Json.parse(seedJson);
		for (Map.Entry<String, Object> e : seed.entrySet()) {
			if (e.getKey().equals("config")) {
				config.putAll((Map<String, Object>) e.getValue());
			} else if (e.getKey().equals("texts")) {
				for (Map.Entry<String, Object> f : ((Map<String, Object>) e.getValue()).entrySet())
					files.put(f.getKey(), String.valueOf(f.getValue()).getBytes(StandardCharsets.UTF_8));
			} else if (e.getKey().equals("zips")) {
				for (Map.Entry<String, Object> f : ((Map<String, Object>) e.getValue()).entrySet())
					files.put(f.getKey(), Media.zip((Map<String, Object>) f.getValue()));
			} else if (e.getValue() instanceof List) {
				String idKey = String.valueOf(((Map<String, Object>) seed.getOrDefault("ids", new HashMap<>())).getOrDefault(e.getKey(), "id"));
				for (Object o : (List<Object>) e.getValue()) {
					Row r = new Row();
					for (Map.Entry<String, Object> f : ((Map<String, Object>) o).entrySet()) {
						Object v = f.getValue();
						// a relative time "-3d" in the seed becomes a date three days back
						if (v instanceof String && ((String) v).matches("-?\\d+d")) v = daysFromNow(num(((String) v).replace("d", "")));
						r.put(f.getKey(), v == null ? "" : v instanceof String ? v : Json.write(v));
					}
					insert(e.getKey(), idKey, r);
				}
			}
		}
		// every file the seed names and that no text or zip supplied is made here: silent mp3s, tiny images, apks
		for (List<Row> rows : new ArrayList<>(tables.values()))
			for (Row r : rows)
				for (Object v : r.values()) {
					String p = String.valueOf(v);
					if (p.startsWith("http://")) p = p.substring(p.indexOf('/', 7) + 1);
					if (!files.containsKey(p) && !p.contains(" ") && p.matches("[\\w./-]+\\.(mp3|jpg|png|apk|lrc|wrc|amr)")) {
						byte[] b = Media.forPath(p);
						if (b != null) files.put(p, b);
					}
				}
	}

	// ---------------------------------------------------------------- users

	public Row user(String id) { return find("users", "user_id", id); }

	public boolean follows(String userId, String target) {
		return !where("follows", f -> f.s("user_id").equals(userId) && f.s("concerned_id").equals(target)).isEmpty();
	}

	/** The level row the exp reaches, and the next one (seed table "levels" sorted by exp). */
	private Row[] level(long exp) {
		Row cur = new Row().with("level", "1").with("exp", "0").with("level_name", "").with("level_img", ""), next = null;
		for (Row l : t("levels")) {
			if (l.n("exp") <= exp) cur = l;
			else if (next == null || l.n("exp") < next.n("exp")) next = l;
		}
		return new Row[] { cur, next };
	}

	private Row wealth(long gold) {
		Row cur = new Row().with("wealth_name", "").with("wealth_img", "");
		for (Row w : t("wealths")) if (w.n("gold") <= gold && w.n("gold") >= cur.n("gold")) cur = w;
		return cur;
	}

	/** The user with every count the app reads, seen by viewer (for isAccess). */
	public synchronized Row userFull(Row u, String viewer) {
		String id = u.s("user_id");
		Row r = u.copy();
		r.remove("jd"); r.remove("wd");
		List<Row> works = where("works", w -> w.s("user_id").equals(id));
		long flowers = 0, listens = 0;
		for (Row w : works) { flowers += flowers(w.s("up_id")); listens += w.n("num_listen"); }
		Row[] lv = level(u.n("user_exp"));
		Row wl = wealth(u.n("gold"));
		r.with("fans_num", count("follows", f -> f.s("concerned_id").equals(id)))
				.with("attention_num", count("follows", f -> f.s("user_id").equals(id)))
				.with("flower_num", flowers).with("total_num", listens)
				.with("upload_num", works.size()).with("music_count", works.size())
				.with("hechang_count", works.stream().filter(w -> w.s("is_hechang").matches("[WT]")).count())
				.with("ori_upload_num", works.stream().filter(w -> w.s("type").equals("original")).count())
				.with("badge_count", count("userBadges", b -> b.s("user_id").equals(id)))
				.with("collect_num", count("collects", c -> c.s("user_id").equals(id)))
				.with("isAccess", follows(viewer, id) ? "Y" : "N")
				.with("user_level", lv[0].s("level")).with("level_exp", lv[0].s("exp"))
				.with("next_level_exp", lv[1] == null ? lv[0].s("exp") : lv[1].s("exp"))
				.with("level_name", lv[0].s("level_name")).with("level_img", lv[0].s("level_img"))
				.with("wealth_name", wl.s("wealth_name")).with("wealth_img", wl.s("wealth_img"))
				.with("gold_count", u.s("gold"));
		for (String k : new String[] { "user_exp", "user_credits", "gold", "popularity", "use_shop_id" })
			if (r.s(k).isEmpty()) r.put(k, "0");
		return r;
	}

	/** Adds exp (for an action) to a user. */
	public synchronized void addExp(Row u, long exp) { u.put("user_exp", String.valueOf(u.n("user_exp") + exp)); }

	// ---------------------------------------------------------------- works

	public Row work(String upId) { return find("works", "up_id", upId); }

	public synchronized long flowers(String upId) {
		long n = 0;
		for (Row f : t("flowerLogs")) if (f.s("up_id").equals(upId)) n += f.n("give_flowers");
		return n;
	}

	/** The app uploads songtime in milliseconds (MediaPlayer's duration); music_duration is read as seconds. */
	static String seconds(String songtime) {
		return songtime.matches("\\d+") ? String.valueOf(Long.parseLong(songtime) / 1000.0) : songtime;
	}

	/** The work with its counts and its owner's fields, as the lists and detail calls read it. */
	public synchronized Row workFull(Row w) {
		String id = w.s("up_id");
		Row r = w.copy();
		List<Row> scores = where("scores", s -> s.s("up_id").equals(id));
		long sum = 0;
		for (Row s : scores) sum += s.n("score");
		r.with("flowers", flowers(id))
				.with("num_comment", count("comments", c -> c.s("up_id").equals(id)))
				.with("hechang_num", count("works", x -> x.s("with_id").equals(id)))
				.with("score_sum", sum).with("score_avg", scores.isEmpty() ? 0 : sum / scores.size())
				.with("create_time", w.s("times")).with("music_duration", seconds(w.s("songtime")))
				.with("up_type", w.s("type").equals("original") ? "2" : "1");
		if (r.s("num_listen").isEmpty()) r.put("num_listen", "0");
		Row o = user(w.s("user_id"));
		if (o != null) {
			Row of = userFull(o, "");
			for (String k : new String[] { "nick_name", "user_name", "user_headImage", "user_level", "user_sex", "introduce",
					"fans_num", "flower_num", "use_shop_id", "upload_num", "city" })
				r.put(k, of.s(k));
		}
		return r;
	}

	/** Public works, newest first. */
	public List<Row> openWorks() {
		return newestFirst(where("works", w -> !w.s("isOpen").equals("N")), "times");
	}

	// ---------------------------------------------------------------- notices

	public Row notice(String toUser, String fromUser, int type, String info) {
		return insert("notices", "m_id", new Row().with("user_id", toUser).with("from_id", fromUser)
				.with("message_type", type).with("message_info", info).with("content_type", "0")
				.with("use_shop_id", "0").with("times", now()));
	}
}
