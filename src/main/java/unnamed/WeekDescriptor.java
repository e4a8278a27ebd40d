/*
 * Holds the layout of one subtitle region under an id: position, line with its type and anchor,
 * width and height, text size with its type, and vertical type, all mutable after construction.
 */
package unnamed;

/**
 * A subtitle region: where its cues go and how large their text is.
 */
public class WeekDescriptor {
    public final String id;
    public float position;
    public float line;
    public int lineType;
    public int lineAnchor;
    public float width;
    public float height;
    public int textSizeType;
    public float textSize;
    public int verticalType;

    public WeekDescriptor(String id) {
        // Every dimension starts at SubtitleCue.DIMEN_UNSET and every type at
        // SubtitleCue.TYPE_UNSET, so only the id carries a value.
        this(id, SubtitleCue.DIMEN_UNSET, SubtitleCue.DIMEN_UNSET, SubtitleCue.TYPE_UNSET, SubtitleCue.TYPE_UNSET,
                SubtitleCue.DIMEN_UNSET, SubtitleCue.DIMEN_UNSET, SubtitleCue.TYPE_UNSET, SubtitleCue.DIMEN_UNSET, SubtitleCue.TYPE_UNSET);
    }

    public WeekDescriptor(String id, float position, float line, int lineType, int lineAnchor, float width, float height,
            int textSizeType, float textSize, int verticalType) {
        this.id = id;
        this.position = position;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.width = width;
        this.height = height;
        this.textSizeType = textSizeType;
        this.textSize = textSize;
        this.verticalType = verticalType;
    }
}
