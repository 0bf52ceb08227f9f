/*
 * Request body that carries one TombikUser, which Gson serializes under the key "tu".
 */
package com.quavetor.ktm.dto;

import com.google.gson.annotations.SerializedName;
import com.quavetor.ktm.server.BaseJson;

public class AccountRegisterRequest extends BaseJson {

    @SerializedName("tu")
    TombikUser tombikUser;

    public TombikUser getTombikUser() {
        return tombikUser;
    }

    public void setTombikUser(TombikUser tombikUser) {
        this.tombikUser = tombikUser;
    }
}
