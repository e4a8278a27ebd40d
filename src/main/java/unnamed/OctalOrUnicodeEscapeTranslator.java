/*
 * Decodes one escape sequence starting at index: mode 0 reads backslash octal escapes, any other
 * mode reads backslash-u unicode escapes. A match writes the decoded char and returns how many
 * input chars it used; otherwise the result is 0 and nothing is written.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;

public final class OctalOrUnicodeEscapeTranslator extends CharSequenceTranslator {
    public final byte mode;

    public OctalOrUnicodeEscapeTranslator(byte mode) {
        this.mode = mode;
    }

    @Override
    public final int translateEscape(String input, int index, StringWriter writer) throws IOException {

        switch (this.mode) {
            case 0: {
                // diff counts the chars after index, keeping each lookahead in bounds.
                int diff = input.length() - index - 1;

                StringBuilder octal = new StringBuilder();

                if (input.charAt(index) == '\\'
                        && (diff > 0)
                        && input.charAt(index + 1) >= '0'
                        && input.charAt(index + 1) <= '7') {

                    octal.append(input.charAt(index + 1));
                    if (diff > 1
                            && input.charAt(index + 2) >= '0'
                            && input.charAt(index + 2) <= '7') {
                        octal.append(input.charAt(index + 2));

                        // A third digit is taken only when the first is 0 to 3, capping the value
                        // at octal 377; "\101" writes 'A' and returns 4, while "\477" reads only
                        // "47" and returns 3.
                        if (diff > 2
                                && (input.charAt(index + 1) >= '0' && input.charAt(index + 1) <= '3')
                                && (input.charAt(index + 3) >= '0' && input.charAt(index + 3) <= '7')) {
                            octal.append(input.charAt(index + 3));
                        }
                    }

                    writer.write(Integer.parseInt(octal.toString(), 8));
                    return 1 + octal.length();
                }

                return 0;
            }
            default: {
                if (input.charAt(index) == '\\'
                        && index + 1 < input.length()
                        && input.charAt(index + 1) == 'u') {
                    int option = 2;

                    while (index + option < input.length()
                            && input.charAt(index + option) == 'u') {
                        ++option;
                    }

                    if (index + option < input.length()
                            && input.charAt(index + option) == '+') {
                        ++option;
                    }

                    if (index + option + 4 <= input.length()) {
                        CharSequence unicode = input.subSequence(index + option, index + option + 4);

                        try {
                            writer.write((char) Integer.parseInt(unicode.toString(), 16));
                            return option + 4;
                        } catch (NumberFormatException e) {
                            // Non-hex digits go to Log2.failWithCause and fewer than four
                            // remaining chars go to Guard.failWithMessage; if those return, 0 is
                            // returned.
                            Log2.failWithCause("Unable to parse unicode value: ", unicode, e);
                            return 0;
                        }
                    } else {
                        Guard.failWithMessage(input.subSequence(index, input.length()), "' due to end of CharSequence", "Less than 4 hex digits in unicode value: '");
                        return 0;
                    }
                }

                return 0;
            }
        }
    }
}
