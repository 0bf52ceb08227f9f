/*
 * Runs MainActivity and GCMIntentService under Robolectric and checks what a player sees: the
 * launch, the registration reaching the server, and the notification each GCM message posts.
 * Messages enter through GcmServiceStandIn, and results are read from the shadow
 * NotificationManager, the default SharedPreferences and a TombikServerStandIn. Globals.IsRunning
 * is static and decides the gift path, so each test ends with it false.
 */
package com.quavetor.ktm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.google.android.gcm.GcmServiceStandIn;
import com.quavetor.ktm.dto.AccountRegisterRequest;
import com.quavetor.ktm.dto.TombikUser;
import com.quavetor.ktm.host.TombikServerStandIn;
import com.quavetor.ktm.server.Command;
import com.quavetor.ktm.server.ServerConfig;
import com.quavetor.ktm.server.TombikClientRequest;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** The launch, the GCM registration and the GCM messages. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void tearDown() {
        Globals.IsRunning = false;
    }

    @Test
    public void launchShowsThePlayerAsksGcmAndTracksTheForeground() {
        // setup runs create, start and resume, so onCreate has already asked GCMRegistrar to
        // register and onResume has set the flag.
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Globals.IsRunning);
        assertTrue(((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0)
                instanceof UnityPlayer);
        // The registration shows up as a started service intent with the REGISTER action and
        // GCMIntentService.SENDER_ID as sender.
        Intent register = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        assertEquals("YOUR_GCM_SENDER_ID", register.getStringExtra("sender"));
        game.pause();
        assertFalse(Globals.IsRunning);
    }

    @Test
    public void registrationIdReachesTheServerAsAccountRegister() throws Exception {
        shadowOf(AccountManager.get(app)).addAccount(new Account("kid@example.com", "com.google"));
        ServerConfig config = ServerConfig.TOMBIK_SERVER_CONFIG;
        // Listens where TOMBIK_SERVER_CONFIG points, the loopback default unless the tombik
        // properties were set before ServerConfig loaded; the try closes it even when an assertion
        // fails.
        try (TombikServerStandIn server =
                     new TombikServerStandIn(config.getPrimaryAddress(), config.getPortAddress())) {
            Robolectric.buildActivity(MainActivity.class).setup();
            // Runs onRegistered with a freshly made id, from which GCMIntentService sends
            // ACCOUNT_REGISTER to that server.
            String registrationId = GcmServiceStandIn.answerRegistration(app, GCMIntentService.class);
            TombikClientRequest request = server.nextRequest(10);
            assertEquals(Command.ACCOUNT_REGISTER, request.getCommand());
            assertEquals(1, request.getClientRequestId());
            // params is JSON text of its own, so it is parsed a second time to reach the
            // TombikUser.
            TombikUser user = AccountRegisterRequest.fromJson(request.getParams(),
                    AccountRegisterRequest.class).getTombikUser();
            assertEquals("kid@example.com", user.getEmail());
            assertEquals(registrationId, user.getGcmId());
        }
    }

    @Test
    public void eachMessageTypeNotifiesWithItsTextPictureAndTapTarget() throws Exception {
        HttpServer pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pictures.createContext("/friend.png", exchange -> {
            // 30 by 10 and red, so a square icon with a red centre shows the picture was fetched
            // and then scaled.
            Bitmap picture = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.RED);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                png.writeTo(body);
            }
        });
        pictures.start();
        String host = "http://127.0.0.1:" + pictures.getAddress().getPort();
        try {
            Notification update = deliver("GCM_UPDATE", "{'gt':'Version 2 is out'}");
            assertEquals("Version 2 is out", update.extras.getCharSequence(Notification.EXTRA_TEXT));
            assertEquals("Kids The Menace", update.extras.getCharSequence(Notification.EXTRA_TITLE));
            assertEquals("market://details?id=com.quavetor.tombik2", tapTarget(update).getDataString());

            Notification notice = deliver("GCM_NOTIF", "{'gt':'Come back'}");
            assertEquals("Come back", notice.extras.getCharSequence(Notification.EXTRA_TEXT));
            assertEquals(MainActivity.class.getName(), tapTarget(notice).getComponent().getClassName());

            // tu is the friend, with name fn and picture URL fp, and s the score; the text is
            // built from fn and s.
            Notification recent = deliver("GCM_TO_RECENT_BEAT",
                    "{'tu':{'fn':'Ayse','fp':'" + host + "/friend.png'},'s':1200}");
            assertEquals("Ayse beated your score. Score:1200",
                    recent.extras.getCharSequence(Notification.EXTRA_TEXT));
            Bitmap friend = recent.getLargeIcon().getBitmap();
            // Scaled to a square; the platform may shrink it further.
            assertEquals(friend.getWidth(), friend.getHeight());
            assertEquals(Color.RED, friend.getPixel(friend.getWidth() / 2, friend.getHeight() / 2));

            // No context serves missing.png, so the HttpServer answers 404 and the icon must come
            // from a bundled picture; fs, the friends beaten, fills the 3 in the text.
            Notification old = deliver("GCM_TO_OLD_BEAT",
                    "{'tu':{'fn':'Mehmet','fp':'" + host + "/missing.png'},'s':900,'fs':3}");
            assertEquals("Mehmet beated score(s) of 3 friend(s). Score:900",
                    old.extras.getCharSequence(Notification.EXTRA_TEXT));
            Bitmap bundled = old.getLargeIcon().getBitmap();
            // This constant is the centre of the bundled picture, not of any download.
            assertEquals(0xFFFFAA00, bundled.getPixel(bundled.getWidth() / 2, bundled.getHeight() / 2));
        } finally {
            pictures.stop(0);
        }
    }

    @Test
    public void giftIsStoredAndNotifiesOnlyWhileTheGameIsNotRunning() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // While the game runs, a gift is only written to the default preferences; nothing is
        // posted.
        Globals.IsRunning = true;
        assertNull(deliver("GCM_GIFT", "{'gn':7}"));
        assertTrue(preferences.getBoolean("IsNewGift", false));
        assertEquals(7, preferences.getInt("giftNumber", 0));

        Globals.IsRunning = false;
        Notification gift = deliver("GCM_GIFT", "{'gn':8}");
        assertEquals("congratulations. You have a surprise gift.",
                gift.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertEquals(8, preferences.getInt("giftNumber", 0));
    }

    @Test
    public void disabledNotificationsAndMalformedPayloadsPostNothing() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("isNotifEnabled", false).commit();
        assertNull(deliver("GCM_NOTIF", "{'gt':'Come back'}"));
        assertNull(deliver("GCM_GIFT", "{'gn':3}"));
        // Turning notifications off stops the post but not the storing: gift 3 is still saved.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("giftNumber", 0));

        // clear brings back the defaults, and the last check shows a missing isNotifEnabled counts
        // as enabled.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        // Sent raw since it isn't a GCMResponse at all; it must post nothing and leave the service
        // able to handle the next message.
        GcmServiceStandIn.deliverMessage(GCMIntentService.class, "{not json");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertNotNull(deliver("GCM_NOTIF", "{'gt':'still works'}"));
    }

    /** Delivers a GCMResponse of the type and data; returns the notification posted, or null. */
    private Notification deliver(String type, String data) {
        // Cleared first so the list holds only this message's notification, and a message that
        // posts none gives null.
        notifications.cancelAll();
        // Quotes become escaped double quotes inside gd, so {'gn':7} for GCM_GIFT is sent as
        // {"gt":"GCM_GIFT","gd":"{\"gn\":7}"}; the data therefore can't carry an apostrophe as
        // text.
        GcmServiceStandIn.deliverMessage(GCMIntentService.class,
                "{\"gt\":\"" + type + "\",\"gd\":\"" + data.replace('\'', '"').replace("\"", "\\\"") + "\"}");
        return shadowOf(notifications).getAllNotifications().isEmpty() ? null
                : shadowOf(notifications).getAllNotifications().get(0);
    }

    private static Intent tapTarget(Notification notification) {
        // A PendingIntent for an activity stack keeps several intents, and the last is the one
        // opened on top when tapped.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }
}
