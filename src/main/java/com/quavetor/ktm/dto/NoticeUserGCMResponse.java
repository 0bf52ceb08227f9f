/*
 * Message body that pairs a TombikUser ("tu") with a text ("gt"). The constructors let callers
 * fill neither, only the text, or both. Fields that are left out stay null.
 */
package com.quavetor.ktm.dto;

import com.google.gson.annotations.SerializedName;
import com.quavetor.ktm.server.BaseJson;

public class NoticeUserGCMResponse extends BaseJson {

    @SerializedName("tu")
    TombikUser tombikUser;
    @SerializedName("gt")
    String GCMText;

    public NoticeUserGCMResponse() {
    }

    public NoticeUserGCMResponse(String GCMText) {
        this.GCMText = GCMText;
    }

    public NoticeUserGCMResponse(TombikUser tombikUser, String GCMText) {
        this.tombikUser = tombikUser;
        this.GCMText = GCMText;
    }

    public String getGCMText() {
        return GCMText;
    }

    public void setGCMText(String GCMText) {
        this.GCMText = GCMText;
    }

    public TombikUser getTombikUser() {
        return tombikUser;
    }

    public void setTombikUser(TombikUser tombikUser) {
        this.tombikUser = tombikUser;
    }
}
