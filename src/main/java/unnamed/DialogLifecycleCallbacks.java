/*
 * Ties a dialog owned by a DialogFormController to its host activity's lifecycle. If the tracked
 * activity is destroyed only for a configuration change while the controller is showing, the
 * dialog is dismissed but the controller's fields, callbacks and listener stay in place. The next
 * onActivityCreated then re-attaches the dialog to the new activity, swaps in a callbacks instance
 * bound to that activity and shows the dialog again. Any other destroy of the tracked activity
 * clears the controller's dialog, activity and registered callbacks, and reports error code 3 to
 * the listener.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Keeps the dialog attached to a recreated activity and dismisses it, notifying the listener, when the
 * host activity is destroyed for good.
 */
public final class DialogLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
  public final DialogFormController owner;
  public final Activity activity;

  public DialogLifecycleCallbacks(DialogFormController owner, Activity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public final void onActivityCreated(Activity newActivity, Bundle bundle) {
    DialogFormController controller = owner;
    Dialog dialog = controller.dialog;
    AtomicReference callbacksRef = controller.callbacksRef;
    if (dialog != null && controller.showing) {
      dialog.setOwnerActivity(newActivity);
      ActivityHolder holder = controller.activityHolder;
      if (holder != null) {
        holder.activity = newActivity;
      }
      // The swap happens only if a callbacks instance was still registered. The replacement is
      // bound to newActivity, so later destroy events are compared against the new activity.
      DialogLifecycleCallbacks previous = (DialogLifecycleCallbacks) callbacksRef.getAndSet(null);
      if (previous != null) {
        previous.owner.application.unregisterActivityLifecycleCallbacks(previous);
        previous = new DialogLifecycleCallbacks(controller, newActivity);
        controller.application.registerActivityLifecycleCallbacks(previous);
        callbacksRef.set(previous);
      }
      dialog = controller.dialog;
      if (dialog != null) {
        dialog.show();
      }
    }
  }

  @Override
  public final void onActivityDestroyed(Activity activity) {
    if (activity == this.activity) {

      if (activity.isChangingConfigurations() && this.owner.showing) {

        final Dialog g = this.owner.dialog;

        if (g != null) {
          g.dismiss();
          return;
        }
      }
      InternalFormError status2 = new InternalFormError(3, "Activity is destroyed.");

      Dialog g2 = this.owner.dialog;
      if (g2 != null) {
        g2.dismiss();
        this.owner.dialog = null;
      }
      this.owner.activityHolder.activity = null;

      DialogLifecycleCallbacks cb =
        (DialogLifecycleCallbacks) this.owner.callbacksRef.getAndSet(null);

      if (cb != null) {
        cb.owner.application.unregisterActivityLifecycleCallbacks(cb);
      }

      // getAndSet(null) hands the listener out once, so a repeated destroy cannot notify it twice.
      DismissListener callback = (DismissListener) this.owner.listenerRef.getAndSet(null);

      if (callback != null) {
        this.owner.reportError(status2);
        callback.onDismissed(status2.toFormError());
      }
    }
  }

  @Override
  public final void onActivityPaused(Activity activity) {}

  @Override
  public final void onActivityResumed(Activity activity) {}

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

  @Override
  public final void onActivityStarted(Activity activity) {}

  @Override
  public final void onActivityStopped(Activity activity) {}
}
