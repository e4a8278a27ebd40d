/*
 * Collects intents for one back stack and launches them together: addParentStack puts the
 * manifest-declared parents of a component in front of what that call adds, addNextIntent appends,
 * and startActivities or getPendingIntent turns the list into one launch.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.app.PendingIntent;

import androidx.core.app.NavUtils;

import java.util.ArrayList;

/**
 * A stack of intents to start together: the parents of the target activity first, as declared
 * with parentActivityName in the manifest.
 */
public class DeepLinkBuilder {
    public final Context context;
    public final ArrayList<Intent> intents = new ArrayList<>();

    public DeepLinkBuilder(Context context) {
        this.context = context;
    }

    /**
     * Inserts the declared parents of the component, nearest last, before the intents added so
     * far by this call.
     */
    public DeepLinkBuilder addParentStack(ComponentName component) {
        // All parents go in at this same index, so each farther parent lands before the nearer
        // ones. With [A] and component C whose parent is B and grandparent Root: B at 1 gives [A,
        // B], then Root at 1 gives [A, Root, B].
        int insertAt = intents.size();
        try {
            Intent parent = NavUtils.getParentActivityIntent(context, component);
            while (parent != null) {
                intents.add(insertAt, parent);
                parent = NavUtils.getParentActivityIntent(context, parent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown component is reported as a bad argument, not as a checked exception.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public DeepLinkBuilder addNextIntent(Intent intent) {
        intents.add(intent);
        return this;
    }

    public void startActivities() {
        if (intents.isEmpty()) {
            throw new IllegalStateException("No intents added to DeepLinkBuilder; cannot startActivities");
        }
        Intent[] array = intents.toArray(new Intent[0]);
        // The first intent is copied before its flags change, so the stored intent keeps its own
        // flags; the flags clear the task and start the stack as a new task over the home screen.
        array[0] = new Intent(array[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        if (!(context instanceof Activity)) {
            // Without an Activity to start from, the launch needs its own task.
            array[array.length - 1].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivities(array);
    }

    public PendingIntent getPendingIntent(int requestCode, int flags) {
        Intent[] array = intents.toArray(new Intent[0]);
        array[0] = new Intent(array[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        return PendingIntent.getActivities(context, requestCode, array, flags);
    }
}
