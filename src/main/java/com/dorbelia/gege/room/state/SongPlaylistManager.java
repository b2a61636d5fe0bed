/*
 * Singleton that caches song lists per sheet id and keeps a separate playQueue. The queue is
 * copied from the current sheet's list and shuffled in random mode, and it is walked to pick the
 * current and next song. Songs are matched by object reference: removeSongAt removes the same
 * object from the queue, and getNextSong finds the current song with ==. setSheetSongs,
 * selectSheet and loadSheet rebuild the queue, while addSongToSheet and removeSongAt keep it in
 * step with the current sheet's list. reset clears everything and drops the singleton, so the next
 * getInstance creates a fresh one.
 */
package com.dorbelia.gege.room.state;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.utils.CollectionUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.room.model.SongPlayMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点歌列表管理器
 * 
 * 负责管理：
 * 1. 点歌列表（歌单数据）
 * 2. 播放队列（实际播放顺序）
 * 3. 播放模式（顺序/随机）
 * 4. 当前歌曲状态
 * 5. 歌单切换逻辑
 * 6. 下一首歌曲选择
 */
public class SongPlaylistManager {
    
    // 单例
    private static volatile SongPlaylistManager instance;

    // ========== 歌单状态 ==========

    // 当前歌单ID
    private int currentSheetId = -1;
    // 歌单ID -> 歌曲列表
    private Map<Integer,List<SongDetailModel>> songListsBySheet = new HashMap<>();
    // 歌单列表
    private List<RoomMusicSheetModel> musicSheets;
    // ========== 播放控制 ==========

    private List<SongDetailModel> playQueue =  new ArrayList<>();

    /**
     * Starts as RANDOM. selectSheet toggles it on every call, while loadSheet only reads it.
     */
    private SongPlayMode playMode = SongPlayMode.RANDOM;

    // 当前歌曲
    private SongDetailModel currentSong;
    
    private SongPlaylistManager() {
    }
    
    /**
     * Double-checked locking on the volatile field creates the single instance once.
     */
    public static SongPlaylistManager getInstance() {
        if (instance == null) {
            synchronized (SongPlaylistManager.class) {
                if (instance == null) {
                    instance = new SongPlaylistManager();
                }
            }
        }
        return instance;
    }
    
    // ========== 歌单数据管理 ==========

    public void setCurrentSheetId(int sheetId) {
        this.currentSheetId = sheetId;
    }

    public int getCurrentSheetId() {
        return currentSheetId;
    }
    
    public void setMusicSheets(List<RoomMusicSheetModel> musicSheets) {
        this.musicSheets = musicSheets;
    }

    public List<RoomMusicSheetModel> getMusicSheets() {
        return musicSheets;
    }

    /**
     * 点歌
     */
    public List<SongDetailModel> addSongToSheet(int musicSheetId, SongDetailModel songDetailModel) {
        // For a cached sheet, the song goes to the front of the list and, if this is the current
        // sheet, to the front of the queue, where getFirstQueuedSong returns it.
        if (songListsBySheet.containsKey(musicSheetId)) {
            List<SongDetailModel> songDetailModels = songListsBySheet.get(musicSheetId);
            songDetailModels.add(0,songDetailModel);
            if (musicSheetId == currentSheetId) {
                playQueue.add(0, songDetailModel);
            }
            return songDetailModels;
        } else {
            // For an uncached sheet, a one-song list is created but playQueue is not touched, even
            // when this is the current sheet.
            List<SongDetailModel> list = new ArrayList<>();
            list.add(songDetailModel);
            songListsBySheet.put(musicSheetId, list);
            return list;
        }
    }

    /**
     * position must be non-negative. A position past the end removes nothing, but the sheet's size
     * is still returned.
     */
    public int removeSongAt(int musicSheetId, int position) {
        if (songListsBySheet.containsKey(musicSheetId)) {
            List<SongDetailModel> songDetailModels = songListsBySheet.get(musicSheetId);
            if (!CollectionUtils.isNullOrEmpty(songDetailModels)) {
                // The removed song is also taken out of playQueue for the current sheet, whatever
                // its queue position. The return value is the sheet's remaining size, or 0 for
                // an unknown sheet.
                if (position < songDetailModels.size()) {
                    SongDetailModel removedSong = songDetailModels.remove(position);
                    if (musicSheetId == currentSheetId) {
                        if (!CollectionUtils.isNullOrEmpty(playQueue)) {
                            playQueue.remove(removedSong);
                        }
                    }
                }
            }
            return songDetailModels.size();
        }
        return 0;
    }

    /**
     * Toggles the mode on every call. From ORDER it becomes RANDOM and shuffles; from RANDOM it
     * becomes ORDER and keeps sheet order. So starting from RANDOM, the first call leaves an
     * unshuffled queue. For an uncached id the old queue contents stay but are still shuffled or
     * kept as the mode dictates.
     */
    public void selectSheet(int musicSheetId) {
        this.currentSheetId = musicSheetId;
        if (songListsBySheet.containsKey(musicSheetId)) {
            playQueue.clear();
            playQueue.addAll(songListsBySheet.get(musicSheetId));
        }
        if (playMode == SongPlayMode.ORDER) {
            playMode = SongPlayMode.RANDOM;
            // 随机播放
            Collections.shuffle(playQueue);
        } else {
            playMode = SongPlayMode.ORDER;
        }
    }

