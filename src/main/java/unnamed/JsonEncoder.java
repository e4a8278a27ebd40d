/*
 * Serialises one JSON document to a Writer. encode records through beforeValue that the document
 * now holds its value, then writeValue recurses over the value by type. writeMember and
 * writeElement add the separators, and closeContainer writes the closing bracket. In laid-out mode
 * newLine puts each item on its own line, indented one spacing per level; inline mode writes no
 * line breaks or indents. The stack holds the document and array states, which finish and close
 * check, so an incomplete document raises IOException.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

/**
 * Writes JSON to a Writer, compact or (see the five-argument constructor) laid out. The nesting is tracked on {@link #stack}: 1 empty array,
 * 2 array with values, 6 empty document, 7 document holding its one value.
 */
public class JsonEncoder implements Closeable {

    /**
     * The codes are sparse. Only these four are handled, and any other value on the stack is
     * reported as a nesting problem.
     */
    public static final int EMPTY_ARRAY = 1;
    public static final int NONEMPTY_ARRAY = 2;
    public static final int EMPTY_DOCUMENT = 6;
    public static final int NONEMPTY_DOCUMENT = 7;

    public final Writer out;
    /**
     * stack[stackSize - 1] is the innermost state; index 0 holds the document state.
     */
    public int[] stack = new int[32];
    public int stackSize = 0;

    /** Whether {@link #encode} writes everything on one line (spacing and lineEnd unused). */
    public final boolean inlineMode;
    /** Indent per nesting level of {@link #encode} output. */
    public final String spacing;
    /** Line break of {@link #encode} output. */
    public final String lineEnd;
    /** Deepest nesting {@link #encode} accepts. */
    public final int maxDepth;

    public JsonEncoder(Writer out) {
        this(out, true, "", "", Integer.MAX_VALUE);
    }

    public JsonEncoder(Writer out, boolean inlineMode, String spacing, String lineEnd, int maxDepth) {
        if (out == null) {
            throw new NullPointerException("out == null");
        }
        this.out = out;
        this.inlineMode = inlineMode;
        this.spacing = spacing != null ? spacing : "";
        this.lineEnd = lineEnd != null ? lineEnd : "";
        this.maxDepth = maxDepth;
        // The document state must be on the stack before the first value, or peek would report the
        // encoder as closed.
        push(EMPTY_DOCUMENT);
    }

    /**
     * Writes a value as the document's value: null, strings, numbers, booleans, enums (their
     * name), byte arrays (Base64), maps (string keys), collections and arrays, and any other
     * object as an object of its public instance fields.
     */
    public JsonEncoder encode(Object value) throws IOException {
        beforeValue();
        writeValue(value, 0);
        return this;
    }

    /** Checks that the document holds its value and flushes the writer. */
    public void finish() throws IOException {
        // Requires exactly one level that holds a value. An unused encoder (state 6) or one still
        // inside an array fails.
        if (this.stackSize != 1 || this.stack[0] != NONEMPTY_DOCUMENT) {
            throw new IOException("Incomplete document");
        }
        this.out.flush();
    }

