/*
 * Layout parameters for children of a CoordinatorLayout. They hold gravity, anchor, keyline and
 * inset-edge settings, plus an optional SheetBehavior attached to the child. Behaviors are set
 * through setBehavior, or inflated from a class name in XML attributes by reflection, with
 * constructors cached per thread in BEHAVIOR_CONSTRUCTORS. In both paths the behavior's
 * onAttachedToLayoutParams is called with these params, so a behavior always learns which params
 * own it.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * Gravity for positioning relative to the anchor view, read from the layout attributes.
     */
    public int anchorGravity;
    public int keylineGravity;
    public int keyline;
    /**
     * View id of the anchor, where -1 means no anchor.
     */
    public int anchorId;
    public View anchorView;
    public int dodgeInsetEdges;
    public int insetAnchorEdge;
    public SheetBehavior behavior;
    /**
     * Set once a behavior has been chosen, either in code or by the XML attribute being present,
     * even when the result is null.
     */
    public boolean behaviorResolved;
    public boolean dodgeInsetEdgesSet;
    public boolean blocksInteractionBelow;
    public boolean blocksInteractionAbove;
    public int gravity;
    public View dodgeView;
    public int insetEdge;
    public final Rect insetRect;
    /** Behavior constructors by class name, per thread (as CoordinatorLayout keeps them). */
    public static final ThreadLocal BEHAVIOR_CONSTRUCTORS = new ThreadLocal();

    /**
     * Width and height are -2, which is ViewGroup.LayoutParams.WRAP_CONTENT.
     */
    public CoordinatorLayoutParams() {
        super(-2, -2);
        this.behaviorResolved = false;
        this.gravity = 0;
        this.insetEdge = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.keylineGravity = 0;
        this.anchorGravity = 0;
        this.insetRect = new Rect();
    }

    /**
     * Type 0 reads blocksInteractionBelow, type 1 reads blocksInteractionAbove, and any other type
     * returns false.
     */
    public final boolean isBlockingInteraction(int type) {
        if (type != 0) {
            return type == 1 && this.blocksInteractionAbove;
        }
        return this.blocksInteractionBelow;
    }

    public final void setBehavior(SheetBehavior behavior) {
        // Setting the same instance again does nothing, so a behavior is never detached and
        // reattached to the same params.
        if (this.behavior != behavior) {
            SheetBehavior sheetBehavior = this.behavior;
            if (sheetBehavior != null) {
                // The old behavior is detached before the new one is attached, so both are never
                // attached to these params at once.
                sheetBehavior.onDetachedFromLayoutParams();
            }
            this.behavior = behavior;
            this.behaviorResolved = true;
            if (behavior != null) {
                behavior.onAttachedToLayoutParams(this);
            }
        }
    }

    /**
     * Only the size and margin fields come from the source through super. Gravity, anchor,
     * keyline, insets and behavior start at their defaults rather than being copied.
     */
    public CoordinatorLayoutParams(CoordinatorLayoutParams coordinatorLayout$LayoutParams) {
        super(coordinatorLayout$LayoutParams);
        this.behaviorResolved = false;
        this.gravity = 0;
        this.insetEdge = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.keylineGravity = 0;
        this.anchorGravity = 0;
        this.insetRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams viewGroup$MarginLayoutParams) {
        super(viewGroup$MarginLayoutParams);
        this.behaviorResolved = false;
        this.gravity = 0;
        this.insetEdge = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.keylineGravity = 0;
        this.anchorGravity = 0;
        this.insetRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.behaviorResolved = false;
        this.gravity = 0;
        this.insetEdge = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.keylineGravity = 0;
        this.anchorGravity = 0;
        this.insetRect = new Rect();
    }

    public CoordinatorLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.behaviorResolved = false;
        this.gravity = 0;
        this.insetEdge = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.keylineGravity = 0;
        this.anchorGravity = 0;
        this.insetRect = new Rect();
        // Attribute indices follow the CoordinatorLayout_Layout styleable: 0 gravity, 1 anchor, 2
        // inset edge, 3 behavior class, 4 anchor gravity, 5 keyline gravity, 6 keyline.
        TypedArray tta = context.obtainStyledAttributes(attributeSet, androidx.coordinatorlayout.R.styleable.CoordinatorLayout_Layout);
        this.gravity = tta.getInteger(0, 0);
        this.anchorId = tta.getResourceId(1, -1);
        this.insetEdge = tta.getInteger(2, 0);
        this.keyline = tta.getInteger(6, -1);
        this.keylineGravity = tta.getInt(5, 0);
        this.anchorGravity = tta.getInt(4, 0);
        this.behaviorResolved = tta.hasValue(3);
        if (this.behaviorResolved) {
            SheetBehavior sheetBehavior = null;
            String string = tta.getString(3);
            if (!TextUtils.isEmpty(string)) {
                // Relative class names are resolved against the app package or the widget package.
                if (string.startsWith(".")) {
                    string = context.getPackageName() + string;
                } else if (string.indexOf(46) < 0) {
                    String widgetPackage = CoordinatorLayout.class.getPackage() != null ? CoordinatorLayout.class.getPackage().getName() : null;
                    if (!TextUtils.isEmpty(widgetPackage)) {
                        string = widgetPackage + "." + string;
                    }
                }
                try {
                    ThreadLocal threadLocal = BEHAVIOR_CONSTRUCTORS;
                    // The map is created lazily for each thread, so the lookup needs no locking.
                    Map map = (Map) threadLocal.get();
                    if (map == null) {
                        map = new HashMap();
                        threadLocal.set(map);
                    }
                    Constructor constructor = (Constructor) map.get(string);
                    if (constructor == null) {
                        ClassLoader classLoader = context.getClassLoader();
                        // The class is loaded without initialization and must have a public
                        // constructor taking Context and AttributeSet.
                        Class clazz = Class.forName(string, false, classLoader);
                        constructor = clazz.getConstructor(Context.class, AttributeSet.class);
                        constructor.setAccessible(true);
                        map.put(string, constructor);
                    }
                    sheetBehavior = (SheetBehavior) constructor.newInstance(context, attributeSet);
                }
                catch (Exception exception) {
                    // Any reflection failure, such as a missing class, a missing constructor or an
                    // exception in the constructor, is rethrown with the resolved class name.
                    Failures.rethrow("Could not inflate Behavior subclass ".concat(string), exception);
                    throw null;
                }
            }
            this.behavior = sheetBehavior;
        }
        // The TypedArray is recycled before the behavior is attached. The attach call runs only
        // when a behavior was inflated.
        tta.recycle();
        SheetBehavior behavior = this.behavior;
        if (behavior != null) {
            behavior.onAttachedToLayoutParams(this);
        }
    }
}
