/*
 * Stand-in for the game's Tombik server (no game logic): on each connection it reads one
 * URL-encoded JSON line, decodes the TombikClientRequest, prints its command and params, answers
 * a URL-encoded ServerResponse (OK, carrying the request's id) and closes the connection.
 */
package com.quavetor.ktm.host;

import com.quavetor.ktm.server.ResponseMessage;
import com.quavetor.ktm.server.ServerResponse;
import com.quavetor.ktm.server.TombikClientRequest;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class TombikServerStandIn implements Closeable {

    private final ServerSocket serverSocket;
    private final BlockingQueue<TombikClientRequest> received = new LinkedBlockingQueue<>();

    /** Listens on the address and port (0: any free port) in a background thread. */
    public TombikServerStandIn(String address, int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName(address));
        Thread thread = new Thread(this::serve, "tombik-server-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** The next request answered, or null when none comes within the time. */
    public TombikClientRequest nextRequest(long seconds) throws InterruptedException {
        return received.poll(seconds, TimeUnit.SECONDS);
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(socket.getInputStream(), "UTF-8"));
                TombikClientRequest request = TombikClientRequest.fromJson(
                        URLDecoder.decode(in.readLine(), "UTF-8"), TombikClientRequest.class);
                System.out.println("[server] received " + request.getCommand() + " (request "
                        + request.getClientRequestId() + ") params " + request.getParams());
                ServerResponse response = new ServerResponse(ResponseMessage.OK);
                response.setClientRequestId(request.getClientRequestId());
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                out.println(URLEncoder.encode(response.toJson(), "UTF-8"));
                received.add(request);
            } catch (IOException | RuntimeException e) {
                if (!serverSocket.isClosed()) {
                    System.out.println("[server] bad request: " + e);
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }
}
