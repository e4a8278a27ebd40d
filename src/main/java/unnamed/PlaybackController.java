/*
 * Adds no behavior; it only passes the host to the PlaybackBaseController constructor.
 */
package unnamed;

public final class PlaybackController extends PlaybackBaseController{

    public PlaybackController(PlaybackHost host) {
        super(host);
    }
}
