/*
 * Writes JSON as a stream of tokens, checking each call against a stack of scope codes. Every
 * value goes through beforeValue, which writes the comma or colon the enclosing scope needs and
 * moves that scope on. The begin methods then push a new scope, and the end methods pop it after
 * checking it is the matching kind. The calls must follow JSON structure: inside an object, name
 * comes before each value. Finally, close checks that exactly one complete top-level value was
 * written.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes JSON to a stream, one token at a time. stack holds the scope of each open array or
 * object (1 empty array, 2 non-empty array, 3 empty object, 4 dangling name, 5 non-empty
 * object, 6 empty document, 7 non-empty document).
 */
public class JsonWriter implements Closeable, Flushable {
    public static final String DEFAULT_FORMAT = "";

    public final Writer out;
    /**
     * Starts with room for 32 nesting levels, and push doubles it when full (32, then 64).
     */
    public int[] stack = new int[32];
    public int stackSize;

    public JsonWriter(Writer out) {
        this.out = out;
        // Starts in scope 6, so the first value turns it into 7. A second top-level value then
        // throws.
        stack[stackSize++] = 6;
    }

    private int peek() {
        // stackSize is 0 only after a successful close, so every later write call fails here.
        if (stackSize == 0) {
            throw new IllegalStateException("JsonWriter is closed.");
        }
        return stack[stackSize - 1];
    }

    private void push(int scope) {
        if (stackSize == stack.length) {
            stack = java.util.Arrays.copyOf(stack, stackSize * 2);
        }
        stack[stackSize++] = scope;
    }

    /**
     * Writes the separator a value needs in the current scope and updates the scope.
     */
    public void beforeValue() throws IOException {
        // For example, beginObject, name("a"), value("x") goes 3 → 4 (after the name) → 5 and
        // writes {"a":"x". An array moves 1 → 2 on its first element without a comma and writes
        // ',' before each later one.
        switch (peek()) {
            case 7:
                throw new IllegalStateException("JSON must have only one top-level value.");
            case 6:
                stack[stackSize - 1] = 7;
                break;
            case 1:
                stack[stackSize - 1] = 2;
                break;
            case 2:
                out.append(',');
                break;
            case 4:
                out.append(':');
                stack[stackSize - 1] = 5;
                break;
            // Scopes 3 and 5 land here: a value inside an object needs a name first.
            default:
                throw new IllegalStateException("Nesting problem.");
        }
    }

    public JsonWriter beginArray() throws IOException {
        // beforeValue runs before push, so the separator and scope change apply to the enclosing
        // scope, not to the new array.
        beforeValue();
        push(1);
        out.write('[');
        return this;
    }

    public JsonWriter endArray() throws IOException {
        int context = peek();
        if (context != 1 && context != 2) {
            throw new IllegalStateException("Nesting problem.");
        }
        // Only pops: the enclosing scope was already moved on when the array began.
        stackSize--;
        out.write(']');
        return this;
    }

    public JsonWriter beginObject() throws IOException {
        beforeValue();
        push(3);
        out.write('{');
        return this;
    }

    public JsonWriter endObject() throws IOException {
        int context = peek();
        if (context != 3 && context != 5) {
            throw new IllegalStateException("Nesting problem.");
        }
        stackSize--;
        out.write('}');
        return this;
    }

    public JsonWriter name(String name) throws IOException {
        int context = peek();
        // After a member (scope 5), a comma comes before the next name. An empty object (scope 3)
        // needs none.
        if (context == 5) {
            out.write(',');
        } else if (context != 3) {
            throw new IllegalStateException("Nesting problem.");
        }
        // Scope 4 makes the next beforeValue write ':' and set the scope to 5.
        stack[stackSize - 1] = 4;
        string(name);
        return this;
    }

    public JsonWriter value(String value) throws IOException {
        // Null is written as the bare literal null, with the same separator handling as a string.
        if (value == null) {
            beforeValue();
            out.write("null");
            return this;
        }
        beforeValue();
        string(value);
        return this;
    }

    /**
     * Writes the string quoted and escaped; the caller writes any separator first.
     */
    public void string(String value) throws IOException {
        out.write('"');
        int last = 0;
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            String replacement;
            if (c < 0x20) {
                switch (c) {
                    case '\n': replacement = "\\n"; break;
                    case '\r': replacement = "\\r"; break;
                    case '\t': replacement = "\\t"; break;
                    case '\b': replacement = "\\b"; break;
                    case '\f': replacement = "\\f"; break;
                    default: replacement = String.format("\\u%04x", (int) c); break;
                }
            } else if (c == '"') {
                replacement = "\\\"";
            } else if (c == '\\') {
                replacement = "\\\\";
            } else if (c == '\u2028') {
                replacement = "\\u2028";
            } else if (c == '\u2029') {
                replacement = "\\u2029";
            } else {
                continue;
            }
            // Unescaped characters are not written one by one: the run since the last escape is
            // written as a single slice before each replacement.
            if (last < i) {
                out.write(value, last, i - last);
            }
            out.write(replacement);
            last = i + 1;
        }
        if (last < length) {
            out.write(value, last, length - last);
        }
        out.write('"');
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.close();
        int size = stackSize;
        // Complete means one scope left and it is 7. Closing after beginArray without endArray
        // (size 2), or with nothing written (scope 6), throws after the output is already closed.
        if (size > 1 || (size == 1 && stack[0] != 7)) {
            throw new IOException("Incomplete document");
        }
        stackSize = 0;
    }
}
