/*
 * A request is made with its id, then given a command and params before toJson; params is already
 * JSON text, so Gson nests it as an escaped string, as ProtocolTest shows.
 */
package com.quavetor.ktm.server;

import com.google.gson.annotations.SerializedName;

/**
 * One request to the Tombik server. "i" is the client request id that the ServerResponse carries
 * back, "c" the command and "p" the command's DTO as JSON.
 */
public class TombikClientRequest extends BaseJson {

	@SerializedName("i")
	private long clientRequestId;

	@SerializedName("c")
	private Command command;

	@SerializedName("p")
	private String params;

	public TombikClientRequest(long clientRequestId) {
		this.clientRequestId = clientRequestId;
	}

	public long getClientRequestId() {
		return clientRequestId;
	}

	public Command getCommand() {
		return command;
	}

	public void setCommand(Command command) {
		this.command = command;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}
}
