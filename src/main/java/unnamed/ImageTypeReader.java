/*
 * Reads up to 12 header bytes and matches them against the known signatures in a fixed order. It
 * returns UNKNOWN when none fits or when the stream is shorter than a signature needs.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Tells the image format from the first bytes of a stream (the stream is read, not closed). */
public final class ImageTypeReader {
    private ImageTypeReader() {
    }

    public static ImageFormatType read(InputStream stream) throws IOException {
        byte[] h = new byte[12];
        int n = 0;
        // A single read may return fewer bytes than asked for, so reading repeats until 12 bytes
        // are in or the stream ends; n counts what was read.
        while (n < h.length) {
            int r = stream.read(h, n, h.length - n);
            if (r < 0) break;
            n += r;
        }
        return fromHeader(h, n);
    }

    public static ImageFormatType fromHeader(byte[] h, int n) {
        if (n >= 3 && (h[0] & 0xff) == 0xFF && (h[1] & 0xff) == 0xD8 && (h[2] & 0xff) == 0xFF) return ImageFormatType.JPEG;
        if (n >= 8 && (h[0] & 0xff) == 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G') return ImageFormatType.PNG;
        if (n >= 6 && h[0] == 'G' && h[1] == 'I' && h[2] == 'F' && h[3] == '8') return ImageFormatType.GIF;
        if (n >= 12 && h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F' && h[8] == 'W' && h[9] == 'E' && h[10] == 'B' && h[11] == 'P') return ImageFormatType.WEBP;
        // HEIF matches an ftyp box at offset 4 whose brand starts with hei, mif or avi.
        if (n >= 12 && h[4] == 'f' && h[5] == 't' && h[6] == 'y' && h[7] == 'p'
                && ((h[8] == 'h' && h[9] == 'e' && h[10] == 'i') || (h[8] == 'm' && h[9] == 'i' && h[10] == 'f') || (h[8] == 'a' && h[9] == 'v' && h[10] == 'i'))) return ImageFormatType.HEIF;
        if (n >= 2 && h[0] == 'B' && h[1] == 'M') return ImageFormatType.BMP;
        return ImageFormatType.UNKNOWN;
    }
}
