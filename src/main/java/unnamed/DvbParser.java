/*
 * Keeps decoder state across decode calls: each call walks the sample's segments, storing region
 * layouts, colour tables and object pixel data by id, then renders every region listed by the
 * latest page into an ARGB bitmap cue. Tables and objects from earlier samples stay usable until a
 * reset or a page that starts a new state. paint picks a table by region depth and replays each
 * object's two fields through paintField, whose run-length decoders write into one pixel array.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Decodes DVB subtitle samples (ETSI EN 300 743): page, region, CLUT, object and display
 * definition segments of the composition page (and the ancillary page for shared data). The
 * page's regions are painted from their objects (2, 4 and 8-bit run-length pixel codes) and
 * become one bitmap cue each, placed on the display.
 */
public class DvbParser implements SubtitleDecoder {
    /**
     * Default 2-bit to 4-bit entry map, used at depth 2 until a 0x20 code replaces it.
     */
    private static final int[] DEFAULT_2BIT_MAP_4 = {0, 7, 8, 15};
    private static final int[] DEFAULT_2BIT_MAP_8 = {0, 0x77, 0x88, 0xff};
    /**
     * 4-bit code n maps to 8-bit entry n*0x11; for example, 3 maps to 0x33.
     */
    private static final int[] DEFAULT_4BIT_MAP_8 = {0, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, 0x88, 0x99, 0xaa, 0xbb, 0xcc, 0xdd, 0xee, 0xff};

    private final int compositionPageId;
    private final int ancillaryPageId;
    /**
     * Scales cue positions until a display definition segment sets the size; reset restores it.
     */
    private int displayWidth = 720;
    private int displayHeight = 576;
    /**
     * Entries are {regionId, x, y} from the latest page segment.
     */
    private final ArrayList<int[]> pageRegions = new ArrayList<>();
    private final HashMap<Integer, Region> regions = new HashMap<>();
    private final HashMap<Integer, int[][]> cluts = new HashMap<>();
    private final HashMap<Integer, byte[][]> objects = new HashMap<>();

    /**
     * initializationData[0] holds the composition page id and the ancillary page id, 16 bits
     * each.
     */
    public DvbParser(List<byte[]> initializationData) {
        byte[] init = initializationData != null && !initializationData.isEmpty() ? initializationData.get(0) : null;
        if (init != null && init.length >= 4) {
            // Big-endian: bytes 00 05 00 07 give composition page 5 and ancillary page 7; shorter
            // data falls back to page 1 for both.
            compositionPageId = ((init[0] & 0xff) << 8) | (init[1] & 0xff);
            ancillaryPageId = ((init[2] & 0xff) << 8) | (init[3] & 0xff);
        } else {
            compositionPageId = 1;
            ancillaryPageId = 1;
        }
    }

    /**
     * A region of the page: size, depth (1 = 2-bit, 2 = 4-bit, 3 = 8-bit), CLUT, fill and
     * objects as {id, x, y}.
     */
    static final class Region {
        int width;
        int height;
        int depth;
        int clutId;
        boolean fill;
        int fillCode8;
        int fillCode4;
        int fillCode2;
        final ArrayList<int[]> objects = new ArrayList<>();
    }

