/*
 * Stand-in for the app's backend (not the real server): the music side of the stand-in server: the
 * accompaniment catalogue (search/*), uploads and works (music/*), comments, flowers and scores
 * (trends/*), feeds, collects, choruses (hechang/*), rank lists (list/*), hall tabs (suggestions/*,
 * recommend/*) and the generic file upload. Written from what the app sends and parses
 * (shared/inventory/SERVER-API.md §5.B, §5.C, §5.D, §5.K1).
 */
package backend;

import backend.Store.Row;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.StubServer.error;
import static backend.StubServer.fail;
import static backend.StubServer.list;
import static backend.StubServer.ok;

final class MusicArea {

	static boolean flag(String v) { return !v.isEmpty() && !v.matches("(?i)0|F|N|false"); }

	static Row song(Row s) { return s.copy().with("Id", s.s("id")); }

	static List<Object> songs(StubServer.Req r, List<Row> rows) {
		List<Object> out = new ArrayList<>();
		for (Row s : r.page(rows)) out.add(song(s));
		return out;
	}

	static List<Object> works(Store st, StubServer.Req r, List<Row> rows) {
		List<Object> out = new ArrayList<>();
		for (Row w : r.page(rows)) out.add(st.workFull(w));
		return out;
	}

	static List<Object> comments(Store st, String upId, int max) {
		List<Object> out = new ArrayList<>();
		for (Row c : Store.page(Store.newestFirst(st.where("comments", c -> c.s("up_id").equals(upId)), "times"), 0, max)) {
			Row u = st.user(c.s("user_id"));
			out.add(c.only("comment_id", "comment_info", "times", "user_id").with("nick_name", UserArea.nickOf(u)).with("user_headImage", UserArea.headOf(u)));
		}
		return out;
	}

	/** Sorts rows by a numeric key, highest first. */
	static List<Row> by(List<Row> rows, String key) {
		rows.sort(Comparator.comparingLong((Row w) -> w.n(key)).reversed());
		return rows;
	}

