/*
 * Reads a variations header from WebView once when the fetchVariations flag is on. It keeps the
 * raw string, decodes it and parses it into a SeedMessage, and parses a PermanentSeedMessage too
 * when its flag allows. It may then schedule a SeedRefreshTask on the executor.
 */
package unnamed;

import android.util.Base64;

import androidx.webkit.WebViewCompat;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VariationsFetcher {
    public final AtomicBoolean started;
    public final ScheduledExecutorService executor;
    public String variationsSeed;
    public SeedMessage seedParsed;
    public PermanentSeedMessage permanentSeed;

    public VariationsFetcher(ScheduledExecutorService executor) {
        this.started = new AtomicBoolean(false);
        this.executor = executor;
    }

    public final void fetchOnce() {
        // The one-shot flag is consumed only when fetching is enabled, so calls made while the
        // flag is off do not stop a later load.
        if((Boolean)ServiceRegistry.INSTANCE.logger.get(Flags.fetchVariations) && !this.started.getAndSet(true)) {
            this.loadSeed();
        }
    }

    public final void loadSeed() {
        try {
            String variationsHeader;
            // Without the feature the header is treated as absent and loading stops.
            if(WebFeatures.isSupported("GET_VARIATIONS_HEADER")) {
                variationsHeader = WebViewCompat.getVariationsHeader();
            }
            else {
                variationsHeader = null;
            }

            if(variationsHeader == null) {
                return;
            }

            if(variationsHeader.isEmpty()) {
                return;
            }

            // The raw string is stored before decoding. After a decode or parse failure,
            // variationsSeed holds the new header while seedParsed keeps its earlier value.
            this.variationsSeed = variationsHeader;
            byte[] aySeed = Base64.decode(variationsHeader, 10);
            this.seedParsed = SeedMessage.parseFrom(aySeed, ProtoRegistry.instance());
            if(((Boolean)ServiceRegistry.INSTANCE.logger.get(Flags.parsePermanentSeed))) {
                this.permanentSeed = PermanentSeedMessage.parseFrom(aySeed, ProtoRegistry.instance());
            }

            if(((Boolean)ServiceRegistry.INSTANCE.logger.get(Flags.refreshVariations))) {
                // fetchVariations is checked again, so no refresh is scheduled once fetching has
                // been turned off.
                if(!((Boolean)ServiceRegistry.INSTANCE.logger.get(Flags.fetchVariations))) {
                    return;
                }

                ScheduledExecutorService scheduler = this.executor;
                SeedRefreshTask task = new SeedRefreshTask(this, ((byte)7));
                // The delay is read from its flag each time. Example: 60 runs the task once after
                // 60 minutes.
                int delayMinutes = (Integer)ServiceRegistry.INSTANCE.logger.get(Flags.refreshIntervalMinutes);
                scheduler.schedule(((Runnable)task), ((long)delayMinutes), TimeUnit.MINUTES);
            }
        }
        catch(IllegalArgumentException | ProtoParseException ex) {
            App.instance.errorReporter.report("ChromeVariations", ex);
        }
    }
}
