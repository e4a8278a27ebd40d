/*
 * OK handler of a rationale dialog that asks the fragment to request the stored permissions under
 * the stored request code.
 */
package unnamed;

import android.view.View;

import com.oblavel.lockscreen.SettingsFragment;

/** OK of a permission rationale: requests the permissions. */
public final class PermissionRationaleAction implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final String[] permissions;
    public final int requestCode;

    public PermissionRationaleAction(SettingsFragment fragment, String[] permissions, int requestCode) {
        this.fragment = fragment;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(View view) {
        // Skipped when the fragment is no longer attached, since requesting permissions needs an
        // attached fragment.
        if (fragment.isAdded()) fragment.requestPermissions(permissions, requestCode);
    }
}
