package unnamed;

/** Hosts web content; z is told when the host must update. */
public class WebHost {
    public final Listener z;

    public WebHost(Listener listener) {
        this.z = listener;
    }

    /** Receives the host's update notices. */
    public interface Listener {
        void B();
    }
}