    /**
     * depth counts the enclosing containers: the top-level value is 0, and each member or element
     * is one deeper. Only containers check it, so with maxDepth 1, {"a":1} is written but
     * {"a":[1]} fails at the inner list.
     */
    private void writeValue(Object value, int depth) throws IOException {
        if (value == null) {
            this.out.write("null");
        } else if (value instanceof CharSequence || value instanceof Character) {
            writeString(value.toString());
        } else if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            // JSON has no literal for NaN or infinity, so these values are refused rather than
            // written as text.
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                throw new EncodingException("Numeric values must be finite, but was " + d);
            }
            this.out.write(value.toString());
        } else if (value instanceof Number || value instanceof Boolean) {
            this.out.write(value.toString());
        } else if (value instanceof Enum) {
            writeString(((Enum<?>) value).name());
        } else if (value instanceof byte[]) {
            writeString(android.util.Base64.encodeToString((byte[]) value, android.util.Base64.NO_WRAP));
        } else if (value instanceof java.util.Map) {
            checkDepth(depth);
            this.out.write('{');
            boolean first = true;
            for (java.util.Map.Entry<?, ?> entry : ((java.util.Map<?, ?>) value).entrySet()) {
                // Non-string keys are rejected because JSON object names are strings.
                if (!(entry.getKey() instanceof String)) {
                    throw new EncodingException("Only String keys are currently supported in maps, got " + entry.getKey());
                }
                first = writeMember((String) entry.getKey(), entry.getValue(), depth, first);
            }
            closeContainer('}', depth, first);
        } else if (value instanceof Iterable || value.getClass().isArray()) {
            checkDepth(depth);
            this.out.write('[');
            boolean first = true;
            if (value instanceof Iterable) {
                for (Object item : (Iterable<?>) value) {
                    first = writeElement(item, depth, first);
                }
            } else {
                int length = java.lang.reflect.Array.getLength(value);
                for (int i = 0; i < length; i++) {
                    first = writeElement(java.lang.reflect.Array.get(value, i), depth, first);
                }
            }
            closeContainer(']', depth, first);
        } else {
            checkDepth(depth);
            this.out.write('{');
            boolean first = true;
            // getFields returns public fields, inherited ones included, in no guaranteed order.
            // Static fields are skipped, so only instance state is written.
            for (java.lang.reflect.Field field : value.getClass().getFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Object fieldValue;
                try {
                    fieldValue = field.get(value);
                } catch (IllegalAccessException e) {
                    throw new EncodingException("Couldn't read field " + field.getName(), e);
                }
                first = writeMember(field.getName(), fieldValue, depth, first);
            }
            closeContainer('}', depth, first);
        }
    }

    private void checkDepth(int depth) {
        if (depth >= this.maxDepth) {
            throw new EncodingException("Exceeded maximum depth of " + this.maxDepth);
        }
    }

    /**
     * Returns false so that the caller's first flag clears after the first item and every later
     * item gets a comma.
     */
    private boolean writeMember(String name, Object value, int depth, boolean first) throws IOException {
        startItem(depth, first);
        writeString(name);
        this.out.write(this.inlineMode ? ":" : ": ");
        writeValue(value, depth + 1);
        return false;
    }

    private boolean writeElement(Object value, int depth, boolean first) throws IOException {
        startItem(depth, first);
        writeValue(value, depth + 1);
        return false;
    }

    /**
     * Writes a comma before every item but the first. The item then starts one level deeper than
     * its container.
     */
    private void startItem(int depth, boolean first) throws IOException {
        if (!first) {
            this.out.write(',');
        }
        newLine(depth + 1);
    }

    /**
     * An empty container stays on one line, e.g. {}. Otherwise the closing bracket goes on its own
     * line at the container's indent. With two-space spacing and a newline lineEnd, a map of a to
     * 1 gives {, then a line with two spaces and "a": 1, then }.
     */
    private void closeContainer(char close, int depth, boolean empty) throws IOException {
        if (!empty) {
            newLine(depth);
        }
        this.out.write(close);
    }

    private void newLine(int depth) throws IOException {
        if (this.inlineMode) {
            return;
        }
        this.out.write(this.lineEnd);
        for (int i = 0; i < depth; i++) {
            this.out.write(this.spacing);
        }
    }

    private void push(int state) {
        // Doubles the capacity when full. The initial length is 32, so it is never zero and
        // doubling always grows it.
        if (this.stackSize == this.stack.length) {
            this.stack = Arrays.copyOf(this.stack, this.stackSize * 2);
        }
        this.stack[this.stackSize++] = state;
    }

    private int peek() {
        // After close the stack is empty, so any further value or array end fails here.
        if (this.stackSize == 0) {
            throw new IllegalStateException("JsonEncoder is closed.");
        }
        return this.stack[this.stackSize - 1];
    }

    /** Writes the separator a new value needs in the current array or document. */
    public void beforeValue() throws IOException {
        switch (peek()) {
            // A second top-level encode fails here, since a document holds only one value.
            case NONEMPTY_DOCUMENT:
                throw new IllegalStateException("JSON must have only one top-level value.");
            case EMPTY_DOCUMENT:
                this.stack[this.stackSize - 1] = NONEMPTY_DOCUMENT;
                break;
            case EMPTY_ARRAY:
                this.stack[this.stackSize - 1] = NONEMPTY_ARRAY;
                break;
            case NONEMPTY_ARRAY:
                this.out.write(',');
                break;
            default:
                throw new IllegalStateException("Nesting problem.");
        }
    }

    /** Writes a quoted, escaped string (call {@link #beforeValue()} first). */
    public void writeString(String value) throws IOException {
        Writer w = this.out;
        w.write('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"':
                    w.write("\\\"");
                    break;
                case '\\':
                    w.write("\\\\");
                    break;
                case '\n':
                    w.write("\\n");
                    break;
                case '\r':
                    w.write("\\r");
                    break;
                case '\t':
                    w.write("\\t");
                    break;
                case '\b':
                    w.write("\\b");
                    break;
                case '\f':
                    w.write("\\f");
                    break;
                // U+2028 and U+2029 are legal inside JSON strings but end a line in JavaScript, so
                // they are escaped too.
                case '\u2028':
                case '\u2029':
                    w.write(String.format("\\u%04x", (int) c));
                    break;
                default:
                    // Other control characters below 0x20 are written as backslash, u and four hex
                    // digits, e.g. 0001 for char 1. Everything else, including non-ASCII, is
                    // written as is.
                    if (c < 0x20) {
                        w.write(String.format("\\u%04x", (int) c));
                    } else {
                        w.write(c);
                    }
            }
        }
        w.write('"');
    }

    /** Closes the innermost array. */
    public JsonEncoder endArray() throws IOException {
        int context = peek();
        // Only an open array can be closed; the document level and any other state fail.
        if (context != EMPTY_ARRAY && context != NONEMPTY_ARRAY) {
            throw new IllegalStateException("Nesting problem.");
        }
        // Pops the array level and leaves the enclosing state as it is.
        this.stackSize--;
        this.out.write(']');
        return this;
    }

    /** Closes the writer; throws IOException when a value is still open. */
    @Override
    public void close() throws IOException {
        // The writer is closed before the check, so it is closed even when the document is
        // incomplete and IOException follows.
        this.out.close();
        int size = this.stackSize;
        if (size > 1 || (size == 1 && this.stack[0] != NONEMPTY_DOCUMENT)) {
            throw new IOException("Incomplete document");
        }
        this.stackSize = 0;
    }
}
