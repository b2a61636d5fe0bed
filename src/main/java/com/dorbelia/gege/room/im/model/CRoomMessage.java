/*
 * Base chat-list entry for a room's message stream: it holds the sender's id, nickname and avatar
 * plus display flags, and reports item type 0 (the same value as CRoomMsgType.TEXT) to the
 * multi-type list through MultiItemEntity. Subclasses such as CRoomTextMessage override
 * getItemType and add their own content.
 */
package com.dorbelia.gege.room.im.model;

import android.text.SpannableStringBuilder;

import com.bx.infrastructure.common.utils.ScreenUtils;
import com.bx.uiframework.widget.recycleview.entity.MultiItemEntity;

import java.util.List;

public class CRoomMessage implements MultiItemEntity {
    /**
     * Pixel sizes computed once at class load from 4dp and 6dp and shared by every subclass.
     */
    protected static final int padding = ScreenUtils.dpToPx(4.0F);
    protected static final int iconSpace = ScreenUtils.dpToPx(6.0F);

    private String sendUserId;
    private String sendNickName;
    private String sendAvatar;

    /**
     * Both flags start at their defaults here and have getters but no setters in this class, so
     * only subclasses change them.
     */
    protected boolean mNeedShow = false;
    protected boolean mLeftShow = true;


    protected SpannableStringBuilder mRightShowContent;

    public boolean hasShowResult() {
        return mShowResult;
    }

    public void setShowResult(boolean showResult) {
        mShowResult = showResult;
    }

    private boolean mShowResult = false;

    /**
     * Returns null in this base class, so callers must handle null unless a subclass overrides it.
     */
    public List<String> getGameResultArray() {
        return null;
    }



    public boolean needShow() {
        return mNeedShow;
    }

    public boolean isLeftShow() {
        return mLeftShow;
    }

    /**
     * Also null here; only a subclass can supply an emoji address.
     */
    public String getEmojiUrl() {
        return null;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public String getSendAvatar() {
        return sendAvatar;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public void setSendAvatar(String sendAvatar) {
        this.sendAvatar = sendAvatar;
    }
}
