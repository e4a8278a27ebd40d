package unnamed;

import android.view.KeyEvent;

/**
 * A key event handed to a key handler.
 */
public class KeyInput {
    public final KeyEvent event;

    public KeyInput(KeyEvent event) {
        this.event = event;
    }
}
