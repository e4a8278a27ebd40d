package unnamed;

import java.util.ArrayList;
import java.util.List;

/** HTTP header fields: names and values in order; names compare case-insensitively. */
public class ResponseData {
    public final List<String> namesAndValues = new ArrayList<>();

    public ResponseData add(String name, String value) {
        namesAndValues.add(name);
        namesAndValues.add(value);
        return this;
    }

    /** The last value of the named field, or null. */
    public String get(String name) {
        for (int i = namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                return namesAndValues.get(i + 1);
            }
        }
        return null;
    }

    public int size() {
        return namesAndValues.size() / 2;
    }

    public String name(int index) {
        return namesAndValues.get(index * 2);
    }

    public String value(int index) {
        return namesAndValues.get(index * 2 + 1);
    }
}
