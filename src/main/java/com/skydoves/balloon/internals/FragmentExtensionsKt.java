package com.skydoves.balloon.internals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentExtensionsKt {
   public static final Fragment findFragment(View $this$findFragment) {
      // Dereferences the receiver so a null view fails here with NullPointerException.
      $this$findFragment.getClass();
      // Throws IllegalStateException ("View ... does not have a Fragment set") when the view has
      // no fragment.
      return FragmentManager.findFragment($this$findFragment);
   }
}
