/*
 * Builds alert dialogs styled from the material alert-dialog theme attributes. Before the base
 * constructor runs, two static helpers pick the themed context and theme id. The constructor then
 * reads per-side background insets, a background colour and, on newer platforms, a corner radius
 * into a shape drawable. create applies that drawable, inset and with the decor view's elevation,
 * as the window background. Several public methods forward straight to base-builder methods with
 * different names; only the three overrides return this for chaining.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;

import com.oblavel.lockscreen.R;

public final class MaterialThemedAlertBuilder extends AlertBuilder {
    public final Rect insets;
    public final ga1 background;

    // The wrapped context and the theme are worked out before the super call, which Java wants first.
    private static Context themedContext(Context context) {
        // If the attribute resolves to a nonzero theme, the styled context is wrapped again with
        // that theme id. Otherwise the styled context is used as is.
        TypedValue typedValueE = ViewVisibilityUtil.resolve(context.getTheme(), R.attr.materialAlertDialogTheme);
        int i2 = typedValueE == null ? 0 : typedValueE.data;
        Context contextN = BaseConfig.wrap(R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents, context, null, new int[0]);
        if (i2 != 0) {
            contextN = new nv(contextN, i2);
        }
        return contextN;
    }

    /**
     * A caller-supplied theme wins. Only 0 falls back to the attribute, and if that is missing the
     * result stays 0.
     */
    private static int dialogTheme(Context context, int i) {
        if (i == 0) {
            TypedValue typedValueE2 = ViewVisibilityUtil.resolve(context.getTheme(), R.attr.materialAlertDialogTheme);
            i = typedValueE2 != null ? typedValueE2.data : 0;
        }
        return i;
    }

    public MaterialThemedAlertBuilder(Context context, int i) {
        super(themedContext(context), dialogTheme(context, i));
        // All styling below is read from the base builder's themed context, not from the caller's
        // context.
        Context context3 = ((j4) this.params).a;
        Resources.Theme theme = context3.getTheme();
        int[] iArr = new int[0];
        int[] iArr2 = StyleableAttrs.MATERIAL_ALERT_DIALOG;
        AdapterFactory.checkTheme(context3, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        AdapterFactory.checkAttributes(context3, null, iArr2, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents, iArr);
        TypedArray typedArrayObtainStyledAttributes = context3.obtainStyledAttributes(null, iArr2, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        // Styleable indices are 2 for start, 3 for top, 1 for end and 0 for bottom. Each side
        // falls back to its dimension resource.
        int dimensionPixelSize = typedArrayObtainStyledAttributes.getDimensionPixelSize(2, context3.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int dimensionPixelSize2 = typedArrayObtainStyledAttributes.getDimensionPixelSize(3, context3.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int dimensionPixelSize3 = typedArrayObtainStyledAttributes.getDimensionPixelSize(1, context3.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int dimensionPixelSize4 = typedArrayObtainStyledAttributes.getDimensionPixelSize(0, context3.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        typedArrayObtainStyledAttributes.recycle();
        // Start and end insets swap sides in right-to-left layouts.
        int layoutDirection = context3.getResources().getConfiguration().getLayoutDirection();
        // For example, start 24 and end 16 in a right-to-left layout give left 16 and right 24.
        int i4 = layoutDirection == 1 ? dimensionPixelSize3 : dimensionPixelSize;
        if (layoutDirection == 1) {
            dimensionPixelSize3 = dimensionPixelSize;
        }
        this.insets = new Rect(i4, dimensionPixelSize2, dimensionPixelSize3, dimensionPixelSize4);
        // colorSurface must resolve, or this call throws with the class name. It is the fallback
        // when styleable index 4 has no colour.
        int iM = HexUtil.resolveColor(context3, ViewVisibilityUtil.resolveOrThrow(R.attr.colorSurface, context3, MaterialThemedAlertBuilder.class.getCanonicalName()));
        TypedArray typedArrayObtainStyledAttributes2 = context3.obtainStyledAttributes(null, iArr2, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        int color = typedArrayObtainStyledAttributes2.getColor(4, iM);
        typedArrayObtainStyledAttributes2.recycle();
        ga1 shapeDrawable = new ga1(context3, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        shapeDrawable.o(context3);
        shapeDrawable.s(ColorStateList.valueOf(color));
        // The platform dialogCornerRadius attribute exists only from API 28. Type 5 is
        // TypedValue.TYPE_DIMENSION, so the radius is applied only for a nonnegative dimension.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
            float dimension = typedValue.getDimension(((j4) this.params).a.getResources().getDisplayMetrics());
            if (typedValue.type == 5 && dimension >= 0.0f) {
                shapeDrawable.setShapeAppearanceModel(shapeDrawable.w.a.a(dimension));
            }
        }
        this.background = shapeDrawable;
    }

    /**
     * The forwarding methods below drop the base builder's return value.
     */
    public final void addMultiChoice(CharSequence[] charSequenceArr, boolean[] zArr, MultiChoiceClickListener multiChoiceClickListener) {
        super.setMultiChoiceItems(charSequenceArr, zArr, multiChoiceClickListener);
    }

    public final void pickSingleChoice(int i, DialogInterface.OnClickListener onClickListener) {
        super.setNegativeButton(i, onClickListener);
    }

    public final void setAdapterItems(BaseAdapter baseAdapter, DialogInterface.OnClickListener onClickListener) {
        j4 alertParams = (j4) this.params;
        alertParams.q = baseAdapter;
        alertParams.r = onClickListener;
    }

    public final void setItemsFromResource(int i, SettingsDialogClickListener settingsDialogClickListener) {
        super.setListenerButton(i, settingsDialogClickListener);
    }

    public final void setTitleAdapter(String str, DialogCancelListener dialogCancelListener) {
        super.setTextButton(str, dialogCancelListener);
    }

    public final void setNeutralChoice(int i, DialogInterface.OnClickListener onClickListener) {
        super.setPositiveButton(i, onClickListener);
    }

    public final void setTitleAndItems(String str, SettingsDialogClickListener settingsDialogClickListener) {
        super.setTitleText(str, settingsDialogClickListener);
    }

    public final void setSelectItemPrompt(int i) {
        super.setMessageResource(i);
    }

    /**
     * Returns this so chained calls keep this builder's type.
     */
    @Override
    public final AlertBuilder setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        super.setNegativeButton(i, onClickListener);
        return this;
    }

    @Override
    public final AlertBuilder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        super.setPositiveButton(i, onClickListener);
        return this;
    }

    @Override
    public final AlertBuilder setTitleText(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        super.setTitleText(charSequence, onClickListener);
        return this;
    }

    @Override
    public final void setMessageResource(int i) {
        super.setMessageResource(i);
    }

    @Override
    public final AlertDialog2 create() {
        AlertDialog2 alertDialog2Create = super.create();
        Window window = alertDialog2Create.getWindow();
        View decorView = window.getDecorView();
        ga1 shapeDrawable = this.background;
        if (shapeDrawable != null) {
            // Copying the decor view's elevation keeps the drawable's shadow in step with the
            // window.
            shapeDrawable.r(decorView.getElevation());
        }
        Rect rect = this.insets;
        window.setBackgroundDrawable(new InsetDrawable(shapeDrawable, rect.left, rect.top, rect.right, rect.bottom));
        // The touch listener receives the dialog and the same inset rect used for the background.
        decorView.setOnTouchListener(new TouchDismissListener(alertDialog2Create, rect));
        return alertDialog2Create;
    }
}
