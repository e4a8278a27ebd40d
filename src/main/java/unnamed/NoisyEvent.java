package unnamed;

/**
 * A player event posted through the player's message pool; kind 3 is "audio becoming noisy"
 * (headphones unplugged), after which playback pauses.
 */
public final class NoisyEvent {
    public final byte kind;

    public NoisyEvent(byte kind) {
        this.kind = kind;
    }
}
