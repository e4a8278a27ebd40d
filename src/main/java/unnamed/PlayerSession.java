package unnamed;

import android.os.Looper;

/**
 * A playing media session: its renderers (each with its RendererState), the dispatcher of its
 * events to listeners, and the handler of its internal playback thread.
 */
public class PlayerSession {
    public final Renderer[] renderers;
    public final EventDispatcher eventDispatcher;
    public final LooperHandler internalHandler;

    public PlayerSession(int rendererCount, EventDispatcher eventDispatcher, Looper playbackLooper) {
        this.renderers = new Renderer[rendererCount];
        for (int i = 0; i < rendererCount; i++) {
            this.renderers[i] = new Renderer(new RendererState());
        }
        this.eventDispatcher = eventDispatcher;
        this.internalHandler = new LooperHandler(playbackLooper);
    }

    /**
     * One renderer of the session; state is its RendererState.
     */
    public static final class Renderer {
        public final Object state;

        public Renderer(Object state) {
            this.state = state;
        }
    }
}
