/*
 * Decodes SSA/ASS event text into timed cues. Column positions come from a Format line, read
 * either from the initialization data at construction or from the decoded data, and they persist
 * in fields across decode calls. Dialogue lines are split by that column count, and their start,
 * end and text columns become a range in microseconds and a cue.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes SSA/ASS subtitles: the Format line of the [Events] section names the columns, and
 * each Dialogue line gives Start, End and Text. Override blocks {...} are removed, \N and \n
 * become line breaks.
 */
public class SsaParser implements SubtitleDecoder {
    /**
     * An index of -1 means no Format line has named that column yet.
     */
    private int startIndex = -1;
    private int endIndex = -1;
    private int textIndex = -1;
    private int columnCount;

    /**
     * initializationData, when present, holds the format line and the header.
     */
    public SsaParser(List<byte[]> initializationData) {
        if (initializationData != null && !initializationData.isEmpty()) {
            String format = new String(initializationData.get(0), StandardCharsets.UTF_8);
            if (format.startsWith("Format:")) {
                readFormat(format);
            }
        }
    }

    private void readFormat(String line) {
        // Skips the seven characters of the Format: prefix.
        String[] columns = line.substring(7).split(",");
        columnCount = columns.length;
        startIndex = endIndex = textIndex = -1;
        for (int i = 0; i < columns.length; i++) {
            String name = columns[i].trim().toLowerCase();
            if (name.equals("start")) startIndex = i;
            else if (name.equals("end")) endIndex = i;
            else if (name.equals("text")) textIndex = i;
        }
    }

    @Override
    public Lookup decode(byte[] data, int length, boolean reset) {
        String text = new String(data, 0, length, StandardCharsets.UTF_8);
        ArrayList<long[]> ranges = new ArrayList<>();
        ArrayList<SubtitleCue> cues = new ArrayList<>();
        for (String line : text.split("\r\n|\r|\n")) {
            // Only a Format line that mentions text replaces the column layout.
            if (line.startsWith("Format:") && line.toLowerCase().contains("text")) {
                readFormat(line);
            } else if (line.startsWith("Dialogue:") && textIndex >= 0) {
                // The limit of columnCount keeps commas inside the last column, normally Text, in
                // one value.
                String[] values = line.substring(9).split(",", columnCount);
                // Lines with fewer fields than the format are skipped.
                if (values.length != columnCount) {
                    continue;
                }
                long start = parseTime(values[startIndex].trim());
                long end = parseTime(values[endIndex].trim());
                if (start < 0 || end < 0) {
                    continue;
                }
                // Override blocks in braces are dropped, and \h becomes a no-break space.
                String cueText = values[textIndex].replaceAll("\\{[^}]*\\}", "").replace("\\N", "\n").replace("\\n", "\n").replace("\\h", "\u00A0");
                ranges.add(new long[]{start, end});
                cues.add(SubtitleCue.ofText(cueText));
            }
        }
        return new SimpleSubtitle(ranges, cues);
    }

    // h:mm:ss.cc
    static long parseTime(String time) {
        String[] parts = time.split("[:.]");
        // Anything other than four parts gives -1, which makes decode drop the line.
        if (parts.length != 4) {
            return -1;
        }
        try {
            // Hours, minutes, seconds and centiseconds become microseconds; for example,
            // 0:01:02.50 gives 60000000 + 2000000 + 500000 = 62500000.
            return Long.parseLong(parts[0]) * 3600000000L + Long.parseLong(parts[1]) * 60000000L
                    + Long.parseLong(parts[2]) * 1000000L + Long.parseLong(parts[3]) * 10000L;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
