package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/** Wraps the accessibility node the AccessibilityNodeComparator orders by its bounds. */
public class AccessibilityNodeWrapper {
    public AccessibilityNodeInfo nodeInfo;
}
