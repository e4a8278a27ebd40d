package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ViewSwitcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalTime;

import unnamed.AppPreferences;

/** Analog Clock styles on the always-on display: the face and its hands at the current time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalogClockDisplayTest {
    private static final int FACE = 0xFF00C000, HOUR = 0xFFFF0000, MINUTE = 0xFF0000FF;
    private ActivityController<InformationDisplayActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void clock1Clock5AndClock012ShowTheirFaceAndHandsAtTheCurrentTime() throws Exception {
        String colours = ",\"hand_style\":\"hand_rectangle\",\"object_color\":" + FACE + ",\"font_color\":" + HOUR
                + ",\"end_color\":" + MINUTE + "}";
        AppPreferences.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("data_sources", "{\"data_sources\":["
                + "{\"type\":\"Clock\",\"position\":\"Top-1\",\"style_key\":\"Clock1\"" + colours + ","
                + "{\"type\":\"Clock\",\"position\":\"Middle-1\",\"style_key\":\"Clock5\"" + colours + ","
                // no hand style and no end colour: the plain hands, both in the hour hand's colour
                + "{\"type\":\"Clock\",\"position\":\"Bottom-1\",\"style_key\":\"Clock012\",\"object_color\":" + FACE
                + ",\"font_color\":" + HOUR + "}]}").commit();
        controller = Robolectric.buildActivity(InformationDisplayActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                InformationDisplayActivity.class).putExtra("preview", true)).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Clock1's ring in the face colour, Clock5's own picture (clock_face_5 is green), Clock012's
        // tinted face; on each the hour and minute hands where the time puts them
        int[] slots = {R.id.textView, R.id.textView5, R.id.textView9};
        int[] faces = {FACE, 0xFF165432, FACE};
        float[] rims = {0.485f, 0.4f, 0.45f};
        int[] minutes = {MINUTE, MINUTE, HOUR};
        for (int i = 0; i < slots.length; i++) {
            View face = ((ViewSwitcher) controller.get().findViewById(slots[i])).findViewWithTag("ClockLayout");
            Bitmap bitmap;
            LocalTime now;
            do {
                now = LocalTime.now();
                bitmap = Bitmap.createBitmap(face.getWidth(), face.getHeight(), Bitmap.Config.ARGB_8888);
                face.draw(new Canvas(bitmap));
            } while (now.getMinute() != LocalTime.now().getMinute());
            float minute = now.getMinute() * 6, hour = now.getHour() * 30 + now.getMinute() / 2f;
            // the face away from the hands
            assertEquals(Integer.toHexString(faces[i]), faces[i], pixel(bitmap, minute + 180, rims[i]));
            assertEquals(minutes[i], pixel(bitmap, minute, 0.37f));
            // the minute hand, drawn last, covers the hour hand where they meet
            if (Math.abs(((hour - minute) % 360 + 540) % 360 - 180) > 20) {
                assertEquals(HOUR, pixel(bitmap, hour, 0.22f));
            }
            // and is drawn again on the minute tick
            shadowOf(face).clearWasInvalidated();
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            for (int wait = 0; wait < 100 && !shadowOf(face).wasInvalidated(); wait++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(shadowOf(face).wasInvalidated());
        }
    }

    /** The pixel at the given clock angle (degrees from 12) and fraction of the size from the centre. */
    private static int pixel(Bitmap bitmap, float degrees, float radius) {
        double r = Math.toRadians(degrees);
        int size = bitmap.getWidth();
        return bitmap.getPixel((int) (size / 2 + Math.sin(r) * radius * size), (int) (size / 2 - Math.cos(r) * radius * size));
    }
}
