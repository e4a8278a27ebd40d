/*
 * A Runnable that dismisses the balloon it was made with each time it runs.
 */
package unnamed;

/**
 * Dismisses a balloon when run.
 */
public final class HideAction implements Runnable {
    public final BalloonController balloon;

    public HideAction(BalloonController balloon) {
        this.balloon = balloon;
    }

    @Override
    public void run() {
        balloon.dismiss();
    }
}
