package unnamed;

import androidx.fragment.app.Fragment;

/** A reference to a fragment, handed to its click listeners. */
public final class FragmentRef {
    public final Fragment fragment;

    public FragmentRef(Fragment fragment) {
        this.fragment = fragment;
    }
}