    @Override
    public Lookup decode(byte[] data, int length, boolean reset) {
        if (reset) {
            pageRegions.clear();
            regions.clear();
            cluts.clear();
            objects.clear();
            displayWidth = 720;
            displayHeight = 576;
        }
        int pos = 0;
        // Segment header: sync 0x0f, type, 16-bit page id, 16-bit length; parsing stops at a byte
        // that is not 0x0f or when fewer than 6 bytes remain.
        while (length - pos >= 6 && (data[pos] & 0xff) == 0x0f) {
            int segmentType = data[pos + 1] & 0xff;
            int pageId = ((data[pos + 2] & 0xff) << 8) | (data[pos + 3] & 0xff);
            int segmentLength = ((data[pos + 4] & 0xff) << 8) | (data[pos + 5] & 0xff);
            int start = pos + 6;
            // A segment that overruns the data is parsed only up to length; pos then passes length
            // and the loop ends.
            int end = Math.min(length, start + segmentLength);
            // Segments for other pages are skipped. Page and region segments count only on the
            // composition page; CLUT and object segments count on either page.
            if (pageId == compositionPageId || pageId == ancillaryPageId) {
                switch (segmentType) {
                    case 0x10:
                        if (pageId == compositionPageId) {
                            parsePage(data, start, end);
                        }
                        break;
                    case 0x11:
                        if (pageId == compositionPageId) {
                            parseRegion(data, start, end);
                        }
                        break;
                    case 0x12:
                        parseClut(data, start, end);
                        break;
                    case 0x13:
                        parseObject(data, start, end);
                        break;
                    case 0x14:
                        // Needs 5 bytes, or 13 when flag 0x08 of the first byte is set; a short
                        // segment keeps the old size.
                        if (pageId == compositionPageId && end - start >= 5) {
                            int p = start + 1;
                            if ((data[start] & 0x08) != 0 && end - start < 13) {
                                break;
                            }
                            // Sizes are stored minus one: 0x02CF gives 720.
                            displayWidth = (((data[p] & 0xff) << 8) | (data[p + 1] & 0xff)) + 1;
                            displayHeight = (((data[p + 2] & 0xff) << 8) | (data[p + 3] & 0xff)) + 1;
                        }
                        break;
                    default:
                        break;
                }
            }
            pos = start + segmentLength;
        }
        ArrayList<long[]> ranges = new ArrayList<>();
        ArrayList<SubtitleCue> cues = new ArrayList<>();
        for (int[] pageRegion : pageRegions) {
            Region region = regions.get(pageRegion[0]);
            // Undefined or empty regions yield no cue.
            if (region == null || region.width <= 0 || region.height <= 0) {
                continue;
            }
            Bitmap bitmap = paint(region);
            // Coordinates become display fractions: a 600x100 region at (60, 400) on a 720x576
            // display gives x ≈0.083, y ≈0.694, width ≈0.833 and height ≈0.174.
            cues.add(new SubtitleCue(null, null, null, bitmap, (float) pageRegion[2] / displayHeight, 0, 0,
                    (float) pageRegion[1] / displayWidth, 0, SubtitleCue.TYPE_UNSET, SubtitleCue.DIMEN_UNSET,
                    (float) region.width / displayWidth, (float) region.height / displayHeight, SubtitleCue.TYPE_UNSET, 0f, 0));
            ranges.add(new long[]{0L, -1L});
        }
        return new SimpleSubtitle(ranges, cues);
    }

    private void parsePage(byte[] b, int start, int end) {
        if (end - start < 2) {
            return;
        }
        int state = (b[start + 1] >> 2) & 0x3;
        if (state != 0) {
            // A mode change or acquisition point starts a new page.
            regions.clear();
            cluts.clear();
            objects.clear();
        }
        // The region list is always replaced, so each page segment sets exactly what is shown.
        pageRegions.clear();
        // Six bytes per region: id, a skipped byte, 16-bit x and 16-bit y; a partial trailing
        // entry is ignored.
        for (int p = start + 2; p + 6 <= end; p += 6) {
            int regionId = b[p] & 0xff;
            int x = ((b[p + 2] & 0xff) << 8) | (b[p + 3] & 0xff);
            int y = ((b[p + 4] & 0xff) << 8) | (b[p + 5] & 0xff);
            pageRegions.add(new int[]{regionId, x, y});
        }
    }

