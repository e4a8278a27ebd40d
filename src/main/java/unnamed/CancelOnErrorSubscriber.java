/*
 * Completion handler that cancels its downstream task whenever invoked, ignoring the cause, and
 * reports false from isOnCancelling.
 */
package unnamed;

public final class CancelOnErrorSubscriber extends CompletionHandlerNode {
   public final CancellableTask downstream;

   public CancelOnErrorSubscriber(CancellableTask downstream) {
      this.downstream = downstream;
   }

   @Override
   public final void invoke(Throwable cause) {
      this.downstream.cancel();
   }

   @Override
   public final boolean isOnCancelling() {
      return false;
   }
}