    /**
     * Always caches the list and makes this the current sheet. The queue is rebuilt and shuffled,
     * whatever playMode is, only for the self room user. The queue is a copy, but the cache keeps
     * the caller's list object.
     */
    public void setSheetSongs(int musicSheetId, List<SongDetailModel> songDetailModels) {
        this.currentSheetId = musicSheetId;
        songListsBySheet.put(musicSheetId, songDetailModels);
        if (RoomHelper.isSelfRoomUser()) {
            // 将新歌单的清单加入播放队列
            playQueue.clear();
            playQueue.addAll(songDetailModels);
            // 随机播放
            Collections.shuffle(playQueue);
        }
    }

    public void setCurrentSong(SongDetailModel songDetailModel) {
        currentSong = songDetailModel;
    }

    public SongDetailModel getCurrentSong() {
        return currentSong;
    }
    
    // ========== 播放队列管理 ==========
    
    /**
     * 根据播放模式重新生成播放队列
     */
    public void loadSheet(int musicSheetId) {
        // Unlike selectSheet, this keeps playMode and shuffles only when it is RANDOM.
        this.currentSheetId = musicSheetId;
        if (songListsBySheet.containsKey(musicSheetId)) {
            playQueue.clear();
            playQueue.addAll(songListsBySheet.get(musicSheetId));
        }
        if (playMode == SongPlayMode.RANDOM) {
            // 随机播放
            Collections.shuffle(playQueue);
        }
    }

    /**
     * 获取播放队列中的第一首歌曲
     * @return 第一首歌曲，如果没有则返回null
     */
    public SongDetailModel getFirstQueuedSong() {
        // Does not advance. It makes the queue head the current song and stamps the current sheet
        // id on it. An empty queue returns null and leaves currentSong unchanged.
        SongDetailModel nextSong = null;
        if (null != playQueue && playQueue.size() > 0) {
            currentSong = playQueue.get(0);
            currentSong.setMusicSheetId(currentSheetId);
            nextSong = currentSong;
        }
        return nextSong;
    }

    /**
     * 获取当前Label
     */
    public String getPlayModeLabel(int count) {
        // count is formatted into the order label or the random label, depending on the current
        // mode.
        if (playMode == SongPlayMode.ORDER) {
            return ResourceUtils.getFormattedString(R.string.play_list_order_x, count);
        } else {
            return ResourceUtils.getFormattedString(R.string.play_list_random_x, count);
        }
    }

    /**
     * 获取下一首歌曲
     * @return 下一首歌曲（当前歌曲不在队列中时仍为当前歌曲），如果没有则返回null
     */
    public SongDetailModel getNextSong() {
        // Trace for queue [A, B, C]: current B gives C, and current C wraps to A. A null current
        // gives A. A current song not found by reference stays unchanged. An empty queue with a
        // null current returns null.
        if (null != currentSong) {
            for (int i = 0; i < playQueue.size(); i++) {
                if (playQueue.get(i) == currentSong) {
                    if (i == playQueue.size() - 1) {
                        // 播放完了，从头开始
                        currentSong = playQueue.get(0);
                    } else {
                        currentSong = playQueue.get(i + 1);
                    }
                    break;
                }
            }
        } else {
            if (playQueue.size() > 0) {
                currentSong = playQueue.get(0);
            }
        }
        if (null != currentSong) {
            // The sheet id is stamped on every returned song, so it reflects the sheet that is
            // current at call time.
            currentSong.setMusicSheetId(currentSheetId);
        }
        return currentSong;
    }
    
    /**
     * 获取播放模式
     */
    public SongPlayMode getPlayMode() {
        return playMode;
    }

    /**
     * Returns the cached list object itself, or null for an unknown sheet. Changes made through it
     * change the cache.
     */
    public List<SongDetailModel> getSheetSongs(int musicSheetId) {
        if (songListsBySheet.containsKey(musicSheetId)) {
            return songListsBySheet.get(musicSheetId);
        }
        return null;
    }

    /**
     * Unlike setSheetSongs, this leaves currentSheetId and playQueue untouched.
     */
    public void cacheSheetSongs(int musicSheetId, List<SongDetailModel> songDetailModels) {
        songListsBySheet.put(musicSheetId, songDetailModels);
    }

    /**
     * 重置列表
     */
    public void reset() {
        // Clears the state, then nulls the singleton. Code still holding an earlier getInstance
        // result keeps using this cleared object, while new callers get a fresh instance that
        // starts in RANDOM mode.
        currentSheetId = -1;
        currentSong = null;
        playQueue.clear();
        songListsBySheet.clear();
        musicSheets = null;
        instance = null;
    }
}
