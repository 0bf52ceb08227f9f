/*
 * User record that is embedded in the request and response bodies. Gson maps each field to a short
 * key: email "e", GCM id "gid", Facebook id "fid", gift and total play counts "gpc"/"tpc",
 * register date "rd", and Facebook name and picture "fn"/"fp". Each constructor fills only part of
 * the fields and leaves the rest null or 0.
 */
package com.quavetor.ktm.dto;

import com.google.gson.annotations.SerializedName;
import com.quavetor.ktm.server.BaseJson;

public class TombikUser extends BaseJson {

    @SerializedName("e")
    String email;
    @SerializedName("gid")
    String gcmId;
    @SerializedName("fid")
    String facebookId;
    @SerializedName("gpc")
    int giftPlayCount;
    @SerializedName("tpc")
    int totalPlayCount;
    /**
     * No constructor sets registerDate; it is only set through setRegisterDate or when a "rd"
     * value is deserialized.
     */
    @SerializedName("rd")
    long registerDate;
    @SerializedName("fn")
    String facebookName;
    @SerializedName("fp")
    String facebookPicture;

    public TombikUser() {
    }

    /**
     * Sets only the Facebook id; all other fields stay null or 0.
     */
    public TombikUser(String facebookId) {
        this.facebookId = facebookId;
    }

    /**
     * Sets only the email and GCM id; the Facebook fields and both counts stay null or 0.
     */
    public TombikUser(String email, String gcmId) {
        this.email = email;
        this.gcmId = gcmId;
    }

    /**
     * Sets every field except registerDate, which stays 0.
     */
    public TombikUser(String email, String gcmId, String facebookId, int giftPlayCount, int totalPlayCount, String facebookName, String facebookPicture) {
        this.email = email;
        this.gcmId = gcmId;
        this.facebookId = facebookId;
        this.giftPlayCount = giftPlayCount;
        this.totalPlayCount = totalPlayCount;
        this.facebookName = facebookName;
        this.facebookPicture = facebookPicture;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGcmId() {
        return gcmId;
    }

    public void setGcmId(String gcmId) {
        this.gcmId = gcmId;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public int getGiftPlayCount() {
        return giftPlayCount;
    }

    public void setGiftPlayCount(int giftPlayCount) {
        this.giftPlayCount = giftPlayCount;
    }

    public int getTotalPlayCount() {
        return totalPlayCount;
    }

    public void setTotalPlayCount(int totalPlayCount) {
        this.totalPlayCount = totalPlayCount;
    }

    public long getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(long registerDate) {
        this.registerDate = registerDate;
    }

    public String getFacebookName() {
        return facebookName;
    }

    public void setFacebookName(String facebookName) {
        this.facebookName = facebookName;
    }

    public String getFacebookPicture() {
        return facebookPicture;
    }

    public void setFacebookPicture(String facebookPicture) {
        this.facebookPicture = facebookPicture;
    }
}
