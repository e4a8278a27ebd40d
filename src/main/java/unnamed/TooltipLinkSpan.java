/*
 * Click handler for a link inside the information screen's text. On click it replaces any balloon
 * tooltip already showing with a new one anchored to the clicked view, and places it above or
 * below the view depending on where the view sits on screen.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;

import com.oblavel.lockscreen.InformationDisplayActivity;
import com.oblavel.lockscreen.R;
import com.skydoves.balloon.ArrowPositionRules;

import java.util.concurrent.ConcurrentHashMap;

public final class TooltipLinkSpan extends ClickableSpan {
    public final InformationDisplayActivity activity;
    public final int linkIndex;
    public final URLSpan span;

    public TooltipLinkSpan(InformationDisplayActivity activity, int linkIndex, URLSpan span) {
        this.linkIndex = linkIndex;
        this.span = span;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int[] location = new int[2];
        // Screen coordinates are needed because the placement check compares y with the display
        // height.
        view.getLocationOnScreen(location);
        ConcurrentHashMap sharedCache = InformationDisplayActivity.sharedCache;
        InformationDisplayActivity activity = this.activity;
        BalloonController current = activity.preferenceStore;
        // Dismissing the current balloon first keeps at most one tooltip on screen. The new
        // balloon replaces it in activity.preferenceStore.
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        BalloonBuilder builder = new BalloonBuilder(activity);
        builder.applyBaseStyle();
        builder.arrowPositionRules = ArrowPositionRules.ALIGN_ANCHOR;
        builder.arrowPosition = 0.5f;
        builder.setWidth(Integer.MIN_VALUE);
        builder.setHeight(Integer.MIN_VALUE);
        builder.setCornerRadius(4.0f);
        builder.applyPadding();
        Drawable drawable = activity.getDrawable(R.drawable.ic_dial);
        // mutate() gives this balloon its own drawable state, so changes do not affect other users
        // of the same icon.
        builder.iconDrawable = drawable != null ? drawable.mutate() : null;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the icon is 40 dp, converted to whole pixels.
        builder.iconWidth = NumberFormatter.roundToInt(TypedValue.applyDimension(1, 40.0f, Resources.getSystem().getDisplayMetrics()));
        builder.iconHeight = NumberFormatter.roundToInt(TypedValue.applyDimension(1, 40.0f, Resources.getSystem().getDisplayMetrics()));
        builder.contentId = this.linkIndex;
        // Clicks go to the listener built from the span instead of closing the balloon.
        builder.dismissOnClick = false;
        builder.onClickListener = new ActionModeCallback(this, this.span, (byte)19, false);
        // Binding to the activity lifecycle lets the balloon follow the activity's lifetime. It
        // also closes by itself after 5 seconds.
        builder.lifecycleOwner = activity;
        builder.autoDismissDuration = 5000L;
        BalloonController balloon = builder.build();
        activity.preferenceStore = balloon;
        // Links in the lower half of the screen get the balloon above them.
        if (location[1] > activity.displayMetrics.heightPixels / 2) {
            BalloonController.showAbove(balloon, view, 0, 6);
            return;
        }
        BalloonController.showBelow(balloon, view, 0, 6);
    }
}
