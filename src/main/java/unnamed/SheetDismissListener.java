/*
 * A dialog click handler whose behavior is fixed by the byte it is built with: types 0 and 1
 * cancel the dialog, types 2, 3, 5 and 6 dismiss it, and every other type does nothing. The
 * clicked button index is ignored. The shared INSTANCE uses type 7, so its clicks take the default
 * branch and leave the dialog open.
 */
package unnamed;

import android.content.DialogInterface;

public final class SheetDismissListener implements DialogInterface.OnClickListener {
    public static final SheetDismissListener INSTANCE = new SheetDismissListener((byte) 7);
    public final byte type;

    public SheetDismissListener(byte b) {
        type = b;
    }

    private final void noopFirst(DialogInterface dialogInterface, int i) {
    }

    private final void noopSecond(DialogInterface dialogInterface, int i) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int b) {
        // Only the stored type chooses the action; the button argument b plays no part.
        switch (type) {
            case 0:
                dialogInterface.cancel();
                return;
            case 1:
                dialogInterface.cancel();
                return;
            case 2:
                dialogInterface.dismiss();
                return;
            case 3:
                dialogInterface.dismiss();
                return;
            case 4:
                break;
            case 5:
                dialogInterface.dismiss();
                break;
            case 6:
                dialogInterface.dismiss();
                return;
            default:
                return;
        }
    }
}
