/*
 * Stand-in for the app's backend (not the real server): shop, gold, credits, badges, levels, matches,
 * KTV venues, banners, app recommendations, versions, feedback and device logs of the stand-in server.
 * Written from what the app sends and parses (shared/inventory/SERVER-API.md §5.G KTV, §5.H, §5.I, §5.J).
 * Payments: nothing is credited unless the app submits a pay key (gold|credits/insertPay), which it does
 * only after the Alipay app answered paid.
 */
package backend;

import backend.Store.Row;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.StubServer.error;
import static backend.StubServer.fail;
import static backend.StubServer.list;
import static backend.StubServer.ok;

final class ShopArea {

	/** ["a","b"]: the bracketed list the app strips and splits on ','. */
	static String quoted(List<String> l) {
		StringBuilder b = new StringBuilder("[");
		for (String s : l) b.append(b.length() > 1 ? "," : "").append('"').append(s).append('"');
		return b.append(']').toString();
	}

	/** Rows grouped into arrays by s_type, as the shop lists are read. */
	static List<Object> groups(List<Row> rows) {
		Map<String, List<Object>> g = new LinkedHashMap<>();
		for (Row r : rows) g.computeIfAbsent(r.s("s_type"), k -> new ArrayList<>()).add(r);
		return new ArrayList<Object>(g.values());
	}

	/** The user's owned goods row joined with the goods, or null. */
	static Row owned(Store st, Row ug) {
		Row g = st.find("goods", "id", ug.s("goods_id"));
		return g == null ? null : g.copy().with("expire_time", ug.s("expire_time")).with("is_use", ug.s("is_use"));
	}

	static void register(StubServer sv) {
		Store st = sv.store;

		// ------------------------------------------------------------ shop
		sv.on("shop/getShopSale", r -> groups(r.page(st.where("goods", g -> g.s("status").equals("1")
				&& (r.s("pro").isEmpty() || g.s("pro").equals(r.s("pro"))) && (r.s("pay_type").isEmpty() || g.s("pay_type").equals(r.s("pay_type")))))));
		sv.on("shop/getPayList", r -> {
			List<Row> rows = new ArrayList<>();
			for (Row ug : Store.newestFirst(st.where("userGoods", u -> u.s("user_id").equals(r.s("user_id"))), "times")) {
				Row g = owned(st, ug);
				if (g != null && (r.s("pro").isEmpty() || g.s("pro").equals(r.s("pro")))) rows.add(g);
			}
			return groups(r.page(rows));
		});
		sv.on("shop/getUsed", r -> {
			String now = Store.now();
			for (Row ug : st.where("userGoods", u -> u.s("user_id").equals(r.s("user_id")) && u.s("is_use").equals("T") && u.s("expire_time").compareTo(now) > 0)) {
				Row g = owned(st, ug);
				if (g != null && g.s("s_type").equals(r.s("shop_type"))) return list(g);
			}
			return list();
		});
		sv.on("shop/use", r -> {
			Row u = st.user(r.s("user_id"));
			if (u == null) return error("用户不存在");
			Row mine = null;
			for (Row ug : st.where("userGoods", x -> x.s("user_id").equals(r.s("user_id")) && x.s("goods_id").equals(r.s("shop_id")))) mine = ug;
			if (mine == null) return error("你还没有购买该商品");
			if (mine.s("expire_time").compareTo(Store.now()) <= 0) return error("该商品已过期");
			Row g = st.find("goods", "id", r.s("shop_id"));
			for (Row ug : st.where("userGoods", x -> x.s("user_id").equals(r.s("user_id")))) {
				Row og = st.find("goods", "id", ug.s("goods_id"));
				if (og != null && og.s("s_type").equals(g.s("s_type"))) ug.put("is_use", "F");
			}
			mine.put("is_use", "T");
			if (g.s("s_type").equals("1")) u.put("use_shop_id", g.s("id")); // s_type 1: a home-page theme, 2: a prop
			if (!r.s("msg").isEmpty()) // a horn: a broadcast everyone sees
				st.notice("0", u.s("user_id"), 1, u.s("nick_name") + ":" + r.s("msg")).with("content_type", "2").with("use_shop_id", g.s("id"));
			return ok();
		});
		sv.on("shop/pay", r -> {
			Row u = st.user(r.s("user_id")), g = st.find("goods", "id", r.s("shop_id"));
			if (u == null) return error("用户不存在");
			if (g == null || !g.s("status").equals("1")) return error("商品不存在");
			String purse = g.s("pay_type").equals("1") ? "user_credits" : "gold"; // the app's currencyType: 1 credits, 2 gold
			if (u.n(purse) < g.n("s_pay")) return error(purse.equals("gold") ? "金币不足" : "积分不足");
			u.put(purse, String.valueOf(u.n(purse) - g.n("s_pay")));
			Row mine = null;
			for (Row ug : st.where("userGoods", x -> x.s("user_id").equals(u.s("user_id")) && x.s("goods_id").equals(g.s("id")))) mine = ug;
			String from = mine != null && mine.s("expire_time").compareTo(Store.now()) > 0 ? mine.s("expire_time") : Store.now();
			long fromMs;
			try { fromMs = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(from).getTime(); } catch (java.text.ParseException e) { fromMs = System.currentTimeMillis(); }
			String expire = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(fromMs + g.n("s_day") * 86400000L));
			if (mine == null) mine = st.insert("userGoods", "id", new Row().with("user_id", u.s("user_id")).with("goods_id", g.s("id")).with("is_use", "F"));
			mine.with("expire_time", expire).with("times", Store.now());
			return ok();
		});

