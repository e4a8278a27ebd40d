/*
 * Reacts to radio button changes for two screens, chosen by mode. On InformationDisplayActivity it
 * swaps the edge light view among three style views, applies the stored arc ratios, previews the
 * result and saves the style. On TimeRangeDialog it shows or hides the dimming slider and its
 * percent label. host and views are untyped and cast per mode, so the caller must pair them as the
 * switch expects.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.oblavel.lockscreen.InformationDisplayActivity;
import com.oblavel.lockscreen.R;

public final class RadioGroupListener implements RadioGroup.OnCheckedChangeListener {
   public final byte mode;
   public final Object views;
   public final Object host;

   public RadioGroupListener(Object host, Object views, byte mode) {
      this.mode = mode;
      this.views = views;
      this.host = host;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      byte mode = this.mode;
      Object host = this.host;
      Object views = this.views;
      // mode 0 picks the edge light style; any other mode toggles the dimming slider
      switch(mode) {
      case 0:
         // views must be an array of at least two buttons; any checked id other than the first two
         // selects style three.
         RadioButton[] buttons = (RadioButton[])views;
         InformationDisplayActivity activity = (InformationDisplayActivity)host;
         // With no coverSwitcher the change is ignored entirely.
         if (activity.coverSwitcher != null) {
            ArcEdgeLightView currentView;
            String style;
            if (checkedId == buttons[0].getId()) {
               // An existing view of the right type is kept; otherwise all children are replaced
               // by a fresh one, so the switcher holds a single view.
               if (activity.coverSwitcher.getCurrentView() instanceof EdgeLightStyleOneView) {
                  currentView = (ArcEdgeLightView)activity.coverSwitcher.getCurrentView();
               } else {
                  activity.coverSwitcher.removeAllViews();
                  activity.coverSwitcher.addView((View)(new EdgeLightStyleOneView(activity)));
                  currentView = (ArcEdgeLightView)activity.coverSwitcher.getCurrentView();
               }

               activity.adjustTopEndActionButton.setVisibility(View.VISIBLE);
               activity.adjustBottomStartActionButton.setVisibility(View.VISIBLE);
               style = "edge_light_style_1";
            } else if (checkedId == buttons[1].getId()) {
               if (activity.coverSwitcher.getCurrentView() instanceof EdgeLightStyleTwoView) {
                  currentView = (ArcEdgeLightView)activity.coverSwitcher.getCurrentView();
               } else {
                  activity.coverSwitcher.removeAllViews();
                  activity.coverSwitcher.addView((View)(new EdgeLightStyleTwoView(activity)));
                  currentView = (ArcEdgeLightView)activity.coverSwitcher.getCurrentView();
               }

               activity.adjustTopEndActionButton.setVisibility(View.VISIBLE);
               activity.adjustBottomStartActionButton.setVisibility(View.VISIBLE);
               style = "edge_light_style_2";
            } else {
               if (activity.coverSwitcher.getCurrentView() instanceof EdgeLightStyleThreeView) {
                  currentView = (ArcEdgeLightView)activity.coverSwitcher.getCurrentView();
               } else {
                  activity.coverSwitcher.removeAllViews();
                  activity.coverSwitcher.addView((View)(new EdgeLightStyleThreeView(activity)));
                  currentView = (ArcEdgeLightView)activity.coverSwitcher.getCurrentView();
               }

               // Style three hides both adjust buttons, which styles one and two show.
               activity.adjustTopEndActionButton.setVisibility(View.INVISIBLE);
               activity.adjustBottomStartActionButton.setVisibility(View.INVISIBLE);
               style = "edge_light_style_3";
            }

            // Both ratios fall back to 0.15 when no preference is stored.
            currentView.setArcRatios(activity.preferences.getFloat("edge_light_top_arc_ratio", 0.15F), activity.preferences.getFloat("edge_light_bottom_arc_ratio", 0.15F));
            activity.previewEdgeLight(600, activity.colorName);
            // The preview runs for every style, but only premium users or style one persist it;
            // otherwise the stored style stays unchanged and a toast is shown.
            if (activity.isPremium || style.equals("edge_light_style_1")) {
               activity.preferences.edit().putString("edge_light_style", style).apply();
               return;
            }

            Toast.makeText(activity, R.string.pro_version_feature, Toast.LENGTH_LONG).show();
            return;
         }

         return;
      default:
         TextView label = (TextView)views;
         TimeRangeDialog dialog = (TimeRangeDialog)host;
         // Picking the sleep option hides the slider and label; any other option shows them.
         if (checkedId == dialog.sleepRadio.getId()) {
            dialog.dimmingSlider.setVisibility(View.INVISIBLE);
            label.setVisibility(View.INVISIBLE);
            return;
         }

         dialog.dimmingSlider.setVisibility(View.VISIBLE);
         label.setVisibility(View.VISIBLE);
         // The slider value is truncated to an int, so 42.7 shows as 42%.
         label.setText((int)dialog.dimmingSlider.getValue() + "%");
      }

   }
}
