package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.oblavel.lockscreen.TransportationFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the arrival times requested for one row of the nearby-stop list (kind 20): the
 * response is parsed with {@link TransportEta#parseEtaResponse}, cached for the row, and the
 * list is redrawn on the main thread, where the next queued request is started. Kind 27 holds an
 * application component's context, configuration and background executor.
 */
public final class ExecutorHolder implements RealCall.Callback {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final TransportationFragment fragment;
    public final String rowKey;
    public final KeyInformation keyInformation;
    public final String route;
    public final byte kind;
    /** Kinds 8 and 27: the executor the held work runs on (a java.util.concurrent.Executor). */
    public final Object executor;
    /** Kind 27: the application context. */
    public final Object context;
    /** Kind 27: the configuration store and the context holder of the component. */
    public final Object configStore;
    public final Object contextHolder;

    public ExecutorHolder(TransportationFragment fragment, String rowKey, KeyInformation keyInformation, String route, byte kind) {
        this.fragment = fragment;
        this.rowKey = rowKey;
        this.keyInformation = keyInformation;
        this.route = route;
        this.kind = kind;
        this.executor = null;
        this.context = null;
        this.configStore = null;
        this.contextHolder = null;
    }

    /** Kind 27: the application component with its configuration and background executor. */
    public ExecutorHolder(Context application, Object configStore, Object contextHolder, Object executor, byte kind, boolean unused) {
        this.fragment = null;
        this.rowKey = null;
        this.keyInformation = null;
        this.route = null;
        this.kind = kind;
        this.executor = executor;
        this.context = application;
        this.configStore = configStore;
        this.contextHolder = contextHolder;
    }

    /** "O" for outbound, "I" for inbound; other values as given. */
    private static String directionLetter(String direction) {
        if ("outbound".equalsIgnoreCase(direction)) {
            return "O";
        }
        if ("inbound".equalsIgnoreCase(direction)) {
            return "I";
        }
        return direction;
    }

    private List parse(Context context, String body) {
        KeyInformation k = this.keyInformation;
        String company = (String) k.company;
        String routeKey = (String) k.routeKey;
        String direction = (String) k.direction;
        String stop = (String) k.stopKey;
        switch (company) {
            case "KMB": {
                String[] parts = routeKey.split("-");
                int serviceType = 1;
                try {
                    serviceType = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
                } catch (NumberFormatException e) {
                    serviceType = 1;
                }
                return TransportEta.parseEtaResponse(context, company, stop, this.route, directionLetter(direction), serviceType, "", body);
            }
            case "CTB":
                return TransportEta.parseEtaResponse(context, company, stop, this.route, directionLetter(direction), 0, "", body);
            case "GMB":
                return TransportEta.parseEtaResponse(context, company, stop, this.route, direction, 0, "", body);
            case "MTR-LR":
                // The row's destination ("route/route/direction/destination#MTR-LR/stop") picks its trains.
                return TransportEta.parseEtaResponse(context, company, stop, this.route, direction, 0, (String) BalloonViews.parse(this.rowKey).targetBound, body);
            default:
                return TransportEta.parseEtaResponse(context, company, stop, this.route, direction, 0, "", body);
        }
    }

    private void finish(final List arrivals) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                TransportationFragment f = fragment;
                f.activeCalls.remove(rowKey);
                f.activeRequests = Math.max(0, f.activeRequests - 1);
                if (arrivals != null) {
                    EtaCacheEntry entry = new EtaCacheEntry();
                    entry.arrivals = arrivals;
                    entry.fetchedAt = System.currentTimeMillis();
                    f.etaCache.put(rowKey, entry);
                    f.notifyAdapterChanged();
                }
                if (f.isAdded() && f.listView != null) {
                    f.drainPendingQueue();
                }
            }
        });
    }

    @Override
    public void onFailure(RealCall call, IOException e) {
        finish(call.isCanceled() ? null : new ArrayList());
    }

    @Override
    public void onResponse(RealCall call, Response1 response) {
        Context context = this.fragment.getContext();
        if (context == null || !response.successful) {
            finish(context == null ? null : new ArrayList());
            return;
        }
        finish(parse(context, response.body.readString()));
    }
}