		// ------------------------------------------------------------ gold and credits
		sv.on("gold/getUserGold", r -> {
			Row u = st.user(r.s("user_id"));
			return u == null ? error("用户不存在") : list(u.only("nick_name", "user_id").with("gold", u.n("gold")));
		});
		for (String v : new String[] { "gold/testPayConnect", "credits/testPayConnect" })
			sv.on(v, r -> st.user(r.s("user_id")) == null ? error("用户不存在") : ok());
		for (String v : new String[] { "gold/addPayAd", "credits/addPayAd" })
			sv.on(v, r -> {
				if (r.s("pay_des").isEmpty()) return error("缺少说明");
				st.insert("payLogs", "id", new Row().with("pay_des", r.s("pay_des")).with("marketName", r.s("marketName")).with("times", Store.now()));
				return ok();
			});
		// The pay key the app submits after Alipay answered paid: DES ("DES_KEY_PLACEHOLDER", the key in the
		// app's payment.DesCipher), Base64, "userId-itemId-1-tradeNo-amount". Credits the item's own amount once
		// per trade number; a repeated key (the app's resubmit) answers true without crediting again.
		for (String v : new String[] { "gold/insertPay", "credits/insertPay" }) {
			boolean gold = v.startsWith("gold");
			sv.on(v, r -> {
				String[] k = payKey(r.s("pay_key"));
				Row u = k == null ? null : st.user(k[0]);
				Row item = k == null ? null : st.find(gold ? "goldCodes" : "creditCodes", "id", k[1]);
				if (u == null || item == null) return error("支付信息无效");
				if (st.count("payKeys", x -> x.s("trade_no").equals(k[3])) > 0) return ok();
				String purse = gold ? "gold" : "user_credits";
				u.put(purse, String.valueOf(u.n(purse) + item.n(gold ? "gold" : "credits")));
				st.insert("payKeys", "id", new Row().with("trade_no", k[3]).with("user_id", k[0]).with("item_id", k[1]).with("purse", purse).with("times", Store.now()));
				return ok();
			});
		}
		sv.on("gold/getPayCode", r -> new ArrayList<Object>(st.where("goldCodes", c -> r.s("pay_type").isEmpty() || c.s("pay_type").equals(r.s("pay_type")))));
		sv.on("credits/getPayCode", r -> new ArrayList<Object>(st.where("creditCodes", c -> r.s("pay_type").isEmpty() || c.s("pay_type").equals(r.s("pay_type")))));
		sv.on("gold/getGiftList", r -> {
			List<Row> gifts = st.where("gifts", g -> g.s("status").equals("1"));
			gifts.sort(java.util.Comparator.comparingLong(g -> g.n("g_type"))); // the app groups consecutive rows by g_type
			return new ArrayList<Object>(r.page(gifts));
		});
		sv.on("gold/giveGift", r -> {
			Row u = st.user(r.s("user_id"));
			if (u == null || !u.s("user_name").equals(r.s("user_name")) || !u.s("user_pass").equals(r.s("user_pass"))) return error("请重新登录", 1);
			Row g = st.find("gifts", "id", r.s("g_id"));
			if (g == null || !g.s("status").equals("1")) return error("礼物不存在", 3);
			long n = Math.max(1, r.n("count")), cost = g.n("g_pay") * n;
			// 22001/22002: the codes the live room's LiveHandler answers with a recharge offer
			if (u.n("gold") < cost) return error("金币不足", 22001);
			Row host = st.user(r.s("live_user_id"));
			if (host == null) return error("主播不存在", 4);
			u.put("gold", String.valueOf(u.n("gold") - cost));
			host.put("gold", String.valueOf(host.n("gold") + cost));
			st.insert("giftLogs", "id", new Row().with("user_id", u.s("user_id")).with("to_id", host.s("user_id")).with("g_id", g.s("id"))
					.with("count", n).with("live_room_id", r.s("live_room_id")).with("times", Store.now()));
			return list(new Row().with("result", "true"), new Row().with("gold", u.n("gold")));
		});
		sv.on("credits/addCredits", r -> {
			Row u = st.user(r.s("user_id"));
			if (u == null) return error("用户不存在");
			long add = st.config.n("credits_" + r.s("type"));
			if (add <= 0) add = st.config.n("credits_default");
			String today = Store.now().substring(0, 10);
			if (st.count("creditLogs", c -> c.s("user_id").equals(u.s("user_id")) && c.s("type").equals(r.s("type")) && c.s("times").startsWith(today)) > 0)
				return error("今天已经领取过了");
			st.insert("creditLogs", "id", new Row().with("user_id", u.s("user_id")).with("type", r.s("type")).with("credits", add).with("times", Store.now()));
			u.put("user_credits", String.valueOf(u.n("user_credits") + add));
			return ok();
		});

