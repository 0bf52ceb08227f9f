/*
 * Gson-mapped push message: "gt" holds the push type and "gd" a string payload, which the
 * constructor leaves null until setGCMData is called.
 */
package com.quavetor.ktm.dto.gcm;

import com.google.gson.annotations.SerializedName;
import com.quavetor.ktm.server.BaseJson;

public class GCMResponse extends BaseJson {
	
	@SerializedName("gt")
	GCMType gcmType;
	
	/**
	 * The getter and setter use this field's name as written, while JSON uses the key "gd".
	 */
	@SerializedName("gd")
	String GCMData;

	public GCMResponse(GCMType gcmType) {
		this.gcmType = gcmType;
	}

	public GCMType getGcmType() {
		return gcmType;
	}

	public void setGcmType(GCMType gcmType) {
		this.gcmType = gcmType;
	}

	public String getGCMData() {
		return GCMData;
	}

	public void setGCMData(String GCMData) {
		this.GCMData = GCMData;
	}

}
