/*
 * Bundles a source with a timestamp object and three timing longs, in one of two shapes: an
 * AudioTrack paired with a new AudioTimestamp whose longs stay zero, or a ByteBuffer with given
 * timings.
 */
package unnamed;

import android.media.AudioTimestamp;
import android.media.AudioTrack;

import java.nio.ByteBuffer;

public final class AudioTimestampHolder {
    public final Object source;
    public final Object timestamp;
    public long framePosition;
    public long nanoTime;
    public long frameTimeNs;

    public AudioTimestampHolder(AudioTrack audioTrack) {
        this.source = audioTrack;
        this.timestamp = new AudioTimestamp();
    }

    /**
     * Here timestamp holds the second buffer.
     */
    public AudioTimestampHolder(ByteBuffer byteBuffer, long framePosition, long nanoTime, long frameTimeNs, ByteBuffer secondBuffer) {
        this.source = byteBuffer;
        this.framePosition = framePosition;
        this.nanoTime = nanoTime;
        this.frameTimeNs = frameTimeNs;
        this.timestamp = secondBuffer;
    }
}