    private void parseRegion(byte[] b, int start, int end) {
        if (end - start < 10) {
            return;
        }
        // A fresh Region is built each time, so redefining an id drops its earlier objects.
        Region region = new Region();
        int id = b[start] & 0xff;
        region.fill = (b[start + 1] & 0x08) != 0;
        region.width = ((b[start + 2] & 0xff) << 8) | (b[start + 3] & 0xff);
        region.height = ((b[start + 4] & 0xff) << 8) | (b[start + 5] & 0xff);
        region.depth = (b[start + 6] >> 2) & 0x7;
        region.clutId = b[start + 7] & 0xff;
        region.fillCode8 = b[start + 8] & 0xff;
        region.fillCode4 = (b[start + 9] >> 4) & 0xf;
        region.fillCode2 = (b[start + 9] >> 2) & 0x3;
        int p = start + 10;
        // Object entries are 6 bytes: a 16-bit id, a 2-bit type with a 12-bit x, then a 12-bit y.
        while (p + 6 <= end) {
            int objectId = ((b[p] & 0xff) << 8) | (b[p + 1] & 0xff);
            int objectType = (b[p + 2] >> 6) & 0x3;
            int x = ((b[p + 2] & 0x0f) << 8) | (b[p + 3] & 0xff);
            int y = ((b[p + 4] & 0x0f) << 8) | (b[p + 5] & 0xff);
            p += 6;
            // Types 1 and 2 carry two extra bytes, which are skipped to keep later entries
            // aligned.
            if (objectType == 1 || objectType == 2) {
                p += 2;
            }
            region.objects.add(new int[]{objectId, x, y});
        }
        regions.put(id, region);
    }

    // Three tables per CLUT: 2-bit (4 entries), 4-bit (16) and 8-bit (256).
    private void parseClut(byte[] b, int start, int end) {
        if (end - start < 2) {
            return;
        }
        int id = b[start] & 0xff;
        // A new CLUT starts from the default tables; later segments overwrite only the entries
        // they list.
        int[][] clut = cluts.get(id);
        if (clut == null) {
            clut = new int[][]{defaultClut(4), defaultClut(16), defaultClut(256)};
            cluts.put(id, clut);
        }
        int p = start + 2;
        // Flag bits 0x80, 0x40 and 0x20 pick the 2-, 4- and 8-bit tables; 0x01 means four full
        // bytes of Y, Cr, Cb and T. A truncated entry stops the loop.
        while (p + 2 <= end) {
            int entryId = b[p] & 0xff;
            int flags = b[p + 1] & 0xff;
            int y, cr, cb, t;
            if ((flags & 0x01) != 0) {
                if (p + 6 > end) {
                    break;
                }
                y = b[p + 2] & 0xff;
                cr = b[p + 3] & 0xff;
                cb = b[p + 4] & 0xff;
                t = b[p + 5] & 0xff;
                p += 6;
            } else {
                if (p + 4 > end) {
                    break;
                }
                // Reduced form: 6-bit Y, 4-bit Cr, 4-bit Cb and 2-bit T, each shifted up to 8
                // bits. Example: 0xFE20 gives Y 252, Cr 128, Cb 128 and T 0, so the colour is
                // 0xFFFCFCFC.
                int v = ((b[p + 2] & 0xff) << 8) | (b[p + 3] & 0xff);
                y = ((v >> 10) & 0x3f) << 2;
                cr = ((v >> 6) & 0xf) << 4;
                cb = ((v >> 2) & 0xf) << 4;
                t = (v & 0x3) << 6;
                p += 4;
            }
            // Y 0 marks a transparent entry: T 255 gives alpha 0.
            if (y == 0) {
                cr = 0;
                cb = 0;
                t = 255;
            }
            // T is transparency, so alpha is its complement; RGB uses the usual YCbCr formulas,
            // truncated and clamped to 0-255.
            int a = 255 - t;
            int r = clamp((int) (y + 1.40200 * (cr - 128)));
            int g = clamp((int) (y - 0.34414 * (cb - 128) - 0.71414 * (cr - 128)));
            int bl = clamp((int) (y + 1.77200 * (cb - 128)));
            int color = (a << 24) | (r << 16) | (g << 8) | bl;
            // The 2- and 4-bit tables take only ids below 4 and 16 respectively.
            if ((flags & 0x80) != 0 && entryId < 4) {
                clut[0][entryId] = color;
            }
            if ((flags & 0x40) != 0 && entryId < 16) {
                clut[1][entryId] = color;
            }
            if ((flags & 0x20) != 0) {
                clut[2][entryId] = color;
            }
        }
    }

