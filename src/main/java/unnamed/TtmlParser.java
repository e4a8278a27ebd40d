/*
 * Parses a TTML byte buffer in one pass with a namespace-aware pull parser, building a tree of
 * TimelineSource nodes through a stack of open elements and a parallel stack of their resolved
 * begin and end times. Region elements become layout descriptors keyed by id, and text inside
 * image elements is stored by image id. The root node, the region map and the image map are
 * returned together; parseTime and parseRegion turn attribute strings into microseconds and
 * fractions for decode.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Decodes TTML documents: regions (with origin and extent in percent) from the head, and the
 * timed nodes of the body with begin, end and dur (clock times or offsets with h, m, s, ms
 * units). Times inherit from parents.
 */
public class TtmlParser implements SubtitleDecoder {
    /**
     * Clock time as hours:minutes:seconds followed by either a decimal fraction in group 4 or a
     * frame count in group 5.
     */
    private static final Pattern CLOCK = Pattern.compile("^([0-9][0-9]+):([0-9][0-9]):([0-9][0-9])(?:(\\.[0-9]+)|:([0-9][0-9])(?:\\.([0-9]+))?)?$");
    /**
     * A number and a unit; because of the $ anchor the match backtracks, so "250ms" ends up as ms
     * rather than m.
     */
    private static final Pattern OFFSET = Pattern.compile("^([0-9]+(?:\\.[0-9]+)?)(h|m|s|ms|f|t)$");
    /**
     * Two percentages separated by one space, e.g. "10% 80%".
     */
    private static final Pattern PERCENTS = Pattern.compile("^(\\d+\\.?\\d*?)% (\\d+\\.?\\d*?)%$");

