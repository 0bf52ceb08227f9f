/*
 * Example, not part of the app: the calls that the game's scripts make into the Java side, on a
 * file of Facebook requests, one a line:
 * requestId|fromId|fromName|toId|toName|requestType|characterIndex|message
 */
package com.quavetor.ktm.host;

import android.content.Context;

import com.quavetor.ktm.db.FbRequest;
import com.quavetor.ktm.db.FbRequestDataSource;
import com.quavetor.ktm.dto.TombikUser;
import com.quavetor.ktm.server.Command;
import com.quavetor.ktm.server.ServerConfig;
import com.quavetor.ktm.server.ServerResponse;
import com.quavetor.ktm.server.SocketHandler;
import com.quavetor.ktm.server.TombikClientRequest;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ScriptsExample {

    private ScriptsExample() {
    }

    /** Stores each request of the file, then prints the stored list and the ticket counts. */
    public static void storeRequests(Context context, String file) throws IOException {
        FbRequestDataSource dataSource = new FbRequestDataSource(context);
        dataSource.open();
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] field = line.split("\\|", 8);
            FbRequest request = new FbRequest();
            request.requestId = field[0];
            request.fromId = field[1];
            request.fromName = field[2];
            request.toId = field[3];
            request.toName = field[4];
            request.requestType = Integer.parseInt(field[5].trim());
            request.characterIndex = Integer.parseInt(field[6].trim());
            request.message = field.length > 7 ? field[7] : null;
            System.out.println("[scripts] insert " + request.requestId + ": "
                    + (dataSource.insert(request) ? "accepted" : "refused"));
        }
        Set<List<Integer>> kinds = new LinkedHashSet<>();
        for (FbRequest stored : dataSource.getAllRequests()) {
            System.out.println("[scripts] stored " + stored.requestId + " from " + stored.fromName
                    + " (" + stored.fromId + ") to " + stored.toName + ", type "
                    + stored.requestType + ", character " + stored.characterIndex + ": "
                    + stored.message);
            kinds.add(Arrays.asList(stored.requestType, stored.characterIndex));
        }
        for (List<Integer> kind : kinds) {
            System.out.println("[scripts] tickets of type " + kind.get(0) + ", character "
                    + kind.get(1) + ": " + dataSource.getTicketCount(kind.get(0), kind.get(1)));
        }
        dataSource.close();
    }

    /** Asks the server for the account's total credit and returns its answer. */
    public static ServerResponse askTotalCredit(String account) {
        TombikClientRequest request = new TombikClientRequest(2);
        request.setCommand(Command.GET_TOTAL_CREDIT);
        request.setParams(new TombikUser(account, null).toJson());
        return ServerResponse.fromJson(
                SocketHandler.connect(request.toJson(), ServerConfig.TOMBIK_SERVER_CONFIG));
    }
}
