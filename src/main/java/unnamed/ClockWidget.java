package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * A clock drawn into a bitmap that fills an image view. The formatters turn the current time into
 * the main text, the seconds, the top label and the date; width and height are the bitmap size.
 */
public class ClockWidget extends FrameLayout {
    /** Colours of the seconds ring's sweep gradient when the ring has no fixed colour. */
    public static final int[] SWEEP_COLORS = {
            Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    public static final int[] sweepColors = SWEEP_COLORS;

    public final ImageView imageView;
    public WidgetConfig config;
    public Locale locale = Locale.getDefault();
    public String formatPattern = "<clock>$1</clock>";
    public boolean showSeconds;
    public boolean dualLine;
    public Typeface typeface = Typeface.DEFAULT;
    public DateTimeFormatter mainFormatter = DateTimeFormatter.ofPattern("HH:mm");
    public DateTimeFormatter secondsFormatter = DateTimeFormatter.ofPattern("ss");
    public DateTimeFormatter topFormatter = DateTimeFormatter.ofPattern("EEEE");
    public DateFormat dateFormatter = new SimpleDateFormat("d MMMM", Locale.getDefault());
    public int width = 300;
    public int height = 300;

    public ClockWidget(Context context, WidgetConfig config) {
        super(context);
        this.config = config;
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Redraws the widget; with relayout the size is measured again.
     */
    public void refresh(boolean relayout) {
        if (relayout) {
            requestLayout();
        }
        invalidate();
    }
}
