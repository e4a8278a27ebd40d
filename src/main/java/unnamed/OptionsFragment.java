package unnamed;

/** A settings sub-screen whose offer button opens the purchase screen. */
public class OptionsFragment extends FragmentHolder {
}
