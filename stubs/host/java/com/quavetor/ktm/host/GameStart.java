/*
 * The start (not part of the app): runs the game's Android side under Robolectric and plays the
 * device, Google's GCM service and the game's server around it. Run as the README says:
 * mvn -q test -Dtest=GameStart -Daccount=NAME -Dmessages=FILE -Drequests=FILE
 */
package com.quavetor.ktm.host;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.google.android.gcm.GcmServiceStandIn;
import com.quavetor.ktm.GCMIntentService;
import com.quavetor.ktm.Globals;
import com.quavetor.ktm.server.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        String account = System.getProperty("account", "player@example.com");
        TombikServerStandIn server = new TombikServerStandIn("127.0.0.1", 0);
        // Nothing listens on 127.0.0.2, so the primary address refuses and SocketHandler fails over.
        System.setProperty("tombik.primary", "127.0.0.2");
        System.setProperty("tombik.secondary", "127.0.0.1");
        System.setProperty("tombik.port", String.valueOf(server.getPort()));
        ServerConfig config = ServerConfig.TOMBIK_SERVER_CONFIG;
        System.out.println("[device] server stand-in on 127.0.0.1:" + server.getPort()
                + ", primary " + config.getPrimaryAddress() + ", secondary "
                + config.getSecondaryAddress());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(AccountManager.get(app)).addAccount(new Account(account, "com.google"));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> game = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
                launch).setup();
        Activity activity = game.get();
        System.out.println("[device] launched " + activity.getClass().getName() + ", showing "
                + ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
                .getClass().getName() + "; Globals.IsRunning=" + Globals.IsRunning);

        String registrationId = GcmServiceStandIn.answerRegistration(app, GCMIntentService.class);
        System.out.println("[gcm] registration id " + registrationId);
        if (registrationId != null && server.nextRequest(20) == null) {
            System.out.println("[gcm] the server got no ACCOUNT_REGISTER");
        }
        game.pause();
        System.out.println("[device] game in the background; Globals.IsRunning="
                + Globals.IsRunning);
        NotificationManager notifications =
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (String json : Files.readAllLines(Paths.get(System.getProperty("messages")),
                StandardCharsets.UTF_8)) {
            if (json.trim().isEmpty()) {
                continue;
            }
            notifications.cancelAll();
            System.out.println("[gcm] message " + json);
            GcmServiceStandIn.deliverMessage(GCMIntentService.class, json);
            List<Notification> posted = shadowOf(notifications).getAllNotifications();
            System.out.println("[device]   " + (posted.isEmpty() ? "no notification"
                    : describe(posted.get(0))));
            System.out.println("[device]   preferences "
                    + PreferenceManager.getDefaultSharedPreferences(app).getAll());
        }

        ScriptsExample.storeRequests(app, System.getProperty("requests"));
        System.out.println("[scripts] GET_TOTAL_CREDIT answered "
                + ScriptsExample.askTotalCredit(account) + " (primary now "
                + config.getPrimaryAddress() + ")");
        game.stop().destroy();
        server.close();
    }

    private static String describe(Notification notification) {
        Intent[] tap = shadowOf(notification.contentIntent).getSavedIntents();
        Intent target = tap[tap.length - 1];
        Bitmap icon = notification.getLargeIcon().getBitmap();
        return "notification \"" + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                + "\": \"" + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                + "\", large icon " + icon.getWidth() + "x" + icon.getHeight() + String.format(
                " coloured #%06X in its centre", icon.getPixel(icon.getWidth() / 2,
                icon.getHeight() / 2) & 0xFFFFFF) + ", tap opens "
                + (target.getComponent() != null ? target.getComponent().getClassName()
                : target.getData());
    }
}
