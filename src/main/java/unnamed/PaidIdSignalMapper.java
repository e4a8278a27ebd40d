/*
 * Turns a result into an AdIdSignal, and kind decides what that input is. Kind 0 treats it as a
 * failure and builds the signal from the device's android_id secure setting. Any other kind treats
 * it as an AdIdInfo and, when the flag allows it, fetches a paid identifier through PaidIdClient.
 * The task's useFallback decides which flag is read. An IOException or IllegalArgumentException
 * during the fetch is reported and replaced by a default NotificationDismisser.
 */
package unnamed;

import android.content.ContentResolver;
import android.provider.Settings;

import java.io.IOException;
import java.util.Objects;

public final class PaidIdSignalMapper implements Mapper {
    public final byte kind;
    public final AvailabilityCheckTask task;

    public PaidIdSignalMapper(AvailabilityCheckTask availabilityCheckTask, byte b) {
        this.kind = b;
        this.task = availabilityCheckTask;
    }

    @Override
    public final Object apply(Object obj) {
        byte b = this.kind;
        AvailabilityCheckTask availabilityCheckTask = this.task;
        switch (b) {
            case 0: {
                Throwable th = (Throwable) obj;
                ClientInfo clientInfo = GmsServices.shared.clientInfo;
                ContentResolver contentResolver = availabilityCheckTask.context.getContentResolver();
                // A missing content resolver gives a null id string, and the AdIdInfo slot is null
                // because none was obtained.
                return new AdIdSignal(null, contentResolver == null ? null : Settings.Secure.getString(contentResolver, "android_id"), new NotificationDismisser((byte) 8), (byte) 2);
            }

            default: {
                AdIdInfo adIdInfo = (AdIdInfo) obj;
                // With useFallback set the gate is PAID_ID_SIGNAL_FALLBACK_ENABLED, otherwise
                // PAID_ID_SIGNAL_ENABLED; a false flag goes straight to the default signal.
                if (!availabilityCheckTask.useFallback ? ((Boolean) ServiceRegistry.INSTANCE.logger.read(FlagConstants.PAID_ID_SIGNAL_ENABLED)).booleanValue() : ((Boolean) ServiceRegistry.INSTANCE.logger.read(FlagConstants.PAID_ID_SIGNAL_FALLBACK_ENABLED)).booleanValue()) {
                    Throwable e;

                    try {
                        PaidIdClient client = PaidIdProvider.forContext(availabilityCheckTask.context);
                        // A null adIdInfo or id throws NullPointerException, which the catch below
                        // does not cover, so it reaches the caller.
                        Objects.requireNonNull(adIdInfo);
                        Objects.requireNonNull(adIdInfo.id);
                        String packageName = availabilityCheckTask.context.getPackageName();
                        long timeout = ((Long) ServiceRegistry.INSTANCE.logger.read(FlagConstants.PAID_ID_TIMEOUT)).longValue();
                        NotificationDismisser result;
                        // The fetch runs under the PaidIdProvider class lock, so only one fetch
                        // proceeds at a time across every mapper in the process.
                        synchronized (PaidIdProvider.class) {
                            result = client.fetch(adIdInfo.id, packageName, timeout, availabilityCheckTask.allowRetry);
                        }
                        return new AdIdSignal(adIdInfo, null, result, (byte) 2);
                    } catch (IOException | IllegalArgumentException e2) {
                        e = e2;
                    }
                    // This is reached only after a caught exception; execution then continues to
                    // the default signal.
                    App.current.errorReporter.report("AdIdInfoSignalSource.getPaidV1", e);

                }

                // The default signal keeps the AdIdInfo but pairs it with a new
                // NotificationDismisser of type 8 instead of a fetched result.
                return new AdIdSignal(adIdInfo, null, new NotificationDismisser((byte) 8), (byte) 2);
            }
        }
    }
}
