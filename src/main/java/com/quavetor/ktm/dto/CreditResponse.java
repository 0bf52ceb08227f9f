/*
 * Response body whose credit sum Gson reads from the key "c". The sum stays 0 when the key is
 * absent.
 */
package com.quavetor.ktm.dto;

import com.google.gson.annotations.SerializedName;
import com.quavetor.ktm.server.BaseJson;

public class CreditResponse extends BaseJson {

    @SerializedName("c")
    int credit_sum;

    public int getCredit_sum() {
        return credit_sum;
    }

    public void setCredit_sum(int credit_sum) {
        this.credit_sum = credit_sum;
    }
}
