/*
 * Turns one subtitle sample into bitmap cues. The sample is inflated when it starts like a zlib
 * stream, then walked as segments of type, 16-bit length and payload. Palette, bitmap and
 * presentation segments fill shared fields, and an end segment hands them to build, which decodes
 * the run-length pixels into at most one cue; everything but the color table is then reset.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Decodes PGS (Blu-ray presentation graphic) subtitle samples: palette (0x14), bitmap (0x15) and
 * presentation (0x16) segments, each display set ending with an end segment (0x80) that yields
 * one bitmap cue. zlib-compressed samples are inflated first.
 */
public class PgsParser implements SubtitleDecoder {
    public final byte type;
    /**
     * Palette index to ARGB. resetState leaves it alone, so only a new palette segment changes it,
     * but colorsSet must be set again in each display set.
     */
    private final int[] colors = new int[256];
    private boolean colorsSet;
    private int planeWidth;
    private int planeHeight;
    private int bitmapX;
    private int bitmapY;
    private int bitmapWidth;
    private int bitmapHeight;
    private ByteArrayOutputStream bitmapData = new ByteArrayOutputStream();
    /**
     * Declared length of the run-length data, taken from the first bitmap fragment; build needs
     * exactly this many bytes collected.
     */
    private int bitmapDataLength;

    public PgsParser(byte type) {
        this.type = type;
    }

    @Override
    public Lookup decode(byte[] data, int length, boolean reset) {
        byte[] buffer = data;
        int limit = length;
        // 0x78 is the usual first byte of a zlib header; if inflating fails, the bytes are parsed
        // as they are.
        if (length > 0 && (data[0] & 0xff) == 0x78) {
            byte[] inflated = inflate(data, length);
            if (inflated != null) {
                buffer = inflated;
                limit = inflated.length;
            }
        }
        resetState();
        ArrayList<long[]> ranges = new ArrayList<>();
        ArrayList<SubtitleCue> cues = new ArrayList<>();
        int pos = 0;
        while (limit - pos >= 3) {
            int sectionType = buffer[pos] & 0xff;
            // E.g. header bytes 14 00 07 mean a 7-byte palette segment whose payload starts at
            // pos+3.
            int sectionLength = ((buffer[pos + 1] & 0xff) << 8) | (buffer[pos + 2] & 0xff);
            int start = pos + 3;
            // A segment running past the data is cut at limit, but pos still moves by the declared
            // length, which ends the loop.
            int end = Math.min(limit, start + sectionLength);
            switch (sectionType) {
                case 0x14:
                    parsePalette(buffer, start, end);
                    break;
                case 0x15:
                    parseBitmap(buffer, start, end);
                    break;
                case 0x16:
                    parseIdentifier(buffer, start, end);
                    break;
                case 0x80: {
                    SubtitleCue cue = build();
                    if (cue != null) {
                        ranges.add(new long[]{0L, -1L});
                        cues.add(cue);
                    }
                    resetState();
                    break;
                }
                default:
                    break;
            }
            pos = start + sectionLength;
        }
        return new SimpleSubtitle(ranges, cues);
    }

