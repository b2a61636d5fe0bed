/*
 * Sends event objects to the default greenrobot EventBus, which delivers each to the subscriber
 * methods registered for its class. The generic post and postUserInfo check for null first, while
 * each typed method forwards its argument straight to EventBus.getDefault().post with no check.
 * The typed methods only fix the accepted type at compile time; delivery still depends on the
 * runtime class of the object. All methods are static and the class holds no state.
 */
package com.dorbelia.gege.manager;

import com.bx.core.model.UserInfoModel;
import com.dorbelia.gege.event.CodePayload;
import com.dorbelia.gege.event.EmptyPayloadD;
import com.dorbelia.gege.event.EmptyPayloadH;
import com.dorbelia.gege.event.EventMarkerA;
import com.dorbelia.gege.event.EventMarkerB;
import com.dorbelia.gege.event.IndexPayload;
import com.dorbelia.gege.event.IntPayload;
import com.dorbelia.gege.payload.base.EmptyBaseA;
import com.dorbelia.gege.payload.base.EmptyBaseB;
import com.dorbelia.gege.payload.holder.CountHolderD;
import com.dorbelia.gege.payload.holder.EmptyEventC;
import com.dorbelia.gege.payload.holder.EmptyEventE;
import com.dorbelia.gege.payload.holder.EmptyEventF;
import com.dorbelia.gege.payload.holder.EmptyEventK;
import com.dorbelia.gege.payload.holder.EmptyEventL;
import com.dorbelia.gege.payload.holder.FlagHolder;
import com.dorbelia.gege.payload.holder.MusicSheetHolder;
import com.dorbelia.gege.payload.holder.RoomStateHolder;
import com.dorbelia.gege.payload.holder.RoomTemplateHolder;
import com.dorbelia.gege.payload.holder.SequenceHolder;
import com.dorbelia.gege.payload.holder.SongDetailHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * 通过事件总线发送事件
 */
public class EventPoster {

    /**
     * Posts any event object as it is, null excepted.
     */
    public static void post(Object event) {
        if (event != null) {
            // EventBus.getDefault() is the process-wide bus, so every subscriber registered on it
            // receives the event, not just one screen.
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Only this method drops null input. Every other post method passes its argument, null
     * included, to EventBus.post unchanged.
     */
    public static void postUserInfo(UserInfoModel userInfo) {
        if (userInfo != null) {
            EventBus.getDefault().post(userInfo);
        }
    }

    public static void postBaseA(EmptyBaseA payload) {
        // EmptyBaseA has no fields, so subscribers act on the arrival of the type alone.
        EventBus.getDefault().post(payload);
    }

    public static void postBaseB(EmptyBaseB payload) {
        EventBus.getDefault().post(payload);
    }

    public static void postEventMarkerA(EventMarkerA marker) {
        EventBus.getDefault().post(marker);
    }

    public static void postSongDetailHolder(SongDetailHolder payload) {
        // Subscribers read the song through getSongDetail(); the holder itself may wrap null.
        EventBus.getDefault().post(payload);
    }

    public static void postRoomTemplateHolder(RoomTemplateHolder payload) {
        EventBus.getDefault().post(payload);
    }

    public static void postEmptyEventC(EmptyEventC payload) {
        EventBus.getDefault().post(payload);
    }

    public static void postCountHolderD(CountHolderD payload) {
        // IntPayload, IndexPayload and CountHolderD each wrap one int, but subscribers tell them
        // apart by class, so posting one in place of another reaches different handlers.
        EventBus.getDefault().post(payload);
    }

    public static void postEmptyEventE(EmptyEventE payload) {
        EventBus.getDefault().post(payload);
    }

    public static void postEmptyEventF(EmptyEventF payload) {
        EventBus.getDefault().post(payload);
    }

    public static void postFlagHolder(FlagHolder payload) {
        EventBus.getDefault().post(payload);
    }

    public static void postRoomStateHolder(RoomStateHolder payload) {
        // Subscribers get a sequence plus an optional song detail and position; the holder does
        // not record which constructor built it.
        EventBus.getDefault().post(payload);
    }

    public static void postSequenceHolder(SequenceHolder payload) {
        EventBus.getDefault().post(payload);
    }

    public static void postMusicSheetHolder(MusicSheetHolder payload) {
        EventBus.getDefault().post(payload);
    }

    public static void postEmptyEventK(EmptyEventK payload) {
        EventBus.getDefault().post(payload);
    }

    public static void postEmptyEventL(EmptyEventL payload) {
        EventBus.getDefault().post(payload);
    }

    public static void postEventMarkerB(EventMarkerB marker) {
        EventBus.getDefault().post(marker);
    }

    public static void postIntPayload(IntPayload payload) {
        // IntPayload has public fields, so a subscriber can change the value that later
        // subscribers of the same post will see.
        EventBus.getDefault().post(payload);
    }

    public static void postEmptyPayloadD(EmptyPayloadD payload) {
        EventBus.getDefault().post(payload);
    }

    public static void postCodePayload(CodePayload payload) {
        EventBus.getDefault().post(payload);
    }

    public static void postIndexPayload(IndexPayload payload) {
        EventBus.getDefault().post(payload);
    }

    public static void postEmptyPayloadH(EmptyPayloadH payload) {
        EventBus.getDefault().post(payload);
    }
}
