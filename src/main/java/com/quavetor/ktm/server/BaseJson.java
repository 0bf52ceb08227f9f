/*
 * Every message inherits toJson, and fromJson rebuilds any given class; each call builds a fresh
 * default Gson.
 */
package com.quavetor.ktm.server;

import com.google.gson.Gson;

/**
 * Superclass of the JSON messages: Gson writes the fields under their @SerializedName keys.
 */
public class BaseJson {

	public String toJson() {
		return new Gson().toJson(this);
	}

	public static <T> T fromJson(String json, Class<T> classOfT) {
		return new Gson().fromJson(json, classOfT);
	}
}
