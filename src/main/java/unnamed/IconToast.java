package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast that shows an icon beside its text (for platforms whose toasts no longer take custom
 * views the plain text toast is used).
 */
public final class IconToast {
    private IconToast() {
    }

    /**
     * duration follows Toast: 0 short, anything else long.
     */
    public static Toast makeText(Context context, CharSequence text, int duration, int iconRes) {
        Toast toast = new Toast(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xE0323232);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(0xFFFFFFFF);
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        toast.setView(layout);
        toast.setDuration(duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        return toast;
    }
}
