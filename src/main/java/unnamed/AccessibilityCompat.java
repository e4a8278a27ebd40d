/*
 * Static helpers forward single calls to platform methods on AccessibilityNodeInfo,
 * VelocityTracker, ViewConfiguration and TextView and return their results unchanged. Two more
 * build GetTopicsRequest objects through TopicsRequestBuilder, each tagged with a fixed ads SDK
 * name. No state is kept, so the methods can be called in any order.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;
import android.graphics.Rect;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import java.util.Objects;

public abstract class AccessibilityCompat {
    public static AccessibilityNodeInfo.AccessibilityAction getScrollInDirectionAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }

    public static float getAxisVelocity(VelocityTracker tracker, int axis) {
        return tracker.getAxisVelocity(axis);
    }

    public static void getBoundsInWindow(AccessibilityNodeInfo node, Rect outBounds) {
        node.getBoundsInWindow(outBounds);
    }

    /**
     * The arguments go straight to TextView.setLineHeight(unit, lineHeight), so i is a TypedValue
     * unit constant and f is the height in that unit.
     */
    public static void setLineHeight(TextView textView, int i, float f) {
        textView.setLineHeight(i, f);
    }

    /**
     * The three ints reach the platform as input device id, motion axis and input source, in that
     * order; getMaxFlingVelocity takes them in the same order.
     */
    public static int getMinFlingVelocity(ViewConfiguration viewConfiguration, int i, int i2, int i3) {
        return viewConfiguration.getScaledMinimumFlingVelocity(i, i2, i3);
    }

    public static int getMaxFlingVelocity(ViewConfiguration viewConfiguration, int i, int i2, int i3) {
        return viewConfiguration.getScaledMaximumFlingVelocity(i, i2, i3);
    }

    public static boolean isAccessibilityDataSensitive(AccessibilityNodeInfo node) {
        return node.isAccessibilityDataSensitive();
    }

    public static CharSequence getContainerTitle(AccessibilityNodeInfo node) {
        return node.getContainerTitle();
    }

    public static GetTopicsRequest buildTopicsRequestRecordingObservation(ObservationParams observationParams) {
        // Only this variant copies recordObservation into the request; buildTopicsRequest leaves
        // that setting to the builder.
        GetTopicsRequest topicsRequest = TopicsRequestBuilder.builder().setAdsSdkName("com.google.android.gms.ads").setShouldRecordObservation(observationParams.recordObservation).build();
        // Fails at once with NullPointerException if the builder returns null.
        Objects.requireNonNull(topicsRequest);
        return topicsRequest;
    }

    public static GetTopicsRequest buildTopicsRequest(ObservationParams observationParams) {
        GetTopicsRequest topicsRequest = TopicsRequestBuilder.builder().setAdsSdkName("com.google.android.gms.ads").build();
        Objects.requireNonNull(topicsRequest);
        return topicsRequest;
    }
}
