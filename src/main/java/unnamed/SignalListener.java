/*
 * A phone-state listener that stores network type names, display-info network names and signal
 * levels per slot in SignalInfoProvider's shared maps. When kind is 0 the owner is a data-source
 * fragment and only the maps are updated. For any other kind the owner is treated as an
 * information display activity, and the listener also sends a local broadcast named after
 * SignalInfoProvider after updating a map. The first two constructors bind the listener to a
 * subscription through NumberFormatter; the generic one does not bind it and uses slot 0.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyDisplayInfo;

import com.oblavel.lockscreen.DataSourceFragment;
import com.oblavel.lockscreen.InformationDisplayActivity;

public final class SignalListener extends PhoneStateListener {
    public final byte kind;
    public final Object owner;
    /**
     * The key for every shared map; it is separate from the subscription id passed to
     * bindSubscription.
     */
    public final int slotIndex;

    public SignalListener(DataSourceFragment dataSourceFragment, int i, int i2) {
        this.kind = 0;
        this.owner = dataSourceFragment;
        this.slotIndex = i;
        NumberFormatter.bindSubscription(this, i2);
    }

    public SignalListener(InformationDisplayActivity informationDisplayActivity, int i, int i2) {
        this.kind = 1;
        this.owner = informationDisplayActivity;
        this.slotIndex = i;
        NumberFormatter.bindSubscription(this, i2);
    }

    public SignalListener(Object obj, byte b) {
        this.kind = b;
        this.owner = obj;
        this.slotIndex = 0;
    }

    @Override
    public final void onDataConnectionStateChanged(int i, int i2) {
        byte b = this.kind;
        int i3 = this.slotIndex;
        switch (b) {
            case 0:
                super.onDataConnectionStateChanged(i, i2);
                // 0 is the unknown network type, so it leaves the last stored name in place.
                if (i2 != 0) {
                    SignalInfoProvider.networkTypes.put(i3, SignalInfoProvider.networkTypeName(i2, null));
                    return;
                }
                return;
            default:
                super.onDataConnectionStateChanged(i, i2);
                if (i2 != 0) {
                    SignalInfoProvider.networkTypes.put(i3, SignalInfoProvider.networkTypeName(i2, null));
                    // The broadcast goes out only after the map is updated, so receivers can read
                    // the new name.
                    BroadcastSender.getInstance((InformationDisplayActivity) this.owner).sendBroadcastLocal(new Intent(SignalInfoProvider.class.getName()));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        byte b = this.kind;
        int i = this.slotIndex;
        Object obj = this.owner;
        switch (b) {
            case 0:
                Context context = ((DataSourceFragment) obj).getContext();
                // A detached fragment has no context, so nothing is recorded; a check result of 0
                // means READ_PHONE_STATE is granted.
                if (context != null && PermissionChecker.checkPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
                    super.onDisplayInfoChanged(telephonyDisplayInfo);
                    int networkType = telephonyDisplayInfo.getNetworkType();
                    if (networkType != 0) {
                        SignalInfoProvider.customNames.put(i, SignalInfoProvider.networkTypeName(networkType, null));
                        return;
                    }
                    return;
                }
                return;
            default:
                InformationDisplayActivity informationDisplayActivity = (InformationDisplayActivity) obj;
                // No null check is needed here because the activity serves as its own context.
                if (PermissionChecker.checkPermission(informationDisplayActivity, "android.permission.READ_PHONE_STATE") == 0) {
                    super.onDisplayInfoChanged(telephonyDisplayInfo);
                    int networkType2 = telephonyDisplayInfo.getNetworkType();
                    if (networkType2 != 0) {
                        // Display-info names go into a map separate from the data-connection
                        // names, keyed by the same slot.
                        SignalInfoProvider.customNames.put(i, SignalInfoProvider.networkTypeName(networkType2, null));
                        Intent intent = new Intent(SignalInfoProvider.class.getName());
                        BroadcastSender.getInstance(informationDisplayActivity).sendBroadcastLocal(intent);
                    }
                }
                return;
        }
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        byte b = this.kind;
        int i = this.slotIndex;
        switch (b) {
            case 0:
                super.onSignalStrengthsChanged(signalStrength);
                int level = signalStrength.getLevel();
                // Every level is stored, 0 included, and no permission is checked first.
                SignalInfoProvider.signalLevels.put(i, level);
                return;
            default:
                super.onSignalStrengthsChanged(signalStrength);
                int level2 = signalStrength.getLevel();
                SignalInfoProvider.signalLevels.put(i, level2);
                // Unlike the other callbacks, this one broadcasts on every update, since no value
                // is filtered out.
                BroadcastSender.getInstance((InformationDisplayActivity) this.owner).sendBroadcastLocal(new Intent(SignalInfoProvider.class.getName()));
                return;
        }
    }
}
