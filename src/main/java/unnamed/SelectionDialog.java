package unnamed;

import android.widget.Button;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * Multi-selection dialog: a select-all toggle button, a confirm button and a "selection required"
 * check box over a {@link SelectionAdapter}.
 */
public class SelectionDialog extends DialogFragment {
    public final LinkedHashMap<String, String> itemMap = new LinkedHashMap<>();
    public final HashSet<String> selectedKeys = new HashSet<>();
    public SelectionAdapter adapter = new SelectionAdapter(itemMap);
    public Button selectAllButton;
    public Button confirmButton;
    public CheckBox requireSelectionCheckBox;
}