	static void register(StubServer sv) {
		Store st = sv.store;

		// ------------------------------------------------------------ catalogue
		sv.on("search/getMusicSort", r -> new ArrayList<Object>(st.t("musicSorts")));
		sv.on("search/getSongerSort", r -> new ArrayList<Object>(st.t("singerSorts")));
		sv.on("search/getSongerBySort", r -> {
			List<Object> out = new ArrayList<>();
			java.util.Map<String, Row> byCode = new java.util.TreeMap<>();
			for (Row s : st.where("singers", s -> s.s("type_id").equals(r.s("type_id")))) {
				Row g = byCode.computeIfAbsent(s.s("code"), c -> new Row().with("code", c).with("songer", "").with("type_id", s.s("type_id")));
				g.put("songer", g.s("songer").isEmpty() ? s.s("songer") : g.s("songer") + "|" + s.s("songer"));
			}
			out.addAll(byCode.values());
			return out;
		});
		sv.on("search/getRecommend", r -> songs(r, st.where("songs", s -> s.s("recommend").equals("Y"))));
		sv.on("search/getBanzouBannerList", r -> {
			List<Object> out = new ArrayList<>();
			for (Row b : r.page(st.t("banzouBanners"))) out.add(b.only("id", "b_name", "b_img"));
			return out;
		});
		sv.on("search/getBanzouListByBanner", r -> {
			Row b = st.find("banzouBanners", "id", r.s("id"));
			List<String> ids = b == null ? List.of() : List.of(b.s("songs").split(","));
			return songs(r, st.where("songs", s -> ids.contains(s.s("id"))));
		});
		sv.on("search/searchMusic", r -> songs(r, st.where("songs", s -> !r.s("m_name").isEmpty()
				&& (s.s("m_name").contains(r.s("m_name")) || s.s("m_songer").contains(r.s("m_name"))))));
		sv.on("search/getMusicBySonger", r -> songs(r, st.where("songs", s -> s.s("m_songer").equals(r.s("m_songer")))));
		sv.on("search/getMusicBySort", r -> songs(r, st.where("songs", s -> !r.s("m_tag").isEmpty() && s.s("m_tag").contains(r.s("m_tag")))));
		sv.on("music/insertFeedbackMusic", r -> {
			if (st.find("songs", "id", r.s("music_id")) == null) return fail();
			st.insert("songFeedback", "id", new Row().with("music_id", r.s("music_id")).with("m_name", r.s("m_name")).with("times", Store.now()));
			return ok();
		});

		// ------------------------------------------------------------ uploads
		sv.on("music.example:music/upload", r -> {
			Row u = st.user(r.s("user_id"));
			if (u == null) return error("user not found");
			if (r.file == null || r.file.length == 0) return error("no file");
			boolean original = r.s("type").equals("original") || r.p.containsKey("writer");
			String path = sv.saveFile(original ? "upload/original" : "upload/record", StubServer.ext(r.fileName, ".mp3"), r.file);
			Row w = new Row().with("user_id", u.s("user_id")).with("type", original ? "original" : "record")
					.with("music_name", r.s("music_name")).with("music_address", path).with("lrc_address", r.s("lrc"))
					.with("music_image_address", u.s("user_headImage")).with("about_music", r.s("about_music"))
					.with("songtime", r.s("songtime")).with("times", Store.now()).with("isOpen", r.s("isOpen").equals("N") ? "N" : "Y")
					.with("num_listen", "0").with("is_hechang", "F").with("with_id", "").with("with_user_id", "").with("with_headImg", "")
					.with("mp3_address", "").with("of_room_name", r.s("of_room_name")).with("self_recommended", "N");
			for (String k : new String[] { "singer", "writer", "songster", "language", "contact", "mobile_phone", "address", "tag" })
				w.put(k, r.s(k));
			Row start = null;
			if (flag(r.s("with_hechang")) && !r.s("with_id").isEmpty()) {
				start = st.work(r.s("with_id"));
				if (start == null || !start.s("is_hechang").equals("W")) return error("chorus not found");
				Row so = st.user(start.s("user_id"));
				w.with("is_hechang", "T").with("with_id", start.s("up_id")).with("with_user_id", start.s("user_id")).with("with_headImg", UserArea.headOf(so));
			} else if (flag(r.s("start_hechang"))) {
				w.with("is_hechang", "W").with("mp3_address", path);
			}
			st.insert("works", "up_id", w);
			st.addExp(u, st.config.n("upload_exp"));
			if (start != null && !start.s("user_id").equals(u.s("user_id")))
				st.notice(start.s("user_id"), u.s("user_id"), 5, u.s("nick_name") + "和你合唱了《" + start.s("music_name") + "》||||"
						+ u.s("user_headImage") + "||||" + u.s("user_id") + "||||" + Json.write(st.workFull(w)));
			Row out = st.workFull(w).only("create_time", "flowers", "lrc_address", "music_address", "music_image_address", "music_name",
					"num_comment", "up_id", "user_id", "songtime");
			out.values().removeIf(v -> String.valueOf(v).toLowerCase().contains("error")); // the app fails on any "error" in the body
			return list(out);
		});
		// the same path on server.example (and room/upload): a plain file, answered with its relative path
		java.util.function.Function<StubServer.Req, Object> upload = r -> {
			Row u = st.user(r.s("user_id"));
			if (u == null) return error("用户不存在");
			if (r.file == null || r.file.length == 0) return error("没有文件");
			String type = r.s("type").replaceAll("[^\\w]", "");
			boolean head = type.equals("userHead");
			String path = sv.saveFile("upload/" + (type.isEmpty() ? "file" : type), head ? ".jpg" : StubServer.ext(r.fileName, ".dat"), r.file);
			if (head) {
				u.put("user_headImage", path);
				st.insert("photos", "Id", new Row().with("user_id", u.s("user_id")).with("p_address", path).with("times", Store.now()));
			} else if (type.equals("userPhoto")) { // the personal page's photo upload goes into the album
				st.insert("photos", "Id", new Row().with("user_id", u.s("user_id")).with("p_address", path).with("times", Store.now()));
			}
			return list(new Row().with("url", path));
		};
		sv.on("music/upload", upload);
		sv.on("room/upload", upload);

		// ------------------------------------------------------------ works
		sv.on("music/getMusicInfoById", r -> {
			Row w = st.work(r.s("music_id"));
			if (w == null) return error("歌曲不存在");
			String who = r.s("unique_id").isEmpty() ? r.s("user_id") : r.s("unique_id");
			if (st.count("listens", l -> l.s("up_id").equals(w.s("up_id")) && l.s("who").equals(who)) == 0) {
				st.insert("listens", "id", new Row().with("up_id", w.s("up_id")).with("who", who).with("times", Store.now()));
				w.put("num_listen", String.valueOf(w.n("num_listen") + 1));
			}
			return list(st.workFull(w));
		});
		for (String[] v : new String[][] { { "music/getMusicInfoByUser", "record" }, { "music/getOriginalMusicInfoByUser", "original" } })
			sv.on(v[0], r -> {
				List<Object> out = new ArrayList<>();
				int max = (int) Math.max(3, r.n("comments"));
				for (Row w : r.page(Store.newestFirst(st.where("works", w -> w.s("user_id").equals(r.s("user_id")) && w.s("type").equals(v[1])
						&& !w.s("isOpen").equals("N")), "times")))
					out.add(st.workFull(w).with("comments", comments(st, w.s("up_id"), max)));
				return out;
			});
		for (String[] v : new String[][] { { "music/delUploadMusic", "record" }, { "music/delOriginalMusic", "original" }, { "room/deletePrivateMusic", "" } })
			sv.on(v[0], r -> {
				Row w = st.work(r.s("music_id"));
				if (w == null || !w.s("user_id").equals(r.s("user_id")) || (!v[1].isEmpty() && !w.s("type").equals(v[1]))) return error("歌曲不存在");
				String id = w.s("up_id");
				st.t("works").remove(w);
				for (String t : new String[] { "comments", "flowerLogs", "collects", "scores" }) st.t(t).removeIf(x -> x.s("up_id").equals(id));
				return ok();
			});
		sv.on("music/getCommentByIdAll", r -> new ArrayList<Object>(Store.page(comments(st, r.s("music_id"), Integer.MAX_VALUE), r.n("firstRow"), r.n("rowNum", 0))));
		sv.on("trends/delMusicComment", r -> {
			Row c = st.find("comments", "comment_id", r.s("comment_id"));
			if (c == null || !c.s("up_id").equals(r.s("up_id"))) return error("评论不存在", 2);
			Row w = st.work(c.s("up_id"));
			if (!c.s("user_id").equals(r.s("user_id")) && (w == null || !w.s("user_id").equals(r.s("user_id")))) return error("没有权限删除该评论", 1);
			st.t("comments").remove(c);
			return ok();
		});
		sv.on("music/updateMusicIsOpen", r -> {
			Row w = st.work(r.s("up_id"));
			if (w == null || !w.s("user_id").equals(r.s("user_id"))) return error("歌曲不存在");
			w.put("isOpen", "Y");
			if (!r.s("about_music").isEmpty()) w.put("about_music", r.s("about_music"));
			return list(new Row().with("up_id", w.s("up_id")));
		});
		sv.on("music/getNotOpenMusic", r -> {
			List<Row> rows = Store.newestFirst(st.where("works", w -> w.s("user_id").equals(r.s("user_id")) && w.s("isOpen").equals("N")), "times");
			List<Object> out = works(st, r, rows);
			out.add(new Row().with("total", rows.size()));
			return out;
		});
		sv.on("music/findOtherMusic", r -> {
			List<Object> out = new ArrayList<>();
			for (Row w : r.page(st.where("works", w -> w.s("music_name").equals(r.s("m_name")) && !w.s("isOpen").equals("N"))))
				out.add(st.workFull(w).with("comments", Json.write(comments(st, w.s("up_id"), 3))));
			return out;
		});

		// ------------------------------------------------------------ comments, flowers, scores
		sv.on("trends/sendComment", r -> {
			Row w = st.work(r.s("up_id")), u = st.user(r.s("comment_user_id"));
			if (w == null || u == null || r.s("msg").isEmpty()) return fail();
			boolean reply = r.s("is_reply").equals("T") || !r.s("reply_comment_id").isEmpty();
			st.insert("comments", "comment_id", new Row().with("up_id", w.s("up_id")).with("user_id", u.s("user_id"))
					.with("owner_id", w.s("user_id")).with("comment_info", r.s("msg")).with("times", Store.now())
					.with("reply_user_id", r.s("reply_user_id")).with("reply_comment_id", r.s("reply_comment_id")).with("is_reply", reply ? "T" : "F"));
			st.addExp(u, st.config.n("comment_exp"));
			return ok();
		});
		for (String[] v : new String[][] { { "trends/giveFlower", "1" }, { "trends/giveFlowerByCredits", "2" } })
			sv.on(v[0], r -> {
				Row w = st.work(r.s("up_id")), u = st.user(r.s("user_id"));
				if (w == null) return error("歌曲不存在");
				if (u == null) return error("请先登录");
				String today = Store.now().substring(0, 10);
				if (v[1].equals("1")) {
					long given = st.count("flowerLogs", f -> f.s("user_id").equals(u.s("user_id")) && f.s("type").equals("1") && f.s("times").startsWith(today));
					if (given >= st.config.n("daily_flowers")) return error("今天的免费鲜花已经送完了");
				} else {
					long cost = st.config.n("flower_credits");
					if (u.n("user_credits") < cost) return error("积分不足");
					u.put("user_credits", String.valueOf(u.n("user_credits") - cost));
				}
				st.insert("flowerLogs", "id", new Row().with("up_id", w.s("up_id")).with("user_id", u.s("user_id")).with("give_flowers", "1")
						.with("type", v[1]).with("msg", "").with("times", Store.now()));
				st.notice(w.s("user_id"), u.s("user_id"), 9, u.s("nick_name") + "送了你一朵鲜花||||《" + w.s("music_name") + "》||||"
						+ u.s("user_headImage") + "||||" + u.s("user_id"));
				return ok();
			});
		sv.on("trends/getFlowerLogList", r -> {
			List<Object> out = new ArrayList<>();
			for (Row f : r.page(Store.newestFirst(st.where("flowerLogs", f -> f.s("up_id").equals(r.s("up_id"))), "times"))) {
				Row u = st.user(f.s("user_id"));
				Row uf = u == null ? new Row().with("user_level", "1").with("use_shop_id", "0") : st.userFull(u, "");
				out.add(f.only("give_flowers", "times", "user_id", "type", "msg").with("nick_name", uf.s("nick_name"))
						.with("user_level", uf.s("user_level")).with("use_shop_id", uf.s("use_shop_id")).with("user_headImage", uf.s("user_headImage")));
			}
			return out;
		});
		sv.on("trends/insertMarking", r -> {
			Row w = st.work(r.s("up_id"));
			if (w == null || st.user(r.s("user_id")) == null) return error("歌曲不存在");
			// only a singer who has uploaded a work may score (MarkScoreHandler: "你还未上传演唱作品，暂不可打分")
			if (st.count("works", x -> x.s("user_id").equals(r.s("user_id"))) == 0) return error("还未上传演唱作品");
			long score = r.n("score");
			if (score < 0 || score > 100 || r.s("score").isEmpty()) return error("分数无效");
			st.t("scores").removeIf(s -> s.s("up_id").equals(w.s("up_id")) && s.s("user_id").equals(r.s("user_id")));
			st.insert("scores", "id", new Row().with("up_id", w.s("up_id")).with("user_id", r.s("user_id")).with("score", score));
			return list(st.workFull(w));
		});

		// ------------------------------------------------------------ collects
		sv.on("collect/addCollect", r -> {
			if (st.work(r.s("up_id")) == null || st.user(r.s("user_id")) == null) return error("歌曲不存在");
			if (st.count("collects", c -> c.s("up_id").equals(r.s("up_id")) && c.s("user_id").equals(r.s("user_id"))) > 0) return error("已经收藏过了");
			st.insert("collects", "coll_id", new Row().with("up_id", r.s("up_id")).with("user_id", r.s("user_id")).with("times", Store.now()));
			return ok();
		});
		sv.on("collect/deleteCollect", r -> {
			List<String> ids = List.of(r.s("coll_id").split(","));
			boolean gone = st.t("collects").removeIf(c -> ids.contains(c.s("coll_id")) && c.s("user_id").equals(r.s("user_id")));
			return gone ? ok() : error("收藏不存在");
		});
		sv.on("collect/getCollectList", r -> {
			List<Object> out = new ArrayList<>();
			for (Row c : r.page(Store.newestFirst(st.where("collects", c -> c.s("user_id").equals(r.s("user_id"))), "times"))) {
				Row w = st.work(c.s("up_id"));
				if (w == null) continue;
				Row f = st.workFull(w);
				out.add(f.only("up_id", "music_address", "music_name", "nick_name", "up_type", "num_listen", "is_hechang", "lrc_address",
						"num_comment", "music_image_address", "flowers", "fans_num", "about_music", "user_headImage")
						.with("coll_id", c.s("coll_id")).with("music_user_id", w.s("user_id")));
			}
			return out;
		});

		// ------------------------------------------------------------ choruses
		sv.on("hechang/getHeChangStartList", r -> works(st, r, Store.newestFirst(st.where("works", w -> w.s("is_hechang").equals("W")
				&& !w.s("isOpen").equals("N") && (r.s("user_id").isEmpty() || w.s("user_id").equals(r.s("user_id")))
				&& (r.s("m_name").isEmpty() || w.s("music_name").contains(r.s("m_name")))), "times")));
		sv.on("hechang/getHeChangFullList", r -> works(st, r, Store.newestFirst(st.where("works", w -> w.s("is_hechang").equals("T")
				&& w.s("with_id").equals(r.s("relation_id"))), "times")));
		sv.on("hechang/create", r -> {
			Row me = st.user(r.s("user_id"));
			Row to = st.find("users", "nick_name", r.s("concerned_id"));
			if (to == null) to = st.user(r.s("concerned_id"));
			if (me == null || to == null) return fail();
			Row w = st.work(r.s("rowNum"));
			String what = w != null ? w.s("music_name") : "";
			st.notice(to.s("user_id"), me.s("user_id"), 5, me.s("nick_name") + "邀请你合唱《" + what + "》||||" + me.s("user_headImage") + "||||"
					+ me.s("user_id") + (w == null ? "" : "||||" + Json.write(st.workFull(w))));
			return ok();
		});

		// ------------------------------------------------------------ feeds (trends)
		sv.on("trends/getMusicInfo", r -> works(st, r, Store.newestFirst(st.where("works", w -> !w.s("isOpen").equals("N")
				&& (w.s("user_id").equals(r.s("user_id")) || st.follows(r.s("user_id"), w.s("user_id")))
				&& w.s("times").compareTo(r.s("beginTime")) > 0), "times")));
		for (String v : new String[] { "trends/getAttentionInfo", "trends/getAttentionInfo16" })
			sv.on(v, r -> {
				String me = r.s("user_id");
				boolean replies = v.endsWith("16");
				List<Object> out = new ArrayList<>();
				for (Row c : r.page(Store.newestFirst(st.where("comments", c -> !c.s("user_id").equals(me) && c.s("times").compareTo(r.s("beginTime")) > 0
						&& (c.s("owner_id").equals(me) || (replies && c.s("reply_user_id").equals(me)))), "times"))) {
					Row w = st.work(c.s("up_id"));
					Row u = st.user(c.s("user_id"));
					if (w == null || u == null) continue;
					Row wf = st.workFull(w), uf = st.userFull(u, me);
					Row row = new Row().with("nick_name", uf.s("nick_name")).with("comment_info", c.s("comment_info")).with("up_id", w.s("up_id"))
							.with("music_name", w.s("music_name")).with("times", c.s("times")).with("user_id", u.s("user_id"))
							.with("flowers", wf.s("flowers")).with("user_headImage", uf.s("user_headImage")).with("num_listen", wf.s("num_listen"));
					if (replies) {
						Row orig = st.find("comments", "comment_id", c.s("reply_comment_id"));
						row.with("replyInfo", orig == null ? "" : orig.s("comment_info")).with("isReply", c.s("is_reply")).with("user_level", uf.s("user_level"));
					}
					out.add(row);
				}
				return out;
			});

		// ------------------------------------------------------------ rank lists
		sv.on("list/getAllList", r -> list(rank(st, st.find("listTypes", "id", r.s("list_type")), r.s("user_id"), r.s("city"), r)));
		sv.on("list/getMyAllListRank", r -> {
			List<Object> out = new ArrayList<>();
			Row u = st.user(r.s("user_id"));
			Row uf = u == null ? new Row() : st.userFull(u, "");
			for (Row t : st.t("listTypes")) {
				Row rk = rank(st, t, r.s("user_id"), "", null);
				out.add(new Row().with("list_name", t.s("list_name")).with("list_type", t.s("id")).with("myRank", rk.s("myRank"))
						.with("myMusicName", rk.s("myMusicName")).with("myMusicId", rk.s("myMusicId")).with("fans_num", uf.s("fans_num"))
						.with("listen_num", uf.s("total_num")).with("user_level", uf.s("user_level")).with("user_exp", uf.s("user_exp"))
						.with("user_credits", uf.s("user_credits")));
			}
			return out;
		});
		sv.on("list/listType", r -> {
			List<Object> out = new ArrayList<>();
			for (Row t : st.t("listTypes")) {
				@SuppressWarnings("unchecked")
				List<Object> all = (List<Object>) rank(st, t, "", r.s("city"), null).get("allList");
				Row top = all.isEmpty() ? new Row() : (Row) all.get(0);
				out.add(t.only("id", "list_name", "create_time").with("nick_name", top.s("nick_name")).with("level", all.isEmpty() ? "0" : top.s("user_level"))
						.with("user_headImage", top.s("user_headImage")).with("user_id", top.s("user_id")));
			}
			return out;
		});
		sv.on("list/getOriginalAllList", r -> {
			List<Row> rows = Store.newestFirst(st.where("works", w -> w.s("type").equals("original") && !w.s("isOpen").equals("N")), "times");
			if (r.s("list_type").equals("1")) rows = by(full(st, rows), "num_listen");
			return works(st, r, rows);
		});

		// ------------------------------------------------------------ hall tabs
		sv.on("suggestions/getStrengthList", r -> {
			String weekAgo = Store.daysFromNow(-7);
			List<Row> rows = full(st, st.where("works", w -> !w.s("isOpen").equals("N") && w.s("times").compareTo(weekAgo) > 0));
			rows.forEach(w -> w.put("strength", String.valueOf(w.n("flowers") * 10 + w.n("num_listen"))));
			return works(st, r, by(rows, "strength"));
		});
		sv.on("suggestions/getNewOfList", r -> {
			String monthAgo = Store.daysFromNow(-30);
			return works(st, r, Store.newestFirst(st.where("works", w -> {
				Row u = st.user(w.s("user_id"));
				return !w.s("isOpen").equals("N") && u != null && u.s("times").compareTo(monthAgo) > 0;
			}), "times"));
		});
		sv.on("suggestions/getRecommendList", r -> works(st, r, Store.newestFirst(st.where("works", w -> !w.s("isOpen").equals("N")
				&& w.s("self_recommended").equals("Y")), "recommend_time")));
		sv.on("recommend/insertSelfRecommend", r -> {
			Row w = st.work(r.s("music_id"));
			if (w == null || !w.s("user_id").equals(r.s("user_id"))) return error("歌曲不存在");
			if (w.s("isOpen").equals("N")) return error("私密歌曲不能推荐");
			if (w.s("self_recommended").equals("Y")) return error("这首歌已经推荐过了");
			w.with("self_recommended", "Y").with("recommend_time", Store.now());
			return ok();
		});
	}

