/*
 * Text translator that replaces the longest lookup key found at a given position with its value.
 * It returns how many input characters it consumed, or 0 when no key matches.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.HashSet;

public final class MultiLookupTranslator extends TextTranslator {

    public final HashMap replacements = new HashMap();
    public final HashSet startChars = new HashSet();
    public final int minLength;
    public final int maxLength;

    /**
     * Each row holds a key, then its replacement; a repeated key keeps the last value. With no
     * rows, minLength stays Integer.MAX_VALUE and maxLength stays 0, and translate returns 0 at
     * the first-character check.
     */
    public MultiLookupTranslator(CharSequence[]... lookup) {
        int newMaxLength = 0;
        int newMinLength = Integer.MAX_VALUE;

        for (CharSequence[] sequences : lookup) {
            this.replacements.put(sequences[0].toString(), sequences[1].toString());
            this.startChars.add(sequences[0].charAt(0));
            int thisStringLength = sequences[0].length();
            if (thisStringLength < newMinLength) newMinLength = thisStringLength;
            if (thisStringLength > newMaxLength) newMaxLength = thisStringLength;
        }

        this.minLength = newMinLength;
        this.maxLength = newMaxLength;
    }

    @Override
    public final int translate(CharSequence input, int index, StringWriter out) throws IOException {

        Character firstChar = input.charAt(index);
        if (!this.startChars.contains(firstChar)) return 0;
        int max = this.maxLength;
        // Near the end of the input the longest try is clipped: with maxLength 3, input "xab" and
        // index 1, only 2 characters are tried first.
        if (index + this.maxLength > input.length()) {
            max = input.length() - index;
        }

        // Try the longest candidate first.
        for (int i = max; i >= this.minLength; --i) {
            CharSequence subSequence = input.subSequence(index, index + i);
            String result;
            if ((result = (String) this.replacements.get(subSequence.toString())) != null) {
                out.write(result);
                return i;
            }
        }

        return 0;
    }
}
