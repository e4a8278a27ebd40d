/*
 * Exposes four session operations. Each checks ensureMutable and then clears one list on the base
 * controller's SessionMessage: startSession clears records, pauseSession clears spans,
 * resumeSession clears ids and stopSession clears weights.
 */
package unnamed;

public final class SessionControls extends PlaybackBaseController {
    public final void startSession() {
        ensureMutable();
        ((SessionMessage) this.message).clearRecords();
    }

    public final void pauseSession() {
        ensureMutable();
        ((SessionMessage) this.message).clearSpans();
    }

    public final void resumeSession() {
        ensureMutable();
        ((SessionMessage) this.message).clearIds();
    }

    public final void stopSession() {
        ensureMutable();
        ((SessionMessage) this.message).clearWeights();
    }

    public SessionControls(PlaybackHost playbackController) {
        super(playbackController);
    }
}
