package unnamed;

import java.io.IOException;

/**
 * Serializes a message into an exact-size byte array.
 */
public abstract class SerializableMessage {
    protected int bitField;

  public final byte[] toByteArray() {
    try {
      // The subclass must also be a PlaybackHost, or this cast throws ClassCastException.
      PlaybackHost bytebuffernano = (PlaybackHost) this;
      int resultSize = bytebuffernano.computeSize();
      final byte[] result = new byte[resultSize];
      ProtoWriter codedoutputbytebuffernano =
          new ProtoWriter(result, resultSize);
      bytebuffernano.writeTo(codedoutputbytebuffernano);
      // The writer must have filled the buffer exactly; for a computed size of 10 with the
      // position at 8, this throws IllegalStateException.
      if (resultSize - codedoutputbytebuffernano.position != 0) {
        throw new java.lang.IllegalStateException(
            "Did not write as much data as expected.");
      } else {
        return result;
      }
    } catch (IOException e) {
      String s = getClass().getName();
      int length = s.length();
      // The builder starts at the class name length plus 72 to fit the fixed text; the IOException
      // is logged and null is returned.
      ErrorLogger.logError(CodeUtils.buildString(new StringBuilder(length + 72), "Serializing ", s,
              " to a byte array threw an IOException (should never happen)."), e);
      return null;
    }
  }

  public abstract int getSerializedSize(SizeCounter counter);
}
