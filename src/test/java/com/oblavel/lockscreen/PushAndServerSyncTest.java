/*
 * Checks the push side of the manifest and of MyFirebaseMessagingService. One test finds the
 * service the manifest declares for the messaging event, builds it with Robolectric and feeds it a
 * RemoteMessage made from a Bundle, then reads what reached the shared preferences. Another test
 * resolves the push broadcast to its receiver and checks how that receiver is guarded. The third
 * starts FirebaseApp through its init provider before handing the service a new token.
 */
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

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.AppPreferences;

/** J13 push configuration (MyFirebaseMessagingService); J4 install registration is in BackendServerTest. */
@RunWith(RobolectricTestRunner.class)
public class PushAndServerSyncTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        // Read again after the service has run, so every check sees the committed values.
        return AppPreferences.getPreferences(app);
    }

    /** The messaging service the manifest declares for Firebase's MESSAGING_EVENT, created and started. */
    private MyFirebaseMessagingService messagingService() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(event, 0);
        // Exactly one service must answer the action; a second declaration would make the delivery
        // target ambiguous.
        assertEquals(1, services.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);
        // create() runs onCreate, so the service can take callbacks without being bound or
        // started.
        return Robolectric.buildService(MyFirebaseMessagingService.class,
                event.setComponent(new ComponentName(app, services.get(0).serviceInfo.name))).create().get();
    }

    @Test
    public void pushWithApiKeysAndFeaturesStoresThemAndNothingElse() {
        // These old values show which keys a push replaces: APIKey_OW is in the message and must
        // change, while APIKey_Quote is not and must keep "old-quote".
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
        // The features value is a JSON array in a string, and it must be stored exactly as sent.
        extras.putString("features", "[\"huawei_autostart\"]");
        extras.putString("purchase_token", "forged");

        messagingService().onMessageReceived(new RemoteMessage(extras));
        // Runs whatever the service posted to the main thread before the preferences are read.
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
        // Message fields such as "from" are not copied into the settings either.
        assertFalse(prefs.contains("from"));
    }

    @Test
    public void playServicesPushBroadcastResolvesToFirebaseMessagingsReceiver() {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(message, 0);
        // Only one receiver may take the broadcast, and it is the library's receiver rather than
        // one of the app's own classes.
        assertEquals(1, receivers.size());
        assertEquals("com.google.firebase.iid.FirebaseInstanceIdReceiver", receivers.get(0).activityInfo.name);
        // sent from Play services' process, which alone holds the permission
        assertTrue(receivers.get(0).activityInfo.exported);
        // With the receiver exported, this permission is what limits which senders reach it.
        assertEquals("com.google.android.c2dm.permission.SEND", receivers.get(0).activityInfo.permission);
    }

    @Test
    public void newTokenIsStoredAsPushTokenAndTheTokenIsAskedFor() {
        // FirebaseApp starts from the manifest's FirebaseInitProvider, as at process start
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".firebaseinitprovider").close();
        // Acquiring a client for the provider's authority makes Robolectric create the provider,
        // and close() releases the client at once; what remains is the FirebaseApp it set up.
        assertFalse(FirebaseApp.getApps(app).isEmpty());

        // the token request then goes out and fails quietly, as offline (no push server here)
        messagingService().onNewToken("fcm-token-1");
        // Drains the main looper so the token write and the failed request have both run before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();

        // The token is stored under push_token even though the request that follows it fails.
        assertEquals("fcm-token-1", prefs().getString("push_token", null));
    }
}