    // Keeps the top and bottom field pixel data of pixel-coded objects.
    private void parseObject(byte[] b, int start, int end) {
        if (end - start < 3) {
            return;
        }
        int id = ((b[start] & 0xff) << 8) | (b[start + 1] & 0xff);
        int codingMethod = (b[start + 2] >> 2) & 0x3;
        // Only coding method 0, pixel data, is stored.
        if (codingMethod != 0 || end - start < 7) {
            return;
        }
        int topLength = ((b[start + 3] & 0xff) << 8) | (b[start + 4] & 0xff);
        int bottomLength = ((b[start + 5] & 0xff) << 8) | (b[start + 6] & 0xff);
        int p = start + 7;
        // A top field that overruns the segment drops the segment, keeping any earlier object with
        // this id.
        if (p + topLength > end) {
            return;
        }
        byte[] top = new byte[topLength];
        System.arraycopy(b, p, top, 0, topLength);
        p += topLength;
        byte[] bottom;
        // A zero or overrunning bottom length reuses the top field for the odd rows.
        if (bottomLength > 0 && p + bottomLength <= end) {
            bottom = new byte[bottomLength];
            System.arraycopy(b, p, bottom, 0, bottomLength);
        } else {
            bottom = top;
        }
        objects.put(id, new byte[][]{top, bottom});
    }

    private Bitmap paint(Region region) {
        int[][] clut = cluts.get(region.clutId);
        if (clut == null) {
            clut = new int[][]{defaultClut(4), defaultClut(16), defaultClut(256)};
        }
        // Depth 3 uses the 256-entry table, depth 2 the 16-entry one and any other depth the
        // 4-entry one; an unknown CLUT id means the default tables.
        int[] table = region.depth == 3 ? clut[2] : region.depth == 2 ? clut[1] : clut[0];
        int[] pixels = new int[region.width * region.height];
        // Without fill, pixels start as 0, which is transparent.
        if (region.fill) {
            int code = region.depth == 3 ? region.fillCode8 : region.depth == 2 ? region.fillCode4 : region.fillCode2;
            java.util.Arrays.fill(pixels, table[code]);
        }
        for (int[] placed : region.objects) {
            byte[][] fields = objects.get(placed[0]);
            if (fields == null) {
                continue;
            }
            // The top field starts on the object's row and the bottom field one row lower; each
            // end-of-line code steps down two rows, interlacing them.
            paintField(fields[0], placed[1], placed[2], region, table, pixels);
            paintField(fields[1], placed[1], placed[2] + 1, region, table, pixels);
        }
        return Bitmap.createBitmap(pixels, region.width, region.height, Bitmap.Config.ARGB_8888);
    }