		// ------------------------------------------------------------ badges, levels
		sv.on("badge/getBadgeCode", r -> new ArrayList<Object>(st.t("badges")));
		sv.on("badge/getUserBadge", r -> {
			List<Object> out = new ArrayList<>();
			for (Row ub : st.where("userBadges", b -> b.s("user_id").equals(r.s("user_id")) && b.s("times").compareTo(r.s("beginTime")) > 0)) {
				Row b = st.find("badges", "id", ub.s("badge_id"));
				if (b != null) out.add(b);
			}
			return out;
		});
		sv.on("badge/addBadge", r -> {
			if (st.user(r.s("user_id")) == null) return error("用户不存在");
			Row b = null;
			for (Row x : st.where("badges", x -> x.s("b_type").equals(r.s("type")) && (r.s("thirdType").isEmpty() || x.s("third_type").isEmpty()
					|| x.s("third_type").equals(r.s("thirdType"))))) if (b == null) b = x;
			if (b == null) return error("徽章不存在");
			String bid = b.s("id");
			if (st.count("userBadges", x -> x.s("user_id").equals(r.s("user_id")) && x.s("badge_id").equals(bid)) > 0) return error("已经获得该徽章");
			st.insert("userBadges", "id", new Row().with("user_id", r.s("user_id")).with("badge_id", bid).with("times", Store.now()));
			return ok();
		});
		sv.on("level/addLevel", r -> {
			Row u = st.user(r.s("user_id"));
			if (u == null) return error("用户不存在");
			long exp = st.config.n("exp_" + r.s("type"));
			st.addExp(u, exp > 0 ? exp : st.config.n("exp_default"));
			return ok();
		});

