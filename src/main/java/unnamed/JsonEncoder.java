package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

/**
 * Writes compact JSON to a Writer. The nesting is tracked on {@link #stack}: 1 empty array,
 * 2 array with values, 6 empty document, 7 document holding its one value.
 */
public class JsonEncoder implements Closeable {

    public static final int EMPTY_ARRAY = 1;
    public static final int NONEMPTY_ARRAY = 2;
    public static final int EMPTY_DOCUMENT = 6;
    public static final int NONEMPTY_DOCUMENT = 7;

    public final Writer out;
    public int[] stack = new int[32];
    public int stackSize = 0;

    public JsonEncoder(Writer out) {
        if (out == null) {
            throw new NullPointerException("out == null");
        }
        this.out = out;
        push(EMPTY_DOCUMENT);
    }

    private void push(int state) {
        if (this.stackSize == this.stack.length) {
            this.stack = Arrays.copyOf(this.stack, this.stackSize * 2);
        }
        this.stack[this.stackSize++] = state;
    }

    private int peek() {
        if (this.stackSize == 0) {
            throw new IllegalStateException("JsonEncoder is closed.");
        }
        return this.stack[this.stackSize - 1];
    }

    /** Writes the separator a new value needs in the current array or document. */
    public void beforeValue() throws IOException {
        switch (peek()) {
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
                case '\u2028':
                case '\u2029':
                    w.write(String.format("\\u%04x", (int) c));
                    break;
                default:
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
        if (context != EMPTY_ARRAY && context != NONEMPTY_ARRAY) {
            throw new IllegalStateException("Nesting problem.");
        }
        this.stackSize--;
        this.out.write(']');
        return this;
    }

    /** Closes the writer; throws IOException when a value is still open. */
    @Override
    public void close() throws IOException {
        this.out.close();
        int size = this.stackSize;
        if (size > 1 || (size == 1 && this.stack[0] != NONEMPTY_DOCUMENT)) {
            throw new IOException("Incomplete document");
        }
        this.stackSize = 0;
    }
}
