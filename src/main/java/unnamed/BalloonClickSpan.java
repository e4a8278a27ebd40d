/*
 * Makes a piece of widget text clickable. A click opens a balloon popup next to the clicked view
 * with the item's text, style and background, replacing any balloon already showing. The activity
 * keeps the current balloon in its balloon field, and that field is how a later click closes the
 * one before. Links are added to the popup text only when the item asks for them and the
 * call-permission check passes.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.oblavel.lockscreen.FadingTextView;
import com.oblavel.lockscreen.InformationDisplayActivity;
import com.oblavel.lockscreen.R;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.radius.RadiusLayout;

public final class BalloonClickSpan extends ClickableSpan {
    public final InformationDisplayActivity activity;
    public final WidgetConfig item;
    public final FadingTextView textView;
    public final String text;
    public final Typeface typeface;
    public final int textSize;
    public final SpannableString spannable;

    public BalloonClickSpan(InformationDisplayActivity activity, WidgetConfig item, FadingTextView textView, String text, Typeface typeface, int textSize, SpannableString spannable) {
        this.item = item;
        this.textView = textView;
        this.text = text;
        this.typeface = typeface;
        this.textSize = textSize;
        this.spannable = spannable;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int[] location = new int[2];
        // The on-screen position decides later whether the balloon opens above or below the view.
        view.getLocationOnScreen(location);
        InformationDisplayActivity informationDisplayActivity = this.activity;
        BalloonController current = informationDisplayActivity.balloon;
        // Only one balloon is shown at a time: a visible one is dismissed before the new one is
        // built.
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        WidgetConfig config = this.item;
        boolean linkPhone = config.linkPhoneNumbers;
        CharSequence content = this.text;
        FadingTextView fadingTextView = this.textView;
        if (linkPhone && FlagFactory.checkSelfPermission(this.activity, "android.permission.CALL_PHONE") == 0) {
            // The throwaway TextView applies its auto-link mask to the text; the linked result is
            // then passed to applyLinks with the item's link colour.
            TextView textView = new TextView(this.activity);
            textView.setAutoLinkMask(4);
            textView.setMovementMethod(LinkMovement.create(fadingTextView.getMovementMethod(), this.activity.linkStyle));
            textView.setText(content);
            content = this.activity.applyLinks(textView.getText(), false, config.linkColor);
        }
        // An opaque black background gets light gray text; any other background gets dark gray
        // text.
        int textColor = ((Integer) FontCache.resolve(config.background, 0).value).intValue() == -16777216 ? -3355444 : -12303292;
        BalloonBuilder builder = new BalloonBuilder(this.activity);
        builder.initArrow();
        builder.arrowAlignment = ArrowPositionRules.ALIGN_ANCHOR;
        builder.arrowPosition = 0.5f;
        builder.setWidth(Integer.MIN_VALUE);
        builder.setHeight(Integer.MIN_VALUE);
        Typeface y = this.typeface;
        y.getClass();
        builder.typeface = y;
        // Converts a size in points to pixels using the screen's dpi, then divides by
        // scaledDensity for the builder's scaled units: 12 pt at 320 dpi and density 2 gives
        // 12×320/72/2 ≈ 26.7.
        builder.textSize = (this.textSize * this.activity.displayMetrics.xdpi) / 72.0f / this.activity.displayMetrics.scaledDensity;
        builder.setCornerRadius(4.0f);
        builder.initPadding();
        content.getClass();
        builder.text = content;
        builder.background = config.background;
        // Touches outside do not close the balloon; it closes through autoDismissDuration or the
        // next click.
        builder.dismissOnTouchOutside = false;
        builder.textColor = textColor;
        builder.lifecycleOwner = informationDisplayActivity;
        builder.autoDismissDuration = 10000;
        BalloonController balloon = builder.build();
        this.activity.balloon = balloon;
        // An anchor in the lower half of the screen gets the balloon above it, otherwise below:
        // with height 2000, y 1200 opens above.
        if (location[1] > this.activity.displayMetrics.heightPixels / 2) {
            BalloonController.showAlignTop(balloon, view, 0, 6);
        } else {
            BalloonController.showAlignBottom(balloon, view, 0, 6);
        }
        BalloonController shown = this.activity.balloon;
        CalendarTerm restore = new CalendarTerm(this.spannable, fadingTextView, (byte) 19);
        // The dismiss listener gets the shown balloon and an object holding the original spannable
        // and text view.
        shown.popupWindow.setOnDismissListener(new DismissListener(shown, restore));
        TextView textView2 = (AppCompatTextView) ((RadiusLayout) this.activity.balloon.binding.balloonCard).findViewById(R.id.balloon_text);
        // The balloon text takes the source view's line spacing and link movement, so it reads
        // like the clicked text.
        textView2.setLineSpacing(0.0f, fadingTextView.getLineSpacingMultiplier());
        textView2.setMovementMethod(LinkMovement.create(fadingTextView.getMovementMethod(), this.activity.linkStyle));
    }
}
