/*
 * Gift record mapped by Gson to short JSON keys: time under "gt", email under "e", number under
 * "gn" and push id under "gid". The keys are chosen per class, so "gt" here holds a long, unlike
 * GCMResponse's push type.
 */
package com.quavetor.ktm.dto.gcm;

import com.google.gson.annotations.SerializedName;
import com.quavetor.ktm.server.BaseJson;

public class Gift extends BaseJson {
	
	@SerializedName("gt")
	long giftTime;
	
	@SerializedName("e")
	String email;
	
	@SerializedName("gn")
	int giftNo;

	@SerializedName("gid")
	String gcmId;

	public Gift(long giftTime, String email, int giftNo, String gcmId) {
		super();
		this.giftTime = giftTime;
		this.email = email;
		this.giftNo = giftNo;
		this.gcmId = gcmId;
	}
	
	
	/**
	 * The empty constructor leaves giftTime and giftNo at 0 and both strings null, so Gson can
	 * fill the fields from JSON.
	 */
	public Gift() {
		super();
	}

	public String getGcmId() {
		return gcmId;
	}


	public void setGcmId(String gcmId) {
		this.gcmId = gcmId;
	}


	public long getGiftTime() {
		return giftTime;
	}

	public void setGiftTime(long giftTime) {
		this.giftTime = giftTime;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getGiftNo() {
		return giftNo;
	}

	public void setGiftNo(int giftNo) {
		this.giftNo = giftNo;
	}



}
