/*
 * Walks a path over nested Maps and Lists one step at a time and returns what it reaches. The set
 * of nodes reached so far is mapped step by step to the next set: a dot name or a quoted bracket
 * name selects a map entry, a bracket integer selects a list element, and a star spreads all
 * children. Nodes that don't fit a step are dropped silently. At the end, a path that used a star
 * returns the whole list of matches, and any other path returns the first match or null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads values out of parsed JSON (see {@link GsonHolder}) with a path such as
 * "$.records.Station[0].name", "$['a b'].c" or "$.warnings[*]". A wildcard collects the values
 * of every element into a list. A path that leads nowhere gives null; a path that cannot be read
 * (an empty name, an unclosed or malformed bracket) throws IllegalArgumentException naming where.
 */
public final class JsonValues {

    private JsonValues() {
    }

    /**
     * Gives the same result as get.
     */
    public static Object read(Object json, String path) {
        return get(json, path);
    }

    public static Object get(Object json, String path) {
        // Starts with the root as the only node; each loop pass replaces current with the nodes
        // the step reaches.
        List<Object> current = new ArrayList<>();
        current.add(json);
        boolean wildcard = false;
        // A leading "$" is optional. After it, each step must begin with '.' or '[', or the last
        // branch throws.
        int i = path.startsWith("$") ? 1 : 0;
        int n = path.length();
        while (i < n) {
            char c = path.charAt(i);
            List<Object> next = new ArrayList<>();
            if (c == '.') {
                int j = i + 1;
                // A dot name runs up to the next '.' or '[', so "$.a[0]" reads "a" and then "[0]".
                while (j < n && path.charAt(j) != '.' && path.charAt(j) != '[') {
                    j++;
                }
                String key = path.substring(i + 1, j);
                // The name is empty for a trailing '.' or for "..", as in "$..a".
                if (key.isEmpty()) {
                    throw invalid(path, "Path must not end with a '.' or '..'");
                }
                for (Object o : current) {
                    if ("*".equals(key)) {
                        wildcard = true;
                        addAll(o, next);
                    } else if (o instanceof Map && ((Map) o).containsKey(key)) {
                        next.add(((Map) o).get(key));
                    }
                }
                i = j;
            } else if (c == '[') {
                int j = path.indexOf(']', i);
                if (j < 0) {
                    throw invalid(path, "Property has not been closed - missing closing ]");
                }
                String index = path.substring(i + 1, j).trim();
                // Accepts "*", a signed integer, or a name in single or double quotes. Spaces
                // around these are removed by trim first.
                if (!index.equals("*") && !index.matches("-?\\d+") && !index.matches("'[^']*'|\"[^\"]*\"")) {
                    throw invalid(path, "Could not parse token starting at position " + i);
                }
                for (Object o : current) {
                    if ("*".equals(index)) {
                        wildcard = true;
                        addAll(o, next);
                    } else if (index.startsWith("'") || index.startsWith("\"")) {
                        // Strips the surrounding quotes, so "['a b']" looks up the key a b.
                        String key = index.substring(1, index.length() - 1);
                        if (o instanceof Map && ((Map) o).containsKey(key)) {
                            next.add(((Map) o).get(key));
                        }
                    } else if (o instanceof List) {
                        List list = (List) o;
                        try {
                            int k = Integer.parseInt(index);
                            // A negative index counts from the end: [-1] on a 3-element list gives
                            // k = 2, the last element. An index still out of range matches
                            // nothing.
                            if (k < 0) {
                                k += list.size();
                            }
                            if (k >= 0 && k < list.size()) {
                                next.add(list.get(k));
                            }
                        } catch (NumberFormatException e) {
                            // An integer too large for an int, such as [99999999999], ends the
                            // whole read with null, even when a star came earlier.
                            return null;
                        }
                    }
                }
                i = j + 1;
            } else {
                throw invalid(path, "Could not parse token starting at position " + i);
            }
            current = next;
        }
        // Once a star has appeared, the result is a list, which may be empty. For example,
        // "$.warnings[*]" over ["x","y"] gives [x, y].
        if (wildcard) {
            return current;
        }
        return current.isEmpty() ? null : current.get(0);
    }

    private static IllegalArgumentException invalid(String path, String reason) {
        return new IllegalArgumentException("Invalid path " + path + ": " + reason);
    }

    /**
     * A list adds its elements, a map adds its values in the map's own iteration order, and any
     * other node adds nothing.
     */
    private static void addAll(Object o, List<Object> into) {
        if (o instanceof List) {
            into.addAll((List) o);
        } else if (o instanceof Map) {
            into.addAll(((Map) o).values());
        }
    }
}
