package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Decodes 3GPP timed text samples: a 16-bit text length, then the text in UTF-8 (or UTF-16 with
 * a byte order mark). A sample holds one cue shown for the whole sample.
 */
public class Tx3gParser implements SubtitleDecoder {
    public final List<byte[]> initializationData;

    public Tx3gParser(List<byte[]> initializationData) {
        this.initializationData = initializationData;
    }

    @Override
    public Lookup decode(byte[] data, int length, boolean reset) throws DateException {
        if (length < 2) {
            throw new DateException("Unexpected subtitle format.");
        }
        int textLength = ((data[0] & 0xff) << 8) | (data[1] & 0xff);
        if (textLength == 0 || 2 + textLength > length) {
            return new SimpleSubtitle(Collections.emptyList(), Collections.emptyList());
        }
        String text;
        if (textLength >= 2 && (data[2] & 0xff) == 0xFE && (data[3] & 0xff) == 0xFF) {
            text = new String(data, 4, textLength - 2, StandardCharsets.UTF_16BE);
        } else if (textLength >= 2 && (data[2] & 0xff) == 0xFF && (data[3] & 0xff) == 0xFE) {
            text = new String(data, 4, textLength - 2, StandardCharsets.UTF_16LE);
        } else {
            text = new String(data, 2, textLength, StandardCharsets.UTF_8);
        }
        ArrayList<long[]> ranges = new ArrayList<>();
        ArrayList<SubtitleCue> cues = new ArrayList<>();
        ranges.add(new long[]{0L, -1L});
        cues.add(SubtitleCue.ofText(text));
        return new SimpleSubtitle(ranges, cues);
    }
}
