// Stand-in for the app's backend HTTP API (not to be had): notes, gifts, ranks, sign-in, recharge (billing never
// settles by itself), red packets, withdrawals and sharing.
package com.dorbelia.gege.server;

import static com.dorbelia.gege.server.BackendServer.fail;
import static com.dorbelia.gege.server.BackendServer.filter;
import static com.dorbelia.gege.server.BackendServer.m;

import com.dorbelia.gege.server.BackendServer.ApiError;
import com.dorbelia.gege.server.BackendServer.Entry;
import com.dorbelia.gege.server.BackendServer.GiftLog;
import com.dorbelia.gege.server.BackendServer.Order;
import com.dorbelia.gege.server.BackendServer.Packet;
import com.dorbelia.gege.server.BackendServer.Room;
import com.dorbelia.gege.server.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Registers the money-related routes on a BackendServer; each handler identifies the caller with
 * c.me(), reads request fields, changes state held on the server (orders, packets, ledger,
 * withdrawals, gift log) and answers with maps built by m. Balance changes go through s.credit.
 * Sending a gift debits the sender's notes, credits the receiver, logs the gift and posts it with
 * the room's ranks to the room's IM group. Red packets are created by grant; shareVisited counts
 * friend helps and adds tier rewards. Withdrawing needs an unpaid order from order/createOrder, a
 * bound mobile and WeChat, and enough gold microphones. A newbie recording sent to
 * oss/upload/userVideo sets the starter amount that redpacket/getRedpacket later claims once.
 */
final class MoneyRoutes {

    private MoneyRoutes() {
    }

    static Map<String, Object> giftModel(BackendServer s, JsonObject g) {
        int id = g.get("giftId").getAsInt();
        return m("giftId", id, "name", g.get("name").getAsString(), "price", g.get("price").getAsInt(),
                "isDoubleHit", g.get("isDoubleHit").getAsBoolean(), "staticUrl", s.img("gift-" + id),
                // a gift that can't be combo'd plays a full animation (any file stands for it here)
                "dynamicUrl", g.get("isDoubleHit").getAsBoolean() ? "" : s.img("gift-" + id + "-effect"), "fullUrl", "");
    }

