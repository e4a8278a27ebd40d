/*
 * Adds a Copy item to a preference's long-press context menu. When the item is picked, it puts the
 * preference's summary on the clipboard and shows a toast. The item is added only when copying is
 * enabled and the summary is non-empty, and this same object serves as the item's click listener.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.preference.Preference;

import com.oblavel.lockscreen.R;

public final class PreferenceCopyListener implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {

    public final Preference preference;

    public PreferenceCopyListener(final Preference preference) {
        this.preference = preference;
    }

    @Override
    public final void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo) {
        final Preference preference = this.preference;
        final CharSequence i = preference.getSummary();
        if (preference.isCopyingEnabled() && !TextUtils.isEmpty(i)) {
            contextMenu.setHeaderTitle(i);
            contextMenu.add(0, 0, 0, R.string.copy).setOnMenuItemClickListener(this);
        }
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        final Context context = this.preference.getContext();
        // Reads the summary again at click time, so the copied text is whatever the summary holds
        // at that moment.
        final ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService("clipboard");
        final CharSequence i = this.preference.getSummary();
        clipboardManager.setPrimaryClip(ClipData.newPlainText((CharSequence)"Preference", i));
        // Duration 0 is Toast.LENGTH_SHORT, and returning true marks the click as handled.
        Toast.makeText(context, (CharSequence)context.getString(R.string.preference_copied, new Object[]{ i }), 0).show();
        return true;
    }
}
