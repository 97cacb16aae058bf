/*
 * Stand-in for the app's backend (not the real server): rooms and live rooms of the stand-in server:
 * room/* for the app's RoomApi (whose source is missing; paths and keys here follow the sibling api
 * classes' conventions and what RoomApi's callers pass and read), plus the live-room song requests
 * (LiveRoomApi). Written from what the app sends and parses (shared/inventory/SERVER-API.md §5.G).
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

	/** The room as every room call answers it: stored fields, owner's nick/head, member count, lock flag. */
	static Row view(Store st, Row room) {
		Row o = st.user(room.s("user_id"));
		long members = st.count("roomMembers", m -> m.s("room_id").equals(room.s("room_id")));
		return room.copy().with("nick_name", UserArea.nickOf(o)).with("user_headImage", UserArea.headOf(o))
				.with("member_num", Math.max(members, room.n("online_num"))).with("is_lock", room.s("room_pass").isEmpty() ? "N" : "Y")
				.with("path", room.s("background"));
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

	static void register(StubServer sv) {
		Store st = sv.store;

		sv.on("room/getRoomList", r -> views(st, r.page(Store.newestFirst(st.where("rooms", x -> x.s("status").equals("1") && !x.s("is_fixed").equals("Y")), "create_time"))));
		sv.on("room/getPublicRoomList", r -> views(st, r.page(Store.newestFirst(st.where("rooms", x -> x.s("status").equals("1") && !x.s("is_fixed").equals("Y")
				&& x.s("room_pass").isEmpty()), "create_time"))));
		sv.on("room/getFixedRoomList", r -> views(st, st.where("rooms", x -> x.s("status").equals("1") && x.s("is_fixed").equals("Y")
				&& (r.s("room_type").isEmpty() || x.s("room_type").equals(r.s("room_type"))))));
		sv.on("room/getRandomRoom", r -> {
			List<Row> free = st.where("rooms", x -> x.s("status").equals("1") && x.s("room_pass").isEmpty()
					&& st.count("roomMembers", m -> m.s("room_id").equals(x.s("room_id"))) < x.n("max_num"));
			return free.isEmpty() ? list() : list(view(st, free.get(RANDOM.nextInt(free.size()))));
		});
		sv.on("room/checkRoom", r -> {
			Row room = open(st, r.s("room_id"));
			if (room == null) return error("房间不存在");
			if (!room.s("room_pass").isEmpty() && !room.s("room_pass").equals(r.s("room_pass"))) return error("房间密码错误");
			Row u = st.user(r.s("user_id"));
			if (u == null) return error("请先登录");
			boolean in = st.count("roomMembers", m -> m.s("room_id").equals(room.s("room_id")) && m.s("user_id").equals(u.s("user_id"))) > 0;
			if (!in && st.count("roomMembers", m -> m.s("room_id").equals(room.s("room_id"))) >= room.n("max_num")) return error("房间已满");
			if (!in) st.insert("roomMembers", "id", new Row().with("room_id", room.s("room_id")).with("user_id", u.s("user_id")).with("times", Store.now()));
			st.insert("roomVisits", "id", new Row().with("room_id", room.s("room_id")).with("user_id", u.s("user_id"))
					.with("device_id", r.s("device_id")).with("times", Store.now()));
			return list(view(st, room));
		});
		sv.on("room/createRoom", r -> {
			if (r.s("room_name").isEmpty()) return error("请输入房间名称");
			if (!r.s("user_id").isEmpty() && st.user(r.s("user_id")) == null) return error("用户不存在");
			long max = r.n("max_num", st.config.n("room_max_num"));
			if (max <= 0) return error("人数无效");
			long hours = r.n("duration", 0);
			Row room = st.insert("rooms", "room_id", new Row().with("room_name", r.s("room_name")).with("room_des", r.s("room_des"))
					.with("room_pass", r.s("room_pass")).with("user_id", r.s("user_id")).with("max_num", max).with("location", r.s("location"))
					.with("notice", r.s("notice")).with("duration", r.s("duration")).with("tag", r.s("tag")).with("room_type", "0")
					.with("is_fixed", "N").with("background", "room/background/1_bg.jpg").with("online_num", "0").with("status", "1")
					.with("create_time", Store.now()).with("end_time", hours > 0 ? hoursFromNow(hours) : ""));
			if (!r.s("user_id").isEmpty())
				st.insert("roomMembers", "id", new Row().with("room_id", room.s("room_id")).with("user_id", r.s("user_id")).with("times", Store.now()));
			return list(view(st, room));
		});
		sv.on("room/exitRoom", r -> {
			boolean gone = st.t("roomMembers").removeIf(m -> m.s("room_id").equals(r.s("room_id")) && m.s("user_id").equals(r.s("user_id")));
			return gone ? ok() : error("你不在这个房间");
		});
		sv.on("room/deleteRoom", r -> {
			Row room = open(st, r.s("room_id"));
			if (room == null) return error("房间不存在");
			if (!room.s("user_id").equals(r.s("user_id"))) return error("只有房主可以关闭房间");
			if (!room.s("room_pass").isEmpty() && !room.s("room_pass").equals(r.s("room_pass"))) return error("房间密码错误");
			room.put("status", "0");
			st.t("roomMembers").removeIf(m -> m.s("room_id").equals(room.s("room_id")));
			return ok();
		});
		sv.on("room/getRoomInfo", r -> {
			Row room = st.find("rooms", "room_id", r.s("room_id"));
			return room == null ? error("房间不存在") : list(view(st, room));
		});
		sv.on("room/getRoomMusic", r -> {
			Row room = st.find("rooms", "room_id", r.s("room_id"));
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
				if (u != null) out.add(st.userFull(u, "").only("user_id", "nick_name", "user_headImage", "user_sex", "user_level", "introduce", "city")
						.with("times", m.s("times")));
			}
			return out;
		});
		sv.on("room/getRoomTrends", r -> {
			List<Object> out = new ArrayList<>();
			List<String> seen = new ArrayList<>();
			for (Row v : Store.newestFirst(st.where("roomVisits", v -> !r.s("device_id").isEmpty()
					&& (v.s("device_id").equals(r.s("device_id")) || v.s("user_id").equals(r.s("device_id")))), "times")) {
				Row room = st.find("rooms", "room_id", v.s("room_id"));
				if (room == null || seen.contains(v.s("room_id"))) continue;
				seen.add(v.s("room_id"));
				out.add(new Row().with("room_id", room.s("room_id")).with("room_name", room.s("room_name")).with("times", v.s("times")));
			}
			return new ArrayList<Object>(r.page(out));
		});
		sv.on("room/getRoomContent", r -> {
			List<Object> out = new ArrayList<>();
			for (Row c : st.where("roomContents", c -> c.s("room_id").equals(r.s("room_id")) && c.s("times").compareTo(r.s("beginTime")) > 0)) {
				Row u = st.user(c.s("user_id"));
				out.add(c.copy().with("nick_name", UserArea.nickOf(u)).with("user_headImage", UserArea.headOf(u)).with("user_sex", u == null ? "" : u.s("user_sex")));
			}
			return new ArrayList<Object>(r.page(out));
		});
		sv.on("room/insertContent", r -> {
			if (open(st, r.s("room_id")) == null) return error("房间不存在");
			if (st.user(r.s("user_id")) == null) return error("用户不存在");
			if (r.s("text").isEmpty() && r.s("content").isEmpty()) return error("内容不能为空");
			st.insert("roomContents", "c_id", new Row().with("room_id", r.s("room_id")).with("user_id", r.s("user_id"))
					.with("type", r.s("type").isEmpty() ? "1" : r.s("type")).with("text", r.s("text")).with("content", r.s("content")).with("times", Store.now()));
			return ok();
		});
		sv.on("room/uploadRoomBackground", r -> {
			Row room = open(st, r.s("room_id"));
			if (room == null) return error("房间不存在");
			if (r.file == null || r.file.length == 0) return error("没有文件");
			// a custom background's file name starts with 0_ (the app reads the number before '_' as the preset index)
			room.put("background", sv.saveFile("room/background/0", StubServer.ext(r.fileName, ".jpg"), r.file));
			return ok();
		});
		sv.on("room/updateRoomBackground", r -> {
			Row room = open(st, r.s("room_id"));
			if (room == null) return error("房间不存在");
			String path = "room/background/" + r.n("background") + "_bg.jpg";
			if (!st.files.containsKey(path)) return error("背景不存在");
			room.put("background", path);
			return ok();
		});
		sv.on("room/updateMemberCount", r -> {
			Row room = open(st, r.s("room_id"));
			if (room == null) return error("房间不存在");
			room.put("online_num", String.valueOf(Math.max(0, r.n("num"))));
			return ok();
		});
		sv.on("room/getLiveImagePath", r -> {
			Row img = st.find("liveImages", "type", r.s("type"));
			return img == null ? list() : list(new Row().with("path", img.s("path")).with("url", "http://file.example/" + img.s("path")));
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
				if (u.n("gold") < cost) return error("金币不足", 3);
				u.put("gold", String.valueOf(u.n("gold") - cost));
				host.put("gold", String.valueOf(host.n("gold") + cost));
				st.insert("songRequests", "id", new Row().with("live_user_id", host.s("user_id")).with("live_room_id", r.s("live_room_id"))
						.with("user_id", u.s("user_id")).with("sound_id", r.s("sound_id")).with("music_name", song).with("times", Store.now()));
				return ok();
			});
	}

	static String hoursFromNow(long h) {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + h * 3600000L));
	}
}