    private static byte[] inflate(byte[] data, int length) {
        Inflater inflater = new Inflater();
        inflater.setInput(data, 0, length);
        ByteArrayOutputStream out = new ByteArrayOutputStream(length * 2);
        byte[] chunk = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(chunk);
                // A stall for more input or for a dictionary gives up, so a truncated stream can't
                // loop forever.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(chunk, 0, n);
            }
            return out.toByteArray();
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
    }

    private void resetState() {
        planeWidth = 0;
        planeHeight = 0;
        bitmapX = 0;
        bitmapY = 0;
        bitmapWidth = 0;
        bitmapHeight = 0;
        bitmapData = new ByteArrayOutputStream();
        bitmapDataLength = 0;
        colorsSet = false;
    }

    // Entries of id, Y, Cr, Cb, alpha after 2 bytes of palette id and version.
    private void parsePalette(byte[] b, int start, int end) {
        // The payload must be 2 bytes plus whole 5-byte entries: 12 bytes holds two entries, and
        // 13 bytes are ignored.
        if ((end - start) % 5 != 2) {
            return;
        }
        Arrays.fill(colors, 0);
        for (int p = start + 2; p + 5 <= end; p += 5) {
            int index = b[p] & 0xff;
            int y = b[p + 1] & 0xff;
            int cr = b[p + 2] & 0xff;
            int cb = b[p + 3] & 0xff;
            int a = b[p + 4] & 0xff;
            // YCrCb to RGB with clamping; y, cr and cb all at 128 give grey 128,128,128, and alpha
            // goes in the top byte.
            int r = clamp((int) (y + 1.40200 * (cr - 128)));
            int g = clamp((int) (y - 0.34414 * (cb - 128) - 0.71414 * (cr - 128)));
            int bl = clamp((int) (y + 1.77200 * (cb - 128)));
            colors[index] = (a << 24) | (r << 16) | (g << 8) | bl;
        }
        colorsSet = true;
    }

    private void parseBitmap(byte[] b, int start, int end) {
        if (end - start < 4) {
            return;
        }
        // The flags byte sits 3 bytes in; bit 0x80 marks the first fragment, which carries the
        // sizes.
        int p = start + 3;
        boolean first = (b[p] & 0x80) != 0;
        p++;
        if (first) {
            if (end - p < 7) {
                return;
            }
            // The 24-bit total counts the 4 bytes of width and height, so a total of 260 leaves
            // 256 data bytes.
            int total = ((b[p] & 0xff) << 16) | ((b[p + 1] & 0xff) << 8) | (b[p + 2] & 0xff);
            if (total < 4) {
                return;
            }
            bitmapWidth = ((b[p + 3] & 0xff) << 8) | (b[p + 4] & 0xff);
            bitmapHeight = ((b[p + 5] & 0xff) << 8) | (b[p + 6] & 0xff);
            bitmapDataLength = total - 4;
            bitmapData = new ByteArrayOutputStream(bitmapDataLength);
            p += 7;
        }
        // Later fragments are appended only up to the declared length; extra bytes are dropped.
        int room = bitmapDataLength - bitmapData.size();
        int count = Math.min(end - p, room);
        if (count > 0) {
            bitmapData.write(b, p, count);
        }
    }

    private void parseIdentifier(byte[] b, int start, int end) {
        if (end - start < 19) {
            return;
        }
        planeWidth = ((b[start] & 0xff) << 8) | (b[start + 1] & 0xff);
        planeHeight = ((b[start + 2] & 0xff) << 8) | (b[start + 3] & 0xff);
        // Object x and y sit 15 bytes into the segment, after the plane size and 11 further bytes.
        int p = start + 4 + 11;
        bitmapX = ((b[p] & 0xff) << 8) | (b[p + 1] & 0xff);
        bitmapY = ((b[p + 2] & 0xff) << 8) | (b[p + 3] & 0xff);
    }

    // Run-length coded palette indices, row after row.
    private SubtitleCue build() {
        // Needs both sizes, a complete bitmap and a palette from this display set, otherwise there
        // is no cue.
        if (planeWidth == 0 || planeHeight == 0 || bitmapWidth == 0 || bitmapHeight == 0
                || bitmapDataLength == 0 || bitmapData.size() != bitmapDataLength || !colorsSet) {
            return null;
        }
        byte[] rle = bitmapData.toByteArray();
        int[] argb = new int[bitmapWidth * bitmapHeight];
        int i = 0;
        int p = 0;
        while (p < rle.length && i < argb.length) {
            // A non-zero byte is one pixel of that palette index. A 0 starts an escape whose flags
            // byte gives a run: 0x40 adds a second length byte (14 bits), and 0x80 means a color
            // index follows, otherwise the run is transparent. E.g. 00 85 07 is 5 pixels of
            // colors[7]. A flags byte of 0 writes nothing, so rows follow each other only through
            // the pixel count.
            int colorIndex = rle[p++] & 0xff;
            if (colorIndex != 0) {
                argb[i++] = colors[colorIndex];
            } else if (p < rle.length) {
                int switchBits = rle[p++] & 0xff;
                if (switchBits != 0) {
                    int runLength = (switchBits & 0x40) == 0 ? (switchBits & 0x3f)
                            : (((switchBits & 0x3f) << 8) | (p < rle.length ? rle[p++] & 0xff : 0));
                    int color = (switchBits & 0x80) == 0 ? 0 : colors[p < rle.length ? rle[p++] & 0xff : 0];
                    int stop = Math.min(argb.length, i + runLength);
                    Arrays.fill(argb, i, stop, color);
                    i = stop;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        // Position and size are fractions of the plane, e.g. x 480 on a 1920-wide plane is 0.25.
        return new SubtitleCue(null, null, null, bitmap, (float) bitmapY / planeHeight, 0, 0,
                (float) bitmapX / planeWidth, 0, SubtitleCue.TYPE_UNSET, SubtitleCue.DIMEN_UNSET,
                (float) bitmapWidth / planeWidth, (float) bitmapHeight / planeHeight, SubtitleCue.TYPE_UNSET, 0f, 0);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }
}
