/*
 * Static facade over the RoomState singleton. Getters read the room basics, the on-mic user, the
 * stored user info and the room flags, and return defaults (0, -1, "" or false) when that state is
 * null. Setters write straight through to RoomState. "Self" checks compare ids with the logged-in
 * UserSession user, and room-type checks compare the stored RoomTemplate. resetRoom clears
 * RoomState, this class's own private flags, and the gift and music-download managers in one call.
 */
package com.dorbelia.gege.room.state;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.bx.core.user.UserInfoHolder;
import com.bx.core.user.UserSession;
import com.bx.core.model.UserInfoModel;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.util.SpanUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.OnMicUserModel;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.download.MusicDownloadManager;
import com.dorbelia.gege.room.gift.GiftManager;
import com.dorbelia.gege.room.im.chat.RoomChatManager;
import com.dorbelia.gege.room.model.RoomTemplate;

/**
 * 房间状态辅助类（门面类）
 * 
 * 作用：
 * 1. 提供房间状态访问的统一入口
 * 2. 方便状态查询和修改
 */
public class RoomHelper {
    
    public static RoomBasicModel getRoomBasic() {
        return RoomState.getInstance().getRoomBasic();
    }
    
    /**
     * Returns 0 when no room basics are set, so 0 means no room is loaded.
     */
    public static int getRoomId() {
        RoomBasicModel roomBasic = getRoomBasic();
        if (roomBasic != null) {
            return roomBasic.getRoomId();
        }
        return 0;
    }
    
    public static String getRoomNo() {
        RoomBasicModel roomBasic = getRoomBasic();
        if (roomBasic != null) {
            return roomBasic.getRoomNo();
        }
        return "";
    }
    
    /**
     * Returns -1 when no room basics are set, which is the same value SongPlaylistManager uses for
     * "no current sheet".
     */
    public static int getMusicSheetId() {
        RoomBasicModel roomBasic = getRoomBasic();
        if (roomBasic != null) {
            return roomBasic.getMusicSheetId();
        }
        return -1;
    }
    
    /**
     * A null room and a null or empty sheet name both return "".
     */
    public static String getMusicSheetName() {
        RoomBasicModel roomBasic = getRoomBasic();
        if (roomBasic != null) {
            if (!TextUtils.isEmpty(roomBasic.getMusicSheetName())) {
                return roomBasic.getMusicSheetName();
            } else {
                return "";
            }
        }
        return "";
    }
    
    public static OnMicUserModel getOnMicUser() {
        return RoomState.getInstance().getOnMicUser();
    }

    public static String getOnMicUserId() {
        OnMicUserModel onMicUser = getOnMicUser();
        if (onMicUser != null) {
            return onMicUser.userId;
        }
        return "";
    }

    /**
     * Compares string ids, and returns false whenever nobody is on mic.
     */
    public static boolean isOnMicUserId(String userId) {
        OnMicUserModel onMicUser = getOnMicUser();
        if (onMicUser != null) {
            return TextUtils.equals(onMicUser.userId, userId);
        }
        return false;
    }

    /**
     * Compares the numeric user number rather than the string id. isOnMicUid depends on this to
     * match engine uids.
     */
    public static boolean isOnMicUserNo(int userNo) {
        OnMicUserModel onMicUser = getOnMicUser();
        if (onMicUser != null) {
            return userNo == onMicUser.userNo;
        }
        return false;
    }

    public static UserInfoModel getUserInfo() {
        return RoomState.getInstance().getUserInfo();
    }

    public static String getSongKey() {
        return RoomState.getInstance().getSongKey();
    }

    public static String getUserId() {
        UserInfoModel userInfoModel = getUserInfo();
        if (null != userInfoModel) {
            return userInfoModel.userId;
        }
        return "";
    }

    /**
     * Checks the given id against the UserInfoModel stored in RoomState, not against the session
     * user.
     */
    public static boolean isUserInfoId(String userId) {
        UserInfoModel userInfoModel = getUserInfo();
        if (null != userInfoModel) {
            return TextUtils.equals(userInfoModel.userId, userId);
        }
        return false;
    }

    public static boolean isSelfUserNo(int userNo) {
        UserInfoModel userInfoModel = getUserInfo();
        if (null != userInfoModel) {
            return userInfoModel.userNo == userNo;
        }
        return false;
    }

