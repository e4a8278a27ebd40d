/*
 * Turns each playback callback into a notifyListeners call with a fixed action constant. The
 * exception is onProgress, which sends a new ByteWriter holding the progress value. The listener
 * set is handed to InsetsAnimationCallback, which does the notifying. Six of the eleven callbacks
 * are synchronized, so only those six are serialized against each other on this instance.
 */
package unnamed;

import java.util.Set;

public final class PlaybackStateSink extends InsetsAnimationCallback implements PlaybackStateListener {
    @Override
    public final synchronized void onDisconnect() {
        notifyListeners(PlaybackActions.ON_DISCONNECT);
    }

    @Override
    public final synchronized void onPlaying() {
        notifyListeners(ActionKind.ON_PLAYING);
    }

    @Override
    public final synchronized void onCompleted() {
        notifyListeners(PlaybackActions.ON_COMPLETED);
    }

    @Override
    public final synchronized void onProgress(final int progress) {
        final ByteWriter writer = new ByteWriter();
        // The progress is cast to a byte, so values above 127 wrap; for example, 200 becomes -56.
        writer.value = (byte) progress;
        notifyListeners(writer);
    }

    @Override
    public final void onSeekStart() {
        notifyListeners(StateActions.ON_SEEK_START);
    }

    @Override
    public final void onBuffering() {
        notifyListeners(StateActions.ON_BUFFERING);
    }

    @Override
    public final void onStalled() {
        notifyListeners(PlaybackActions.ON_STALLED);
    }

    @Override
    public final synchronized void onError() {
        notifyListeners(PlaybackActions.ON_ERROR);
    }

    @Override
    public final void onPaused() {
        notifyListeners(ActionKind.ON_PAUSED);
    }

    @Override
    public final synchronized void onStopped() {
        notifyListeners(StateActions.ON_STOPPED);
    }

    @Override
    public final void onIdle() {
        notifyListeners(ActionKind.ON_IDLE);
    }

    public PlaybackStateSink(Set set) {
        super(set);
    }
}