    private void paintField(byte[] data, int x0, int y0, Region region, int[] table, int[] pixels) {
        Bits bits = new Bits(data);
        // At depth 1, 2-bit codes index the table directly, as do 4-bit codes at depths 1 and 2.
        // The maps are local, so each field starts from the defaults.
        int[] map2 = region.depth == 3 ? DEFAULT_2BIT_MAP_8 : region.depth == 2 ? DEFAULT_2BIT_MAP_4 : null;
        int[] map4 = region.depth == 3 ? DEFAULT_4BIT_MAP_8 : null;
        int x = x0;
        int y = y0;
        // Runs while a whole byte remains; an unknown type byte is skipped on its own.
        while (bits.bytesLeft() > 0) {
            int dataType = bits.read(8);
            switch (dataType) {
                case 0x10:
                    x = paint2(bits, map2, table, pixels, region, x, y);
                    // 2- and 4-bit strings can end mid-byte, so the reader aligns before the next
                    // type byte; 8-bit codes always fill whole bytes.
                    bits.byteAlign();
                    break;
                case 0x11:
                    x = paint4(bits, map4, table, pixels, region, x, y);
                    bits.byteAlign();
                    break;
                case 0x12:
                    x = paint8(bits, table, pixels, region, x, y);
                    break;
                case 0x20:
                    // All four values are read to stay in step but apply only at depth 2; 0x21
                    // likewise applies only at depth 3.
                    int[] map2To4 = new int[]{bits.read(4), bits.read(4), bits.read(4), bits.read(4)};
                    if (region.depth == 2) {
                        map2 = map2To4;
                    }
                    break;
                case 0x21:
                    int[] map2To8 = new int[]{bits.read(8), bits.read(8), bits.read(8), bits.read(8)};
                    if (region.depth == 3) {
                        map2 = map2To8;
                    }
                    break;
                case 0x22:
                    map4 = new int[16];
                    for (int i = 0; i < 16; i++) {
                        map4[i] = bits.read(8);
                    }
                    break;
                // End of line: back to the object's left edge, two rows down.
                case 0xf0:
                    x = x0;
                    y += 2;
                    break;
                default:
                    break;
            }
        }
    }

    private static void fill(int[] pixels, Region region, int x, int y, int run, int color) {
        if (y < 0 || y >= region.height) {
            return;
        }
        // Rows outside the region are dropped and runs are clipped: width 10, x 8 and run 5 write
        // columns 8 and 9.
        for (int i = Math.max(0, x); i < Math.min(region.width, x + run); i++) {
            pixels[y * region.width + i] = color;
        }
    }

    private static int color(int[] table, int[] map, int index) {
        // Entries beyond the table give 0: a 4-bit code 12 at depth 1 has no map and only 4
        // entries to index.
        int entry = map != null ? map[index] : index;
        return entry < table.length ? table[entry] : 0;
    }

    /**
     * Returns x after the string, so the next string continues on the same row.
     */
    private static int paint2(Bits bits, int[] map, int[] table, int[] pixels, Region region, int x, int y) {
        boolean endOfString = false;
        while (!endOfString && bits.bitsLeft() > 0) {
            int run = 0;
            int index = 0;
            int peek = bits.read(2);
            if (peek != 0) {
                run = 1;
                index = peek;
            } else if (bits.read(1) == 1) {
                // After 00, a 1 bit gives 3-10 pixels with a colour: bits 00 1 101 11 give 8
                // pixels of code 3.
                run = 3 + bits.read(3);
                index = bits.read(2);
            } else if (bits.read(1) == 1) {
                run = 1;
            } else {
                // 00 0 0 then two bits: end of string, two pixels of code 0, or 12-27 or 29-284
                // pixels with a colour.
                switch (bits.read(2)) {
                    case 0: endOfString = true; break;
                    case 1: run = 2; break;
                    case 2: run = 12 + bits.read(4); index = bits.read(2); break;
                    default: run = 29 + bits.read(8); index = bits.read(2); break;
                }
            }
            if (run != 0) {
                fill(pixels, region, x, y, run, color(table, map, index));
            }
            x += run;
        }
        return x;
    }

    private static int paint4(Bits bits, int[] map, int[] table, int[] pixels, Region region, int x, int y) {
        boolean endOfString = false;
        while (!endOfString && bits.bitsLeft() > 0) {
            int run = 0;
            int index = 0;
            int peek = bits.read(4);
            if (peek != 0) {
                run = 1;
                index = peek;
            } else if (bits.read(1) == 0) {
                peek = bits.read(3);
                if (peek != 0) {
                    run = 2 + peek;
                } else {
                    endOfString = true;
                }
            } else if (bits.read(1) == 0) {
                run = 4 + bits.read(2);
                index = bits.read(4);
            } else {
                switch (bits.read(2)) {
                    case 0: run = 1; break;
                    case 1: run = 2; break;
                    case 2: run = 9 + bits.read(4); index = bits.read(4); break;
                    default: run = 25 + bits.read(8); index = bits.read(4); break;
                }
            }
            if (run != 0) {
                fill(pixels, region, x, y, run, color(table, map, index));
            }
            x += run;
        }
        return x;
    }

