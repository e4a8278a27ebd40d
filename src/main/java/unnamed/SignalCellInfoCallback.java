package unnamed;

import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

/** Passes the cell info of a requested update on to the Signal source. */
public final class SignalCellInfoCallback extends TelephonyManager.CellInfoCallback {
    public final SettingsWatchService source;

    public SignalCellInfoCallback(SettingsWatchService source) {
        this.source = source;
    }

    @Override
    public void onCellInfo(List<CellInfo> cellInfo) {
        source.updateCellInfo(cellInfo);
    }
}
