/*
 * Forwards resolve and getResult to a single delegate whose type is picked by kind: 0 means
 * PrimaryResolver and any other value means FallbackResolver.
 */
package unnamed;

public final class DelegatingResolver implements Resolver, ResultProvider {
   public final byte kind;
   public final Object delegate;

   public DelegatingResolver(Object delegate, byte kind) {
      this.kind = kind;
      this.delegate = delegate;
   }

   @Override
   public final Object resolve(String key, ResolveRequest request, ContinuationBase continuation) {
      byte kind = this.kind;
      Object delegate = this.delegate;
      // The cast happens at call time, so a delegate that does not match its kind throws
      // ClassCastException here, not in the constructor.
      switch (kind) {
         case 0:
            return ((PrimaryResolver)delegate).resolve(key, request, continuation);
         default:
            return ((FallbackResolver)delegate).resolve(key, request, continuation);
      }
   }

   @Override
   public final ResolveResult getResult() {
      byte kind = this.kind;
      Object delegate = this.delegate;
      switch (kind) {
         case 0:
            // Reads the delegate's result field directly, without calling any method on it.
            return ((PrimaryResolver)delegate).result;
         default:
            return ((FallbackResolver)delegate).result;
      }
   }
}
