package unnamed;

import com.maxkeppeler.sheets.core.views.SheetButtonContainer;

/**
 * The button containers of a sheet: w the negative, x the positive one.
 */
public final class SheetButtonsBinding {
    public final SheetButtonContainer w;
    public final SheetButtonContainer x;
    public final byte kind;

    public SheetButtonsBinding(SheetButtonContainer negative, SheetButtonContainer positive, byte kind, boolean unused) {
        this.w = negative;
        this.x = positive;
        this.kind = kind;
    }
}
