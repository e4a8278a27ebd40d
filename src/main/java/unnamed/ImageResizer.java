/*
 * Turns an image stream into a bitmap sized to a requested width and height, wrapped in a
 * WrappedObject. decode and resize both go through toBitmap, which reads the first bytes as text
 * to choose between the SVG renderer and BitmapFactory.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image stream into a bitmap of a given size: SVG documents are rendered into it,
 * other formats are decoded and scaled to fit. The result holds the bitmap in `value` (null when
 * the stream cannot be decoded).
 */
public class ImageResizer {
    public final Context context;

    public ImageResizer(Context context) {
        this.context = context;
    }

    public WrappedObject decode(InputStream stream, int width, int height) {
        return new WrappedObject(toBitmap(stream, width, height));
    }

    public WrappedObject resize(InputStream stream, int width, int height) {
        return new WrappedObject(toBitmap(stream, width, height));
    }

    private static Bitmap toBitmap(InputStream in, int width, int height) {
        BufferedInputStream stream = new BufferedInputStream(in);
        try {
            // Marking before the peek and resetting after it lets the decoder see the same bytes
            // again; the 256-byte peek stays within the 1024-byte mark limit.
            stream.mark(1024);
            byte[] head = new byte[256];
            int n = stream.read(head);
            stream.reset();
            String start = n > 0 ? new String(head, 0, n, "UTF-8").trim() : "";
            // A head that opens with an XML declaration or holds an svg tag is rendered into a
            // width by height ARGB bitmap.
            if (start.startsWith("<?xml") || start.startsWith("<svg") || start.contains("<svg")) {
                SVG svg = SVG.getFromInputStream(stream);
                svg.setDocumentWidth(width);
                svg.setDocumentHeight(height);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                svg.renderToCanvas(new Canvas(bitmap), new RectF(0, 0, width, height));
                return bitmap;
            }
            Bitmap decoded = BitmapFactory.decodeStream(stream);
            if (decoded == null) {
                return null;
            }
            // The bitmap is fitted inside the box keeping its aspect ratio, and small images are
            // enlarged too. A 400x200 image into 100x100 gives a scale of 0.25 and a 100x50
            // bitmap; each side is at least 1 pixel.
            float scale = Math.min(width / (float) decoded.getWidth(), height / (float) decoded.getHeight());
            int w = Math.max(1, Math.round(decoded.getWidth() * scale));
            int h = Math.max(1, Math.round(decoded.getHeight() * scale));
            return Bitmap.createScaledBitmap(decoded, w, h, true);
        } catch (IOException | SVGParseException e) {
            return null;
        }
    }
}
