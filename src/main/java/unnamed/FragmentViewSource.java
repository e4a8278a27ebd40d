/*
 * Looks up views inside a fragment holder's view. When the fragment has no view yet, it logs a
 * warning and returns null instead.
 */
package unnamed;

import android.view.View;

public final class FragmentViewSource extends ContainerBase {
   public final FragmentHolder fragment;

   public FragmentViewSource(FragmentHolder fragment) {
      this.fragment = fragment;
   }

   @Override
   public final View findViewById(int id) {
      FragmentHolder fragment = this.fragment;
      View view = fragment.view;
      String message;
      if (view != null) {
         return view.findViewById(id);
      } else {
         message = "Fragment " + fragment + " does not have a view";
         Logger2.warn(message);
         return null;
      }
   }

   @Override
   public final boolean hasView() {
      // Uses the same null test as findViewById, so callers can check it before looking up.
      return this.fragment.view != null;
   }
}
