/*
 * Serializable home-screen payload that groups a survival-match section, a challenge-match section
 * and two ranking lists of strings. Each part is set and read whole. The getters return the stored
 * objects as they are, and any of them is null until set.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 首页listModel
 */
public class HomeModel implements Serializable {

    private SurvivalMatchModel survivalMatch;
    private ChallengeMatchModel challengeMatch;
    /**
     * Rank entries are plain strings, and their format is not checked here.
     */
    private List<String> charmRank;
    private List<String> contributeRank;

    public ChallengeMatchModel getChallengeMatch() {
        return challengeMatch;
    }

    public List<String> getCharmRank() {
        return charmRank;
    }

    public List<String> getContributeRank() {
        return contributeRank;
    }

    public SurvivalMatchModel getSurvivalMatch() {
        return survivalMatch;
    }

    public void setChallengeMatch(ChallengeMatchModel challengeMatch) {
        this.challengeMatch = challengeMatch;
    }

    public void setCharmRank(List<String> charmRank) {
        this.charmRank = charmRank;
    }

    public void setContributeRank(List<String> contributeRank) {
        this.contributeRank = contributeRank;
    }

    public void setSurvivalMatch(SurvivalMatchModel survivalMatch) {
        this.survivalMatch = survivalMatch;
    }
}
