// Stand-in for the app's backend HTTP API (not to be had): login, profile, follows, blocks, messages, config.
package com.dorbelia.gege.server;

import static com.dorbelia.gege.server.BackendServer.fail;
import static com.dorbelia.gege.server.BackendServer.filter;
import static com.dorbelia.gege.server.BackendServer.m;

import com.dorbelia.gege.server.BackendServer.ApiError;
import com.dorbelia.gege.server.BackendServer.Call;
import com.dorbelia.gege.server.BackendServer.Msg;
import com.dorbelia.gege.server.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class UserRoutes {

    private UserRoutes() {
    }

    static void register(BackendServer s) {
        s.on("sms/getVerifyCode", c -> {
            String mobile = c.need("mobile");
            if (!mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
            Long last = s.smsExpiry.get(mobile);
            if (last != null && last - 240_000 > System.currentTimeMillis()) throw fail("验证码发送太频繁");
            String code = String.format("%06d", s.random.nextInt(1_000_000));
            s.smsCodes.put(mobile, code);
            s.smsExpiry.put(mobile, System.currentTimeMillis() + 300_000);
            s.outbox.computeIfAbsent(mobile, k -> new ArrayList<>()).add("【歌歌】您的验证码是" + code + "，5分钟内有效。");
            return m("mobile", mobile, "expiresIn", 300);
        });
        s.on("user/login", c -> {
            int type = c.i("loginType");
            String identity;
            if (type == 1) {
                identity = "mobile:" + checkSms(s, c.need("mobilePhone"), c.str("smsCode"));
            } else if (type == 2 || type == 4) {
                // WeChat / QQ: the SDK stand-ins hand over an auth code or open id that names the account.
                identity = (type == 2 ? "wx:" + c.need("code") : "qq:" + c.need("openId"));
            } else {
                throw fail("不支持的登录方式");
            }
            User u = s.users.values().stream().filter(x -> identity.equals(x.identity)).findFirst().orElse(null);
            boolean isNew = u == null;
            if (isNew) {
                u = new User();
                u.userNo = s.nextUserNo++;
                u.uid = String.valueOf(u.userNo * 7 + 100000);
                u.identity = identity;
                if (type == 1) {
                    u.mobile = c.str("mobilePhone");
                    u.boundMobile = true;
                }
                s.users.put(u.uid, u);
                s.message(u.uid, null, "欢迎", "欢迎来到歌歌，去KTV房间唱一首吧");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            s.sessions.values().removeIf(u.uid::equals);
            s.sessions.put(token, u.uid);
            return m("token", token, "uid", u.uid, "isRegist", isNew, "isNewHandRedPacket", u.starterClaimed);
        });
        s.on("user/bindingMobile", c -> {
            User u = c.me();
            u.mobile = checkSms(s, c.need("mobile"), c.str("smsCode"));
            u.boundMobile = true;
            return true;
        });
        s.on("user/getUserBaseConfig", c -> {
            c.me();
            JsonArray pool = s.catalogue.getAsJsonArray(c.i("type") == 2 ? "avatars" : "nicknames");
            String pick = pool.get(s.random.nextInt(pool.size())).getAsString();
            return m("content", c.i("type") == 2 ? s.img(pick) : pick);
        });
        BackendServer.Handler update = c -> {
            User u = c.me();
            if (c.has("nickName")) {
                String name = c.str("nickName");
                if (name.length() > 22) throw fail("昵称太长");
                u.nickName = name;
            }
            if (c.has("headImg")) u.headImg = c.str("headImg");
            if (c.has("gender")) {
                if (c.i("gender") != 1 && c.i("gender") != 2) throw fail("性别不正确");
                u.gender = c.i("gender");
            }
            if (c.has("birthday")) {
                if (!c.str("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) throw fail("生日格式不正确");
                u.birthday = c.str("birthday");
            }
            if (c.has("area")) u.area = c.str("area");
            return s.card(u);
        };
        s.on("user/updateUserInfo", update);
        s.on("user/updateInfo", update);
        s.on("user/getUserBaseInfo", c -> {
            User me = c.me(), u = c.target("toUid");
            long fans = s.users.values().stream().filter(x -> x.follows.contains(u.uid)).count();
            int guard = s.giftLog.stream().filter(g -> g.from.equals(me.uid) && g.to.equals(u.uid)).mapToInt(g -> g.value).sum();
            List<BackendServer.Sheet> own = filter(s.sheets.values(), x -> x.owner.equals(u.uid));
            return m("userInfo", s.card(u), "musicalNote", u.notes, "followCount", u.follows.size(), "fansCount", fans,
                    "packetNum", filter(s.packets, p -> p.uid.equals(u.uid)).size(), "musicSheetCount", own.size(),
                    "musicCount", own.stream().mapToInt(x -> x.songs.size()).sum(), "guardMusicNote", guard,
                    "isfollow", me.follows.contains(u.uid), "isShield", me.shields.contains(u.uid),
                    "isShielded", u.shields.contains(me.uid), "videoUrl", u.videoUrl);
        });
        s.on("user/getSingerRoomInfo", c -> {
            c.me();
            User u = c.target("toUid");
            long rooms = s.rooms.values().stream().filter(r -> r.online.contains(u.uid) || r.residents.containsKey(u.uid)).count();
            return m("ktvCount", u.micSessions, "listenTime", u.listenMinutes, "ktvReciveMusicNote", s.received(u.uid),
                    "companyTimes", rooms, "ktvLoveCount", 0, "kSingCount", 0, "kSingLoveCount", 0);
        });
        s.on("follow/isFollow", c -> m("isFollow", c.me().follows.contains(c.str("followUserId"))));
        s.on("follow/addFollow", c -> {
            User me = c.me(), u = c.target("followUserId");
            if (u == me) throw fail("不能关注自己");
            if (me.follows.add(u.uid)) s.message(u.uid, me, "新的关注", me.nickName + " 关注了你");
            return null;
        });
        s.on("follow/cancelFollow", c -> {
            c.me().follows.remove(c.str("followUserId"));
            return null;
        });
        s.on("follow/followList", c -> followRows(s, c, c.page(new ArrayList<>(c.target("toUid").follows))));
        s.on("follow/fansList", c -> {
            User u = c.target("toUid");
            List<String> fans = new ArrayList<>();
            s.users.values().stream().filter(x -> x.follows.contains(u.uid)).forEach(x -> fans.add(x.uid));
            return followRows(s, c, c.page(fans));
        });
        s.on("shield/addShield", c -> {
            User me = c.me(), u = c.target("shieldUserId");
            if (u == me) throw fail("不能屏蔽自己");
            me.shields.add(u.uid);
            me.follows.remove(u.uid);
            return null;
        });
        s.on("shield/cancelShield", c -> {
            c.me().shields.remove(c.str("shieldUserId"));
            return null;
        });
        s.on("user/report", c -> {
            User me = c.me();
            if (c.i("type") != 2) c.target("accusationUserId"); // type 2 reports the room itself
            s.reports.add(m("from", me.uid, "type", c.i("type"), "accused", c.str("accusationUserId"), "roomId", c.i("roomId"),
                    "reason", c.str("reason"), "time", System.currentTimeMillis()));
            return null;
        });
        s.on("userSet/submitSuggest", c -> {
            s.suggestions.add(m("uid", c.me().uid, "content", c.need("content"), "time", System.currentTimeMillis()));
            return null;
        });
        s.on("tencent/getUserSig", c -> s.mint("im", c.me().uid));
        // Open before login too: the newbie guide records and uploads a song first and signs in afterwards.
        s.on("oss/upload/getUploadInfo", c -> m("stsServer", s.baseUrl() + "oss/sts", "endpoint", s.baseUrl().replace("127.0.0.1", "localhost").replaceAll("/$", ""),
                "bucketName", BackendServer.BUCKET, "dir", c.user == null ? "guest/" + s.id() + "/" : "user/" + c.user.uid + "/",
                "callBackUrl", s.baseUrl() + "oss/callback"));

        s.on("message/getMessageCount", c -> {
            List<Msg> list = s.messages.getOrDefault(c.me().uid, new ArrayList<>());
            Map<String, Object> latest = list.isEmpty() ? m() : row(list.get(0));
            latest.put("count", list.stream().filter(x -> !x.read).count());
            return latest;
        });
        s.on("message/getUserMessage", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Msg msg : c.page(s.messages.getOrDefault(c.me().uid, new ArrayList<>()))) {
                msg.read = true;
                rows.add(row(msg));
            }
            return rows;
        });
        s.on("message/deleteMessage", c -> s.messages.getOrDefault(c.me().uid, new ArrayList<>()).removeIf(x -> x.id.equals(c.str("messageId"))));
        s.on("message/getChatMessage", c -> {
            c.me();
            Map<String, Object> lists = m();
            int scene = 0;
            for (Map.Entry<String, JsonElement> e : s.catalogue.getAsJsonObject("welcome").entrySet()) {
                List<Map<String, Object>> phrases = new ArrayList<>();
                scene++;
                for (JsonElement p : e.getValue().getAsJsonArray()) phrases.add(m("messageType", e.getKey(), "content", p.getAsString(), "scene", scene));
                lists.put(e.getKey(), phrases);
            }
            return lists;
        });
        s.on("config/getSystemConfig", c -> m("globalGroup", "global-" + Integer.toHexString(s.baseUrl().hashCode()),
                "roomInviteMessageInvalidTime", s.config.get("roomInviteMessageInvalidTime").getAsString(),
                "cancelInviteTime", s.config.get("cancelInviteTime").getAsString(),
                "rainbowMusicNote", s.cfg("rainbowMusicNote"), "rainbowCownDown", s.cfg("rainbowCownDown")));
        s.on("config/checkVersion", c -> s.version);
    }

    /** Checks and uses up the code sent to a number; a wrong or expired code is refused with -3. */
    static String checkSms(BackendServer s, String mobile, String code) {
        String sent = s.smsCodes.get(mobile);
        if (sent == null || !sent.equals(code) || s.smsExpiry.get(mobile) < System.currentTimeMillis()) throw new ApiError(-3, "验证码错误");
        s.smsCodes.remove(mobile);
        return mobile;
    }

    private static List<Map<String, Object>> followRows(BackendServer s, Call c, List<String> uids) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String uid : uids) {
            User u = s.users.get(uid);
            Map<String, Object> row = s.card(u);
            row.put("followUserId", uid);
            row.put("level", BackendServer.level(s.received(uid)));
            row.put("tag", c.me().follows.contains(uid) && u.follows.contains(c.me().uid) ? "互相关注" : "");
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, Object> row(Msg msg) {
        return m("id", msg.id, "title", msg.title, "content", msg.content, "headImg", msg.headImg, "fromUserId", msg.from,
                "createTime", BackendServer.time(msg.time));
    }
}
