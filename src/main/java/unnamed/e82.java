package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click on a sheet's bottom button. Kind 0 (negative): dismisses the sheet. Kind 1 (positive):
 * tells the sheet (onPositiveClick), then dismisses it.
 */
public final class e82 implements Function0<Unit> {
    public final i82 sheet;
    public final byte kind;

    public e82(i82 sheet, byte kind) {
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