		// ------------------------------------------------------------ matches
		String[] matchKeys = { "id", "m_des", "create_time", "m_rule", "m_name", "m_img", "desc_url", "m_rule_method" };
		sv.on("match/getMatchList", r -> {
			List<Object> out = new ArrayList<>();
			for (Row m : r.page(Store.newestFirst(st.t("matches"), "create_time"))) out.add(m.only(matchKeys));
			return out;
		});
		sv.on("match/getMatchDetail", r -> {
			Row m = st.find("matches", "id", r.s("id"));
			if (m == null) return list(list(), list());
			List<Object> users = new ArrayList<>();
			for (Row e : r.page(st.where("matchUsers", e -> e.s("m_id").equals(m.s("id"))))) {
				Row u = st.user(e.s("user_id"));
				if (u == null) continue;
				Row f = st.userFull(u, "");
				Row best = null;
				for (Row w : MusicArea.full(st, st.where("works", w -> w.s("user_id").equals(u.s("user_id")) && !w.s("isOpen").equals("N"))))
					if (best == null || w.n("flowers") > best.n("flowers")) best = w;
				users.add(f.only("user_level", "upload_num", "tag", "introduce", "fans_num", "city", "nick_name", "total_num", "user_id",
						"user_headImage", "flower_num", "user_name", "attention_num", "user_credits", "user_exp", "collect_num", "user_sex")
						.with("music_name", best == null ? "" : best.s("music_name")).with("up_id", best == null ? "0" : best.s("up_id"))
						.with("score_avg", best == null ? "0" : best.s("score_avg")).with("create_time", e.s("times")));
			}
			return list(list(m.only(matchKeys).with("is_apply", m.s("is_apply").isEmpty() ? "Y" : m.s("is_apply"))), users);
		});
		sv.on("match/insertMatchUser", r -> {
			Row m = st.find("matches", "id", r.s("m_id"));
			if (m == null) return error("比赛不存在");
			if (m.s("is_apply").equals("N")) return error("报名已经结束");
			if (st.user(r.s("user_id")) == null) return error("用户不存在");
			if (st.count("matchUsers", e -> e.s("m_id").equals(r.s("m_id")) && e.s("user_id").equals(r.s("user_id"))) > 0) return error("你已经报过名了");
			if (r.s("name").isEmpty() || r.s("mobilephone").isEmpty()) return error("请填写姓名和手机号");
			st.insert("matchUsers", "id", new Row().with("m_id", r.s("m_id")).with("user_id", r.s("user_id")).with("name", r.s("name"))
					.with("age", r.s("age")).with("area", r.s("area")).with("mobilephone", r.s("mobilephone")).with("times", Store.now()));
			return ok();
		});

		// ------------------------------------------------------------ KTV venues
		sv.on("ktv/getCityList", r -> {
			Map<String, List<String>> byLetter = new java.util.TreeMap<>();
			for (Row k : st.t("ktvs")) {
				List<String> l = byLetter.computeIfAbsent(k.s("letter"), x -> new ArrayList<>());
				if (!l.contains(k.s("city"))) l.add(k.s("city"));
			}
			List<Object> out = new ArrayList<>();
			byLetter.forEach((letter, cities) -> out.add(new Row().with("citys", quoted(cities)).with("letter", letter)));
			return out;
		});
		sv.on("ktv/getCityAreaList", r -> {
			Map<String, List<String>> areas = new LinkedHashMap<>();
			for (Row k : st.where("ktvs", k -> k.s("city").equals(r.s("city")))) {
				List<String> l = areas.computeIfAbsent(k.s("area"), x -> new ArrayList<>());
				if (!k.s("second_area").isEmpty() && !l.contains(k.s("second_area"))) l.add(k.s("second_area"));
			}
			List<Object> out = new ArrayList<>();
			areas.forEach((a, seconds) -> out.add(new Row().with("area", a).with("second_areas", quoted(seconds))));
			return out;
		});
		sv.on("ktv/getKtvList", r -> {
			double jd, wd;
			try { jd = Double.parseDouble(r.s("jd")); wd = Double.parseDouble(r.s("wd")); } catch (NumberFormatException e) { return error("位置无效"); }
			List<Row> ks = st.where("ktvs", k -> (r.s("city").isEmpty() || k.s("city").equals(r.s("city")))
					&& (r.s("area").isEmpty() || k.s("area").equals(r.s("area"))) && (r.s("second_area").isEmpty() || k.s("second_area").equals(r.s("second_area"))));
			ks.sort((a, b) -> Double.compare(UserArea.distance(a, jd, wd), UserArea.distance(b, jd, wd)));
			List<Object> out = new ArrayList<>();
			for (Row k : r.page(ks))
				out.add(k.only("id", "area", "second_area", "address", "tag", "name", "image", "telephone", "city", "average")
						.with("distance", String.format("%.2f", UserArea.distance(k, jd, wd))));
			return out;
		});

