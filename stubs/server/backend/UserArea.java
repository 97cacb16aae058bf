/*
 * Stand-in for the app's backend (not the real server): the user side of the stand-in server: users/*
 * (login, register, profile, third-party and phone binding), friendships/* (follow, fans), system/* positions and
 * near people, private and system messages in trends/*, and photo/*. Written from what the app sends
 * and parses (shared/inventory/SERVER-API.md §5.A, §5.E, §5.F, §5.K).
 */
package backend;

import backend.Store.Row;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static backend.StubServer.error;
import static backend.StubServer.list;
import static backend.StubServer.ok;
import static backend.StubServer.result;

final class UserArea {

	static final String[] SHORT = { "isAccess", "user_headImage", "pccode", "city", "nick_name", "user_name", "times", "user_id",
			"fans_num", "flower_num", "attention_num", "total_num", "user_sex", "user_birth", "tag", "introduce", "p_address",
			"popularity", "udid_code", "user_pass", "phone", "music_type", "appORweb", "is_validate", "user_level", "user_credits" };

	static double distance(Row u, double jd, double wd) {
		double la1 = Math.toRadians(wd), la2 = Math.toRadians(Double.parseDouble(u.s("wd")));
		double dl = Math.toRadians(Double.parseDouble(u.s("jd")) - jd);
		double a = Math.sin((la2 - la1) / 2) * Math.sin((la2 - la1) / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static String headOf(Row u) { return u == null ? "" : u.s("user_headImage"); }

	static String nickOf(Row u) { return u == null ? "" : u.s("nick_name"); }

	static void register(StubServer sv) {
		Store st = sv.store;

		// ------------------------------------------------------------ users
		sv.on("users/getUserInfo", r -> {
			Row u = st.user(r.s("user_id"));
			return u == null ? error("用户不存在") : list(st.userFull(u, r.s("accessUser_id")));
		});
		sv.on("users/login", r -> {
			for (Row u : st.t("users"))
				if (!r.s("email").isEmpty() && u.s("user_name").equalsIgnoreCase(r.s("email")) && u.s("user_pass").equals(r.s("pass")))
					return list(st.userFull(u, u.s("user_id")));
			return error("用户名或密码错误");
		});
		sv.on("users/register", r -> {
			String email = r.s("email"), third = r.s("thirdId");
			if (email.isEmpty() && third.isEmpty()) return error("请输入邮箱");
			if (!email.isEmpty() && st.find("users", "user_name", email) != null) return error("该邮箱已被注册");
			if (!third.isEmpty() && st.find("binds", "thirdId", third) != null) return error("该账号已注册");
			String nick = r.s("nickName").isEmpty() ? email.replaceAll("@.*", "") : r.s("nickName");
			if (st.find("users", "nick_name", nick) != null) return error("该昵称已被使用");
			Row u = st.insert("users", "user_id", new Row().with("user_name", email).with("user_pass", r.s("pass"))
					.with("nick_name", nick).with("user_sex", r.s("sex").isEmpty() ? "男" : r.s("sex"))
					.with("user_birth", "").with("user_headImage", r.s("headIMG")).with("pccode", "").with("city", "")
					.with("tag", "").with("introduce", r.s("introduce")).with("constellation", "").with("p_address", "")
					.with("popularity", "0").with("udid_code", r.s("mac_address")).with("phone", "").with("music_type", "")
					.with("appORweb", r.s("device_type")).with("is_validate", "N").with("user_exp", "0")
					.with("user_credits", st.config.s("new_user_credits")).with("gold", st.config.s("new_user_gold"))
					.with("is_send", "T").with("is_live_user", "F").with("use_shop_id", "0").with("times", Store.now()));
			if (!third.isEmpty())
				st.insert("binds", "id", new Row().with("user_id", u.s("user_id")).with("thirdType", r.s("thirdType"))
						.with("thirdId", third).with("accessToken", r.s("accessToken")));
			return list(st.userFull(u, u.s("user_id")));
		});
		sv.on("users/updateSendStatus", r -> {
			Row u = st.user(r.s("user_id"));
			if (u == null) return error("用户不存在");
			if (!r.s("status").matches("[TF]")) return error("状态无效");
			u.put("is_send", r.s("status"));
			return ok();
		});
		sv.on("users/updatePassword", r -> {
			Row u = st.user(r.s("user_id"));
			if (u == null) return error("用户不存在");
			if (!u.s("user_pass").equals(r.s("oldPassword"))) return error("原密码错误");
			if (r.s("newPassword").isEmpty() || !r.s("newPassword").equals(r.s("againPassword"))) return error("两次输入的密码不一致");
			u.put("user_pass", r.s("newPassword"));
			return ok();
		});
		sv.on("users/updateUserInfo", r -> {
			Row u = st.user(r.s("user_id"));
			if (u == null) return error("用户不存在");
			// the app sends a blank pccode and the province/city text in city
			if (!r.s("pccode").isEmpty()) u.put("pccode", r.s("pccode"));
			String[][] map = { { "city", "city" }, { "sex", "user_sex" }, { "introduce", "introduce" }, { "nick_name", "nick_name" },
					{ "birthday", "user_birth" }, { "tag", "tag" }, { "constellation", "constellation" } };
			for (String[] m : map) if (r.p.containsKey(m[0])) u.put(m[1], r.s(m[0]));
			return ok();
		});
		sv.on("users/bindUser", r -> {
			if (st.user(r.s("user_id")) == null) return error("用户不存在");
			Row b = st.find("binds", "thirdId", r.s("thirdId"));
			if (b != null && !b.s("user_id").equals(r.s("user_id"))) return error("该账号已绑定其他用户");
			if (b == null) b = st.insert("binds", "id", new Row().with("user_id", r.s("user_id")).with("thirdId", r.s("thirdId")));
			b.with("thirdType", r.s("userType")).with("accessToken", r.s("accessToken"));
			return ok();
		});
		// a phone bind request: a number asked for by another user fails; the user's latest request is kept with the
		// code that would be texted to it (no SMS here: it goes to the log)
		sv.on("users/bindPhone", r -> {
			String me = r.s("user_id"), phone = r.s("phone");
			if (st.user(me) == null) return error("用户不存在");
			if (!phone.matches("1\\d{10}")) return error("手机号码格式不正确");
			if (!st.where("phoneBinds", b -> b.s("phone").equals(phone) && !b.s("user_id").equals(me)).isEmpty()) return StubServer.fail();
			st.t("phoneBinds").removeIf(b -> b.s("user_id").equals(me));
			String code = String.format("%06d", RoomArea.RANDOM.nextInt(1000000));
			st.insert("phoneBinds", "id", new Row().with("user_id", me).with("phone", phone).with("code", code).with("times", Store.now()));
			System.out.println("users/bindPhone: code " + code + " for user " + me + ", phone " + phone);
			return ok();
		});
		// the code of the user's latest phone bind request: the right one gives the user that phone
		sv.on("users/checkPhoneCode", r -> {
			List<Row> binds = st.where("phoneBinds", b -> b.s("user_id").equals(r.s("user_id")) && b.s("code").equals(r.s("code")));
			if (binds.isEmpty()) return StubServer.fail();
			st.user(r.s("user_id")).put("phone", binds.get(0).s("phone"));
			return ok();
		});
		sv.on("users/findUserByOther", r -> {
			List<Object> out = new ArrayList<>();
			for (Row u : r.page(st.where("users", u -> (r.s("sex").isEmpty() || u.s("user_sex").equals(r.s("sex")))
					&& (r.s("pccode").isEmpty() || u.s("pccode").equals(r.s("pccode")) || u.s("city").contains(r.s("pccode")))
					&& (r.s("tag").isEmpty() || u.s("tag").contains(r.s("tag")))
					&& (r.s("constellation").isEmpty() || u.s("constellation").equals(r.s("constellation"))))))
				out.add(st.userFull(u, "").only(SHORT));
			return out;
		});
		sv.on("users/findUserByName", r -> {
			List<Object> out = new ArrayList<>();
			for (Row u : r.page(st.where("users", u -> !r.s("nick_name").isEmpty() && u.s("nick_name").contains(r.s("nick_name")))))
				out.add(st.userFull(u, "").only(SHORT));
			return out;
		});
		sv.on("users/findUserByThirdId", r -> {
			List<String> ids = Arrays.asList(r.s("ids").split(","));
			List<Object> out = new ArrayList<>();
			for (Row b : st.where("binds", b -> ids.contains(b.s("thirdId")))) {
				Row u = st.user(b.s("user_id"));
				if (u != null) out.add(st.userFull(u, "").only("user_headImage", "pccode", "city", "nick_name", "user_name", "times",
						"user_id", "user_sex", "tag", "introduce", "popularity", "user_level", "user_credits"));
			}
			return out;
		});
		sv.on("users/thirdLogin", r -> {
			for (Row b : st.where("binds", b -> b.s("thirdId").equals(r.s("thirdId")) && b.s("thirdType").equalsIgnoreCase(r.s("userType")))) {
				Row u = st.user(b.s("user_id"));
				if (u != null) {
					b.put("accessToken", r.s("accessToken"));
					return list(st.userFull(u, u.s("user_id")));
				}
			}
			return StubServer.fail(); // no user_id: not registered yet
		});
		sv.on("users/sendWelcome", r -> {
			Row me = st.user(r.s("user_id"));
			if (me == null) return error("用户不存在");
			List<String> ids = Arrays.asList(r.s("ids").split(","));
			for (Row b : st.where("binds", b -> ids.contains(b.s("thirdId")) && !b.s("user_id").equals(r.s("user_id"))))
				st.notice(b.s("user_id"), me.s("user_id"), 8, "你的好友" + me.s("nick_name") + "也来了||||" + headOf(me) + "||||"
						+ me.s("nick_name") + "||||" + me.s("user_id"));
			return ok();
		});

		// ------------------------------------------------------------ friendships
		sv.on("friendships/create", r -> {
			String me = r.s("user_id"), to = r.s("concerned_id");
			Row meU = st.user(me);
			if (meU == null || st.user(to) == null) return error("用户不存在");
			if (me.equals(to)) return error("不能关注自己");
			if (st.follows(me, to)) return error("已经关注过了");
			st.insert("follows", "att_id", new Row().with("user_id", me).with("concerned_id", to).with("msgInfo", r.s("msgInfo")).with("times", Store.now()));
			// the app's follows send the notice itself as msgInfo: "昵称开始关注你了||||头像||||编号" (FollowUserThread)
			st.notice(to, me, 3, r.s("msgInfo").isEmpty() ? meU.s("nick_name") + "关注了你||||" + headOf(meU) + "||||" + me : r.s("msgInfo"));
			return ok();
		});
		sv.on("friendships/destroy", r -> {
			boolean gone = st.t("follows").removeIf(f -> f.s("user_id").equals(r.s("user_id")) && f.s("concerned_id").equals(r.s("concerned_id")));
			return gone ? ok() : error("没有关注该用户");
		});
		String[] followKeys = { "user_id", "user_level", "introduce", "nick_name", "user_name", "fans_num", "total_num", "attention_num",
				"flower_num", "user_sex", "user_headImage", "pccode", "city", "upload_num", "constellation", "tag", "use_shop_id", "user_credits" };
		sv.on("friendships/getAttentionList", r -> {
			List<Object> out = new ArrayList<>();
			for (Row f : r.page(Store.newestFirst(st.where("follows", f -> f.s("user_id").equals(r.s("user_id"))), "times"))) {
				Row u = st.user(f.s("concerned_id"));
				if (u != null) out.add(st.userFull(u, r.s("user_id")).only(followKeys).with("concerned_id", f.s("concerned_id")).with("att_id", f.s("att_id")));
			}
			return out;
		});
		// the same path on music.example: att_id is the relation, concerned_id the followee, no user_id
		sv.on("music.example:friendships/getAttentionList", r -> {
			List<Object> out = new ArrayList<>();
			for (Row f : r.page(Store.newestFirst(st.where("follows", f -> f.s("user_id").equals(r.s("user_id"))), "times"))) {
				Row u = st.user(f.s("concerned_id"));
				if (u == null) continue;
				Row row = st.userFull(u, r.s("user_id")).only(followKeys).with("att_id", f.s("att_id")).with("concerned_id", f.s("concerned_id"));
				row.remove("user_id");
				out.add(row);
			}
			return out;
		});
		sv.on("friendships/getFollowersList", r -> {
			List<Object> out = new ArrayList<>();
			for (Row f : r.page(Store.newestFirst(st.where("follows", f -> f.s("concerned_id").equals(r.s("user_id"))), "times"))) {
				Row u = st.user(f.s("user_id"));
				if (u != null) out.add(st.userFull(u, r.s("user_id")).only(followKeys).with("concerned_id", f.s("user_id")).with("att_id", f.s("att_id")));
			}
			return out;
		});

		// ------------------------------------------------------------ positions
		sv.on("system/insertPositionInfo", r -> {
			Row u = st.user(r.s("user_id"));
			if (u == null) return error("用户不存在");
			try { Double.parseDouble(r.s("jd")); Double.parseDouble(r.s("wd")); } catch (NumberFormatException e) { return error("位置无效"); }
			u.with("jd", r.s("jd")).with("wd", r.s("wd"));
			return ok();
		});
		sv.on("system/getNearPeople", r -> {
			double jd, wd;
			try { jd = Double.parseDouble(r.s("jd")); wd = Double.parseDouble(r.s("wd")); } catch (NumberFormatException e) { return list(); }
			List<Row> near = st.where("users", u -> !u.s("jd").isEmpty() && !u.s("user_id").equals(r.s("user_id")));
			near.sort((a, b) -> Double.compare(distance(a, jd, wd), distance(b, jd, wd)));
			List<Object> out = new ArrayList<>();
			for (Row u : r.page(near))
				out.add(st.userFull(u, r.s("user_id")).only("user_level", "user_id", "nick_name", "introduce", "user_headImage", "pccode",
						"user_sex", "user_name", "city", "popularity", "tag").with("distance", String.format("%.2f", distance(u, jd, wd))));
			return out;
		});

		// ------------------------------------------------------------ private messages
		sv.on("trends/sendMsg", r -> {
			String t = sendMsg(st, r);
			return t.startsWith("!") ? error(t.substring(1)) : ok();
		});
		sv.on("trends/sendMsgReturnTime", r -> {
			String t = sendMsg(st, r);
			return t.startsWith("!") ? error(t.substring(1)) : list(new Row().with("times", t));
		});
		sv.on("trends/getPrivateMsg", r -> {
			String me = r.s("user_id");
			List<Row> rows = new ArrayList<>();
			for (Row rel : st.where("relations", x -> x.s("user_id").equals(me) && !x.s("deleted").equals("Y"))) {
				List<Row> msgs = Store.newestFirst(conversation(st, me, rel.s("uuser_id"), r.s("beginTime")), "times");
				if (msgs.isEmpty()) continue;
				Row m = msgs.get(0), peer = st.user(rel.s("uuser_id"));
				rows.add(new Row().with("nick_name", nickOf(peer)).with("r_id", rel.s("r_id")).with("uuser_id", rel.s("uuser_id"))
						.with("message_info", m.s("message_info")).with("times", m.s("times")).with("from_id", m.s("from_id"))
						.with("user_id", m.s("user_id")).with("user_headImage", headOf(peer)).with("content_type", m.s("content_type"))
						.with("user_level", peer == null ? "1" : st.userFull(peer, "").s("user_level")));
			}
			return new ArrayList<Object>(r.page(Store.newestFirst(rows, "times")));
		});
		sv.on("trends/getPrivateMsgByOne", r -> {
			String me = r.s("user_id");
			List<Row> page = r.page(Store.newestFirst(conversation(st, me, r.s("from_id"), r.s("beginTime")), "times"));
			List<Object> out = new ArrayList<>();
			for (int i = page.size() - 1; i >= 0; i--) { // oldest first within the page
				Row m = page.get(i), from = st.user(m.s("from_id"));
				out.add(m.only("m_id", "message_info", "from_id", "times", "user_id", "is_read", "message_type", "content_type")
						.with("user_headImage", headOf(from)).with("nick_name", nickOf(from)));
				if (m.s("user_id").equals(me)) m.put("is_read", "1");
			}
			return out;
		});
		sv.on("trends/deletePrivateRelation", r -> {
			Row rel = st.find("relations", "r_id", r.s("r_id"));
			if (rel == null || !rel.s("user_id").equals(r.s("user_id"))) return error("会话不存在");
			rel.put("deleted", "Y");
			return ok();
		});

		// ------------------------------------------------------------ notices and system messages
		sv.on("trends/getSysMsg", r -> {
			List<Object> out = new ArrayList<>();
			for (Row n : r.page(Store.newestFirst(st.where("notices", n -> (n.s("user_id").equals(r.s("user_id")) || n.s("user_id").equals("0"))
					&& n.s("times").compareTo(r.s("beginTime")) > 0), "times")))
				out.add(n.only("m_id", "times", "message_type", "message_info"));
			return out;
		});
		sv.on("trends/getNoticeList", r -> {
			// the app asks by kind name (DynamicNotifActivity's type): tongzhi 1/8, guanzhu 3, hechang 5, flower 9
			String kind = r.s("message_type");
			List<String> types = Arrays.asList(kind.equals("tongzhi") ? new String[] { "1", "8" } : kind.equals("guanzhu") ? new String[] { "3" }
					: kind.equals("hechang") ? new String[] { "5" } : kind.equals("flower") ? new String[] { "9" } : new String[] { kind });
			List<Object> out = new ArrayList<>();
			for (Row n : r.page(Store.newestFirst(st.where("notices", n -> (n.s("user_id").equals(r.s("user_id")) || n.s("user_id").equals("0"))
					&& (kind.isEmpty() || types.contains(n.s("message_type")))
					&& n.s("times").compareTo(r.s("beginTime")) > 0), "times"))) {
				Row from = st.user(n.s("from_id"));
				out.add(n.only("message_info", "use_shop_id", "times", "content_type", "message_type")
						.with("user_level", from == null ? "1" : st.userFull(from, "").s("user_level"))
						.with("use_shop_id", from == null ? "0" : st.userFull(from, "").s("use_shop_id")));
			}
			return out;
		});
		sv.on("trends/getNoticeGroupList", r -> {
			List<Object> out = new ArrayList<>();
			String[][] kinds = { { "1", "time_tongzhi", "nums_tongzhi" }, { "3", "time_guanzhu", "nums_guanzhu" },
					{ "5", "time_hechang", "nums_hechang" }, { "9", "time_flower", "nums_flower" } };
			for (String[] k : kinds) {
				List<Row> ns = Store.newestFirst(st.where("notices", n -> n.s("user_id").equals(r.s("user_id")) && n.s("message_type").equals(k[0])), "times");
				if (ns.isEmpty()) continue;
				Row n = ns.get(0), from = st.user(n.s("from_id"));
				long unread = ns.stream().filter(x -> x.s("times").compareTo(r.s(k[1])) > 0).count();
				out.add(new Row().with("message_info", n.s("message_info")).with("create_time", n.s("times"))
						.with("user_id", n.s("from_id").isEmpty() ? "0" : n.s("from_id")).with("user_headImage", headOf(from))
						.with("nick_name", from == null ? "系统" : from.s("nick_name")).with(k[2], unread));
			}
			return out;
		});
		sv.on("trends/getTrendsCount16", r -> {
			String me = r.s("user_id");
			return list(new Row()
					.with("nums_guanzhu", st.count("follows", f -> f.s("concerned_id").equals(me) && f.s("times").compareTo(r.s("tims_guanzhu")) > 0))
					.with("nums_pinglun", st.count("comments", c -> (c.s("owner_id").equals(me) || c.s("reply_user_id").equals(me))
							&& !c.s("user_id").equals(me) && c.s("times").compareTo(r.s("tims_pinglun")) > 0))
					.with("nums_sixin", st.count("msgs", m -> m.s("user_id").equals(me) && m.s("times").compareTo(r.s("tims_sixin")) > 0))
					.with("nums_tongzhi", st.count("notices", n -> (n.s("user_id").equals(me) || n.s("user_id").equals("0"))
							&& n.s("times").compareTo(r.s("tims_tongzhi")) > 0)));
		});
		sv.on("trends/getTrendsCountByMsr", r -> list(new Row()
				.with("matchCount", st.count("matches", m -> m.s("create_time").compareTo(r.s("beginTime")) > 0))
				.with("shopCount", st.count("goods", g -> g.s("create_time").compareTo(r.s("beginTime")) > 0))
				.with("appCount", st.count("apps", a -> a.s("create_time").compareTo(r.s("beginTime")) > 0))));

		// ------------------------------------------------------------ photos
		sv.on("photo/getPhotoAll", r -> {
			List<Object> out = new ArrayList<>();
			for (Row p : Store.newestFirst(st.where("photos", p -> p.s("user_id").equals(r.s("user_id"))), "times"))
				out.add(p.only("Id", "user_id", "times", "p_address"));
			return out;
		});
		sv.on("photo/delPhotoById", r -> result(st.t("photos").removeIf(p -> p.s("Id").equals(r.s("photo_id")) && p.s("user_id").equals(r.s("user_id")))));
		sv.on("photo/setHeadImg", r -> {
			Row u = st.user(r.s("user_id"));
			if (u == null || r.s("imgUrl").isEmpty()) return StubServer.fail();
			u.put("user_headImage", r.s("imgUrl"));
			return ok();
		});
	}

	/** Messages between me and peer (both ways), newer than begin when given. */
	static List<Row> conversation(Store st, String me, String peer, String begin) {
		return st.where("msgs", m -> ((m.s("from_id").equals(me) && m.s("user_id").equals(peer)) || (m.s("from_id").equals(peer) && m.s("user_id").equals(me)))
				&& m.s("times").compareTo(begin) > 0);
	}

	/** Stores a private message to each id in to_id (joined by "," or, as the room invite sends them, "-"); returns its time, or "!"+error. */
	static String sendMsg(Store st, StubServer.Req r) {
		String from = r.s("user_id");
		if (st.user(from) == null) return "!用户不存在";
		if (r.s("msg").isEmpty()) return "!消息不能为空";
		String t = Store.now();
		int sent = 0;
		for (String to : r.s("to_id").split("[,-]")) {
			to = to.trim();
			if (st.user(to) == null || to.equals(from)) continue;
			st.insert("msgs", "m_id", new Row().with("from_id", from).with("user_id", to).with("message_info", r.s("msg"))
					.with("message_type", r.s("msgType").isEmpty() ? "2" : r.s("msgType"))
					.with("content_type", r.s("content_type").isEmpty() ? "0" : r.s("content_type")).with("is_read", "0").with("times", t));
			for (String[] pair : new String[][] { { from, to }, { to, from } }) {
				Row rel = null;
				for (Row x : st.where("relations", x -> x.s("user_id").equals(pair[0]) && x.s("uuser_id").equals(pair[1]))) rel = x;
				if (rel == null) rel = st.insert("relations", "r_id", new Row().with("user_id", pair[0]).with("uuser_id", pair[1]));
				rel.with("deleted", "N").with("times", t);
			}
			sent++;
		}
		return sent == 0 ? "!接收者不存在" : t;
	}
}
