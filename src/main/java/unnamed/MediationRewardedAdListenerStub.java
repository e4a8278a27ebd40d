/*
 * Decodes incoming binder transactions for a rewarded-video mediation listener and forwards each
 * one to the matching MediationRewardedVideoAdListener callback, which subclasses implement.
 * onTransact switches on the transaction code. Each case reads its arguments from the data parcel,
 * calls ParcelUtils.enforceNoDataAvail, and then invokes the callback. Handled codes end by
 * writing a no-exception header to the reply and returning true. Unknown codes return false and
 * leave the reply untouched.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

public abstract class MediationRewardedAdListenerStub extends BinderStubBase implements MediationRewardedVideoAdListener
{
    public MediationRewardedAdListenerStub() {
        // The descriptor string passed to the base stub names the listener interface that remote
        // callers target.
        super("com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
    }
    
    /**
     * Parcel reads are sequential, so within each case the read order must match the order in
     * which the sender wrote the arguments; reordering them would mis-decode every later field.
     */
    @Override
    public final boolean onTransact(final int n, final Parcel parcel, final Parcel reply) {
        switch (n) {
            case 9: {
                // Code 9 reads a binder, wrapped through WrapperStub.asInterface, and then an int
                // that is passed on to onAdFailedToLoad.
                final ResultCallback wrapper = WrapperStub.asInterface(parcel.readStrongBinder());
                final int value = parcel.readInt();
                ParcelUtils.enforceNoDataAvail(parcel);
                this.onAdFailedToLoad(wrapper, value);
                break;
            }
            case 8: {
                final ResultCallback wrapper = WrapperStub.asInterface(parcel.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(parcel);
                this.onAdLeftApplication(wrapper);
                break;
            }
            case 7: {
                final ResultCallback wrapper = WrapperStub.asInterface(parcel.readStrongBinder());
                // The reward item follows the binder and is read as a typed object through
                // RewardItemParcel.CREATOR.
                final RewardItemParcel rewardItem = (RewardItemParcel)ParcelUtils.readTypedObject(parcel, RewardItemParcel.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                this.onRewarded(wrapper, rewardItem);
                break;
            }
            case 6: {
                final ResultCallback wrapper = WrapperStub.asInterface(parcel.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(parcel);
                this.onAdClosed(wrapper);
                break;
            }
            case 5: {
                final ResultCallback wrapper = WrapperStub.asInterface(parcel.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(parcel);
                this.onVideoStarted(wrapper);
                break;
            }
            case 4: {
                final ResultCallback wrapper = WrapperStub.asInterface(parcel.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(parcel);
                this.onAdOpened(wrapper);
                break;
            }
            case 3: {
                final ResultCallback wrapper = WrapperStub.asInterface(parcel.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(parcel);
                this.onAdLoaded(wrapper);
                break;
            }
            case 2: {
                // The binder and the int are still read even though onInitializationFailed takes
                // neither, so the parcel is fully consumed before enforceNoDataAvail runs.
                WrapperStub.asInterface(parcel.readStrongBinder());
                parcel.readInt();
                ParcelUtils.enforceNoDataAvail(parcel);
                this.onInitializationFailed();
                break;
            }
            case 11: {
                final ResultCallback wrapper = WrapperStub.asInterface(parcel.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(parcel);
                this.onAdClicked(wrapper);
                break;
            }
            case 10: {
                WrapperStub.asInterface(parcel.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(parcel);
                this.onVideoCompleted();
                break;
            }
            case 13: {
                final ResultCallback wrapper = WrapperStub.asInterface(parcel.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(parcel);
                this.onAdImpression(wrapper);
                break;
            }
            case 12: {
                final Bundle bundle = (Bundle)ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            }
            case 1: {
                final ResultCallback wrapper = WrapperStub.asInterface(parcel.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(parcel);
                this.onInitializationSucceeded(wrapper);
                break;
            }
            // Codes outside 1 to 13 return false without calling writeNoException.
            default: {
                return false;
            }
        }
        // Reached only after a handled case; writes the no-exception header so the caller sees a
        // normal reply.
        reply.writeNoException();
        return true;
    }
}
