/*
 * Bundles many unrelated callbacks into one object made from a target and a type byte. Each
 * interface method casts target to the class it needs and works on it, and dispose, compute,
 * cleanup and onApplyInsets also switch on type to pick a branch. The creator must pair the target
 * with the method that will be called, since a mismatch fails with ClassCastException at the cast.
 * The roles include committing input-method content, filtering and visiting document nodes, and
 * building a SQLite helper. Others clear or reschedule stored log events, post gzipped JSON over
 * HTTP, rewrite precision placeholders in a text field, run a script and apply window insets.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import com.oblavel.lockscreen.DataSourceFragment;
import com.google.android.material.internal.CheckableImageButton;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;
import unnamed.CompoundOperationMap;
import org.mozilla.javascript.ContextAction;
import unnamed.NullabilityDetector;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Slot;
import org.mozilla.javascript.SlotMap;
import unnamed.SlotMapOwner;

public final class TaggedDispatcher
   implements SlotComputer,
   InsetsListener,
   NodeFilter,
   KeyHandler,
   Disposable,
   CommitContentCallback,
   Resolver,
   ContextAction,
   NullabilityDetector.NullabilityAccessor,
   CriticalSection,
   SqliteHelperFactory,
   NodeVisitor,
   ValueFactory {
   /**
    * Only dispose, compute, cleanup and onApplyInsets read this. Values without their own case
    * fall through to each switch's default branch.
    */
   public final byte type;
   /**
    * Its class depends on which method will be called. Each method casts it without checking.
    */
   public final Object target;

   public TaggedDispatcher(Object target, byte type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void handle(KeyInput input) {
      ((KeyDelegate) this.target).handle(input);
   }

   @Override
   public final void dispose(TaskEvent event) {
      byte type = this.type;
      Object target = this.target;
      // Type 17 completes a wakeful intent and 18 completes the holder's tracker with null. Any
      // other type cancels a scheduled future without interrupting it if it is already running.
      switch (type) {
         case 17:
            AppUtils.completeWakefulIntent((Intent) target);
            return;
         case 18:
            ((IntentHolder) target).resultTracker.complete(null);
            return;
         default:
            ((ScheduledFuture) target).cancel(false);
      }
   }

   @Override
   public final boolean performAction(ClipBuilderApi31 content, int flags, Bundle extras) {
      EditableText editor = (EditableText) this.target;
      // When the low bit of flags is set, permission is requested before the content goes on. A
      // failed request makes the whole commit return false.
      if ((flags & 1) != 0) {
         try {
            ((InputContentInfo) ((ValueSource) content.source).value).requestPermission();
         } catch (Exception e) {
            return false;
         }

         InputContentInfo info = (InputContentInfo) ((ValueSource) content.source).value;
         Bundle bundle;
         // The caller's extras are copied, not changed, and the content info is put under the
         // androidx key so the receiver can reach it.
         if (extras == null) {
            bundle = new Bundle();
         } else {
            bundle = new Bundle(extras);
         }

         bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
         extras = bundle;
      }

      ValueSource source = (ValueSource) content.source;
      ClipDescription description = ((InputContentInfo) source.value).getDescription();

      Uri contentUri = ((InputContentInfo) ((ValueSource) content.source).value).getContentUri();

      // The clip carries the content URI as its only item and the content's own description.
      ClipData clip = new ClipData(description, new ClipData.Item(contentUri));
      ClipBuilder builder;
      // API 31 and later use the platform-backed builder, and older versions fill the compat
      // holder directly. Both get the flag value 2.
      if (Build.VERSION.SDK_INT >= 31) {
         builder = new ClipBuilderApi31(clip, 2);
      } else {
         ClipBuilderCompat compat = new ClipBuilderCompat();
         compat.clip = clip;
         compat.flags = 2;
         builder = compat;
      }

      builder.setLinkUri(((InputContentInfo) ((ValueSource) content.source).value).getLinkUri());
      builder.setExtras(extras);
      // Returns true only when receiveContent hands back null.
      return ContentCompat.receiveContent(editor, builder.build()) == null;
   }

   @Override
   public final Slot compute(Object key, int index, Slot slot, CompoundOperationMap map, SlotMapOwner owner) {
      byte type = this.type;
      Object target = this.target;
      switch (type) {
         case 0:
            // The served Rhino (1.7.15) has no slot kind of its own for a function's properties:
            // the slot found for the key stays.
            return slot;
         default:
            // The slot this computer was made with becomes the key's slot.
            return (Slot) target;
      }
   }

   @Override
   public final int filter(Node node, int depth) {
      AtomicBoolean found = (AtomicBoolean) this.target;
      // Returns 1 for anything that is not a text node or is blank text. For non-blank text it
      // sets the shared flag and returns 5.
      if (!(node instanceof TextNode) || WhitespaceUtils.isBlank(((TextNode) node).text())) {
         return 1;
      } else {
         found.set(true);
         return 5;
      }
   }

   @Override
   public final Object get() {
      // Each call builds a separate holder, so callers never share one.
      return new ValueHolder();
   }

   @Override
   public final boolean isNullable(int index) {
      return NullabilityDetector.NullabilityAccessor.c((boolean[]) this.target, index);
   }

   @Override
   public final SqliteHelper createHelper(ReceiverRegistry configuration) {
      Context context = (Context) this.target;
      String name = (String) configuration.name;
      AlertDialogBuilder callback = (AlertDialogBuilder) configuration.callback;
      // Throws NullPointerException here when the configuration has no callback, before the name
      // is checked.
      callback.getClass();
      // A null or empty name goes to Log2.fail and the method returns null.
      if (name != null && name.length() != 0) {
         return new SqliteConfig(context, name, callback, true, true);
      } else {
         Log2.fail("Must set a non-null database name to a configuration that uses the no backup directory.");
         return null;
      }
   }

   @Override
   public final void visit(Node node) {
      StringBuilder builder = (StringBuilder) this.target;
      // Appends the raw text of data, comment and CDATA nodes in visiting order. Other node kinds
      // add nothing.
      if (node instanceof DataNode) {
         builder.append(((DataNode) node).text());
      } else if (node instanceof CommentNode) {
         builder.append(((CommentNode) node).text());
      } else {
         if (node instanceof CdataNode) {
            builder.append(((CdataNode) node).text());
         }

      }
   }

   @Override
   public final Object cleanup() {
      byte type = this.type;
      Object target = this.target;
      switch (type) {
         case 16:
            Encoder encoder = (Encoder) target;
            SqlStore store = (SqlStore) encoder.store;
            SQLiteDatabase database = store.database();
            // Both statements run in one transaction. endTransaction in the finally block commits
            // only if setTransactionSuccessful was reached, so a failing statement leaves both
            // tables unchanged.
            database.beginTransaction();

            StringBuilder query;
            try {
               // Removes every row of the dropped-event table, then stamps the upload time with
               // the store's clock.
               database.compileStatement("DELETE FROM log_event_dropped").execute();
               query = new StringBuilder();
               query.append("UPDATE global_log_event_state SET last_metrics_upload_ms=");
               query.append(store.clock.now());
               database.compileStatement(query.toString()).execute();
               database.setTransactionSuccessful();
            } finally {
               database.endTransaction();
            }

            return null;
         default:
            NotificationBuilderParams params = (NotificationBuilderParams) target;
            // Each descriptor returned by the query is passed to the scheduler again with 1 and
            // false.
            Iterator iterator = ((Iterable) ((SqlStore) params.store).query(new Logger2((byte) 6))).iterator();

            while (iterator.hasNext()) {
               RequestDescriptor descriptor = (RequestDescriptor) iterator.next();
               ((WorkRequestBuilder) params.scheduler).setDescriptor(descriptor, 1, false);
            }

            return null;
      }
   }

   @Override
   public final void applyDescription() {
      CheckableImageButton button = ((ViewHolder2) this.target).iconButton;
      // The button's current content description is read and set again through the utility.
      AccessibilityUtils.setContentDescription(button, button.getContentDescription());
   }

   public final ReadingState upload(WorkRequestBuilder request) throws IOException {
      TransportContext transport = (TransportContext) this.target;
      URL url = (URL) request.url;
      if (Log.isLoggable("TRuntime.CctTransportBackend", 4)) {
         String.format("Making request to: %s", url);
      }

      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      // Allows 30 seconds to connect and 130 seconds to read the response.
      connection.setConnectTimeout(30000);
      connection.setReadTimeout(130000);
      connection.setDoOutput(true);
      // Redirects are not followed automatically. A 301, 302 or 307 is returned to the caller with
      // its Location instead.
      connection.setInstanceFollowRedirects(false);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
      connection.setRequestProperty("Content-Encoding", "gzip");
      connection.setRequestProperty("Content-Type", "application/json");
      connection.setRequestProperty("Accept-Encoding", "gzip");
      String apiKey = (String) request.apiKey;
      if (apiKey != null) {
         connection.setRequestProperty("X-Goog-Api-Key", apiKey);
      }

      // The JSON body is gzipped, matching the Content-Encoding header. Closing both streams at
      // the end of the try finishes the gzip trailer before the response is read.
      try (OutputStream outputStream = connection.getOutputStream();
            OutputStream stream = new GZIPOutputStream(outputStream)) {
         ObjectWrapper encoderConfig = transport.encoderConfig;
         LogRequest payload = (LogRequest) request.payload;
         BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
         EncoderSettings settings = (EncoderSettings) encoderConfig.value;
         JsonEncoder encoder = new JsonEncoder(writer, settings.inlineMode, settings.spacing, settings.lineEnd, settings.maxDepth);
         encoder.encode(payload);
         encoder.finish();
         encoder.out.flush();
      } catch (ConnectException | UnknownHostException e) {
         Log.isLoggable("TRuntime.CctTransportBackend", 6);
         return new ReadingState(500, null, 0L);
      } catch (EncodingException | IOException e) {
         Log.isLoggable("TRuntime.CctTransportBackend", 6);
         return new ReadingState(400, null, 0L);
      }

      // Errors from reading the status or the response body are not caught here and leave the
      // method as IOException.
      int responseCode = connection.getResponseCode();
      Integer code = responseCode;
      if (Log.isLoggable("TRuntime.CctTransportBackend", 4)) {
         String.format("Status Code: %d", code);
      }

      DebugLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
      DebugLog.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
      // A non-redirect, non-200 code is returned as is. A 200 has its body parsed, gunzipped only
      // when the response header says gzip.
      if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
         if (responseCode != 200) {
            return new ReadingState(responseCode, null, 0L);
         }

         try (InputStream inputStream = connection.getInputStream();
               InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream)
                     : inputStream) {
            // The parsed response's value becomes the third field of the result.
            long value = LogResponse.parse(new BufferedReader(new InputStreamReader(stream))).value;
            return new ReadingState(responseCode, null, value);
         }
      }

      String location = connection.getHeaderField("Location");
      return new ReadingState(responseCode, new URL(location), 0L);
   }

   public final void updatePrecision(int index, boolean precise, boolean inverted) {
      FieldFormatDialogFragment precisionEditor = (FieldFormatDialogFragment) this.target;
      // Rewrites the {index} placeholder in the editor text from its current form to the one
      // chosen by precise and inverted. The text is then written back and the preview refreshed.
      boolean isJson = "JSON".equals(precisionEditor.dataType);
      android.widget.EditText editor = precisionEditor.editText;
      String text;
      // In the JSON branch the four forms are the quoted "{i}", the plain 1/{i},
      // Number({i}).toPrecision(n) and Number(1/{i}).toPrecision(n). Both flags false gives the
      // quoted form, inverted alone gives 1/{i}, precise alone gives Number({i}) and both flags
      // give Number(1/{i}), always with precision 4.
      if (isJson) {
         text = editor.getText().toString();
         Pattern plainPattern = Pattern.compile("Number\\(\\{" + index + "\\}\\)\\.toPrecision\\(\\d+\\)");
         Pattern invertedPattern = Pattern.compile("Number\\(1/\\{" + index + "\\}\\)\\.toPrecision\\(\\d+\\)");
         Matcher plainMatcher = plainPattern.matcher(text);
         Matcher invertedMatcher = invertedPattern.matcher(text);
         // The forms are tested in this order because later tests are looser. Number(1/{i})
         // contains 1/{i}, and every form contains {i}. A case whose target equals the current
         // form changes nothing.
         if (plainMatcher.find()) {
            if (!precise && !inverted) {
               text = text.replaceAll(StringUtils.buildPattern(index, "Number\\(\\{", "\\}\\)\\.toPrecision\\(\\d+\\)"), "\\\"{" + index + "\\}\"");
            } else if (!precise && inverted) {
               text = text.replaceAll(StringUtils.buildPattern(index, "Number\\(\\{", "\\}\\)\\.toPrecision\\(\\d+\\)"), "1/\\{" + index + "\\}");
            } else if (precise && inverted) {
               // With index 2, text Number({2}).toPrecision(6), precise and inverted, the plain
               // pattern matches and the replacement text is Number(1/{2}).toPrecision(4).
               text = text.replaceAll(StringUtils.buildPattern(index, "Number\\(\\{", "\\}\\)\\.toPrecision\\(\\d+\\)"), "Number\\(1/\\{" + index + "\\}\\)\\.toPrecision\\(4)");
            }
         } else if (invertedMatcher.find()) {
            if (!precise && !inverted) {
               text = text.replaceAll(StringUtils.buildPattern(index, "Number\\(1/\\{", "\\}\\)\\.toPrecision\\(\\d+\\)"), "\\\"{" + index + "\\}\"");
            } else if (precise && !inverted) {
               text = text.replaceAll(StringUtils.buildPattern(index, "Number\\(1/\\{", "\\}\\)\\.toPrecision\\(\\d+\\)"), "Number({" + index + "}).toPrecision(4)");
            } else if (!precise && inverted) {
               text = text.replaceAll(StringUtils.buildPattern(index, "Number\\(1/\\{", "\\}\\)\\.toPrecision\\(\\d+\\)"), "1/\\{" + index + "\\}");
            }
         } else if (text.indexOf("1/{" + index + "}") >= 0) {
            // From here on String.replace is used, which matches its pattern literally, unlike the
            // regex replaceAll above.
            if (!precise && !inverted) {
               text = text.replace(StringUtils.buildPattern(index, "1/{", "}"), "\"{" + index + "}\"");
            } else if (precise && !inverted) {
               text = text.replace(StringUtils.buildPattern(index, "1/{", "}"), "Number({" + index + "}).toPrecision(4)");
            } else if (precise && inverted) {
               text = text.replace(StringUtils.buildPattern(index, "1/{", "}"), "Number(1/{" + index + "}).toPrecision(4)");
            }
         } else if (text.indexOf("{" + index + "}") >= 0) {
            if (precise && !inverted) {
               text = text.replace(StringUtils.buildPattern(index, "\"{", "}\""), "Number({" + index + "}).toPrecision(4)");
            } else if (!precise && inverted) {
               text = text.replace(StringUtils.buildPattern(index, "\"{", "}\""), "1/{" + index + "}");
            } else if (precise && inverted) {
               text = text.replace(StringUtils.buildPattern(index, "\"{", "}\""), "Number(1/{" + index + "}).toPrecision(4)");
            }
         }

         editor.setText(text);
      } else {
         text = editor.getText().toString();
         Matcher plainMatcher = Pattern.compile("Number\\(\\{" + index + "\\}\\)\\.toPrecision\\(\\d+\\)").matcher(text);
         // The <br> test comes first because text in that form also matches the plain Number
         // pattern checked next.
         if (Pattern.compile("Number\\(\\{" + index + "\\}\\)\\.toPrecision\\(\\d+\\)\\+\\\"<br>\\\"").matcher(text).find()) {
            if (precise && !inverted) {
               text = text.replace(StringUtils.buildPattern(index, "Number({", "}).toPrecision(4)+\"<br>\""), "Number({" + index + "}).toPrecision(4)+\" \"");
            } else if (!precise && inverted) {
               text = text.replace(StringUtils.buildPattern(index, "Number({", "}).toPrecision(4)"), "\"{" + index + "}\"");
            }
         } else if (plainMatcher.find()) {
            if (precise && inverted) {
               text = text.replace(StringUtils.buildPattern(index, "Number({", "}).toPrecision(4)+\" \""), "Number({" + index + "}).toPrecision(4)+\"<br>\"");
            } else if (!precise && !inverted) {
               text = text.replace(StringUtils.buildPattern(index, "Number({", "}).toPrecision(4)"), "\"{" + index + "}\"");
            }
         } else if (text.indexOf("\"{" + index + "") >= 0) {
            if (!precise && !inverted) {
               text = text.replace(StringUtils.buildPattern(index, "\"{", ""), "\"{" + index + "");
            } else if (precise && inverted) {
               text = text.replace(StringUtils.buildPattern(index, "\"{", "}\""), "Number({" + index + "}).toPrecision(4)");
            }
         } else if (text.indexOf("{" + index + "}") >= 0) {
            if (precise && !inverted) {
               text = text.replace(StringUtils.buildPattern(index, "\"{", "}\""), "Number({" + index + "}).toPrecision(4)");
            } else if (!precise && inverted) {
               if (text.indexOf("{" + index + "") >= 0) {
                  text = text.replace(StringUtils.buildPattern(index, "\"{", ""), "\"{" + index + "");
               } else {
                  text = text.replace(StringUtils.buildPattern(index, "\"{", "}\""), "\"{" + index + "");
               }
            }
         }

         editor.setText(text);
      }

      // Runs on every call, even when no branch changed the text.
      precisionEditor.updatePreview();
   }

   @Override
   public final Object run(org.mozilla.javascript.Context context) {
      // Runs the script in the context's global scope.
      ((Script) this.target).exec(context, ScriptRuntime.getGlobal(context));
      // Always returns null, so the caller gets no result from the script.
      return null;
   }

   @Override
   public final WindowInsets2 onApplyInsets(View view, WindowInsets2 windowInsets) {
      byte type = this.type;
      Object target = this.target;
      switch (type) {
         case 2: {
            DataSourceFragment fragment = (DataSourceFragment) target;
            JSONObject config = DataSourceFragment.configJson;
            InsetsCompat insets = windowInsets.impl;
            Insets2 cutout = insets.getInsetsForType(128);
            Insets2 navigation = insets.getInsetsForType(2);
            int inset;
            // The inset is navigation.right plus cutout.left unless navigation.right is no larger
            // than navigation.left and cutout.right is at least cutout.left. In that last case it
            // is cutout.right plus navigation.left. For example, navigation left 0 and right 48
            // with cutout left 80 and right 0 gives 48 + 80 = 128.
            if (navigation.right <= navigation.left) {
               if (cutout.left > cutout.right) {
                  inset = navigation.right + cutout.left;
               } else {
                  inset = cutout.right + navigation.left;
               }
            } else {
               inset = cutout.left + navigation.right;
            }

            Rect bounds = fragment.cachedTextBounds;
            // The inset is taken off the bounds' current right edge, so each call shrinks it again
            // from wherever the last call left it.
            bounds.set(0, 0, bounds.right - inset, bounds.bottom);
            // Returning CONSUMED stops these insets from being passed on.
            return WindowInsets2.CONSUMED;
         }
         default: {
            PaddingHolder holder = (PaddingHolder) target;
            ArrayList items = holder.items;
            InsetsCompat insets = windowInsets.impl;
            Insets2 system = Insets2.union(insets.getInsetsForType(519), insets.getInsetsForType(64));
            Insets2 ime = Insets2.union(insets.getMaxInsets(519), insets.getMaxInsets(64));
            // Work is done only when either combined value differs from the last one seen. The new
            // values are stored first, so repeated identical insets are skipped.
            if (!system.equals(holder.lastSystem) || !ime.equals(holder.lastIme)) {
               holder.lastSystem = system;
               holder.lastIme = ime;

               // Items are walked from last to first. The first item found with any children ends
               // the walk by throwing the error from createError.
               for (int i = items.size() - 1; i >= 0; --i) {
                  ArrayList children = ((LayoutItem) items.get(i)).children;
                  int last = children.size() - 1;
                  if (last >= 0) {
                     throw StringUtils2.createError(last, children);
                  }
               }
            }

            // Unlike case 2, the insets are returned unchanged, so they keep being passed on.
            return windowInsets;
         }
      }
   }
}
