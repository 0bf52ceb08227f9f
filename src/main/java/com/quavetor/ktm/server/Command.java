/*
 * Kinds of request a client can send to the server.
 */
package com.quavetor.ktm.server;

public enum Command {
	PURCHASE_CHECK,
	GET_TOTAL_CREDIT,
	ACCOUNT_REGISTER,
	FACEBOOK_LOGIN,
	PLAY_COUNT_REQUEST,
	SCORE_BEAT_REQUEST;
}
