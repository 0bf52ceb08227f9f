/*
 * Checked exception that carries a ResponseMessage and an optional text. createResponse turns it
 * into a ServerResponse, so a handler can throw it and reply from the catch.
 */
package com.quavetor.ktm.server;

public class EResponseMessage extends Exception {

	private static final long serialVersionUID = -209751616836564988L;

	private ResponseMessage responseMessage;
	private String message;

	public ResponseMessage getResponseMessage() {
		return responseMessage;
	}

	public void setResponseMessage(ResponseMessage responseMessage) {
		this.responseMessage = responseMessage;
	}

	/**
	 * Returns "0" when no text was given, so ServerResponse's data is never null for this
	 * exception; for example, new EResponseMessage(FAILED) gives data "0".
	 */
	@Override
	public String getMessage() {
		if (message == null) {
			return "0";
		}
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public EResponseMessage(ResponseMessage responseMessage) {
		super();
		this.responseMessage = responseMessage;
	}

	public EResponseMessage(ResponseMessage responseMessage, String message) {
		super();
		this.responseMessage = responseMessage;
		this.message = message;
	}

	/**
	 * Each call builds a new response, with success true only when the carried message is OK.
	 */
	public ServerResponse createResponse() {
		return new ServerResponse(this);
	}

}
