/*
 * Dialog OK handler that sends the text typed in an EditText as a notification action's remote
 * input reply. The text goes into a result bundle under the remote input's key and is attached to
 * a fill-in intent. The action's pending intent is then fired with that intent.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * OK in the reply dialog of a notification action (kind 1): the typed text is sent as the
 * action's remote input result through the action's intent.
 */
public final class RemoteInputClickListener implements DialogInterface.OnClickListener {

    public final RouteClickHandler handler;
    public final View input;
    public final Notification.Action action;
    public final RemoteInput remoteInput;
    public final byte kind;

    public RemoteInputClickListener(RouteClickHandler handler, View input, Notification.Action action, RemoteInput remoteInput, byte kind) {
        this.handler = handler;
        this.input = input;
        this.action = action;
        this.remoteInput = remoteInput;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // FLAG_RECEIVER_FOREGROUND lets a receiving broadcast receiver run at foreground priority.
        Intent intent = new Intent().addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        Bundle results = new Bundle();
        // The input view must be an EditText, or the cast fails.
        results.putCharSequence(this.remoteInput.getResultKey(), ((EditText) this.input).getText().toString());
        // addResultsToIntent stores the bundle where RemoteInput.getResultsFromIntent reads it on
        // the receiving side.
        RemoteInput.addResultsToIntent(new RemoteInput[]{this.remoteInput}, intent, results);
        try {
            // The fill-in intent's extras are merged into the action's pending intent when it is
            // sent. A cancelled pending intent is only printed.
            this.action.actionIntent.send(this.input.getContext(), 0, intent);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
        // Runs whether or not sending succeeded.
        dialog.dismiss();
    }
}
