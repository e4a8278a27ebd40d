/*
 * Decodes Binder transactions for the named interface descriptor into listener calls: 1 calls
 * onAdLoaded, 2 reads an int code, and 3 reads a typed Callback.
 */
package unnamed;

import android.os.Parcel;

public abstract class RewardedAdLoadCallbackStub extends BinderStubBase implements RewardedAdLoadListener {
    public RewardedAdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback");
    }

    @Override
    public final boolean dispatchTransaction(int op, Parcel data, Parcel reply) {
        if (op != 1) {
            if (op != 2) {
                if (op != 3) {
                    // Unknown codes return false without writing a reply.
                    return false;
                } else {
                    Callback callback = (Callback) ParcelUtils.readTyped(data, Callback.CREATOR);
                    ParcelUtils.enforceNoDataAvail(data);
                    onAdFailedToLoadWithError(callback);
                }
            } else {
                int resultCode = data.readInt();
                ParcelUtils.enforceNoDataAvail(data);
                onAdFailedToLoad(resultCode);
            }
        } else {
            onAdLoaded();
        }

        // Handled codes write an empty no-exception reply and return true.
        reply.writeNoException();
        return true;
    }
}
