package unnamed;

import android.graphics.Picture;
import android.graphics.RectF;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.InputStream;

/**
 * A parsed SVG document. root describes the outer svg element: a width or height the document
 * gives only relatively (e.g. 100%) gets unit 9, and a missing viewBox is null.
 */
public final class SvgDocument {
    public final SVG svg;
    public final SvgRoot root;

    public SvgDocument(SVG svg) {
        this.svg = svg;
        RectF box = svg.getDocumentViewBox();
        ViewBox viewBox = box == null ? null : new ViewBox(box.left, box.top, box.width(), box.height());
        this.root = new SvgRoot(viewBox, lengthOf(svg.getDocumentWidth()), lengthOf(svg.getDocumentHeight()));
    }

    private static SvgLength lengthOf(float size) {
        // androidsvg reports -1 for a size that has no absolute value.
        return size < 0 ? new SvgLength(100f, SvgLength.UNIT_PERCENT) : new SvgLength(size, SvgLength.UNIT_PX);
    }

    public static SvgDocument parse(InputStream stream) throws SVGParseException {
        return new SvgDocument(SVG.getFromInputStream(stream));
    }

    public Picture renderToPicture(int width, int height) {
        return svg.renderToPicture(width, height);
    }
}
