/*
 * Single Runnable that holds two objects, an int and a tag, and on run casts them by tag to do one
 * deferred action: reapplying a TextView typeface, setting a bottom-sheet state, delivering an
 * activity result, reporting an IntentSender failure, forwarding a bundle, flagging settings
 * preferences, notifying listeners, or submitting work to a FutureRunner. Each tag must be paired
 * with the object types its case casts to, or run fails with ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsFragment;
import com.oblavel.util.EndIconPreference;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.concurrent.CopyOnWriteArraySet;

public final class CallbackTask implements Runnable {

    public final Object target;
    public final Object payload;
    public final int arg;
    public final byte tag;

    /**
     * Stores the first argument in target and the third in payload, the reverse of their names;
     * the boolean is ignored and only tells this overload apart.
     */
    public CallbackTask(Object payload, int arg, Object target, byte tag, boolean unused) {
        this.tag = tag;
        this.target = payload;
        this.arg = arg;
        this.payload = target;
    }

    /**
     * Also crosses over: the first argument becomes payload and the second becomes target.
     */
    public CallbackTask(Object target, Object payload, int arg, byte tag) {
        this.tag = tag;
        this.payload = target;
        this.target = payload;
        this.arg = arg;
    }

    public CallbackTask(Object payload, int arg, Object target, byte tag) {
        this.tag = tag;
        this.payload = payload;
        this.arg = arg;
        this.target = target;
    }

    /**
     * Tag 0 form: target is the TextView and arg is the style passed to setTypeface.
     */
    public CallbackTask(TextView target, Typeface payload, int arg) {
        this.tag = 0;
        this.target = target;
        this.payload = payload;
        this.arg = arg;
    }

    @Override
    public final void run() {
        byte tag = this.tag;
        Object payload = this.payload;
        int arg = this.arg;
        Object target = this.target;

        switch (tag) {
            case 0: {
                TextView textView = (TextView) target;
                Typeface typeface = (Typeface) payload;
                // Font variation settings are cleared while the typeface changes, then restored.
                String fontVariationSettings = textView.getFontVariationSettings();
                // Only non-empty settings are cleared and put back; a null or empty value is left
                // untouched.
                if (!TextUtils.isEmpty(fontVariationSettings)) {
                    FontVariationHelper.setFontVariationSettings(textView, null);
                }

                textView.setTypeface(typeface, arg);
                if (!TextUtils.isEmpty(fontVariationSettings)) {
                    FontVariationHelper.setFontVariationSettings(textView, fontVariationSettings);
                }
                break;
            }
            case 1:
                ((BottomSheetBehavior) payload).setState(arg);
                break;
            case 2: {
                ResultRegistry registry = (ResultRegistry) payload;
                Object result = ((ResultHolder) target).value;

                // arg is a request index; if no key is mapped to it, the result is dropped.
                String key = (String) registry.keysByIndex.get(arg);
                if (key != null) {
                    // With a registered callback, the result is delivered only if the key was
                    // still pending, so a repeat for the same key is ignored. Without a callback,
                    // the result is stored in results under the key and the key leaves
                    // unmatchedKeys.
                    CallbackEntry callback = (CallbackEntry) registry.pendingByKey.get(key);
                    if (callback != null) {
                        ResultListener dispatcher = callback.callback;
                        if (registry.pendingKeys.remove(key)) {
                            dispatcher.deliver(result);
                        }
                    } else {
                        registry.unmatchedKeys.remove(key);
                        registry.results.put(key, result);
                    }
                }
                break;
            }
            // Reports a failed IntentSender launch as result code 0 for request arg, with the
            // exception carried as an extra.
            case 3:
                ((ResultRegistry) payload).dispatch(arg, 0,
                        new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                        (IntentSender.SendIntentException) target));
                break;
            case 4:
                ((CallbackForwarder) payload).callbacks.onResult(arg, (Bundle) target);
                break;
            case 5: {
                String str = (String) target;
                SettingsFragment fragment = (SettingsFragment) payload;

                EndIconPreference preferenceByKey;
                // Checks up to 12 keys: for str "clock" they are data_source_Widget-clock, then
                // data_source_Widget-clock.1 through .11. Any key whose summary ends with "#" plus
                // arg, such as "#7", is flagged, and the loop keeps going, so several can match.
                for (int widgetIndex = 0; widgetIndex < 12; widgetIndex++) {
                    if (widgetIndex == 0) {
                        preferenceByKey = (EndIconPreference) fragment.findPreference("data_source_Widget-".concat(str));
                    } else {
                        preferenceByKey = (EndIconPreference) fragment.findPreference("data_source_Widget-" + str + "." + widgetIndex);
                    }
                    if (preferenceByKey != null && preferenceByKey.getSummary().toString().endsWith("#" + arg)) {
                        String clickAction = preferenceByKey.setWarning(2, R.string.click_to_edit_widget, true);
                        // setWarning returns a key; if it names a different preference, that one's
                        // warning is cleared and its summary reset.
                        if (!clickAction.isEmpty() && !clickAction.equals(preferenceByKey.getKey())) {
                            EndIconPreference oldPref = (EndIconPreference) fragment.findPreference(clickAction);
                            if (oldPref != null) {
                                oldPref.setSummary(oldPref.getSummary().toString());
                                oldPref.setWarning(0, 0, false);
                            }
                        }
                        fragment.scrollToPreference("advanced_settings");
                        fragment.handler.post(new TaskRunnable3(this, preferenceByKey, (byte) 9, false));
                    }
                }
                break;
            }
            case 6:
                for (ListenerEntry listener : (CopyOnWriteArraySet<ListenerEntry>) target) {
                    // Released listeners are skipped. For the rest, arg -1 adds no flag, but each
                    // is still marked pending and notified.
                    if (!listener.released) {
                        if (arg != -1) {
                            listener.flags.add(arg);
                        }

                        listener.pending = true;
                        ((ListenerNotifier) payload).onValue(listener.listener);
                    }
                }
                break;
            // Any tag outside 0 to 6 submits payload as an ExecutableFuture with arg.
            default:
                ((FutureRunner) target).submit(arg, (ExecutableFuture) payload);
        }
    }
}
