package unnamed;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.util.Log;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.oblavel.lockscreen.R;
import com.oblavel.util.CustomFormatPreference;
import com.oblavel.util.CustomMultiListPreference;
import com.oblavel.util.FieldFormatPreference;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executors;

public final class PreferenceSummaryProvider implements ByteRangeCopier, DecoderFactory, BufferTypeConverter,
        SummarySource, FileStore, EncodeStrategySource,
        ValueCallback3, FileEncoder, QuotingCheck, JsonEscaper, InstanceSupplier, HolderFactory {

    public static PreferenceSummaryProvider byteInstance;
    public static PreferenceSummaryProvider shortInstance;
    public static PreferenceSummaryProvider intInstance;
    public static PreferenceSummaryProvider longInstance;
    public final byte kind;

    public PreferenceSummaryProvider(byte kind) {
        this.kind = kind;
    }

    public PreferenceSummaryProvider(ValueSource requestManager, RequestListener context) {
        this.kind = (byte) 28;
    }

    public static ByteArrayInputStream parseDataUrl(String str) {
        if (!str.startsWith("data:image")) {
            Logger2.log("Not a valid image data URL.");
            return null;
        }
        int commaPos = str.indexOf(',');
        if (commaPos == -1) {
            Logger2.log("Missing comma in data URL.");
            return null;
        }
        if (str.substring(0, commaPos).endsWith(";base64")) {
            byte[] imageBytes =
                    Base64.decode(str.substring(commaPos + 1), /* flags= */ 0);
            return new ByteArrayInputStream(imageBytes);
        }
        Logger2.log("Not a base64 image data URL.");
        return null;
    }


    public static CipherSuite createCipherSuite(String name) {
        CipherSuite result = new CipherSuite(name);
        CipherSuite.INSTANCES.put(name, result);
        return result;
    }

    @Override
    public final byte[] copyBytes(int addressOffset, byte[] buffer, int capacity) {
        byte[] array = new byte[capacity];
        System.arraycopy(buffer, addressOffset, array, 0, capacity);
        return array;
    }

    @Override
    public final Class getBufferType() {
        return ByteBuffer.class;
    }

    public synchronized CipherSuite forJavaName(String javaName) {
        CipherSuite result = (CipherSuite) CipherSuite.INSTANCES.get(javaName);

        if (null == result) {
            String baseCipherSuiteName;
            if (StringUtils.startsWith(javaName, "TLS_", false)) {
                baseCipherSuiteName = "SSL_" + javaName.substring("TLS_".length());
            } else if (StringUtils.startsWith(javaName, "SSL_", false)) {
                baseCipherSuiteName = "TLS_" + javaName.substring("SSL_".length());
            } else {
                baseCipherSuiteName = null;
            }

            CipherSuite baseCipherSuite = baseCipherSuiteName != null
                    ? (CipherSuite) CipherSuite.INSTANCES.get(baseCipherSuiteName) : null;

            if (null == baseCipherSuite)
                baseCipherSuite = new CipherSuite(javaName);

            CipherSuite.INSTANCES.put(javaName, baseCipherSuite);
            return baseCipherSuite;
        }

        return result;
    }


    @Override
    public CharSequence getSummary(Preference pref) {
        switch (kind) {
            case 10:
                CustomFormatPreference customFormatPreference = (CustomFormatPreference) pref;
                return TextUtils.isEmpty(customFormatPreference.format) ? customFormatPreference.getContext().getString(R.string.not_set) : customFormatPreference.format;
            case 11:
                CustomMultiListPreference multiListPreference = (CustomMultiListPreference) pref;
                String summary;
                if (multiListPreference.getValues().isEmpty()) {
                    if ("calendar_ids".equals(multiListPreference.getKey())) {
                        summary = multiListPreference.getContext().getString(R.string.all);
                    } else {
                        summary = multiListPreference.getContext().getString(R.string.click_to_select);
                    }
                } else if ("lang_key".equals(multiListPreference.getKey())) {
                    summary = "";
                    for (Object item : multiListPreference.getSelectedValuesInOrder()) {
                        String langKey = (String) item;
                        int i = langKey.indexOf('.');
                        if (i >= 0) {
                            summary = new StringBuilder(summary).append(summary.isEmpty() ? "" : ",").append(langKey.substring(i + 1)).toString();
                        } else {
                            summary = StringBuilders.appendToString(new StringBuilder(summary), summary.isEmpty() ? "" : ",", langKey);
                        }
                    }
                } else if ("calendar_ids".equals(multiListPreference.getKey())) {
                    Set<String> strings = new LinkedHashSet<>();
                    CharSequence[] entries = multiListPreference.getEntries();
                    CharSequence[] entryValues = multiListPreference.getEntryValues();
                    for (Object item : multiListPreference.getSelectedValuesInOrder()) {
                        String str = (String) item;
                        for (int i = 0; i < entryValues.length; i++) {
                            String summary2;
                            if (str.equals(entryValues[i])) {
                                CharSequence entryTmp = entries[i];
                                RelativeSizeSpan[] spans = ((SpannableString) entryTmp).getSpans(0, entryTmp.length(), RelativeSizeSpan.class);
                                if (spans.length > 0) {
                                    int index = ((SpannableString) entries[i]).getSpanStart(spans[0]);
                                    summary2 = entries[i].subSequence(0, index - 1).toString();
                                } else {
                                    summary2 = entries[i].toString();
                                }
                                strings.add(summary2);
                            }
                        }
                    }
                    summary = String.join(", ", strings);
                } else if ("gestures".equals(multiListPreference.getKey())) {
                    Set<String> strings = new LinkedHashSet<>();
                    CharSequence[] entries = multiListPreference.getEntries();
                    CharSequence[] entryValues = multiListPreference.getEntryValues();
                    for (Object item : multiListPreference.getSelectedValuesInOrder()) {
                        String str = (String) item;
                        for (int i = 0; i < entryValues.length; i++) {
                            if (str.equals(entryValues[i])) {
                                strings.add(entries[i].toString());
                            }
                        }
                    }
                    summary = String.join(", ", strings);
                } else if ("json_paths".equals(multiListPreference.getKey())) {
                    summary = String.join(", ", multiListPreference.getSelectedValuesInOrder());
                } else {
                    summary = String.join(", ", multiListPreference.getValues());
                }
                return summary;
            case 16:
                EditTextPreference editTextPreference = (EditTextPreference) pref;
                return TextUtils.isEmpty(editTextPreference.getText()) ? editTextPreference.getContext().getString(R.string.not_set) : editTextPreference.getText();
            default:
                FieldFormatPreference fieldFormatPreference = (FieldFormatPreference) pref;
                return TextUtils.isEmpty(fieldFormatPreference.value) ? fieldFormatPreference.getContext().getString(R.string.not_set) : fieldFormatPreference.value;
        }
    }

    @Override
    public final void onCreate(Request2 request, CacheWriter writer) {

    }

    @Override
    public final Object get() {
        return new WorkerHolder(Executors.newSingleThreadExecutor(), (byte) 0);
    }

    @Override
    public final File getFile(Request2 targetMessage) {
        return null;
    }

    @Override
    public void accept(Object o) {

    }

    @Override
    public final Object createHolder() {
        return new DefaultHolder();
    }

    @Override
    public final DataLoader createDecoder(DataSourceArg loaderSource) {
        return new ByteDataLoader(new ByteDataConverter((byte) 5), (byte) 0);
    }

    @Override
    public final void appendJsonString(String source, StringBuilder output) {
        char c;
        int length;
        Appendable appendable = output;
        try {
            length = source.length();
            for (int i = 0; i < length; i++) {
                c = source.charAt(i);
                switch (c) {
                    case '\b':
                        appendable.append("\\b");
                        break;
                    case '\t':
                        appendable.append("\\t");
                        break;
                    case '\n':
                        appendable.append("\\n");
                        break;
                    case '\f':
                        appendable.append("\\f");
                        break;
                    case '\r':
                        appendable.append("\\r");
                        break;
                    case '\"':
                        appendable.append("\\\"");
                        break;
                    case '/':
                        appendable.append("\\/");
                        break;
                    case '\\':
                        appendable.append("\\\\");
                        break;
                    default:
                        if ((c >= 0 && c <= 31) || (c >= 127 && c <= 159) || (c >= 8192 && c <= 8447)) {
                            appendable.append("\\u");
                            char c5 = "0123456789ABCDEF".charAt((c >> '\f') & 15);
                            appendable.append(c5);
                            c5 = "0123456789ABCDEF".charAt((c >> '\b') & 15);
                            appendable.append(c5);
                            c5 = "0123456789ABCDEF".charAt((c >> '\u0004') & 15);
                            appendable.append(c5);
                            c5 = "0123456789ABCDEF".charAt(c & 15);
                            appendable.append(c5);
                        } else {
                            appendable.append(c);
                        }
                }
            }
        } catch (IOException e) {
            ErrorLog.report("Impossible Error");
        }
    }

    @Override
    public final boolean writeImageToFile(Object o, File _file, Options _options) {
        boolean written;
        ByteBuffer byteBuffer = ((GifDrawable) ((Resource) o).get()).getBuffer();
        try {
            IoBuffers.writeToFile(byteBuffer.asReadOnlyBuffer(), _file);
            written = true;
        } catch (IOException e) {
            Log.isLoggable("GifEncoder", Log.WARN);
            written = false;
        }
        return written;
    }

    @Override
    public final int getFormat(Options _options) {
        return 1;
    }

    @Override
    public final Object wrap(byte[] buffer) {
        return ByteBuffer.wrap(buffer);
    }

    @Override
    public boolean needsQuoting(String str) {

        if (str == null) {
            return false;
        }
        int len = str.length();
        if (len == 0) {
            return true;
        }
        if (str.trim() != str) {
            return true;
        }
        // A leading digit or '-' could be read as a number
        char c0 = str.charAt(0);
        if ('0' <= c0 && c0 <= '9') {
            return true;
        }
        if (c0 == '-') {
            return true;
        }
        for (int k = 0; k < len; k++) {
            char c = str.charAt(k);

            switch (c) {
                case '\r':
                case '\n':
                case '\t':
                case ' ':
                    return true;
            }
            if (CharChecks.isIndicatorChar(c)) {
                return true;
            }
            switch (c) {
                case '\b':
                case '\f':
                case '\n':
                    return true;
            }
            if (CharChecks.isUnsafeChar(c)) {
                return true;
            }
        }
        if (CharChecks.isReservedWord(str)) {
            return true;
        }
        return false;
    }

}
