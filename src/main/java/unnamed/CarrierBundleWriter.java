/*
 * Writes carrier, count and network signals into the Bundle passed to applyTo, nesting the network
 * values under a device bundle and then a network bundle.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class CarrierBundleWriter implements SignalSource {
   public final String carrier;
   public final int count;
   public final int primaryState;
   public final int secondaryState;
   public final boolean networkMetered;
   public final int networkState;

   public CarrierBundleWriter(String carrier, int count, int primaryState, int secondaryState, boolean networkMetered, int networkState) {
      this.carrier = carrier;
      this.count = count;
      this.primaryState = primaryState;
      this.secondaryState = secondaryState;
      this.networkMetered = networkMetered;
      this.networkState = networkState;
   }

   @Override
   public final void applyTo(Object target) {
      Bundle bundle = (Bundle)target;
      String carrier = this.carrier;
      // The carrier is written only when it is non-empty, and cnt only when count is not -2.
      BundleUtils.putStringIf(bundle, "carrier", carrier, TextUtils.isEmpty(carrier) ^ true);
      int count = this.count;
      BundleUtils.putIntIf(bundle, "cnt", count, count != -2);
      bundle.putInt("", this.primaryState);
      bundle.putInt("", this.secondaryState);
      // Each nested bundle is fetched or created and then put back under its key, so a newly
      // created one is attached to its parent before values go into it.
      Bundle device = BundleUtils.getOrCreateBundle(bundle, "device");
      bundle.putBundle("device", device);
      Bundle network = BundleUtils.getOrCreateBundle(device, "network");
      device.putBundle("network", network);
      network.putInt("active_network_state", this.networkState);
      network.putBoolean("active_network_metered", this.networkMetered);
   }
}
