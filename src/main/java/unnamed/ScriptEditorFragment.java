package unnamed;

import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor of a page-selection script: a web view where items are picked, the script text, a
 * message line and a JavaScript on/off mode. {@link #applyItems} / {@link #updateList} replace the
 * picked items.
 */
public class ScriptEditorFragment extends DialogFragment {
    public WebView webView;
    public AlertDialog dialog;
    public boolean selected;
    public boolean jsEnabled;
    public String script = "";
    public String message = "";
    public final List<Object> items = new ArrayList<>();

    public void setScript(String script) {
        this.script = script;
    }

    public void setMessage(String message) {
        this.message = message;
        if (dialog != null) dialog.setMessage(message);
    }

    /** Replaces the picked items; selected tells whether a selection is active. */
    public void applyItems(List<?> newItems, boolean selected) {
        this.items.clear();
        this.items.addAll(newItems);
        this.selected = selected;
    }

    /** Replaces the items after a mode change; jsEnabled is the new mode. */
    public void updateList(List<?> newItems, boolean jsEnabled) {
        this.items.clear();
        this.items.addAll(newItems);
        this.jsEnabled = jsEnabled;
    }
}
