package com.quavetor.ktm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Scanner;

public class XMLManager {
	
	  private static Exception lastConnectionException;

	  /**
	   * Sends the URL-encoded data over a socket and returns the decoded
	   * first token of the reply.
	   */
	  public static String connect(String data, final String IP, final int port) throws IOException {
		  String returnStr = "";
		    Socket socket = new Socket();
		    try {
			    // Allows 5 seconds to connect and 15 seconds per read. Either timeout throws out of
			    // this method, and the socket is closed either way.
			    socket.setSoTimeout(15000);
			    socket.setTcpNoDelay(true);
			    socket.connect(new InetSocketAddress(IP, port), 5000);
			    PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
			    BufferedReader in = new BufferedReader(
			            new InputStreamReader(socket.getInputStream()));
			    Scanner scan = new Scanner(in);
			    // URL-encoding keeps the request on one line.
			    out.println(URLEncoder.encode(data, "UTF-8"));
			    // Returns only the first whitespace-separated token. An empty reply gives "".
			    if(scan.hasNext()) {
			    	returnStr = scan.next();
			    }
			    // The scanner keeps a read error (a timeout or a reset) to itself, so it is thrown here.
			    if(scan.ioException() != null) {
			    	throw scan.ioException();
			    }
			    out.close();
			    in.close();
			    scan.close();
			    return URLDecoder.decode(returnStr, "UTF-8");
		    } finally {
		    	socket.close();
		    }
	  }
}
