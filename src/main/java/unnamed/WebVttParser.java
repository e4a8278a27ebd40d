/*
 * Decodes a WebVTT byte buffer into a SimpleSubtitle. The bytes are read as UTF-8 and checked for
 * the header, which otherwise raises DateException with at most the first 10 characters. The text
 * is then split into lines, and each timing line starts a cue whose text runs to the next blank
 * line. Times come from SubripParser.toUs, and markup is removed with SubripParser.TAG before
 * entities are unescaped.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Decodes WebVTT: after the WEBVTT header, cues of an optional id line, a timing line
 * (hh:mm:ss.ttt or mm:ss.ttt) and text lines. Markup tags are removed from the text.
 */
public class WebVttParser implements SubtitleDecoder {
    /**
     * Groups 2 and 7 are the optional hours of the start and end times; minutes, seconds and
     * fraction follow in the next three groups each.
     */
    static final Pattern TIMING = Pattern.compile("\\s*((?:(\\d+):)?(\\d+):(\\d+)(?:\\.(\\d+))?)\\s*-->\\s*((?:(\\d+):)?(\\d+):(\\d+)(?:\\.(\\d+))?).*");
    public final byte type;

    public WebVttParser(byte type) {
        this.type = type;
    }

    @Override
    public Lookup decode(byte[] data, int length, boolean reset) throws DateException {
        String text = new String(data, 0, length, StandardCharsets.UTF_8);
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        if (!text.startsWith("WEBVTT")) {
            throw new DateException("Expected WEBVTT. Got " + (text.length() > 10 ? text.substring(0, 10) : text));
        }
        // Any line ending splits and the -1 limit keeps trailing empty lines; starting at index 1
        // skips the header, and any line that is not a timing line, such as a cue id, is passed
        // over.
        String[] lines = text.split("\r\n|\r|\n", -1);
        ArrayList<long[]> ranges = new ArrayList<>();
        ArrayList<SubtitleCue> cues = new ArrayList<>();
        int i = 1;
        while (i < lines.length) {
            Matcher m = TIMING.matcher(lines[i]);
            if (!m.matches()) {
                i++;
                continue;
            }
            long start = SubripParser.toUs(m, 2);
            long end = SubripParser.toUs(m, 7);
            i++;
            StringBuilder cueText = new StringBuilder();
            while (i < lines.length && !lines[i].trim().isEmpty()) {
                if (cueText.length() > 0) {
                    cueText.append('\n');
                }
                cueText.append(unescape(SubripParser.TAG.matcher(lines[i]).replaceAll("")));
                i++;
            }
            ranges.add(new long[]{start, end});
            cues.add(SubtitleCue.ofText(cueText.toString()));
        }
        return new SimpleSubtitle(ranges, cues);
    }

    static String unescape(String text) {
        // &amp; is replaced last, so "&amp;lt;" becomes the text "&lt;" rather than "<".
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&nbsp;", "\u00A0").replace("&amp;", "&");
    }
}
