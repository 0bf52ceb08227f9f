/*
 * Checks the JSON wire form without Android: a TombikClientRequest carrying a ScoreBeatRequest, a
 * ServerResponse read and written back, responses built from EResponseMessage, and ResponseMessage
 * lookup by code.
 */
package com.quavetor.ktm.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quavetor.ktm.dto.ScoreBeatRequest;
import com.quavetor.ktm.dto.TombikUser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** The protocol messages. */
public class ProtocolTest {

    @Test
    public void requestWithItsDtoSurvivesTheJsonRoundTripUnderShortKeys() {
        ArrayList<TombikUser> recent = new ArrayList<>(Arrays.asList(new TombikUser("f1")));
        ScoreBeatRequest beat = new ScoreBeatRequest(new TombikUser("me@example.com", "g1"),
                recent, new ArrayList<TombikUser>(), 1500);
        TombikClientRequest request = new TombikClientRequest(9);
        request.setCommand(Command.SCORE_BEAT_REQUEST);
        // The DTO is serialised first and set as a string, so it ends up escaped inside p.
        request.setParams(beat.toJson());

        String json = request.toJson();
        // The prefix pins the keys i, c, p in field order, the command as its enum name, and rpf
        // then fid as the first keys of the nested DTO.
        assertTrue(json, json.startsWith("{\"i\":9,\"c\":\"SCORE_BEAT_REQUEST\",\"p\":\"{\\\"rpf\\\":[{\\\"fid\\\":\\\"f1\\\""));
        TombikClientRequest back = TombikClientRequest.fromJson(json, TombikClientRequest.class);
        assertEquals(9, back.getClientRequestId());
        assertEquals(Command.SCORE_BEAT_REQUEST, back.getCommand());
        // Reaching the DTO takes a second parse, of the params string.
        ScoreBeatRequest beatBack = ScoreBeatRequest.fromJson(back.getParams(), ScoreBeatRequest.class);
        assertEquals(1500, beatBack.getMeScore());
        assertEquals("me@example.com", beatBack.getMe().getEmail());
        assertEquals("f1", beatBack.getRecentPassedFriends().get(0).getFacebookId());
        // An empty list comes back empty, not null.
        assertTrue(beatBack.getOldPassedFriends().isEmpty());
    }

    @Test
    public void serverResponseReadsAReplyAndWritesItBack() {
        ServerResponse response = ServerResponse.fromJson(
                "{\"i\":3,\"s\":false,\"m\":\"FACEBOOK_LOGIN_FAILED\",\"d\":\"no\",\"u\":[1,2]}");
        assertEquals(3, response.getClientRequestId());
        assertFalse(response.isSuccess());
        assertEquals(ResponseMessage.FACEBOOK_LOGIN_FAILED, response.getMessage());
        assertEquals("no", response.getData());
        assertEquals(Arrays.asList(1, 2), response.getUpdates());
        // Writing back reproduces the input exactly, keys and order included.
        assertEquals("{\"i\":3,\"s\":false,\"m\":\"FACEBOOK_LOGIN_FAILED\",\"d\":\"no\",\"u\":[1,2]}",
                response.toJson());
        // A reply without m leaves the message null.
        assertNull(ServerResponse.fromJson("{\"s\":true}").getMessage());
    }

    @Test
    public void exceptionsBecomeResponses() {
        ServerResponse failed = new EResponseMessage(ResponseMessage.REGISTER_FAILED, "taken").createResponse();
        assertFalse(failed.isSuccess());
        assertEquals(ResponseMessage.REGISTER_FAILED, failed.getMessage());
        assertEquals("taken", failed.getData());
        ServerResponse ok = new EResponseMessage(ResponseMessage.OK).createResponse();
        assertTrue(ok.isSuccess());
        // OK counts as success, and a response made without data carries "0" as data.
        assertEquals("0", ok.getData());
    }

    @Test
    public void responseMessagesAreFoundByCode() {
        assertEquals(ResponseMessage.FAILED, ResponseMessage.getResponseMessage(0xFFFD));
        assertEquals(ResponseMessage.FACEBOOK_LOGIN_SUCCESS, ResponseMessage.getResponseMessage(3));
        // A code that no message has gives null, not an exception.
        assertNull(ResponseMessage.getResponseMessage(0x1234));
    }
}
