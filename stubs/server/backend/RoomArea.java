/*
 * Stand-in for the app's backend (not the real server): rooms and live rooms of the stand-in server:
 * room/* answering and accepting exactly the keys the app's api.RoomApi sends and parses (room_pwd,
 * create_id, room_user_count, background_image, room_jid_name, message_type/message_info/other, img_path ...),
 * plus the live-room song requests (LiveRoomApi). Written from what the app sends and parses
 * (api/RoomApi.java, shared/inventory/SERVER-API.md §5.G).
 */
package backend;

import backend.Store.Row;
import java.util.ArrayList;
import java.util.List;

import static backend.StubServer.error;
import static backend.StubServer.list;
import static backend.StubServer.ok;

final class RoomArea {

	static final java.util.Random RANDOM = new java.util.Random();

	/** The room as every room call answers it: stored fields, creator's nick/head, member count. */
	static Row view(Store st, Row room) {
		Row o = st.user(room.s("create_id"));
		long members = st.count("roomMembers", m -> m.s("room_id").equals(room.s("room_id")));
		return room.copy().with("id", room.s("room_id")).with("nick_name", UserArea.nickOf(o)).with("user_headImage", UserArea.headOf(o))
				.with("room_user_count", Math.max(members, room.n("online_num")));
	}

	static List<Object> views(Store st, List<Row> rooms) {
		List<Object> out = new ArrayList<>();
		for (Row r : rooms) out.add(view(st, r));
		return out;
	}

	static Row open(Store st, String id) {
		Row r = st.find("rooms", "room_id", id);
		return r == null || !r.s("status").equals("1") ? null : r;
	}

	/** A time the app sent as yyyy-MM-dd[ HH:mm[:ss]] (other text is no time and limits nothing). */
	static boolean isTime(String t) { return t.matches("\\d{4}-\\d{2}-\\d{2}.*"); }

	/** The user named by user_id whose user_name and user_pass match, as RoomApi sends them. */
	static Row owner(Store st, StubServer.Req r) {
		Row u = st.user(r.s("user_id"));
		return u == null || !u.s("user_name").equals(r.s("user_name")) || !u.s("user_pass").equals(r.s("user_pass")) ? null : u;
	}

