/*
 * Adapts a list of text items into rows with check marks: positions found in checkedPositions get
 * a checked drawable and all others an unchecked or empty one, in both the closed view and the
 * drop-down.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.oblavel.lockscreen.R;

import java.util.HashSet;

public final class CheckableArrayAdapter extends ArrayAdapter {
   /**
    * Holds Integer positions, since contains is called with an autoboxed int; it is not created
    * here, so it must be assigned before any row is bound.
    */
   public HashSet checkedPositions;
   public int layoutResource;

   @Override
   public final View getDropDownView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
         convertView = LayoutInflater.from(this.getContext()).inflate(layoutResource, parent, false);
      }
      // The row layout must contain a CheckedTextView with id text1, and items must be
      // CharSequences for the cast below.
      CheckedTextView view = (CheckedTextView) convertView.findViewById(android.R.id.text1);
      view.setText((CharSequence)this.getItem(position));
      if (checkedPositions.contains(position)) {
         view.setCheckMarkDrawable(R.drawable.ic_check);
         view.setChecked(true);
      } else {
         // The mark is cleared explicitly because a recycled row may still carry one from an
         // earlier position.
         view.setCheckMarkDrawable(null);
         view.setChecked(false);
      }
      return convertView;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View view = super.getView(position, convertView, parent);
      if (view != null) {
         CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(android.R.id.text1);
         if (checkedPositions.contains(position)) {
            checkedTextView.setCheckMarkDrawable(R.drawable.ic_check_box_checked);
         } else {
            checkedTextView.setCheckMarkDrawable(R.drawable.ic_check_box);
         }
      }
      return view;
   }

   @Override
   public final boolean isEnabled(int position) {
      return true;
   }

   public CheckableArrayAdapter(Context context, int layoutResource) {
      super(context, layoutResource);
   }
}
