package com.quavetor.ktm.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Scanner;

public class SocketHandler 
{
	private static Exception lastConnectionException;
	/**
	 * One request per connection, with 5 s to connect and a 15 s read timeout. The reply is read
	 * until the server closes the stream; a read error is thrown. The socket is closed either way.
	 */
	private static String connect(String data,String address,int port) throws IOException
	{
		String responseMessage  = "";
		Socket socket = new Socket();
		try
		{
			socket.setSoTimeout(15000);
			socket.setTcpNoDelay(true);
			socket.connect(new InetSocketAddress(address, port),5000);
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			Scanner scanner = new Scanner(in);
		
			// URL-encoding turns any newline into %0A, so the payload stays on one line and the
			// newline from println ends it.
			out.println(URLEncoder.encode(data, "UTF-8"));
		
			// Tokens are joined without separators, so any whitespace in the raw reply is lost before
			// decoding.
			while(scanner.hasNext())
			{
				responseMessage += scanner.next();
			}
			// The scanner ends the loop on a read error (a timeout or a reset) and keeps the error to
			// itself, so it is thrown here instead of returning a partial reply.
			if(scanner.ioException() != null)
			{
				throw scanner.ioException();
			}
			out.close();
			in.close();
			scanner.close();
			return URLDecoder.decode(responseMessage, "UTF-8");
		}
		finally
		{
			socket.close();
		}
	}
	
	/**
	 * Sends the data to the primary address; on failure falls back to the
	 * secondary address and, if that works, swaps the two addresses.
	 */
	public static String connect(String data,ServerConfig serverConfig)
	{
		boolean isSecondaryAvailable = false;
		// Cleared first so that a failure from an earlier call is not reported for this one.
		setLastConnectionException(null);
		String response = "";
		try 
		{
			
			response = connect(data, serverConfig.getPrimaryAddress(),serverConfig.getPortAddress());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			try 
			{
				response = connect(data, serverConfig.getSecondaryAddress(),serverConfig.getPortAddress());
				isSecondaryAvailable = true;
			} 
			catch (Exception e1)
			{
				e1.printStackTrace();
				// Only the secondary's exception is kept. When both addresses fail, the method
				// returns "".
				setLastConnectionException(e1);
			}
			if(isSecondaryAvailable)
			{
				serverConfig.changeAdresses();
			}
		}
		return response;
	}

	public static Exception getLastConnectionException() {
		return lastConnectionException;
	}

	public static void setLastConnectionException(Exception lastConnectionException) {
		SocketHandler.lastConnectionException = lastConnectionException;
	}
}