	static void register(StubServer sv) {
		Store st = sv.store;

		sv.on("room/getRoomList", r -> views(st, r.page(Store.newestFirst(st.where("rooms", x -> x.s("status").equals("1") && !x.s("is_fixed").equals("Y")), "create_time"))));
		sv.on("room/getPublicRoomList", r -> views(st, r.page(Store.newestFirst(st.where("rooms", x -> x.s("status").equals("1") && !x.s("is_fixed").equals("Y")
				&& x.s("room_pwd").isEmpty()), "create_time"))));
		sv.on("room/getFixedRoomList", r -> views(st, st.where("rooms", x -> x.s("status").equals("1") && x.s("is_fixed").equals("Y")
				&& (r.s("room_type").isEmpty() || x.s("room_type").equals(r.s("room_type"))))));
		sv.on("room/getRandomRoom", r -> {
			List<Row> free = st.where("rooms", x -> x.s("status").equals("1") && x.s("room_pwd").isEmpty()
					&& st.count("roomMembers", m -> m.s("room_id").equals(x.s("room_id"))) < x.n("max_num"));
			return free.isEmpty() ? list() : list(view(st, free.get(RANDOM.nextInt(free.size()))));
		});
		// refusals carry the codes the room screens handle: 20501-20505 close the room screen, 20508 keeps it open
		sv.on("room/checkRoom", r -> {
			Row room = open(st, r.s("room_id"));
			if (room == null) return error("房间不存在", 20501);
			String now = Store.now();
			if (isTime(room.s("begin_time")) && now.compareTo(room.s("begin_time")) < 0) return error("房间还没有开放", 20502);
			if (isTime(room.s("end_time")) && now.compareTo(room.s("end_time")) > 0) return error("房间已经结束", 20503);
			Row u = st.user(r.s("user_id"));
			if (u == null) return error("请先登录", 20504);
			boolean in = st.count("roomMembers", m -> m.s("room_id").equals(room.s("room_id")) && m.s("user_id").equals(u.s("user_id"))) > 0;
			if (!in && st.count("roomMembers", m -> m.s("room_id").equals(room.s("room_id"))) >= room.n("max_num")) return error("房间已满", 20505);
			if (!room.s("room_pwd").isEmpty() && !room.s("room_pwd").equals(r.s("room_pwd"))) return error("房间密码错误", 20508);
			if (!in) st.insert("roomMembers", "id", new Row().with("room_id", room.s("room_id")).with("user_id", u.s("user_id")).with("times", now));
			st.insert("roomVisits", "id", new Row().with("room_id", room.s("room_id")).with("user_id", u.s("user_id")).with("times", now));
			return list(view(st, room));
		});
		sv.on("room/createRoom", r -> {
			if (r.s("room_name").isEmpty()) return error("请输入房间名称");
			Row u = owner(st, r);
			if (u == null) return error("请重新登录");
			if (isTime(r.s("begin_time")) && isTime(r.s("end_time")) && r.s("end_time").compareTo(r.s("begin_time")) <= 0) return error("结束时间要晚于开始时间");
			String now = Store.now();
			Row room = st.insert("rooms", "room_id", new Row().with("room_name", r.s("room_name")).with("room_pwd", r.s("room_pwd"))
					.with("room_type", r.s("room_type").isEmpty() ? (r.s("room_pwd").isEmpty() ? "2" : "1") : r.s("room_type"))
					.with("create_id", u.s("user_id")).with("begin_time", r.s("begin_time").isEmpty() ? now : r.s("begin_time"))
					.with("end_time", r.s("end_time")).with("max_num", st.config.n("room_max_num")).with("is_fixed", "N")
					.with("background_image", "room/background/1_bg.jpg").with("online_num", "0").with("status", "1").with("create_time", now));
			room.put("room_jid_name", "room" + room.s("room_id"));
			st.insert("roomMembers", "id", new Row().with("room_id", room.s("room_id")).with("user_id", u.s("user_id")).with("times", now));
			st.insert("roomVisits", "id", new Row().with("room_id", room.s("room_id")).with("user_id", u.s("user_id")).with("times", now));
			return list(view(st, room));
		});
		sv.on("room/exitRoom", r -> {
			boolean gone = st.t("roomMembers").removeIf(m -> m.s("room_id").equals(r.s("room_id")) && m.s("user_id").equals(r.s("user_id")));
			// switching rooms from the lists asks to leave with the room tapped: the user leaves the room they are in
			if (!gone) gone = st.t("roomMembers").removeIf(m -> m.s("user_id").equals(r.s("user_id")));
			return gone ? ok() : error("你不在这个房间");
		});
		sv.on("room/deleteRoom", r -> {
			Row room = open(st, r.s("room_id"));
			if (room == null) return error("房间不存在");
			Row u = owner(st, r);
			if (u == null) return error("请重新登录");
			if (!room.s("create_id").equals(u.s("user_id"))) return error("只有房主可以关闭房间");
			room.put("status", "0");
			st.t("roomMembers").removeIf(m -> m.s("room_id").equals(room.s("room_id")));
			return ok();
		});
		sv.on("room/getRoomInfo", r -> {
			Row room = st.find("rooms", "room_id", r.s("room_id"));
			return room == null ? error("房间不存在") : list(view(st, room));
		});
		sv.on("room/getRoomMusic", r -> {
			// the XMPP rooms' play list asks by the room's jid name
			Row byId = st.find("rooms", "room_id", r.s("room_id"));
			Row room = byId != null ? byId : st.find("rooms", "room_jid_name", r.s("room_id"));
			if (room == null) return error("房间不存在");
			List<Object> out = new ArrayList<>();
			for (Row w : Store.newestFirst(st.where("works", w -> !w.s("of_room_name").isEmpty()
					&& (w.s("of_room_name").equals(room.s("room_name")) || w.s("of_room_name").equals(room.s("room_id")))), "times"))
				out.add(st.workFull(w).only("up_id", "music_name", "music_address", "lrc_address", "user_id", "nick_name", "user_headImage", "times", "songtime", "singer"));
			return out;
		});
		sv.on("room/getRoomUsers", r -> {
			List<Object> out = new ArrayList<>();
			for (Row m : st.where("roomMembers", m -> m.s("room_id").equals(r.s("room_id")))) {
				Row u = st.user(m.s("user_id"));
				// sex as the number RoomApi reads: 1 男, 0 女
				if (u != null) out.add(st.userFull(u, "").only("user_id", "nick_name", "user_headImage", "user_level", "introduce", "city")
						.with("sex", u.s("user_sex").equals("男") ? "1" : "0").with("times", m.s("times")));
			}
			return out;
		});
		// the room hall's ticker: who entered which room lately (checkRoom sends no device, so every device sees the same)
		sv.on("room/getRoomTrends", r -> {
			List<Object> out = new ArrayList<>();
			for (Row v : Store.newestFirst(st.where("roomVisits", v -> true), "times")) {
				Row room = st.find("rooms", "room_id", v.s("room_id"));
				Row u = st.user(v.s("user_id"));
				if (room == null || u == null) continue;
				out.add(new Row().with("room_id", room.s("room_id")).with("room_name", room.s("room_name")).with("times", v.s("times"))
						.with("content", UserArea.nickOf(u) + " 进入了 " + room.s("room_name")));
			}
			return new ArrayList<Object>(r.page(out));
		});
		// lines after beginTime, less the asking user_id's own (the app shows those as it sends them)
		sv.on("room/getRoomContent", r -> {
			List<Object> out = new ArrayList<>();
			for (Row c : st.where("roomContents", c -> c.s("room_id").equals(r.s("room_id")) && c.s("times").compareTo(r.s("beginTime")) > 0
					&& !c.s("from_id").equals(r.s("user_id")))) {
				Row u = st.user(c.s("from_id"));
				out.add(c.copy().with("nick_name", UserArea.nickOf(u)).with("user_headImage", UserArea.headOf(u)).with("user_sex", u == null ? "" : u.s("user_sex")));
			}
			return new ArrayList<Object>(r.page(out));
		});
		sv.on("room/insertContent", r -> {
			if (open(st, r.s("room_id")) == null) return error("房间不存在");
			if (st.user(r.s("user_id")) == null) return error("用户不存在");
			if (r.s("message_info").isEmpty() && r.s("other").isEmpty()) return error("内容不能为空");
			st.insert("roomContents", "c_id", new Row().with("room_id", r.s("room_id")).with("from_id", r.s("user_id"))
					.with("message_type", r.s("message_type").isEmpty() ? "1" : r.s("message_type")).with("message_info", r.s("message_info"))
					.with("other", r.s("other")).with("times", Store.now()));
			return ok();
		});
		sv.on("room/uploadRoomBackground", r -> {
			Row room = open(st, r.s("room_id"));
			if (room == null) return error("房间不存在");
			if (r.file == null || r.file.length == 0) return error("没有文件");
			// a custom background's file name starts with 0_ (the app reads the number before '_' as the preset index)
			room.put("background_image", sv.saveFile("room/background/0", StubServer.ext(r.fileName, ".jpg"), r.file));
			return ok();
		});
		sv.on("room/updateRoomBackground", r -> {
			Row room = open(st, r.s("room_id"));
			if (room == null) return error("房间不存在");
			String path = "room/background/" + r.n("background_index") + "_bg.jpg";
			if (!st.files.containsKey(path)) return error("背景不存在");
			room.put("background_image", path);
			return ok();
		});
		sv.on("room/updateMemberCount", r -> {
			Row room = open(st, r.s("room_id"));
			if (room == null) return error("房间不存在");
			room.put("online_num", String.valueOf(Math.max(0, r.n("room_user_count"))));
			return ok();
		});
		sv.on("room/getLiveImagePath", r -> {
			Row img = st.find("liveImages", "type", r.s("type"));
			return img == null ? list() : list(new Row().with("img_path", img.s("path")));
		});

		// ------------------------------------------------------------ live rooms (LiveRoomApi)
		sv.on("room/getLiveRoomList", r -> {
			List<Object> out = new ArrayList<>();
			for (Row lr : r.page(Store.newestFirst(st.where("liveRooms", x -> x.s("status").equals("1")), "create_time"))) {
				Row host = st.user(lr.s("live_user_id"));
				if (host == null || !host.s("is_live_user").equals("T")) continue;
				out.add(lr.copy().with("nick_name", UserArea.nickOf(host)).with("user_headImage", UserArea.headOf(host)));
			}
			return out;
		});
		sv.on("room/getLiveSoundList", r -> new ArrayList<Object>(r.page(Store.newestFirst(st.where("liveSounds", s -> s.s("user_id").equals(r.s("user_id"))), "create_time"))));
		for (String v : new String[] { "room/selectMusicBySoundId", "room/selectMusicByMusicName" })
			sv.on(v, r -> {
				Row host = st.user(r.s("live_user_id"));
				if (host == null || !host.s("is_live_user").equals("T")) return error("主播不存在", 4);
				String song;
				if (v.endsWith("BySoundId")) {
					Row s = st.find("liveSounds", "id", r.s("sound_id"));
					if (s == null || !s.s("user_id").equals(host.s("user_id"))) return error("主播没有这首歌", 1);
					song = s.s("s_name");
				} else {
					song = r.s("music_name");
					if (song.isEmpty()) return error("请输入歌名", 1);
				}
				Row u = st.user(r.s("user_id"));
				if (u == null) return error("请先登录", 2);
				long cost = st.config.n("song_request_gold");
				if (u.n("gold") < cost) return error("金币不足", 22001);
				u.put("gold", String.valueOf(u.n("gold") - cost));
				host.put("gold", String.valueOf(host.n("gold") + cost));
				st.insert("songRequests", "id", new Row().with("live_user_id", host.s("user_id")).with("live_room_id", r.s("live_room_id"))
						.with("user_id", u.s("user_id")).with("sound_id", r.s("sound_id")).with("music_name", song).with("times", Store.now()));
				return ok();
			});
	}
}
