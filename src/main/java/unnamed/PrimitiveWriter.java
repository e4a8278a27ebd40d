/*
 * Writes int, long or object values under a field key; every method returns a writer, so calls can
 * be chained.
 */
package unnamed;

import java.io.IOException;

public interface PrimitiveWriter {
   PrimitiveWriter writeInt(FieldKey field, int value) throws IOException;

   PrimitiveWriter writeLong(FieldKey field, long value) throws IOException;

   PrimitiveWriter writeObject(FieldKey field, Object value) throws IOException;
}
