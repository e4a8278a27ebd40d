/*
 * Decides what a tap on a display slot does, in order of precedence. A pending action for the text
 * on screen is sent or started, and then the keyguard is asked to go away. Failing that, a long
 * message toggles between clipped and full. Failing that, a slot with several texts steps once.
 * Clock text never expands or steps.
 */
package unnamed;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.oblavel.lockscreen.FadingTextView;
import com.oblavel.lockscreen.InformationDisplayActivity;

import java.util.List;

/**
 * Click action of one display slot. pending holds one action per text of the slot (an Intent, a
 * PendingIntent or a URL string, null for none); the action of the text on screen runs. A slot
 * without an action toggles a long message (longer than msgTextLength) between maxLines lines and
 * the whole text, and otherwise steps to the next text.
 */
public final class PreviewHolder implements View.OnClickListener {
    public final FadingTextView contentView;
    public final List pending;
    public final InformationDisplayActivity activity;
    public final boolean isClockText;
    public final int msgTextLength;
    public final int maxLines;
    public boolean expanded;

    public PreviewHolder(FadingTextView contentView, List pending, InformationDisplayActivity activity, boolean isClockText, int msgTextLength, int maxLines) {
        this.contentView = contentView;
        this.pending = pending;
        this.activity = activity;
        this.isClockText = isClockText;
        this.msgTextLength = msgTextLength;
        this.maxLines = maxLines;
    }

    @Override
    public void onClick(View view) {
        Object action = null;
        if (pending != null && !pending.isEmpty()) {
            // The slot's current text index picks the action; an index outside the list falls back
            // to the first action, so a shorter action list still yields one.
            int index = FadingTextView.positionOf(contentView);
            action = pending.get(index >= 0 && index < pending.size() ? index : 0);
        }
        if (action instanceof PendingIntent) {
            try {
                ((PendingIntent) action).send();
                // Dismissal is requested only when send returns without being cancelled.
                dismissKeyguard();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
            return;
        }
        Intent intent = null;
        if (action instanceof Intent) {
            intent = (Intent) action;
        } else if (action instanceof String && !((String) action).isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) action));
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // An unresolvable intent throws a RuntimeException such as ActivityNotFoundException,
            // which is caught, so the tap then does nothing.
            try {
                activity.startActivity(intent);
                dismissKeyguard();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            return;
        }
        CharSequence text = contentView.getText();
        if (!isClockText && msgTextLength > 0 && text != null && text.length() > msgTextLength) {
            expanded = !expanded;
            // Expanded shows every line; collapsed restores maxLines, or stays unlimited when
            // maxLines is zero or less. For example, a 300-character text with msgTextLength 200
            // flips on each tap.
            contentView.setMaxLines(expanded || maxLines <= 0 ? Integer.MAX_VALUE : maxLines);
            return;
        }
        if (!isClockText && contentView.texts != null && contentView.texts.length > 1) {
            // Cancels the scheduled automatic change before stepping one text in the current play
            // direction and showing it.
            contentView.cancelScheduled();
            contentView.advance(contentView.playDirectionForward ? 1 : -1);
            contentView.updateText();
        }
    }

    private void dismissKeyguard() {
        KeyguardManager keyguardManager = activity.getSystemService(KeyguardManager.class);
        // Asks only while the keyguard is locked, with a null callback, so the outcome is not
        // observed.
        if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {
            keyguardManager.requestDismissKeyguard(activity, null);
        }
    }
}
