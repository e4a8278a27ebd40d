/*
 * Edits a SessionRequest through LiteWrapperBase, calling copyOnWrite before each enqueue or
 * dequeue so that every change lands on an instance this wrapper may modify.
 */
package unnamed;

public final class SessionRequestWrapper extends LiteWrapperBase {
   public final void enqueue(ByteSlice item) {
      this.copyOnWrite();
      SessionRequest request = (SessionRequest)this.instance;
      request.enqueue(item);
   }

   public final void dequeue(ByteSlice item) {
      this.copyOnWrite();
      SessionRequest request = (SessionRequest)this.instance;
      request.dequeue(item);
   }

   public SessionRequestWrapper(GeneratedMessage2 defaultInstance) {
      super(defaultInstance);
   }
}
