/*
 * Reads the EXIF Orientation tag from a stream, or from a byte buffer wrapped as a stream, and
 * returns it as an int. Every type query answers UNKNOWN and every alpha query answers false,
 * whatever the input.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class ExifImageParser implements ImageParser {
   @Override
   public final ImageHeaderParser$ImageType getType(ByteBuffer buffer) {
      return ImageHeaderParser$ImageType.UNKNOWN;
   }

   @Override
   public final boolean hasAlpha(InputStream stream, Options options) {
      return false;
   }

   @Override
   public final ImageHeaderParser$ImageType getTypeFromStream(InputStream stream) {
      return ImageHeaderParser$ImageType.UNKNOWN;
   }

   @Override
   public final int getOrientation(InputStream stream, Options options) {
      // The editor reads the stream, and its byte order is passed back in so the tag bytes are
      // read in the file's endianness.
      ExifEditor editor = new ExifEditor(stream);
      ExifTag tag = editor.findTag("Orientation");
      int orientation;
      if (tag != null) {
         try {
            orientation = tag.getValue(editor.byteOrder);
         } catch (NumberFormatException e) {
            // An Orientation value that cannot be parsed is treated as 1, the same as a missing
            // tag.
            orientation = 1;
         }
      } else {
         orientation = 1;
      }

      // A stored 0 is reported as -1, so a caller can tell it apart from the default 1.
      return orientation == 0 ? -1 : orientation;
   }

   @Override
   public final boolean hasAlphaBuffer(ByteBuffer buffer, Options options) {
      return false;
   }

   @Override
   public final int getOrientationBuffer(ByteBuffer buffer, Options options) {
      AtomicReference pool = IoBuffers.bufferPool;
      // Wrapping the buffer lets both entry points share one parsing path in getOrientation.
      return this.getOrientation(new ByteBufferStream(buffer), options);
   }
}
