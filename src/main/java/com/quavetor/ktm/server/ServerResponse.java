/*
 * Reply envelope sent back as JSON: request id "i", success flag "s", outcome "m", payload "d",
 * extra payload "x" and an int list "u". Constructors that take a ResponseMessage without a flag
 * derive success as message == OK. Those that take a flag keep it as given, and set OK only when
 * it is true. toJson and fromJson map the envelope with Gson's default settings.
 */
package com.quavetor.ktm.server;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerResponse {

	/**
	 * No constructor sets this, so it stays 0 until setClientRequestId is called.
	 */
	@SerializedName("i")
	private long ClientRequestId;

	/**
	 * Starts false; each constructor overwrites it.
	 */
	@SerializedName("s")
	private boolean success = false;

	/**
	 * Constructors that take only a false flag leave this at OK, so read success, not message, to
	 * tell the outcome.
	 */
	@SerializedName("m")
	private ResponseMessage message = ResponseMessage.OK;

	@SerializedName("d")
	private String data;

	@SerializedName("x")
	private String exData;

	@SerializedName("u")
	private List<Integer> updates;

	/**
	 * The data comes from the exception's getMessage. For example, ERROR with no text gives
	 * success false, message ERROR and data "0".
	 */
	public ServerResponse(EResponseMessage eResponseMessage) {
		this.message = eResponseMessage.getResponseMessage();
		this.success = (message == ResponseMessage.OK);
		this.data = eResponseMessage.getMessage();
	}

	public ServerResponse(ResponseMessage message) {
		this.message = message;
		this.success = (message == ResponseMessage.OK);
	}

	public ServerResponse(ResponseMessage message, String data) {
		this.message = message;
		this.data = data;
		this.success = (this.message == ResponseMessage.OK);
	}

	public ServerResponse(boolean success) {
		this.success = success;
		if (success) {
			this.message = ResponseMessage.OK;
		}
	}

	/**
	 * Success is kept as given even if it disagrees with message, so (true, FAILED) is stored as
	 * is.
	 */
	public ServerResponse(boolean success, ResponseMessage message) {
		this.success = success;
		this.message = message;
	}

	public ServerResponse(boolean success, ResponseMessage message, String data) {
		this.success = success;
		this.message = message;
		this.data = data;
	}

	public ServerResponse(boolean success, String data) {
		this.success = success;
		this.data = data;
		if (success) {
			this.message = ResponseMessage.OK;
		}
	}

	public ServerResponse(boolean success, String data, String exData) {
		this.success = success;
		this.data = data;
		this.exData = exData;
		if (success) {
			this.message = ResponseMessage.OK;
		}
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public ResponseMessage getMessage() {
		return message;
	}

	public void setMessage(ResponseMessage message) {
		this.message = message;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * Gson skips null fields by default, so data, exData and updates are left out of the JSON when
	 * unset.
	 */
	public String toJson() {
		return new Gson().toJson(this);
	}

	/**
	 * With no no-argument constructor, Gson builds the object without running the field
	 * initializers. A reply missing "m" therefore gives a null message, and one missing "s" gives
	 * false.
	 */
	public static ServerResponse fromJson(String json) {
		return new Gson().fromJson(json, ServerResponse.class);
	}

	@Override
	public String toString() {
		return "ServerResponse [ClientRequestId=" + ClientRequestId + ", success=" + success + ", message=" + message + ", data=" + data + ", exData=" + exData + ", updates=" + updates + "]";
	}

	public List<Integer> getUpdates() {
		return updates;
	}

	public void setUpdates(List<Integer> updates) {
		this.updates = updates;
	}

	public String getExData() {
		return exData;
	}

	public void setExData(String exData) {
		this.exData = exData;
	}

	public long getClientRequestId() {
		return ClientRequestId;
	}

	/**
	 * The field's capitalized name makes the assignment target the field without this.
	 */
	public void setClientRequestId(long clientRequestId) {
		ClientRequestId = clientRequestId;
	}

}
