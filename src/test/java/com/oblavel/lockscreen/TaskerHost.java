package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Tasker's side of a plug-in action, as the Locale/Tasker plug-in API defines it: EDIT_SETTING opens
 * the plug-in's config screen (with the saved extras when the action is edited), and FIRE_SETTING
 * carries the extras the screen returned to the plug-in's receiver.
 */
public final class TaskerHost {
    public static final String EDIT_SETTING = "com.twofortyfouram.locale.intent.action.EDIT_SETTING";
    public static final String FIRE_SETTING = "com.twofortyfouram.locale.intent.action.FIRE_SETTING";

    private TaskerHost() {
    }

    /** Opens the config screen; saved is the result of an earlier configuration, or null for a new action. */
    public static <A extends Activity> ActivityController<A> edit(Class<A> screen, Intent saved) {
        Intent intent = new Intent(EDIT_SETTING).setClass(RuntimeEnvironment.getApplication(), screen);
        if (saved != null) {
            intent.putExtras(saved.getExtras());
        }
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The intent the config screen handed back to Tasker when it finished with RESULT_OK. */
    public static Intent savedResult(Activity screen) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertNotNull(result);
        return result;
    }

    /**
     * Fires the saved action: an ordered FIRE_SETTING broadcast to the app's package, then runs the
     * service that the receiver started until it stops itself.
     */
    public static void fire(Intent saved) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent fire = new Intent(FIRE_SETTING).setPackage(app.getPackageName()).putExtras(saved.getExtras());
        app.sendOrderedBroadcast(fire, null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the action receiver started no service", started);
        Class<? extends Service> serviceClass =
                Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
        ServiceController<? extends Service> service =
                Robolectric.buildService(serviceClass, started).create().startCommand(0, 1);
        long deadline = System.currentTimeMillis() + 10_000;
        while (!shadowOf(service.get()).isStoppedBySelf()) {
            assertTrue("the action service did not finish", System.currentTimeMillis() < deadline);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        service.destroy();
    }
}
