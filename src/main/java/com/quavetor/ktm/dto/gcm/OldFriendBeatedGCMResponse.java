/*
 * Push payload that pairs a TombikUser with a score under "tu" and "s", plus a count under "fs".
 * It matches RecentFriendBeatedGCMResponse except for that extra count.
 */
package com.quavetor.ktm.dto.gcm;

import com.google.gson.annotations.SerializedName;
import com.quavetor.ktm.dto.TombikUser;
import com.quavetor.ktm.server.BaseJson;

public class OldFriendBeatedGCMResponse extends BaseJson {
	
	@SerializedName("tu")
	TombikUser tombikUser;
	
	@SerializedName("s")
	int score;
	
	/**
	 * An int count, 0 unless a constructor argument or the setter sets it.
	 */
	@SerializedName("fs")
	int beatedFriendSize;

	/**
	 * Leaves the user null and both ints 0, for Gson to fill from JSON.
	 */
	public OldFriendBeatedGCMResponse() {
		super();
	}

	public OldFriendBeatedGCMResponse(TombikUser tombikUser, int score, int beatedFriendSize) {
		super();
		this.tombikUser = tombikUser;
		this.score = score;
		this.beatedFriendSize = beatedFriendSize;
	}
	
	

	public int getBeatedFriendSize() {
		return beatedFriendSize;
	}

	public void setBeatedFriendSize(int beatedFriendSize) {
		this.beatedFriendSize = beatedFriendSize;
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
