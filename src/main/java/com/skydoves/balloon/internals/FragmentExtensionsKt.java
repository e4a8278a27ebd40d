package com.skydoves.balloon.internals;

import android.view.View;

import l1.o0_2;
import l1.y_2;

import org.mozilla.javascript.typedarrays.d_2;

public final class FragmentExtensionsKt {
   public static final y_2 findFragment(View $this$findFragment) {
      // Dereferences the receiver so a null view fails here with NullPointerException.
      $this$findFragment.getClass();
      y_2 fragment = o0_2.E($this$findFragment);
      if (fragment != null) {
         return fragment;
      } else {
         d_2.k($this$findFragment, " does not have a Fragment set", "View ");
         return null;
      }
   }
}
