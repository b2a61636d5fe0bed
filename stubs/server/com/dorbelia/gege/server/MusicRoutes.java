// Stand-in for the app's backend HTTP API (not to be had): song catalogue, search, lyrics and music sheets.
package com.dorbelia.gege.server;

import static com.dorbelia.gege.server.BackendServer.fail;
import static com.dorbelia.gege.server.BackendServer.filter;
import static com.dorbelia.gege.server.BackendServer.m;

import com.dorbelia.gege.server.BackendServer.Room;
import com.dorbelia.gege.server.BackendServer.Sheet;
import com.dorbelia.gege.server.BackendServer.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class MusicRoutes {

    private MusicRoutes() {
    }

    /** Each user's default sheet: the songs added to learn from a KTV room (music/addWaitLearnMusic). */
    static final int LEARN_SHEET = -1;
    static final String LEARN_SHEET_NAME = "待学歌曲";
    static final String RANK = "rank";

    static List<JsonObject> learnList(User u) {
        List<JsonObject> songs = new ArrayList<>();
        for (String key : u.wantToSing) {
            String[] parts = key.split("\n", -1);
            JsonObject song = new JsonObject();
            song.addProperty("name", parts[0]);
            song.addProperty("musicName", parts[0]);
            song.addProperty("author", parts[1]);
            songs.add(song);
        }
        return songs;
    }

    static void register(BackendServer s) {
        s.on("music/searchMusic", c -> {
            c.me();
            String key = c.str("key").toLowerCase(Locale.ROOT);
            if (!key.isEmpty()) s.searchCounts.merge(key, 1, Integer::sum);
            List<JsonObject> hits = search(s, key, "");
            List<JsonObject> page = c.page(hits);
            int size = c.has("pageSize") ? c.i("pageSize") : 20;
            return m("searchSource", c.i("searchSource"), "list", page, "more", (c.i("pageNo") + 1) * size < hits.size());
        });
        s.on("music/searchMusicLrc", c -> {
            c.me();
            List<JsonObject> hits = search(s, c.str("key").toLowerCase(Locale.ROOT), c.str("author").toLowerCase(Locale.ROOT));
            hits.removeIf(hit -> s.songs.get(hit.get("yunid").getAsString()).get("lrc").getAsString().isEmpty()); // songs without lyrics
            for (JsonObject hit : hits) hit.addProperty("musicLrc", s.songs.get(hit.get("yunid").getAsString()).get("lrc").getAsString()); // the lyric text itself
            return m("searchSource", 0, "list", c.page(hits));
        });
        s.on("music/v1.0/getHotSearch", c -> {
            c.me();
            List<Map<String, Object>> ranking = new ArrayList<>(), sheet = new ArrayList<>(), music = new ArrayList<>();
            s.searchCounts.entrySet().stream().sorted(Map.Entry.comparingByValue(Comparator.reverseOrder())).limit(10)
                    .forEach(e -> ranking.add(m("content", e.getKey(), "type", "1", "isHot", ranking.size() < 3 ? 1 : 0,
                            "musicSheetId", rankSheet(s, e.getKey()).id)));
            s.sheets.values().stream().filter(x -> !x.owner.equals(RANK)).sorted(Comparator.comparingInt((Sheet x) -> -x.playTimes)).limit(6)
                    .forEach(x -> sheet.add(m("content", x.name, "type", "2", "isHot", x.playTimes > 0 ? 1 : 0, "musicSheetId", x.id, "bgImg", x.bgImg)));
            s.songs.values().stream().sorted(Comparator.comparingInt((JsonObject x) -> -s.songPicks.getOrDefault(x.get("id").getAsString(), 0))).limit(10)
                    .forEach(x -> music.add(m("content", x.get("name").getAsString(), "type", "3", "isHot", s.songPicks.containsKey(x.get("id").getAsString()) ? 1 : 0)));
            return m("ranking", ranking, "sheet", sheet, "music", music);
        });
        s.on("music/getMusicDetail", c -> {
            JsonObject song = s.songs.get(c.need("yunId"));
            if (song == null) throw fail("歌曲不存在");
            return s.song(song);
        });
        s.on("music/downloadMusicUrl", c -> {
            String url = c.need("musicUrl");
            for (JsonObject song : s.songs.values()) {
                JsonObject d = s.song(song);
                if (url.equals(d.get("musicUrl").getAsString()) || url.endsWith("/" + song.get("id").getAsString() + ".wav")) return d;
            }
            throw fail("歌曲不存在");
        });
        s.on("music/isAddWaitLearnMusic", c -> c.me().wantToSing.contains(c.str("name") + "\n" + c.str("author")));
        s.on("music/addWaitLearnMusic", c -> {
            c.me().wantToSing.add(c.need("name") + "\n" + c.str("author"));
            return null;
        });
        s.on("music/addMusic", c -> {
            User me = c.me();
            Sheet sheet = s.sheets.get(c.i("musicSheetId"));
            if (sheet == null && c.i("roomId") > 0) {
                Room r = c.ownRoom();
                sheet = s.sheets.get(r.musicSheetId);
            }
            if (sheet == null) throw fail("歌单不存在");
            if (!sheet.owner.equals(me.uid)) throw fail("只能往自己的歌单里加歌");
            JsonObject song = s.songFrom(c);
            for (JsonObject x : sheet.songs) {
                if (x.get("name").getAsString().equals(song.get("name").getAsString())
                        && x.get("author").getAsString().equals(song.get("author").getAsString())) throw fail("歌单里已经有这首歌");
            }
            song.addProperty("musicSheetId", sheet.id);
            sheet.songs.add(song);
            return song;
        });
        s.on("music/deleteMusic", c -> {
            User me = c.me();
            if (c.has("musicSheetId") && c.i("musicSheetId") == LEARN_SHEET) return me.wantToSing.remove(c.str("name") + "\n" + c.str("author"));
            boolean removed = false;
            for (Sheet sheet : filter(s.sheets.values(), x -> x.owner.equals(me.uid) && (!c.has("musicSheetId") || x.id == c.i("musicSheetId")))) {
                removed |= sheet.songs.removeIf(x -> c.has("musicId") ? x.get("musicId").getAsString().equals(c.str("musicId"))
                        : x.get("name").getAsString().equals(c.str("name")) && (!c.has("author") || x.get("author").getAsString().equals(c.str("author"))));
            }
            return removed;
        });

        // ---- sheets ----
        s.on("musicSheet/sheetMusicList", c -> {
            User me = c.me();
            if (c.i("musicSheetId") == LEARN_SHEET) {
                List<JsonObject> songs = learnList(c.has("toUid") ? c.target("toUid") : me);
                return m("musicSheetName", LEARN_SHEET_NAME, "musicCount", songs.size(), "list", c.i("isPage") == 1 ? songs : c.page(songs));
            }
            Sheet sheet = s.sheets.get(c.i("musicSheetId"));
            if (sheet == null) throw fail("歌单不存在");
            if (c.has("toUid") && !sheet.owner.equals(c.str("toUid")) && !sheet.owner.equals("0")) throw fail("歌单不属于该用户");
            sheet.playTimes++;
            List<JsonObject> list = c.i("isPage") == 1 ? sheet.songs : c.page(sheet.songs);
            return m("musicSheetName", sheet.name, "musicCount", sheet.songs.size(), "list", list);
        });
        s.on("musicSheet/myMusicSheet", c -> {
            c.me();
            User u = c.target("toUid");
            List<Map<String, Object>> rows = new ArrayList<>();
            if (!u.wantToSing.isEmpty()) rows.add(m("id", LEARN_SHEET, "musicSheetId", LEARN_SHEET, "name", LEARN_SHEET_NAME, "bgImg", "", "count", u.wantToSing.size()));
            for (Sheet x : filter(s.sheets.values(), x -> x.owner.equals(u.uid))) {
                rows.add(m("id", x.id, "musicSheetId", x.id, "name", x.name, "bgImg", x.bgImg, "count", x.songs.size()));
            }
            return rows;
        });
        s.on("musicSheet/deleteSheet", c -> {
            Sheet sheet = s.sheets.get(c.i("musicSheetId"));
            if (sheet == null || !sheet.owner.equals(c.me().uid)) throw fail("只能删除自己的歌单");
            s.sheets.remove(sheet.id);
            s.rooms.values().stream().filter(r -> r.musicSheetId == sheet.id).forEach(r -> r.musicSheetId = 0);
            return null;
        });
        BackendServer.Handler roomSheets = c -> {
            User me = c.me();
            Room r = c.room();
            return sheetRows(s, filter(s.sheets.values(), x -> x.owner.equals("0") || x.owner.equals(r.owner) || x.owner.equals(me.uid)), r.musicSheetId);
        };
        s.on("musicSheet/roomSheet", roomSheets);
        s.on("musicSheet/sheetList", roomSheets);
        s.on("room/getRoomMusicSheet", c -> {
            User me = c.me();
            Room r = c.i("roomId") > 0 ? c.room() : null;
            int first = r != null && c.b("isFirst") ? r.musicSheetId : 0;
            return sheetRows(s, filter(s.sheets.values(), x -> x.owner.equals("0") || x.owner.equals(me.uid)), first);
        });
        s.on("musicSheet/v0.95/getDjMusicSheetList", c -> {
            User me = c.me();
            Room mine = RoomRoutes.myRoom(s, me, RoomRoutes.LISTEN);
            List<Sheet> all = filter(s.sheets.values(), x -> !x.songs.isEmpty() && (x.owner.equals("0") || x.owner.equals(me.uid)));
            return m("list", sheetRows(s, c.page(all), 0), "jdRoomInfo", mine == null ? null : RoomRoutes.basic(s, mine, me));
        });
        s.on("musicSheet/matchMusicSheet", c -> {
            c.me();
            Match match = match(s, c.need("musicSheetUrl"));
            return m("musicSheetName", match.name, "musicSheetCount", match.words, "matchSuccCount", match.songs.size(), "list", match.songs);
        });
        s.on("musicSheet/exportMusicSheet", c -> {
            User me = c.me();
            Match match = match(s, c.need("musicSheetUrl"));
            if (match.songs.isEmpty()) throw fail("没有匹配到歌曲");
            newSheet(s, me.uid, match.name, match.songs);
            return null;
        });
    }

    static Sheet newSheet(BackendServer s, String owner, String name, List<JsonObject> songs) {
        Sheet sheet = new Sheet();
        sheet.id = s.nextSheetId++;
        sheet.owner = owner;
        sheet.name = name;
        sheet.bgImg = s.img("sheet-" + sheet.id);
        for (JsonObject song : songs) {
            song.addProperty("musicSheetId", sheet.id);
            sheet.songs.add(song);
        }
        s.sheets.put(sheet.id, sheet);
        return sheet;
    }

    /** A hot search key's sheet, which its ranking entry opens: the songs the key finds. No user owns it, so no sheet list shows it. */
    static Sheet rankSheet(BackendServer s, String key) {
        for (Sheet x : s.sheets.values()) if (x.owner.equals(RANK) && x.name.equals(key)) return x;
        return newSheet(s, RANK, key, search(s, key, ""));
    }

    /** Catalogue songs whose name or author holds the key (and whose author holds the author filter). */
    static List<JsonObject> search(BackendServer s, String key, String author) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject song : s.songs.values()) {
            String name = song.get("name").getAsString().toLowerCase(Locale.ROOT), by = song.get("author").getAsString().toLowerCase(Locale.ROOT);
            if ((name.contains(key) || by.contains(key)) && by.contains(author)) hits.add(s.song(song));
        }
        return hits;
    }

    static List<Map<String, Object>> sheetRows(BackendServer s, List<Sheet> list, int first) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Sheet x : list) {
            User o = s.users.get(x.owner);
            Map<String, Object> row = m("id", x.id, "musicSheetId", x.id, "name", x.name, "bgImg", x.bgImg, "userId", x.owner,
                    "nickName", o == null ? "歌歌" : o.nickName, "headImg", o == null ? s.img("system") : o.headImg, "playTimes", x.playTimes);
            if (x.id == first) rows.add(0, row);
            else rows.add(row);
        }
        return rows;
    }

    static final class Match {
        String name;
        int words;
        final List<JsonObject> songs = new ArrayList<>();
    }

    /**
     * No outside playlist can be fetched here, so a shared link (alone or in a copied share text) is read as text: its
     * words (path and query, decoded) are matched against catalogue song names; its "name" parameter names the sheet.
     */
    static Match match(BackendServer s, String shared) {
        java.util.regex.Matcher url = java.util.regex.Pattern.compile("(?i)https?://[!-~]+").matcher(shared);
        if (!url.find()) throw fail("歌单链接不正确");
        String text = URLDecoder.decode(url.group().replaceFirst("(?i)https?://[^/]+", ""), StandardCharsets.UTF_8);
        Set<String> words = new LinkedHashSet<>();
        for (String w : text.split("[/?&=,;+|]+")) if (!w.isBlank()) words.add(w.trim());
        Match match = new Match();
        match.words = words.size();
        match.name = "导入的歌单";
        for (String w : words) {
            for (JsonElement e : s.catalogue.getAsJsonArray("songs")) {
                JsonObject song = e.getAsJsonObject();
                if (song.get("name").getAsString().equalsIgnoreCase(w)) match.songs.add(s.song(song));
            }
        }
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("[?&]name=([^&]+)").matcher(text);
        if (name.find()) match.name = name.group(1);
        return match;
    }
}
