/*
 * Describes an output's playable encodings and its channel limit. The constructor copies and sorts
 * the encodings, turning null into an empty array. As a result, equals ignores the order in which
 * encodings were given, and supportsEncoding can binary search. create takes capabilities from an
 * HDMI device first, then from a plug intent, and otherwise returns DEFAULT.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;

import java.util.Arrays;

/**
 * The audio output's capabilities: the encodings it plays and its maximum channel count.
 */
public final class AudioRouteFactory {
    public static final AudioRouteFactory DEFAULT = new AudioRouteFactory(new int[]{AudioFormat.ENCODING_PCM_16BIT}, 8);

    public final int[] supportedEncodings;
    public final int maxChannelCount;

    public AudioRouteFactory(int[] supportedEncodings, int maxChannelCount) {
        // Copying keeps later changes to the caller's array out of this object. Sorting is what
        // Arrays.equals and binarySearch rely on.
        int[] encodings = supportedEncodings != null ? Arrays.copyOf(supportedEncodings, supportedEncodings.length) : new int[0];
        Arrays.sort(encodings);
        this.supportedEncodings = encodings;
        this.maxChannelCount = maxChannelCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioRouteFactory)) {
            return false;
        }
        AudioRouteFactory that = (AudioRouteFactory) other;
        return maxChannelCount == that.maxChannelCount && Arrays.equals(supportedEncodings, that.supportedEncodings);
    }

    @Override
    public int hashCode() {
        return maxChannelCount + 31 * Arrays.hashCode(supportedEncodings);
    }

    public boolean supportsEncoding(int encoding) {
        // Example: encodings given as {3, 2} are stored as {2, 3}; supportsEncoding(3) finds index
        // 1, and supportsEncoding(4) gets a negative insertion point, so false.
        return Arrays.binarySearch(supportedEncodings, encoding) >= 0;
    }

    /**
     * Capabilities after an HDMI audio plug broadcast (intent may be null): a plugged HDMI sink
     * reports its encodings and channel count, everything else plays PCM only.
     */
    public static AudioRouteFactory create(Context context, Intent intent, AudioRouteConfig config, AudioDeviceInfo device, Object route) {
        if (device != null && device.getType() == AudioDeviceInfo.TYPE_HDMI) {
            int[] encodings = device.getEncodings();
            int[] channels = device.getChannelCounts();
            // max stays 0 when the device reports no channel counts, and then DEFAULT's 8 is used.
            // Empty encodings likewise fall back to DEFAULT's list.
            int max = 0;
            for (int count : channels) {
                max = Math.max(max, count);
            }
            return new AudioRouteFactory(encodings.length > 0 ? encodings : DEFAULT.supportedEncodings, max > 0 ? max : DEFAULT.maxChannelCount);
        }
        // Only plug state 1 counts as plugged. A missing encodings extra gives null, which the
        // constructor turns into an empty array, and a missing channel extra defaults to 8.
        if (intent != null && intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 1) {
            return new AudioRouteFactory(intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS), intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 8));
        }
        return DEFAULT;
    }
}
