package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppPreferences;
import unnamed.ServerSyncThread;

/** J13 push configuration (MyFirebaseMessagingService) and J4 install registration (ServerSyncThread type 0). */
@RunWith(RobolectricTestRunner.class)
public class PushAndServerSyncTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return AppPreferences.getPreferences(app);
    }

    /** The messaging service the manifest declares for Firebase's MESSAGING_EVENT, created and started. */
    private MyFirebaseMessagingService messagingService() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(event, 0);
        assertEquals(1, services.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);
        return Robolectric.buildService(MyFirebaseMessagingService.class,
                event.setComponent(new ComponentName(app, services.get(0).serviceInfo.name))).create().get();
    }

    @Test
    public void pushWithApiKeysAndFeaturesStoresThemAndNothingElse() {
        prefs().edit().putString("APIKey_OW", "old-ow").putString("APIKey_Quote", "old-quote").commit();
        // as the library builds it: the data keys are extras next to the message's own fields
        Bundle extras = new Bundle();
        extras.putString("from", "1234567890");
        extras.putString("google.message_id", "0:1");
        extras.putString("APIKey_OW", "ow-key");
        extras.putString("APIKey_WA", "wa-key");
        extras.putString("APIKey_IPStack", "ipstack-key");
        extras.putString("APIKey_IPGeolocation", "ipgeo-key");
        extras.putString("APIKey_IPAPI", "ipapi-key");
        extras.putString("features", "[\"huawei_autostart\"]");
        extras.putString("purchase_token", "forged");

        messagingService().onMessageReceived(new RemoteMessage(extras));
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences prefs = prefs();
        assertEquals("ow-key", prefs.getString("APIKey_OW", null));
        assertEquals("wa-key", prefs.getString("APIKey_WA", null));
        assertEquals("ipstack-key", prefs.getString("APIKey_IPStack", null));
        assertEquals("ipgeo-key", prefs.getString("APIKey_IPGeolocation", null));
        assertEquals("ipapi-key", prefs.getString("APIKey_IPAPI", null));
        assertEquals("old-quote", prefs.getString("APIKey_Quote", null));
        assertEquals("[\"huawei_autostart\"]", prefs.getString("features", null));
        // other data keys are not settings: a push cannot make the app purchased
        assertFalse(prefs.contains("purchase_token"));
        assertFalse(prefs.contains("from"));
    }

    @Test
    public void newTokenIsStoredAsPushToken() {
        MyFirebaseMessagingService service = messagingService();
        try {
            service.onNewToken("fcm-token-1");
        } catch (IllegalStateException noFirebaseApp) {
            // the token request that follows needs the FirebaseApp that google-services configures on
            // a device; this build has no google-services config, so FirebaseMessaging refuses it
            assertTrue(noFirebaseApp.getMessage().contains("FirebaseApp is not initialized"));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("fcm-token-1", prefs().getString("push_token", null));
    }

    @Test
    public void failedRegistrationLeavesTheSettingsAsTheyWere() throws Exception {
        prefs().edit()
                .putString("data_sources", "{\"data_sources\":[{\"type\":\"Clock\",\"position\":\"Middle-1\"}]}")
                .putString("features", "[\"kept\"]")
                .putString("ip_country", "de")
                .putString("new_search_url", "https://search.example/?q=")
                .commit();
        Map<String, ?> before = new HashMap<>(prefs().getAll());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(SettingsActivity.class.getName(), launchers.get(0).activityInfo.name);

        // the launcher start registers the install in a ServerSyncThread (type 0); its host,
        // app-backend.example, is a reserved name that never resolves. The thread reports the
        // failure on System.err, which tells the test when it is done.
        PrintStream err = System.err;
        ByteArrayOutputStream report = new ByteArrayOutputStream();
        System.setErr(new PrintStream(report, true));
        try {
            Robolectric.buildActivity(SettingsActivity.class,
                    launch.setComponent(new ComponentName(app, launchers.get(0).activityInfo.name))).setup();
            long deadline = System.currentTimeMillis() + 120_000;
            while (!report.toString().contains("app-backend.example") && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof ServerSyncThread) thread.join(120_000);
            }
        } finally {
            System.setErr(err);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(report.toString(), report.toString().contains("app-backend.example"));
        assertFalse(report.toString(), report.toString().contains("Exception in thread"));
        for (String key : before.keySet()) {
            assertEquals(key, before.get(key), prefs().getAll().get(key));
        }
        assertFalse(prefs().contains("calendar_holiday_description"));
        assertEquals("de", SettingsActivity.ipCountry);
    }
}
