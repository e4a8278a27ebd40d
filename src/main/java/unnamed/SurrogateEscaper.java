package unnamed;

import java.io.IOException;
import java.io.StringWriter;

public abstract class SurrogateEscaper extends kn {
  @Override
  public final int a(
      String text, int pos, StringWriter writer) throws IOException {
    // A valid surrogate pair yields one code point above 0xFFFF, so only unpaired surrogates fall
    // in the checked range.
    final int charAt = Character.codePointAt(text, pos);

    if (isSurrogate(charAt, writer)) {
      return 1;
    }
    return 0;
  }

  // Returns whether the code point was consumed; by default surrogate code points are consumed without output.
  public boolean isSurrogate(
      final int codePoint, StringWriter writer) throws IOException {
    if (codePoint < 0xd800) return false;
    return codePoint <= 0xdfff;
  }
}
