/*
 * Clears the text selection in the captured spannable when the balloon popup is dismissed, then
 * queues follow-up work on the popup's view.
 */
package com.oblavel.util;

import android.text.Selection;
import android.text.Spannable;

import com.skydoves.balloon.OnBalloonDismissListener;

import unnamed.PopupView;

class PopupMovementMethod$2 implements OnBalloonDismissListener {

  public final PopupView val$popupView;
  public final Spannable val$spannable;

  public PopupMovementMethod$2(PopupView popupView, Spannable spannable) {
    this.val$popupView = popupView;
    this.val$spannable = spannable;
  }

  @Override
  public final void onBalloonDismiss() {
    Selection.removeSelection(val$spannable);
    // View.post runs this later on the UI thread, after the dismiss callback has returned.
    val$popupView.view.post(new DismissRunnable(this, 0));
  }
}
