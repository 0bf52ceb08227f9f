/*
 * Push payload holding a TombikUser under "tu" and an int score under "s". The empty constructor
 * serves Gson and the two-argument one serves senders.
 */
package com.quavetor.ktm.dto.gcm;

import com.google.gson.annotations.SerializedName;
import com.quavetor.ktm.dto.TombikUser;
import com.quavetor.ktm.server.BaseJson;

public class RecentFriendBeatedGCMResponse extends BaseJson {
	
	@SerializedName("tu")
	TombikUser tombikUser;
	
	@SerializedName("s")
	int score;

	/**
	 * Fields stay null and 0 until set or read from JSON.
	 */
	public RecentFriendBeatedGCMResponse() {
		super();
	}

	public RecentFriendBeatedGCMResponse(TombikUser tombikUser, int score) {
		super();
		this.tombikUser = tombikUser;
		this.score = score;
	}

	public TombikUser getTombikUser() {
		return tombikUser;
	}

	public void setTombikUser(TombikUser tombikUser) {
		this.tombikUser = tombikUser;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

}
