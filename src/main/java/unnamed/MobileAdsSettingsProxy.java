/*
 * Client-side Binder proxy for the ads settings manager interface named in the constructor. Each
 * method gets a parcel from obtainParcel, writes its arguments and sends it with a fixed
 * transaction code. Only getWhiteListedDevices reads a reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class MobileAdsSettingsProxy extends BinderProxyBase implements MobileAdsSettingsApi {
	public MobileAdsSettingsProxy(IBinder remote) {
		super(remote, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager", (byte) 5);
	}

	@Override
	public final void setAppId(String appId) {
		Parcel parcel = obtainParcel();
		parcel.writeString(appId);
		transact(parcel, 18);
	}

	@Override
	public final void disableAdsSettings() {
		Parcel parcel = obtainParcel();
		transact(parcel, 19);
	}

	@Override
	public final void openDebugMenu(ResultCallback callback, String appId) {
		Parcel parcel = obtainParcel();
		// Arguments must be written in the order the receiver reads them, appId before callback,
		// or the call is misread.
		parcel.writeString(appId);
		ParcelUtils.writeParcelable(parcel, callback);
		transact(parcel, 6);
	}

	@Override
	public final void initialize() {
		transact(obtainParcel(), 1);
	}

	@Override
	public final void setSettings(AdSettings settings) {
		Parcel parcel = obtainParcel();
		ParcelUtils.writeParcelable(parcel, settings);
		transact(parcel, 11);
	}

	@Override
	public final List getWhiteListedDevices() {
		// The reply parcel is recycled only after the typed list has been built from it, since
		// reading after recycle is not allowed.
		Parcel parcel = transactForResult(obtainParcel(), 13);
		ArrayList list = parcel.createTypedArrayList(ParcelableSetting.CREATOR);
		parcel.recycle();
		return list;
	}

	@Override
	public final void addListener(AdListener listener) {
		Parcel parcel = obtainParcel();
		ParcelUtils.writeParcelable(parcel, listener);
		transact(parcel, 12);
	}

	@Override
	public final void setAppMuted(MuteState state) {
		Parcel parcel = obtainParcel();
		// Uses writeValue, not writeParcelable, so the receiver must read it as a generic value.
		ParcelUtils.writeValue(parcel, state);
		transact(parcel, 14);
	}
}
