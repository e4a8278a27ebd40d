package unnamed;

/**
 * An int value sent from the application thread to the playback thread.
 */
public class ValueEvent {
    public final int value;

    public ValueEvent(int value) {
        this.value = value;
    }
}
