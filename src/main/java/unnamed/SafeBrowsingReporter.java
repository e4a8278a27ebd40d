/*
 * Builds a base report message once at construction from the client's key, locale, online state
 * and cache size. It then collects one pending entry per resource URL, copying only the allowed
 * request headers into each entry. A single lock object guards the base message and the pending
 * map in both updateReportId and addResource. Message parts use builders that require
 * ensureMutable() before every setter.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class SafeBrowsingReporter {
    public static final List globalList;
    public boolean initialized;
    public final ArrayList pendingEntries = new ArrayList<>();
    public final ArrayList pendingUrls = new ArrayList<>();
    /**
     * Guards the base message builder and the pending-report map.
     */
    public final Object lock = new Object();
    /**
     * Header names allowed into reports, lower-cased so header matching ignores case.
     */
    public final HashSet allowedKeys = new HashSet<>();
    public boolean hasFailed = false;
    public boolean forceReport = false;
    public final Context appContext;
    /**
     * Keyed by URL in insertion order; each entry's version field is the map size when it was
     * added, so the first URL gets 0 and the next 1.
     */
    public final LinkedHashMap pendingReports;
    public final SafeBrowsingConfig config;
    public final ReportMessageBuilder builder;

    static {
        globalList = Collections.synchronizedList(new ArrayList());
    }

    public SafeBrowsingReporter(Context context, ClientSettings settings, SafeBrowsingConfig config, String sessionId) {
        Preconditions.checkNotNull(config, "SafeBrowsing config is not present.");
        // Falls back to the given context when no application context is available.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        pendingReports = new LinkedHashMap<>();
        this.config = config;
        for (String s : config.allowedHeaderNames) {
            // Locale.ENGLISH keeps lower-casing independent of the device language, so names match
            // the same way under every default locale.
            allowedKeys.add(s.toLowerCase(Locale.ENGLISH));
        }
        // Cookie headers are removed even if the config lists them, so they are never copied into
        // a report.
        allowedKeys.remove("cookie".toLowerCase(Locale.ENGLISH));
        ReportMessageBuilder builder = ReportMessage.newBuilder();
        builder.ensureMutable();
        ((ReportMessage) builder.message).setVersion(9);
        // A non-null session id fills both the session id and the session key.
        if (sessionId != null) {
            builder.ensureMutable();
            ((ReportMessage) builder.message).setSessionId(sessionId);
            builder.ensureMutable();
            ((ReportMessage) builder.message).setSessionKey(sessionId);
        }
        LiteWrapperBase clientBuilder = ClientMessage.newBuilder();
        String apiKey = this.config.apiKey;
        if (apiKey != null) {
            clientBuilder.ensureMutable();
            ((ClientMessage) clientBuilder.message).setApiKey(apiKey);
        }
        ClientMessage clientMessage = (ClientMessage) clientBuilder.build();
        builder.ensureMutable();
        ((ReportMessage) builder.message).setClient(clientMessage);
        LiteWrapperBase deviceBuilder = DeviceMessage.newBuilder();
        // Records whether the device was online when the reporter was created; later changes are
        // not reflected.
        boolean isEnabled = NetworkInfoHelper.forContext(appContext).isOnline();
        deviceBuilder.ensureMutable();
        ((DeviceMessage) deviceBuilder.message).setIsEnabled(isEnabled);
        String locale = settings.locale;
        if (locale != null) {
            deviceBuilder.ensureMutable();
            ((DeviceMessage) deviceBuilder.message).setLanguage(locale);
        }
        AvailabilityChecker.instance.getClass();
        long cacheSize = CacheSizes.getMaxSize(appContext);
        // A cache size of zero or less is left unset.
        if (cacheSize > 0L) {
            deviceBuilder.ensureMutable();
            ((DeviceMessage) deviceBuilder.message).setCacheSize(cacheSize);
        }
        DeviceMessage deviceMessage = (DeviceMessage) deviceBuilder.build();
        builder.ensureMutable();
        ((ReportMessage) builder.message).setDevice(deviceMessage);
        this.builder = builder;
    }

    /**
     * A null id clears the id field instead of setting it.
     */
    public final void updateReportId(String sessionId) {
        synchronized (lock) {
            LiteWrapperBase builder;
            try {
                builder = this.builder;
            } catch (Throwable error) {
                throw new IllegalMonitorStateException();
            }
            if (sessionId == null) {
                builder.ensureMutable();
                ((ReportMessage) builder.message).clearId();
            } else {
                builder.ensureMutable();
                ((ReportMessage) builder.message).setId(sessionId);
            }
        }
    }

    /**
     * Reason 3 always sets forceReport. The first call for a URL creates its entry. A later call
     * for the same URL changes only the limit, and only for reason 3; any other reason is ignored.
     */
    public final void addResource(String url, Map map, int reason) {
        synchronized (lock) {
            if (reason == 3) {
                forceReport = true;
            }
            LinkedHashMap pendingReports = this.pendingReports;
            if (!pendingReports.containsKey(url)) {
                LiteWrapperBase reportBuilder = ConfigMessage3.newBuilder();
                int code = SheetState.toCode(reason);
                // A code of 0 leaves the limit unset.
                if (code != 0) {
                    reportBuilder.ensureMutable();
                    ((ConfigMessage3) reportBuilder.message).setLimit(code);
                }
                int size = pendingReports.size();
                reportBuilder.ensureMutable();
                ((ConfigMessage3) reportBuilder.message).setVersion(size);
                reportBuilder.ensureMutable();
                ((ConfigMessage3) reportBuilder.message).setName(url);
                LiteWrapperBase settingsBuilder = SettingsMessage.newBuilder();
                // Headers are copied only when some names are allowed and a map was passed; null
                // keys and values become empty strings.
                if (!this.allowedKeys.isEmpty() && map != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        String key;
                        if (entry.getKey() != null) {
                            key = (String) entry.getKey();
                        } else {
                            key = "";
                        }
                        String value;
                        if (entry.getValue() != null) {
                            value = (String) entry.getValue();
                        } else {
                            value = "";
                        }
                        String lowerKey = key.toLowerCase(Locale.ENGLISH);
                        // Matching uses the lower-cased key, but the key is stored with its
                        // original case; empty strings use the shared empty blob instead of a new
                        // byte slice.
                        if (this.allowedKeys.contains(lowerKey)) {
                            LiteWrapperBase headerBuilder = HeaderMessage.newBuilder();
                            ByteSlice keyBytes = key.isEmpty() ? ByteBlob.EMPTY : new ByteSlice(key.getBytes(StandardCharsets.UTF_8));
                            headerBuilder.ensureMutable();
                            ((HeaderMessage) headerBuilder.message).setKey(keyBytes);
                            ByteSlice valueBytes = value.isEmpty() ? ByteBlob.EMPTY : new ByteSlice(value.getBytes(StandardCharsets.UTF_8));
                            headerBuilder.ensureMutable();
                            ((HeaderMessage) headerBuilder.message).setValue(valueBytes);
                            HeaderMessage header = (HeaderMessage) headerBuilder.build();
                            settingsBuilder.ensureMutable();
                            ((SettingsMessage) settingsBuilder.message).addHeader(header);
                        }
                    }
                }
                SettingsMessage settings = (SettingsMessage) settingsBuilder.build();
                reportBuilder.ensureMutable();
                ((ConfigMessage3) reportBuilder.message).setSettings(settings);
                pendingReports.put(url, reportBuilder);
                return;
            }
            // Upgrades an existing entry's limit to the reason-3 code, overwriting any limit from
            // an earlier reason.
            if (reason == 3) {
                int code = SheetState.toCode(3);
                if (code != 0) {
                    LiteWrapperBase reportBuilder = (Builder2) pendingReports.get(url);
                    reportBuilder.ensureMutable();
                    ((ConfigMessage3) reportBuilder.message).setLimit(code);
                }
            }
        }
    }
}
