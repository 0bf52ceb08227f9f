/*
 * Request body that wraps one TombikUser under the key "tu". The only constructor takes that user,
 * so it is supplied when the request is built.
 */
package com.quavetor.ktm.dto;

import com.google.gson.annotations.SerializedName;
import com.quavetor.ktm.server.BaseJson;

public class PlayCountRequest extends BaseJson {

    @SerializedName("tu")
    TombikUser tombikUser;

    public PlayCountRequest(TombikUser tombikUser) {
        this.tombikUser = tombikUser;
    }

    public TombikUser getTombikUser() {
        return tombikUser;
    }

    public void setTombikUser(TombikUser tombikUser) {
        this.tombikUser = tombikUser;
    }
}
