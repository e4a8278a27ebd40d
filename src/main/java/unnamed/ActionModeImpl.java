/*
 * Runs a contextual action mode for an action-bar presenter, keeping the mode's menu, callback and
 * an optional custom view. Title, subtitle and custom view calls are forwarded to the presenter's
 * context bar. Menu events go back through the callback. Once finish() has nulled the callback,
 * menu selections return false and mode-change events do nothing. Most methods act only while the
 * presenter still lists this instance as its active mode.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ActionMode implements ViewListener {
    public final ActionBarPresenter presenter;
    public final Context context;
    public ActionModeCallback callback;
    public WeakReference customViewRef;
    public final MenuBuilder menu;

    public ActionModeImpl(ActionBarPresenter actionbarPresenter, Context context,
                            ActionModeCallback actionModeCallback) {
        presenter = actionbarPresenter;
        this.context = context;
        this.callback = actionModeCallback;
        MenuBuilder menuBuilder = new MenuBuilder(context);
        // The menu is put in overlay mode and given this instance as its callback, so item
        // selections and mode changes come back to onMenuItemSelected and onMenuModeChanged.
        menuBuilder.overlayMode = true;
        menu = menuBuilder;
        menu.callback = this;
    }

    @Override
    public final void finish() {
        ActionBarPresenter actionBarPresenter = presenter;
        // A mode that has already been replaced or finished is ignored, so calling finish() twice
        // has no further effect.
        if (actionBarPresenter.activeMode != this)
            return;
        // While content or overlay is hidden, destruction is handed to the presenter as a deferred
        // mode and callback instead of being run now.
        if (actionBarPresenter.contentHidden || actionBarPresenter.overlayHidden) {
            actionBarPresenter.deferredMode = this;
            actionBarPresenter.deferredCallback = callback;
        } else {
            callback.onDestroyActionMode(this);
        }
        // The callback is cleared in both branches, so this mode stops dispatching menu events
        // after it finishes.
        callback = null;
        actionBarPresenter.setBarVisible(false);
        ActionBarContextView actionBarContextView = actionBarPresenter.contextView;
        if (actionBarContextView.F == null) {
            actionBarContextView.e();
        }
        actionBarPresenter.overlayLayout.setHideOnContentScrollEnabled(
            actionBarPresenter.hideOnContentScroll);
        // Cleared last, so the checks above still see this mode as the active one.
        actionBarPresenter.activeMode = null;
    }

    @Override
    public final View getCustomView() {
        WeakReference weakReference = customViewRef;
        // Returns null if no custom view was set or if the weakly held view has since been
        // collected.
        return weakReference != null ? (View) weakReference.get() : null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is built from the mode's context on each call.
        return new SupportMenuInflater(context);
    }

    @Override
    public final CharSequence getSubtitle() {
        return presenter.contextView.getSubtitle();
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        ActionModeCallback actionModeCallback = callback;
        if (actionModeCallback != null) {
            // Selections are passed to the object stored in the callback's holder field, not to
            // the callback itself.
            ExecutorHolder wrapped = (ExecutorHolder) actionModeCallback.holder;
            return wrapped.onActionItemClicked(this, menuItem);
        }
        return false;
    }

    @Override
    public final CharSequence getTitle() {
        return presenter.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        if (presenter.activeMode == this) {
            MenuBuilder menuBuilder = menu;
            // Dispatch is stopped while onPrepareActionMode changes the menu, and the finally
            // block restarts it even if the callback throws.
            menuBuilder.stopDispatch();
            try {
                callback.onPrepareActionMode(this, menuBuilder);
            } finally {
                menuBuilder.startDispatch();
            }
        }
    }

    @Override
    public final boolean getTitleOptional() {
        return presenter.contextView.N;
    }

    @Override
    public final void setCustomView(View view) {
        presenter.contextView.setCustomView(view);
        // Only a weak reference is kept, so this mode doesn't keep the view alive; the context bar
        // holds the view it was given.
        customViewRef = new WeakReference(view);
    }

    @Override
    public final void setSubtitle(int resId) {
        setSubtitle(presenter.context.getResources().getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        presenter.contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(int resId) {
        setTitle(presenter.context.getResources().getString(resId));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        presenter.contextView.setTitle(charSequence);
    }

    @Override
    public final void setTitleOptional(boolean z) {
        this.titleOptionalHint = z;
        presenter.contextView.setTitleOptional(z);
    }

    @Override
    public final void onMenuModeChanged(MenuBuilder menuBuilder) {
        if (callback != null) {
            // A menu mode change re-runs preparation and then closes any open popups of the
            // context bar's menu presenter.
            invalidate();
            ActionMenuPresenter actionMenuPresenter = presenter.contextView.y;
            if (actionMenuPresenter != null) {
                actionMenuPresenter.dismissPopups();
            }
        }
    }
}
