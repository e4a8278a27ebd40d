/*
 * A single class implements many single-method interfaces. The byte tag fixed at construction
 * selects the behavior of provideSummary, buildLoader and toString, and every other method acts
 * the same for any tag. release, bind and createBuffer throw UnsupportedOperationException.
 * Preference summaries come from the preference's current value, its shared preferences and
 * whether CommonUtils.hasPurchaseToken returns true. The three static instances use tags 24, 26
 * and 29, which match no case in these switches, so they always take the default branches.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import androidx.preference.Preference;

import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsActivity;
import com.oblavel.util.ResourceListPreference;
import com.oblavel.util.SearchListPreference;
import com.oblavel.util.StyleListPreference;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class SwitchableHelper implements ClassSupplier, DigestUpdater, ExceptionUnwrapper, ReleasableResource, FieldDefaults, SummaryFormatter, Matcher2, LoaderFactory, ResponseListener, Constants, MediaSourceInitializer, LabelFormatter, ExtrasKey, Describable, TimeConverter, ExtractorSink {
    public static final SwitchableHelper GAMMA;
    public static final SwitchableHelper ALPHA;
    public static final SwitchableHelper BETA;
    public static SwitchableHelper instance;
    public static SwitchableHelper searchListProvider;
    public static SwitchableHelper styleListProvider;

    static {
        ALPHA = new SwitchableHelper((byte) 24);
        BETA = new SwitchableHelper((byte) 26);
        GAMMA = new SwitchableHelper((byte) 29);
    }

    /**
     * tag is read only by provideSummary, buildLoader and toString; tags 8, 11, 12, 9 and 22
     * select their non-default branches.
     */
    public final byte tag;

    public SwitchableHelper(byte b) {
        this.tag = b;
    }

    @Override
    public void release() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void bind(SeekMap seekMap) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object loadFrameProcessorFactory() {
        int i = PlatformInfo.sdkInt;
        try {
            // Returns the Class object itself, not a factory. If loading fails, the exception goes
            // to Guard.handleException and null is returned, so callers must handle null.
            return Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
        } catch (Exception e) {
            Guard.handleException(e);
            return null;
        }
    }

    @Override
    public void updateDigest(byte[] keyBytes, Object obj, MessageDigest messageDigest) {
    }

    @Override
    public TrackOutput createBuffer(int first, int second) {
        throw new UnsupportedOperationException();
    }

    /**
     * sneakyThrow always throws, so no value is ever returned; the outer throw only lets the
     * method end without a return statement.
     */
    @Override
    public Object unwrap(DeferredException exception) {
        // Rethrows the checked exception without declaring it
        throw sneakyThrow(exception);
    }

    @Override
    public FieldValue emptyValue(String fieldName) {
        // The same shared value is returned for every field name.
        return EmptyFieldValue.INSTANCE;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // Tag 8 expects a ResourceListPreference, tag 11 a SearchListPreference and every other
        // tag a StyleListPreference; a preference of any other type makes the cast throw
        // ClassCastException.
        switch (tag) {
            case 8:
                ResourceListPreference resourceListPreference = (ResourceListPreference) preference;
                String selected = resourceListPreference.getValue();
                String key = resourceListPreference.getKey();
                Context context = resourceListPreference.getContext();
                // With an unset or empty value, only the image_path key shows the
                // picture-selection prompt.
                if (selected == null || selected.isEmpty()) {
                    return "image_path".equals(key) ? context.getText(R.string.click_to_select_picture) : "";
                }
                if ("view_mode".equals(key)) {
                    // The orientation falls back to auto both when the key is missing and when it
                    // is stored empty.
                    String orientation = resourceListPreference.getSharedPreferences().getString("screen_orientation", "auto");
                    if (orientation.isEmpty()) {
                        orientation = "auto";
                    }
                    String[] values = context.getResources().getStringArray(R.array.screen_orientation_values);
                    String[] entries = context.getResources().getStringArray(R.array.screen_orientation_entries);
                    // The stored value is mapped to its label by matching index in the two
                    // parallel arrays, so entries must be at least as long as values; an unmatched
                    // value is shown raw. For example, if values[2] matches, the summary is the
                    // entry followed by entries[2] in parentheses.
                    for (int i = 0; i < values.length; i++) {
                        if (orientation.equals(values[i])) {
                            orientation = entries[i];
                            break;
                        }
                    }
                    return resourceListPreference.getEntry() + " (" + orientation + ")";
                } else if ("edge_light_style".equals(key)) {
                    // Both arc ratios default to 0.15. For edge_light_style_3 the summary is just
                    // the entry; other styles append corner-size labels and ratios.
                    String topRatio = String.format("", Float.valueOf(resourceListPreference.getSharedPreferences().getFloat("edge_light_top_arc_ratio", 0.15f)));
                    String bottomRatio = String.format("", Float.valueOf(resourceListPreference.getSharedPreferences().getFloat("edge_light_bottom_arc_ratio", 0.15f)));
                    return "edge_light_style_3".equals(resourceListPreference.getValue()) ? resourceListPreference.getEntry() : resourceListPreference.getEntry() + ", " + context.getString(R.string.top_corner_size) + topRatio + ", " + context.getString(R.string.bottom_corner_size) + bottomRatio;
                } else {
                    // Without a purchase token, values in SettingsActivity.proResourceValues take
                    // a separate concatenation branch; otherwise the plain entry is returned.
                    return !CommonUtils.hasPurchaseToken(context) && SettingsActivity.proResourceValues.contains(resourceListPreference.getValue()) ? resourceListPreference.getEntry() + "" : resourceListPreference.getEntry();
                }
            case 11:
                String built;
                SearchListPreference searchListPreference = (SearchListPreference) preference;
                // An empty current value shows the generic prompt before any parsing starts.
                if (TextUtils.isEmpty(searchListPreference.currentValue)) {
                    return searchListPreference.getContext().getString(R.string.click_to_select);
                }
                String current = searchListPreference.currentValue;
                // head ends at the first occurrence of character 47 and summary at the second. If
                // either occurrence is missing, indexOf returns -1 and substring throws
                // StringIndexOutOfBoundsException.
                String head = current.substring(0, current.indexOf(47));
                String summary = current.substring(0, current.indexOf(47, head.length() + 1));
                // The value is split on "|". The first token is skipped, and the second is split
                // on "/" into a name part and a count. A third token, if present, is appended to
                // summary. For example, a second token "y/5" sets number to 5.
                java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer(current, "|");
                int number = 0;
                if (stringTokenizer.hasMoreTokens()) {
                    stringTokenizer.nextToken();
                    if (stringTokenizer.hasMoreTokens()) {
                        java.util.StringTokenizer partTokenizer = new java.util.StringTokenizer(stringTokenizer.nextToken(), "/");
                        if (partTokenizer.hasMoreTokens()) {
                            String nextToken = partTokenizer.nextToken();
                            if (partTokenizer.hasMoreTokens()) {
                                try {
                                    number = Integer.parseInt(partTokenizer.nextToken());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (head.equals("")) {
                                // Needs nextToken to have at least 7 characters, with a parseable
                                // int at indexes 5 and 6; otherwise substring or parseInt throws,
                                // and neither exception is caught here.
                                number = Integer.parseInt(nextToken.substring(5, 7));
                            }
                        }
                        if (stringTokenizer.hasMoreTokens()) {
                            // Only a positive count is formatted and inserted before the third
                            // token; a zero or negative count is left out.
                            if (number > 0) {
                                StringBuilder builder = StringUtils2.builderOf(summary, "/");
                                builder.append(NumberFormatter.format(number));
                                builder.append(stringTokenizer.nextToken());
                                built = builder.toString();
                            } else {
                                StringBuilder builder2 = StringUtils2.builderOf(summary, "/");
                                builder2.append(stringTokenizer.nextToken());
                                built = builder2.toString();
                            }
                            summary = built;
                        }
                    }
                }
                // Without a third "|" token, the summary stays the prefix cut before tokenizing.
                return summary;
            default:
                StyleListPreference styleListPreference = (StyleListPreference) preference;
                if (TextUtils.isEmpty(styleListPreference.getValue())) {
                    return styleListPreference.getContext().getString(R.string.click_to_select);
                }
                Context styleContext = styleListPreference.getContext();
                // Without a purchase token, a value found in any of the five pro sets takes a
                // separate branch; otherwise the plain entry is shown.
                if (!CommonUtils.hasPurchaseToken(styleContext)) {
                    if (SettingsActivity.proStyleValues.contains(styleListPreference.getValue()) || SettingsActivity.proLayoutValues.contains(styleListPreference.getValue()) || SettingsActivity.proFontValues.contains(styleListPreference.getValue()) || SettingsActivity.proColorValues.contains(styleListPreference.getValue()) || SettingsActivity.proEffectValues.contains(styleListPreference.getValue())) {
                        return "" + styleListPreference.getEntry();
                    }
                }
                return styleListPreference.getEntry();
        }
    }

    @Override
    public long convert(long durationUs) {
        // Returns the input unchanged, so durations pass through without scaling.
        return durationUs;
    }


    @Override
    public boolean matches(Object item) {
        // Accepts every item, including null.
        return true;
    }

    public boolean isStringLike(CharSequence value) {
        // True only for TaggedText; any String, any other CharSequence and null all give false.
        return value instanceof TaggedText;
    }

    @Override
    public DataLoader buildLoader(LoaderRegistry multiClass) {
        // Tag 12 wraps a Uri-to-AssetFileDescriptor loader in UriLoaderWrapper; every other tag
        // gives UrlStreamLoader a RemoteUrl-to-InputStream loader.
        switch (tag) {
            case 12:
                return new UriLoaderWrapper(multiClass.build(Uri.class, AssetFileDescriptor.class), (byte) 0);
            default:
                return new UrlStreamLoader(multiClass.build(RemoteUrl.class, InputStream.class));
        }
    }

    @Override
    public void onResult(int billingResponse, Object purchases) {
    }

    @Override
    public void setDataSource(MediaExtractor mediaExtractor, Object source) throws IOException {
        // source must be a ByteBuffer, or the cast throws ClassCastException; the extractor reads
        // through a ByteBufferDataSource that wraps it.
        ByteBuffer byteBuffer = (ByteBuffer) source;
        mediaExtractor.setDataSource(new ByteBufferDataSource(byteBuffer));
    }

    @Override
    public String formatFloat(float value) {
        // The int cast truncates toward zero and clamps: 2.9f gives "2", -2.9f gives "-2", NaN
        // gives "0" and 1e10f gives "2147483647".
        return String.valueOf((int) value);
    }

    @Override
    public void setRetrieverSource(MediaMetadataRetriever mediaMetadataRetriever, Object source) {
        // Same ByteBuffer requirement as setDataSource, applied here to a MediaMetadataRetriever.
        ByteBuffer byteBuffer = (ByteBuffer) source;
        mediaMetadataRetriever.setDataSource(new ByteBufferDataSource(byteBuffer));
    }

    @Override
    public String toString() {
        // Tags 9 and 22 print the hash code in hex: a hashCode of 255 gives
        // "CreationExtras.Key@ff" followed by the class name in angle brackets. Other tags use
        // Object.toString.
        switch (this.tag) {
            case 9:
                RadixChecks.checkRadix(16);
                String toString = Integer.toString(hashCode(), 16);
                return "CreationExtras.Key@" + toString + "<" + KotlinClasses.get(ExtrasTarget.class).getName() + ">";
            case 22:
                RadixChecks.checkRadix(16);
                String toString2 = Integer.toString(hashCode(), 16);
                return "CreationExtras.Key@" + toString2 + "<" + KotlinClasses.get(String.class).getName() + ">";
            default:
                return super.toString();
        }
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased, so any Throwable,
     * checked or not, is thrown unchanged without a throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
