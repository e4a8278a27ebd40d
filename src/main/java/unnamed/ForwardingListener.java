/*
 * Passes ad events on to listeners kept in separate AtomicReference slots, a different slot for
 * each kind of event. When a delegate is set, each forwarding method hands the event to that
 * delegate and returns, so a chain of these objects ends at the first one with no delegate. Each
 * listener call is wrapped so that a RemoteException is logged with the "#007" message and a
 * NullPointerException is logged at priority 5; neither escapes to the caller. Several callbacks
 * are empty and do not consult the delegate. onAdShown also marks the target's connection state
 * before any listener is told.
 */
package unnamed;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Slot use: adListener gets load results, appListener gets opened, failed, shown, closed and
 * finished, lifecycleListener gets overlay events and closed, secondaryListener gets clicks,
 * dataListener gets app events, and closeListener gets shown.
 */
public final class ForwardingListener implements ResultListener2, Handler2, ListenerChain, Lifecycle, AdEventSink, AdStateSink, Finisher {
    public final AtomicReference adListener = new AtomicReference<>();
    public final AtomicReference pendingListener = new AtomicReference<>();
    public final AtomicReference appListener = new AtomicReference<>();
    public final AtomicReference secondaryListener = new AtomicReference<>();
    public final AtomicReference lifecycleListener = new AtomicReference<>();
    public final AtomicReference dataListener = new AtomicReference<>();
    public final AtomicReference closeListener = new AtomicReference<>();
    /**
     * When non-null, it takes over every forwarding call, and this object's own slots are not
     * read.
     */
    public ForwardingListener delegate = null;
    public final KeyConfig target;

    /**
     * The KeyConfig is only read by onAdShown, for its connection.
     */
    public ForwardingListener(KeyConfig keyConfig) {
        this.target = keyConfig;
    }

