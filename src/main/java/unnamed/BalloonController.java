package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.radius.RadiusLayout;

/**
 * A tooltip balloon (the served skydoves Balloon, built by BalloonBuilder). bodyWindow (also
 * popupWindow) holds the balloon, overlayWindow the optional dimming layer over the screen;
 * binding gives the card that holds the balloon's content.
 */
public class BalloonController {
    public final Balloon balloon;
    public final PopupWindow bodyWindow;
    public final PopupWindow popupWindow;
    public final PopupWindow overlayWindow;
    public final Binding binding;
    // Created on first use: the main-thread handler and the action that hides this balloon.
    public final Lazy handler = new Lazy(() -> new Handler(Looper.getMainLooper()));
    public final Lazy hideAction = new Lazy(() -> new HideAction(this));

    public BalloonController(Balloon balloon) {
        this.balloon = balloon;
        this.bodyWindow = balloon.getBodyWindow();
        this.popupWindow = this.bodyWindow;
        this.overlayWindow = balloon.getOverlayWindow();
        this.binding = new Binding((RadiusLayout) balloon.getContentView());
    }

    public boolean isShowing() {
        return balloon.isShowing();
    }

    public void dismiss() {
        balloon.dismiss();
    }

    /** Shows the balloon on the side and with the offset that alignment names. */
    public void show(BalloonAlignment alignment) {
        balloon.showAlign(alignment.align, alignment.anchorView, alignment.anchors, alignment.offset, 0);
    }

    /** Shows the balloon centred above anchor, moved by xOff and yOff pixels. */
    public static void showAbove(BalloonController balloon, View anchor, int xOff, int yOff) {
        balloon.balloon.showAlignTop(anchor, xOff, yOff);
    }

    /** Shows the balloon centred below anchor, moved by xOff and yOff pixels. */
    public static void showBelow(BalloonController balloon, View anchor, int xOff, int yOff) {
        balloon.balloon.showAlignBottom(anchor, xOff, yOff);
    }

    public static void showAlignTop(BalloonController balloon, View anchor, int xOff, int yOff) {
        showAbove(balloon, anchor, xOff, yOff);
    }

    public static void showAlignBottom(BalloonController balloon, View anchor, int xOff, int yOff) {
        showBelow(balloon, anchor, xOff, yOff);
    }

    /**
     * The balloon's content card, under both names the callers read it by.
     */
    public static final class Binding {
        public final RadiusLayout root;
        public final RadiusLayout balloonCard;

        public Binding(RadiusLayout card) {
            this.root = card;
            this.balloonCard = card;
        }
    }

    /**
     * A value computed by its initializer on the first getValue().
     */
    public static final class Lazy {
        private Callable2 initializer;
        private Object value;

        public Lazy(Callable2 initializer) {
            this.initializer = initializer;
        }

        public synchronized Object getValue() {
            if (initializer != null) {
                value = initializer.invoke();
                initializer = null;
            }
            return value;
        }
    }
}