		// ------------------------------------------------------------ banners, apps, versions, feedback, device logs
		sv.on("suggestions/getBannerList", r -> {
			List<Object> out = new ArrayList<>();
			for (Row b : r.page(st.t("banners"))) out.add(b.only("id", "b_type", "b_content", "b_img"));
			return out;
		});
		sv.on("apprecommend/getAppRecommendList", r -> {
			List<String> ids = List.of(r.s("ids").split(","));
			List<Object> out = new ArrayList<>();
			for (Row a : r.page(st.where("apps", a -> r.s("ids").isEmpty() || ids.contains(a.s("type_id")))))
				out.add(a.only("id", "app_image", "app_des", "app_link", "app_name", "type_name"));
			return out;
		});
		sv.on("apprecommend/insertAppVisit", r -> {
			if (st.find("apps", "id", r.s("app_recommend_id")) == null) return error("应用不存在");
			st.insert("appVisits", "id", row(r, "app_recommend_id", "u_id", "wxc_version", "wxc_type", "mac_address", "mobile_model", "mobile_system"));
			return ok();
		});
		sv.on("users/getVersion", r -> {
			Row latest = null;
			for (Row v : st.where("versions", v -> v.s("type").equals("android")))
				if (latest == null || v.n("id") > latest.n("id")) latest = v;
			// no update when the app already has the latest version name
			if (latest == null || latest.s("version_name").equals(r.s("versionId"))) return fail();
			return list(latest.only("v_number", "link", "type", "info", "is_update"));
		});
		sv.on("room/insertLeaveMessage", r -> {
			if (r.s("content").isEmpty()) return fail();
			st.insert("feedback", "id", row(r, "email", "otherlink", "content", "type", "user_id"));
			return ok();
		});
		sv.on("system/recordMACInfo", r -> {
			st.insert("devices", "id", row(r, "wxc_version", "wxc_type", "mac_address", "user_id", "mobile_model", "mobile_system"));
			return ok();
		});
		sv.on("system/recordSetupInfo", r -> {
			if (r.s("mac_address").isEmpty() && r.s("marketName").isEmpty()) return fail();
			st.insert("setups", "id", row(r, "marketName", "wxc_version", "wxc_type", "mobile_model", "mobile_system", "mac_address"));
			return ok();
		});
	}

	/** The app's DES-encrypted pay key split on '-', or null when it does not decrypt to five parts. */
	static String[] payKey(String b64) {
		try {
			javax.crypto.SecretKey key = javax.crypto.SecretKeyFactory.getInstance("DES")
					.generateSecret(new javax.crypto.spec.DESKeySpec("DES_KEY_PLACEHOLDER".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
			javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(javax.crypto.Cipher.DECRYPT_MODE, key);
			String[] k = new String(c.doFinal(java.util.Base64.getMimeDecoder().decode(b64)), java.nio.charset.StandardCharsets.UTF_8).split("-");
			return k.length == 5 ? k : null;
		} catch (Exception e) {
			return null;
		}
	}

	static Row row(StubServer.Req r, String... keys) {
		Row x = new Row();
		for (String k : keys) x.put(k, r.s(k));
		return x.with("times", Store.now());
	}
}
