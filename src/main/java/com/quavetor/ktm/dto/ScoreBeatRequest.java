/*
 * Request body that describes a score result. It carries the current user ("m"), that user's score
 * ("ms"), and two friend lists under "rpf" and "opf". It can be built empty and filled through the
 * setters, or filled at once through the four-argument constructor.
 */
package com.quavetor.ktm.dto;

import com.google.gson.annotations.SerializedName;
import com.quavetor.ktm.server.BaseJson;

import java.util.ArrayList;

public class ScoreBeatRequest extends BaseJson {

    /**
     * Both lists start empty, so an instance made with the no-argument constructor serializes them
     * as empty arrays rather than leaving them out.
     */
    @SerializedName("rpf")
    ArrayList<TombikUser> recentPassedFriends = new ArrayList<TombikUser>();
    @SerializedName("opf")
    ArrayList<TombikUser> oldPassedFriends = new ArrayList<TombikUser>();
    @SerializedName("ms")
    int meScore = 0;
    @SerializedName("m")
    TombikUser me;

    public ScoreBeatRequest() {
    }

    /**
     * The given list references are stored as they are, not copied, and a null argument replaces
     * the empty default.
     */
    public ScoreBeatRequest(TombikUser me, ArrayList<TombikUser> recentPassedFriends, ArrayList<TombikUser> oldPassedFriends, int meScore) {
        this.me = me;
        this.recentPassedFriends = recentPassedFriends;
        this.oldPassedFriends = oldPassedFriends;
        this.meScore = meScore;
    }

    public int getMeScore() {
        return meScore;
    }

    public void setMeScore(int meScore) {
        this.meScore = meScore;
    }

    public TombikUser getMe() {
        return me;
    }

    public void setMe(TombikUser me) {
        this.me = me;
    }

    public ArrayList<TombikUser> getRecentPassedFriends() {
        return recentPassedFriends;
    }

    public void setRecentPassedFriends(ArrayList<TombikUser> recentPassedFriends) {
        this.recentPassedFriends = recentPassedFriends;
    }

    public ArrayList<TombikUser> getOldPassedFriends() {
        return oldPassedFriends;
    }

    public void setOldPassedFriends(ArrayList<TombikUser> oldPassedFriends) {
        this.oldPassedFriends = oldPassedFriends;
    }

}
