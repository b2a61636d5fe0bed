/*
 * Callbacks that RoomImPresenter calls for room detail, rob-mic progress, rank, heart updates and
 * start or end. onRobMicStart runs when a KTV or private KTV room reports closed.
 */
package com.dorbelia.gege.room.im.presenter;

import com.dorbelia.gege.model.room.RoomDetailModel;
import com.dorbelia.gege.model.room.robmic.RobMicProcessModel;
import com.dorbelia.gege.model.room.robmic.RobMicRankListModel;
import com.dorbelia.gege.room.im.attachment.RobHeartUpdateAttachment;

/**
 * KTV抢麦、PK回调
 */
public interface RobMicListener {
    void onRoomDetail(RoomDetailModel data);

    void onRobMicStart();

    /**
     * The presenter's IM path always passes false for reset.
     */
    void onRobMicProcess(RobMicProcessModel processModel, boolean reset);

    void onRobMicRank(RobMicRankListModel triadRankListModel);

    void onRobHeartUpdate(RobHeartUpdateAttachment robHeartUpdateAttachment);

    void onRobMicEnd();
}
