package unnamed;

/**
 * The outcome of StreamOpener.open: whether the target time was found in the searched range or lies
 * before or after it, with the time and byte position to continue the search from.
 */
public final class ReadResult {
    public final int type;
    public final long timeUs;
    public final long position;

    public ReadResult(int type, long timeUs, long position) {
        this.type = type;
        this.timeUs = timeUs;
        this.position = position;
    }
}