    public static String getSessionKey() {
        return RoomState.getInstance().getSessionKey();
    }

    /**
     * True only when RoomState's stored user info carries the logged-in session user's id.
     * SongPlaylistManager.setSheetSongs rebuilds its play queue only in this case.
     */
    public static boolean isSelfRoomUser() {
        return isUserInfoId(UserSession.getInstance().getUserId());
    }

    public static boolean isAutoPlay() {
        return RoomState.getInstance().isAutoPlay();
    }

    public static boolean isUserInRoomChat(String userId) {
        return RoomChatManager.getInstance().isUserOnMic(userId);
    }

    public static int getSeatCount() {
        return RoomState.getInstance().getSeatCount();
    }

    public static boolean isMatchRoom() {
        return getRoomTemplate() == RoomTemplate.MATCH;
    }

    public static boolean isKtvRoom() {
        return getRoomTemplate() == RoomTemplate.KTV;
    }

    public static boolean isPrivateKtvRoom() {
        return getRoomTemplate() == RoomTemplate.PRIVATE_KTV;
    }

    public static boolean isKtvOrPrivateKtv() {
        return getRoomTemplate() == RoomTemplate.KTV || getRoomTemplate() == RoomTemplate.PRIVATE_KTV;
    }

    public static boolean isListenRoom() {
        return getRoomTemplate() == RoomTemplate.LISTEN;
    }

    public static boolean isSelfOnMic() {
        return isOnMicUserId(UserSession.getInstance().getUserId());
    }

    public static boolean isQueueLocked() {
        return RoomState.getInstance().isQueueLocked();
    }

    /**
     * Compares directly with the session id and does not consult RoomState.
     */
    public static boolean isSelfUser(String userId) {
        return TextUtils.equals(userId, UserSession.getInstance().getUserId());
    }

    public static RoomTemplate getRoomTemplate() {
        return RoomState.getInstance().getRoomTemplate();
    }

    /**
     * Titles by round: 2 gives 第二轮挑战. Round 3, or any round of 3 and above in an extreme room,
     * gives 终极挑战. Round 4 in a non-extreme room gives 第四轮挑战, and 5 and above give 终极挑战 again.
     * Everything below 2 gives 第一轮挑战.
     */
    public static String getChallengeRoundTitle(int roundIndex, boolean isExtremeRoom) {
        if (roundIndex >= 3) {
            if (isExtremeRoom) {
                return "终极挑战";
            }
            if (roundIndex == 4) {
                return "第四轮挑战";
            }
            return "终极挑战";
        }
        if (roundIndex == 2) {
            return "第二轮挑战";
        }
        return "第一轮挑战";
    }

    /**
     * Builds a white prefix (房主 for an owner, 驻场歌手 otherwise), then a tier icon, then the number.
     * Tiers: below 4 uses icon one, 4 to 8 icon two, 9 to 13 icon three, 14 to 18 icon four, and
     * 19 or more icon five. For example, rank 10 gives singer_icon_three. A default colour of -1
     * is opaque white as an ARGB int.
     */
    public static SpannableStringBuilder buildRankBadge(int rankingNum, boolean isOwner) {
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.setDefaultColor(-1);
        spanUtils.append(isOwner ? "房主" + " • " : "驻场歌手" + " • ").setForegroundColor(ResourceUtils.getColor(R.color.color_FFFFFF));
        spanUtils.appendImage((rankingNum < 4) ? R.drawable.singer_icon_one : ((rankingNum < 9) ? R.drawable.singer_icon_two : ((rankingNum < 14) ? R.drawable.singer_icon_three : ((rankingNum < 19) ? R.drawable.singer_icon_four : R.drawable.singer_icon_five))), 2);
        spanUtils.append(String.valueOf(rankingNum)).setForegroundColor(ResourceUtils.getColor(R.color.color_FFFFFF));
        return spanUtils.create();
    }

    public static boolean sessionFlag = false;
    public static int sessionCount = 0;
    /**
     * A room to enter on the next resume of any GegeBaseActivity (0 for none).
     */
    public static int pendingRoomId;
    public static boolean pendingRoomInfoRequest;
    public static boolean forceExit;
    /**
     * playing, roomState and inviteTipShown are private to this class and are cleared together by
     * resetRoom.
     */
    private static boolean playing;
    private static int roomState;
    private static boolean inviteTipShown;

    public static void setRoomModel(RoomBasicModel basic) {
        setRoomBasic(basic);
    }

