package unnamed;

import android.text.SpannableStringBuilder;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A node of a timed text document: its time range in microseconds (-1 when open), its text or
 * image, its region and its children. A node without its own region uses its parent's.
 */
public class TimelineSource {
    public final String tag;
    public final String text;
    public final long startTimeUs;
    public final long endTimeUs;
    public final String regionId;
    public final String imageId;
    public final ArrayList<TimelineSource> children = new ArrayList<>();

    public TimelineSource(String tag, String text, long startTimeUs, long endTimeUs, String regionId, String imageId) {
        this.tag = tag;
        this.text = text;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.regionId = regionId == null ? "" : regionId;
        this.imageId = imageId;
    }

    public void addChild(TimelineSource child) {
        children.add(child);
    }

    public boolean isActive(long timeUs) {
        return (startTimeUs == -1 || startTimeUs <= timeUs) && (endTimeUs == -1 || timeUs < endTimeUs);
    }

    public void collectEventTimes(TreeSet out, boolean isDescendant) {
        if (startTimeUs != -1) {
            out.add(startTimeUs);
        }
        if (endTimeUs != -1) {
            out.add(endTimeUs);
        }
        for (TimelineSource child : children) {
            child.collectEventTimes(out, true);
        }
    }

    /**
     * Adds (region, image id) pairs for the active image nodes.
     */
    public void collectImages(long timeUs, String inheritedRegion, ArrayList out) {
        String region = "".equals(regionId) ? inheritedRegion : regionId;
        if (!isActive(timeUs)) {
            return;
        }
        if (imageId != null) {
            out.add(new Pair<>(region, imageId));
        }
        for (TimelineSource child : children) {
            child.collectImages(timeUs, region, out);
        }
    }

    /**
     * Appends the text of the active nodes to the cue of their region; br and p end lines.
     */
    public void collectText(long timeUs, boolean descendsFromParagraph, String inheritedRegion, TreeMap out) {
        String region = "".equals(regionId) ? inheritedRegion : regionId;
        if (!isActive(timeUs)) {
            return;
        }
        if (text != null) {
            builderFor(region, out).append(text);
        }
        if ("br".equals(tag)) {
            builderFor(region, out).append('\n');
        }
        boolean paragraph = "p".equals(tag);
        for (TimelineSource child : children) {
            child.collectText(timeUs, descendsFromParagraph || paragraph, region, out);
        }
        CueBuilder builder = (CueBuilder) out.get(region);
        if (paragraph && builder != null) {
            SpannableStringBuilder sb = (SpannableStringBuilder) builder.text;
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '\n') {
                sb.append('\n');
            }
        }
    }

    private static SpannableStringBuilder builderFor(String region, TreeMap out) {
        CueBuilder builder = (CueBuilder) out.get(region);
        if (builder == null) {
            builder = new CueBuilder();
            out.put(region, builder);
        }
        return (SpannableStringBuilder) builder.text;
    }

    /**
     * Styles are not applied to the collected text; the plain text keeps the document's words
     * and line breaks.
     */
    public void applyStyles(long timeUs, Map styles, HashMap regions, String inheritedRegion, TreeMap out) {
    }
}
