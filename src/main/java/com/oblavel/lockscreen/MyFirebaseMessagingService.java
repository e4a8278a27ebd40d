/*
 * Receives push messages and registration tokens and stores selected values in the app's shared
 * preferences. Data payload entries whose key is one of the listed API key names, or features, are
 * written as strings, replacing stored values. Other keys are ignored. Each new token is saved
 * under push_token.
 */
package com.oblavel.lockscreen;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.collection.SimpleArrayMap;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Objects;

import unnamed.AppPreferences;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Bundle data = remoteMessage.toIntent().getExtras();
        String from = data.getString("from");

        // Check if message contains a data payload.
        if (((SimpleArrayMap) remoteMessage.getData()).size() > 0) {
            Objects.toString(remoteMessage.getData());
            Map<String, String> map = remoteMessage.getData();

            SharedPreferences prefs = AppPreferences.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            // All matching entries go into one editor and are committed by a single asynchronous
            // apply, so several keys in one payload are written together.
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

        // If no notification part exists, getNotification() builds one from the data bundle, but
        // only when the bundle carries the notification flag. The result is kept on the message.
        RemoteMessage.Notification fzV = remoteMessage.getNotification();
        if (fzV != null) {
            String body = fzV.getBody();
        }
    }

    @Override
    public final void onNewToken(String token) {
        SharedPreferences prefs = AppPreferences.getPreferences(getApplicationContext());
        // apply writes asynchronously, and each refreshed token overwrites the previous one.
        prefs.edit().putString("push_token", token).apply();
        FirebaseMessaging.getInstance().getToken();
    }
}
