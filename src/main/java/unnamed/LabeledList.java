/*
 * Pairs a key and a value string with a list of entries; the list is stored by reference, not
 * copied.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LabeledList {
    public final List entries;

    public final String key;

    public final String value;

    public LabeledList(String key, String value, ArrayList entries) {
        this.key = key;
        this.value = value;
        this.entries = entries;
    }
}
