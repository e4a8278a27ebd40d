/*
 * When a font row is clicked, saves that row's font name through the owner's FontPreference and
 * then dismisses the dialog.
 */
package com.oblavel.util;

import android.content.DialogInterface;
import android.view.View;

public final class FontSelectClickListener implements View.OnClickListener {
    public final DialogInterface dialog;
    public final String fontName;
    public final FontPreference.FontPickerDialog owner;

    public FontSelectClickListener(final FontPreference.FontPickerDialog myOwner,
                            final String myFontName,
                            final DialogInterface myDialog) {
        this.fontName = myFontName;
        this.dialog = myDialog;
        this.owner = myOwner;
    }

    @Override
    public void onClick(final View view) {
        FontPreference preference = (FontPreference)
            owner.getPreference();
        // The name is saved before dismissing, so the choice is already stored when the dialog
        // closes.
        preference.saveFontName(this.fontName);
        this.dialog.dismiss();
    }
}
