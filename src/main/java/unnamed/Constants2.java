package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/** Media constants and helpers: time conversion, handlers and CRC-32. */
public final class Constants2 {
    public static final String TAG = "MediaUtil";
    /** Device, model, manufacturer and SDK level, for logs. */
    public static final String DEVICE_INFO = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;
    public static final String a = DEVICE_INFO;
    public static final String text = DEVICE_INFO;
    public static final String value = DEVICE_INFO;
    public static final String LABEL = "media";
    /** Marks an unknown time. */
    public static final long TIME_UNSET = -9223372036854775807L;
    /** Marks the end of a source. */
    public static final long TIME_END_OF_SOURCE = Long.MIN_VALUE;

    private static final int[] CRC32_TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i << 24;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
            CRC32_TABLE[i] = crc;
        }
    }

    private Constants2() {
    }

    /** Microseconds in milliseconds; the two marker values are returned as they are. */
    public static long usToMs(long timeUs) {
        return timeUs == TIME_UNSET || timeUs == TIME_END_OF_SOURCE ? timeUs : timeUs / 1000;
    }

    /** The duration of sampleCount samples at sampleRate samples per second, in microseconds. */
    public static long toTimeUs(long sampleRate, long sampleCount) {
        return sampleCount * 1_000_000L / sampleRate;
    }

    /** A handler on the current thread's looper, or on the main looper when it has none. */
    public static Handler createHandler() {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public static Handler newHandler() {
        return createHandler();
    }

    /**
     * CRC-32 (polynomial 0x04C11DB7, most significant bit first) of data[start..end), starting
     * from initial. Over a chunk that ends in its own CRC the result is 0.
     */
    public static int checksum(int start, int end, int initial, byte[] data) {
        int crc = initial;
        for (int i = start; i < end; i++) {
            crc = (crc << 8) ^ CRC32_TABLE[((crc >>> 24) ^ (data[i] & 0xFF)) & 0xFF];
        }
        return crc;
    }
}
