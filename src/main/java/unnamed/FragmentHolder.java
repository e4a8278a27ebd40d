package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's fragments: an AndroidX fragment with the host accessors the screens use. The
 * host is always a {@link BaseActivity}.
 */
public class FragmentHolder extends Fragment {

    public FragmentHolder() {
    }

    /** The hosting activity, or null while the fragment is not attached. */
    public final BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }

    /** The hosting activity; throws IllegalStateException while the fragment is not attached. */
    public final BaseActivity requireHostActivity() {
        return (BaseActivity) requireActivity();
    }

    /** The host's context, or null while the fragment is not attached. */
    public final Context getHostContext() {
        return getContext();
    }

    public final String getStringResource(int resId) {
        return getString(resId);
    }

    public final FragmentManager getParentManager() {
        return getParentFragmentManager();
    }

    /** The fragment adds items to (or removes them from) the host's options menu. */
    public final void enableOptionsMenu() {
        setHasOptionsMenu(true);
    }

    /** Starts an activity from this fragment. */
    public final void launchIntent(Intent intent) {
        startActivity(intent);
    }

    /** The fragment's content view while it exists. */
    public View content;

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        content = getView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        content = null;
    }

    /** Redraws the content view. */
    public void refresh() {
        if (content != null) {
            content.requestLayout();
            content.invalidate();
        }
    }

    /** Delivers an activity result to the fragment. */
    @SuppressWarnings("deprecation")
    public final void dispatchResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /** Starts an activity from this fragment; ActivityNotFoundException propagates. */
    public final void launch(Intent intent) {
        startActivity(intent);
    }
}
