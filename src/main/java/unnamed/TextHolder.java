package unnamed;

import android.text.Spanned;

/** Holds a spanned text together with a count. */
public final class TextHolder {

    public Spanned text;

    /**
     * Boxed, so it stays null until a count is set.
     */
    public Integer count;
}
