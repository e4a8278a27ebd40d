/*
 * Mutable public fields start at SubtitleCue's unset markers, and build copies them into a new
 * cue.
 */
package unnamed;

import android.text.SpannableStringBuilder;

/**
 * Collects the text and placement of a cue.
 */
public class CueBuilder {
    /**
     * Starts empty rather than null.
     */
    public CharSequence text = new SpannableStringBuilder();
    public float line = SubtitleCue.DIMEN_UNSET;
    public int lineType = SubtitleCue.TYPE_UNSET;
    public int lineAnchor = SubtitleCue.TYPE_UNSET;
    public float position = SubtitleCue.DIMEN_UNSET;
    public int positionAnchor = SubtitleCue.TYPE_UNSET;
    public float size = SubtitleCue.DIMEN_UNSET;
    public float textSize = SubtitleCue.DIMEN_UNSET;
    public int textSizeType = SubtitleCue.TYPE_UNSET;
    public int verticalType = SubtitleCue.TYPE_UNSET;

    /**
     * Arguments are positional: textSizeType comes before textSize, and size after it, unlike the
     * field order; the nulls, the extra DIMEN_UNSET, 0f and 0 fill the other parameters.
     */
    public SubtitleCue build() {
        return new SubtitleCue(text, null, null, null, line, lineType, lineAnchor, position, positionAnchor, textSizeType,
                textSize, size, SubtitleCue.DIMEN_UNSET, verticalType, 0f, 0);
    }
}
