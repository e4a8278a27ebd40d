/*
 * Holds one immutable set of app, install, consent, locale, sampling and traffic values and writes
 * them to a Parcel. Each value is a final public field set once by one of two constructors: the
 * second normalises some input, the first copies everything as given. writeToParcel frames all
 * fields between a header opened by cs2.I and closed by cs2.M. It tags each value with a fixed
 * numeric field id, so a reader can match values by id instead of by position. Ids 1, 13, 17, 19,
 * 20, 24 and 33 are never written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class AppMetadata extends NoContentsParcelable {

    /**
     * The platform looks up this Parcelable.Creator by its field name when it reads an AppMetadata
     * back from a Parcel.
     */
    public static final Parcelable.Creator<AppMetadata> CREATOR = new ParcelCreator((byte) 16);
    public final String packageName;
    public final String appInstanceId;
    public final String firebaseInstanceId;
    public final long appStartTime;
    public final String appId;
    public final long firstInstallTime;
    public final long lastInstallTime;
    public final String appVersion;
    public final boolean analyticsEnabled;
    public final boolean adsEnabled;
    public final String appVersionName;
    public final long accountCreatedTime;
    public final int sessionCount;
    public final boolean adsAllowed;
    public final boolean enabled;
    /**
     * Boxed so it can hold three states; null makes writeToParcel leave field 21 out entirely.
     */
    public final Boolean consentGranted;
    public final long consentTime;
    /**
     * Raw List with no element type; writeToParcel passes it to cs2.z as field 23.
     */
    public final List events;
    public final String countryCode;
    public final String regionCode;
    public final String languageCode;
    public final boolean debugEnabled;
    public final long sampleRate;
    public final int sessionIndex;
    public final String dataCollectionState;
    public final int trafficSource;
    public final long trafficTime;
    public final String trafficMedium;
    public final String trafficCampaign;
    public final long trafficTimestamp;
    public final int trafficRevision;

    /**
     * Copies every argument unchanged, with no check on packageName and no normalising of
     * appInstanceId. Its parameter order differs from the other constructor: here appId comes
     * before the install times and appStartTime follows adsEnabled. Callers switching between the
     * two must reorder their arguments, and this one requires events to be an ArrayList.
     */
    public AppMetadata(String packageName, String appInstanceId, String firebaseInstanceId, String appId, long firstInstallTime, long lastInstallTime, String appVersion, boolean analyticsEnabled, boolean adsEnabled, long appStartTime, String appVersionName, long accountCreatedTime, int sessionCount, boolean adsAllowed, boolean enabled, Boolean consentGranted, long consentTime, ArrayList events, String countryCode, String regionCode, String languageCode, boolean debugEnabled, long sampleRate, int sessionIndex, String dataCollectionState, int trafficSource, long trafficTime, String trafficMedium, String trafficCampaign, long trafficTimestamp, int trafficRevision) {
        this.packageName = packageName;
        this.appInstanceId = appInstanceId;
        this.firebaseInstanceId = firebaseInstanceId;
        this.appStartTime = appStartTime;
        this.appId = appId;
        this.firstInstallTime = firstInstallTime;
        this.lastInstallTime = lastInstallTime;
        this.appVersion = appVersion;
        this.analyticsEnabled = analyticsEnabled;
        this.adsEnabled = adsEnabled;
        this.appVersionName = appVersionName;
        this.accountCreatedTime = accountCreatedTime;
        this.sessionCount = sessionCount;
        this.adsAllowed = adsAllowed;
        this.enabled = enabled;
        this.consentGranted = consentGranted;
        this.consentTime = consentTime;
        this.events = events;
        this.countryCode = countryCode;
        this.regionCode = regionCode;
        this.languageCode = languageCode;
        this.debugEnabled = debugEnabled;
        this.sampleRate = sampleRate;
        this.sessionIndex = sessionIndex;
        this.dataCollectionState = dataCollectionState;
        this.trafficSource = trafficSource;
        this.trafficTime = trafficTime;
        this.trafficMedium = trafficMedium;
        this.trafficCampaign = trafficCampaign;
        this.trafficTimestamp = trafficTimestamp;
        this.trafficRevision = trafficRevision;
    }

    public AppMetadata(String packageName, String appInstanceId, String firebaseInstanceId, long appStartTime, String appId, long firstInstallTime, long lastInstallTime, String appVersion, boolean analyticsEnabled, boolean adsEnabled, String appVersionName, long accountCreatedTime, int sessionCount, boolean adsAllowed, boolean enabled, Boolean consentGranted, long consentTime, List events, String countryCode, String regionCode, String languageCode, boolean debugEnabled, long sampleRate, int sessionIndex, String dataCollectionState, int trafficSource, long trafficTime, String trafficMedium, String trafficCampaign, long trafficTimestamp, int trafficRevision) {
        Preconditions.f(packageName);
        this.packageName = packageName;
        // TextUtils.isEmpty is true for both null and "", so an empty id is stored as null and the
        // two cases look the same to readers of the field and to writeToParcel.
        this.appInstanceId = true == TextUtils.isEmpty(appInstanceId) ? null : appInstanceId;
        this.firebaseInstanceId = firebaseInstanceId;
        this.appStartTime = appStartTime;
        this.appId = appId;
        this.firstInstallTime = firstInstallTime;
        this.lastInstallTime = lastInstallTime;
        this.appVersion = appVersion;
        this.analyticsEnabled = analyticsEnabled;
        this.adsEnabled = adsEnabled;
        this.appVersionName = appVersionName;
        this.accountCreatedTime = accountCreatedTime;
        this.sessionCount = sessionCount;
        this.adsAllowed = adsAllowed;
        this.enabled = enabled;
        this.consentGranted = consentGranted;
        this.consentTime = consentTime;
        this.events = events;
        this.countryCode = countryCode;
        this.regionCode = regionCode;
        this.languageCode = languageCode;
        this.debugEnabled = debugEnabled;
        this.sampleRate = sampleRate;
        this.sessionIndex = sessionIndex;
        this.dataCollectionState = dataCollectionState;
        this.trafficSource = trafficSource;
        this.trafficTime = trafficTime;
        this.trafficMedium = trafficMedium;
        this.trafficCampaign = trafficCampaign;
        this.trafficTimestamp = trafficTimestamp;
        this.trafficRevision = trafficRevision;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value cs2.I returns marks where this object's data begins and is handed to cs2.M at
        // the end to close the frame; every field write in between belongs to that frame.
        int start = cs2.I(parcel, 20293);
        cs2.x(parcel, 2, this.packageName);
        cs2.x(parcel, 3, this.appInstanceId);
        cs2.x(parcel, 4, this.firebaseInstanceId);
        cs2.x(parcel, 5, this.appId);
        // Each fixed-size value is preceded by cs2.E with its field id and its byte width: 8 for
        // each long and 4 for each int or boolean below, matching the write that follows.
        cs2.E(parcel, 6, 8);
        parcel.writeLong(this.firstInstallTime);
        cs2.E(parcel, 7, 8);
        parcel.writeLong(this.lastInstallTime);
        cs2.x(parcel, 8, this.appVersion);
        cs2.E(parcel, 9, 4);
        // Booleans are written as the int 1 or 0.
        parcel.writeInt(this.analyticsEnabled ? 1 : 0);
        cs2.E(parcel, 10, 4);
        parcel.writeInt(this.adsEnabled ? 1 : 0);
        cs2.E(parcel, 11, 8);
        // appStartTime is written as field 11 although it is the fourth field declared; ids follow
        // this write order, not declaration order.
        parcel.writeLong(this.appStartTime);
        cs2.x(parcel, 12, this.appVersionName);
        cs2.E(parcel, 14, 8);
        parcel.writeLong(this.accountCreatedTime);
        cs2.E(parcel, 15, 4);
        parcel.writeInt(this.sessionCount);
        cs2.E(parcel, 16, 4);
        parcel.writeInt(this.adsAllowed ? 1 : 0);
        cs2.E(parcel, 18, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        Boolean bool = this.consentGranted;
        // When consentGranted is null, neither header nor value is written, so field 21 is absent
        // from the parcel rather than carrying false.
        if (bool != null) {
            cs2.E(parcel, 21, 4);
            parcel.writeInt(bool.booleanValue() ? 1 : 0);
        }
        cs2.E(parcel, 22, 8);
        parcel.writeLong(this.consentTime);
        // Strings and the events list go through cs2.x and cs2.z with no width argument, unlike
        // the fixed-size values.
        cs2.z(parcel, 23, this.events);
        cs2.x(parcel, 25, this.countryCode);
        cs2.x(parcel, 26, this.regionCode);
        cs2.x(parcel, 27, this.languageCode);
        cs2.E(parcel, 28, 4);
        parcel.writeInt(this.debugEnabled ? 1 : 0);
        cs2.E(parcel, 29, 8);
        parcel.writeLong(this.sampleRate);
        cs2.E(parcel, 30, 4);
        parcel.writeInt(this.sessionIndex);
        cs2.x(parcel, 31, this.dataCollectionState);
        cs2.E(parcel, 32, 4);
        parcel.writeInt(this.trafficSource);
        cs2.E(parcel, 34, 8);
        parcel.writeLong(this.trafficTime);
        cs2.x(parcel, 35, this.trafficMedium);
        cs2.x(parcel, 36, this.trafficCampaign);
        cs2.E(parcel, 37, 8);
        parcel.writeLong(this.trafficTimestamp);
        cs2.E(parcel, 38, 4);
        parcel.writeInt(this.trafficRevision);
        // Closes the frame using the position returned at the start.
        cs2.M(parcel, start);
    }
}
