package unnamed;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.imageview.ShapeableImageView;
import com.maxkeppeler.sheets.core.views.SheetsDivider;
import com.maxkeppeler.sheets.core.views.SheetsIcon;
import com.maxkeppeler.sheets.core.views.SheetsTitle;

/**
 * The views of a sheet's top bar: root w, close button x, icon buttons y, z and A, type button
 * B, title C, and the cover, cover image, divider and guideline.
 */
public final class xs {
    public final ConstraintLayout w;
    public final SheetsIcon x;
    public final SheetsIcon y;
    public final SheetsIcon z;
    public final SheetsIcon A;
    public final SheetsIcon B;
    public final SheetsTitle C;
    public final LinearLayout cover;
    public final ShapeableImageView coverImage;
    public final SheetsDivider divider;
    public final Guideline guideline;

    public xs(ConstraintLayout root, SheetsIcon btnClose, SheetsIcon btnExtra1, SheetsIcon btnExtra2, SheetsIcon btnExtra3,
            SheetsIcon btnType, LinearLayout cover, ShapeableImageView coverImage, SheetsDivider divider, Guideline guideline,
            SheetsTitle title) {
        this.w = root;
        this.x = btnClose;
        this.y = btnExtra1;
        this.z = btnExtra2;
        this.A = btnExtra3;
        this.B = btnType;
        this.cover = cover;
        this.coverImage = coverImage;
        this.divider = divider;
        this.guideline = guideline;
        this.C = title;
    }
}
