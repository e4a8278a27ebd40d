/*
 * An immutable cue whose fields are all final and set once by the constructor; ofText fills every
 * placement field with an unset marker so that only the text carries data.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.Layout;

/**
 * One cue: text or a bitmap with its placement. Unset floats are -Float.MAX_VALUE and unset
 * ints Integer.MIN_VALUE.
 */
public class SubtitleCue {
    public static final float DIMEN_UNSET = -Float.MAX_VALUE;
    public static final int TYPE_UNSET = Integer.MIN_VALUE;

    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final Layout.Alignment multiRowAlignment;
    /**
     * Null for text cues, as ofText passes.
     */
    public final Bitmap bitmap;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final int textSizeType;
    public final float textSize;
    public final float size;
    public final float bitmapHeight;
    public final int verticalType;
    public final float shearDegrees;
    public final int zIndex;

    /**
     * Takes sixteen values by position with no checks; swapping two neighbouring float or int
     * arguments still compiles, so keep the order in line with the fields.
     */
    public SubtitleCue(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, Bitmap bitmap,
            float line, int lineType, int lineAnchor, float position, int positionAnchor, int textSizeType, float textSize,
            float size, float bitmapHeight, int verticalType, float shearDegrees, int zIndex) {
        this.text = text;
        this.textAlignment = textAlignment;
        this.multiRowAlignment = multiRowAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.textSizeType = textSizeType;
        this.textSize = textSize;
        this.size = size;
        this.bitmapHeight = bitmapHeight;
        this.verticalType = verticalType;
        this.shearDegrees = shearDegrees;
        this.zIndex = zIndex;
    }

    public static SubtitleCue ofText(CharSequence text) {
        // No alignments or bitmap, every line, position and size field unset, shear 0 and z-index
        // 0, so only the text carries a value.
        return new SubtitleCue(text, null, null, null, DIMEN_UNSET, TYPE_UNSET, TYPE_UNSET, DIMEN_UNSET, TYPE_UNSET,
                TYPE_UNSET, DIMEN_UNSET, DIMEN_UNSET, DIMEN_UNSET, TYPE_UNSET, 0f, 0);
    }
}
