/*
 * Styles and wires an alert dialog's buttons once the dialog is shown, with the variant byte
 * choosing which owner class the owner is cast to and what is done. Most branches give a button a
 * two-state colour list (theme primary when enabled, the colorButtonDisable resource when
 * disabled) and then disable it if the owner's current input is empty or invalid. Button -1 is the
 * positive button and -3 the neutral one. Several branches replace a button's click listener with
 * ClickRouter or RouteClickHandler, passing this initializer and a further variant byte that those
 * handlers use.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.oblavel.lockscreen.R;
import com.oblavel.util.TimePreference;

public final class DialogButtonInitializer implements DialogInterface.OnShowListener {
    /**
     * Values 0 to 6 have their own branch and any other value takes the default branch; the owner
     * passed in must be of the class that branch casts to, or onShow throws a ClassCastException.
     */
    public final byte variant;
    public final AlertDialog2 dialog;
    public final DialogOwner owner;

    public DialogButtonInitializer(DialogOwner owner, AlertDialog2 dialog, byte variant) {
        this.variant = variant;
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface di) {
        byte variant = this.variant;
        DialogOwner owner = this.owner;
        AlertDialog2 dialog = this.dialog;
        switch (variant) {
            // Variant 0 turns the neutral button into an icon-only delete button; the delete
            // string becomes the content description, so the button is still described for
            // accessibility once its text is cleared.
            case 0: {
                Fragment holder = (AppListDialogFragment) owner;
                Button button = dialog.getButton(-3);
                // A hidden neutral button is left as it is.
                if (button.getVisibility() == android.view.View.VISIBLE) {
                    button.setText("");
                    button.setContentDescription(holder.getString(R.string.delete));
                    Resources resources = holder.getContext().getResources();
                    int ic_action_delete = R.drawable.ic_action_delete;
                    ThreadLocal threadLocal = DrawableCache.threadLocal;
                    Drawable drawable1 = resources.getDrawable(ic_action_delete, null);
                    drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
                    // Tinting with the button's default text colour makes the icon match the
                    // colour the text had.
                    drawable1.setTint(button.getTextColors().getDefaultColor());
                    button.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                    return;
                }
                return;
            }
            // Variant 1 does nothing when the fragment has no context at show time.
            case 1: {
                Button button = dialog.getButton(-1);
                // A ColorStateList uses the first row whose states match, so colors[0] applies
                // while the button is enabled and colors[1] while it is disabled.
                int[][] states = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
                AutoCompleteTextPreferenceDialog autoCompleteDialog = (AutoCompleteTextPreferenceDialog) owner;
                Context context = autoCompleteDialog.getContext();
                if (context != null) {
                    int[] colors = {HexUtil.resolveColor(context, ViewVisibilityUtil.getAttrValue(android.R.attr.colorPrimary, context, "colorPrimary")),
                            autoCompleteDialog.getResources().getColor(R.color.colorButtonDisable, context.getTheme())};
                    button.setTextColor(new ColorStateList(states, colors));
                    (autoCompleteDialog.button = dialog.getButton(-3)).setTextColor(new ColorStateList(states, colors));
                    autoCompleteDialog.button.setText("\u232b");
                    // 0 is View.VISIBLE, so the neutral button shows even though the dialog may
                    // have hidden it.
                    autoCompleteDialog.button.setVisibility(0);
                    autoCompleteDialog.button.setOnClickListener(new ClickRouter(this, (byte) 2));
                    // Restores the owner's saved text into its edit field once the dialog is
                    // shown.
                    autoCompleteDialog.editText.setText(autoCompleteDialog.text);
                    // Replacing the listener bypasses the dialog's own click handling, so a
                    // positive click no longer dismisses the dialog by itself; the handler gets
                    // the dialog interface to do so.
                    button.setOnClickListener(new RouteClickHandler(this, di, (byte) 1));
                    return;
                }
                return;
            }
            // Variant 2 starts with the positive button disabled when the edit field is empty at
            // show time.
            case 2: {
                Button button = dialog.getButton(-1);
                int[][] states = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
                int[] colors = new int[2];
                DateFormatPreferenceDialogFragment dateDialog = (DateFormatPreferenceDialogFragment) owner;
                colors[0] = HexUtil.getThemeColor(android.R.attr.colorPrimary, dateDialog.getContext(), "colorPrimary");
                colors[1] = dateDialog.getResources().getColor(R.color.colorButtonDisable, null);
                button.setTextColor(new ColorStateList(states, colors));
                if (dateDialog.editText.length() == 0) {
                    button.setEnabled(false);
                }
                return;
            }
            // Variant 3 stores the positive button on the owner as clearButton and always starts
            // it disabled.
            case 3: {
                int[] colors = new int[2];
                LocationSearchDialog locationDialog = (LocationSearchDialog) owner;
                locationDialog.clearButton = dialog.getButton(-1);
                int[][] states = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
                colors[0] = HexUtil.getThemeColor(android.R.attr.colorPrimary, locationDialog.getContext(), "colorPrimary");
                colors[1] = locationDialog.getResources().getColor(R.color.colorButtonDisable, null);
                locationDialog.clearButton.setTextColor(new ColorStateList(states, colors));
                locationDialog.clearButton.setEnabled(false);
                // The neutral handler gets the dialog itself rather than the interface argument.
                dialog.getButton(-3).setOnClickListener(new RouteClickHandler(this, dialog, (byte) 3));
                return;
            }
            // Variant 4 moves the list's group indicator into its rightmost 100 pixels; for a
            // width of 1080 the bounds are 980 to 1080.
            case 4: {
                int[][] states = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
                int[] colors = new int[2];
                SearchListPreferenceDialog routeDialog = (SearchListPreferenceDialog) owner;
                colors[0] = HexUtil.getThemeColor(android.R.attr.colorPrimary, routeDialog.getContext(), "colorPrimary");
                colors[1] = routeDialog.getResources().getColor(R.color.colorButtonDisable, routeDialog.getContext().getTheme());
                ExpandableListView view = routeDialog.routeListView;
                view.setIndicatorBounds(view.getWidth() - 100, routeDialog.routeListView.getWidth());
                Button button = dialog.getButton(-3);
                // The neutral button starts disabled while its text equals the route_detail
                // string.
                if (button.getText().equals(routeDialog.getText(R.string.route_detail))) {
                    button.setEnabled(false);
                }
                // underline the button text
                button.setPaintFlags(button.getPaintFlags() | 8);
                button.setTextColor(new ColorStateList(states, colors));
                button.setOnClickListener(new RouteClickHandler(this, di, (byte) 7));
                return;
            }
            // Variant 5 does the same as variant 4 for the owner's favourite list, with handler
            // variant 8.
            case 5: {
                int[][] states = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
                int[] colors = new int[2];
                FavoriteActionHandler favoriteHandler = (FavoriteActionHandler) owner;
                colors[0] = HexUtil.getThemeColor(android.R.attr.colorPrimary, favoriteHandler.getContext(), "colorPrimary");
                colors[1] = favoriteHandler.getResources().getColor(R.color.colorButtonDisable, favoriteHandler.getContext().getTheme());
                ExpandableListView view = favoriteHandler.favoriteListView;
                view.setIndicatorBounds(view.getWidth() - 100, favoriteHandler.favoriteListView.getWidth());
                Button button = dialog.getButton(-3);
                if (button.getText().equals(favoriteHandler.getText(R.string.route_detail))) {
                    button.setEnabled(false);
                }
                // underline the button text
                button.setPaintFlags(button.getPaintFlags() | 8);
                button.setTextColor(new ColorStateList(states, colors));
                button.setOnClickListener(new RouteClickHandler(this, di, (byte) 8));
                return;
            }
            // Variant 6 disables the positive button while start and end times are equal, so 08:30
            // to 08:30 cannot be confirmed; the neutral button becomes a delete icon as in variant
            // 0.
            case 6: {
                Context context = ((AlertDialog2) di).getContext();
                Button button = dialog.getButton(-1);
                TimeRangeDialog timeDialog = (TimeRangeDialog) owner;
                TimePreference preference = (TimePreference) timeDialog.getPreference();
                if (preference.startHour == preference.endHour && preference.startMinute == preference.endMinute) {
                    button.setEnabled(false);
                }
                int[][] states = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
                int[] colors = {HexUtil.getThemeColor(android.R.attr.colorPrimary, context, "colorPrimary"),
                        context.getColor(R.color.colorButtonDisable)};
                button.setTextColor(new ColorStateList(states, colors));
                button.setOnClickListener(new ClickRouter(this, (byte) 17));
                Button button1 = dialog.getButton(-3);
                if (button1.getVisibility() == 0) {
                    button1.setText("");
                    Resources resources = timeDialog.getContext().getResources();
                    int ic_action_delete = R.drawable.ic_action_delete;
                    ThreadLocal threadLocal = DrawableCache.threadLocal;
                    Drawable drawable1 = resources.getDrawable(ic_action_delete, null);
                    drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
                    drawable1.setTint(button1.getTextColors().getDefaultColor());
                    button1.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                    return;
                }
                return;
            }
            // Any other variant disables the positive button while the title input is empty at
            // show time.
            default: {
                Button button = dialog.getButton(-1);
                int[][] states = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
                int[] colors = new int[2];
                TitleContentTextPreferenceDialogFragment titleDialog = (TitleContentTextPreferenceDialogFragment) owner;
                colors[0] = HexUtil.getThemeColor(android.R.attr.colorPrimary, titleDialog.getContext(), "colorPrimary");
                colors[1] = titleDialog.getResources().getColor(R.color.colorButtonDisable, null);
                button.setTextColor(new ColorStateList(states, colors));
                if (titleDialog.titleInput.length() == 0) {
                    button.setEnabled(false);
                    return;
                }
                return;
            }
        }
    }
}
