/*
 * Adds no behavior; it only passes the source to the LiteWrapperBase constructor.
 */
package unnamed;

public final class PlaybackMonitor extends LiteWrapperBase {

    public PlaybackMonitor(GeneratedMessage2 source) {
        super(source);
    }
}
