package com.oblavel.lockscreen;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Map;
import java.util.Objects;

import unnamed.AppPreferences;
import unnamed.PayloadHolder;
import unnamed.PayloadMapBase;
import unnamed.PushMessage;
import unnamed.PushNotification;

/**
 * Accepts configuration pushes and records the messaging token.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(PushMessage remoteMessage) {
        Bundle data = remoteMessage.extras;
        String from = data.getString("from");

        // Check if message contains a data payload.
        if (((PayloadMapBase) remoteMessage.getData()).count > 0) {
            Objects.toString(remoteMessage.getData());
            Map<String, String> map = remoteMessage.getData();

            SharedPreferences prefs = AppPreferences.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            // Only the six API-key entries and "features" are stored, overwriting earlier values.
            // All other keys are ignored. One apply() writes the whole batch asynchronously.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if ("APIKey_OW".equals(entry.getKey()) ||
                        "APIKey_WA".equals(entry.getKey()) ||
                        "APIKey_IPStack".equals(entry.getKey()) ||
                        "APIKey_IPGeolocation".equals(entry.getKey()) ||
                        "APIKey_IPAPI".equals(entry.getKey()) ||
                        "APIKey_Quote".equals(entry.getKey())) {
                    editor.putString(entry.getKey(), entry.getValue()); // Overwrite
                } else if ("features".equals(entry.getKey())) {
                    editor.putString(entry.getKey(), entry.getValue()); // Overwrite
                }
            }
            editor.apply();
        }

        // If no notification part exists, one is built from the data bundle, but only when the
        // bundle carries the notification flag. The result is kept on the message.
        PushNotification fzV = remoteMessage.notification;
        if (fzV == null) {
            if (PayloadHolder.hasNotificationFlag(data)) {
                remoteMessage.notification = new PushNotification(new PayloadHolder(data));
            }
            fzV = remoteMessage.notification;
        }
        if (fzV != null) {
            String body = fzV.body;
        }
    }

    @Override
    public final void onNewToken(String token) {
        SharedPreferences prefs = AppPreferences.getPreferences(getApplicationContext());
        // The token is saved with apply(), which writes asynchronously.
        prefs.edit().putString("push_token", token).apply();
        FirebaseMessaging.getInstance().h();
    }
}
