/*
 * Combines two channels into one MediaCodecWrapper, built at construction.
 */
package unnamed;

public final class ChannelPair {
    public final MediaCodecWrapper pair;

    public ChannelPair(Channel first, Channel second) {
        this.pair = new MediaCodecWrapper(first, second);
    }
}
