/*
 * Value key made of a typeface, a family name and a style. equals and hashCode use the same three
 * fields, so equal keys hash alike and work as hash-map keys; either reference may be null.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.Objects;

public final class TypefaceCacheKey {

  public final int style;
  public final Typeface typeface;
  public final String familyName;

  public TypefaceCacheKey(Typeface typeface, String fontFamilyName, int style) {
    this.typeface = typeface;
    this.familyName = fontFamilyName;
    this.style = style;
  }

  @Override
  public final boolean equals(Object other) {
    // instanceof is false for null, so equals(null) returns false.
    if (!(other instanceof TypefaceCacheKey)) {
      return false;
    }
    TypefaceCacheKey otherKey = (TypefaceCacheKey) other;
    return this.style == otherKey.style
        && Objects.equals(this.typeface, otherKey.typeface)
        && Objects.equals(this.familyName, otherKey.familyName);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(typeface, familyName, style);
  }
}
