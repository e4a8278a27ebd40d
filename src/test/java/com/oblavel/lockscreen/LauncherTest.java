/*
 * Resolves the activity that the package manager reports as this package's launch entry and starts
 * it under Robolectric. It then checks that the navigation host's primary fragment is the settings
 * screen with its "start_service" preference. Last, it draws the window's decor view into a bitmap
 * and saves it as a PNG.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Does the host's part of a start: the activity that the manifest declares as MAIN/LAUNCHER is
 * launched, and a picture of its window is written to target/launcher.png (or -Dlauncher.png=FILE).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Test
    public void launcherFromTheManifestShowsTheRootPreferences() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when no activity is declared for launching, so the
        // assertion fails with a clear message instead of a NullPointerException at getComponent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        // asSubclass throws ClassCastException if the declared class is not an Activity, which
        // types the class for buildActivity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The controller is closed when the block ends, also when an assertion inside it fails.
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch)) {
            // setup() takes the activity through create, start, resume and visible. Idling the
            // main looper then runs anything posted during startup before the fragments are read.
            Activity activity = controller.setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            // Assumes the launcher is a FragmentActivity; any other activity fails here with a
            // ClassCastException.
            Fragment host = ((FragmentActivity) activity).getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment);
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertTrue(shown instanceof SettingsFragment);
            assertNotNull(((SettingsFragment) shown).findPreference("start_service"));

            View window = activity.getWindow().getDecorView();
            // createBitmap throws IllegalArgumentException if layout has left the width or height
            // at zero.
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            // A relative path resolves against the working directory, and its parent directory
            // must exist or FileOutputStream throws.
            File file = new File(System.getProperty("launcher.png", "target/launcher.png"));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
