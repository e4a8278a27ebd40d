/*
 * Turns one VobSub subpicture unit into at most one bitmap cue. The constructor reads the idx text
 * once for a 16-entry opaque palette and the plane size, which defaults to 720x480. decode walks
 * the control sequences, keeping the last colors, alpha, area and field offsets. It then maps the
 * four 2-bit indices to ARGB and fills the even and odd rows from their run-length data. The
 * bitmap is placed as fractions of the plane.
 */
package unnamed;

import android.graphics.Bitmap;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Decodes DVD (VobSub) subpicture units into bitmap cues. The palette and size come from the
 * idx text in the initialization data; each unit holds the 2-bit run-length coded image and its
 * display control sequence.
 */
public class VobsubParser implements SubtitleDecoder {
    /**
     * Entries the idx does not set stay 0, so those indices give black in decode.
     */
    private final int[] palette = new int[16];
    private int planeWidth = 720;
    private int planeHeight = 480;

    public VobsubParser(List<byte[]> initializationData) {
        if (initializationData != null && !initializationData.isEmpty()) {
            String idx = new String(initializationData.get(0), StandardCharsets.UTF_8);
            for (String line : idx.split("\r?\n")) {
                if (line.startsWith("palette: ")) {
                    String[] values = line.substring(9).split(",");
                    for (int i = 0; i < values.length && i < 16; i++) {
                        try {
                            // Full opacity is forced here, but decode keeps only the low 24 bits
                            // and takes alpha from the control sequence; a bad hex entry leaves
                            // its slot unchanged.
                            palette[i] = 0xFF000000 | Integer.parseInt(values[i].trim(), 16);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                } else if (line.startsWith("size: ")) {
                    // For example, "size: 720x576" splits into 720 and 576; a value without
                    // exactly two parts keeps both defaults, and a bad second number keeps the new
                    // width with the old height.
                    String[] size = line.substring(6).trim().split("x");
                    if (size.length == 2) {
                        try {
                            planeWidth = Integer.parseInt(size[0].trim());
                            planeHeight = Integer.parseInt(size[1].trim());
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public Lookup decode(byte[] data, int length, boolean reset) {
        // Fewer than four bytes cannot hold the size fields read below, so an empty subtitle is
        // returned.
        if (length < 4) {
            return new SimpleSubtitle(Collections.emptyList(), Collections.emptyList());
        }
        // Bytes 2-3 mark where the pixel data ends and the first control sequence begins; the
        // value also bounds every readNibble.
        int dataSize = u16(data, 2);
        // Defaults used until a 0x03 or 0x04 command: identity indices, with index 0 fully
        // transparent and the other three opaque (15).
        int[] colors = {0, 1, 2, 3};
        int[] alpha = {0, 15, 15, 15};
        // right and bottom start at -1, so a unit without a 0x05 area gives width 0 and is
        // dropped.
        int left = 0, right = -1, top = 0, bottom = -1;
        int evenOffset = -1, oddOffset = -1;
        int pos = dataSize;
        // Control sequences: each starts with a delay and the offset of the next one.
        int guard = 0;
        // guard caps the walk at 64 sequences, so offsets that cycle between sequences still end.
        while (pos + 4 <= length && guard++ < 64) {
            // Each sequence is a 2-byte delay (not used here), the 2-byte offset of the next
            // sequence, then commands.
            int next = u16(data, pos + 2);
            int p = pos + 4;
            boolean done = false;
            while (p < length && !done) {
                int cmd = data[p++] & 0xff;
                switch (cmd) {
                    case 0x03:
                        if (p + 2 > length) { done = true; break; }
                        // Four nibbles in reverse order; for example, bytes 0x12 0x34 give {4, 3,
                        // 2, 1}.
                        colors = new int[]{data[p + 1] & 0xf, (data[p + 1] >> 4) & 0xf, data[p] & 0xf, (data[p] >> 4) & 0xf};
                        p += 2;
                        break;
                    case 0x04:
                        if (p + 2 > length) { done = true; break; }
                        alpha = new int[]{data[p + 1] & 0xf, (data[p + 1] >> 4) & 0xf, data[p] & 0xf, (data[p] >> 4) & 0xf};
                        p += 2;
                        break;
                    case 0x05:
                        if (p + 6 > length) { done = true; break; }
                        // Four 12-bit bounds packed into 6 bytes; for example, bytes 00 02 CF give
                        // left 0 and right 0x2CF = 719.
                        left = ((data[p] & 0xff) << 4) | ((data[p + 1] & 0xf0) >> 4);
                        right = ((data[p + 1] & 0x0f) << 8) | (data[p + 2] & 0xff);
                        top = ((data[p + 3] & 0xff) << 4) | ((data[p + 4] & 0xf0) >> 4);
                        bottom = ((data[p + 4] & 0x0f) << 8) | (data[p + 5] & 0xff);
                        p += 6;
                        break;
                    case 0x06:
                        if (p + 4 > length) { done = true; break; }
                        // Offsets from the unit start of the run-length data for the even and odd
                        // rows.
                        evenOffset = u16(data, p);
                        oddOffset = u16(data, p + 2);
                        p += 4;
                        break;
                    // Argument-free commands are stepped over; 0xFF or any unknown code ends this
                    // sequence's commands.
                    case 0x00:
                    case 0x01:
                    case 0x02:
                        break;
                    default:
                        done = true;
                        break;
                }
            }
            // A sequence that points at itself, or an offset of 0, ends the walk.
            if (next == pos || next <= 0) {
                break;
            }
            pos = next;
        }
        // Bounds are inclusive, so left 0 and right 719 give width 720.
        int width = right - left + 1;
        int height = bottom - top + 1;
        // Without an area or both field offsets there is nothing to draw.
        if (width <= 0 || height <= 0 || evenOffset < 0 || oddOffset < 0) {
            return new SimpleSubtitle(Collections.emptyList(), Collections.emptyList());
        }
        int[] argb = new int[4];
        for (int i = 0; i < 4; i++) {
            int color = palette[colors[i] & 0xf];
            // The 4-bit alpha is scaled to 8 bits by 17, so 15 becomes 255; the palette's own
            // alpha byte is replaced.
            argb[i] = (alpha[i] * 17 << 24) | (color & 0xFFFFFF);
        }
        int[] pixels = new int[width * height];
        // Rows are interlaced: the even field fills rows 0, 2, 4… and the odd field fills rows 1,
        // 3, 5…; both stop reading at dataSize.
        decodeField(data, evenOffset, dataSize, pixels, width, height, 0, argb);
        decodeField(data, oddOffset, dataSize, pixels, width, height, 1, argb);
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        // Position and size are fractions of the plane; for example, top 360 of 480 gives 0.75.
        SubtitleCue cue = new SubtitleCue(null, null, null, bitmap, (float) top / planeHeight, 0, 0,
                (float) left / planeWidth, 0, SubtitleCue.TYPE_UNSET, SubtitleCue.DIMEN_UNSET,
                (float) width / planeWidth, (float) height / planeHeight, SubtitleCue.TYPE_UNSET, 0f, 0);
        ArrayList<long[]> ranges = new ArrayList<>();
        ArrayList<SubtitleCue> cues = new ArrayList<>();
        ranges.add(new long[]{0L, -1L});
        cues.add(cue);
        return new SimpleSubtitle(ranges, cues);
    }

    /**
     * Big-endian unsigned 16-bit read with no bounds check, so pos + 1 must lie inside data.
     */
    private static int u16(byte[] data, int pos) {
        return ((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff);
    }

    // Run-length coded 2-bit pixels, nibble by nibble, one field (every second row).
    private static void decodeField(byte[] data, int offset, int end, int[] pixels, int width, int height, int firstRow, int[] argb) {
        // The position counts nibbles and sits in a one-element array so readNibble can advance
        // it; byte offset 10 starts at nibble 20.
        int[] nibble = {offset * 2};
        for (int row = firstRow; row < height; row += 2) {
            int x = 0;
            while (x < width) {
                // Variable-length code: a value under 4 takes a second nibble, under 0x10 a third,
                // and under 0x40 a fourth, giving 4, 8, 12 or 16 bits; for example, nibbles 1, 8
                // give 0x18.
                int code = readNibble(data, nibble, end);
                if (code < 0x4) {
                    code = (code << 4) | readNibble(data, nibble, end);
                    if (code < 0x10) {
                        code = (code << 4) | readNibble(data, nibble, end);
                        if (code < 0x40) {
                            code = (code << 4) | readNibble(data, nibble, end);
                        }
                    }
                }
                // A -1 from readNibble at any step leaves code at -1, because OR with -1 is -1, so
                // decoding stops and the remaining pixels stay 0 (transparent).
                if (code < 0) {
                    return;
                }
                // The upper bits are the run length and the low two bits the color index; for
                // example, 0x18 is a run of 6 in color 0.
                int run = code >> 2;
                int color = argb[code & 3];
                // A zero run (codes 0 to 3) fills the rest of the row.
                if (run == 0) {
                    run = width - x;
                }
                for (int i = 0; i < run && x < width; i++, x++) {
                    pixels[row * width + x] = color;
                }
            }
            // Each row starts on a byte boundary, so an odd nibble position is rounded up.
            if ((nibble[0] & 1) != 0) {
                nibble[0]++;
            }
        }
    }

    private static int readNibble(byte[] data, int[] nibble, int end) {
        // Nibble n lies in byte n / 2, with the high half first.
        int index = nibble[0] >> 1;
        // Reading ends at end, the control data offset, or at the array end, returning -1.
        if (index >= end || index >= data.length) {
            return -1;
        }
        int value = (nibble[0] & 1) == 0 ? (data[index] >> 4) & 0xf : data[index] & 0xf;
        nibble[0]++;
        return value;
    }
}