    /**
     * There is no map here: 8-bit codes index the table directly, so at depths 1 and 2 high codes
     * paint transparent.
     */
    private static int paint8(Bits bits, int[] table, int[] pixels, Region region, int x, int y) {
        boolean endOfString = false;
        while (!endOfString && bits.bitsLeft() > 0) {
            int run = 0;
            int index = 0;
            int peek = bits.read(8);
            if (peek != 0) {
                run = 1;
                index = peek;
            } else if (bits.read(1) == 0) {
                peek = bits.read(7);
                if (peek != 0) {
                    run = peek;
                } else {
                    endOfString = true;
                }
            } else {
                run = bits.read(7);
                index = bits.read(8);
            }
            if (run != 0) {
                fill(pixels, region, x, y, run, color(table, null, index));
            }
            x += run;
        }
        return x;
    }

    /**
     * The default CLUT of the given size: entry 0 transparent, then opaque greys and colours.
     */
    private static int[] defaultClut(int size) {
        int[] clut = new int[size];
        clut[0] = 0;
        // Transparent, white, black, mid grey.
        if (size == 4) {
            clut[1] = 0xFFFFFFFF;
            clut[2] = 0xFF000000;
            clut[3] = 0xFF7F7F7F;
            return clut;
        }
        for (int i = 1; i < size; i++) {
            // Bits 0-2 switch on red, green and blue, at full intensity for 1-7 and 0x7F for 8-15,
            // so entry 8 is opaque black.
            if (size == 16 && i < 8) {
                clut[i] = 0xFF000000 | ((i & 1) != 0 ? 0xFF0000 : 0) | ((i & 2) != 0 ? 0xFF00 : 0) | ((i & 4) != 0 ? 0xFF : 0);
            } else if (size == 16) {
                clut[i] = 0xFF000000 | ((i & 1) != 0 ? 0x7F0000 : 0) | ((i & 2) != 0 ? 0x7F00 : 0) | ((i & 4) != 0 ? 0x7F : 0);
            } else {
                // Bits 0-2 add 0xAA and bits 4-6 add 0x55 per channel; bit 3 or 7 sets alpha to
                // 0xBF. Example: 0x13 gives 0xFFFFAA00.
                int r = (i & 1) != 0 ? 0xAA : 0;
                int g = (i & 2) != 0 ? 0xAA : 0;
                int b = (i & 4) != 0 ? 0xAA : 0;
                r += (i & 0x10) != 0 ? 0x55 : 0;
                g += (i & 0x20) != 0 ? 0x55 : 0;
                b += (i & 0x40) != 0 ? 0x55 : 0;
                int a = (i & 0x88) == 0 ? 0xFF : 0xBF;
                clut[i] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }
        return clut;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }

    /**
     * Reads bits most significant first.
     */
    static final class Bits {
        final byte[] data;
        int bitPos;

        Bits(byte[] data) {
            this.data = data;
        }

        int bitsLeft() {
            return data.length * 8 - bitPos;
        }

        int bytesLeft() {
            return (data.length * 8 - bitPos) / 8;
        }

        int read(int count) {
            int value = 0;
            for (int i = 0; i < count; i++) {
                int index = bitPos >> 3;
                // Past the end the reader yields zero bits instead of throwing.
                int bit = index < data.length ? (data[index] >> (7 - (bitPos & 7))) & 1 : 0;
                value = (value << 1) | bit;
                bitPos++;
            }
            return value;
        }

        void byteAlign() {
            // Rounds up to a multiple of 8: 13 becomes 16, and 16 stays 16.
            bitPos = (bitPos + 7) & ~7;
        }
    }
}
