/*
 * Checks under Robolectric that a Tasker condition query sent to the app's own service is answered
 * through the supplied ResultReceiver. The test finds the service in the manifest by its action
 * and starts it. It then idles the main looper until the service stops itself, collecting every
 * result code the receiver gets.
 */
package com.fenvolia.taskerpluginlibrary.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntentServiceConditionTest {

    @Test
    public void aConditionQueryIsAnsweredThroughTheResultReceiver() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<Integer> answers = new ArrayList<>();
        // The receiver posts to the main looper, so results only arrive when that looper is idled
        // below.
        ResultReceiver tasker = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                answers.add(resultCode);
            }
        };
        // Tasker's service query: QUERY_CONDITION to the plug-in's service, with its result receiver
        Intent query = new Intent("com.twofortyfouram.locale.intent.action.QUERY_CONDITION")
                .setPackage(app.getPackageName())
                .putExtra("net.dinglisch.android.tasker.EXTRA_RESULT_RECEIVER", tasker);
        // Fails at once when the manifest declares no service for this action in the app's
        // package.
        ResolveInfo resolved = app.getPackageManager().resolveService(query, 0);
        assertNotNull(resolved);
        // Makes the intent explicit, so the started command carries the resolved component.
        query.setClassName(app, resolved.serviceInfo.name);

        ServiceController<? extends Service> service = Robolectric.buildService(
                Class.forName(resolved.serviceInfo.name).asSubclass(Service.class), query).create().startCommand(0, 1);
        // Gives the service ten seconds to stop itself; each idle delivers pending main-thread
        // work, including the receiver's callbacks.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!shadowOf(service.get()).isStoppedBySelf()) {
            assertTrue(System.currentTimeMillis() < deadline);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the app has no condition runner: Tasker hears RESULT_CONDITION_UNKNOWN
        assertEquals(List.of(18), answers);
    }
}
