/*
 * Wraps a DataSource so that each read hands the caller's transform over inside a new
 * TransformWrapper; getData passes straight through.
 */
package unnamed;

public final class DataSourceWrapper implements DataSource {
   public final DataSource source;

   public DataSourceWrapper(DataSource source) {
      this.source = source;
   }

   @Override
   public final Object read(TransformFunction transform, ContinuationBase continuation) {
      // A new wrapper is built for every read, with null and kind 0 as its other arguments.
      TransformWrapper wrapper = new TransformWrapper(transform, null, (byte)0);
      return this.source.read(wrapper, continuation);
   }

   @Override
   public final DataFlow getData() {
      return this.source.getData();
   }
}