    @Override
    public Lookup decode(byte[] data, int length, boolean reset) throws DateException {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespace awareness is needed for the lookups by namespace URI of the styling
            // origin, extent and SMPTE backgroundImage attributes.
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new ByteArrayInputStream(data, 0, length), null);
            HashMap<String, WeekDescriptor> regions = new HashMap<>();
            // A default region under the empty id matches nodes without a region, since
            // TimelineSource stores a missing region as "".
            regions.put("", new WeekDescriptor(""));
            HashMap<String, String> images = new HashMap<>();
            ArrayDeque<TimelineSource> stack = new ArrayDeque<>();
            // Pushed and popped together with the node stack, so peek always gives the enclosing
            // timed element's resolved range.
            ArrayDeque<long[]> times = new ArrayDeque<>();
            TimelineSource root = null;
            String imageId = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("region".equals(name)) {
                        WeekDescriptor region = parseRegion(parser);
                        if (region != null) {
                            regions.put(region.id, region);
                        }
                    } else if ("image".equals(name)) {
                        // imageId stays set until the image end tag, so the text events in between
                        // are stored as that image's data.
                        imageId = parser.getAttributeValue(null, "id");
                    } else if ("tt".equals(name) || "body".equals(name) || "div".equals(name) || "p".equals(name)
                            || "span".equals(name) || "br".equals(name)) {
                        // The outermost timed element has no parent and starts from an open range
                        // of -1, -1.
                        long[] parent = times.isEmpty() ? new long[]{-1, -1} : times.peek();
                        long begin = parseTime(parser.getAttributeValue(null, "begin"));
                        long end = parseTime(parser.getAttributeValue(null, "end"));
                        long dur = parseTime(parser.getAttributeValue(null, "dur"));
                        // Begin and end are relative to the parent's begin: a parent at 2 s with
                        // begin 1 s and end 3 s gives 3 s to 5 s.
                        if (parent[0] != -1) {
                            if (begin != -1) begin += parent[0];
                            if (end != -1) end += parent[0];
                        }
                        if (begin == -1) begin = parent[0];
                        // An explicit end wins, then begin plus dur, then the parent's end; e.g. a
                        // resolved begin of 3 s with dur 2 s ends at 5 s. dur is not shifted,
                        // since begin already is.
                        if (end == -1) end = dur != -1 && begin != -1 ? begin + dur : parent[1];
                        String region = parser.getAttributeValue(null, "region");
                        String backgroundImage = parser.getAttributeValue("http://www.smpte-ra.org/schemas/2052-1/2010/smpte-tt", "backgroundImage");
                        // Drops the leading "#" so the value matches the keys of the images map.
                        if (backgroundImage != null && backgroundImage.startsWith("#")) {
                            backgroundImage = backgroundImage.substring(1);
                        }
                        TimelineSource node = new TimelineSource(name, null, begin, end, region, backgroundImage);
                        // The first timed element becomes the root; later ones hang under the
                        // currently open element.
                        if (stack.isEmpty()) {
                            root = node;
                        } else {
                            stack.peek().addChild(node);
                        }
                        stack.push(node);
                        times.push(new long[]{begin, end});
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if (imageId != null) {
                        images.put(imageId, parser.getText().trim());
                    } else if (!stack.isEmpty()) {
                        // Runs of whitespace, including newlines, collapse to a single space.
                        String text = parser.getText().replaceAll("\\s+", " ");
                        String parentTag = stack.peek().tag;
                        // Only paragraphs and spans carry text; whitespace between blocks is
                        // layout.
                        if ("p".equals(parentTag) || "span".equals(parentTag)) {
                            long[] range = times.peek();
                            // The text node takes the enclosing element's range and no region, so
                            // it inherits both when cues are collected.
                            stack.peek().addChild(new TimelineSource("#text", text, range[0], range[1], null, null));
                        }
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    String name = parser.getName();
                    if ("image".equals(name)) {
                        imageId = null;
                    } else if (!stack.isEmpty() && name.equals(stack.peek().tag)) {
                        stack.pop();
                        times.pop();
                    }
                }
                event = parser.next();
            }
            if (root == null) {
                // Reached when the document holds no timed element at all.
                throw new DateException("No TTML root element");
            }
            return new BroadcastSender(root, new HashMap(), regions, images);
        } catch (XmlPullParserException | IOException e) {
            // Parser and read failures are reported as DateException carrying the cause's message.
            throw new DateException("Unable to decode TTML: " + e.getMessage());
        }
    }

    private static WeekDescriptor parseRegion(XmlPullParser parser) {
        String id = parser.getAttributeValue(null, "id");
        if (id == null) {
            // A region without an id cannot be referenced, and decode skips the null.
            return null;
        }
        String origin = parser.getAttributeValue("http://www.w3.org/ns/ttml#styling", "origin");
        String extent = parser.getAttributeValue("http://www.w3.org/ns/ttml#styling", "extent");
        float x = SubtitleCue.DIMEN_UNSET, y = SubtitleCue.DIMEN_UNSET, w = SubtitleCue.DIMEN_UNSET, h = SubtitleCue.DIMEN_UNSET;
        if (origin != null) {
            Matcher m = PERCENTS.matcher(origin);
            if (m.matches()) {
                // Percent becomes a fraction: origin "10% 80%" gives x 0.1 and y 0.8; a value that
                // does not match keeps DIMEN_UNSET.
                x = Float.parseFloat(m.group(1)) / 100f;
                y = Float.parseFloat(m.group(2)) / 100f;
            }
        }
        if (extent != null) {
            Matcher m = PERCENTS.matcher(extent);
            if (m.matches()) {
                w = Float.parseFloat(m.group(1)) / 100f;
                h = Float.parseFloat(m.group(2)) / 100f;
            }
        }
        return new WeekDescriptor(id, x, y, 0, 0, w, h, SubtitleCue.TYPE_UNSET, SubtitleCue.DIMEN_UNSET, SubtitleCue.TYPE_UNSET);
    }

    // Microseconds, or -1 for a missing or unreadable time.
    static long parseTime(String time) {
        if (time == null) {
            return -1;
        }
        Matcher m = CLOCK.matcher(time.trim());
        if (m.matches()) {
            // For "01:02:03.5" this gives 3723 s, then the fraction makes it 3723.5 s and the
            // result 3,723,500,000 µs.
            double seconds = Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3));
            if (m.group(4) != null) {
                // Group 4 keeps its leading dot, so ".5" parses as 0.5.
                seconds += Double.parseDouble(m.group(4));
            }
            if (m.group(5) != null) {
                // Frames are counted at 30 per second: "00:00:01:15" is 1.5 s.
                seconds += Long.parseLong(m.group(5)) / 30.0;
            }
            return (long) (seconds * 1000000);
        }
        m = OFFSET.matcher(time.trim());
        if (m.matches()) {
            // "1.5m" becomes 90 s and 90,000,000 µs; "s" needs no scaling and falls to default.
            double value = Double.parseDouble(m.group(1));
            switch (m.group(2)) {
                case "h": value *= 3600; break;
                case "m": value *= 60; break;
                case "ms": value /= 1000; break;
                case "f": value /= 30; break;
                // Ticks are counted at 10,000,000 per second.
                case "t": value /= 10000000; break;
                default: break;
            }
            // The cast truncates any fraction of a microsecond.
            return (long) (value * 1000000);
        }
        // An unreadable time is treated like a missing one, so decode falls back to the inherited
        // values.
        return -1;
    }
}
