/*
 * Adapts an AppCompat Toolbar to the DecorBar interface. It keeps the title, subtitle, logo, icon,
 * navigation icon and custom view in fields and pushes them to the toolbar according to the
 * displayOptions bit mask. The constructor reads the toolbar's current state and, when asked, the
 * action bar style attributes, then hands the mask to setDisplayOptions, which updates only the
 * parts whose bits changed. updateLogo and updateNavDescription recompute their toolbar values
 * from the fields and the mask, so a caller changes a field first and then calls them.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import com.oblavel.lockscreen.R;

public final class ToolbarDecorator implements DecorBar {
    public Drawable logo;
    public Drawable icon;
    public boolean titleSet;
    public CharSequence title;
    public CharSequence subtitle;
    public Drawable defaultNavIcon;
    public Drawable navIcon;
    public View customView;
    public final Toolbar toolbar;
    /**
     * Bits in this mask: 1 prefers the logo over the icon, 2 shows the logo or icon, 4 shows the
     * navigation icon and its description, 8 shows the title and subtitle, and 0x10 shows the
     * custom view.
     */
    public int displayOptions;
    public ActionHandle actionMode;
    public Window.Callback windowCallback;
    public int navDescriptionRes;
    public CharSequence navDescription;
    public boolean titleSetFlag;
    public boolean menuPrepared;

    public ToolbarDecorator(Toolbar toolbar, boolean applyStyle) {
        this.navDescriptionRes = 0;
        this.toolbar = toolbar;

        this.title = toolbar.getTitle();
        this.subtitle = toolbar.getSubtitle();
        // A title read from the toolbar counts as set only when it is non-null.
        this.titleSetFlag = this.title != null;
        this.navIcon = toolbar.getNavigationIcon();

        Context context = toolbar.getContext();
        StyledAttributes styledAttributes = StyledAttributes.obtain(R.attr.actionBarStyle, 0, context, null, StyleableIds.ACTION_BAR);
        // The style drawable at index 15 is kept as the fallback navigation icon, which
        // setDisplayOptions uses whenever navIcon is null.
        this.defaultNavIcon = styledAttributes.getDrawable(15);

        if (applyStyle) {
            TypedArray attrs = (TypedArray) styledAttributes.typedArray;

            CharSequence title = attrs.getText(27);
            if (!TextUtils.isEmpty(title)) {
                this.titleSetFlag = true;
                this.title = title;

                // displayOptions is still 0 here because the style's mask is applied further down,
                // so this push is skipped; the title reaches the toolbar when that later mask
                // change turns bit 8 on.
                if ((this.displayOptions & 8) != 0) {
                    toolbar.setTitle(title);

                    if (this.titleSetFlag) {
                        ViewHelper.announceTitle(toolbar.getRootView(), title);
                    }
                }
            }

            CharSequence subtitle = attrs.getText(25);
            if (!TextUtils.isEmpty(subtitle)) {
                this.subtitle = subtitle;

                if ((this.displayOptions & 8) != 0) {
                    toolbar.setSubtitle(subtitle);
                }
            }

            // updateLogo runs while the mask is still 0, so it sets a null logo; the visible logo
            // is chosen once the mask is applied.
            Drawable logo = styledAttributes.getDrawable(20);
            if (logo != null) {
                this.logo = logo;
                updateLogo();
            }

            Drawable icon = styledAttributes.getDrawable(17);
            if (icon != null) {
                this.icon = icon;
                updateLogo();
            }

            // The style fallback is used only when the toolbar had no navigation icon of its own;
            // with the mask still 0, this clears the toolbar's icon for now.
            if (this.navIcon == null) {
                Drawable navigationIcon = this.defaultNavIcon;
                if (navigationIcon != null) {
                    this.navIcon = navigationIcon;

                    if ((this.displayOptions & 4) != 0) {
                        toolbar.setNavigationIcon(navigationIcon);
                    } else {
                        toolbar.setNavigationIcon(null);
                    }
                }
            }

            // Applying the style's mask against 0 marks every set bit as changed, so each enabled
            // part gets pushed; for example, 0x0C shows the navigation icon and the title.
            setDisplayOptions(attrs.getInt(10, 0));

            int customNavLayoutId = attrs.getResourceId(9, 0);
            if (customNavLayoutId != 0) {
                // The layout is inflated with the toolbar as parent, for its layout params, but
                // not attached.
                View customView = LayoutInflater.from(toolbar.getContext()).inflate(customNavLayoutId, toolbar, false);
                View currentCustomView = this.customView;

                if (currentCustomView != null && (this.displayOptions & 0x10) != 0) {
                    toolbar.removeView(currentCustomView);
                }

                this.customView = customView;
                if (customView != null && (this.displayOptions & 0x10) != 0) {
                    toolbar.addView(customView);
                }

                // Forcing bit 0x10 on adds the view through setDisplayOptions when the bit was
                // off; if the bit was already on, the view was added just above, so it is not
                // added twice.
                setDisplayOptions(this.displayOptions | 0x10);
            }

            int height = attrs.getLayoutDimension(13, 0);
            // Only positive heights are applied, so the negative MATCH_PARENT and WRAP_CONTENT
            // constants and a missing value (0) leave the height unchanged.
            if (height > 0) {
                ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
                layoutParams.height = height;
                toolbar.setLayoutParams(layoutParams);
            }

            int contentInsetStart = attrs.getDimensionPixelOffset(7, -1);
            int contentInsetEnd = attrs.getDimensionPixelOffset(3, -1);

            // -1 marks a missing inset; if either inset is present, the missing one becomes 0, so
            // a start of 16 with no end gives (16, 0).
            if (contentInsetStart >= 0 || contentInsetEnd >= 0) {
                int start = Math.max(contentInsetStart, 0);
                int end = Math.max(contentInsetEnd, 0);
                toolbar.setContentInsetsRelative(start, end);
            }

            int titleTextAppearance = attrs.getResourceId(28, 0);
            if (titleTextAppearance != 0) {
                context = toolbar.getContext();
                toolbar.setTitleTextAppearance(context, titleTextAppearance);
            }

            int subtitleTextAppearance = attrs.getResourceId(26, 0);
            if (subtitleTextAppearance != 0) {
                context = toolbar.getContext();
                toolbar.setSubtitleTextAppearance(context, subtitleTextAppearance);
            }

            int popupTheme = attrs.getResourceId(22, 0);
            if (popupTheme != 0) {
                toolbar.setPopupTheme(popupTheme);
            }
        } else {
            // Without styling, the mask is 15 (bits 1, 2, 4 and 8) when a navigation icon exists,
            // else 11 (bits 1, 2 and 8, navigation hidden); the field is set directly, so none of
            // setDisplayOptions' updates run.
            this.displayOptions = this.toolbar.getNavigationIcon() != null ? 15 : 11;
            if (toolbar.getNavigationIcon() != null) {
                this.defaultNavIcon = toolbar.getNavigationIcon();
            }
        }

        // All attribute reads happen before recycle; styledAttributes must not be used afterwards.
        styledAttributes.recycle();

        int resId = R.string.abc_action_bar_up_description;
        // navDescriptionRes starts at 0, so this branch runs on each construction, and it applies
        // the description only when the toolbar has none.
        if (resId != this.navDescriptionRes) {
            this.navDescriptionRes = resId;

            if (TextUtils.isEmpty(toolbar.getNavigationContentDescription())) {
                int descRes = this.navDescriptionRes;
                CharSequence navigationDescription = null;
                if (descRes != 0) {
                    navigationDescription = toolbar.getContext().getString(descRes);
                }

                this.navDescription = navigationDescription;
                updateNavDescription();
            }
        }

        // The field then takes whatever the toolbar now reports, replacing the string loaded just
        // above.
        this.navDescription = toolbar.getNavigationContentDescription();
        toolbar.setNavigationOnClickListener(new RouteClickHandler(this));
    }

    /**
     * XOR picks out the bits that differ; for example, going from 11 to 15 gives changed = 4, so
     * only the navigation icon and description are updated and the title is untouched.
     */
    public final void setDisplayOptions(int displayOptions) {
        int previous = this.displayOptions;
        int changed = displayOptions ^ previous;

        this.displayOptions = displayOptions;

        if (changed != 0) {
            Toolbar toolbar = this.toolbar;

            // When the navigation bit turns on, the description is set first, and a null navIcon
            // falls back to defaultNavIcon.
            if ((changed & 4) != 0) {
                if ((displayOptions & 4) != 0) {
                    this.updateNavDescription();
                }

                if ((this.displayOptions & 4) != 0) {
                    Drawable drawable = this.navIcon;
                    if (drawable == null) {
                        drawable = this.defaultNavIcon;
                    }
                    toolbar.setNavigationIcon(drawable);
                } else {
                    toolbar.setNavigationIcon(null);
                }
            }

            if ((changed & 3) != 0) {
                this.updateLogo();
            }

            if ((changed & 8) != 0) {
                if ((displayOptions & 8) != 0) {
                    toolbar.setTitle(this.title);
                    toolbar.setSubtitle(this.subtitle);
                } else {
                    toolbar.setTitle(null);
                    toolbar.setSubtitle(null);
                }
            }

            // The custom view is added or removed only when its bit flips, so repeated calls with
            // the same mask don't add it again.
            if ((changed & 0x10) != 0) {
                View view = this.customView;
                if (view != null) {
                    if ((displayOptions & 0x10) != 0) {
                        toolbar.addView(view);
                    } else {
                        toolbar.removeView(view);
                    }
                }
            }
        }
    }

    /**
     * Acts only while bit 4 is set; an empty description falls back to the resource id in
     * navDescriptionRes.
     */
    public final void updateNavDescription() {
        if ((this.displayOptions & 4) != 0) {
            CharSequence navDescription = this.navDescription;
            Toolbar toolbar = this.toolbar;

            if (TextUtils.isEmpty(navDescription)) {
                toolbar.setNavigationContentDescription(this.navDescriptionRes);
            } else {
                toolbar.setNavigationContentDescription(navDescription);
            }
        }
    }

    /**
     * With mask 3 and no logo, the icon is shown; with mask 2, the icon is shown even if a logo is
     * set; with bit 2 clear, the logo is cleared to null.
     */
    public final void updateLogo() {
        int displayOptions = this.displayOptions;
        Drawable logo = null;

        if ((displayOptions & 2) != 0) {
            if ((displayOptions & 1) != 0) {
                logo = this.logo;
                if (logo == null) {
                    logo = this.icon;
                }
            } else {
                logo = this.icon;
            }
        }

        this.toolbar.setLogo(logo);
    }
}