    public static void setTemplate(RoomTemplate roomTemplate) {
        setRoomTemplate(roomTemplate);
    }

    public static void setPlaying(boolean isPlaying) {
        playing = isPlaying;
    }

    public static void setRoomState(int state) {
        roomState = state;
    }

    public static String getSelfUserId() {
        return UserSession.getInstance().getUserId();
    }

    public static UserInfoModel getSelfUser() {
        return UserInfoHolder.getInstance().getUserInfo();
    }

    /**
     * Returns "" when there is no on-mic user or the sequence id is null, so callers never receive
     * null.
     */
    public static String getOnMicSequenceId() {
        OnMicUserModel onMicUser = getOnMicUser();
        return onMicUser != null && onMicUser.getSequenceId() != null ? onMicUser.getSequenceId() : "";
    }

    /**
     * The room red packet is opened by the sequence id of the current on-mic turn.
     */
    public static String getRedpacket() {
        return getOnMicSequenceId();
    }

    /**
     * Agora uids are user numbers.
     */
    public static boolean isOnMicUid(int uid) {
        return isOnMicUserNo(uid);
    }

    public static boolean isOnMicUser(String userId) {
        return isOnMicUserId(userId);
    }

    /**
     * True only if the given user is the current on-mic user and that user is marked resident.
     */
    public static boolean isResidentUser(String userId) {
        OnMicUserModel onMicUser = getOnMicUser();
        return onMicUser != null && TextUtils.equals(onMicUser.userId, userId) && onMicUser.isResident();
    }

    /**
     * isResident is inverted into the owner flag, so a resident gets the 驻场歌手 prefix and a
     * non-resident gets 房主.
     */
    public static SpannableStringBuilder getResidentLevelText(int starLevel, boolean isResident) {
        return buildRankBadge(starLevel, !isResident);
    }

    /**
     * The DJ room is the listen room.
     */
    public static boolean isDjRoom() {
        return isListenRoom();
    }

    /**
     * Only the match room keeps a sorted mic queue.
     */
    public static boolean isMicQueueRoom() {
        return isMatchRoom();
    }

    public static boolean shouldReportKtvInvite() {
        return isKtvRoom();
    }

    public static String getShareInfo() {
        return getRoomNo();
    }

    public static boolean canShowInviteTip() {
        return isSelfRoomUser();
    }

    public static boolean isInviteTipShown() {
        return inviteTipShown;
    }

    /**
     * Same effect as resetRoom.
     */
    public static void clear() {
        resetRoom();
    }

    public static void setRoomBasic(RoomBasicModel basic) {
        RoomState.getInstance().setRoomBasic(basic);
    }

    public static void setOnMicUser(OnMicUserModel onMicUser) {
        RoomState.getInstance().setOnMicUser(onMicUser);
    }

    public static void setUserInfo(UserInfoModel userInfo) {
        RoomState.getInstance().setUserInfo(userInfo);
    }

    /**
     * Stores the sheet id and song key joined by an underscore. For example, sheet 12 with key
     * "abc" is stored as "12_abc", and getSongKey returns that combined form.
     */
    public static void setSongKeyForSheet(int musicSheetId, String songKey) {
        RoomState.getInstance().setSongKey(musicSheetId + "_" + songKey);
    }

    public static void setRoomTemplate(RoomTemplate roomTemplate) {
        RoomState.getInstance().setRoomTemplate(roomTemplate);
    }

    public static void setSeatCount(int seatCount) {
        RoomState.getInstance().setSeatCount(seatCount);
    }

    public static void setAutoPlay(boolean autoPlay) {
        RoomState.getInstance().setAutoPlay(autoPlay);
    }

    public static void setQueueLocked(boolean queueLocked) {
        RoomState.getInstance().setQueueLocked(queueLocked);
    }

    public static void setSessionKey(String sessionKey) {
        RoomState.getInstance().setSessionKey(sessionKey);
    }


    /**
     * 重置房间
     */
    public static void resetRoom() {
        // RoomState is reset first, then this class's flags, then the gift and download managers.
        // The room template is not cleared, because RoomState.reset leaves it alone.
        RoomState.getInstance().reset();
        playing = false;
        roomState = 0;
        inviteTipShown = false;
        GiftManager.getInstance().clear();
        MusicDownloadManager.getInstance().clear();
    }
}
