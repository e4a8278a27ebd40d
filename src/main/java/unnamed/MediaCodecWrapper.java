/*
 * Adapts two untyped slots, codec and state, whose contents depend on which constructor ran: a
 * MediaCodec with an optional loudness tracker, a codec set with a LoudnessCodecController, two
 * key-ordered evaluator maps, a listener list with a source id, a selection with its tokens, or an
 * application with an extras provider. Each method casts the slots to the types it needs, so
 * calling a method meant for another constructor's shape throws ClassCastException. A wrapped
 * codec registers with its tracker on creation and leaves it in release. Other methods build
 * consent request parameters or fan events out to handlers.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.oblavel.lockscreen.SettingsActivity;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaCodecWrapper implements InstanceFactory, ResultCallback, CodecAdapter, DispatchCallback {
   // What these hold depends on the constructor used
   public final Object codec;
   public Object state;

   /**
    * Kind 11 makes two TreeMaps of evaluators for evaluate, iterated in ascending key order. Any
    * other kind makes an empty codec set for a loudness tracker, with state left null until
    * initLoudnessController stores a controller.
    */
   public MediaCodecWrapper(byte kind) {
      if (kind != 11) {
         this.codec = new HashSet();
      } else {
         this.codec = new TreeMap();
         this.state = new TreeMap();
      }
   }

   public MediaCodecWrapper(MediaCodec mediaCodec, MediaCodecWrapper loudnessTracker) {
      this.codec = mediaCodec;
      this.state = loudnessTracker;
      // On API 35+ with a tracker, the codec is recorded in the tracker's set unless the tracker
      // already has a controller that rejects it. With no controller yet, it is still recorded so
      // a later initLoudnessController can offer it. checkTrue fails if the same codec was already
      // in the set.
      if (Build.VERSION.SDK_INT >= 35 && loudnessTracker != null) {
         LoudnessCodecController controller = (LoudnessCodecController) loudnessTracker.state;
         if (controller != null && !controller.addMediaCodec(mediaCodec)) {
            ;
         } else {
            boolean added = ((HashSet) loudnessTracker.codec).add(mediaCodec);
            Preconditions2.checkTrue(added);
         }
      }
   }

   public MediaCodecWrapper(CopyOnWriteArrayList listeners, MediaSourceId sourceId) {
      this.state = listeners;
      this.codec = sourceId;
   }

   public MediaCodecWrapper(Context context) {
      Context appContext;
      if (context == null) {
         appContext = null;
      } else {
         appContext = context.getApplicationContext();
      }

      this.codec = appContext;
   }

   public MediaCodecWrapper(Object first, Object second) {
      this.codec = first;
      this.state = second;
   }

   public MediaCodecWrapper(Selection selection, SparseArray tokens) {
      this.codec = selection;
      SparseArray selected = new SparseArray(selection.flags.size());

      // Maps each key held in selection.flags, whatever its boolean value, to its token, in the
      // flags' key order. token.getClass() throws NullPointerException when a key has no token.
      for (int i = 0; i < selection.flags.size(); i++) {
         Preconditions2.checkIndex(i, selection.flags.size());
         SparseBooleanArray flags = selection.flags;
         int key = flags.keyAt(i);
         EventToken token = (EventToken) tokens.get(key);
         token.getClass();
         selected.append(key, token);
      }

      this.state = selected;
   }

   @Override
   public ByteBuffer getInputBuffer2(int index) {
      return ((MediaCodec) this.codec).getInputBuffer(index);
   }

   @Override
   public void subscribeToVendorParameters2(ArrayList names) {
      ((MediaCodec) this.codec).subscribeToVendorParameters(names);
   }

   @Override
   public int dequeueInputBuffer2() {
      // A zero timeout returns at once, giving an input buffer index, or -1
      // (MediaCodec.INFO_TRY_AGAIN_LATER) when none is free.
      return ((MediaCodec) this.codec).dequeueInputBuffer(0L);
   }

   @Override
   public ByteBuffer getOutputBuffer2(int index) {
      return ((MediaCodec) this.codec).getOutputBuffer(index);
   }

   @Override
   public Object createFactory() {
      // Each call asks the provider in state for an instance and pairs it with the application
      // held by the ApplicationHolder in codec.
      return new ContextHolder2((Application) ((ApplicationHolder) this.codec).context, (ProvidedInstance) ((InstanceProvider) this.state).get());
   }

   @Override
   public void setParameters2(Bundle params) {
      ((MediaCodec) this.codec).setParameters(params);
   }

   @Override
   public MediaFormat getOutputFormat2() {
      return ((MediaCodec) this.codec).getOutputFormat();
   }

   @Override
   public void setOutputSurface2(Surface surface) {
      ((MediaCodec) this.codec).setOutputSurface(surface);
   }

   @Override
   public void queueSecureInputBuffer2(int index, CryptoInfoHolder holder, long presentationTimeUs, int flags) {
      // The data always starts at offset 0 of the input buffer.
      MediaCodec.CryptoInfo cryptoInfo = holder.cryptoInfo;
      ((MediaCodec) this.codec).queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
   }

   @Override
   public void flush2() {
      ((MediaCodec) this.codec).flush();
   }

   @Override
   public void release() {
      MediaCodecWrapper loudnessTracker = (MediaCodecWrapper) this.state;
      MediaCodec mediaCodec = (MediaCodec) this.codec;

      // stop runs only on API 30 to 32. The finally block still removes the codec from the tracker
      // and releases it when stop throws, so a failing stop does not skip them.
      try {
         int sdkInt = Build.VERSION.SDK_INT;
         if (sdkInt >= 30 && sdkInt < 33) {
            ((MediaCodec) this.codec).stop();
         }
      } finally {
         if (Build.VERSION.SDK_INT >= 35 && loudnessTracker != null) {
            loudnessTracker.removeCodec(mediaCodec);
         }

         ((MediaCodec) this.codec).release();
      }

   }

   @Override
   public void onValue(Object handler) {
      ((EventHandler) handler).accept((EventToken) this.codec, (Reporter) this.state);
   }

   @Override
   public void dispatch(Object handler, Selection selection) {
      ((EventHandler) handler)
         .handle(
            (Session) this.state,
            new MediaCodecWrapper(selection, ((EventDispatcher) this.codec).tokens)
         );
   }

   @Override
   public void releaseOutputBuffer2(int index) {
      ((MediaCodec) this.codec).releaseOutputBuffer(index, false);
   }

   @Override
   public int dequeueOutputBuffer2(MediaCodec.BufferInfo info) {
      // A zero timeout means no waiting. Every other result, whether a buffer index or an INFO_
      // code such as INFO_TRY_AGAIN_LATER or INFO_OUTPUT_FORMAT_CHANGED, goes back to the caller.
      int result;
      // MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED is skipped
      do {
         result = ((MediaCodec) this.codec).dequeueOutputBuffer(info, 0L);
      } while (result == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED);

      return result;
   }

   @Override
   public void setVideoScalingMode2(int mode) {
      ((MediaCodec) this.codec).setVideoScalingMode(mode);
   }

   @Override
   public void detachOutputSurface2() {
      ((MediaCodec) this.codec).detachOutputSurface();
   }

   @Override
   public void queueInputBuffer2(int index, int size, long presentationTimeUs, int flags) {
      ((MediaCodec) this.codec).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
   }

   @Override
   public void renderOutputBuffer(int index, long renderTimestampNs) {
      ((MediaCodec) this.codec).releaseOutputBuffer(index, renderTimestampNs);
   }

   public void initLoudnessController(int sessionId) {
      // Closes any earlier controller first so at most one stays open, then builds a new one for
      // the session.
      LoudnessCodecController controller = (LoudnessCodecController) this.state;
      if (controller != null) {
         controller.close();
         this.state = null;
      }

      controller = LoudnessFactory.create(sessionId, new LoudnessListener());
      this.state = controller;
      // Every tracked codec is offered to the new controller. Those it rejects are removed through
      // the iterator, which allows removal mid-iteration, so afterwards the set holds only
      // accepted codecs.
      Iterator iterator = ((HashSet) this.codec).iterator();

      while (iterator.hasNext()) {
         if (!controller.addMediaCodec((MediaCodec) iterator.next())) {
            iterator.remove();
         }
      }

   }

   public void evaluate(EvalContext evalContext, FieldDescriptor descriptor) {
      ParamsWrapper wrapper = new ParamsWrapper(descriptor);
      TreeMap evaluators = (TreeMap) this.codec;

      // Evaluators run in ascending key order on the same wrapper, with descriptor.params cloned
      // before each. If the result is not a NumberValue (outcome -1) or maps to 2, the clone is
      // put back and that evaluator's changes to the params are undone; any other outcome keeps
      // them. For example, with keys 1 then 5, if key 1 yields outcome 2, key 5 starts from the
      // params as they were before key 1 ran.
      for (Integer key : (Set<Integer>) evaluators.keySet()) {
         Parameters saved = ((Parameters) descriptor.params).clone();
         Value result = ((Evaluator) evaluators.get(key)).apply(evalContext, Collections.singletonList(wrapper));
         int outcome;
         if (result instanceof NumberValue) {
            outcome = BitmapHelper.fromValue(((NumberValue) result).value);
         } else {
            outcome = -1;
         }

         if (outcome != 2 && outcome != -1) {
            continue;
         }

         // Put back the parameters as they were before this evaluator ran
         descriptor.params = saved;
      }

      TreeMap postEvaluators = (TreeMap) this.state;

      // Post evaluators also run in key order, but no params are saved or restored, so whatever
      // they change stays.
      for (Integer key : (Set<Integer>) postEvaluators.keySet()) {
         Value result = ((Evaluator) postEvaluators.get(key)).apply(evalContext, Collections.singletonList(wrapper));
         if (result instanceof NumberValue) {
            BitmapHelper.fromValue(((NumberValue) result).value);
         }
      }

   }

   public boolean hasFlag(int flag) {
      // SparseBooleanArray.get returns false for an absent key, so only keys stored as true count.
      return ((Selection) this.codec).flags.get(flag);
   }

   public Encoder buildRequestParameters(SettingsActivity activity, ObjectWrapper wrapper) {
      try {
         // Needs an instance whose codec is an Application and whose state is an ExtrasProvider.
         // When the wrapper holds no consent info, one is built from the context.
         Context context = (Application) this.codec;
         ConsentInfo consentInfo = (ConsentInfo) wrapper.value;
         if (consentInfo == null) {
            consentInfo = new ConnectivityMonitor(context, (byte) 1).buildConnectionState();
         }

         Encoder request = new Encoder(0);
         request.extras = Collections.emptyMap();
         request.debugOptions = Collections.emptyList();
         String fallbackName = null;
         String appId;
         if (!TextUtils.isEmpty(null)) {
            appId = null;
         } else {
            // The app ID comes from the manifest meta-data. An unknown package, absent meta-data
            // or an empty value all end in ConsentException code 3.
            BaseBundle metaData = null;
            try {
               // Without GET_META_DATA, metaData would not be filled in.
               metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
            }

            if (metaData != null) {
               appId = metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
            } else {
               appId = null;
            }

            if (TextUtils.isEmpty(appId)) {
               throw new ConsentException(3, "The UMP SDK requires a valid application ID in your AndroidManifest.xml through a com.google.android.gms.ads.APPLICATION_ID meta-data tag.\nExample AndroidManifest:\n    <meta-data\n        android:name=\"com.google.android.gms.ads.APPLICATION_ID\"\n        android:value=\"ca-app-pub-0000000000000000~0000000000\">");
            }
         }

         request.appId = appId;
         List debugOptions;
         // When consent does not apply, no debug options are sent. Otherwise a true geoOverride
         // adds the EEA geography override, and previewing debug messages is added in every such
         // case.
         if (!consentInfo.applies) {
            debugOptions = Collections.emptyList();
         } else {
            debugOptions = new ArrayList();
            switch (consentInfo.geoOverride ? 1 : 0) {
               case 1:
                  debugOptions.add(DebugOption.GEO_OVERRIDE_EEA);
                  break;
               case 2:
                  debugOptions.add(DebugOption.GEO_OVERRIDE_NON_EEA);
                  break;
               case 3:
                  debugOptions.add(DebugOption.GEO_OVERRIDE_REGULATED_US_STATE);
                  break;
               case 4:
                  debugOptions.add(DebugOption.GEO_OVERRIDE_OTHER);
            }

            debugOptions.add(DebugOption.PREVIEWING_DEBUG_MESSAGES);
         }

         request.debugOptions = debugOptions;
         request.extras = ((ExtrasProvider) this.state).get();
         request.debugEnabled = Boolean.FALSE;
         request.language = Locale.getDefault().toLanguageTag();
         FlagFactory deviceInfo = new FlagFactory(0);
         deviceInfo.platform = 1;
         int sdkInt = Build.VERSION.SDK_INT;
         deviceInfo.sdkVersion = sdkInt;
         deviceInfo.model = Build.MODEL;
         deviceInfo.platform = 2;
         request.config = deviceInfo;
         // Screen width and height come in dp from the configuration, with density taken from the
         // display metrics as a double.
         Configuration configuration = context.getResources().getConfiguration();
         context.getResources().getConfiguration();
         EvalContext screen = new EvalContext((byte) 5);
         List cutoutRects = Collections.emptyList();
         screen.displayCutouts = cutoutRects;
         screen.screenWidthDp = configuration.screenWidthDp;
         screen.screenHeightDp = configuration.screenHeightDp;
         screen.density = (double) context.getResources().getDisplayMetrics().density;
         // Cutouts default to an empty list. On API 28+ the chain of window, decor view, root
         // insets and cutout is followed, and any null link, such as a view not yet attached,
         // keeps the empty list. Otherwise each non-null bounding rect is copied into an
         // InsetRect.
         if (sdkInt >= 28) {
            Window window = activity.getWindow();
            View decorView;
            if (window == null) {
               decorView = null;
            } else {
               decorView = window.getDecorView();
            }

            WindowInsets insets;
            if (decorView == null) {
               insets = null;
            } else {
               insets = decorView.getRootWindowInsets();
            }

            DisplayCutout cutout;
            if (insets == null) {
               cutout = null;
            } else {
               cutout = insets.getDisplayCutout();
            }

            if (cutout != null) {
               Objects2.requireNonNull(cutout);
               ArrayList rects = new ArrayList();
               cutoutRects = rects;

               for (Rect rect : cutout.getBoundingRects()) {
                  if (rect != null) {
                     InsetRect insetRect = new InsetRect();
                     insetRect.left = rect.left;
                     insetRect.right = rect.right;
                     insetRect.top = rect.top;
                     insetRect.bottom = rect.bottom;
                     rects.add(insetRect);
                  }
               }
            }
         }

         screen.displayCutouts = cutoutRects;
         request.screenInfo = screen;
         // A failed package lookup leaves versionCode unset rather than failing the request.
         PackageInfo packageInfo = null;
         try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
         } catch (PackageManager.NameNotFoundException e) {
         }

         AppInfo appInfo = new AppInfo((byte) 22);
         appInfo.packageName = context.getPackageName();
         CharSequence label = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
         // Falls back to fallbackName, which is null, when the label is null.
         appInfo.appName = label != null ? label.toString() : fallbackName;
         if (packageInfo != null) {
            long versionCode;
            // On API 28+ getLongVersionCode includes the major version in its high 32 bits; older
            // releases only have the int versionCode.
            if (Build.VERSION.SDK_INT >= 28) {
               versionCode = packageInfo.getLongVersionCode();
            } else {
               versionCode = (long) packageInfo.versionCode;
            }

            appInfo.versionCode = Long.toString(versionCode);
         }

         request.appInfo = appInfo;
         request.extraInfo = new ExtraInfo((byte) 22);
         return request;
      } catch (Throwable thrown) {
         // sneakyThrow always throws, so this throw statement itself never runs, and every
         // failure, checked or not, reaches the caller unwrapped.
         throw sneakyThrow(thrown);
      }
   }

   public void removeCodec(MediaCodec mediaCodec) {
      // Only a codec present in the set is removed from the controller, so an unknown codec or a
      // second call does nothing.
      if (((HashSet) this.codec).remove(mediaCodec)) {
         LoudnessCodecController controller = (LoudnessCodecController) this.state;
         if (controller != null) {
            controller.removeMediaCodec(mediaCodec);
         }
      }

   }

   public void dispatchEvent(HostEvent event) {
      // Iterates a snapshot of the CopyOnWriteArrayList, so registrations added or removed during
      // dispatch don't change this pass.
      for (Registration registration : (CopyOnWriteArrayList<Registration>) this.state) {
         EventTarget target = registration.target;
         Handler handler = registration.handler;
         DispatchTask task = new DispatchTask(event, target, (byte) 4);
         String tag = PlatformUtil.tag;
         Looper looper = handler.getLooper();
         // Skip handlers whose thread has already died
         if (!looper.getThread().isAlive()) {
            continue;
         }

         // On the handler's own thread the task runs at once, synchronously; otherwise it is
         // posted to run later on that thread's queue.
         if (looper == Looper.myLooper()) {
            task.run();
            continue;
         }

         handler.post(task);
      }

   }

   // Rethrows any throwable, checked or not, without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
