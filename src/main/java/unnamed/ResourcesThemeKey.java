/*
 * Value key pairing a Resources object with a theme, so that work tied to both can be stored and
 * found again in hash-based maps. Two keys are equal only when both have this exact class and hold
 * equal resources and equal themes, and the hash is built from the same two fields.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

public final class ResourcesThemeKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourcesThemeKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class objClass = obj.getClass();
            if (ResourcesThemeKey.class == objClass) {
                ResourcesThemeKey other = (ResourcesThemeKey) obj;
                // Resources must be non-null on the receiving key, because equals is called on it
                // directly, while a null theme is allowed on either side through Objects.equals.
                if (resources.equals(other.resources)
                    && Objects.equals(theme, other.theme)
                ) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Built from the same two fields that equals compares, so equal keys always get equal
        // hashes.
        return Objects.hash(resources, theme);
    }
}
