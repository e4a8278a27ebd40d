/*
 * Base for bottom-sheet fragments. H inflates the sheets_base layout, checks that every required
 * child view is present, and packs them into the binding. It then adds the subclass's
 * createContentLayout result into the inner LinearLayout. T styles that binding from theme
 * attributes: handle and top-bar visibility, icon tint, up to three action icons from buttons, and
 * the negative and positive button containers. It then hands the binding to every registered
 * listener. Every binding read in T checks for null first, so H must have built the view before T
 * runs; g0 calls h0 and then notifies dismissListener.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.oblavel.lockscreen.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.maxkeppeler.sheets.core.views.SheetButtonContainer;
import com.maxkeppeler.sheets.core.views.SheetsDivider;
import com.maxkeppeler.sheets.core.views.SheetsHandle;
import com.maxkeppeler.sheets.core.views.SheetsIcon;
import com.maxkeppeler.sheets.core.views.SheetsTitle;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class SheetBaseFragment extends BottomSheetFragmentBase {

    /**
     * Each listener receives the binding at the end of every T call, in list order. A listener
     * added after T has run is not called until T runs again.
     */
    public final ArrayList<SheetBindingListener> listeners = new ArrayList<>();

    /**
     * Called by g0 after h0; when it is null, nothing further happens on dismissal.
     */
    public xq dismissListener;
    public zq sheetStyle;
    /**
     * When non-null, T writes it into the title view, and it also decides the default for showing
     * the top bar.
     */
    public String title;

    /**
     * Set only in H, after every required view has been found. T reads first as the root, second
     * as the button containers, third as the handle, fourth as the content LinearLayout and fifth
     * as the top-bar views.
     */
    public BroadcastSender binding;

    /**
     * Both flags are final and true, so T always sets up both the negative and the positive
     * button.
     */
    public final boolean negativeButtonEnabled = true;
    public final boolean positiveButtonEnabled = true;
    /**
     * Fixed at length 3, so the buttons.length != 0 check in T is always true. Positions 0, 1 and
     * 2 select the y, z and A icons of the top-bar views.
     */
    public final ActionButton[] buttons = new ActionButton[3];

    /**
     * Called once per H, after the binding is built; the returned layout is added to
     * binding.fourth. On Android, addView throws IllegalStateException if the returned view
     * already has a parent.
     */
    public abstract ConstraintLayout createContentLayout();

    /**
     * Builds the sheet's view tree, or returns null when a saved state is present or any required
     * view is missing.
     */
    @Override
    public final View H(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After a restore, no view is rebuilt; g0 runs instead and H returns null.
        if (savedInstanceState != null) {
            g0();
            return null;
        }

        // Inflated with attachToRoot false, so container only supplies layout parameters.
        View view = LayoutInflater.from(m()).inflate(R.layout.sheets_base, container, false);
        // id records which outer lookup is under way, so the final error message can name the
        // missing resource.
        int id = R.id.buttons;
        View viewButtonContainers = ni.d(view, R.id.buttons);
        // Every lookup below is null-checked. A missing view produces a "Missing required view
        // with ID" message carrying its resource name, and H returns null.
        if (viewButtonContainers != null) {
            int id2 = R.id.btnNegativeContainer;
            SheetButtonContainer btnNegativeContainer = (SheetButtonContainer) ni.d(viewButtonContainers, R.id.btnNegativeContainer);
            if (btnNegativeContainer == null) {
                Logger2.p("Missing required view with ID: ".concat(viewButtonContainers.getResources().getResourceName(id2)));
                return null;
            }
            id2 = R.id.btnPositiveContainer;
            SheetButtonContainer btnPositiveContainer = (SheetButtonContainer) ni.d(viewButtonContainers, R.id.btnPositiveContainer);
            if (btnPositiveContainer == null) {
                Logger2.p("Missing required view with ID: ".concat(viewButtonContainers.getResources().getResourceName(id2)));
                return null;
            }
            ConstraintLayout constraintLayout = (ConstraintLayout) viewButtonContainers;
            id2 = R.id.divider;
            // The divider inside the buttons group is only checked for presence; it is not kept.
            if ((SheetsDivider) ni.d(viewButtonContainers, R.id.divider) == null) {
                Logger2.p("Missing required view with ID: ".concat(viewButtonContainers.getResources().getResourceName(id2)));
                return null;
            }
            // The negative container goes first and the positive second; T reads them back as w
            // and x.
            SheetButtonsBinding buttonContainers = new SheetButtonsBinding(btnNegativeContainer, btnPositiveContainer, (byte) 3, false);
            id = R.id.handle;
            SheetsHandle handle = (SheetsHandle) ni.d(view, R.id.handle);
            if (handle != null) {
                id = R.id.layout;
                LinearLayout linearLayout = (LinearLayout) ni.d(view, R.id.layout);
                if (linearLayout != null) {
                    id = R.id.top;
                    View viewTop = ni.d(view, R.id.top);
                    if (viewTop != null) {
                        // idTop records the top-bar lookups from btnClose to coverImage; a failure
                        // there exits to the message that copies idTop into id2.
                        int idTop = R.id.btnClose;
                        SheetsIcon btnClose = (SheetsIcon) ni.d(viewTop, R.id.btnClose);
                        if (btnClose != null) {
                            idTop = R.id.btnExtra1;
                            SheetsIcon btnExtra1 = (SheetsIcon) ni.d(viewTop, R.id.btnExtra1);
                            if (btnExtra1 != null) {
                                idTop = R.id.btnExtra2;
                                SheetsIcon btnExtra2 = (SheetsIcon) ni.d(viewTop, R.id.btnExtra2);
                                if (btnExtra2 != null) {
                                    idTop = R.id.btnExtra3;
                                    SheetsIcon btnExtra3 = (SheetsIcon) ni.d(viewTop, R.id.btnExtra3);
                                    if (btnExtra3 != null) {
                                        idTop = R.id.btnType;
                                        SheetsIcon btnType = (SheetsIcon) ni.d(viewTop, R.id.btnType);
                                        if (btnType != null) {
                                            idTop = R.id.cover;
                                            LinearLayout cover = (LinearLayout) ni.d(viewTop, R.id.cover);
                                            if (cover != null) {
                                                idTop = R.id.coverImage;
                                                ShapeableImageView coverImage = (ShapeableImageView) ni.d(viewTop, R.id.coverImage);
                                                if (coverImage != null) {
                                                    // From here id2 tracks the last three lookups. A
                                                    // missing divider, guideline or title drops straight
                                                    // to the message just after this block, which uses
                                                    // id2.
                                                    id2 = R.id.divider;
                                                    SheetsDivider divider2 = (SheetsDivider) ni.d(viewTop, R.id.divider);
                                                    if (divider2 != null) {
                                                        id2 = R.id.guideline;
                                                        Guideline guideline = (Guideline) ni.d(viewTop, R.id.guideline);
                                                        if (guideline != null) {
                                                            id2 = R.id.title;
                                                            SheetsTitle title = (SheetsTitle) ni.d(viewTop, R.id.title);
                                                            if (title != null) {
                                                                ConstraintLayout constraintLayout2 = (ConstraintLayout) viewTop;
                                                                xs top = new xs(constraintLayout2, btnClose, btnExtra1, btnExtra2, btnExtra3, btnType, cover, coverImage, divider2, guideline, title);
                                                                // The binding is assigned before createContentLayout
                                                                // runs.
                                                                binding = new BroadcastSender((ConstraintLayout) view, buttonContainers, handle, linearLayout, top, (byte) 11);

                                                                ConstraintLayout contentLayout = createContentLayout();

                                                                BroadcastSender base = binding;
                                                                if (base == null) {
                                                                    BaseConfig.m("base");
                                                                    throw null;
                                                                }
                                                                ((LinearLayout) base.fourth).addView(contentLayout);

                                                                BroadcastSender base2 = binding;
                                                                if (base2 == null) {
                                                                    BaseConfig.m("base");
                                                                    throw null;
                                                                }
                                                                // Returns the inflated root, the same view stored as
                                                                // binding.first.
                                                                return (ConstraintLayout) base2.first;
                                                            }
                                                        }
                                                    }
                                                    // Reached only when the divider, guideline or title
                                                    // inside top is missing; id2 holds that ID.
                                                    Logger2.p("Missing required view with ID: ".concat(viewTop.getResources().getResourceName(id2)));
                                                    return null;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached when any top-bar view from btnClose to coverImage is missing.
                        // Copying idTop makes the message name that view, for example
                        // R.id.btnExtra2 when only that icon is absent.
                        id2 = idTop;
                        Logger2.p("Missing required view with ID: ".concat(viewTop.getResources().getResourceName(id2)));
                        return null;
                    }
                }
            }
        }
        // Reached when buttons, handle, layout or top is missing. For example, with the handle
        // absent, id is R.id.handle when this runs.
        Logger2.p("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Applies theme-driven styling and button setup to the binding built by H; super.T runs first.
     */
    @Override
    public void T(View view, Bundle savedInstanceState) {
        super.T(view, savedInstanceState);

        // Resolved from the theme attributes sheetsIconsColor and colorOnSurface; it is later
        // applied as a color filter to four top-bar icons.
        int iconsColor = TextAccumulator.i(Y(), R.attr.sheetsIconsColor, R.attr.colorOnSurface);

        TypedArray typedArray = Y().getTheme().obtainStyledAttributes(new int[]{R.attr.sheetsDisplayHandle});

        // The handle stays hidden unless the theme sets sheetsDisplayHandle to true.
        boolean showHandle = typedArray.getBoolean(0, false);
        // Because buttons always has length 3, showTop is true exactly when title is non-null. It
        // is only the fallback when sheetsDisplayToolbar is unset.
        boolean showTop = title != null && buttons.length != 0;

        typedArray = Y().getTheme().obtainStyledAttributes(new int[]{R.attr.sheetsDisplayToolbar});

        // An explicit sheetsDisplayToolbar value overrides the title-based default; 1 means show
        // the top bar.
        int showTopR = typedArray.getBoolean(0, showTop) ? 1 : 0;

        // closeBtn stays 0 unless M0 equals 1; then sheetsDisplayCloseButton decides, defaulting
        // to shown when unset.
        int closeBtn = 0;
        if (M0 == 1) {
            typedArray = Y().getTheme().obtainStyledAttributes(new int[]{R.attr.sheetsDisplayCloseButton});

            if (typedArray.getBoolean(0, true)) {
                closeBtn = 1;
            }
        }

        BroadcastSender base = binding;
        if (base == null) {
            BaseConfig.m("base");
            throw null;
        }

        xs views = (xs) base.fifth;

        ((SheetsHandle) base.third).setVisibility(showHandle ? View.VISIBLE : View.GONE);

        View view2 = (ConstraintLayout) views.w;
        View view3 = (SheetsIcon) views.x;

        // The close icon needs both flags. For example, showTopR 1 with closeBtn 0 shows the top
        // bar but hides the close icon.
        view2.setVisibility(showTopR != 0 ? View.VISIBLE : View.GONE);
        view3.setVisibility(showTopR != 0 && closeBtn != 0 ? View.VISIBLE : View.GONE);
        if (showTopR != 0) {
            int orientation = s().getConfiguration().orientation;

            if (title != null) {
                ((SheetsTitle) views.C).setText(title);
            }
            // A click handler is attached only when the close icon is visible.
            if (closeBtn != 0) {
                view3.setOnClickListener(new ae(this, (byte) 5));
            }
        }

        ((SheetsIcon) views.B).setColorFilter(iconsColor);
        ((SheetsIcon) views.y).setColorFilter(iconsColor);
        ((SheetsIcon) views.z).setColorFilter(iconsColor);
        ((SheetsIcon) views.A).setColorFilter(iconsColor);

        // index selects the target icon: 0 goes to y, 1 to z, and any higher value to A. For
        // example, the third entry, at index 2, updates A.
        int index = 0;
        Iterator buttonIterator = ByteStrings.L(buttons).iterator();
        while (buttonIterator.hasNext()) {
            int nextIndex = index + 1;
            if (index < 0) {
                lq.Q();
                throw null;
            }

            ActionButton buttonActionInfo = (ActionButton) buttonIterator.next();

            Drawable drawable = buttonActionInfo.icon;
            // Without an icon, the view keeps whatever drawable the layout gave it.
            if (drawable != null) {
                BroadcastSender base2 = binding;
                if (base2 == null) {
                    BaseConfig.m("base");
                    throw null;
                }
                xs topViews = (xs) base2.fifth;
                // First three entries map to btnExtra1, btnExtra2 and btnExtra3
                (index != 0 ? index != 1 ? (SheetsIcon) topViews.A : (SheetsIcon) topViews.z : (SheetsIcon) topViews.y)
                        .setImageDrawable(drawable);
            }

            xq buttonListener = buttonActionInfo.listener;
            // Without a listener, no click handler is set on that icon.
            if (buttonListener != null) {
                BroadcastSender base3 = binding;
                if (base3 == null) {
                    BaseConfig.m("base");
                    throw null;
                }
                xs topViews = (xs) base3.fifth;

                (index != 0 ? index != 1 ? (SheetsIcon) topViews.A : (SheetsIcon) topViews.z : (SheetsIcon) topViews.y)
                        .setOnClickListener(new IconButtonClickListener(buttonListener, (byte) 0));
            }

            // Every iterated entry makes its icon visible, whether or not it had an icon or a
            // listener.
            BroadcastSender base7 = binding;
            if (base7 == null) {
                BaseConfig.m("base");
                throw null;
            }
            xs topViews = (xs) base7.fifth;

            (index != 0 ? index != 1 ? (SheetsIcon) topViews.A : (SheetsIcon) topViews.z : (SheetsIcon) topViews.y)
                    .setVisibility(View.VISIBLE);
            index = nextIndex;
        }

        // Sets up the left button with the platform cancel string and a SheetButtonClickAction
        // built with mode 0.
        if (negativeButtonEnabled) {
            BroadcastSender base4 = binding;
            if (base4 == null) {
                BaseConfig.m("base");
                throw null;
            }
            SheetButtonContainer negativeContainer = (SheetButtonContainer) ((SheetButtonsBinding) base4.second).w;
            String negativeText = t(android.R.string.cancel);
            SheetButtonClickAction negativeListener = new SheetButtonClickAction(this, (byte) 0);
            Context context = negativeContainer.getCtx();
            // Each corner family is looked up from three attributes, from the per-corner one to
            // the negative-button one to the sheet-wide one; when none gives a value, the family
            // is 0.
            Integer bottomLeftFamily = TextAccumulator.p(context, R.attr.sheetsNegativeButtonBottomLeftCornerFamily,
                    R.attr.sheetsNegativeButtonCornerFamily, R.attr.sheetsButtonCornerFamily);
            int bottomLeftFamilyValue = bottomLeftFamily != null ? bottomLeftFamily.intValue() : 0;
            Integer bottomRightFamily = TextAccumulator.p(context, R.attr.sheetsNegativeButtonBottomRightCornerFamily,
                    R.attr.sheetsNegativeButtonCornerFamily, R.attr.sheetsButtonCornerFamily);
            int bottomRightFamilyValue = bottomRightFamily != null ? bottomRightFamily.intValue() : 0;
            Integer topLeftFamily = TextAccumulator.p(context, R.attr.sheetsNegativeButtonTopLeftCornerFamily,
                    R.attr.sheetsNegativeButtonCornerFamily, R.attr.sheetsButtonCornerFamily);
            int topLeftFamilyValue = topLeftFamily != null ? topLeftFamily.intValue() : 0;
            Integer topRightFamily = TextAccumulator.p(context, R.attr.sheetsNegativeButtonTopRightCornerFamily,
                    R.attr.sheetsNegativeButtonCornerFamily, R.attr.sheetsButtonCornerFamily);
            int topRightFamilyValue = topRightFamily != null ? topRightFamily.intValue() : 0;
            Float bottomLeftRadius = TextAccumulator.k(context, R.attr.sheetsNegativeButtonBottomLeftCornerRadius,
                    R.attr.sheetsNegativeButtonCornerRadius, R.attr.sheetsButtonCornerRadius);
            // When no radius attribute gives a value, the radius falls back to 8.0.
            float bottomLeftRadiusValue = bottomLeftRadius != null ? bottomLeftRadius.floatValue() : 8.0F;
            Float bottomRightRadius = TextAccumulator.k(context, R.attr.sheetsNegativeButtonBottomRightCornerRadius,
                    R.attr.sheetsNegativeButtonCornerRadius, R.attr.sheetsButtonCornerRadius);
            float bottomRightRadiusValue = bottomRightRadius != null ? bottomRightRadius.floatValue() : 8.0F;
            Float topLeftRadius = TextAccumulator.k(context, R.attr.sheetsNegativeButtonTopLeftCornerRadius,
                    R.attr.sheetsNegativeButtonCornerRadius, R.attr.sheetsButtonCornerRadius);
            float topLeftRadiusValue = topLeftRadius != null ? topLeftRadius.floatValue() : 8.0F;
            Float topRightRadius = TextAccumulator.k(context, R.attr.sheetsNegativeButtonTopRightCornerRadius,
                    R.attr.sheetsNegativeButtonCornerRadius, R.attr.sheetsButtonCornerRadius);
            float topRightRadiusValue = topRightRadius != null ? topRightRadius.floatValue() : 8.0F;
            // Starts from square corners of size 0 and plain edges, then replaces each corner's
            // treatment and size below.
            SquareCornerTreatment topLeftCorner = new SquareCornerTreatment();
            SquareCornerTreatment topRightCorner = new SquareCornerTreatment();
            SquareCornerTreatment bottomRightCorner = new SquareCornerTreatment();
            SquareCornerTreatment bottomLeftCorner = new SquareCornerTreatment();
            k topLeftSize = new k(0.0F);
            k topRightSize = new k(0.0F);
            k bottomRightSize = new k(0.0F);
            k bottomLeftSize = new k(0.0F);
            PlainEdgeTreatment topEdge = new PlainEdgeTreatment((byte) 0);
            PlainEdgeTreatment rightEdge = new PlainEdgeTreatment((byte) 0);
            PlainEdgeTreatment bottomEdge = new PlainEdgeTreatment((byte) 0);
            PlainEdgeTreatment leftEdge = new PlainEdgeTreatment((byte) 0);
            ShapeAppearanceBuilder shape = new ShapeAppearanceBuilder(0);
            shape.a = topLeftCorner;
            shape.b = topRightCorner;
            shape.c = bottomRightCorner;
            shape.d = bottomLeftCorner;
            shape.e = topLeftSize;
            shape.f = topRightSize;
            shape.g = bottomRightSize;
            shape.h = bottomLeftSize;
            shape.i = topEdge;
            shape.j = rightEdge;
            shape.k = bottomEdge;
            shape.l = leftEdge;
            // Each corner's radius goes through DpConverter.i and its family through
            // CornerTreatments.h. With no attributes set, every corner gets family 0 and
            // DpConverter.i(8.0).
            float bottomLeftPx = DpConverter.i(bottomLeftRadiusValue);
            shape.d = CornerTreatments.h(bottomLeftFamilyValue);
            shape.h = new k(bottomLeftPx);
            float bottomRightPx = DpConverter.i(bottomRightRadiusValue);
            shape.c = CornerTreatments.h(bottomRightFamilyValue);
            shape.g = new k(bottomRightPx);
            float topLeftPx = DpConverter.i(topLeftRadiusValue);
            shape.a = CornerTreatments.h(topLeftFamilyValue);
            shape.e = new k(topLeftPx);
            float topRightPx = DpConverter.i(topRightRadiusValue);
            shape.b = CornerTreatments.h(topRightFamilyValue);
            shape.f = new k(topRightPx);
            negativeContainer.setupNegativeButton(null, null, negativeText, null, negativeListener);
        }
        // Mirrors the negative branch, with the positive-button attributes, the platform OK string
        // and mode 1.
        if (positiveButtonEnabled) {
            BroadcastSender base5 = binding;
            if (base5 == null) {
                BaseConfig.m("base");
                throw null;
            }
            // x is the positive container, the second argument when SheetButtonsBinding was built
            // in H.
            SheetButtonContainer positiveContainer = (SheetButtonContainer) ((SheetButtonsBinding) base5.second).x;
            String positiveText = t(android.R.string.ok);
            SheetButtonClickAction positiveListener = new SheetButtonClickAction(this, (byte) 1);
            Context context = positiveContainer.getCtx();
            Integer bottomLeftFamily = TextAccumulator.p(context, R.attr.sheetsPositiveButtonBottomLeftCornerFamily,
                    R.attr.sheetsPositiveButtonCornerFamily, R.attr.sheetsButtonCornerFamily);
            int bottomLeftFamilyValue = bottomLeftFamily != null ? bottomLeftFamily.intValue() : 0;
            Integer bottomRightFamily = TextAccumulator.p(context, R.attr.sheetsPositiveButtonBottomRightCornerFamily,
                    R.attr.sheetsPositiveButtonCornerFamily, R.attr.sheetsButtonCornerFamily);
            int bottomRightFamilyValue = bottomRightFamily != null ? bottomRightFamily.intValue() : 0;
            Integer topLeftFamily = TextAccumulator.p(context, R.attr.sheetsPositiveButtonTopLeftCornerFamily,
                    R.attr.sheetsPositiveButtonCornerFamily, R.attr.sheetsButtonCornerFamily);
            int topLeftFamilyValue = topLeftFamily != null ? topLeftFamily.intValue() : 0;
            Integer topRightFamily = TextAccumulator.p(context, R.attr.sheetsPositiveButtonTopRightCornerFamily,
                    R.attr.sheetsPositiveButtonCornerFamily, R.attr.sheetsButtonCornerFamily);
            int topRightFamilyValue = topRightFamily != null ? topRightFamily.intValue() : 0;
            Float bottomLeftRadius = TextAccumulator.k(context, R.attr.sheetsPositiveButtonBottomLeftCornerRadius,
                    R.attr.sheetsPositiveButtonCornerRadius, R.attr.sheetsButtonCornerRadius);
            float bottomLeftRadiusValue = bottomLeftRadius != null ? bottomLeftRadius.floatValue() : 8.0F;
            Float bottomRightRadius = TextAccumulator.k(context, R.attr.sheetsPositiveButtonBottomRightCornerRadius,
                    R.attr.sheetsPositiveButtonCornerRadius, R.attr.sheetsButtonCornerRadius);
            float bottomRightRadiusValue = bottomRightRadius != null ? bottomRightRadius.floatValue() : 8.0F;
            Float topLeftRadius = TextAccumulator.k(context, R.attr.sheetsPositiveButtonTopLeftCornerRadius,
                    R.attr.sheetsPositiveButtonCornerRadius, R.attr.sheetsButtonCornerRadius);
            float topLeftRadiusValue = topLeftRadius != null ? topLeftRadius.floatValue() : 8.0F;
            Float topRightRadius = TextAccumulator.k(context, R.attr.sheetsPositiveButtonTopRightCornerRadius,
                    R.attr.sheetsPositiveButtonCornerRadius, R.attr.sheetsButtonCornerRadius);
            float topRightRadiusValue = topRightRadius != null ? topRightRadius.floatValue() : 8.0F;
            SquareCornerTreatment topLeftCorner = new SquareCornerTreatment();
            SquareCornerTreatment topRightCorner = new SquareCornerTreatment();
            SquareCornerTreatment bottomRightCorner = new SquareCornerTreatment();
            SquareCornerTreatment bottomLeftCorner = new SquareCornerTreatment();
            k topLeftSize = new k(0.0F);
            k topRightSize = new k(0.0F);
            k bottomRightSize = new k(0.0F);
            k bottomLeftSize = new k(0.0F);
            PlainEdgeTreatment topEdge = new PlainEdgeTreatment((byte) 0);
            PlainEdgeTreatment rightEdge = new PlainEdgeTreatment((byte) 0);
            PlainEdgeTreatment bottomEdge = new PlainEdgeTreatment((byte) 0);
            PlainEdgeTreatment leftEdge = new PlainEdgeTreatment((byte) 0);
            ShapeAppearanceBuilder shape = new ShapeAppearanceBuilder(0);
            shape.a = topLeftCorner;
            shape.b = topRightCorner;
            shape.c = bottomRightCorner;
            shape.d = bottomLeftCorner;
            shape.e = topLeftSize;
            shape.f = topRightSize;
            shape.g = bottomRightSize;
            shape.h = bottomLeftSize;
            shape.i = topEdge;
            shape.j = rightEdge;
            shape.k = bottomEdge;
            shape.l = leftEdge;
            float bottomLeftPx = DpConverter.i(bottomLeftRadiusValue);
            shape.d = CornerTreatments.h(bottomLeftFamilyValue);
            shape.h = new k(bottomLeftPx);
            float bottomRightPx = DpConverter.i(bottomRightRadiusValue);
            shape.c = CornerTreatments.h(bottomRightFamilyValue);
            shape.g = new k(bottomRightPx);
            float topLeftPx = DpConverter.i(topLeftRadiusValue);
            shape.a = CornerTreatments.h(topLeftFamilyValue);
            shape.e = new k(topLeftPx);
            float topRightPx = DpConverter.i(topRightRadiusValue);
            shape.b = CornerTreatments.h(topRightFamilyValue);
            shape.f = new k(topRightPx);
            positiveContainer.setupPositiveButton(null, null, positiveText, null, positiveListener);
        }
        // Listeners run last, so each one sees the fully styled binding.
        Iterator listenerIterator = listeners.iterator();
        while (listenerIterator.hasNext()) {
            Object next = listenerIterator.next();
            SheetBindingListener listener = (SheetBindingListener) next;

            BroadcastSender base6 = binding;
            if (base6 == null) {
                BaseConfig.m("base");
                throw null;
            }

            listener.h(base6);
        }
    }

    /**
     * Cancel events are deliberately ignored here.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
    }

    /**
     * h0 runs before dismissListener, so the listener is notified after that call returns.
     */
    @Override
    public final void g0() {
        h0(false, false);

        xq listener = dismissListener;
        if (listener != null) {
            listener.a();
        }
    }
}
