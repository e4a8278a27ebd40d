/*
 * Turns one SRT payload into parallel lists of time ranges and cues: decode splits the lines,
 * finds each timing line, gathers the text lines up to the next blank one, and toUs converts each
 * timestamp to microseconds.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Decodes SubRip (.srt): numbered blocks of a timing line and text lines. Tags such as <i> and
 * {\an8} are removed from the text.
 */
public class SubripParser implements SubtitleDecoder {
    /**
     * Groups 2 to 5 hold the start's hours, minutes, seconds and fraction, groups 7 to 10 the
     * end's; hours and fraction may be absent.
     */
    static final Pattern TIMING = Pattern.compile("\\s*((?:(\\d+):)?(\\d+):(\\d+)(?:[,.](\\d+))?)\\s*-->\\s*((?:(\\d+):)?(\\d+):(\\d+)(?:[,.](\\d+))?)\\s*.*");
    static final Pattern TAG = Pattern.compile("\\{\\\\.*?\\}|<[^>]*>");

    @Override
    public Lookup decode(byte[] data, int length, boolean reset) {
        String text = new String(data, 0, length, StandardCharsets.UTF_8);
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        // Any line ending is accepted, and the -1 limit keeps trailing empty lines.
        String[] lines = text.split("\r\n|\r|\n", -1);
        ArrayList<long[]> ranges = new ArrayList<>();
        ArrayList<SubtitleCue> cues = new ArrayList<>();
        int i = 0;
        while (i < lines.length) {
            Matcher m = TIMING.matcher(lines[i]);
            // Cue numbers and stray text fail the match and are skipped.
            if (!m.matches()) {
                i++;
                continue;
            }
            long start = toUs(m, 2);
            long end = toUs(m, 7);
            i++;
            StringBuilder cueText = new StringBuilder();
            while (i < lines.length && !lines[i].trim().isEmpty()) {
                if (cueText.length() > 0) {
                    cueText.append('\n');
                }
                cueText.append(TAG.matcher(lines[i].trim()).replaceAll(""));
                i++;
            }
            ranges.add(new long[]{start, end});
            cues.add(SubtitleCue.ofText(cueText.toString()));
        }
        return new SimpleSubtitle(ranges, cues);
    }

    static long toUs(Matcher m, int group) {
        String hours = m.group(group);
        // Example: 01:02:03,500 gives 3600000000 + 120000000 + 3000000 + 500000 = 3723500000
        // microseconds.
        long us = hours != null ? Long.parseLong(hours) * 3600000000L : 0;
        us += Long.parseLong(m.group(group + 1)) * 60000000L;
        us += Long.parseLong(m.group(group + 2)) * 1000000L;
        String millis = m.group(group + 3);
        if (millis != null) {
            us += Long.parseLong(millis) * 1000L;
        }
        return us;
    }
}
