/*
 * Drives a clear-text end icon for an EditText. It decides from focus and text whether the icon
 * should show, and animates it in with a scale plus fade or out with a fade. q() builds the
 * animators that s() later starts and cancels, so q() must run before any call to a(), o() or s().
 * l() attaches the field and sets the first visibility without animation. a() and o() are split on
 * whether b.K is null, and each of them re-evaluates the target state through s(). The same focus
 * handler is returned by both e() and g().
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import com.oblavel.lockscreen.R;

public final class ClearTextEndIconDelegate extends EndIconDelegate {

  /**
   * Attached field, set by l(); t() reports false and r() does nothing while it is null.
   */
  public EditText i;
  // Show animation (scale and fade in) and hide animation (fade out).
  public AnimatorSet l;
  /**
   * Hide animator built in q(); it runs from 1 to 0 over e milliseconds.
   */
  public ValueAnimator m;
  public final ClickHandler j = new ClickHandler(this, (byte) 1);
  public final FocusChangeHandler k = new FocusChangeHandler(this, (byte) 0);

  // Fade and scale durations.
  public final int e;
  public final int f;
  // Linear and emphasized interpolators.
  public final TimeInterpolator g;
  public final TimeInterpolator h;

  public ClearTextEndIconDelegate(EndIconHost host) {
    super(host);
    // Both durations read motionDurationShort3 but fall back to different defaults: 100 ms for e
    // and 150 ms for f.
    e =
        ViewVisibilityUtil.getInt(
          host.getContext(), R.attr.motionDurationShort3, 100);
    f =
        ViewVisibilityUtil.getInt(
          host.getContext(), R.attr.motionDurationShort3, 150);
    g =
        ThemeInterpolators.getInterpolator(
          host.getContext(), R.attr.motionEasingLinearInterpolator, Easing.LINEAR);
    h =
        ThemeInterpolators.getInterpolator(
          host.getContext(), R.attr.motionEasingEmphasizedInterpolator, Easing.EMPHASIZED);
  }

  @Override
  public final void a() {
    // a() only acts when b.K is null, while o() only acts when it is set, so exactly one of the
    // two paths animates for a given b.K.
    if (b.K != null) {
      return;
    }
    s(t());
  }

  @Override
  public final int c() {
    return R.string.clear_text_end_icon_content_description;
  }

  @Override
  public final int d() {
    return 2131231507;
  }

  @Override
  public final View.OnFocusChangeListener e() {
    return k;
  }

  @Override
  public final View.OnClickListener f() {
    return j;
  }

  @Override
  public final View.OnFocusChangeListener g() {
    return k;
  }

  @Override
  public final void l(EditText input) {
    i = input;
    // Sets visibility directly, so attaching a field never plays an animation.
    a.setEndIconVisible(t());
  }

  @Override
  public final void o(boolean visible) {
    if (b.K == null) {
      return;
    }
    s(visible);
  }

  @Override
  public final void q() {
    // Scale runs from 0.8 to 1 over f ms on the emphasized curve while the fade runs from 0 to 1
    // over e ms on the linear curve; both play together in l.
    ValueAnimator scaleAnimator =
        ValueAnimator.ofFloat(0.8f, 1f);
    scaleAnimator.setInterpolator(h);
    scaleAnimator.setDuration(f);
    scaleAnimator.addUpdateListener(new AnimatorUpdateHandler(this, (byte) 1));

    ValueAnimator fadeAnimator =
        ValueAnimator.ofFloat(0f, 1f);
    fadeAnimator.setInterpolator(g);
    fadeAnimator.setDuration(e);
    fadeAnimator.addUpdateListener(new AnimatorUpdateHandler(this, (byte) 0));

    l = new AnimatorSet();
    l.playTogether(scaleAnimator, fadeAnimator);
    l.addListener(new AnimatorStateHandler(this, (byte) 0));

    // Uses the same update handler kind (byte 0) as the show fade, so hiding drives the same value
    // back from 1 to 0.
    m = ValueAnimator.ofFloat(1f, 0f);
    m.setInterpolator(g);
    m.setDuration(e);
    m.addUpdateListener(new AnimatorUpdateHandler(this, (byte) 0));
    m.addListener(new AnimatorStateHandler(this, (byte) 1));
  }

  @Override
  public final void r() {
    if (i != null) {
      // Posting defers the task until the field's queued work has run; with no field attached
      // nothing is scheduled.
      i.post(new InitTask(this, (byte) 5));
    }
  }

  // Runs the show (true) or hide (false) animation, finishing it at once
  // when b.d() already equals the requested state.
  public final void s(boolean show) {
    boolean endIconVisible = b.d() == show;
    // A show request is ignored while l is already running, and the hide is cancelled first so it
    // cannot finish after the show; for example show=true with b.d() true starts l and ends it at
    // once, jumping to scale 1 and alpha 1.
    if (show && !l.isRunning()) {
      m.cancel();
      l.start();
      if (endIconVisible) {
        l.end();
      }
    } else if (!show) {
      // Hiding cancels any running show before fading out, and ends at once when b.d() already
      // equals false.
      l.cancel();
      m.start();
      if (endIconVisible) {
        m.end();
      }
    }
  }

  // The icon shows while the field or the icon has focus and there is text or b.K is set.
  public final boolean t() {
    // With no field attached the icon never shows, whatever the focus.
    return i != null
        && (i.hasFocus() || d.hasFocus())
        && (i.getText().length() > 0 || b.K != null);
  }
}
