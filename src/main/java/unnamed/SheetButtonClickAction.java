package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click on a sheet's bottom button. Kind 0 (negative): dismisses the sheet. Kind 1 (positive):
 * tells the sheet (onPositiveClick), then dismisses it.
 */
public final class SheetButtonClickAction implements Function0<Unit> {
    public final BottomSheetFragmentBase sheet;
    public final byte kind;

    public SheetButtonClickAction(BottomSheetFragmentBase sheet, byte kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (kind == 1) {
            sheet.onPositiveClick();
        }
        sheet.g0();
        return Unit.INSTANCE;
    }
}
