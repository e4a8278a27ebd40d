package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/** Drawable loading and small text helpers. */
public final class DrawableLoader {
    private DrawableLoader() {
    }

    /** The drawable resource, vector drawables included. */
    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    /** The items joined with the separator, after the prefix. */
    public static String join(String separator, String prefix, List items) {
        StringBuilder sb = new StringBuilder(prefix);
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(items.get(i));
        }
        return sb.toString();
    }

    /** Decodes the backslash escapes of a quoted literal (\n, \t, \r, \b, \f, \\uXXXX, \x). */
    public static String unescape(String s) {
        return StringUtils2.unescape(s);
    }

    /** The Java serialization of the value, or an empty array for null. */
    public static byte[] toBytes(Object value) {
        if (value == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(out)) {
            oos.writeObject((Serializable) value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
