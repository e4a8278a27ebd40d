/*
 * When the tooltip dialog is shown, finds the dialog's root view and, if the host fragment has
 * tooltip text, builds a balloon anchored to the btnExtra1 image view. Display is then posted to
 * that view.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;

import com.oblavel.lockscreen.R;

/**
 * A class that implements the OnShowListener for the Tooltip dialog.
 *
 */
public final class TooltipOnShowListener implements DialogInterface.OnShowListener {

    public final TooltipHostFragment fragment;


    public TooltipOnShowListener(TooltipHostFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onShow(DialogInterface dialogInterface) {
        final TooltipHostFragment fragment = this.fragment;
        // Uses the fragment's dialog rather than the callback argument, and a missing dialog ends
        // the method.
        final Dialog dialog = fragment.dialog;
        if (dialog == null) {
            return;
        }

        // Falls back to the window's decor view when the content frame cannot be found.
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        if (root == null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                final View view = window.getDecorView();
                if (view instanceof ViewGroup) {
                    root = (ViewGroup) view;
                }
            }
        }

        // Empty text means no tooltip. tooltipText must be non-null here, or length throws.
        if (root == null || fragment.tooltipText.length() == 0) {
            return;
        }

        // The anchor must exist in this root, or no balloon is built.
        final AppCompatImageView anchor = root.findViewById(R.id.btnExtra1);
        if (anchor == null) {
            return;
        }

        final BalloonBuilder builder = new BalloonBuilder(fragment.requireContext());
        final String text = fragment.tooltipText;
        text.getClass();
        builder.text = text;
        builder.position = TooltipPosition.TOP;
        builder.setCornerRadius(8.0F);
        builder.applyDefaults();
        // Colours and alignment are assigned after applyDefaults, so the fragment's values win
        // over whatever defaults it set.
        builder.textColor = fragment.tooltipTextColor;
        builder.backgroundColor = fragment.tooltipBackgroundColor;
        builder.alignment = TooltipAlignment.ALIGN_ANCHOR;
        // The balloon is kept on touches outside it and given an auto-dismiss delay of 5000 ms.
        builder.dismissOnTouchOutside = false;
        builder.autoDismissMillis = 5000L;
        // The fragment serves as the balloon's lifecycle owner.
        builder.lifecycleOwner = fragment;

        final BalloonController balloon = builder.build();
        // Posting defers the DeferredAction, which holds the balloon and the anchor, until the
        // anchor's UI thread runs its queue.
        anchor.post(new DeferredAction(balloon, anchor, (byte) 3));
    }
}
