/*
 * Decodes one escape sequence that starts at the index passed as lineNumber, writes the decoded
 * character to the writer and returns how many input characters it consumed, or 0 when no escape
 * starts there. The mode byte fixed at construction selects octal escapes (0) or Unicode escapes
 * (any other value).
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;

public final class CharUnescaper extends Translator {
    public final byte mode;

    public CharUnescaper(byte mode) {
        this.mode = mode;
    }

    @Override
    public final int translate(CharSequence charSequence, int lineNumber, StringWriter writer) throws IOException {
        switch (this.mode) {
            case 0:
                // Octal escape: backslash followed by up to three octal digits.
                int remaining = charSequence.length() - lineNumber - 1;
                StringBuilder octal = new StringBuilder();
                if (charSequence.charAt(lineNumber) == 92 && remaining > 0) {
                    int nextOffset = lineNumber + 1;
                    char nextChar = charSequence.charAt(nextOffset);
                    int radix = Numbers.radix;
                    if (nextChar >= 48 && nextChar <= 55) {
                        int octalOffset = nextOffset + 1;
                        int primaryIndex = nextOffset + 2;
                        octal.append(charSequence.charAt(nextOffset));
                        if (remaining > 1) {
                            char d2 = charSequence.charAt(octalOffset);
                            if (d2 >= 48 && d2 <= 55) {
                                octal.append(charSequence.charAt(octalOffset));
                                if (remaining > 2) {
                                    char d1 = charSequence.charAt(nextOffset);
                                    // A third digit is read only when the first is 0 to 3 (48 to
                                    // 51), which keeps the value at or below octal 377, that is
                                    // 255; "\477" stops after "47".
                                    if (d1 >= 48 && d1 <= 51) {
                                        char d3 = charSequence.charAt(primaryIndex);
                                        if (d3 >= 48 && d3 <= 55) {
                                            octal.append(charSequence.charAt(primaryIndex));
                                        }
                                    }
                                }
                            }
                        }

                        writer.write(Integer.parseInt(octal.toString(), 8));
                        // Digits plus the backslash: "\101" writes 65 ('A') and returns 4, while
                        // "\477" writes 39 and returns 3.
                        return octal.length() + 1;
                    }
                }

                return 0;
            default:
                // Unicode escape: backslash, one or more 'u', an optional '+', then four hex digits.
                if (charSequence.charAt(lineNumber) == 92) {
                    int startIndex = lineNumber + 1;
                    if (startIndex < charSequence.length() && charSequence.charAt(startIndex) == 117) {
                        // Offset of the hex digits from the index: the backslash and the first 'u'
                        // (117) make 2, and each further 'u' and one optional '+' (43) add one.
                        int hexStart = 2;

                        int i = lineNumber + hexStart;
                        while (i < charSequence.length() && charSequence.charAt(i) == 117) {
                            hexStart++;
                            i = lineNumber + hexStart;
                        }

                        if (i < charSequence.length() && charSequence.charAt(i) == 43) {
                            ++hexStart;
                        }

                        int hexEnd = lineNumber + hexStart;
                        int pos = hexEnd + 4;
                        if (pos <= charSequence.length()) {
                            CharSequence unicode = charSequence.subSequence(hexEnd, pos);

                            try {
                                int value = Integer.parseInt(unicode.toString(), 16);
                                writer.write((char) value);
                                return hexStart + 4;
                            } catch (NumberFormatException e) {
                                // Non-hex digits are logged, nothing is written, and control falls
                                // through to return 0.
                                Log2.log("Unable to parse unicode value: ", unicode, e);
                            }
                        } else {
                            // With fewer than four characters left, the remainder and the message
                            // parts go to Guard.reject; if that returns, the result is 0.
                            Guard.reject(charSequence.subSequence(lineNumber, charSequence.length()),
                                    "' due to end of CharSequence", "Less than 4 hex digits in unicode value: '");
                        }

                        return 0;
                    }
                }

                return 0;
        }
    }
}
