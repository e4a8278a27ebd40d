/*
 * Handles a checkbox toggle in a multi-choice dialog in one of two ways, chosen by the kind byte.
 * Kind 0 treats the target as a MultiSelectDialogBase and adds or removes the toggled item's
 * string form in its selected set. Any other kind treats the target as a boolean array and sets
 * the positive button's enabled state from it.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.HashSet;

public final class MultiChoiceClickListener implements DialogInterface.OnMultiChoiceClickListener {
    public final byte kind;
    public final Object target;

    public MultiChoiceClickListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                MultiSelectDialogBase base = (MultiSelectDialogBase) target;
                HashSet items = base.selectedItems;
                if (isChecked) {
                    Object[] entries = base.items;
                    // changed is OR-ed with whether the set really changed, so it stays true once
                    // any toggle has altered the selection, and re-adding a present item leaves it
                    // unchanged.
                    base.changed |= items.add(entries[which].toString());
                    return;
                } else {
                    Object[] entries = base.items;
                    base.changed |= items.remove(entries[which].toString());
                    return;
                }
            default:
                boolean[] checkedItems = (boolean[]) target;
                // shouldEnable turns true at the first true entry, so the positive button (-1 is
                // DialogInterface.BUTTON_POSITIVE) is enabled only while some item is checked; an
                // empty array disables it.
                boolean shouldEnable = false;
                int length = checkedItems.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (checkedItems[i]) {
                        shouldEnable = true;
                        break;
                    } else {
                        i++;
                    }
                }
                ((AlertDialog2) dialog).getButton(-1).setEnabled(shouldEnable);
                return;
        }
    }
}
