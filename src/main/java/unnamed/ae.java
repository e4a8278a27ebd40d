package unnamed;

import android.view.View;

/**
 * Click on a sheet's close button (kind 5): dismisses the sheet.
 */
public final class ae implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public ae(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        ((BottomSheetFragmentBase) target).g0();
    }
}
