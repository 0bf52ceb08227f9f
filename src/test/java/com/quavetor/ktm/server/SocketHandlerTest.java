/*
 * Runs SocketHandler.connect and XMLManager.connect over real loopback sockets to check what is
 * sent, how replies are decoded, and how a ServerConfig's address order changes on failure. A
 * primary fails either because nothing listens on the second loopback address or because a
 * listener there cuts its reply with a reset. SocketHandler keeps the last connection failure,
 * which the tests read back.
 */
package com.quavetor.ktm.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quavetor.ktm.XMLManager;
import com.quavetor.ktm.host.TombikServerStandIn;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/** The exchanges with the server, and SocketHandler's fail-over. */
public class SocketHandlerTest {

    private static String request(long id) {
        TombikClientRequest request = new TombikClientRequest(id);
        request.setCommand(Command.GET_TOTAL_CREDIT);
        // A space and a newline that must reach the server unchanged.
        request.setParams("{\"e\":\"a b\nc\"}");
        return request.toJson();
    }

    @Test
    public void connectSendsOneLineAndDecodesTheReply() throws Exception {
        try (TombikServerStandIn server = new TombikServerStandIn("127.0.0.1", 0)) {
            ServerConfig config = new ServerConfig("127.0.0.1", "127.0.0.2", server.getPort());
            ServerResponse response = ServerResponse.fromJson(SocketHandler.connect(request(5), config));
            assertEquals(5, response.getClientRequestId());
            assertTrue(response.isSuccess());
            // Gson escapes the newline inside the JSON string, so the request still fits on one
            // line.
            assertEquals("{\"e\":\"a b\nc\"}", server.nextRequest(5).getParams());
            assertNull(SocketHandler.getLastConnectionException());
            assertEquals("127.0.0.1", config.getPrimaryAddress());
        }
    }

    @Test
    public void refusedPrimaryFailsOverToSecondaryAndSwapsThem() throws Exception {
        try (TombikServerStandIn server = new TombikServerStandIn("127.0.0.1", 0)) {
            // Nothing listens on 127.0.0.2.
            ServerConfig config = new ServerConfig("127.0.0.2", "127.0.0.1", server.getPort());
            assertEquals(6, ServerResponse.fromJson(SocketHandler.connect(request(6), config))
                    .getClientRequestId());
            assertEquals("127.0.0.1", config.getPrimaryAddress());
            assertEquals("127.0.0.2", config.getSecondaryAddress());
        }
    }

    @Test
    public void replyCutByAResetFailsOverToSecondary() throws Exception {
        // Binds the second loopback address on the same port, so a primary there accepts but then
        // breaks off.
        try (TombikServerStandIn server = new TombikServerStandIn("127.0.0.1", 0);
                ServerSocket primary = new ServerSocket(server.getPort(), 1,
                        InetAddress.getByName("127.0.0.2"))) {
            Thread cut = new Thread(() -> {
                for (int i = 0; i < 2; i++) {
                    try (Socket socket = primary.accept()) {
                        new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                        socket.getOutputStream().write("%7B%22i%22%3A8".getBytes("UTF-8"));
                        socket.getOutputStream().flush();
                        // Linger on with timeout 0 makes the close at the end of the try send a
                        // reset instead of a normal close.
                        socket.setSoLinger(true, 0);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });
            cut.start();
            ServerConfig config = new ServerConfig("127.0.0.2", "127.0.0.1", server.getPort());
            // The cut reply fails over like a refusal, so the secondary answers and the order
            // swaps.
            assertTrue(ServerResponse.fromJson(SocketHandler.connect(request(8), config)).isSuccess());
            assertEquals("127.0.0.1", config.getPrimaryAddress());
            // XMLManager.connect takes a single address with no fall-back, so the reset reaches
            // the caller as an IOException.
            assertThrows(IOException.class, () -> XMLManager.connect("x", "127.0.0.2", server.getPort()));
            cut.join(5000);
        }
    }

    @Test
    public void bothRefusedGiveAnEmptyReplyAndKeepTheFailure() throws Exception {
        int port;
        // Binding port 0 and closing at once leaves a port with no listener, so both addresses
        // refuse.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        ServerConfig config = new ServerConfig("127.0.0.1", "127.0.0.2", port);
        // Both failing gives an empty string, not null or an exception, and the address order ends
        // as it began.
        assertEquals("", SocketHandler.connect(request(7), config));
        assertNotNull(SocketHandler.getLastConnectionException());
        assertEquals("127.0.0.1", config.getPrimaryAddress());
    }

    @Test
    public void xmlManagerReturnsTheDecodedFirstTokenOfTheReply() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            String[] received = new String[1];
            Thread answer = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    received[0] = new BufferedReader(
                            new InputStreamReader(socket.getInputStream())).readLine();
                    // Only the part before the first space is returned, URL-decoded.
                    new PrintWriter(socket.getOutputStream(), true).println("first%3Dtoken second");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            answer.start();
            assertEquals("first=token", XMLManager.connect("x y", "127.0.0.1", server.getLocalPort()));
            // join before reading received[0] both waits for the server thread and makes its write
            // visible here.
            answer.join(5000);
            // The request is URL-encoded, so its space arrives as a plus.
            assertEquals("x+y", received[0]);
        }
    }
}
