/*
 * Receives gifts, heart updates that carry a flower animation, and match info from room detail,
 * but the match info arrives only while a SongListener is also set.
 */
package com.dorbelia.gege.room.im.presenter;

import com.dorbelia.gege.model.room.MatchInfoModel;
import com.dorbelia.gege.room.im.attachment.GiftAttachment;
import com.dorbelia.gege.room.im.attachment.RobHeartUpdateAttachment;

/**
 * 选手PK排位赛
 */
public interface MatchListener {

    void onGift(GiftAttachment attachment);

    void onRobHeartUpdate(RobHeartUpdateAttachment attachment);

    void onMatchInfo(MatchInfoModel matchInfo);

}
