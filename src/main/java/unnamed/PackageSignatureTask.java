/*
 * Collection task that writes the marker "E" into the shared holder and then writes the app's
 * package signature, Base64-encoded. The signature is computed by invoking a reflected static
 * method with the Context. It is memoized per package name in a static SignatureCache. The cached
 * AtomicReference is filled with double-checked locking, so threads that find it empty wait for
 * one computation.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;

public final class PackageSignatureTask extends BaseTask {
   public final Context context;
   public static final SignatureCache cache = new SignatureCache();
   public PackageSignatureTask(TaskContext context, TaskListener listener, int lineNum, Context appContext) {
      super(
            context,
            "1bSMI9gtrb/6DFih4hkOd9khQZ24/v9AA5GSj7Q51UAxl5p5xEQJQqApre3l/qe1",
            "sKQcJmt2Y5CCra93mMKp8imJbWnEO7kxeAvbY1EsgKo=",
            listener, lineNum, 29
      );
      this.context = appContext;
   }

   @Override
   public final void collect() throws IllegalAccessException, InvocationTargetException {
      this.holder.prepareWrite();

      ((Wrapper)this.holder.wrapper).write("E");

      String packageName = this.context.getPackageName();
      AtomicReference<String> signatureRef = cache.cacheFor(packageName);

      if (signatureRef.get() == null) {
         synchronized (signatureRef) {
            String result;
            // Checked again inside the lock because another thread may have stored the value while
            // this one waited.
            if (signatureRef.get() == null) {
               result = (String) method.invoke(null, this.context);
               signatureRef.set(result);
            }
         }
      }

      String signature = signatureRef.get();

      synchronized (this.holder) {
         // Flag 11 is URL_SAFE (8) + NO_WRAP (2) + NO_PADDING (1); getBytes uses the platform
         // default charset.
         String encoded = Base64.encodeToString(signature.getBytes(), 11);
         holder.prepareWrite();
         ((Wrapper)holder.wrapper).write(encoded);
      }
   }
}
