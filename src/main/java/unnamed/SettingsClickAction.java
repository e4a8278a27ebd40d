package unnamed;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsFragment;

/**
 * Clicks of the settings list: kinds 0 and 1 (speak time, reload button offers) open the purchase
 * screen; kind 2 accepts and kind 3 declines the translation prompt (stored in choose_translate).
 */
public final class SettingsClickAction implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final byte kind;

    public SettingsClickAction(SettingsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            case 1:
                if (fragment.isAdded()) {
                    NavHostFragment.findNavController(fragment).navigate(R.id.action_FirstFragment_to_PurchaseFragment);
                }
                return;
            case 2:
                fragment.prefs.edit().putBoolean("choose_translate", true).apply();
                fragment.translateDialog.dismiss();
                if (fragment.getActivity() != null) fragment.getActivity().recreate();
                return;
            default:
                fragment.prefs.edit().putBoolean("choose_translate", false).apply();
                fragment.translateDialog.dismiss();
        }
    }
}
