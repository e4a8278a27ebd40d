/*
 * Implements the ad service with no working backend. Loading and showing an ad each log that
 * Google Play services is missing or out of date, then post an error to the caller's callback.
 * Every other method ignores its input or returns an empty value: null, zero, false, an empty
 * string or a new empty Bundle.
 */
package unnamed;

import android.os.Bundle;

public final class LiteAdServiceStub extends AdServiceStubBase {

    /**
     * Logs first, then posts an ErrorDispatchTask carrying tag 13 to the main handler. The
     * callback therefore runs later on that handler's thread, not inside this call.
     */
    @Override
    public final void loadAdWithoutPlayServices(PayloadMessage adRequest, AdResponseCallback callback) {
        AdLogger.logError(
                "This app is using a lightweight version of the Google Mobile Ads "
                        + "SDK that requires the latest Google Play services to be installed, but "
                        + "Google Play services is either missing or out of date.");
        ApiSettings.mainHandler.post(
                new ErrorDispatchTask(
                        callback,
                        (byte) 13));
    }

    /**
     * Follows the load path exactly: nothing is shown, and the callback receives the same tag-13
     * error task through the main handler.
     */
    @Override
    public final void showAdWithoutPlayServices(PayloadMessage metadata, AdResponseCallback callback) {

        AdLogger.logError(
                "This app is using a lightweight version of the Google Mobile Ads "
                        + "SDK that requires the latest Google Play services to be installed, but "
                        + "Google Play services is either missing or out of date.");
        ApiSettings.mainHandler.post(
                new ErrorDispatchTask(
                                callback,
                                    (byte) 13));
    }

    @Override
    public final void setAdInspectorListener(AdInspectorListener listener) {
        // Do nothing.
    }

    @Override
    public final void setAppEventListener(BinderSession appEventListener) {}

    @Override
    public final void setAdRequestContext(ResultCallback context) {}

    @Override
    public final void setVideoListener(RemoteCallback2 videoListener) {
        // Do nothing.
    }

    @Override
    public final void setAppMuted(ResultCallback appMuted, boolean appMuteUsesSystemVolume) {

    }

    @Override
    public final void onVideoProgress(long currentPlaybackTimeMillis) {
        // Do nothing.
    }

    /**
     * Reports zero because this class never has a video to time.
     */
    @Override
    public final long getDuration() {
        return 0L;
    }

    @Override
    public final void setVideoMuted(boolean isMuted) {
        // Do nothing.
    }

    @Override
    public final void setRewardListener(RewardListener listener) {}

    @Override
    public final String getAdUnitId() {
        return null;
    }

    @Override
    public final AdObject getResponseInfo() {
        return null;
    }

    /**
     * Always false, since no ad is ever loaded by this class.
     */
    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final ServiceConfig getVideoController() {
        return null;
    }

    @Override
    public final void setAdError(AdError adError) {
        // Do nothing.
    }

    @Override
    public final String getMediationAdapterName() {
        return "";
    }

    /**
     * A fresh empty Bundle rather than null, so callers always get an object they can query.
     */
    @Override
    public final Bundle getAdMetadata() {
        return new Bundle();
    }
}