    static void register(BackendServer s) {
        // ---- gifts, notes and ranks ----
        s.on("gift/giftConfig", c -> {
            List<Map<String, Object>> gifts = new ArrayList<>();
            for (JsonElement e : s.catalogue.getAsJsonArray("gifts")) {
                gifts.add(giftModel(s, e.getAsJsonObject()));
            }
            return gifts;
        });
        s.on("gift/sendGift", c -> {
            User me = c.me(), to = c.target("toUserId");
            Room r = RoomRoutes.inRoom(c);
            JsonObject gift = BackendServer.find(s.catalogue.getAsJsonArray("gifts"), "giftId", c.i("giftId"));
            int num = c.i("giftNum");
            if (num < 1) throw fail("礼物数量不正确");
            if (to == me) throw fail("不能给自己送礼物");
            if (!r.online.contains(to.uid)) throw fail("对方不在房间");
            int value = gift.get("price").getAsInt() * num;
            if (me.notes < value) throw new ApiError(10, "音符不足");
            s.credit(me, BackendServer.NOTES, 11, -value, "送出" + gift.get("name").getAsString() + "×" + num);
            s.credit(to, BackendServer.NOTES, 12, value, "收到" + gift.get("name").getAsString() + "×" + num);
            GiftLog g = new GiftLog();
            g.from = me.uid;
            g.to = to.uid;
            g.roomId = r.roomId;
            g.giftId = gift.get("giftId").getAsInt();
            g.num = num;
            g.value = value;
            g.time = System.currentTimeMillis();
            boolean singer = r.onMic != null && r.onMic.uid.equals(to.uid);
            g.sequenceId = singer ? r.onMic.sequenceId : c.str("microSequence");
            if (singer) r.onMic.received += value;
            s.giftLog.add(g);
            s.message(to.uid, me, "收到礼物", me.nickName + " 送给你 " + gift.get("name").getAsString() + "×" + num);
            // the room sees the gift, with its new ranks and progress, through its IM group
            Map<String, Object> room = RoomRoutes.detail(s, r, me);
            s.imGroup(r, 1003, m("gift", giftModel(s, gift), "fromUser", s.card(me), "toUser", s.card(to), "giftNum", num,
                    "hitNum", 1, "sequenceId", g.sequenceId, "roomId", r.roomId, "recvMusicNoteCount", singer ? r.onMic.received : value,
                    "timestamp", g.time, "roomWeekRankingList", room.get("roomRankList"), "guardSeat", room.get("guardSeat"),
                    "giftProgress", room.get("giftProgress"), "onMicUserInfo", room.get("onMicUserInfo")));
            return m("musicNoteCount", me.notes, "receiveMusicNote", singer ? r.onMic.received : value, "giftId", g.giftId);
        });
        s.on("account/reduceMusicNote", c -> {
            User me = c.me();
            if (c.i("musicNote") <= 0) throw fail("音符数量不正确");
            s.credit(me, BackendServer.NOTES, c.i("changeType"), -c.i("musicNote"), c.i("changeType") == 14 ? "彩虹屁" : "消费");
            return m("musicNote", me.notes);
        });
        s.on("gift/contributionList", c -> rank(s, c, true));
        s.on("gift/charmList", c -> rank(s, c, false));
        s.on("room/getWeekRankList", c -> {
            User me = c.me();
            Room r = c.room();
            int week = BackendServer.week(System.currentTimeMillis());
            Map<String, int[]> now = RoomRoutes.totals(s, g -> g.roomId == r.roomId && BackendServer.week(g.time) == week, true);
            List<String> order = new ArrayList<>(now.keySet());
            int own = order.indexOf(me.uid) + 1, mine = own > 0 ? now.get(me.uid)[0] : 0;
            int ahead = own == 1 ? 0 : order.isEmpty() ? 1 : now.get(order.get(own > 0 ? own - 2 : order.size() - 1))[0] - mine + 1;
            // lastRank: the rank just ahead, which diffMusicNote overtakes
            return m("rankList", RoomRoutes.rankRows(s, now, 20), "ownRankNo", own, "contributionMusicNote", mine, "diffMusicNote", ahead,
                    "lastRank", own > 0 ? own - 1 : order.size(), "headImg", me.headImg, "nickName", me.nickName);
        });
        s.on("sign/doSign", c -> {
            User me = c.me();
            String today = BackendServer.today();
            if (today.equals(me.lastSign)) return m("reward", null);
            me.streak = LocalDate.now().minusDays(1).toString().equals(me.lastSign) ? me.streak + 1 : 1;
            me.lastSign = today;
            int reward = s.cfg("signBase") * Math.min(me.streak, 7);
            s.credit(me, BackendServer.NOTES, 2, reward, "签到第" + me.streak + "天");
            return m("reward", m("continueDays", me.streak, "rewardNum", reward));
        });

        // ---- recharge and ledgers ----
        s.on("pay/rechargeConfig", c -> {
            User me = c.me();
            List<Map<String, Object>> configs = new ArrayList<>();
            for (JsonElement e : s.catalogue.getAsJsonArray("recharge")) {
                JsonObject r = e.getAsJsonObject();
                int id = r.get("configId").getAsInt();
                configs.add(m("configId", id, "amount", r.get("amount").getAsDouble(), "originAmount", r.get("originAmount").getAsDouble(),
                        "musicalNote", r.get("musicalNote").getAsInt(), "firstReward", r.get("firstReward").getAsInt(),
                        "rebate", r.get("rebate").getAsString(), "os", "android", "pid", "notes." + id));
            }
            boolean first = s.orders.values().stream().noneMatch(o -> o.paid && o.uid.equals(me.uid));
            return m("isFristRecharge", first, "rechargeConfig", configs, "bannerList", new ArrayList<>());
        });
        s.on("order/createOrder", c -> {
            Order o = new Order();
            o.uid = c.me().uid;
            o.orderNo = "GG" + System.currentTimeMillis() + s.nextId++;
            s.orders.put(o.orderNo, o);
            return m("orderNo", o.orderNo, "amount", 0, "configId", 0, "userPackId", "");
        });
        s.on("pay/recharge", c -> {
            User me = c.me();
            Order o = s.orders.get(c.need("orderNo"));
            if (o == null || !o.uid.equals(me.uid)) throw fail("订单不存在");
            if (o.paid) throw fail("订单已支付");
            JsonObject cfg = BackendServer.find(s.catalogue.getAsJsonArray("recharge"), "configId", c.i("configId"));
            o.configId = c.i("configId");
            o.amount = cfg.get("amount").getAsDouble();
            // Fields for the payment SDK's request; the order stays unpaid until the provider reports payment.
            Map<String, Object> pay = new TreeMap<>(m("appid", "gege-pay", "partnerid", "gege", "prepayid", "wx" + BackendServer.hex(s.sign(o.orderNo)).substring(0, 24),
                    "packageValue", "Sign=WXPay", "noncestr", s.id(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
            pay.put("sign", BackendServer.hex(s.sign(pay.toString())).toUpperCase());
            return pay;
        });
        s.on("account/getRechargeLog", c -> ledger(s, c, BackendServer.NOTES, e -> c.i("changeType") == 0 || e.changeType == c.i("changeType")));
        s.on("account/getMusicNoteLog", c -> ledger(s, c, BackendServer.NOTES, e -> c.i("type") == 2 ? e.number < 0 : e.number > 0));
        s.on("account/getMicrophoneLog", c -> {
            User me = c.me();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : ledger(s, c, BackendServer.GOLD_MIC, e -> true)) {
                // the change type tells a use (1) from a gain, so the number goes without its sign
                rows.add(m("changeType", row.get("changeType"), "number", Math.abs((int) row.get("number")), "time", row.get("time"), "resourceId", String.valueOf(BackendServer.GOLD_MIC)));
            }
            int used = -s.ledger.stream().filter(e -> e.uid.equals(me.uid) && e.resource == BackendServer.GOLD_MIC && e.number < 0).mapToInt(e -> e.number).sum();
            double cash = s.withdrawals.stream().filter(w -> me.uid.equals(w.get("uid"))).mapToDouble(w -> (double) w.get("amount")).sum();
            return m("amount", cash, "microphoneCount", me.goldMic, "useMicrophoneCount", used, "list", rows);
        });

        // ---- red packets and withdrawals ----
        s.on("home/packetBaseInfo", c -> base(s, c.me()));
        s.on("redpacket/myRedPacket", c -> {
            User me = c.me();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Packet p : packets(s, me)) rows.add(packet(s, p));
            return m("isBindingMobile", me.boundMobile ? 1 : 0, "isBindingWx", me.boundWx ? 1 : 0, "myRedpacketList", rows);
        });
        s.on("redpacket/cashMessage", c -> {
            List<String> lines = new ArrayList<>();
            for (int i = s.withdrawals.size() - 1; i >= 0 && lines.size() < 20; i--) {
                Map<String, Object> w = s.withdrawals.get(i);
                String name = String.valueOf(w.get("nickName"));
                lines.add((name.isEmpty() ? "歌友" : name.charAt(0) + "**") + " 提现了 ¥" + String.format("%.2f", (double) w.get("amount")));
            }
            return lines;
        });
        s.on("redpacket/redpacketHelpInfo", c -> help(s, packet(s, c.me(), c.need("userPacketId"))));
        s.on("bind/userCashBind", c -> {
            User me = c.me();
            if (c.i("bindType") != 1) throw fail("不支持的绑定方式");
            c.need("code");
            me.boundWx = true;
            return null;
        });
        s.on("pay/withdraw", c -> {
            User me = c.me();
            Packet p = packet(s, me, c.need("userPackId"));
            double amount = c.d("amount");
            if (!me.boundMobile) throw fail("请先绑定手机号");
            if (!me.boundWx) throw fail("请先绑定微信");
            Order o = s.orders.get(c.need("orderId"));
            if (o == null || !o.uid.equals(me.uid) || o.paid || o.configId != 0) throw fail("订单不正确");
            if (amount <= 0 || amount > p.canCash + 1e-9) throw fail("可提现金额不足");
            int mics = p.need > 0 ? (int) Math.ceil(amount / 2 - 1e-9) : 0; // a gold microphone cashes up to 2元
            if (me.goldMic < mics) throw fail("金麦克风不足");
            if (mics > 0) s.credit(me, BackendServer.GOLD_MIC, 1, -mics, "提现使用");
            o.paid = true;
            o.amount = amount;
            p.canCash = Math.round((p.canCash - amount) * 100) / 100.0;
            p.updated = System.currentTimeMillis();
            s.withdrawals.add(m("uid", me.uid, "nickName", me.nickName, "name", p.name, "amount", amount, "award", 0.0,
                    "createTime", BackendServer.time(p.updated), "status", 0));
            s.message(me.uid, null, "提现", "你的 ¥" + String.format("%.2f", amount) + " 提现申请已提交");
            Map<String, Object> answer = base(s, me);
            answer.put("withdrawalAmount", amount); // this withdrawal's amount, which the app's message shows
            return answer;
        });
        s.on("redpacket/redpacketCashRecord", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> w : filter(s.withdrawals, w -> c.me().uid.equals(w.get("uid")))) {
                rows.add(0, m("name", w.get("name"), "amount", w.get("amount"), "award", w.get("award"), "createTime", w.get("createTime"), "status", w.get("status")));
            }
            return c.page(rows);
        });
        s.on("music/newHandMusic", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : s.catalogue.getAsJsonArray("newHand")) {
                JsonObject n = e.getAsJsonObject(), song = s.song(s.songs.get(n.get("song").getAsString()));
                rows.add(m("id", n.get("id").getAsInt(), "title", "唱这首领红包", "name", song.get("name").getAsString(),
                        "redpacketAmount", n.get("amount").getAsDouble(), "musicUrl", song.get("musicUrl").getAsString(),
                        "musicLrc", song.get("musicLrc").getAsString(), "musicTime", song.get("musicTime").getAsString(),
                        "imageUrl", song.get("imageUrl").getAsString(), "burnTime", 0));
            }
            return m("result", rows, "additionalRedpacket", 0.5);
        });
        s.on("oss/upload/userVideo", c -> {
            User me = c.me();
            // fileName is the url the upload's callback answered, or the object's name in the user's folder.
            String file = c.need("fileName");
            String key = file.startsWith(s.baseUrl()) ? file.substring(s.baseUrl().length()) : BackendServer.BUCKET + "/user/" + me.uid + "/" + file;
            if (!s.files.containsKey(key)) throw fail("文件还没上传");
            me.videoUrl = s.baseUrl() + key;
            if ("1".equals(c.str("isNoviceAudio")) && c.has("ideaId")) {
                // The newbie recording earns the starter packet of its song, claimed by redpacket/getRedpacket.
                JsonObject n = BackendServer.find(s.catalogue.getAsJsonArray("newHand"), "id", c.i("ideaId"));
                me.starterAmount = n.get("amount").getAsDouble();
                me.starterSong = s.songs.get(n.get("song").getAsString()).get("name").getAsString();
            }
            return null;
        });
        s.on("redpacket/getRedpacket", c -> {
            User me = c.me();
            if (c.i("packetTypeId") != 1) throw fail("红包类型不正确");
            starter(s, me, me.starterAmount > 0 ? me.starterAmount : Math.min(c.d("amount"), starterMax(s)), me.starterSong);
            return null;
        });
        s.on("music/getIncomeList", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Packet p : filter(s.packets, p -> p.name.startsWith("新手红包"))) {
                User u = s.users.get(p.uid);
                rows.add(0, m("userId", u.uid, "headImg", u.headImg, "musicName", p.name.replace("新手红包", "").replace("·", ""),
                        "songUrl", u.videoUrl, "amount", p.total));
            }
            return rows.subList(0, Math.min(20, rows.size()));
        });
        s.on("user/shareInfo", c -> {
            User me = c.me();
            int type = c.i("shareType");
            String url = s.baseUrl() + "share/" + type + "?uid=" + me.uid + (c.has("roomNo") ? "&roomNo=" + c.str("roomNo") : "");
            boolean help = type == 2;
            return m("shareTitle", help ? me.nickName + " 请你帮忙拆红包" : me.nickName + " 邀请你来歌歌一起唱歌",
                    "shareDescription", help ? "点开就能帮好友多拿红包" : c.has("roomNo") ? "房间号 " + c.str("roomNo") : "KTV、听歌房，一起来唱",
                    "shareIcon", me.headImg.isEmpty() ? s.img("share") : me.headImg, "shareUrl", url, "shareName", "歌歌",
                    // the help dialog adds "?otherUid=..&userPacketId=.." to its path: a friend opening it is a GET of that path
                    "sharePath", help ? "share/2" : "pages/share?uid=" + me.uid + "&type=" + type, "shareObjectType", 0, "wxMiniProgramType", 0,
                    "audioUrl", me.videoUrl);
        });
    }

    /** A GET of a shared red-packet help by a friend counts as one help on the packet the share names (userPacketId). */
    static void shareVisited(BackendServer s, String type, String query) {
        if (!"2".equals(type) || query == null) return;
        for (String kv : query.split("&")) {
            if (!kv.startsWith("userPacketId=")) continue;
            Packet p = s.packets.stream().filter(x -> x.id.equals(kv.substring(13))).findFirst().orElse(null);
            if (p == null) return;
            p.helpCount++;
            double reward = 0;
            for (JsonElement tier : s.config.getAsJsonArray("redpacketHelpTiers")) {
                JsonArray t = tier.getAsJsonArray();
                if (p.helpCount == t.get(0).getAsInt()) reward = t.get(1).getAsDouble();
            }
            p.total += reward;
            p.canCash += reward;
            p.updated = System.currentTimeMillis();
        }
    }

    static void grant(BackendServer s, User u, String name, double amount) {
        Packet p = new Packet();
        p.id = String.valueOf(s.nextId++);
        p.uid = u.uid;
        p.name = name;
        p.total = amount;
        p.canCash = amount;
        p.status = 2;
        p.need = s.cfg("needGoldMicrophone");
        p.updated = System.currentTimeMillis();
        s.packets.add(p);
    }

    private static void starter(BackendServer s, User me, double amount, String song) {
        if (me.starterClaimed) throw fail("新手红包已经领过了");
        if (amount <= 0) throw fail("金额不正确");
        me.starterClaimed = true;
        grant(s, me, song.isEmpty() ? "新手红包" : "新手红包·" + song, amount);
    }

    static double starterMax(BackendServer s) {
        double max = 0;
        for (JsonElement e : s.catalogue.getAsJsonArray("newHand")) max = Math.max(max, e.getAsJsonObject().get("amount").getAsDouble());
        return max;
    }

    private static List<Packet> packets(BackendServer s, User me) {
        List<Packet> list = filter(s.packets, p -> p.uid.equals(me.uid));
        list.sort((a, b) -> Long.compare(b.updated, a.updated));
        return list;
    }

    private static Packet packet(BackendServer s, User me, String id) {
        return s.packets.stream().filter(p -> p.id.equals(id) && p.uid.equals(me.uid)).findFirst().orElseThrow(() -> fail("红包不存在"));
    }

    private static Map<String, Object> packet(BackendServer s, Packet p) {
        int percent = p.total <= 0 ? 0 : (int) Math.round(100 * p.canCash / p.total);
        return m("userRedpacketId", p.id, "name", p.name, "totalAmount", p.total, "canCashAmount", p.canCash, "percent", percent,
                "status", p.status, "needGoldMicrophone", p.need, "isNeedHelp", p.helpCount < lastTier(s) ? 1 : 0, "isAccumulate", 0,
                "packetHelpInfo", help(s, p), "updateTime", BackendServer.time(p.updated), "userId", p.uid);
    }

    private static int lastTier(BackendServer s) {
        JsonArray tiers = s.config.getAsJsonArray("redpacketHelpTiers");
        return tiers.get(tiers.size() - 1).getAsJsonArray().get(0).getAsInt();
    }

    private static Map<String, Object> help(BackendServer s, Packet p) {
        List<Map<String, Object>> tiers = new ArrayList<>();
        int toNext = 0;
        for (JsonElement tier : s.config.getAsJsonArray("redpacketHelpTiers")) {
            int count = tier.getAsJsonArray().get(0).getAsInt();
            if (toNext == 0 && p.helpCount < count) toNext = count - p.helpCount;
            tiers.add(m("helpCount", count, "reward", tier.getAsJsonArray().get(1).getAsDouble()));
        }
        // extHelpCount: the helps still missing to the next tier (the dialog's "invite x more").
        return m("packetId", p.id, "helpCount", p.helpCount, "extHelpCount", toNext,
                "totalAmount", p.total, "canCashAmount", p.canCash, "extInfo", tiers);
    }

    private static Map<String, Object> base(BackendServer s, User me) {
        List<Packet> list = packets(s, me);
        double cash = list.stream().mapToDouble(p -> p.canCash).sum();
        return m("packetNum", list.size(), "redPacket", list.isEmpty() ? null : packet(s, list.get(0)), "goldMicrophone", me.goldMic,
                "cashRedPoint", cash > 0 ? "1" : "0", "microphoneRedPoint", me.goldMic > 0 ? "1" : "0",
                "cashAmount", Math.round(cash * 100) / 100.0, "packetRedPoint", list.stream().anyMatch(p -> p.canCash > 0) ? "1" : "0");
    }

    private static List<Map<String, Object>> rank(BackendServer s, BackendServer.Call c, boolean bySender) {
        c.me();
        int week = BackendServer.week(System.currentTimeMillis());
        Map<String, int[]> totals = RoomRoutes.totals(s, g -> c.i("type") != 2 || BackendServer.week(g.time) == week, bySender);
        return c.page(RoomRoutes.rankRows(s, totals, Integer.MAX_VALUE));
    }

    private static List<Map<String, Object>> ledger(BackendServer s, BackendServer.Call c, int resource, java.util.function.Predicate<Entry> p) {
        User me = c.me();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Entry e : s.ledger) {
            if (!e.uid.equals(me.uid) || e.resource != resource || !p.test(e)) continue;
            rows.add(0, m("resourceId", (long) e.resource, "changeType", e.changeType, "number", e.number, "time", BackendServer.time(e.time), "changeDesc", e.desc));
        }
        return c.page(rows);
    }
}
