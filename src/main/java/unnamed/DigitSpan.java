/*
 * Replaces a text run with digit rendering: plain text (style 0), outlined glyphs with a blurred
 * glow (style 3), or digits cut from the neon (1) or nixie (2) texture sheets. The constructors
 * choose the style and decode the needed sheet once into static fields shared by all instances.
 * getSize reserves the width and draw paints within it. Textured and per-character runs give each
 * digit a cell as wide as the widest of 0-9, so values do not shift as digits change.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;

import com.oblavel.lockscreen.R;

public final class DigitSpan extends ReplacementSpan {
    /** Texture bitmaps of the neon and nixie text effects, decoded once (OutlinedTextDrawable). */
    public static android.graphics.Bitmap GREENS;
    public static android.graphics.Bitmap SEGMENTS_OFFSET;
	public final int style;
	/**
	 * When true, style 3 draws and measures each character in its own digit-width cell instead of
	 * as one run.
	 */
	public boolean perCharacter;
	public static Bitmap neonBitmap;
	public static Bitmap nixieBitmap;

	public DigitSpan(Context context, int style, boolean perCharacter) {
		super();
		this.style = style;
		this.perCharacter = perCharacter;

		// Only styles 1 and 2 need a texture, and it is decoded only while its static field is
		// still null.
		if (style == 1 && DigitSpan.neonBitmap == null)
			DigitSpan.neonBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.neon);

		else if (style == 2 && DigitSpan.nixieBitmap == null)
			DigitSpan.nixieBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.nixie);
	}

	public DigitSpan(Context context, String style) {
		super();
		this.perCharacter = false;

		if ("neon".equals(style)) {
			this.style = 1;

			if (DigitSpan.neonBitmap == null)
				DigitSpan.neonBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.neon);

		} else if ("nixie".equals(style)) {
			this.style = 2;

			if (DigitSpan.nixieBitmap == null)
				DigitSpan.nixieBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.nixie);
		} else
			this.style = 3;
	}

	/**
	 * Fills widths with per-character advances and returns the largest, rounded. A null array is
	 * replaced by a scratch array of length end - start.
	 */
	public static int measureMaxWidth(Paint paint, CharSequence text, int start, int end, float[] widths) {
		if (widths == null)
			widths = new float[end - start];

		paint.getTextWidths(text, start, end, widths);
		float maxWidth = 0;

		for (float width : widths)
			if (maxWidth < width)
				maxWidth = width;

		return Math.round(maxWidth);
	}

	@Override
	public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		// A transparent foreground hides the span entirely
		if (text instanceof Spanned) {
			ForegroundColorSpan[] fcss = ((Spanned) text).getSpans(start, end, ForegroundColorSpan.class);
			if (fcss.length > 0 && fcss[0].getForegroundColor() == Color.TRANSPARENT)
				return;
		}
		int length = end - start;
		float[] widths = new float[length];
		DigitSpan.measureMaxWidth(paint, text, start, end, widths);
		final int digitWidth = DigitSpan.measureMaxWidth(paint, "0123456789", 0, 10, null);

		if (this.style == 0) {
			canvas.drawText(text, start, end, x, y, paint);
			return;
		} else if (this.style == 3) {
			paint.setAntiAlias(true);
			paint.setStrokeWidth(paint.getTextSize() / 40f);
			paint.setStyle(Paint.Style.STROKE);

			Paint blur = new Paint(paint);
			blur.setAntiAlias(true);
			// Keeps the paint's RGB but forces alpha 0xCB for a semi-opaque glow. The glow's blur
			// radius and stroke are size/15, against size/40 for the outline.
			blur.setColor((paint.getColor() & 0xFFFFFF) | 0xCB000000);
			blur.setMaskFilter(new BlurMaskFilter(paint.getTextSize() / 15f, BlurMaskFilter.Blur.NORMAL));
			blur.setStrokeWidth(paint.getTextSize() / 15f);
			blur.setStyle(Paint.Style.STROKE);

			if (!this.perCharacter) {
				canvas.drawText(text, start, end, x, y, blur);
				canvas.drawText(text, start, end, x, y, paint);
				return;
			}
			float dx = 0.0f;

			for (int i = 0; i < length; i++) {
				// Centres each glyph in its digit cell. Spaces advance by their own width, other
				// characters by the cell width.
				float offset = (digitWidth - widths[i]) / 2;
				canvas.drawText(text, start + i, start + i + 1, x + dx + offset, y, blur);
				canvas.drawText(text, start + i, start + i + 1, x + dx + offset, y, paint);

				if (text.charAt(start + i) == ' ')
					dx += widths[i];
				else
					dx += digitWidth;
			}
		} else {
			Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
			float height = fontMetricsInt.bottom - fontMetricsInt.top;

			for (int i = 0; i < length; i++) {
				int ch = text.charAt(start + i);
				if (ch == ' ') {
					x += widths[i];
					continue;
				}

				// The destination box runs from 0.6 of the font height above the baseline to 0.1
				// below, one digit cell wide.
				Rect output = new Rect((int) x, (int) (y - 0.6f * height), (int) (x + digitWidth), (int) (y + 0.1f * height));

				if (this.style == 1) {
					if (ch >= '1' && ch <= '9')
						ch -= '1';
					else if (ch == '0')
						ch = 9;
					else {
						// Characters without a tile are drawn as ordinary text at their natural
						// width.
						canvas.drawText(text, start + i, start + i + 1, x, y, paint);
						x += widths[i];
						continue;
					}

					// The neon sheet is one row of 132-pixel slots ordered 1 to 9, then 0. For
					// example, '3' becomes index 2, so the source x runs from 279 to 404.
					Rect input = new Rect(15 + 132 * ch, 15, 140 + 132 * ch, 150);
					canvas.drawBitmap(DigitSpan.neonBitmap, input, output, paint);
				} else if (this.style == 2) {
					int r;

					// The nixie sheet is a grid of 222 by 317 cells. Row 0 has 1-3 in columns 1-3,
					// and row 1 has 4-7 in columns 0-3. Row 2 has 8, 9, the separator and 0 in
					// columns 0-3.
					if (ch >= '1' && ch <= '3') {
						r = 0;
						ch -= '0';
					} else if (ch >= '4' && ch <= '7') {
						r = 1;
						ch -= '4';
					} else if (ch == '8' || ch == '9' || ch == '.' || ch == ':' || ch == '0') {
						r = 2;

						if (ch == '0')
							ch = 3;
						else if (ch == '.' || ch == ':')
							ch = 2;
						else
							ch -= '8';
					} else {
						canvas.drawText(text, start + i, start + i + 1, x, y, paint);
						x += widths[i];
						continue;
					}

					Rect input = new Rect(222 * ch, 317 * r, 222 * ch + 125, 317 * r + 250);
					canvas.drawBitmap(DigitSpan.nixieBitmap, input, output, paint);
				}
				x += Math.max(digitWidth, widths[i]);
			}
		}
	}

	@Override
	public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();

		if (fm != null) {
			fm.ascent = (int) fontMetrics.ascent;
			fm.bottom = (int) fontMetrics.bottom;
			fm.descent = (int) fontMetrics.descent;
			fm.leading = (int) fontMetrics.leading;
			fm.top = (int) fontMetrics.top;
		}

		// Styles 0 and 3, when drawn as a whole run, take their natural text width.
		if ((this.style == 3 || this.style == 0) && !this.perCharacter)
			return (int) paint.measureText(text, start, end);
		final int digitWidth = DigitSpan.measureMaxWidth(paint, "0123456789", 0, 10, null);
		float n = 0.0f;

		for (int i = start; i < end; i++) {
			char ch = text.charAt(i);

			// Spaces keep their natural width, and so do colons and periods in neon style.
			// Zero-width spaces add nothing, and every other character takes a full digit cell.
			if (ch == ' ' || this.style == 1 && (ch == ':' || ch == '.'))
				n += paint.measureText(text, i, i + 1);
			else if (ch != '\u200B') // zero width space
				n += digitWidth;
		}
		return (int) n;
	}
}