    @Override
    public final void onOverlayPaused() {
        ForwardingListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onOverlayPaused();
            return;
        }
        // The slot is read once into a local, so the null check and the call see the same listener
        // even if another thread swaps the slot between them.
        Object listener = this.lifecycleListener.get();
        if (listener != null) {
            try {
                ((Lifecycle) listener).onOverlayPaused();
            } catch (RemoteException e) {
                int i = AdLogger.level;
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException unused) {
                int i2 = AdLogger.level;
                AdLogger.logPriority(5);
            }
        }
    }

    @Override
    public final void onOverlayResumed() {
        ForwardingListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onOverlayResumed();
            return;
        }
        Object listener = this.lifecycleListener.get();
        if (listener != null) {
            try {
                ((Lifecycle) listener).onOverlayResumed();
            } catch (RemoteException e) {
                int i = AdLogger.level;
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException unused) {
                int i2 = AdLogger.level;
                AdLogger.logPriority(5);
            }
        }
    }

    @Override
    public final void onAdOpened() {
        ForwardingListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdOpened();
            return;
        }
        // Opened and failed events go to the appListener slot, not the lifecycle slot used for
        // overlay events.
        Object listener = this.appListener.get();
        if (listener != null) {
            try {
                ((AdEventListener) listener).onOpened();
            } catch (RemoteException e) {
                int i = AdLogger.level;
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException unused) {
                int i2 = AdLogger.level;
                AdLogger.logPriority(5);
            }
        }
    }

    /**
     * Empty: unlike the forwarding methods, it does not pass the event to a delegate.
     */
    @Override
    public final void onAdLeftApplication() {
    }

    @Override
    public final void onOverlayClosed(int i) {
        // The close code i is passed through unchanged, both to the delegate and to the lifecycle
        // listener.
        ForwardingListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onOverlayClosed(i);
            return;
        }
        Object listener = this.lifecycleListener.get();
        if (listener != null) {
            try {
                ((Lifecycle) listener).onOverlayClosed(i);
            } catch (RemoteException e) {
                int i2 = AdLogger.level;
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException unused) {
                int i3 = AdLogger.level;
                AdLogger.logPriority(5);
            }
        }
    }

    @Override
    public final void onVideoStarted() {
    }

    @Override
    public final void onAdFailed(Callback callback) {
        ForwardingListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdFailed(callback);
            return;
        }
        Object listener = this.appListener.get();
        if (listener != null) {
            try {
                ((AdEventListener) listener).onFailed(callback);
            } catch (RemoteException e) {
                int i = AdLogger.level;
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException unused) {
                int i2 = AdLogger.level;
                AdLogger.logPriority(5);
            }
        }
    }

    @Override
    public final void onVideoCompleted() {
    }

    public final void onAdLoaded(LoadedAd loadedAd) {
        ForwardingListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdLoaded(loadedAd);
            return;
        }
        // Load success and failure both go through the adListener slot.
        Object listener = this.adListener.get();
        if (listener != null) {
            try {
                ((LoadListener) listener).onLoaded(loadedAd);
            } catch (RemoteException e) {
                int i = AdLogger.level;
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException unused) {
                int i2 = AdLogger.level;
                AdLogger.logPriority(5);
            }
        }
    }

    public final void onAdShown() {
        ForwardingListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdShown();
            return;
        }
        // The status change and notification happen under the state object's lock, so code
        // synchronized on it sees status 1 together with the change notice. This runs before any
        // listener call.
        ConnectionHolder connection = this.target.connection;
        if (connection != null) {
            ReferrerConnectionState referrerConnectionState = (ReferrerConnectionState) connection.state;
            synchronized (referrerConnectionState) {
                referrerConnectionState.status = 1;
                referrerConnectionState.notifyChanged();
            }
        }
        // Because this throw comes before the listener calls, a set pendingListener keeps
        // appListener and closeListener from hearing onShown, while the connection status has
        // already become 1.
        if (this.pendingListener.get() != null) {
            // The object held here never has the type this call expects.
            throw new ClassCastException();
        }
        Object listener = this.appListener.get();
        if (listener != null) {
            try {
                ((AdEventListener) listener).onShown();
            } catch (RemoteException e2) {
                int i3 = AdLogger.level;
                AdLogger.logException("#007 Could not call remote method.", e2);
            } catch (NullPointerException unused2) {
                int i4 = AdLogger.level;
                AdLogger.logPriority(5);
            }
        }
        // The closeListener slot is told after appListener, and a failure logged for one does not
        // stop the other.
        Object closer = this.closeListener.get();
        if (closer != null) {
            try {
                ((ShowListener) closer).onShown();
            } catch (RemoteException e22) {
                int i5 = AdLogger.level;
                AdLogger.logException("#007 Could not call remote method.", e22);
            } catch (NullPointerException unused3) {
                int i6 = AdLogger.level;
                AdLogger.logPriority(5);
            }
        }
    }

    @Override
    public final void onRewarded() {
    }

    @Override
    public final void onAppEvent(EventPayload eventPayload) {
        ForwardingListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAppEvent(eventPayload);
            return;
        }
        Object listener = this.dataListener.get();
        if (listener != null) {
            try {
                ((AppEventListener) listener).onAppEvent(eventPayload);
            } catch (RemoteException e) {
                int i = AdLogger.level;
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException unused) {
                int i2 = AdLogger.level;
                AdLogger.logPriority(5);
            }
        }
    }

    @Override
    public final void onVideoPaused() {
    }

    @Override
    public final void onAdClosed() {
        ForwardingListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdClosed();
            return;
        }
        // Three notices go out in order: lifecycle onAdClosed, then app onClosed, then app
        // onFinished. Each reads its slot again and has its own try, so a failure in one does not
        // skip the ones after it.
        Object listener = this.lifecycleListener.get();
        if (listener != null) {
            try {
                ((Lifecycle) listener).onAdClosed();
            } catch (RemoteException e) {
                int i = AdLogger.level;
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException unused) {
                int i2 = AdLogger.level;
                AdLogger.logPriority(5);
            }
        }
        Object appEvents = this.appListener.get();
        if (appEvents != null) {
            try {
                ((AdEventListener) appEvents).onClosed();
            } catch (RemoteException e2) {
                int i3 = AdLogger.level;
                AdLogger.logException("#007 Could not call remote method.", e2);
            } catch (NullPointerException unused2) {
                int i4 = AdLogger.level;
                AdLogger.logPriority(5);
            }
        }
        Object appEventsAgain = this.appListener.get();
        if (appEventsAgain != null) {
            try {
                ((AdEventListener) appEventsAgain).onFinished();
            } catch (RemoteException e22) {
                int i5 = AdLogger.level;
                AdLogger.logException("#007 Could not call remote method.", e22);
            } catch (NullPointerException unused3) {
                int i6 = AdLogger.level;
                AdLogger.logPriority(5);
            }
        }
    }

    @Override
    public final void onVideoResumed() {
    }

    @Override
    public final void onAdClicked() {
        ForwardingListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdClicked();
            return;
        }
        // Clicks go to the secondaryListener slot, and its listener is called as a Handler2.
        Object listener = this.secondaryListener.get();
        if (listener != null) {
            try {
                ((Handler2) listener).onAdClicked();
            } catch (RemoteException e) {
                int i = AdLogger.level;
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException unused) {
                int i2 = AdLogger.level;
                AdLogger.logPriority(5);
            }
        }
    }

    @Override
    public final void onLoadFailed(Callback callback) {
        ForwardingListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onLoadFailed(callback);
            return;
        }
        // The adListener hears the failure twice: first with the whole callback, then with just
        // callback.code, after reading the slot again.
        Object listener = this.adListener.get();
        if (listener != null) {
            try {
                ((LoadListener) listener).onLoadError(callback);
            } catch (RemoteException e) {
                int i = AdLogger.level;
                AdLogger.logException("#007 Could not call remote method.", e);
            } catch (NullPointerException unused) {
                int i2 = AdLogger.level;
                AdLogger.logPriority(5);
            }
        }
        Object listenerAgain = this.adListener.get();
        if (listenerAgain != null) {
            try {
                ((LoadListener) listenerAgain).onLoadErrorCode(callback.code);
            } catch (RemoteException e2) {
                int i3 = AdLogger.level;
                AdLogger.logException("#007 Could not call remote method.", e2);
            } catch (NullPointerException unused2) {
                int i4 = AdLogger.level;
                AdLogger.logPriority(5);
            }
        }
    }

    @Override
    public final void setDelegate(ListenerChain listenerChain) {
        // Only a ForwardingListener is accepted here; any other ListenerChain fails the cast with
        // a ClassCastException. Passing null clears the delegate, so events go to this object's
        // own slots again.
        this.delegate = (ForwardingListener) listenerChain;
    }

    @Override
    public final void onAdMetadataChanged() {
    }

    @Override
    public final void onOverlayShown() {
    }
}
