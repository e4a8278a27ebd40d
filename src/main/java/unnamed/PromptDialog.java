package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

/**
 * A short prompt that asks the user to change a system setting: OK runs the action (which opens
 * the settings page); the prompt closes by itself after the given time.
 */
public final class PromptDialog {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public CharSequence message;
    public int duration;
    /** What OK does (the action given to setup). */
    public Runnable action;
    public AlertDialog dialog;

    public PromptDialog(Context context) {
        this.context = context;
    }

    public final void setup(CharSequence message, int duration, ActionListener action) {
        this.message = message;
        this.duration = duration;
        this.action = action::onAction;
    }

    /** OK opens the usage-access settings through the handler. */
    public final void setup(CharSequence message, int duration, PreferenceClickHandler action) {
        this.message = message;
        this.duration = duration;
        this.action = action::openUsageSettings;
    }

    /** OK opens the app's settings page through the handler. */
    public final void setup(CharSequence message, int duration, ActionHandler action) {
        this.message = message;
        this.duration = duration;
        this.action = action::openAppSettings;
    }

    public final void show() {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (action != null) action.run();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        if (duration > 0) {
            handler.postDelayed(this::dismiss, duration);
        }
    }

    public final void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window is already gone.
            }
        }
    }
}
