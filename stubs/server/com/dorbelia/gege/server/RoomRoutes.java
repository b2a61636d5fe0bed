// Stand-in for the app's backend HTTP API (not to be had): rooms, mic queues, residents, tasks, rob-mic and match rooms.
package com.dorbelia.gege.server;

import static com.dorbelia.gege.server.BackendServer.fail;
import static com.dorbelia.gege.server.BackendServer.filter;
import static com.dorbelia.gege.server.BackendServer.m;

import com.dorbelia.gege.server.BackendServer.ApiError;
import com.dorbelia.gege.server.BackendServer.Apply;
import com.dorbelia.gege.server.BackendServer.Call;
import com.dorbelia.gege.server.BackendServer.Game;
import com.dorbelia.gege.server.BackendServer.GiftLog;
import com.dorbelia.gege.server.BackendServer.Room;
import com.dorbelia.gege.server.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class RoomRoutes {

    static final int MATCH = 1, KTV = 2, LISTEN = 3, PRIVATE_KTV = 4;
    static final long BAN_MILLIS = 2 * 3600_000L;
    /** Match rooms: rounds of a turn, and the seconds each flow (1 REDAY .. 7 FINISH) lasts. */
    static final int ROUNDS = 3;
    static final int[] COUNTDOWN = {0, 5, 15, 60, 30, 15, 5, 0};
    /** KTV rooms: the seconds a song given away by its singer may be grabbed. */
    static final int ROB_SECONDS = 10;
    /** Rob-mic game: the seconds a round's question may be grabbed. */
    static final int ROUND_SECONDS = 15;
    /** Rob-mic game: the seconds a round's result shows before the next question. */
    static final int RESULT_SECONDS = 3;

    private RoomRoutes() {
    }

    static void register(BackendServer s) {
        // ---- discovery and my rooms ----
        s.on("home/index", c -> {
            User me = c.me();
            List<String> charm = new ArrayList<>(), contribute = new ArrayList<>();
            totals(s, g -> true, true).keySet().stream().limit(3).forEach(uid -> contribute.add(s.users.get(uid).headImg));
            totals(s, g -> true, false).keySet().stream().limit(3).forEach(uid -> charm.add(s.users.get(uid).headImg));
            List<Map<String, Object>> topics = new ArrayList<>();
            filter(s.sheets.values(), x -> x.owner.equals("0")).forEach(x -> topics.add(m("id", x.id, "musicSheetId", x.id, "name", x.name, "tag", "热门")));
            long matchRooms = s.rooms.values().stream().filter(r -> r.open && r.roomType == MATCH).count();
            return m("contributeRank", contribute, "charmRank", charm,
                    "survivalMatch", m("remainderRedPacket", remainderRedPackets(s, me), "topic", topics, "isNewHandRedPacket", me.starterClaimed ? 1 : 0,
                            "NewHandRedPacketAmount", MoneyRoutes.starterMax(s), "onlineUser", s.rooms.values().stream().mapToInt(r -> r.online.size()).sum()),
                    "challengeMatch", m("topNum", matchRooms, "freeChallenge", remainderRedPackets(s, me) > 0 ? "1" : "0"));
        });
        s.on("room/getRoomTypeList", c -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (JsonElement e : s.catalogue.getAsJsonArray("roomTypes")) {
                JsonObject t = e.getAsJsonObject();
                types.add(m("roomType", t.get("roomType").getAsInt(), "roomDesc", t.get("roomDesc").getAsString(), "selected", types.isEmpty()));
            }
            return types;
        });
        s.on("room/new/v1.0/getRoomList", c -> {
            BackendServer.Sheet top = s.sheets.values().stream().max(Comparator.comparingInt(x -> x.playTimes)).orElse(null);
            return m("roomList", roomList(s, c), "listenSheetId", top == null ? 0 : top.id);
        });
        s.on("room/getMusicRoomList", c -> {
            Room mine = myRoom(s, c.me(), c.i("roomType"));
            return m("list", roomList(s, c), "roomId", mine == null ? 0 : mine.roomId);
        });
        s.on("room/getMatchMusicRoom", c -> {
            User me = c.me();
            List<Map<String, Object>> list = new ArrayList<>();
            List<Room> open = openRooms(s, MATCH);
            for (Room r : c.page(open)) list.add(listItem(s, r, me));
            double amount = s.packets.stream().filter(p -> p.uid.equals(me.uid) && p.name.equals("晋级红包")).mapToDouble(p -> p.total).sum();
            return m("list", list, "alreadyRedPacketNum", 3 - remainderRedPackets(s, me), "remainderRedPacketNum", remainderRedPackets(s, me),
                    "redPacketAmount", amount, "roomId", open.isEmpty() ? 0 : open.get(0).roomId);
        });
        s.on("room/getRoomBaseInfo", c -> {
            User me = c.me();
            Room r = null;
            if (c.has("roomNo")) r = s.rooms.values().stream().filter(x -> x.roomNo.equals(c.str("roomNo"))).findFirst().orElse(null);
            else if (c.i("roomId") > 0) r = s.rooms.get(c.i("roomId"));
            else if (c.i("roomType") > 0) r = myRoom(s, me, c.i("roomType"));
            return m("roomInfo", r == null ? null : basic(s, r, me), "isPayPriKtv", r != null && r.paid, "priKtvMusicNote", s.cfg("priKtvMusicNote"));
        });
        s.on("room/checkRoomIsOpened", c -> {
            User me = c.me();
            Room r = s.rooms.values().stream().filter(x -> x.open && x.owner.equals(me.uid)).findFirst().orElse(null);
            return m("openRoomInfo", r == null ? null : basic(s, r, me));
        });
        s.on("room/createMusicRoom", c -> {
            User me = c.me();
            int type = c.i("roomType");
            if (type < MATCH || type > PRIVATE_KTV) throw fail("房间类型不正确");
            if (myRoom(s, me, type) != null) throw fail("你已经有这个类型的房间");
            Room r = new Room();
            r.roomId = s.nextRoomId++;
            r.roomType = type;
            r.owner = me.uid;
            do {
                r.roomNo = String.valueOf(100000 + s.random.nextInt(900000));
            } while (s.rooms.values().stream().anyMatch(x -> x.roomNo.equals(r.roomNo)));
            r.chatRoomId = c.has("chatRoomId") ? c.str("chatRoomId") : "room-" + r.roomId;
            edit(s, c, r);
            if (r.name == null) r.name = me.nickName + "的房间";
            r.notice = c.str("notice");
            s.rooms.put(r.roomId, r);
            return m("roomInfo", basic(s, r, me));
        });
        s.on("room/getMyMusicRoom", c -> basic(s, c.ownRoom(), c.me()));
        s.on("room/openRoom", c -> {
            Room r = s.rooms.get(c.i("id"));
            if (r == null) throw new ApiError(-16, "房间不存在");
            if (!r.owner.equals(c.me().uid)) throw fail("只有房主可以操作");
            edit(s, c, r);
            open(r);
            return basic(s, r, c.me());
        });
        s.on("room/v0.9/updateRoom", c -> {
            Room r = c.ownRoom();
            edit(s, c, r);
            return basic(s, r, c.me());
        });
        s.on("room/v0.9/updateRoomNotice", c -> {
            Room r = c.ownRoom();
            if (c.str("notice").length() > 200) throw fail("公告太长");
            r.notice = c.str("notice");
            return null;
        });
        s.on("room/getRoomTag", c -> {
            List<Map<String, Object>> tags = new ArrayList<>();
            JsonArray names = s.catalogue.getAsJsonObject("tags").getAsJsonArray(String.valueOf(c.i("roomType")));
            for (int i = 0; names != null && i < names.size(); i++) tags.add(m("id", c.i("roomType") * 100 + i + 1, "tag", names.get(i).getAsString()));
            return tags;
        });
        s.on("room/getRoomBg", c -> {
            List<String> urls = new ArrayList<>();
            s.catalogue.getAsJsonArray("backgrounds").forEach(e -> urls.add(s.img(e.getAsString())));
            return urls;
        });

        // ---- inside a room ----
        s.on("room/enterRoom", c -> {
            User me = c.me();
            Room r = c.room();
            Long ban = r.bans.get(me.uid);
            if (ban != null && ban > System.currentTimeMillis()) throw new ApiError(-17, "你已被房主移出房间，2小时内不能进入");
            boolean owner = r.owner.equals(me.uid);
            if (!r.open && !owner) throw new ApiError(-15, "房间已关闭");
            if (r.roomType == PRIVATE_KTV && !r.paid) throw new ApiError(10, "请先开通私人KTV");
            int reward = 0;
            if (owner) {
                open(r);
                if (!r.rewarded) {
                    r.rewarded = true;
                    reward = s.cfg("firstOpenReward");
                    s.credit(me, BackendServer.NOTES, 6, reward, "首次开启房间");
                }
            }
            for (Room other : s.rooms.values()) if (other != r && other.online.contains(me.uid)) leave(s, other, me.uid);
            r.online.add(me.uid);
            Map<String, Object> d = detail(s, r, me);
            d.put("reward", reward);
            return d;
        });
        s.on("mic/onMic", c -> detail(s, c.room(), c.me()));
        s.on("account/reduceOpenPriKtvNote", c -> {
            User me = c.me();
            Room r = myRoom(s, me, PRIVATE_KTV);
            if (r == null) throw fail("你还没有私人KTV");
            if (!r.paid) {
                s.credit(me, BackendServer.NOTES, 15, -s.cfg("priKtvMusicNote"), "开通私人KTV");
                r.paid = true;
            }
            return m("code", 0, "message", "ok", "data", m("musicNote", me.notes));
        });
        s.on("room/exitRoom", c -> {
            User me = c.me();
            Room r = c.room();
            if (c.i("exitType") == 2) {
                User u = c.target("toUid");
                if (!r.owner.equals(me.uid) || u == me) throw fail("只有房主可以移出他人");
                leave(s, r, u.uid);
                r.bans.put(u.uid, System.currentTimeMillis() + BAN_MILLIS);
                s.message(u.uid, me, "房间通知", "你被移出了房间 " + r.name + "，2小时内不能进入");
                s.imC2C(u.uid, 1016, m("roomId", r.roomId));
            } else {
                leave(s, r, me.uid);
            }
            return null;
        });
        s.on("room/closeRoom", c -> {
            Room r = c.ownRoom();
            s.imGroup(r, 1010, m("roomId", r.roomId));
            r.open = false;
            r.online.clear();
            r.queue.clear();
            r.onMic = null;
            r.djWait.clear();
            r.djOnMic = null;
            r.game = null;
            r.mode = 0;
            return null;
        });
        s.on("room/sendInviteMsg", c -> {
            User me = c.me();
            Room r = inRoom(c);
            for (User fan : filter(s.users.values(), u -> u.follows.contains(me.uid) && !r.online.contains(u.uid))) {
                s.message(fan.uid, me, "邀请", me.nickName + " 邀请你来房间 " + r.roomNo + " 一起唱歌");
            }
            return null;
        });
        BackendServer.Handler online = c -> {
            User me = c.me();
            Room r = c.room();
            List<Map<String, Object>> users = new ArrayList<>(), onMic = new ArrayList<>();
            for (String uid : r.online) {
                User u = s.users.get(uid);
                boolean mic = r.onMic != null && uid.equals(r.onMic.uid) || uid.equals(r.djOnMic);
                Map<String, Object> row = m("userNo", u.userNo, "userId", uid, "gender", u.gender, "starLevel", BackendServer.level(s.received(uid)),
                        "isDivider", false, "status", uid.equals(r.owner) ? 1 : mic ? 2 : 0, "nickName", u.nickName, "headImg", u.headImg);
                users.add(row);
                if (mic) onMic.add(row);
            }
            boolean mine = me.uid.equals(r.djOnMic) || r.onMic != null && me.uid.equals(r.onMic.uid);
            return m("onLineNum", r.online.size(), "userList", users, "onMicList", onMic, "micStatus", djStatus(r, me),
                    "onMicStatus", mine && !r.mutedMic.contains(me.uid) ? 1 : 0);
        };
        s.on("room/v0.9/onlineList", online);
        s.on("djRoom/onlineList", online);
        s.on("agora/getToken", c -> m("token", s.mint("rtc", inRoom(c).roomId + ":" + c.me().userNo)));

        // ---- KTV mic queue ----
        s.on("mic/onMicList", c -> {
            User me = c.me();
            Room r = c.room();
            if (c.b("disruption") && r.owner.equals(me.uid)) Collections.shuffle(r.queue, s.random);
            List<Map<String, Object>> rows = new ArrayList<>();
            if (r.onMic != null) rows.add(sortRow(s, r.onMic, 1, 0));
            for (Apply a : r.queue) rows.add(sortRow(s, a, 0, rows.size()));
            return m("list", rows, "isApplyMic", applied(r, me), "remainderRedPacket", 0);
        });
        s.on("mic/applyMicOrChooseMusic", c -> {
            User me = c.me();
            Room r = inRoom(c);
            JsonObject song = s.songFrom(c);
            Apply mine;
            if (r.onMic != null && r.onMic.uid.equals(me.uid) && r.onMic.song == null) {
                mine = r.onMic;
            } else {
                // up to two songs a user, the one on the mic included
                long songs = r.queue.stream().filter(a -> a.uid.equals(me.uid)).count() + (r.onMic != null && r.onMic.uid.equals(me.uid) ? 1 : 0);
                if (songs >= 2) throw fail("最多只能排2首歌");
                mine = new Apply();
                mine.id = String.valueOf(s.nextId++);
                mine.uid = me.uid;
                r.queue.add(mine);
            }
            mine.song = song;
            s.songPicks.merge(song.get("musicId").getAsString(), 1, Integer::sum);
            promote(s, r);
            return null;
        });
        s.on("mic/quitMic", c -> {
            User me = c.me();
            Room r = c.room();
            Apply a = r.queue.stream().filter(x -> x.id.equals(c.str("applyMicId"))).findFirst().orElseThrow(() -> fail("没有这个申请"));
            if (!a.uid.equals(me.uid) && !r.owner.equals(me.uid)) throw fail("不能取消别人的申请");
            r.queue.remove(a);
            return null;
        });
        s.on("mic/leaveMic", c -> {
            User me = c.me();
            Room r = c.room();
            String uid = c.has("toUid") ? c.str("toUid") : me.uid;
            if (!uid.equals(me.uid) && !r.owner.equals(me.uid)) throw fail("只有房主可以让别人下麦");
            if (r.onMic == null || !r.onMic.uid.equals(uid)) throw fail("不在麦上");
            if (!uid.equals(me.uid)) s.imC2C(uid, 1017, m("roomId", r.roomId));
            endMic(s, r);
            return null;
        });
        s.on("mic/giveMic", c -> {
            // the turn's singer gives the song away: the room may grab it (flow 10) until the countdown ends the turn
            Room r = c.room();
            Apply a = r.onMic;
            if (a == null || !a.uid.equals(c.me().uid) || !a.sequenceId.equals(c.str("sequenceId"))) throw fail("不是你的演唱");
            if (a.robUntil == 0) {
                a.robUntil = System.currentTimeMillis() + ROB_SECONDS * 1000L;
                pushDetail(s, r);
                s.later(ROB_SECONDS * 1000L, () -> {
                    if (r.onMic == a) endMic(s, r);
                });
            }
            return null;
        });
        s.on("mic/graspMic", c -> {
            Room r = inRoom(c);
            Apply a = r.onMic;
            if (a == null || a.robUntil == 0 || !a.sequenceId.equals(c.str("sequenceId"))) throw fail("抢麦已结束");
            Apply mine = new Apply();
            mine.id = String.valueOf(s.nextId++);
            mine.uid = c.me().uid;
            mine.song = a.song;
            finish(s, r);
            start(s, r, mine);
            pushDetail(s, r);
            return null;
        });
        s.on("mic/setPlayMusic", c -> {
            Room r = c.ownRoom();
            r.playing = s.songFrom(c);
            r.playing.addProperty("musicSheetId", c.i("musicSheetId"));
            s.imGroup(r, 1009, m("music", r.playing));
            return null;
        });

        // ---- listen room (DJ) mic ----
        s.on("djRoom/onMic", c -> {
            User me = c.me();
            Room r = inRoom(c);
            if (!r.djMicOpen) throw fail("主播暂未开放连麦");
            if (!me.uid.equals(r.djOnMic) && !r.djWait.contains(me.uid)) r.djWait.add(me.uid);
            return m("micStatus", djStatus(r, me));
        });
        s.on("djRoom/onMicSucc", c -> {
            User me = c.me();
            Room r = inRoom(c);
            if (!r.djMicOpen) throw fail("主播暂未开放连麦");
            if (r.djOnMic != null && !r.djOnMic.equals(me.uid)) throw fail("麦上已经有人");
            r.djWait.remove(me.uid);
            r.djOnMic = me.uid;
            return m(); // an empty body, not null: the app reads a null result as a refusal
        });
        s.on("djRoom/cancelMic", c -> {
            c.room().djWait.remove(c.me().uid);
            return null;
        });
        s.on("djRoom/leaveMic", c -> {
            User me = c.me();
            Room r = c.room();
            String uid = c.has("toUid") ? c.str("toUid") : me.uid;
            if (!uid.equals(me.uid) && !r.owner.equals(me.uid)) throw fail("只有房主可以让别人下麦");
            r.djWait.remove(uid);
            if (uid.equals(r.djOnMic)) r.djOnMic = r.djWait.isEmpty() || !r.djMicOpen ? null : r.djWait.remove(0);
            return null;
        });
        s.on("djRoom/updateMicStatus", c -> {
            User me = c.me();
            Room r = c.room();
            if (r.owner.equals(me.uid) && !me.uid.equals(r.djOnMic)) {
                r.djMicOpen = c.i("micStatus") == 1;
                if (!r.djMicOpen) r.djWait.clear();
            } else if (c.i("micStatus") == 1) {
                r.mutedMic.remove(me.uid);
            } else {
                r.mutedMic.add(me.uid);
            }
            return null;
        });
        s.on("djRoom/waitMicList", c -> {
            User me = c.me();
            Room r = c.room();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String uid : r.djWait) {
                Map<String, Object> row = s.card(s.users.get(uid));
                row.put("applyMicId", uid);
                row.put("state", 0);
                row.put("index", rows.size());
                rows.add(row);
            }
            return m("micStatus", djStatus(r, me), "waitMicList", rows);
        });

        // ---- residents ----
        s.on("resident/apply", c -> {
            User me = c.me();
            Room r = c.room();
            if (r.owner.equals(me.uid) || r.residents.containsKey(me.uid)) throw fail("你已经是这个房间的驻唱");
            if (r.applications.add(me.uid)) {
                s.message(r.owner, me, "驻唱申请", me.nickName + " 申请成为你房间的驻唱");
                s.imGroup(r, 1027, m("newApplyCount", r.applications.size(), "nickName", me.nickName, "userId", me.uid));
            }
            return null;
        });
        s.on("resident/agreeApply", c -> {
            Room r = c.ownRoom();
            if (!r.applications.remove(c.str("toUid"))) throw fail("没有这个申请");
            r.residents.put(c.str("toUid"), System.currentTimeMillis());
            s.message(c.str("toUid"), c.me(), "驻唱申请", "你已成为房间 " + r.name + " 的驻唱");
            return null;
        });
        s.on("resident/disAgreeApply", c -> {
            Room r = c.ownRoom();
            if (!r.applications.remove(c.str("toUid"))) throw fail("没有这个申请");
            s.message(c.str("toUid"), c.me(), "驻唱申请", "房间 " + r.name + " 的房主拒绝了你的驻唱申请");
            return null;
        });
        s.on("resident/exit", c -> {
            if (c.room().residents.remove(c.me().uid) == null) throw fail("你不是驻唱");
            return null;
        });
        s.on("resident/remove", c -> {
            Room r = c.ownRoom();
            if (r.residents.remove(c.str("toUid")) == null) throw fail("不是驻唱");
            s.message(c.str("toUid"), c.me(), "驻唱", "你已不再是房间 " + r.name + " 的驻唱");
            return null;
        });
        s.on("resident/applyList", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String uid : c.ownRoom().applications) rows.add(resident(s, c.room(), uid, 0));
            return rows;
        });
        s.on("resident/singerList", c -> {
            User me = c.me();
            Room r = c.room();
            List<Map<String, Object>> rows = new ArrayList<>();
            List<String> all = new ArrayList<>(r.residents.keySet());
            for (String uid : c.page(all)) rows.add(resident(s, r, uid, all.indexOf(uid) + 1));
            Map<String, Object> owner = resident(s, r, r.owner, 0);
            return m("singerList", rows, "owner", owner, "myInfo", resident(s, r, me.uid, all.indexOf(me.uid) + 1));
        });

        // ---- online-time tasks ----
        s.on("task/list", c -> {
            User me = c.me();
            c.room();
            List<Map<String, Object>> rows = new ArrayList<>();
            int minutes = me.taskMinutes.getOrDefault(BackendServer.today(), 0);
            for (JsonElement e : s.catalogue.getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject();
                int need = t.get("minutes").getAsInt(), id = t.get("id").getAsInt();
                int status = me.tasksClaimed.contains(BackendServer.today() + ":" + id) ? 2 : minutes >= need ? 1 : 0;
                rows.add(m("id", id, "title", "在线" + need + "分钟", "needNum", need, "getNum", Math.min(need, minutes), "taskStatus", status,
                        "resourceList", List.of(m("id", String.valueOf(BackendServer.NOTES), "num", t.get("reward").getAsInt()))));
            }
            return rows;
        });
        s.on("task/processToday", c -> {
            User me = c.me();
            Room r = inRoom(c);
            int num = Math.max(0, Math.min(60, c.i("num")));
            me.taskMinutes.merge(BackendServer.today(), num, Integer::sum);
            if (r.roomType == LISTEN) me.listenMinutes += num;
            return null;
        });
        s.on("task/getReward", c -> {
            User me = c.me();
            c.room();
            JsonObject t = BackendServer.find(s.catalogue.getAsJsonArray("tasks"), "id", c.i("taskId"));
            if (me.taskMinutes.getOrDefault(BackendServer.today(), 0) < t.get("minutes").getAsInt()) throw fail("任务还没完成");
            if (!me.tasksClaimed.add(BackendServer.today() + ":" + c.i("taskId"))) throw fail("奖励已经领过了");
            int reward = t.get("reward").getAsInt();
            s.credit(me, BackendServer.NOTES, 5, reward, "在线任务奖励");
            return m("taskId", c.i("taskId"), "musicNote", me.notes, "rewardTitle", "任务完成", "rewardMessage", "获得" + reward + "音符");
        });

        // ---- rob-mic game ----
        s.on("room/getGraspMicRule", c -> {
            Room r = c.ownRoom();
            r.mode = c.i("mode");
            if (r.mode != 2) r.game = null;
            int most = 0;
            for (JsonElement e : s.catalogue.getAsJsonArray("libraries")) most = Math.max(most, e.getAsJsonObject().getAsJsonArray("songs").size());
            return m("rules", "房主选择题库后开始抢唱；每轮第一个抢到麦的人演唱，其他人可以送花；唱完一轮进入下一首，最多" + most + "首。",
                    "questionCount", most);
        });
        s.on("question/getSongLibrary", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : s.catalogue.getAsJsonArray("libraries")) {
                rows.add(m("libraryId", e.getAsJsonObject().get("libraryId").getAsInt(), "name", e.getAsJsonObject().get("name").getAsString()));
            }
            return rows;
        });
        s.on("grasp/start", c -> {
            Room r = c.ownRoom();
            if (r.mode != 2) throw fail("请先切换到抢唱模式");
            JsonObject lib = BackendServer.find(s.catalogue.getAsJsonArray("libraries"), "libraryId", c.i("libraryId"));
            Game g = new Game();
            g.gameId = s.id();
            g.libraryId = c.i("libraryId");
            g.total = lib.getAsJsonArray("songs").size();
            r.game = g;
            startRound(s, r);
            return null;
        });
        s.on("grasp/graspMic", c -> {
            Room r = inRoom(c);
            Game g = game(r, c.str("gameId"));
            if (c.i("round") != g.round || !g.asking) throw fail("这一轮已经结束");
            if (g.grabbedBy != null) throw fail("已经被抢了");
            g.grabbedBy = c.me().uid;
            g.flowers.putIfAbsent(g.round + ":" + g.grabbedBy, 0);
            s.imGroup(r, 1032, m("gameInfo", gameInfo(s, r), "onMicUserInfo", onMicUser(s, r, g.grabbedBy, null)));
            return null;
        });
        s.on("grasp/sendFlower", c -> {
            Room r = inRoom(c);
            Game g = game(r, null);
            if (g.grabbedBy == null || g.grabbedBy.equals(c.me().uid)) throw fail("现在没有可以送花的人");
            int flowers = g.flowers.merge(g.round + ":" + g.grabbedBy, 1, Integer::sum);
            s.imGroup(r, 1036, m("userId", c.me().uid, "sequenceId", g.gameId + "-" + g.round, "roundFlower", flowers, "timestamp", System.currentTimeMillis(),
                    "flowerAnimation", s.img("flower-effect")));
            return null;
        });
        s.on("grasp/leaveMic", c -> {
            Room r = c.room();
            Game g = game(r, null);
            if (!c.me().uid.equals(g.grabbedBy) && !r.owner.equals(c.me().uid)) throw fail("不在麦上");
            if (!g.asking) throw fail("这一轮已经结束");
            endRound(s, r);
            return null;
        });

        // ---- match-room red packet ----
        s.on("room/getMathRedpacketInfo", c -> {
            User me = c.me();
            Room r = inRoom(c);
            String seq = c.need("sequnceId");
            if (c.b("isOpen") && !r.redpacketsOpened.contains(me.uid + ":" + seq)) {
                if (!ktv(r) && remainderRedPackets(s, me) <= 0) throw fail("今天的晋级红包已经领完了");
                r.redpacketsOpened.add(me.uid + ":" + seq);
                MoneyRoutes.grant(s, me, ktv(r) ? "KTV红包" : "晋级红包", redpacketAmount(s, seq));
            }
            return redpacket(s, r, me.uid, seq);
        });
    }

    /** A turn's red packet grows with the gifts its singer received: 0.20 + 0.10 a gift, up to 2.00. */
    static double redpacketAmount(BackendServer s, String seq) {
        long gifts = s.giftLog.stream().filter(g -> seq.equals(g.sequenceId)).count();
        return Math.round((0.2 + 0.1 * Math.min(gifts, 18)) * 100) / 100.0;
    }

    /** RoomRedpacketModel fields of a turn's red packet as this user sees it. */
    static Map<String, Object> redpacket(BackendServer s, Room r, String uid, String seq) {
        long gifts = s.giftLog.stream().filter(g -> seq.equals(g.sequenceId)).count();
        boolean opened = r.redpacketsOpened.contains(uid + ":" + seq);
        String text = String.format("%.2f", redpacketAmount(s, seq));
        return m("sequenceId", seq, "redTitle", ktv(r) ? "KTV红包" : "晋级赛红包", "redSubTitle", opened ? "已存入我的红包" : "唱完这一首即可领取",
                "whiteTitle", "本轮收到" + gifts + "份礼物", "whiteSubTitle", "礼物越多红包越大", "redpacketAmount", text,
                "redpacketAmountTips", "¥" + text, "whiteButtonTitle", opened ? "查看我的红包" : "领取");
    }

    // ---- room helpers ----
    /** A KTV or private KTV room, where a turn's packet is a KTV packet. */
    static boolean ktv(Room r) {
        return r.roomType == KTV || r.roomType == PRIVATE_KTV;
    }

    static Room myRoom(BackendServer s, User me, int type) {
        return s.rooms.values().stream().filter(r -> r.owner.equals(me.uid) && r.roomType == type).findFirst().orElse(null);
    }

    static Room inRoom(Call c) {
        Room r = c.room();
        if (!r.online.contains(c.me().uid)) throw fail("请先进入房间");
        return r;
    }

    static void open(Room r) {
        if (!r.open) r.openedAt = System.currentTimeMillis();
        r.open = true;
    }

    static void edit(BackendServer s, Call c, Room r) {
        if (c.has("name")) {
            if (c.str("name").length() > 20) throw fail("房间名太长");
            r.name = c.str("name");
        }
        if (c.has("bgImg")) r.bgImg = c.str("bgImg");
        if (c.i("tagId") > 0) r.tagId = c.i("tagId");
        if (c.i("musicSheetId") > 0) {
            if (!s.sheets.containsKey(c.i("musicSheetId"))) throw fail("歌单不存在");
            r.musicSheetId = c.i("musicSheetId");
        }
    }

    static List<Room> openRooms(BackendServer s, int type) {
        List<Room> list = filter(s.rooms.values(), r -> r.open && r.roomType != PRIVATE_KTV && (type == 0 || r.roomType == type));
        list.sort(Comparator.comparingInt((Room r) -> -r.online.size()));
        return list;
    }

    static List<Map<String, Object>> roomList(BackendServer s, Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Room r : c.page(openRooms(s, c.i("roomType")))) list.add(listItem(s, r, c.me()));
        return list;
    }

    static Map<String, Object> listItem(BackendServer s, Room r, User me) {
        Map<String, Object> row = basic(s, r, me);
        row.put("hasFollowUser", r.online.stream().anyMatch(me.follows::contains));
        row.put("resident", r.residents.containsKey(me.uid));
        return row;
    }

    /** RoomBasicModel fields. */
    static Map<String, Object> basic(BackendServer s, Room r, User viewer) {
        User o = s.users.get(r.owner);
        BackendServer.Sheet sheet = s.sheets.get(r.musicSheetId);
        JsonArray tags = s.catalogue.getAsJsonObject("tags").getAsJsonArray(String.valueOf(r.roomType));
        int tag = r.tagId - r.roomType * 100 - 1;
        JsonObject song = current(r);
        return m("roomId", r.roomId, "roomType", r.roomType, "chatRoomId", r.chatRoomId, "roomNo", r.roomNo, "name", r.name,
                "status", r.open ? 1 : 0, "userId", o.uid, "nickName", o.nickName, "headImg", o.headImg, "gender", o.gender,
                "bgImg", r.bgImg, "tag", tags != null && tag >= 0 && tag < tags.size() ? tags.get(tag).getAsString() : "", "tagId", r.tagId,
                "follow", viewer.follows.contains(o.uid), "notice", r.notice, "onLineNum", r.online.size(),
                "musicSheetId", r.musicSheetId, "musicSheetName", sheet == null ? "" : sheet.name,
                "musicName", song == null ? "" : song.get("name").getAsString());
    }

    static JsonObject current(Room r) {
        return r.onMic != null && r.onMic.song != null ? r.onMic.song : r.playing;
    }

    /** RoomDetailModel fields for one viewer. */
    static Map<String, Object> detail(BackendServer s, Room r, User me) {
        Map<String, Object> d = new LinkedHashMap<>();
        List<Map<String, Object>> rank = rankRows(s, totals(s, g -> g.roomId == r.roomId, true), 10);
        JsonObject music = current(r) == null ? null : current(r).deepCopy();
        if (music != null) music.addProperty("nextMusicName", r.queue.isEmpty() || r.queue.get(0).song == null ? "" : r.queue.get(0).song.get("name").getAsString());
        d.put("applyMic", applied(r, me));
        d.put("introduce", r.introduce);
        d.put("notice", r.notice);
        d.put("roomBgImg", r.bgImg);
        d.put("oldChatRoomId", r.chatRoomId);
        d.put("timestamp", r.open ? System.currentTimeMillis() - r.openedAt : 0);
        d.put("open", r.open);
        d.put("giftProgress", m("receiveMusicNote", r.onMic == null ? 0 : r.onMic.received, "musicNoteStage", s.cfg("musicNoteStage")));
        d.put("mode", r.mode);
        d.put("gameInfo", r.game == null ? null : gameInfo(s, r));
        d.put("roomUserInfo", onMicUser(s, r, r.owner, null));
        d.put("onMicUserInfo", r.onMic == null ? null : onMicUser(s, r, r.onMic.uid, r.onMic));
        d.put("token", s.mint("rtc", r.roomId + ":" + me.userNo));
        d.put("resident", r.residents.containsKey(me.uid));
        d.put("onLineNum", r.online.size());
        d.put("newApplyCount", r.owner.equals(me.uid) ? r.applications.size() : 0);
        d.put("sequenceNum", r.queue.size());
        d.put("remainderRedPacket", r.roomType == MATCH ? remainderRedPackets(s, me) : 0);
        d.put("guardSeat", rank.subList(0, Math.min(3, rank.size())));
        d.put("musicNote", me.notes);
        d.put("roomRankList", rank);
        d.put("music", music);
        if (r.roomType == MATCH && r.onMic != null) {
            Apply a = r.onMic;
            int week = BackendServer.week(System.currentTimeMillis());
            d.put("matchInfo", m("countDown", COUNTDOWN[a.flow], "flow", a.flow, "match", a.match, "sequenceId", a.sequenceId,
                    "last", a.match == ROUNDS, "pass", a.match > 1 || a.flow > 3,
                    "weekRank", new ArrayList<>(totals(s, g -> BackendServer.week(g.time) == week, false).keySet()).indexOf(a.uid) + 1));
            if (a.flow == 7) d.put("redpacket", redpacket(s, r, a.uid, a.sequenceId));
        } else if (ktv(r)) {
            Apply a = r.onMic;
            boolean rob = a != null && a.robUntil > 0; // KTV singing (8), the song given away to be grabbed (10), or the turn ended (7)
            int flow = a != null && a.flow == 7 ? 7 : rob ? 10 : 8;
            d.put("matchInfo", m("flow", flow, "countDown", rob ? Math.max(0, (a.robUntil - System.currentTimeMillis() + 999) / 1000) : 0,
                    "sequenceId", a == null ? "" : a.sequenceId));
            if (flow == 7 && a.received > 0) d.put("redpacket", redpacket(s, r, a.uid, a.sequenceId));
        }
        return d;
    }

    /**
     * A match turn's next flow: REDAY, LISTEN (a song for the round), MATCHING, SHOWTIME, GIFT, then the next round's
     * REDAY or, after the last round, HONOUR and FINISH; the turn after FINISH ends and the queue moves on. The room's
     * group gets the room detail (IM 1006) without the viewer's own fields.
     */
    static int nextFlow(BackendServer s, Room r) {
        if (r == null || r.roomType != MATCH || r.onMic == null) throw fail("没有进行中的挑战");
        Apply a = r.onMic;
        if (a.flow == 7) {
            endMic(s, r);
        } else if (a.flow == 5 && a.match < ROUNDS) {
            a.match++;
            a.flow = 1;
            a.song = null;
        } else {
            a.flow++;
        }
        pushDetail(s, r);
        return r.onMic == a ? a.flow : 0;
    }

    /** The room detail to the room's IM group (1006), without the viewer's own fields. */
    static void pushDetail(BackendServer s, Room r) {
        Map<String, Object> d = detail(s, r, s.users.get(r.owner));
        for (String k : new String[]{"applyMic", "token", "resident", "newApplyCount", "remainderRedPacket", "musicNote"}) d.remove(k);
        s.imGroup(r, 1006, d);
    }

    static Map<String, Object> onMicUser(BackendServer s, Room r, String uid, Apply a) {
        Map<String, Object> u = s.card(s.users.get(uid));
        JsonObject song = a == null ? null : a.song;
        for (String k : new String[]{"musicName", "musicUrl", "musicLrc", "musicTime"}) u.put(k, song == null ? "" : song.get(k).getAsString());
        u.put("burnTime", song == null ? 0 : song.get("burnTime").getAsInt());
        u.put("sequenceId", a == null ? "" : a.sequenceId);
        u.put("sequenceFlowerCount", a == null ? 0 : s.giftLog.stream().filter(g -> a.sequenceId.equals(g.sequenceId)).mapToInt(g -> g.num).sum());
        u.put("sequenceLoveCount", 0);
        u.put("isLove", false);
        u.put("resident", r.residents.containsKey(uid));
        return u;
    }

    /** A rob-mic round's question goes out (IM 1032); the server's timer ends the round if nobody grabs it in time. */
    static void startRound(BackendServer s, Room r) {
        Game g = r.game;
        int round = g.round;
        g.asking = true;
        s.imGroup(r, 1032, m("gameInfo", gameInfo(s, r)));
        s.later(ROUND_SECONDS * 1000L, () -> {
            if (r.game == g && g.round == round && g.grabbedBy == null) endRound(s, r);
        });
    }

    /** The round's result (IM 1032 flow 3), then after RESULT_SECONDS the next round or, after the last, at once the ranking (IM 1033). */
    static void endRound(BackendServer s, Room r) {
        Game g = r.game;
        g.asking = false;
        Map<String, Object> ended = gameInfo(s, r);
        ended.put("flow", 3);
        String singer = g.grabbedBy;
        List<Map<String, Object>> ranking = ranking(s, g);
        s.imGroup(r, 1032, m("gameInfo", ended, "roundResult", m("grab", singer != null,
                "result", ranking.stream().filter(x -> x.get("userId").equals(singer)).findFirst().orElse(null))));
        g.grabbedBy = null;
        if (++g.round > g.total) {
            r.game = null;
            s.imGroup(r, 1033, m("gameRanking", ranking));
        } else {
            s.later(RESULT_SECONDS * 1000L, () -> {
                if (r.game == g) startRound(s, r);
            });
        }
    }

    static Map<String, Object> gameInfo(BackendServer s, Room r) {
        Game g = r.game;
        JsonObject lib = BackendServer.find(s.catalogue.getAsJsonArray("libraries"), "libraryId", g.libraryId);
        JsonObject song = s.song(s.songs.get(lib.getAsJsonArray("songs").get(g.round - 1).getAsString()));
        boolean prelude = g.round % 2 == 1; // the questions take turns: a song's prelude (type 0), then a text question (type 1)
        return m("gameId", g.gameId, "roomId", r.roomId, "round", g.round, "total", g.total, "status", g.grabbedBy == null ? 1 : 2,
                "userId", g.grabbedBy, "sequenceId", g.gameId + "-" + g.round, "countDown", ROUND_SECONDS, "flow", g.grabbedBy == null ? 1 : 2,
                "question", m("musicName", song.get("name").getAsString(), "author", song.get("author").getAsString(),
                        "musicUrl", song.get("musicUrl").getAsString(), "musicLrc", song.get("musicLrc").getAsString(), "burnTime", 0,
                        "requestType", prelude ? 0 : 1, "requestTypeName", prelude ? "听前奏抢唱" : "看题抢唱", "requestTitle", "第" + g.round + "首",
                        "requestContent", prelude ? "听前奏，抢麦唱出来" : "抢麦唱出《" + song.get("name").getAsString() + "》"));
    }

    /** RobMicResult rows: everyone who held the mic in the game, most flowers first; roundlFlower is the current round's. */
    static List<Map<String, Object>> ranking(BackendServer s, Game g) {
        Map<String, Integer> total = new LinkedHashMap<>();
        g.flowers.forEach((k, n) -> total.merge(k.substring(k.indexOf(':') + 1), n, Integer::sum));
        List<String> uids = new ArrayList<>(total.keySet());
        uids.sort(Comparator.comparing((String u) -> -total.get(u)).thenComparing(u -> u));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String uid : uids) {
            User u = s.users.get(uid);
            rows.add(m("userId", uid, "nickname", u.nickName, "headImg", u.headImg, "rank", rows.size() + 1, "reward", 0,
                    "roundlFlower", g.flowers.getOrDefault(g.round + ":" + uid, 0), "totalFlower", total.get(uid)));
        }
        return rows;
    }

    static Game game(Room r, String gameId) {
        if (r.game == null || gameId != null && !gameId.equals(r.game.gameId)) throw fail("抢唱还没开始");
        return r.game;
    }

    static boolean applied(Room r, User me) {
        return r.queue.stream().anyMatch(a -> a.uid.equals(me.uid)) || r.onMic != null && r.onMic.uid.equals(me.uid);
    }

    static int djStatus(Room r, User me) {
        return me.uid.equals(r.djOnMic) ? 2 : r.djWait.contains(me.uid) ? 1 : 0;
    }

    static Map<String, Object> sortRow(BackendServer s, Apply a, int state, int index) {
        User u = s.users.get(a.uid);
        Map<String, Object> row = new LinkedHashMap<>();
        if (a.song != null) a.song.entrySet().forEach(e -> row.put(e.getKey(), e.getValue()));
        row.putAll(m("applyMicId", a.id, "id", Long.parseLong(a.id), "userId", u.uid, "nickName", u.nickName, "headImg", u.headImg,
                "gender", u.gender, "state", state, "index", index, "djLevel", BackendServer.level(u.listenMinutes),
                "wealthLevel", BackendServer.level(s.sent(u.uid)), "starLevel", BackendServer.level(s.received(u.uid))));
        return row;
    }

    /** The next queued song becomes the current one: its singer is told (IM 1000), a KTV room's group gets the singing flow. */
    static void promote(BackendServer s, Room r) {
        if (r.onMic != null || r.queue.isEmpty()) return;
        Apply a = r.queue.remove(0);
        start(s, r, a);
        s.imC2C(a.uid, 1000, m("userId", a.uid, "sequenceId", a.sequenceId, "countDown", 10, "content", "到你点的歌了",
                "musicName", a.song == null ? "" : a.song.get("musicName").getAsString(), "author", a.song == null ? "" : a.song.get("author").getAsString()));
        if (r.roomType != MATCH) pushDetail(s, r);
    }

    /** A turn starts; the server's timer ends a KTV turn, if still the current one, once its song's time (musicTime, "mm:ss") has passed. */
    private static void start(BackendServer s, Room r, Apply a) {
        a.sequenceId = r.roomId + "-" + s.nextId++;
        r.onMic = a;
        s.users.get(a.uid).micSessions++;
        String time = a.song == null || !ktv(r) ? "" : a.song.get("musicTime").getAsString();
        if (time.matches("\\d+:\\d{2}")) {
            s.later((Long.parseLong(time.split(":")[0]) * 60 + Long.parseLong(time.split(":")[1])) * 1000, () -> {
                if (r.onMic == a) endMic(s, r);
            });
        }
    }

    /** A KTV turn's end to the room's group (flow 7 FINISH, its singer still on the mic, with the red packet it earned). */
    static void finish(BackendServer s, Room r) {
        if (!ktv(r)) return;
        r.onMic.flow = 7;
        pushDetail(s, r);
    }

    /** Ends the current singer's turn: a turn that received gifts earns a gold microphone; the next in the queue goes on. */
    static void endMic(BackendServer s, Room r) {
        if (r.onMic.received > 0) s.credit(s.users.get(r.onMic.uid), BackendServer.GOLD_MIC, 7, 1, "演唱收到礼物");
        finish(s, r);
        r.onMic = null;
        promote(s, r);
        if (r.onMic == null && r.roomType != MATCH) pushDetail(s, r);
    }

    static void leave(BackendServer s, Room r, String uid) {
        r.online.remove(uid);
        r.queue.removeIf(a -> a.uid.equals(uid));
        r.djWait.remove(uid);
        if (uid.equals(r.djOnMic)) r.djOnMic = null;
        if (r.onMic != null && r.onMic.uid.equals(uid)) endMic(s, r);
    }

    static Map<String, Object> resident(BackendServer s, Room r, String uid, int rank) {
        Map<String, Object> row = s.card(s.users.get(uid));
        Long since = r.residents.get(uid);
        row.put("isOwner", r.owner.equals(uid));
        row.put("rank", rank);
        row.put("residentDays", since == null ? "0" : String.valueOf((System.currentTimeMillis() - since) / 86400_000L + 1));
        row.put("status", since != null || r.owner.equals(uid) ? 2 : r.applications.contains(uid) ? 1 : 0);
        return row;
    }

    static int remainderRedPackets(BackendServer s, User me) {
        String day = BackendServer.today();
        long today = s.packets.stream().filter(p -> p.uid.equals(me.uid) && p.name.equals("晋级红包")
                && BackendServer.time(p.updated).startsWith(day)).count();
        return (int) Math.max(0, 3 - today);
    }

    // ---- ranks from the gift log ----
    /** Sum and count of gift values per sender (or receiver), largest first. */
    static Map<String, int[]> totals(BackendServer s, Predicate<GiftLog> p, boolean bySender) {
        Map<String, int[]> sums = new LinkedHashMap<>();
        for (GiftLog g : s.giftLog) {
            if (!p.test(g)) continue;
            int[] t = sums.computeIfAbsent(bySender ? g.from : g.to, k -> new int[2]);
            t[0] += g.value;
            t[1] += g.num;
        }
        List<Map.Entry<String, int[]>> list = new ArrayList<>(sums.entrySet());
        list.sort(Comparator.comparingInt(e -> -e.getValue()[0]));
        Map<String, int[]> sorted = new LinkedHashMap<>();
        list.forEach(e -> sorted.put(e.getKey(), e.getValue()));
        return sorted;
    }

    static List<Map<String, Object>> rankRows(BackendServer s, Map<String, int[]> totals, int limit) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, int[]> e : totals.entrySet()) {
            if (rows.size() >= limit) break;
            Map<String, Object> row = s.card(s.users.get(e.getKey()));
            row.put("musicNoteCount", String.valueOf(e.getValue()[0]));
            row.put("giftCount", String.valueOf(e.getValue()[1]));
            row.put("msg", "");
            rows.add(row);
        }
        return rows;
    }
}
