/*
 * Push kinds, written into GCMResponse's "gt" key by constant name.
 */
package com.quavetor.ktm.dto.gcm;

public enum GCMType {

	GCM_TO_RECENT_BEAT,
	GCM_TO_OLD_BEAT,
	GCM_GIFT,
	GCM_UPDATE,
	GCM_NOTIF;
}
