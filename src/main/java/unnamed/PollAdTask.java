/*
 * Runs one polling step for an AdManager in a fixed order. It may first reset the session, then
 * may log a poll_ad event, then either hands the manager to its loader or schedules or shows the
 * pending ad, and finally flushes if asked. Flags read from the shared ServiceRegistry drive the
 * reset, the loader skip and the fallback delay.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class PollAdTask implements Runnable {
    public final AdManager host;
    public final AdRequestInfo first;
    public final AdRequestInfo second;
    public final int slotType;
    public final int formatType;
    public final boolean flushOnFinish;
    public final long startTime;
    public final int mode;

    public PollAdTask(AdManager host, int mode, AdRequestInfo first, AdRequestInfo second, long startTime, int slotType, int formatType, boolean flushOnFinish) {
        this.host = host;
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.startTime = startTime;
        this.slotType = slotType;
        this.formatType = formatType;
        this.flushOnFinish = flushOnFinish;
    }

    @Override
    public final void run() {
        AdManager adManager = this.host;

        AdSessionHandler sessionHandler = adManager.sessionHandler;
        Flag clearSessionFlag = FlagConstants.CLEAR_SESSION;
        ServiceRegistry registry = ServiceRegistry.INSTANCE;
        FlagStore flags = registry.flags;
        // With CLEAR_SESSION on, RESET_ON_SLOT limits the reset to mode 1; with RESET_ON_SLOT off,
        // every run resets.
        if ((Boolean) flags.get(clearSessionFlag)) {
            if ((Boolean) flags.get(FlagConstants.RESET_ON_SLOT)) {
                if (this.mode == 1) {
                    sessionHandler.reset();
                }
            } else {
                sessionHandler.reset();
            }
        }

        AdRequestInfo firstInfo = this.first;
        if (firstInfo != null) {
            AdRequestInfo secondInfo = this.second;
            if (secondInfo != null) {
                // When both infos are present, the response is read with no null check, so
                // responseRef must hold one by then.
                AdResponse response = (AdResponse) adManager.responseRef.get();
                AdIdentifier responseId = AdIdentifier.of(response.id);
                AdObject adObject = adManager.findAd(firstInfo.adId);
                String slotName = adObject instanceof AdData ? ((AdData) adObject).slotName : null;

                // Logs only when the response has an identifier, the first ad is an AdData with a
                // slot name, and the second info's rank is lower than the first's.
                if (responseId != null && slotName != null && secondInfo.rank < firstInfo.rank) {
                    EventLogger eventLogger = adManager.eventLogger;
                    AdInfo adInfo = adManager.info;
                    String requestId = adManager.getRequestId();
                    eventLogger.logEvent("poll_ad", "psvroc_ts", this.startTime, this.slotType, this.formatType, slotName, adInfo, requestId);
                }
            }
        }

        // A present loader takes precedence over scheduling, and the SKIP_FALLBACK flag suppresses
        // even the loader call.
        AdLoader loader = adManager.loader;
        if (loader != null) {
            if (!(Boolean) flags.get(FlagConstants.SKIP_FALLBACK)) {
                loader.loadAd(adManager);
            }
        } else {
            // A negative manager delay falls back to the POLL_DELAY flag value.
            long delay = adManager.getDelay();
            if (delay < 0) {
                Flag delayFlag = FlagConstants.POLL_DELAY;
                delay = (Long) registry.flags.get(delayFlag);
            }
            // Example: a delay of 500 schedules a kind-0 ScheduledAdTask 500 ms later; a delay of
            // 0 or less shows the pending ad at once.
            if (delay > 0) {
                adManager.scheduler.schedule(new ScheduledAdTask(adManager, (byte) 0), delay, TimeUnit.MILLISECONDS);
            } else {
                adManager.showPending();
            }
        }

        // Flushing comes last, after loading or scheduling has been started.
        if (this.flushOnFinish) {
            adManager.flush();
        }
    }
}
