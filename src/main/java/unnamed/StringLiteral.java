package unnamed;

import java.io.StringWriter;
import java.math.BigDecimal;

public final class StringLiteral
extends ValueLiteral {
    public boolean singleQuoted;
    public final String text;

    public StringLiteral(CharSequence sequence, boolean stripQuotes) {
        this.singleQuoted = true;
        if (stripQuotes && sequence.length() > 1) {
            char first = sequence.charAt(0);
            char last = sequence.charAt(sequence.length() - 1);
            if (first == '\'' && last == '\'') {
                sequence = sequence.subSequence(1, sequence.length() - 1);
            } else if (first == '\"' && last == '\"') {
                sequence = sequence.subSequence(1, sequence.length() - 1);
                this.singleQuoted = false;
            }
            this.text = DrawableLoader.unescape(sequence.toString());
            return;
        }
        this.text = sequence.toString();
    }

    @Override
    public final NumberLiteral asNumber() {
        BigDecimal bigDecimal;
        try {
            bigDecimal = new BigDecimal(this.text);
        }
        catch (NumberFormatException e) {
            return NumberLiteral.INVALID;
        }
        return new NumberLiteral(bigDecimal);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StringLiteral || object instanceof NumberLiteral)) {
            return false;
        }
        StringLiteral other = ((ValueLiteral)object).asStringLiteral();
        String string = this.text;
        if (string != null) return string.equals(other.text);
        return other.text == null;
    }

    @Override
    public final StringLiteral asStringLiteral() {
        return this;
    }

    @Override
    public final Class valueType(EvalContext context) {
        return String.class;
    }

    @Override
    public final String toString() {
        String escaped;
        String quote = "'";
        if (!this.singleQuoted) {
            quote = "\"";
        }
        String text = this.text;
        if (text == null) {
            escaped = null;
        } else {
            int length = text.length();
            StringWriter stringWriter = new StringWriter(length * 2);
            int i = 0;
            while (i < length) {
                char ch = text.charAt(i);
                if (ch > '\u0fff') {
                    stringWriter.write("\\u" + Integer.toHexString(ch).toUpperCase());
                } else if (ch > '\u00ff') {
                    stringWriter.write("\\u0" + Integer.toHexString(ch).toUpperCase());
                } else if (ch > '\u007f') {
                    stringWriter.write("\\u00" + Integer.toHexString(ch).toUpperCase());
                } else if (ch < ' ') {
                    switch (ch) {
                        default: {
                            if (ch > '\u000f') {
                                stringWriter.write("\\u00" + Integer.toHexString(ch).toUpperCase());
                                break;
                            }
                            stringWriter.write("\\u000" + Integer.toHexString(ch).toUpperCase());
                            break;
                        }
                        case '\f': {
                            stringWriter.write(92);
                            stringWriter.write(102);
                            break;
                        }
                        case '\n': {
                            stringWriter.write(92);
                            stringWriter.write(110);
                            break;
                        }
                        case '\r': {
                            stringWriter.write(92);
                            stringWriter.write(114);
                            break;
                        }
                        case '\t': {
                            stringWriter.write(92);
                            stringWriter.write(116);
                            break;
                        }
                        case '\b': {
                            stringWriter.write(92);
                            stringWriter.write(98);
                            break;
                        }
                    }
                } else {
                    switch (ch) {
                        default: {
                            stringWriter.write(ch);
                            break;
                        }
                        case '\\': {
                            stringWriter.write(92);
                            stringWriter.write(92);
                            break;
                        }
                        case '/': {
                            stringWriter.write(92);
                            stringWriter.write(47);
                            break;
                        }
                        case '\'': {
                            stringWriter.write(92);
                            stringWriter.write(39);
                            break;
                        }
                        case '\"': {
                            stringWriter.write(92);
                            stringWriter.write(34);
                        }
                    }
                }
                ++i;
            }
            escaped = stringWriter.toString();
        }
        return StringUtils.concat(quote, escaped, quote);
    }
}
