package unnamed;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** A bottom sheet dialog; edgeToEdgeEnabled tells whether it draws behind the system bars. */
public class SheetDialog extends BottomSheetDialog {
    public boolean edgeToEdgeEnabled;

    public SheetDialog(Context context, int theme) {
        super(context, theme);
    }
}
