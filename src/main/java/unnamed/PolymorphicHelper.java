/*
 * Gathers many unrelated callbacks behind one class whose behaviour is chosen by the byte kind
 * given at construction. currentTime, provideSummary and toString switch on kind, while the other
 * overrides act the same for every kind. Static helpers cover protocol names (parsing and
 * length-prefixed encoding), path parsing, the main-thread check, tab indicator geometry and
 * intent launching. launchOpenGmsg either forwards a ready intent or builds a VIEW intent from
 * option fields, and both paths end in launchIntent, which reports results through optional
 * callbacks. The remaining overrides build fixed objects: scheduler settings, an SVG picture
 * drawable, a SHA-256 hasher, a reflectively found extractor constructor and stub media objects.
 */
package unnamed;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.preference.Preference;

import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsActivity;
import com.oblavel.util.MultiAppListPreference;
import com.oblavel.util.TitleContentTextPreference;
import com.google.android.material.tabs.TabLayout;

import java.io.EOFException;
import java.io.File;
import java.lang.reflect.Constructor;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared implementation of several callbacks; the behaviour of some methods depends on {@link #kind}.
 */
public class PolymorphicHelper implements InstanceProvider, TimeSource, EventCallback, ValueFactory, Preference.SummaryProvider, ResourceConverter, LoaderFactory, IndicatorAnimator, FailureListener, ExtrasKey, ExtractorOutputSink, StreamSeeker, ConstructorSource {

    public static PolymorphicHelper primaryInstance;
    public static PolymorphicHelper secondaryInstance;
    public static PolymorphicHelper tertiaryInstance;

    /**
     * Kind 27 matches no case, so this instance takes every default branch: wall-clock time, the
     * TitleContentTextPreference summary and Object's toString.
     */
    public static final PolymorphicHelper defaultInstance = new PolymorphicHelper((byte)27);

    /**
     * Fixed for the instance's life. Only currentTime (18), provideSummary (1) and toString (9,
     * 21) read it.
     */
    public final byte kind;

    public PolymorphicHelper(byte k) {
        this.kind = k;
    }

    /**
     * Writes each protocol name as one length byte followed by its UTF-8 text, in list order and
     * with HTTP_1_0 dropped. The prefix is the character count, so an ASCII name of n characters
     * takes n+1 bytes.
     */
    public static byte[] encodeStrings(java.util.List<HttpProtocol> protocols) throws EOFException
    {
        PathBuffer buf = new PathBuffer();

        for (String protocol : protocolNames(protocols))
        {
            buf.writeByte(protocol.length());
            buf.writeUtf8(protocol);
        }

        // Reads back every byte written, which yields the whole encoded sequence.
        return buf.readByteArray(buf.size);
    }

    /**
     * Keeps the input order. Every protocol other than HTTP_1_0 contributes its identifier, so an
     * empty list or one holding only HTTP_1_0 gives an empty result.
     */
    public static ArrayList<String> protocolNames(java.util.List<HttpProtocol> protocols)
    {
        ArrayList<HttpProtocol> filtered = new ArrayList<>();

        for (HttpProtocol p : protocols)
        {
            if (p != HttpProtocol.HTTP_1_0)
            {
                filtered.add(p);
            }
        }

        ArrayList<String> list = new ArrayList<>(CollectionUtils.sizeOrDefault(filtered, 10));

        for (HttpProtocol p : filtered)
        {
            list.add(p.identifier);
        }

        return list;
    }

    /**
     * Kind 18 uses the time since boot, which does not jump when the wall clock is changed. Every
     * other kind, including the kind 22 clock built in get(), uses wall-clock milliseconds.
     */
    public long currentTime() {
        switch(kind) {
            case 18:
                return SystemClock.elapsedRealtime();
            default:
                return System.currentTimeMillis();
        }
    }

    public static FsPath parseUrlValue(String path) {
        Source slash = PathUtil.slash;
        PathBuffer buf = new PathBuffer();

        buf.writeUtf8(path);
        return PathUtil.normalize(buf, false);
    }

    /**
     * The switch matches exactly and case-sensitively to fixed constants. Any other value
     * beginning with h3 maps to HTTP_3, so "h3-29" also gives HTTP_3. Otherwise Guard.fail is
     * called with the value, and null is returned if that call returns.
     */
    public static HttpProtocol parseProtocol(String protocol) {
        switch (protocol)
        {
            case "http/1.0":
                return HttpProtocol.HTTP_1_0;
            case "http/1.1":
                return HttpProtocol.HTTP_1_1;
            case "h2_prior_knowledge":
                return HttpProtocol.H2_PRIOR_KNOWLEDGE;
            case "h2":
                return HttpProtocol.HTTP_2;
            case "spdy/3.1":
                return HttpProtocol.SPDY_3;
            case "quic":
                return HttpProtocol.QUIC;
            default:
                if (StringUtils.startsWith(protocol, "h3", false))
                {
                    return HttpProtocol.HTTP_3;
                }
                Guard.fail("Unexpected protocol: ".concat(protocol));
        }
        return null;
    }

    /**
     * Uses the File's string form, so a relative File is still relative when it is normalized.
     */
    public static FsPath fromFile(File file) {
        String separator = FsPath.DIRECTORY_SEPARATOR;
        return parseUrlValue(file.toString());
    }

    /**
     * A thread with no Looper gets null from myLooper and so reports false.
     */
    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * There are two paths. When launchDeferred is true, the intent's data URI is opened and an int
     * result code is reported; otherwise the intent is started and a boolean result is reported.
     * Only ActivityNotFoundException is caught; any other exception reaches the caller.
     */
    public static final boolean launchIntent(Context context, Intent intent, LaunchCallback adOverlay, LaunchListener interstitialListener, boolean launchDeferred, Referrer referrer, String permissions, Bundle extras) {
        boolean opened = false;

        if (launchDeferred) {
            Uri uri = intent.getData();
            int opened_;
            try {
                // Code 5 is the only result treated as opened. adOverlay is notified whenever
                // openUri returns without throwing, whatever code it returns.
                opened_ = App.INSTANCE.intentLauncher.openUri(context, uri, extras);
                if (adOverlay != null) {
                    adOverlay.onLaunched();
                }
            } catch (ActivityNotFoundException e) {
                String message = e.getMessage();
                int level = AdLogger.level;
                AdLogger.error(message);
                // A missing handler is reported to the listener as code 6, which is not 5, so the
                // method returns false.
                opened_ = 6;
            }

            if (interstitialListener != null) {
                interstitialListener.onResult(opened_);
            }

            if (opened_ == 5) {
                opened = true;
            }

            return opened;
        }

        try {
            String uriString = intent.toURI();
            // Capacity 21 is the length of "Launching an intent: ", so the builder fits without
            // growing.
            AdLogger.debug((new StringBuilder(uriString.length() + 21)).append("Launching an intent: ").append(uriString).toString());

            FlagKey flagKey = FlagConstants.LAUNCH_WITH_REFERRER;
            // The flag chooses between a launch that passes referrer and permissions and a plain
            // launch. Both callbacks fire only after the launch call returns.
            if ((Boolean) ServiceRegistry.INSTANCE.logger.read(flagKey)) {
                App.INSTANCE.intentLauncher.launchWithReferrer(context, intent, referrer, permissions);
            } else {
                App.INSTANCE.intentLauncher.launch(context, intent);
            }

            if (adOverlay != null) {
                adOverlay.onLaunched();
            }

            if (interstitialListener != null) {
                interstitialListener.onLaunchResult(true);
            }

            opened = true;
        } catch (ActivityNotFoundException e) {
            String msg = e.getMessage();
            int level = AdLogger.level;
            AdLogger.error(msg);
            // On failure adOverlay is not told anything, and the listener gets false.
            if (interstitialListener != null) {
                interstitialListener.onLaunchResult(false);
            }
        }

        return opened;
    }

    /**
     * Returns false without launching when the options are missing, carry no URI or carry a
     * component name that cannot be parsed.
     */
    public static final boolean launchOpenGmsg(final Context context, IntentCallbackParcel adLauncherOptions, LaunchCallback adOverlay, LaunchListener interstitialListener, Referrer referrer, String permissions) {
        if (adLauncherOptions == null) {
            int level = AdLogger.level;
            AdLogger.error("No intent data for launcher overlay.");
            return false;
        } else {
            // Initialized before any flag is read, both here and in launchIntent.
            FlagConstants.initialize(context);
            Intent intent = adLauncherOptions.intent;
            Intent intent_;
            // A ready intent is launched unchanged; none of the option fields below are applied to
            // it.
            if (intent != null) {
                return launchIntent(context, intent, adOverlay, interstitialListener, adLauncherOptions.flag, referrer, permissions, adLauncherOptions.extras);
            } else {
                intent_ = new Intent();
                // The fields are used as they are stored: packageName is parsed as the data URI,
                // className as its MIME type, action as the target package, data as a component
                // and title as decimal flags.
                if (TextUtils.isEmpty((CharSequence)adLauncherOptions.packageName)) {
                    int level = AdLogger.level;
                    AdLogger.error("Open GMSG did not contain a URL.");
                    return false;
                } else {
                    if (!TextUtils.isEmpty((CharSequence)adLauncherOptions.className)) {
                        // setDataAndType is needed to set both, because setData alone clears the
                        // type and setType alone clears the data.
                        intent_.setDataAndType(Uri.parse(adLauncherOptions.packageName), adLauncherOptions.className);
                    } else {
                        intent_.setData(Uri.parse(adLauncherOptions.packageName));
                    }

                    intent_.setAction("android.intent.action.VIEW");

                    if (!TextUtils.isEmpty((CharSequence)adLauncherOptions.action)) {
                        intent_.setPackage(adLauncherOptions.action);
                    }

                    if (!TextUtils.isEmpty((CharSequence)adLauncherOptions.data)) {
                        // Splitting at most once lets the class part keep further slashes, so
                        // "a/b/c" gives package "a" and class "b/c". Text with no slash stops the
                        // launch.
                        String[] rawComponentName = adLauncherOptions.data.split("/", 2);
                        if (rawComponentName.length < 2) {
                            int level = AdLogger.level;
                            AdLogger.error("Could not parse component name from open GMSG: ".concat(adLauncherOptions.data));
                            return false;
                        }

                        String packageName = rawComponentName[0];
                        String componentName = rawComponentName[1];
                        intent_.setClassName(packageName, componentName);
                    }

                    if (!TextUtils.isEmpty((CharSequence)adLauncherOptions.title)) {
                        int flags = 0;

                        try {
                            // A non-numeric value logs an error and leaves flags at 0, so addFlags
                            // changes nothing.
                            flags = Integer.parseInt(adLauncherOptions.title);
                        } catch (NumberFormatException ignored) {
                            int level = AdLogger.level;
                            AdLogger.error("Could not parse intent flags.");
                        }

                        intent_.addFlags(flags);
                    }

                    FlagKey optOutKey = FlagConstants.CUSTOM_TABS_OPT_OUT;
                    ServiceRegistry registry = ServiceRegistry.INSTANCE;
                    // With the opt-out flag set, the intent gets FLAG_ACTIVITY_NEW_TASK and the
                    // opt-out extra, and the extras step is skipped. Otherwise extras are added
                    // only when their own flag is set.
                    if ((Boolean) registry.logger.read(optOutKey)) {
                        intent_.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent_.putExtra("android.support.customtabs.extra.user_opt_out", true);
                    } else {
                        FlagKey extrasKey = FlagConstants.CUSTOM_TABS_EXTRAS;
                        if ((Boolean) registry.logger.read(extrasKey)) {
                            App.INSTANCE.intentLauncher.addCustomTabExtras(context, intent_);
                        }
                    }

                    return launchIntent(context, intent_, adOverlay, interstitialListener, adLauncherOptions.flag, referrer, permissions, adLauncherOptions.extras);
                }
            }
        }
    }

    /**
     * Has no effect for any type. For types 6 to 8, data is cast to Throwable, so a non-null value
     * of another class throws ClassCastException.
     */
    @Override
    public void onResult(int typeId, Object data) {
        switch(typeId) {
            case 6:
            case 7:
            case 8:
                Throwable throwable = (Throwable)data;
                return;
            default:
                return;
        }
    }

    /**
     * Returns the rectangle an indicator should cover for viewTarget, in its parent's coordinates.
     * A null view gives an all-zero RectF.
     */
    public static RectF tabIndicatorBounds(TabLayout tab, View viewTarget) {
        if (viewTarget != null) {
            // A TabItemView is used only when the indicator is not full width. Otherwise, and for
            // any other view, the indicator spans the view's full bounds.
            if (!tab.isTabIndicatorFullWidth() && viewTarget instanceof TabItemView) {
                TabItemView tabViewTarget = (TabItemView)viewTarget;
                int maxWidth = tabViewTarget.getContentWidth();
                int maxHeight = tabViewTarget.getContentHeight();
                // Content narrower than the minimum is widened to it. If dpToPx yields 48 for a
                // tab at left 100, right 300, top 0, bottom 48 with 10 by 20 content, the result
                // is centered at (200, 24), giving (176, 14, 224, 34).
                int minWidth = (int)ReferrerLog.dpToPx(tabViewTarget.getContext(), 24);
                if (maxWidth < minWidth) {
                    maxWidth = minWidth;
                }

                int left = tabViewTarget.getLeft();
                int centerX = (tabViewTarget.getRight() + left) / 2;
                int top = tabViewTarget.getTop();
                int centerY = (tabViewTarget.getBottom() + top) / 2;
                // Integer halving truncates, so an odd width such as 49 spans 48 pixels around the
                // center.
                int maxWidth_2 = maxWidth / 2;
                int rectTop = centerY - maxHeight / 2;
                int rectBottom = maxHeight / 2 + centerY;
                return new RectF((float)(centerX - maxWidth_2), (float)rectTop, (float)(maxWidth_2 + centerX), (float)rectBottom);
            } else {
                return new RectF((float)viewTarget.getLeft(), (float)viewTarget.getTop(), (float)viewTarget.getRight(), (float)viewTarget.getBottom());
            }
        } else {
            return new RectF();
        }
    }

    @Override
    public void onFailure(Exception ex) {
        ConcurrentHashMap cache = SettingsActivity.sharedCache;
        ex.printStackTrace();
    }

    @Override
    public void endTracks() {
    }

    /**
     * Builds scheduler settings with a wall-clock source (kind 22). DEFAULT gets (30000, 86400000)
     * and HIGHEST gets (1000, 86400000), both with no flags. VERY_LOW gets (86400000, 86400000)
     * and requires DEVICE_IDLE.
     */
    @Override
    public Object get() {
        PolymorphicHelper clock = new PolymorphicHelper((byte)22);
        HashMap map = new HashMap<>();
        Set set = Collections.EMPTY_SET;
        if (set != null) {
            PriorityConfig defaultConfig = new PriorityConfig(30000L, 86400000L, set);
            map.put(Priority.DEFAULT, defaultConfig);
            if (set != null) {
                PriorityConfig highestConfig = new PriorityConfig(1000L, 86400000L, set);
                map.put(Priority.HIGHEST, highestConfig);
                if (set != null) {
                    SchedulerFlag[] flags = {SchedulerFlag.DEVICE_IDLE};
                    // Wrapping makes the set read-only: adding or removing through it throws
                    // UnsupportedOperationException.
                    Set idleFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flags)));
                    if (idleFlags != null) {
                        PriorityConfig veryLowConfig = new PriorityConfig(86400000L, 86400000L, idleFlags);
                        map.put(Priority.VERY_LOW, veryLowConfig);
                        // Returns null unless every Priority has an entry. Only DEFAULT,
                        // HIGHEST and VERY_LOW are put here, so a new priority constant makes this
                        // fail.
                        if (map.keySet().size() >= Priority.values().length) {
                            new HashMap<>();
                            return new SchedulerSettings(clock, map);
                        }
                        Logger2.stateError("Not all priorities have been configured");
                        return null;
                    }
                    Logger2.nullError("Null flags");
                    return null;
                }
                Logger2.nullError("Null flags");
                return null;
            }
            Logger2.nullError("Null flags");
            return null;
        }
        Logger2.nullError("Null flags");
        return null;
    }

    /**
     * Renders the SVG into a Picture sized from the root's width, height and viewBox, and wraps it
     * in a PictureDrawable. Each side is rounded up, so 33.2 becomes 34.
     */
    @Override
    public Resource transcode(Resource svgGx, ConvertOptions size) {
        SvgDocument svg = (SvgDocument)svgGx.get();
        SvgRoot vw = svg.root;
        ViewBox layoutVwBox = vw.viewBox;
        SvgLength width = vw.width;
        SvgLength height;
        Picture renderedSVG;
        // Unit 9 lengths cannot be used as absolute sizes
        if (width != null && width.unit != 9 && (height = vw.height) != null && height.unit != 9)
        {
            float w = width.floatValue();
            float h = svg.root.height.floatValue();
            renderedSVG = svg.renderToPicture((int)Math.ceil(w), (int)Math.ceil(h));
        } else if (width != null && layoutVwBox != null)
        {
            float w = width.floatValue();
            float h = layoutVwBox.height * w / layoutVwBox.width;
            renderedSVG = svg.renderToPicture((int)Math.ceil(w), (int)Math.ceil(h));
        } else {
            SvgLength heightLength = vw.height;
            if (heightLength != null && layoutVwBox != null)
            {
                float h = heightLength.floatValue();
                renderedSVG = svg.renderToPicture((int)Math.ceil(layoutVwBox.width * h / layoutVwBox.height), (int)Math.ceil(h));
            } else {
                // Without usable sizes or a viewBox, a fixed 512 by 512 canvas is used.
                renderedSVG = svg.renderToPicture(512, 512);
            }
        }
        PictureDrawable drawable = new PictureDrawable(renderedSVG);
        return new DrawableHolder(drawable);
    }

    /**
     * Each call returns a new hasher over a new SHA-256 digest, so no digest state is shared
     * between callers. A missing algorithm goes to Guard.rethrow, and null is returned only if
     * that call returns.
     */
    @Override
    public Object create() {
        try {
            return new DigestHasher(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            Guard.rethrow(e);
            return null;
        }
    }

    @Override
    public void setSeekIndex(SeekIndex seekIndex) {}

    /**
     * The class is loaded by name at run time, so a build without it fails with
     * ClassNotFoundException rather than at link time. asSubclass throws ClassCastException if the
     * class is not a MediaExtractor, and getConstructor requires a public no-argument constructor.
     */
    @Override
    public Constructor findConstructor() throws ClassNotFoundException, NoSuchMethodException {
        int[] order = ExtractorRegistry.DEFAULT_ORDER;
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(MediaExtractor.class).getConstructor(new Class[0]);
    }

    @Override
    public long read(StreamInput input) {
        return -1L;
    }

    @Override
    public TrackSink track(int id, int type) {
        return new DiscardingTrackSink();
    }

    @Override
    public void startSeek(long position) {}

    @Override
    public SeekIndex createSeekIndex() {
        return new UnseekableIndex(-9223372036854775807L, 0L);
    }

    @Override
    public DataLoader build(LoaderRegistry multiFactory) {
        return new WrappedDataLoader(multiFactory.build(Uri.class, ParcelFileDescriptor.class), (byte) 0);
    }

    /**
     * Kind 1 expects a MultiAppListPreference and every other kind a TitleContentTextPreference;
     * the cast fails on a mismatch.
     */
    @Override
    public CharSequence provideSummary(Preference preference) {
        switch(this.kind) {
            case 1:
                MultiAppListPreference multiAppListPreference = (MultiAppListPreference)preference;
                Context ctx = multiAppListPreference.getContext();
                HashSet<String> value = multiAppListPreference.selected;
                String key = multiAppListPreference.getKey();
                byte summary;
                // The permission warning comes first. If the read_notification preference is false
                // or missing, and the preference is enabled with one of the two notification keys,
                // the whole text is colored with colorWarn and nothing else is shown.
                if (!AppPreferences.get(ctx).getBoolean("read_notification", false) && multiAppListPreference.isEnabled() && ("filter_notification_set".equals(key) || "receive_notification".equals(key))) {
                    SpannableString summary_ = new SpannableString(ctx.getResources().getString(R.string.require_grant_read_notification_permission));
                    summary_.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.colorWarn, ctx.getTheme())), 0, summary_.length(), 0);
                    return summary_;
                }

                String summary_;
                // Include wording is used for filter_notification_set when trigger_include_filter
                // is true or absent, and for filter_packages when the preference's persistent
                // field is true. Every other case uses exclude wording.
                if ("filter_notification_set".equals(key) && multiAppListPreference.getSharedPreferences().getBoolean("trigger_include_filter", true) || "filter_packages".equals(key) && multiAppListPreference.persistent) {
                    summary_ = ctx.getString(R.string.include_filter);
                } else {
                    summary_ = ctx.getString(R.string.exclude_filter);
                }

                if (value.size() != 0) {
                    PackageManager packageManager = ctx.getPackageManager();
                    String selectedAppsStr = "";
                    summary = 0;

                    // HashSet iteration order is unspecified, so which names appear, and in what
                    // order, can vary.
                    for(String pkg : value) {

                        // list at most 10 apps
                        if ((summary++) + 1 > 10) {
                            break;
                        }

                        try {
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkg, 0);
                            // A package that cannot be found keeps its raw name in the list.
                            pkg = packageManager.getApplicationLabel(applicationInfo).toString();
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        if (selectedAppsStr.length() > 0) {
                            selectedAppsStr = selectedAppsStr.concat(", ");
                        }

                        selectedAppsStr = StringUtil.concat(selectedAppsStr, pkg);
                    }

                    // No space follows the colon, giving the filter text, then ":", then "Mail,
                    // Calendar".
                    CharSequence result = TextConcat.concat3(summary_, ":", selectedAppsStr);
                    return result;
                } else {
                    // An empty selection shows the filter text, a colon and the none string.
                    return TextConcat.builder(summary_, ":").append((Object) ctx.getText(R.string.none)).toString();
                }
            default:
                TitleContentTextPreference titleContentPreference = (TitleContentTextPreference)preference;
                // Content wins when it is non-empty, then title, then the not_set text; empty
                // content with title "Home" gives "Home".
                return !TextUtils.isEmpty(titleContentPreference.title) || !TextUtils.isEmpty(titleContentPreference.content) ? (!TextUtils.isEmpty(titleContentPreference.content) ? titleContentPreference.content : titleContentPreference.title) : titleContentPreference.getContext().getText(R.string.not_set);
        }
    }

    /**
     * Moves only the horizontal edges. Left and right are interpolated by fraction between the two
     * views' indicator bounds after truncation to int, while top and bottom keep the drawable's
     * current values.
     */
    public void applyIndicatorBounds(TabLayout tabLayout, View tabView, View tabContentView, float fraction, Drawable indicatorDrawable) {
        RectF leftBounds = tabIndicatorBounds(tabLayout, tabView);
        RectF rightBounds = tabIndicatorBounds(tabLayout, tabContentView);
        indicatorDrawable.setBounds(AnimationMath.lerp(fraction, (int)leftBounds.left, (int)rightBounds.left), indicatorDrawable.getBounds().top, AnimationMath.lerp(fraction, (int)leftBounds.right, (int)rightBounds.right), indicatorDrawable.getBounds().bottom);
    }

    @Override
    public String toString() {
        // Kinds 9 and 21 print a key label with the hash in hex and a qualified type name, Bundle
        // or Application. Integer.toString keeps the sign, so hash 255 gives "ff" and -1 gives
        // "-1".
        switch(this.kind) {
            case 9: {
                int hashCode = hashCode();
                Radix.check(16);
                String hex = Integer.toString(hashCode, 16);
                return TextConcat.concat5("CreationExtras.Key@", hex, "<", TypeNames.forClass(Bundle.class).qualifiedName(), ">");
            }
            case 21: {
                int hashCode = hashCode();
                Radix.check(16);
                String hex = Integer.toString(hashCode, 16);
                return TextConcat.concat5("CreationExtras.Key@", hex, "<", TypeNames.forClass(Application.class).qualifiedName(), ">");
            }
            default:
                return super.toString();
        }
    }
}
