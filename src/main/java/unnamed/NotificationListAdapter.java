/*
 * Builds each balloon row in code: a vertical LinearLayout with a padded TextView of the prepared
 * text and, for a notification with actions, a horizontal row of buttons. The row count follows
 * texts, while clickability and buttons follow notifications, so the two lists must stay
 * index-aligned. A position past the end of notifications gets text only and is disabled. Action
 * clicks go to a RouteClickHandler of kind 5 that also gets this adapter.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Typeface;
import android.service.notification.StatusBarNotification;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the notification balloon: the prepared text of each notification and, when buttons
 * are enabled, one button per notification action. notifications and texts are index-aligned.
 */
public class NotificationListAdapter extends BaseAdapter {
    public final Context context;
    public final BalloonController popup;
    /**
     * Raw list whose entries are cast to StatusBarNotification on every read.
     */
    public final ArrayList notifications;
    public final ArrayList texts;
    public final boolean enableButtons;
    public final Typeface typeface;
    /**
     * Size in pixels, applied with COMPLEX_UNIT_PX to both the text and the buttons; lineSpacing
     * is a line-height multiplier.
     */
    public final float textSize;
    public final float lineSpacing;

    public NotificationListAdapter(Context context, BalloonController popup, ArrayList notifications, ArrayList texts,
            boolean enableButtons, Typeface typeface, float textSize, float lineSpacing) {
        this.context = context;
        this.popup = popup;
        this.notifications = notifications;
        this.texts = texts;
        this.enableButtons = enableButtons;
        this.typeface = typeface;
        this.textSize = textSize;
        this.lineSpacing = lineSpacing;
    }

    @Override
    public int getCount() {
        // The count comes from texts, so a text without a matching notification still gets a row.
        return texts.size();
    }

    @Override
    public Object getItem(int position) {
        return texts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only clearable notifications can be swiped away.
     */
    @Override
    public boolean isEnabled(int position) {
        // Guards positions that texts has but notifications lacks, which would otherwise throw
        // IndexOutOfBoundsException.
        if (position < 0 || position >= notifications.size()) {
            return false;
        }
        return ((StatusBarNotification) notifications.get(position)).isClearable();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call builds a new row.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // 4 dp converted to pixels, e.g. 8 px on a screen of density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(context);
        text.setText((CharSequence) texts.get(position));
        // A null typeface keeps the TextView default.
        if (typeface != null) {
            text.setTypeface(typeface);
        }
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        text.setLineSpacing(0f, lineSpacing);
        row.addView(text);
        if (enableButtons && position < notifications.size()) {
            Notification notification = ((StatusBarNotification) notifications.get(position)).getNotification();
            // A notification without actions gets no button row at all.
            if (notification.actions != null && notification.actions.length > 0) {
                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                for (Notification.Action action : notification.actions) {
                    Button button = new Button(context);
                    button.setText(action.title);
                    // Keeps each action title in its own case instead of the button default of all
                    // capitals.
                    button.setAllCaps(false);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    button.setOnClickListener(new RouteClickHandler(this, action, (byte) 5));
                    buttons.addView(button);
                }
                row.addView(buttons);
            }
        }
        return row;
    }
}
