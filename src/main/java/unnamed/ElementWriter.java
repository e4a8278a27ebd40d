/*
 * A format element that appends its text to a builder using a format context.
 */
package unnamed;

import java.io.IOException;

public interface ElementWriter extends FormatElement {
    void appendTo(StringBuilder sb, FormatContext context) throws IOException;
}
