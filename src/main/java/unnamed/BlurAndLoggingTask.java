/*
 * Runs one of three jobs chosen by the type tag that the chosen constructor sets. It can refresh
 * the shared ad debug logging flag from a Context, or register a ServiceClient's info with the
 * service registry. It can also turn an overlay's cached background bitmap into a drawable,
 * blurred when asked, and post it to the UI thread. Each constructor passes the same byte 9 to the
 * superclass and stores its argument in value, which execute casts back according to type.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class BlurAndLoggingTask extends InsetsAnimationCallback {
   /**
    * 0 for a Context, 1 for a ServiceClient, 2 for an OverlayBackgroundLoader; execute sends any
    * tag other than 0 or 1 to the overlay branch.
    */
   public final byte type;
   public final Object value;

   public BlurAndLoggingTask(Context context) {
      super((byte)9);
      this.type = (byte)0;
      this.value = context;
   }

   public BlurAndLoggingTask(ServiceClient client) {
      super((byte)9);
      this.type = (byte)1;
      Objects.requireNonNull(client);
      this.value = client;
   }

   public BlurAndLoggingTask(OverlayBackgroundLoader loader) {
      super((byte)9);
      this.type = (byte)2;
      this.value = loader;
   }

   @Override
   public final void execute() {
      byte type = this.type;
      // Stays false when the lookup throws, so a failure is recorded as logging disabled rather
      // than left unset.
      boolean enabled = false;
      switch (type) {
         case 0: {
            try {
               enabled = AdIdClient.isDebugLoggingEnabled((Context)this.value);
            } catch (IOException | IllegalStateException | ServicesUnavailableException e) {
               int level = AdLogger.logLevel;
               AdLogger.logError();
            }

            // Both fields are written under the shared lock, so readers holding it see initialized
            // and enabled change together.
            synchronized (AdDebugLogSettings.lock) {
               AdDebugLogSettings.initialized = true;
               AdDebugLogSettings.enabled = enabled;
            }

            // Capacity is the flag text plus the 38-character prefix, e.g. false gives 5 + 38 =
            // 43, exactly the final length.
            String message = new StringBuilder(String.valueOf(enabled).length() + 38)
                  .append("Update ad debug logging enablement as ").append(enabled).toString();
            int level = AdLogger.logLevel;
            AdLogger.logInfo(message);
            return;
         }
         case 1: {
            ServiceClient client = (ServiceClient)this.value;
            ClientInfo info = new ClientInfo(client.source, client.settings.value);
            // Registration happens while holding the client's own lock; a rejected handle is only
            // logged at level 5 and execute returns normally.
            synchronized (client.lock) {
               try {
                  ServiceRegistry registry = AdServices.instance.registry;
                  ServiceRegistry.register(client.handle, info);
               } catch (IllegalArgumentException e) {
                  int level = AdLogger.logLevel;
                  AdLogger.logAt(5);
               }
            }
            return;
         }
         default: {
            OverlayBackgroundLoader loader = (OverlayBackgroundLoader)this.value;
            BitmapCache cache = AdServices.instance.bitmapCache;
            Integer key = loader.overlay.options.backgroundKey;
            Bitmap bitmap = (Bitmap)((ConcurrentHashMap)cache.bitmaps).get(key);
            // When no bitmap is cached under the key, nothing is posted.
            if (bitmap != null) {
               OverlayOptions options = loader.overlay.options;
               boolean blur = options.blurBackground;
               float radius = options.blurRadius;
               Context context = loader.context;
               BitmapDrawable drawable;
               // the intrinsic blur only accepts radii in (0, 25]
               if (blur && !(radius <= 0.0F) && !(radius > 25.0F)) {
                  try {
                     Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
                     Bitmap output = Bitmap.createBitmap(scaled);
                     RenderScript script = RenderScript.create(context);
                     ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
                     Allocation input = Allocation.createFromBitmap(script, scaled);
                     Allocation result = Allocation.createFromBitmap(script, output);
                     blurScript.setRadius(radius);
                     blurScript.setInput(input);
                     blurScript.forEach(result);
                     result.copyTo(output);
                     drawable = new BitmapDrawable(context.getResources(), output);
                  } catch (RuntimeException e) {
                     drawable = new BitmapDrawable(context.getResources(), bitmap);
                  }
               } else {
                  drawable = new BitmapDrawable(context.getResources(), bitmap);
               }

               UiThread.handler.post(new TaggedRunnable(this, drawable, (byte)22));
            }
            return;
         }
      }
   }
}
