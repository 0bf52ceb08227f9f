/*
 * Receives push messages and registration callbacks from the GCM client library. On registration
 * it stores the registration id and account name in fields, and a new thread builds an
 * account-register request from them and passes its JSON to SocketHandler. Each incoming message
 * carries a JSON envelope whose type selects the class that decodes its data. Most types end in
 * showNotification, which can download the large icon through bitmapFromURL, and gift messages are
 * also recorded in default shared preferences.
 */
package com.quavetor.ktm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.google.android.gcm.GCMBaseIntentService;
import com.quavetor.ktm.dto.AccountRegisterRequest;
import com.quavetor.ktm.dto.NoticeUserGCMResponse;
import com.quavetor.ktm.dto.TombikUser;
import com.quavetor.ktm.dto.gcm.GCMResponse;
import com.quavetor.ktm.dto.gcm.GCMType;
import com.quavetor.ktm.dto.gcm.Gift;
import com.quavetor.ktm.dto.gcm.OldFriendBeatedGCMResponse;
import com.quavetor.ktm.dto.gcm.RecentFriendBeatedGCMResponse;
import com.quavetor.ktm.server.Command;
import com.quavetor.ktm.server.ServerConfig;
import com.quavetor.ktm.server.SocketHandler;
import com.quavetor.ktm.server.TombikClientRequest;
import com.quavetor.ktm2.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GCMIntentService extends GCMBaseIntentService  {
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    public GCMIntentService() {
		super(SENDER_ID);
	}
	/**
	 * Both fields stay empty until onRegistered sets them just before starting the thread that
	 * runs sendGcmId.
	 */
	private String registeredId = "";
    private String accountId = "";

    /**
     * Runs on its own thread started in onRegistered, so the callback returns without waiting for
     * SocketHandler.connect; the request id is fixed at 1.
     */
    Runnable sendGcmId = new Runnable() {
        @Override
        public void run() {
            TombikUser tombikUser = new TombikUser(accountId,registeredId);
            AccountRegisterRequest arr = new AccountRegisterRequest();
            arr.setTombikUser(tombikUser);
            TombikClientRequest tcr = new TombikClientRequest(1);
            tcr.setCommand(Command.ACCOUNT_REGISTER);
            tcr.setParams(arr.toJson());
            String postJson = tcr.toJson();
            SocketHandler.connect(postJson, ServerConfig.TOMBIK_SERVER_CONFIG);
        }
    };

    @Override
	protected void onError(Context context, String errorId) {
        System.out.println("GCM:onError = " + errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
        System.out.println("GCM:onMessage");
        try {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Notifications default to on when the preference was never set; the flag gates every
        // notification but not the gift bookkeeping.
        boolean isNotifEnabled = sp.getBoolean("isNotifEnabled",true);
        // Any exception from here on, such as a message without extras or a payload that fails to
        // parse, is caught below and the message is dropped after its stack trace prints.
        String message = intent.getExtras().getString("json");
        GCMResponse gcmRes = GCMResponse.fromJson(message,GCMResponse.class);
        // The envelope's type picks which class decodes getGCMData(); types without a case reach
        // default and are ignored.
        switch (gcmRes.getGcmType()) {
            // Update notices are the only case that passes true, so tapping opens the market URI
            // instead of the app.
            case GCM_UPDATE:
                if (isNotifEnabled) {
                    NoticeUserGCMResponse guResponse = NoticeUserGCMResponse.fromJson(gcmRes.getGCMData(),NoticeUserGCMResponse.class);
                    showNotification(context,guResponse.getGCMText(),null,true);
                }
                break;
            case GCM_NOTIF:
                if (isNotifEnabled) {
                    NoticeUserGCMResponse notUResponse = NoticeUserGCMResponse.fromJson(gcmRes.getGCMData(),NoticeUserGCMResponse.class);
                    showNotification(context,notUResponse.getGCMText(),null,false);
                }
                break;
            case GCM_TO_RECENT_BEAT:
                if (isNotifEnabled) {
                    RecentFriendBeatedGCMResponse rfbResponse = RecentFriendBeatedGCMResponse.fromJson(gcmRes.getGCMData(),RecentFriendBeatedGCMResponse.class);
                    // Example: a user named Ann with score 1200 gives "Ann beated your score.
                    // Score:1200", and the user's picture URL becomes the large icon.
                    String gcmText = rfbResponse.getTombikUser().getFacebookName() + " beated your score. Score:" + rfbResponse.getScore();
                    showNotification(context,gcmText,rfbResponse.getTombikUser().getFacebookPicture(),false);
                }
                break;
            case GCM_TO_OLD_BEAT:
                if (isNotifEnabled) {
                    OldFriendBeatedGCMResponse ofbResponse = OldFriendBeatedGCMResponse.fromJson(gcmRes.getGCMData(),OldFriendBeatedGCMResponse.class);
                    String gcmText = ofbResponse.getTombikUser().getFacebookName() + " beated score(s) of " + ofbResponse.getBeatedFriendSize() + " friend(s). Score:" + ofbResponse.getScore();
                    showNotification(context,gcmText,ofbResponse.getTombikUser().getFacebookPicture(),false);
                }
                break;
            // The gift number and flag are written whether or not notifications are enabled; a
            // notification follows only when Globals.IsRunning is false and notifications are on.
            case GCM_GIFT:
                Gift gift = Gift.fromJson(gcmRes.getGCMData(),Gift.class);
                String gcmText = "congratulations. You have a surprise gift.";
                SharedPreferences.Editor ed = sp.edit();
                ed.putBoolean("IsNewGift",true);
                ed.putInt("giftNumber", gift.getGiftNo());
                ed.commit();
                if (!Globals.IsRunning) {
                    if (isNotifEnabled) showNotification(context,gcmText,null,false);
                }
                break;
            default:
                break;
        }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
	}

    /**
     * With a picture URL the image is downloaded on the calling thread and scaled to 96x96,
     * falling back to the bundled icon96 when the download gives null; without a URL icon96 is
     * used directly.
     */
    private void showNotification(Context context, String messageText, String pictureUrl, boolean isUpgradeIntent) {
        int icon = R.drawable.icon36;
        String header = "Kids The Menace";
        Intent resultIntent;
        // Every notification uses id 0, so each new one replaces any still shown.
        int mId = 0;
        Bitmap largeIcon;
        if (pictureUrl!=null) {
            largeIcon = bitmapFromURL(pictureUrl);
            if (largeIcon==null) {
                largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon96);
            } else largeIcon = Bitmap.createScaledBitmap(largeIcon, 96, 96, true);

        } else {
            largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon96);
        }
        // App taps bring an existing MainActivity to the top (CLEAR_TOP with SINGLE_TOP) instead
        // of stacking a new one.
        if (!isUpgradeIntent) {
            resultIntent = new Intent(context, MainActivity.class);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            resultIntent = new Intent(Intent.ACTION_VIEW);
            resultIntent.setData(Uri.parse("market://details?id=com.quavetor.tombik2"));
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(header)
                .setLargeIcon(largeIcon)
                .setContentText(messageText);
        // Wraps the result intent in a back stack for the notification tap
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(resultIntent);

        // Request code 0 with FLAG_UPDATE_CURRENT lets a matching PendingIntent already held be
        // reused with updated extras.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,  PendingIntent.FLAG_UPDATE_CURRENT);

        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(uri);
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setAutoCancel(true);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(mId, mBuilder.build());
    }

    /**
     * Returns null when opening or reading the URL throws an IOException or when the stream does
     * not decode as an image, so callers must check for null.
     */
    public static Bitmap bitmapFromURL(String src) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


	/**
	 * The id and account name are stored before the thread starts, so sendGcmId sees both;
	 * starting it first could send empty strings.
	 */
	@Override
	protected void onRegistered(Context context, String regId) {
        System.out.println("GCM: onRegistered");
        this.registeredId = regId;
        this.accountId = Globals.getAccountName(context);

        Thread t = new Thread(this.sendGcmId);
        t.start();
	}

	/**
	 * Unregistration is only logged; nothing is sent to the server.
	 */
	@Override
	protected void onUnregistered(Context context, String regId) {
        System.out.println("GCM: onUnregistered = " + regId);
	}
}
