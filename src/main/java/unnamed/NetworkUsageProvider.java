/*
 * Builds widget content in two modes chosen by kind. Mode 0 shows the time held in the shared
 * static lastUpdateTime. Any other mode reports sent and received byte totals since the start of
 * the day, for Wi-Fi or for mobile data. The untyped service field is read as a Locale in mode 0
 * and as a NetworkStatsManager otherwise, so whoever sets it must match kind. Each result is a
 * WidgetContent carrying a success flag, a template and its argument list.
 */
package unnamed;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.RemoteException;
import android.text.format.Formatter;

import com.oblavel.lockscreen.R;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Arrays;
import java.util.Locale;

public final class NetworkUsageProvider extends WidgetConfig {
    /**
     * Shared by every instance; while it is null, mode 0 shows "--:--".
     */
    public static LocalDateTime lastUpdateTime;
    /**
     * Must hold a Locale for kind 0 and a NetworkStatsManager for every other kind; the casts in
     * buildContent throw ClassCastException on a mismatch.
     */
    public Object service;
    public final byte kind;

    public NetworkUsageProvider(byte kind) {
        this.kind = kind;
    }

    /**
     * Every kind returns true, so the switch never changes the result.
     */
    @Override
    public final boolean isAvailable() {
        switch (kind) {
            default:
                return true;
            case 0:
        }
        return true;
    }

    /**
     * Kind 1 demands minimum version 1; every other kind uses the WidgetConfig default.
     */
    @Override
    public int getMinimumVersion() {
        switch (kind) {
            case 1:
                return 1;
            default:
                return super.getMinimumVersion();
        }
    }

    @Override
    public final WidgetContent buildContent(Context context, LocalDateTime currentTime) {
        Object nsm;
        switch (kind) {
            default:
                // With no key there is nothing to query, so it returns unsuccessful content with a
                // single empty argument.
                if (this.key == null || this.key.isEmpty()) {
                    return new WidgetContent(false, "$1", Arrays.asList(""));
                }

                try {
                    // Current time minus the time of day of currentTime
                    long currentTimeMillis = System.currentTimeMillis()
                            - (((currentTime.getHour() * 60L) + currentTime.getMinute()) * 60 + currentTime.getSecond()) * 1000L;

                    // For the window start computed above: at currentTime 14:30:15,
                    // (14*60+30)*60+15 = 52215 s, so the query covers the last 52,215,000 ms,
                    // which is back to midnight when currentTime matches the system clock.
                    nsm = this.service;

                    // Only the exact key "Wifi" selects Wi-Fi; every other non-empty key falls
                    // through to the mobile query below.
                    if ("Wifi".equals(this.key)) {
                        // querySummaryForDevice can throw RemoteException or SecurityException,
                        // and both are caught below; a null bucket yields the retrieve_data_failed
                        // text.
                        NetworkStats.Bucket bucket = ((NetworkStatsManager) nsm).querySummaryForDevice(
                                ConnectivityManager.TYPE_WIFI, null, currentTimeMillis, System.currentTimeMillis());
                        // On success the second argument joins the formatted sent size and then
                        // the received size from Formatter.formatFileSize.
                        return bucket != null
                                ? new WidgetContent(true, "SYMBOLTEXT",
                                Arrays.asList("", "" + Formatter.formatFileSize(context, bucket.getTxBytes()) + ""
                                        + Formatter.formatFileSize(context, bucket.getRxBytes())))
                                : new WidgetContent(false, "<small>$1</small>",
                                Arrays.asList(context.getResources().getString(R.string.retrieve_data_failed)));

                    }
                    NetworkStats.Bucket bucket = ((NetworkStatsManager) nsm).querySummaryForDevice(
                            ConnectivityManager.TYPE_MOBILE, null, currentTimeMillis, System.currentTimeMillis());
                    return bucket != null
                            ? new WidgetContent(true, "SYMBOLTEXT",
                            Arrays.asList("", "" + Formatter.formatFileSize(context, bucket.getTxBytes()) + ""
                                    + Formatter.formatFileSize(context, bucket.getRxBytes())))
                            : new WidgetContent(false, "<small>$1</small>",
                            Arrays.asList(context.getResources().getString(R.string.retrieve_data_failed)));
                } catch (android.os.RemoteException e) {
                    // After a RemoteException, control leaves the try and reaches the generic
                    // retrieve_data_failed content at the end of this branch.
                    e.printStackTrace();
                } catch (SecurityException e2) {
                    // A SecurityException means usage access is not granted. When showPlaceholder
                    // is set the content still counts as successful with empty arguments;
                    // otherwise it shows the require_grant_usage_access_permission text.
                    if (showPlaceholder)
                        return "Wifi".equals(this.key)
                                ? new WidgetContent(true, "SYMBOLTEXT", Arrays.asList("", ""))
                                : new WidgetContent(true, "SYMBOLTEXT", Arrays.asList("", ""));
                    return new WidgetContent(false, "<small>$1</small>", Arrays.asList(context.getString(R.string.require_grant_usage_access_permission)));
                }
                return new WidgetContent(false, "<small>$1</small>",
                        Arrays.asList(context.getResources().getString(R.string.retrieve_data_failed)));
            case 0:
                String str;

                // The Locale localizes lastUpdateTime in the SHORT time style.
                Locale locale = (Locale) this.service;
                LocalDateTime localDateTime = lastUpdateTime;

                if (localDateTime == null)
                    str = "--:--";
                else
                    str = localDateTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale));
                // key is dereferenced here without a null check, so mode 0 needs a key. The key
                // "lock_symbol" keeps the bare time; any other key prefixes it with the
                // locked_time_at string and a space.
                if (this.key.equals("lock_symbol")) {
                    str = StringHelper.concat("", str);
                } else {
                    str = context.getString(R.string.locked_time_at) + " " + str;
                }
                return new WidgetContent(true, "$1", Arrays.asList(str));
        }
    }
}
