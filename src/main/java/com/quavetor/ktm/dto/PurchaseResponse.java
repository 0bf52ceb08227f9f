/*
 * Response body that carries a credit value from the key "c" and a verification flag from the key
 * "iv". Both stay 0 or false when their keys are missing.
 */
package com.quavetor.ktm.dto;

import com.google.gson.annotations.SerializedName;
import com.quavetor.ktm.server.BaseJson;

public class PurchaseResponse extends BaseJson {

    @SerializedName("c")
    int credit;
    @SerializedName("iv")
    boolean isVerified;

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }
}
