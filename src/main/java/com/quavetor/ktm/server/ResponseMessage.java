/*
 * Outcomes, each tied to an int code. Gson writes an enum constant by its name, so JSON carries
 * "OK" and not 0.
 */
package com.quavetor.ktm.server;

public enum ResponseMessage {
	OK(0),
	ERROR(0xFFFF),
	UNEXPECTED_RESULT(0xFFFE),
	FAILED(0xFFFD),
	REGISTER_SUCCESS(0x0001),
	REGISTER_FAILED(0x0002),
	FACEBOOK_LOGIN_SUCCESS(0x0003),
	FACEBOOK_LOGIN_FAILED(0x0004);

	private int msgCode;

	public int getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(int msgCode) {
		this.msgCode = msgCode;
	}

	private ResponseMessage(int msgCode) {
		this.msgCode = msgCode;
	}

	/**
	 * Linear scan over all constants: 0x0003 gives FACEBOOK_LOGIN_SUCCESS, and an unknown code
	 * gives null.
	 */
	public static ResponseMessage getResponseMessage(int msgCode) {
		for (ResponseMessage x : ResponseMessage.values()) {
			if (x.getMsgCode() == msgCode) {
				return x;
			}
		}
		return null;
	}

}
