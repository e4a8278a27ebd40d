package unnamed;

import android.content.Intent;
import android.text.style.URLSpan;
import android.view.View;

import java.util.ArrayList;

/**
 * Tagged holder. Type 20 is a local broadcast waiting for delivery (the intent and the receiver
 * entries matched for it); 19 opens the link of a tooltip when its balloon is clicked; 23 is a
 * node of a singly linked list of values (next, value). The action mode case keeps the wrapped
 * callback in holder, and the animation case its handler in animationHandler.
 */
public class ActionModeCallback implements View.OnClickListener {
    public final byte type;
    public Intent intent;
    public ArrayList receivers;
    public Object owner;
    public URLSpan span;
    public Object holder;
    public Object next;
    public Object value;
    public Object pending;
    public Object animationHandler;

    public ActionModeCallback(Intent intent, ArrayList receivers, byte type) {
        this.type = type;
        this.intent = intent;
        this.receivers = receivers;
    }

    public ActionModeCallback(byte type, boolean unused) {
        this.type = type;
    }

    public ActionModeCallback(Object owner, URLSpan span, byte type, boolean unused) {
        this.type = type;
        this.owner = owner;
        this.span = span;
    }

    @Override
    public void onClick(View view) {
        if (type == 19 && span != null) {
            span.onClick(view);
        }
    }

    /**
     * The mode is ending: the wrapped callback is released.
     */
    public void onDestroyActionMode(Object mode) {
        holder = null;
    }

    /**
     * Nothing changes in the menu here; false tells the mode its menu was left as it was.
     */
    public boolean onPrepareActionMode(Object mode, Object menu) {
        return false;
    }

    @Override
    public String toString() {
        if (type == 20) {
            return "BroadcastRecord{" + intent + "}";
        }
        return super.toString();
    }
}
