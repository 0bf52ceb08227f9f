/*
 * Holds the address pair SocketHandler tries in order and one shared port; the shared instance is
 * mutable, so one caller's swap reorders it for every later caller.
 */
package com.quavetor.ktm.server;

/**
 * A server's two addresses and its port. TOMBIK_SERVER_CONFIG takes them from the system
 * properties tombik.primary, tombik.secondary and tombik.port, by default this machine's loopback.
 */
public class ServerConfig {

	/**
	 * Read once when the class initialises, so the properties must be set before ServerConfig is
	 * first used; a port that isn't a number falls back to the default.
	 */
	public static final ServerConfig TOMBIK_SERVER_CONFIG = new ServerConfig(
			System.getProperty("tombik.primary", "127.0.0.1"),
			System.getProperty("tombik.secondary", "127.0.0.1"),
			Integer.getInteger("tombik.port", 47031));

	private String primaryAddress;
	private String secondaryAddress;
	private int portAddress;

	public ServerConfig(String primaryAddress, String secondaryAddress, int portAddress) {
		this.primaryAddress = primaryAddress;
		this.secondaryAddress = secondaryAddress;
		this.portAddress = portAddress;
	}

	public String getPrimaryAddress() {
		return primaryAddress;
	}

	public String getSecondaryAddress() {
		return secondaryAddress;
	}

	public int getPortAddress() {
		return portAddress;
	}

	/**
	 * Swaps primary and secondary, so that the address that answered is tried first next time.
	 */
	public synchronized void changeAdresses() {
		String address = primaryAddress;
		primaryAddress = secondaryAddress;
		secondaryAddress = address;
	}
}