	/** Works with their derived counts, for sorting. */
	static List<Row> full(Store st, List<Row> rows) {
		List<Row> out = new ArrayList<>();
		for (Row w : rows) out.add(st.workFull(w));
		return out;
	}

	/** One rank list: {myRank, myMusicName, myMusicId, allList}; kind "work" ranks works, else users, by the type's sort key. */
	static Row rank(Store st, Row type, String me, String city, StubServer.Req page) {
		Row out = new Row().with("myRank", "0").with("myMusicName", "").with("myMusicId", "0");
		List<Row> rows = new ArrayList<>();
		if (type != null && type.s("kind").equals("work")) {
			// the song charts' rows go to UserDetail.setUserSex, which parses the sex as a number: 1 男, 0 女
			for (Row w : full(st, st.where("works", w -> !w.s("isOpen").equals("N"))))
				if (city.isEmpty() || w.s("city").contains(city)) rows.add(w.with("user_sex", w.s("user_sex").equals("女") ? "0" : "1"));
		} else if (type != null) {
			for (Row u : st.t("users")) {
				Row f = st.userFull(u, me);
				// the app's singer charts 3 and 4 are the male and female ones
				if ((city.isEmpty() || f.s("city").contains(city)) && (type.s("sex").isEmpty() || f.s("user_sex").equals(type.s("sex")))) rows.add(f);
			}
		}
		if (type != null) by(rows, type.s("sort"));
		for (int i = 0; i < rows.size(); i++) {
			Row x = rows.get(i).with("rank", i + 1);
			if (x.s("user_id").equals(me) && out.s("myRank").equals("0")) {
				out.with("myRank", i + 1);
				if (type.s("kind").equals("work")) out.with("myMusicName", x.s("music_name")).with("myMusicId", x.s("up_id"));
			}
		}
		List<Object> all = new ArrayList<>();
		for (Row x : page == null ? rows : page.page(rows))
			all.add(x.with("myRank", out.s("myRank")).with("myMusicName", out.s("myMusicName")).with("myMusicId", out.s("myMusicId")));
		return out.with("allList", all);
	}
}
