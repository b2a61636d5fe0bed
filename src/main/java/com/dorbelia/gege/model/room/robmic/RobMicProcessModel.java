/*
 * Bundles three parts of one update: the game state as a GameInfoModel, the on-mic user as an
 * OnMicUserModel and the round outcome as a RoundResultModel. Each part stays null until its
 * setter runs, so readers must check before use.
 */
package com.dorbelia.gege.model.room.robmic;

import com.dorbelia.gege.model.room.OnMicUserModel;

public class RobMicProcessModel {

    private GameInfoModel gameInfo;
    private OnMicUserModel onMicUserInfo;
    private RoundResultModel roundResult;

    public GameInfoModel getGameInfo() {
        return gameInfo;
    }

    public OnMicUserModel getOnMicUserInfo() {
        return onMicUserInfo;
    }

    public RoundResultModel getRoundResult() {
        return roundResult;
    }

    public void setGameInfo(GameInfoModel gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setOnMicUserInfo(OnMicUserModel onMicUserInfo) {
        this.onMicUserInfo = onMicUserInfo;
    }

    public void setRoundResult(RoundResultModel roundResult) {
        this.roundResult = roundResult;
    }
}
