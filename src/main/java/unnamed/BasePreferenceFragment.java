/*
 * Shows a preference hierarchy in a RecyclerView: the subclass builds the hierarchy into a
 * PreferenceManager created in onCreate, and the list is created in onCreateView.
 * setPreferenceScreen sets havePrefs, and once onViewCreated has set initDone it posts
 * bindPreferences to the main-thread handler, so the adapter is bound only while a list exists.
 * The click and dialog listeners are registered only between onStart and onStop. A preference that
 * names a fragment goes to the host activity first and otherwise replaces this fragment. Dialog
 * preferences open a stock AndroidX dialog under one fixed tag.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.DialogPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.EditTextPreferenceDialogFragmentCompat;
import androidx.preference.ListPreference;
import androidx.preference.ListPreferenceDialogFragmentCompat;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.MultiSelectListPreferenceDialogFragmentCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceRecyclerViewAccessibilityDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A fragment that shows a preference hierarchy as a list (the behaviour of AndroidX
 * PreferenceFragmentCompat, on the app's {@link FragmentHolder} base). Subclasses build the
 * hierarchy in {@link #onCreatePreferences(String)}; dialog preferences open in
 * {@link #onDisplayPreferenceDialog(Preference)}.
 */
public abstract class BasePreferenceFragment extends FragmentHolder implements PreferenceManager.OnPreferenceTreeClickListener,
        PreferenceManager.OnDisplayPreferenceDialogListener, PreferenceManager.OnNavigateToScreenListener, DialogPreference.TargetFragment {

    /** Argument naming the key of the sub-screen to show as root. */
    public static final String ARG_PREFERENCE_ROOT = "androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT";
    /**
     * Tag shared by all preference dialogs; onDisplayPreferenceDialog opens no second dialog while
     * a fragment with this tag is present.
     */
    public static final String DIALOG_FRAGMENT_TAG = "androidx.preference.PreferenceFragment.DIALOG";

    /** Implemented by the host to open the fragment a preference names. */
    public interface OnPreferenceStartFragmentCallback {
        /**
         * Returning true means the host handled the preference, and onPreferenceTreeClick then
         * does no fragment replacement of its own.
         */
        boolean onPreferenceStartFragment(BasePreferenceFragment caller, Preference pref);
    }

    /**
     * Created in onCreate; getPreferenceScreen and the lifecycle methods dereference it without a
     * check, so they must not run before onCreate.
     */
    public PreferenceManager preferenceManager;
    /**
     * Non-null only between onCreateView and onDestroyView, which is why the posted runnables and
     * bindPreferences test it.
     */
    public RecyclerView listView;
    public ViewGroup listContainer;
    /**
     * Set once the manager accepts a non-null screen; it gates binding in onViewCreated and
     * detaching in onDestroyView.
     */
    public boolean havePrefs;
    /**
     * Set at the end of onViewCreated; before that, setPreferenceScreen posts nothing and leaves
     * binding to onViewCreated.
     */
    public boolean initDone;
    /**
     * Main-thread handler for deferred focus, binding and scrolling; the focus and bind callbacks
     * are removed in onDestroyView.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted after the list is added, so the list can offer itself for focus; it tests for null
     * because the view may be gone when this runs.
     */
    public final Runnable requestFocus = () -> {
        if (listView != null) listView.focusableViewAvailable(listView);
    };
    /**
     * Held as one instance so that removeCallbacks can cancel a pending bind before another is
     * posted.
     */
    public final Runnable bindPreferencesRunnable = this::bindPreferences;

    public BasePreferenceFragment() {
    }

    /** Builds the preference hierarchy, e.g. with {@link #setPreferencesFromResource(int, String)}. */
    public abstract void onCreatePreferences(String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolves preferenceTheme from the activity theme; a resourceId of 0 means it is absent
        // and the library overlay is used instead; applyStyle with force false keeps values the
        // theme already defines.
        TypedValue value = new TypedValue();
        requireActivity().getTheme().resolveAttribute(androidx.preference.R.attr.preferenceTheme, value, true);
        int theme = value.resourceId;
        if (theme == 0) theme = androidx.preference.R.style.PreferenceThemeOverlay;
        requireActivity().getTheme().applyStyle(theme, false);
        // The manager must exist before onCreatePreferences, because the subclass inflates into
        // it.
        preferenceManager = new PreferenceManager(requireContext());
        preferenceManager.setOnNavigateToScreenListener(this);
        Bundle args = getArguments();
        // A missing argument bundle or key gives a null root key, which means the whole hierarchy
        // is shown.
        String rootKey = args != null ? args.getString(ARG_PREFERENCE_ROOT) : null;
        onCreatePreferences(rootKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context themed = requireContext();
        // Cloned with the fragment's context so the library layouts inflate under that context's
        // theme.
        LayoutInflater themedInflater = inflater.cloneInContext(themed);
        View view = themedInflater.inflate(androidx.preference.R.layout.preference_list_fragment, container, false);
        View rawContainer = view.findViewById(android.R.id.list_container);
        // The list is added into this view, so anything other than a ViewGroup with this id fails
        // here with an exception.
        if (!(rawContainer instanceof ViewGroup)) {
            throw new IllegalStateException("Content has view with id attribute 'android.R.id.list_container' that is not a ViewGroup class");
        }
        listContainer = (ViewGroup) rawContainer;
        // Inflated with the container as parent for its layout params but not attached (false);
        // addView below attaches it.
        RecyclerView recyclerView = (RecyclerView) themedInflater.inflate(androidx.preference.R.layout.preference_recyclerview, listContainer, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAccessibilityDelegateCompat(new PreferenceRecyclerViewAccessibilityDelegate(recyclerView));
        listView = recyclerView;
        listContainer.addView(recyclerView);
        // Posted rather than run, so the request comes after the hierarchy is attached.
        handler.post(requestFocus);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores per-preference state written by onSaveInstanceState under the same key; this
        // needs a screen, which onCreatePreferences has already set.
        if (savedInstanceState != null) {
            Bundle container = savedInstanceState.getBundle("android:preferences");
            PreferenceScreen screen = getPreferenceScreen();
            if (container != null && screen != null) screen.restoreHierarchyState(container);
        }
        // A screen set before the view existed was not bound then, because initDone was false, so
        // it is bound here directly.
        if (havePrefs) {
            bindPreferences();
        }
        initDone = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // While the fragment is stopped, the manager holds no listeners, so clicks and dialog
        // requests reach nothing here.
        preferenceManager.setOnPreferenceTreeClickListener(this);
        preferenceManager.setOnDisplayPreferenceDialogListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        preferenceManager.setOnPreferenceTreeClickListener(null);
        preferenceManager.setOnDisplayPreferenceDialogListener(null);
    }

    @Override
    public void onDestroyView() {
        // Cancels pending focus and bind work so it cannot reach a list that is about to be
        // dropped.
        handler.removeCallbacks(requestFocus);
        handler.removeCallbacks(bindPreferencesRunnable);
        // Matches the onAttached call made in bindPreferences.
        if (havePrefs) {
            PreferenceScreen screen = getPreferenceScreen();
            if (screen != null) screen.onDetached();
        }
        // Cleared so that later posted work and getListView see that no view exists.
        listView = null;
        listContainer = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PreferenceScreen screen = getPreferenceScreen();
        if (screen != null) {
            Bundle container = new Bundle();
            screen.saveHierarchyState(container);
            outState.putBundle("android:preferences", container);
        }
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    public PreferenceScreen getPreferenceScreen() {
        return preferenceManager.getPreferenceScreen();
    }

    public void setPreferenceScreen(PreferenceScreen screen) {
        // setPreferences returns true only when the root changes, so a repeated or null screen
        // schedules no bind.
        if (preferenceManager.setPreferences(screen) && screen != null) {
            havePrefs = true;
            if (initDone) {
                // Drops any bind still queued, so quick successive changes bind once, and the
                // runnable reads the latest screen when it runs.
                handler.removeCallbacks(bindPreferencesRunnable);
                handler.post(bindPreferencesRunnable);
            }
        }
    }

    /** Inflates the XML resource and adds its hierarchy to the current one. */
    public void addPreferencesFromResource(int preferencesResId) {
        // Passing the current screen as root merges the inflated items into it instead of
        // replacing it.
        setPreferenceScreen(preferenceManager.inflateFromResource(requireContext(), preferencesResId, getPreferenceScreen()));
    }

    /** Inflates the XML resource and shows it, or the sub-screen with key rootKey when given. */
    public void setPreferencesFromResource(int preferencesResId, String rootKey) {
        // Inflated with no existing root; a given rootKey must find a PreferenceScreen, so a key
        // naming a plain Preference, or no preference at all (null fails instanceof), throws
        // IllegalArgumentException.
        PreferenceScreen xmlRoot = preferenceManager.inflateFromResource(requireContext(), preferencesResId, null);
        Preference root = xmlRoot;
        if (rootKey != null) {
            root = xmlRoot.findPreference(rootKey);
            if (!(root instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
            }
        }
        setPreferenceScreen((PreferenceScreen) root);
    }

    @SuppressWarnings("unchecked")
    public <T extends Preference> T findPreference(CharSequence key) {
        // Null before onCreate has created the manager; the cast is unchecked, so a wrong T fails
        // with ClassCastException at the caller's assignment.
        return preferenceManager == null ? null : (T) preferenceManager.findPreference(key);
    }

    public final RecyclerView getListView() {
        return listView;
    }

    /**
     * A new adapter is built over the current screen on every call; with no screen or no list,
     * nothing happens.
     */
    public void bindPreferences() {
        PreferenceScreen screen = getPreferenceScreen();
        if (screen != null && listView != null) {
            listView.setAdapter(new PreferenceGroupAdapter(screen));
            screen.onAttached();
        }
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // Only preferences that name a fragment class are handled here; false reports the click as
        // unhandled.
        if (preference.getFragment() == null) return false;
        if (getActivity() instanceof OnPreferenceStartFragmentCallback
                && ((OnPreferenceStartFragmentCallback) getActivity()).onPreferenceStartFragment(this, preference)) {
            return true;
        }
        // No host handling: the named fragment replaces this one.
        androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();
        Bundle args = preference.getExtras();
        // The class is instantiated through the fragment factory, receives the preference extras
        // as arguments, and gets this fragment as its target.
        Fragment fragment = fragmentManager.getFragmentFactory().instantiate(requireActivity().getClassLoader(), preference.getFragment());
        fragment.setArguments(args);
        fragment.setTargetFragment(this, 0);
        // The container id is taken from the parent of this fragment's root view, so that parent
        // must have an id; adding to the back stack lets Back return here.
        fragmentManager.beginTransaction()
                .replace(((View) requireView().getParent()).getId(), fragment)
                .addToBackStack(null)
                .commit();
        return true;
    }

    @Override
    public void onNavigateToScreen(PreferenceScreen preferenceScreen) {
        // A nested screen the manager navigates to becomes the shown root and is rebound through
        // setPreferenceScreen.
        setPreferenceScreen(preferenceScreen);
    }

    /** Opens the dialog of a dialog preference; subclasses handle their own preference types first. */
    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // A request is ignored while a dialog with the shared tag is present, for example after a
        // double tap.
        if (getParentFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG) != null) return;
        DialogFragment f;
        // Types are checked in this order, and any other type throws, so subclasses must handle
        // their custom preferences before calling super.
        if (preference instanceof EditTextPreference) {
            f = EditTextPreferenceDialogFragmentCompat.newInstance(preference.getKey());
        } else if (preference instanceof ListPreference) {
            f = ListPreferenceDialogFragmentCompat.newInstance(preference.getKey());
        } else if (preference instanceof MultiSelectListPreference) {
            f = MultiSelectListPreferenceDialogFragmentCompat.newInstance(preference.getKey());
        } else {
            throw new IllegalArgumentException("Cannot display dialog for an unknown Preference type: "
                    + preference.getClass().getSimpleName() + ". Make sure to implement onPreferenceDisplayDialog() to handle displaying a custom dialog for this Preference.");
        }
        // The target lets the dialog look up its preference by key through this fragment.
        f.setTargetFragment(this, 0);
        f.show(getParentFragmentManager(), DIALOG_FRAGMENT_TAG);
    }

    /** Scrolls the list to the preference. */
    public void scrollToPreference(Preference preference) {
        scrollTo(preference, null);
    }

    /** Scrolls the list to the preference with the key. */
    public void scrollToPreference(String key) {
        scrollTo(null, key);
    }

    private void scrollTo(Preference preference, String key) {
        // Looks the position up by object when one is given, otherwise by key; NO_POSITION,
        // meaning not found, leaves the list where it is.
        Runnable scroll = () -> {
            if (listView == null || !(listView.getAdapter() instanceof PreferenceGroupAdapter)) return;
            PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) listView.getAdapter();
            int position = preference != null ? adapter.getPreferenceAdapterPosition(preference) : adapter.getPreferenceAdapterPosition(key);
            if (position != RecyclerView.NO_POSITION) listView.scrollToPosition(position);
        };
        // Without a list, the scroll waits one main-thread message; if there is still no list or
        // no PreferenceGroupAdapter by then, it is dropped.
        if (listView == null) {
            handler.post(scroll);
        } else {
            scroll.run();
        }
    }
}
