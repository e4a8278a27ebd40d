/*
 * Keeps header lines as one flat list of alternating names and values, so pair i sits at indexes
 * 2i and 2i+1. add appends a pair, set replaces every line of a name, and get, name and value read
 * pairs back. Callers who change the public list directly must keep this even-length pairing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** HTTP header lines in order; a name may occur more than once. Names compare ignoring case. */
public final class Headers {

    public final List<String> namesAndValues = new ArrayList<>(20);

    public Headers() {
    }

    public Headers add(String name, String value) {
        this.namesAndValues.add(name);
        // Only the value is trimmed; the name is stored as given.
        this.namesAndValues.add(value.trim());
        return this;
    }

    public Headers removeAll(String name) {
        for (int i = 0; i < this.namesAndValues.size(); i += 2) {
            if (name.equalsIgnoreCase(this.namesAndValues.get(i))) {
                this.namesAndValues.remove(i);
                this.namesAndValues.remove(i);
                // The two removals shift the next pair into index i, so stepping back 2 lets the
                // loop's += 2 check that index again.
                i -= 2;
            }
        }
        return this;
    }

    public Headers set(String name, String value) {
        removeAll(name);
        return add(name, value);
    }

    public String get(String name) {
        // Scans from the last pair backwards, so the latest line wins: after add("A","1") and
        // add("a","2"), get("A") returns "2". No match gives null.
        for (int i = this.namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(this.namesAndValues.get(i))) {
                return this.namesAndValues.get(i + 1);
            }
        }
        return null;
    }

    public int size() {
        return this.namesAndValues.size() / 2;
    }

    public String name(int index) {
        return this.namesAndValues.get(index * 2);
    }

    public String value(int index) {
        return this.namesAndValues.get(index * 2 + 1);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            sb.append(name(i)).append(": ").append(value(i)).append('\n');
        }
        return sb.toString();
    }
}
