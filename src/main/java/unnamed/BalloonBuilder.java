package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;

/**
 * Collects the settings of a tooltip balloon and builds it on the served skydoves Balloon.
 * Fields hold pixels (and sp for textSize); the set* methods take dp like the library's builder.
 * Some settings go by several names in the callers: arrowPositionRules, arrowAlignment,
 * arrowRule and alignment (the first one set wins); background and backgroundColor;
 * autoDismissDuration and autoDismissMillis.
 */
public class BalloonBuilder {
    public final Context context;
    public final Balloon.Builder builder;
    public ArrowPositionRules arrowPositionRules;
    public ArrowPositionRules arrowAlignment;
    public ArrowPositionRules arrowRule;
    public ArrowPositionRules alignment;
    // The side of the balloon the arrow is on (null: the library's default, below).
    public ArrowOrientation position;
    public float arrowPosition = 0.5f;
    public Drawable iconDrawable;
    public int iconWidth;
    public int iconHeight;
    // Id given to the balloon's content view (0 leaves it unset).
    public int contentId;
    public boolean dismissOnClick;
    public View.OnClickListener onClickListener;
    public LifecycleOwner lifecycleOwner;
    public long autoDismissDuration = -1L;
    public Long autoDismissMillis;
    public Typeface typeface;
    public float textSize = 12.0f;
    public CharSequence text;
    public int background = Color.BLACK;
    public Integer backgroundColor;
    public int textColor = Color.WHITE;
    public boolean dismissOnTouchOutside = true;
    public int margin;
    public boolean overlayVisible;
    public int overlayColor = Color.TRANSPARENT;
    public AnimationStyle animation = AnimationStyle.DEFAULT;
    public boolean dismissOnOverlayClick = true;
    public int layoutRes;

    public BalloonBuilder(Context context) {
        this.context = context;
        this.builder = new Balloon.Builder(context);
    }

    /** The standard arrow: 10 dp. */
    public void initArrow() {
        builder.setArrowSize(10);
    }

    public void applyBaseStyle() {
        initArrow();
    }

    /** The standard 8 dp padding around the content. */
    public void initPadding() {
        builder.setPadding(8);
    }

    public void applyPadding() {
        initPadding();
    }

    public void applyStyle() {
        initPadding();
    }

    public void applyDefaults() {
        initPadding();
    }

    /** An overlay drawn right up to the anchor, with no padding ring. */
    public void setOverlayDefaults() {
        builder.setOverlayPadding(0.0f);
        builder.setOverlayPaddingColor(Color.TRANSPARENT);
    }

    /** Width in dp; Integer.MIN_VALUE wraps the content. */
    public void setWidth(int width) {
        builder.setWidth(width);
    }

    /** Height in dp; Integer.MIN_VALUE wraps the content. */
    public void setHeight(int height) {
        builder.setHeight(height);
    }

    /** Corner radius in dp. */
    public void setCornerRadius(float radius) {
        builder.setCornerRadius(radius);
    }

    private int toDp(int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public BalloonController build() {
        ArrowPositionRules rules = arrowPositionRules != null ? arrowPositionRules
                : arrowAlignment != null ? arrowAlignment : arrowRule != null ? arrowRule : alignment;
        if (rules != null) {
            builder.setArrowPositionRules(rules);
        }
        builder.setArrowPosition(arrowPosition);
        if (position != null) {
            builder.setArrowOrientation(position);
        }
        if (iconDrawable != null) {
            builder.setIconDrawable(iconDrawable);
            if (iconWidth > 0) {
                builder.setIconWidth(toDp(iconWidth));
            }
            if (iconHeight > 0) {
                builder.setIconHeight(toDp(iconHeight));
            }
        }
        if (text != null) {
            builder.setText(text);
        }
        builder.setTextColor(textColor);
        builder.setTextSize(textSize);
        if (typeface != null) {
            builder.setTextTypeface(typeface);
        }
        builder.setBackgroundColor(backgroundColor != null ? backgroundColor : background);
        if (margin != 0) {
            builder.setMargin(toDp(margin));
        }
        if (layoutRes != 0) {
            builder.setLayout(layoutRes);
        }
        builder.setIsVisibleOverlay(overlayVisible);
        builder.setOverlayColor(overlayColor);
        builder.setBalloonAnimation(animation.animation);
        builder.setDismissWhenClicked(dismissOnClick);
        builder.setDismissWhenTouchOutside(dismissOnTouchOutside);
        builder.setDismissWhenOverlayClicked(dismissOnOverlayClick);
        if (onClickListener != null) {
            View.OnClickListener listener = onClickListener;
            builder.setOnBalloonClickListener(listener::onClick);
        }
        if (lifecycleOwner != null) {
            builder.setLifecycleOwner(lifecycleOwner);
        }
        builder.setAutoDismissDuration(autoDismissMillis != null ? autoDismissMillis : autoDismissDuration);
        BalloonController controller = new BalloonController(builder.build());
        if (contentId != 0) {
            controller.binding.balloonCard.setId(contentId);
        }
        return controller;
    }
}
