/*
 * Describes one song a user can pick, holding its ids, texts, links, lyric and flags, and passes
 * it between Android components through Parcelable or Java serialization. The Parcel constructor
 * and writeToParcel must keep the same field order, because a Parcel is read back by position.
 * convertToMicSortModel copies most fields into a RoomMicSortModel and adds a nickname and head
 * image taken from UserInfoHolder. Equality and hashing depend only on musicUrl, and getMusicName
 * and getName each fall back to the other field when their own is empty.
 */
package com.dorbelia.gege.model.room;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bx.core.user.UserInfoHolder;

import java.io.Serializable;

/**
 * 点歌model
 */

public class SongDetailModel implements Parcelable, Serializable {

    private int ideaId;
    private String musicId;
    private String title;
    private String imageUrl;
    private String name;
    private String musicName;
    private String author;
    private String album;
    private String musicLrc;
    private String musicUrl;
    private boolean isNew;
    private String musicTime;
    private String yunid;
    private String source;
    private int burnTime;
    private int match;
    private boolean isPlaying;

    private int musicSheetId;
    private String nextMusicName;


    public SongDetailModel() {

    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; adding or moving a field in one
     * method but not the other shifts every later read and mixes up values.
     */
    protected SongDetailModel(Parcel in) {
        ideaId = in.readInt();
        musicId = in.readString();
        title = in.readString();
        imageUrl = in.readString();
        name = in.readString();
        musicName = in.readString();
        author = in.readString();
        album = in.readString();
        musicLrc = in.readString();
        musicUrl = in.readString();
        isNew = in.readByte() != 0;
        musicTime = in.readString();
        yunid = in.readString();
        source = in.readString();
        burnTime = in.readInt();
        match = in.readInt();
        isPlaying = in.readByte() != 0;
        musicSheetId = in.readInt();
        nextMusicName = in.readString();
    }

    /**
     * Lets Parcel rebuild single instances and arrays; Android finds this field by the name
     * CREATOR, so it has to stay public static final.
     */
    public static final Creator<SongDetailModel> CREATOR = new Creator<SongDetailModel>() {
        @Override
        public SongDetailModel createFromParcel(Parcel in) {
            return new SongDetailModel(in);
        }

        @Override
        public SongDetailModel[] newArray(int size) {
            return new SongDetailModel[size];
        }
    };

    /**
     * Builds a new RoomMicSortModel on each call. Name and music name go through their fallback
     * getters, so when one is empty it is filled from the other. isNew, match and isPlaying are
     * not copied.
     */
    public RoomMicSortModel convertToMicSortModel() {
        RoomMicSortModel sortModel = new RoomMicSortModel();
        sortModel.setMusicLrc(getMusicLrc());
        sortModel.setMusicName(getMusicName());
        sortModel.setMusicTime(getMusicTime());
        sortModel.setMusicUrl(getMusicUrl());
        sortModel.setAuthor(getAuthor());
        sortModel.setIdeaId(getIdeaId());
        sortModel.setMusicId(getMusicId());
        sortModel.setTitle(getTitle());
        sortModel.setImageUrl(getImageUrl());
        sortModel.setName(getName());
        sortModel.setAlbum(getAlbum());
        sortModel.setYunid(getYunid());
        sortModel.setSource(getSource());

        sortModel.setMusicSheetId(getMusicSheetId());
        sortModel.setBurnTime(getBurnTime());
        sortModel.setNextMusicName(getNextMusicName());
        // Nickname and head image come from the UserInfoHolder instance at the moment of the call,
        // not from any field of this model.
        sortModel.setNickName(UserInfoHolder.getInstance().getNickName());
        sortModel.setHeadImg(UserInfoHolder.getInstance().getHeadImg());
        return sortModel;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ideaId);
        dest.writeString(musicId);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(name);
        dest.writeString(musicName);
        dest.writeString(author);
        dest.writeString(album);
        dest.writeString(musicLrc);
        dest.writeString(musicUrl);
        // Booleans are written as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeString(musicTime);
        dest.writeString(yunid);
        dest.writeString(source);
        dest.writeInt(burnTime);
        dest.writeInt(match);
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeInt(musicSheetId);
        dest.writeString(nextMusicName);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof SongDetailModel) {
            if (!TextUtils.isEmpty(musicUrl)) {
                return TextUtils.equals(((SongDetailModel) obj).getMusicUrl(), musicUrl);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Adds the hash of musicUrl to 31, skipping it when null or empty, matching equals. With
        // it empty the result is 31.
        int result = 31;
        if (!TextUtils.isEmpty(musicUrl)) {
            result += musicUrl.hashCode();
        }
        return result;
    }

    public String getAlbum() {
        return album;
    }

    public String getAuthor() {
        return author;
    }

    public int getBurnTime() {
        return burnTime;
    }

    public int getIdeaId() {
        return ideaId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public int getMatch() {
        return match;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicLrc() {
        return musicLrc;
    }

    /**
     * Returns musicName unless it is null or empty, and otherwise returns name. For musicName ""
     * and name "A" the result is "A"; when both are empty, name is returned as stored.
     */
    public String getMusicName() {
        if (!TextUtils.isEmpty(musicName)) {
            return musicName;
        } else {
            return name;
        }
    }

    public int getMusicSheetId() {
        return musicSheetId;
    }

    public String getMusicTime() {
        return musicTime;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    /**
     * Mirrors getMusicName: it prefers name and falls back to musicName when name is null or
     * empty.
     */
    public String getName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else {
            return musicName;
        }
    }

    public String getNextMusicName() {
        return nextMusicName;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getYunid() {
        return yunid;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBurnTime(int burnTime) {
        this.burnTime = burnTime;
    }

    public void setIdeaId(int ideaId) {
        this.ideaId = ideaId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setMatch(int match) {
        this.match = match;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicLrc(String musicLrc) {
        this.musicLrc = musicLrc;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicSheetId(int musicSheetId) {
        this.musicSheetId = musicSheetId;
    }

    public void setMusicTime(String musicTime) {
        this.musicTime = musicTime;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextMusicName(String nextMusicName) {
        this.nextMusicName = nextMusicName;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYunid(String yunid) {
        this.yunid = yunid;
    }

}
