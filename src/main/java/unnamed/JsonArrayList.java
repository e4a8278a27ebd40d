/*
 * An ArrayList that writes itself as a JSON array. Every conversion method, toString included,
 * goes through writeListJson, using either the caller's format or JsonWriter.DEFAULT_FORMAT.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JsonArrayList extends ArrayList<Object> implements JsonConvertible, JsonStreamWritable {
    /**
     * Writes into a fresh builder. StringBuilder appends throw no IOException, so the empty catch
     * only swallows what JsonWriter.write throws, and any partial output is still returned.
     */
    public static String listToJson(List<?> list, JsonFormat format) {
        StringBuilder sb = new StringBuilder();
        try {
            writeListJson(list, sb, format);
        } catch (IOException e) {
        }
        return sb.toString();
    }

    /**
     * Appends '[', the elements separated by commas with no spaces, and ']', so an empty list
     * gives []. Null elements become null and all others go through JsonWriter.write.
     * format.getClass() rejects a null format before anything is appended.
     */
    public static void writeListJson(List<?> list, StringBuilder sb, JsonFormat format) throws IOException {
        format.getClass();
        sb.append('[');
        Iterator<?> it = list.iterator();
        boolean first = true;
        while (it.hasNext()) {
            Object next = it.next();
            if (!first) {
                sb.append(',');
            } else {
                first = false;
            }
            if (next == null) {
                sb.append((CharSequence) "null");
            } else {
                JsonWriter.write(next, sb, format);
            }
        }
        sb.append(']');
    }

    @Override
    public final String toJson(JsonFormat format) {
        return listToJson(this, format);
    }

    @Override
    public final String toJsonDefault() {
        return listToJson(this, JsonWriter.DEFAULT_FORMAT);
    }

    @Override
    public final void appendTo(StringBuilder sb, JsonFormat format) throws IOException {
        writeListJson(this, sb, format);
    }

    @Override
    public final void appendJson(StringBuilder sb) throws IOException {
        writeListJson(this, sb, JsonWriter.DEFAULT_FORMAT);
    }

    @Override
    public final String toString() {
        return listToJson(this, JsonWriter.DEFAULT_FORMAT);
    }
}
