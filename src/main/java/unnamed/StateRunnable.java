/*
 * Applies a stored state to one of two targets chosen by mode: a ThreadUtils in mode 0, or
 * otherwise a SideSheetBehavior whose referenced view, if still present, receives the state.
 */
package unnamed;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class StateRunnable implements Runnable {
   public final byte mode;
   public final Object target;
   public final byte state;

   public StateRunnable(Object target, int state, byte mode) {
      this.mode = mode;
      this.target = target;
      // state is narrowed to a byte, so 300 becomes 44.
      this.state = (byte)state;
   }

   @Override
   public final void run() {
      byte mode = this.mode;
      byte state = this.state;
      Object target = this.target;
      SideSheetBehavior behavior;
      View view;
      switch(mode) {
      case 0:
         ((ThreadUtils)target).applyState(state);
         return;
      default:
         behavior = (SideSheetBehavior)target;
         Reference viewRef = behavior.p;
         // Nothing is done when the reference is null or its view is gone.
         if (viewRef != null) {
            view = (View)viewRef.get();
         } else {
            view = null;
         }

         if (view != null) {
            behavior.z(view, state, false);
         }
      }

   }
}
