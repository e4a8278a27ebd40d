package com.oblavel.util;

/**
 * Work posted after a popup of a text view was dismissed; kind 0: redraw the text view of the
 * dismissed popup, whose selection was just cleared.
 */
final class DismissRunnable implements Runnable {
    private final Object owner;
    private final int kind;

    DismissRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((PopupMovementMethod$2) owner).val$popupView.view.invalidate();
                break;
            default:
                break;
        }
    }
}
