/*
 * Measures one string's width and height with an anti-aliased TextPaint and caches the result
 * until measureDirty is set. setDelegate lets a delegate set up the paint and copies the view's
 * drawable state into it. It then marks the cache dirty and makes the view refresh and dispatch
 * its state again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class TextWidthMeasurer {
  public final TextPaint textPaint = new TextPaint(1);
  public final DelegateCallback callback = new DelegateCallback(this, (byte) 1);

  public boolean measureDirty = true;
  public float textWidth;
  public float textHeight;

  /**
   * Held weakly so the measurer does not keep the view alive; every use checks for null.
   */
  public WeakReference view = new WeakReference<>(null);
  public TextDelegate textDelegate;

  public TextWidthMeasurer(StatefulView view) {
    this.view = new WeakReference<>(view);
  }

  /**
   * The argument is used only while the cache is dirty; otherwise the stored width is returned.
   */
  public final float getTextWidth(String markdown) {
    if (measureDirty) {
      measure(markdown);
    }
    return textWidth;
  }

  public final void measure(String markdown) {
    Paint paint = textPaint;
    textWidth = markdown == null ? 0.0F : paint.measureText((CharSequence) markdown, 0, markdown.length());
    // Height is the size of the font ascent, and a null string gives 0 for both values.
    textHeight = markdown != null ? Math.abs(paint.getFontMetrics().ascent) : 0.0F;
    measureDirty = false;
  }

  public final void setDelegate(TextDelegate delegate, Context context) {
    // Setting the same delegate again does nothing, refresh included.
    if (textDelegate == delegate) return;
    textDelegate = delegate;

    Reference view = this.view;

    // prepare delegate
    if (delegate != null) {
      delegate.prepare(context, textPaint, callback);
      StatefulView v = (StatefulView) view.get();
      if (v != null) {
        int[] drawableState = v.getState();
        // The view's state is copied between prepare and finish, so finish sees the current
        // drawable state.
        textPaint.drawableState = drawableState;
      }
      delegate.finish(context, textPaint, callback);
      measureDirty = true;
    }

    // The view refreshes even when the delegate is cleared to null, though the cache is not marked
    // dirty then.
    StatefulView view1 = (StatefulView) view.get();
    if (view1 != null) {
      view1.refresh();
      view1.onStateChange(view1.getState());
    }
  }
}
