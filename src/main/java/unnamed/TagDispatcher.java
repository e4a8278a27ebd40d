/*
 * A single class that implements many small callback interfaces. The byte tag chosen at
 * construction selects the behaviour in the methods that switch on it: preference summaries, media
 * data sources, loader choice and toString. The remaining methods ignore the tag. They map
 * subtitle MIME types to a type code or a parser, create view models by reflection, look up a FLAC
 * extractor constructor and parse TLS version names. Static helpers build a back-stack entry with
 * a random id and a path holding one line segment.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Path;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.preference.Preference;

import com.oblavel.lockscreen.R;
import com.oblavel.util.OpenFragmentPreference;
import com.oblavel.util.PathDialogPreference;
import com.oblavel.util.TimePreference;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public class TagDispatcher implements ViewModelFactory, ExtensionFactory, Matcher2,
        SubtitleDecoderFactory, DecoderFactory, ExtractorProvider, ConstructorFactory,
        SummaryProvider, ConstructorProvider, PairFormatter, ScrollProgressListener {

    /**
     * Shared instances with tags 27 and 28. No tag switch here matches either value, so both take
     * the default branch everywhere.
     */
    public static final TagDispatcher TAG_27 = new TagDispatcher((byte) 27);
    public static final TagDispatcher TAG_28 = new TagDispatcher((byte) 28);

    public final byte tag;     // Selects which behaviour this instance provides

    @Override
    public void onScrollLimit(int a, int b, int c, boolean isHorizontal) {}


    @Override
    public void onScrollProgress(int a, int b, int c, int d) {}

    public TagDispatcher(byte tag) {
        this.tag = tag;
    }

    /**
     * Uses tag 11 and wraps the view in a ViewTagHolder on API 30 and above, or a TaggedProvider
     * below it. This object keeps no reference to that wrapper.
     */
    public TagDispatcher(View view) {
        this.tag = 11;
        if (Build.VERSION.SDK_INT >= 30) {
            new ViewTagHolder(view, (byte) 18).view = view;
        } else {
            new TaggedProvider(view, (byte) 18);
        }
    }

    /**
     * Every call gets a new random UUID string as its id; the last constructor argument is always
     * null.
     */
    public static BackStackEntry createBackStackEntry(EntryContext context, Destination destination, Bundle arguments,
            LifecycleState hostState, TaggedProvider storeProvider) {
        String id = UUID.randomUUID().toString();
        return new BackStackEntry(context, destination, arguments, hostState, storeProvider, id, null);
    }

    /**
     * Switches on the name's hash code first and confirms each candidate with equals. Five hash
     * values lead to SSL 3.0 and TLS 1.0 to 1.3. javaName must not be null, because hashCode is
     * called on it straight away.
     */
    public static TlsVersion parseTlsVersion(String javaName) {
        int hashCode = javaName.hashCode();
        if (hashCode != 79201641) {
            if (hashCode != 79923350) {
                switch (hashCode) {
                    case -503070503 -> {
                        if (javaName.equals("")) {
                            return TlsVersion.TLS_1_1;
                        }
                    }
                    case -503070502 -> {
                        if (javaName.equals("")) {
                            return TlsVersion.TLS_1_2;
                        }
                    }
                    case -503070501 -> {
                        if (javaName.equals("")) {
                            return TlsVersion.TLS_1_3;
                        }
                    }
                    default -> {}
                }
            } else if (javaName.equals("")) {
                return TlsVersion.TLS_1_0;
            }
        } else if (javaName.equals("")) {
            return TlsVersion.SSL_3_0;
        }
        // Reached by any unmatched name, including a hash match whose equals check fails, so
        // callers must handle a null result.
        Logger2.logError("Unexpected TLS version: " + javaName);
        return null;
    }

    /**
     * The returned path holds a single straight segment from (x1, y1) to (x2, y2).
     */
    public static Path createLinePath(float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        return path;
    }

    /**
     * Objects.equals tolerates a null MIME type, which matches none of the listed strings and so
     * gives false.
     */
    @Override
    public boolean supportsSubtitleMime(Frame format) {
        String mimeType = format.mimeType;
        return Objects.equals(mimeType, "") ||
                Objects.equals(mimeType, "") ||
                Objects.equals(mimeType, "application/x-mp4-vtt") ||
                Objects.equals(mimeType, "application/x-subrip") ||
                Objects.equals(mimeType, "application/x-quicktime-tx3g") ||
                Objects.equals(mimeType, "application/pgs") ||
                Objects.equals(mimeType, "application/vobsub") ||
                Objects.equals(mimeType, "application/dvbsubs") ||
                Objects.equals(mimeType, "application/ttml+xml");
    }

    @Override
    public boolean matches(Object proposedValue) {
        return false;
    }

    /**
     * createFromKey and createWithFactory both end here, so every view model comes from
     * MiscUtils.newInstance with the requested class.
     */
    @Override
    public ViewModel create(Class modelClass) {
        return MiscUtils.newInstance(modelClass);
    }
    @Override
    public Object newInstance() {
        return new ObjectHolder();
    }

    /**
     * Returns 1 for vtt, ssa, ttml and subrip, and 2 for the other five listed types; for example,
     * application/pgs gives 2. A null or unlisted type is logged and gives 0. The null check comes
     * first because a switch on a null string throws.
     */
    @Override
    public int getSubtitleType(Frame format) {
        String mt = format.mimeType;
        if (mt != null) {
            switch (mt) {
                case "text/vtt",
                        "text/x-ssa",
                        "application/ttml+xml",
                        "application/x-subrip" -> {
                    return 1;
                }
                case "application/x-mp4-vtt",
                        "application/x-quicktime-tx3g",
                        "application/pgs",
                        "application/vobsub",
                        "application/dvbsubs" -> {
                    return 2;
                }
                default -> {}
            }
        }
        Logger2.logError("Unsupported MIME type: " + mt);
        return 0;
    }
    
    @Override
    public ViewModel createWithFactory(Class modelClass, CreationExtras extras) {
        return create(modelClass);
    }
    
    @Override
    public String combine(String key, String value2) {
        return null;
    }
    @Override
    public CharSequence getSummary(Preference preference) {
        // Tag 3 expects an OpenFragmentPreference, tag 4 a PathDialogPreference and any other tag
        // a TimePreference. Any other preference type throws ClassCastException at the cast.
        switch (tag){
            case 3 -> {
                OpenFragmentPreference pdp = (OpenFragmentPreference)preference;
                final Context context = pdp.getContext();
                SharedPreferences sp = pdp.getSharedPreferences();
                String key = pdp.getKey();
                // Each gesture's stored flag falls back to its default when unset, so two-finger
                // click is listed only if stored true. A HashSet collects the titles, so their
                // order in the joined text is not fixed.
                if("new_gestures".equals(key)){
                    Set<String> set = new HashSet<>();
                    if(sp.getBoolean("new_double_tap", true)) set.add(context.getString(R.string.double_tap_title));
                    if(sp.getBoolean("new_swipe_up", true)) set.add(context.getString(R.string.swipe_up_title));
                    if(sp.getBoolean("new_swipe_down",true)) set.add(context.getString(R.string.swipe_down_title));
                    if(sp.getBoolean("new_two_finger_click", false)) set.add(context.getString(R.string.two_finger_click_title));
                    if(sp.getBoolean("new_scroll_up_down", true)) set.add(context.getString(R.string.scroll_up_down_title));
                    return String.join(",", set);
                }
                // Each event title is added when its name appears as a substring of wake_up_event,
                // which defaults to SCREEN_OFF. For example, a value containing SCREEN_ON and
                // CHARGING yields both titles.
                if("activate_event".equals(key)){
                    String event = sp.getString("wake_up_event", "SCREEN_OFF");
                    ArrayList<String> events = new ArrayList<>();
                    if(event.contains("SCREEN_OFF"))
                        events.add(context.getString(R.string.screen_off_title));
                    if(event.contains("SCREEN_ON"))
                        events.add(context.getString(R.string.screen_on_title));
                    if(event.contains("CHARGING"))
                        events.add(context.getString(R.string.charging_title));
                    if(event.contains("NotificationListener")){
                        events.add(context.getString(R.string.receive_notification_title));
                        PackageManager pm = context.getPackageManager();
                        Set<String> set = StringUtils.getStringSet(sp, "filter_notification_set");
                        // Without a stored choice, the filter counts as inclusive only when the
                        // package set is non-empty.
                        boolean includeFilter = sp.getBoolean("trigger_include_filter", !set.isEmpty());
                        String includeFilterStr = includeFilter ? "" : "("+ context.getString(R.string.exclude_filter)+ ")";
                        int count = 0;
                        String packageNames = "";
                        // At most ten applications are listed
                        for (String key1 : set) {
                            String label = key1;
                            // count is increased before the test, so the eleventh package ends the
                            // loop and at most ten labels are added.
                            if (++count > 10) break;
                            try {
                                // If the package is not installed, the exception is printed and
                                // label keeps the raw package name.
                                ApplicationInfo applicationInfo = pm.getApplicationInfo(label, 0);
                                label = pm.getApplicationLabel(applicationInfo).toString();
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (packageNames.length() > 0) packageNames += ", ";
                            packageNames = StringUtil.appendPart(packageNames, label);
                        }
                        // In exclude mode with an empty set, the list reads as the none string
                        // instead of staying blank.
                        if (count == 0 && !includeFilter) {
                            packageNames = context.getString(R.string.none);
                        }
                        return String.join(", ",events) + ", " + context.getString(R.string.notification_list)+ includeFilterStr + " " + packageNames;
                    }
                    return String.join(", ", events);
                } else {
                    // Edge lighting
                    if(!sp.getBoolean("edge_lighting",false))
                        return context.getString(R.string.disabled);
                    // With read_notification on, the package list is added only when wake_up_event
                    // mentions Notification or equals SCREEN_OFF_ONCE. Otherwise a coloured setup
                    // hint follows the enabled text.
                    if(sp.getBoolean("read_notification",false)){
                        String ret = context.getString(R.string.enabled);
                        if(sp.getString("wake_up_event", "SCREEN_OFF").contains("Notification") || sp.getString("wake_up_event", "SCREEN_OFF").equals("SCREEN_OFF_ONCE")){
                            PackageManager pm = context.getPackageManager();
                            Set<String> set = StringUtils.getStringSet(sp, "filter_notification_set");
                            boolean includeFilter = sp.getBoolean("trigger_include_filter", !set.isEmpty());
                            String includeFilterStr = includeFilter ? "" : "("+ context.getString(R.string.exclude_filter)+ ")";
                            int count = 0;
                            String packageName = "";
                            // Applies the same ten-label limit and label fallback as the
                            // activate_event branch.
                            for (String key1 : set) {
                                String label = key1;
                                if (++count > 10) break;
                                try {
                                    ApplicationInfo applicationInfo = pm.getApplicationInfo(label, 0);
                                    label = pm.getApplicationLabel(applicationInfo).toString();
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                if (packageName.length() > 0) packageName += ", ";
                                packageName = StringUtil.appendPart(packageName, label);
                            }
                            if (count == 0 && !includeFilter) {
                                packageName = context.getString(R.string.none);
                            }
                            // List package name
                            return StringUtils.joinWith(ret, ", ").append(context.getString(R.string.notification_list)).append(includeFilterStr).append(" ").append(packageName).toString();
                        }else {
                            // Setup hint
                            SpannableString summary = new SpannableString(StringUtils.joinWith(ret, "\n").append(context.getString(R.string.please_also_enable_notification_in_activate_display)).toString());
                            // The hint colour runs from index ret.length() + 1 to the end, so the
                            // first ret.length() + 1 characters keep the default colour.
                            summary.setSpan(new ForegroundColorSpan(context.getColor(R.color.colorHint)),ret.length() + 1,summary.length(),0);
                            return summary;
                        }
                    }
                    // Read notification permission not granted
                    SpannableString summary = new SpannableString(context.getString(R.string.require_grant_read_notification_permission));
                    // The whole permission warning is coloured, from index 0 to its end.
                    summary.setSpan(new ForegroundColorSpan(context.getColor(R.color.colorWarn)),0,summary.length(),0);
                    return summary;
                }
            }
            case 4 -> {
                PathDialogPreference pdp = (PathDialogPreference)preference;
                final List<String> paths = pdp.entries;
                // A null or empty path list shows a prompt to select fields instead of an empty
                // array.
                if(paths ==null || paths.size() == 0)
                    return pdp.getContext().getString(R.string.click_to_select_fields);

                StringWriter sw = new StringWriter();
                JsonWriter writer = new JsonWriter(sw);
                Writer sink = writer.out;
                try {
                    // Open a JSON array
                    writer.beforeValue();
                    int stackSize = writer.stackSize;
                    int[] stack = writer.stack;
                    // Pushes 1 onto the writer's nesting stack, doubling the stack first when it
                    // is full; for example, a full 32-slot stack grows to 64.
                    if (stackSize == stack.length) {
                        stack = Arrays.copyOf(stack, stackSize * 2);
                        writer.stack = stack;
                    }
                    stack[writer.stackSize++] = 1;
                    sink.write('[');
                    for (String path : paths) {
                        // A null entry is written as the bare null literal and skips the
                        // shortening below.
                        if (path == null) {
                            writer.beforeValue();
                            sink.write("null");
                            continue;
                        }
                        // Shorten long paths to their last two segments
                        int shortPathIndex = -1;
                        int startIndex = -1;
                        // Only paths longer than 10 characters are cut. For example,
                        // /storage/emulated/0/Music/song.mp3 becomes .../Music/song.mp3, and a
                        // long path whose only slash is not at index 0 keeps just its last
                        // segment, such as .../file.
                        if (path.length() > 10) {
                            startIndex = path.lastIndexOf("/");
                            if(startIndex > 0) shortPathIndex = path.lastIndexOf("/",startIndex -1);
                        }
                        if(shortPathIndex >=0){
                            path = "..." + path.substring(shortPathIndex);
                        }else if(startIndex >=0){
                            path = "..." + path.substring(startIndex);
                        }
                        writer.beforeValue();
                        writer.string(path);
                    }
                    // If writing throws IOException, the trace is printed and whatever already
                    // reached the StringWriter is still returned.
                    writer.endArray();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String out = sw.toString();
                return out;
            }
            default -> {
                TimePreference timePreference = (TimePreference)preference;
                int startHour = timePreference.startHour;
                Context context = timePreference.getContext();
                // A range whose four times are all zero counts as unset.
                if(startHour == 0 && timePreference.startMinute == 0 && timePreference.endHour == 0 && timePreference.endMinute == 0) {
                    return context.getString(R.string.not_set);
                }
                String key = timePreference.getKey();
                // The sleep_time key gets a sleep or dimming prefix chosen by sleep_dimming_type,
                // which defaults to sleep. Other keys show only the formatted range.
                return "sleep_time".equals(key) ?
                        "sleep".equals(timePreference.getSharedPreferences().getString("sleep_dimming_type", "sleep"))
                                ? context.getString(R.string.sleep) + " " + timePreference.formatRange() : context.getString(R.string.dimming) + " " + timePreference.formatRange()
                        : timePreference.formatRange();
            }
        }
    }
    
    @Override
    public SubtitleDecoder createSubtitleDecoder(Frame format) {
        String mimeType = format.mimeType;
        List<byte[]> initializationData = format.initData;

        if (mimeType != null) {
            switch (mimeType) {
                case "application/dvbsubs":
                    return new DvbParser(initializationData);
                case "application/pgs":
                    return new PgsParser((byte)28);
                case "application/x-mp4-vtt":
                    return new ContentInfoWrapper((byte)25);
                case "text/vtt":
                    return new WebVttParser((byte)19);
                case "application/x-quicktime-tx3g":
                    return new Tx3gParser(initializationData);
                case "text/x-ssa":
                    return new SsaParser(initializationData);
                case "application/vobsub":
                    return new VobsubParser(initializationData);
                case "application/x-subrip":
                    return new SubripParser();
                case "application/ttml+xml":
                    return new TtmlParser();
                default:
                    break;
            }
        }
        Logger2.logError("Unsupported MIME type: " + mimeType);
        return null;
    }
    @Override
    public ViewModel createFromKey(ModelSpec modelSpec, CreationExtras extras){
        Class modelClass = modelSpec.modelClass;
        return createWithFactory(modelClass,extras);
    }
    
    @Override
    public Constructor findConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int[] flags = ExtractorConstants.flags;
        Class<?> libClass = Class.forName("androidx.media3.decoder.flac.FlacLibrary");
        Object isAvailable = libClass.getMethod("isAvailable").invoke(null);

        return !Boolean.TRUE.equals(isAvailable)
                ? null
                :Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                        .asSubclass(Extractor.class)
                        .getConstructor(int.class);
    }
    
    @Override
    public void setRetrieverSource(MediaMetadataRetriever retriever, Object source) {
        // Tag 19 expects an AssetFileDescriptor and passes its start offset and length, so only
        // that region is read. Any other tag expects a ParcelFileDescriptor and uses the whole
        // file.
        switch (tag){
            case 19 -> {
                AssetFileDescriptor afd = (AssetFileDescriptor)source;
                retriever.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            }
            default -> {
                ParcelFileDescriptor fd = (ParcelFileDescriptor)source;
                retriever.setDataSource(fd.getFileDescriptor());
            }
        }
    }
    
    @Override
    public DataLoader createDecoder(DataSourceArg registry) {
        // Tag 12 wraps a Uri-to-InputStream loader built from the registry with byte 0. Any other
        // tag wraps a ResourceModel loader with byte 1.
        return switch (tag){
            case 12: yield new ResourceLoader(
                    registry.build(Uri.class, InputStream.class),
                    (byte) 0);
            default: yield new ResourceLoader(
                    registry.build(ResourceModel.class, InputStream.class),
                    (byte) 1);
        };
        
    }
    
    @Override
    public void setExtractorSource(MediaExtractor extractor, Object source) throws IOException {
        // Same descriptor handling as setRetrieverSource, but for a MediaExtractor, whose
        // setDataSource may throw IOException.
        switch (tag){
            case 19 -> {
                AssetFileDescriptor afd = (AssetFileDescriptor)source;
                extractor.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            }
            default -> {
                ParcelFileDescriptor fd = (ParcelFileDescriptor)source;
                extractor.setDataSource(fd.getFileDescriptor());
            }
        }
    }

    public static TagDispatcher instance;
    public static TagDispatcher fifthInstance;
    public static TagDispatcher firstInstance;
    public static TagDispatcher secondInstance;
    public static TagDispatcher thirdInstance;
    public static TagDispatcher fourthInstance;
    
    @Override
    public String toString() {
        // Tag 8 prints CreationExtras.Key@, the hash in hex, then the key class name in angle
        // brackets. Integer.toString is signed, so a hash of -1 shows as -1, not ffffffff. Other
        // tags fall back to Object.toString.
        switch (tag) {
            case 8 -> {
                int hashValue = hashCode();
                RadixUtil.checkRadix(16);
                String hexString = Integer.toString(hashValue, 16);
                Class<?> keyClass = CreationExtrasKey.class;
                String keyClassName = ClassNames.of(keyClass).name();
                return StringUtils.buildString("CreationExtras.Key@", hexString, "<", keyClassName, ">");
            }
            default -> {
                return super.toString();
            }
        }
    }
}
