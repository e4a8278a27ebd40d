/*
 * Renders a preference row with an optional trailing icon and a colored warning summary, keeping
 * per-key info and the last recorded key in static state shared by every instance. registerInfo
 * stores an OutlineColors record under this preference's key. onBindViewHolder later reads that
 * record to set the row's vertical padding, attach a long-click listener for data-source keys, and
 * decide whether the end icon shows. setWarning separately manages the summary text through a
 * numeric warning level. registerInfo must run before the row is bound for its info to take
 * effect.
 */
package com.oblavel.util;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.preference.Preference;

import com.oblavel.lockscreen.R;

import java.util.HashMap;

import unnamed.InfoLongClickListener;
import unnamed.OutlineColors;
import androidx.preference.PreferenceViewHolder;

/** @noinspection rawtypes, MismatchedQueryAndUpdateOfCollection */
public class EndIconPreference extends Preference {
    public EndIconPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public EndIconPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    public EndIconPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EndIconPreference(Context context) {
        super(context, null);
    }

    /**
     * Static, so it is shared across all instances; setWarning returns its old value and, when
     * asked, replaces it with the calling preference's key.
     */
    public static String lastSelectedKey = "";
    /**
     * Keyed by preference key, so a later registerInfo for the same key replaces the earlier
     * record; being static, records outlive any single preference instance.
     */
    public static final HashMap infoByKey = new HashMap();

    public final void registerInfo(String label, String desc, Rect rect) {
        OutlineColors info = new OutlineColors(label, desc, rect);
        infoByKey.put(getKey(), info);
    }

    /**
     * Generated once and reused for every end icon created by any instance, so findViewById can
     * find the icon in a recycled row's widget frame.
     */
    public static int endIconId = 0;
    public byte warnLevel = 0; // 0: no warning, >0: show if level less than or equal to this

    /**
     * A positive msgId shows that string in the warn color when no warning is set or level is at
     * most the current one: with warnLevel 3, level 2 replaces it and stores 2, while level 4 is
     * ignored. A zero or negative msgId always clears the summary but resets warnLevel only when
     * level matches it. Returns the key recorded before this call.
     */
    public final String setWarning(int level, int msgId, boolean clearError) {
        String previousKey = lastSelectedKey;
        if (clearError)
            lastSelectedKey = getKey();

        byte warnLevel = this.warnLevel;
        if (msgId > 0) {
            if (warnLevel == 0 || level <= warnLevel) {
                Context ctx = getContext();
                String text = ctx.getString(msgId) + " ";
                SpannableString summary = new SpannableString(text);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ctx.getColor(R.color.colorWarn));
                summary.setSpan(colorSpan, 0, text.length(), 0);
                setSummary(summary);
                this.warnLevel = (byte) level;
            }
        } else {
            if (level == warnLevel)
                this.warnLevel = 0;
            setSummary("");
        }
        return previousKey;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // Assumes widget_frame is a LinearLayout whose parent is the row's LinearLayout; padding
        // set on that parent shapes the whole row.
        LinearLayout widgetLayout = (LinearLayout) holder.findViewById(android.R.id.widget_frame);
        LinearLayout rowLayout = (LinearLayout) widgetLayout.getParent();

        String prefKey = getKey();
        // Requires a non-null key; only these data-source prefixes get padding from registered
        // info and a long-click listener.
        if (prefKey.startsWith("data_source_Top") || prefKey.startsWith("data_source_Middle")
                || prefKey.startsWith("data_source_Bottom") || prefKey.startsWith("data_source_Edge")
                || prefKey.startsWith("data_source_Timer") || prefKey.startsWith("data_source_Widget")) {

            OutlineColors info = (OutlineColors) infoByKey.get(prefKey);
            if (info != null) {
                // Widget rows double the registered insets, so a rect top of 8 becomes 16 pixels
                // of top padding.
                int scale = prefKey.startsWith("data_source_Widget") ? 2 : 1;
                Rect rect = (Rect) info.rect;
                rowLayout.setPadding(rowLayout.getPaddingLeft(), scale * rect.top, rowLayout.getPaddingRight(), scale * rect.bottom);
            } else {
                // Vertical padding is reset explicitly because the row view may be recycled from
                // another preference that set it.
                rowLayout.setPadding(rowLayout.getPaddingLeft(), 0, rowLayout.getPaddingRight(), 0);
            }

            View itemView = holder.itemView;
            // The listener is attached even when no info was registered, in which case it receives
            // null.
            itemView.setOnLongClickListener(new InfoLongClickListener(this, info));
        } else {
            rowLayout.setPadding(rowLayout.getPaddingLeft(), 0, rowLayout.getPaddingRight(), 0);
        }

        ImageView icon = null;
        // An empty widget frame means this view has no icon yet; on a rebind the existing icon is
        // found by the shared id instead.
        if (widgetLayout.getChildCount() == 0) {
            if (endIconId == 0)
                endIconId = View.generateViewId();
            icon = new ImageView(getContext());
            icon.setId(endIconId);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            icon.setLayoutParams(params);

            widgetLayout.addView(icon);
        }
        if (icon == null) {
            icon = widgetLayout.findViewById(endIconId);
        }

        OutlineColors info = null;
        if (icon != null) {
            info = (OutlineColors) infoByKey.get(prefKey);
            // Only info with a label shows the icon; INVISIBLE rather than GONE keeps the icon's
            // space in the layout.
            if (info != null && info.label != null) {
                // Uses contains here, unlike the prefix test above, so any key containing Widget
                // gets the ic_next drawable.
                if (prefKey.contains("Widget"))
                    icon.setImageResource(R.drawable.ic_next);
                else
                    icon.setImageResource(R.drawable.ic_up_down);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.INVISIBLE);
            }
        }

        widgetLayout.setVisibility(View.VISIBLE);
    }
}
