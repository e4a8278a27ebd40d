package unnamed;

import java.util.ArrayList;

/**
 * An observable value: observers (ObservableNode) that are active get each new value once, in
 * order; postValue hands a value over from any thread to the main thread.
 */
public class MutableLiveData {
    public static final Object NOT_SET = new Object();

    public final Object dataLock = new Object();
    public volatile Object pendingValue = NOT_SET;
    public volatile Object data;
    public int version;
    public int activeCount;
    public boolean changingActiveState;
    public final ArrayList<ObservableNode> observers = new ArrayList<>();
    private boolean dispatchingValue;
    private boolean dispatchInvalidated;
    private final TaskRunnable postValueRunnable = new TaskRunnable(this, (byte) 12);

    public MutableLiveData() {
        this.data = NOT_SET;
        this.version = -1;
    }

    public MutableLiveData(Object value) {
        this.data = value;
        this.version = 0;
    }

    /** The number of active observers went from 0 to 1. */
    public void onActive() {
    }

    /** The number of active observers went to 0. */
    public void onInactive() {
    }

    public boolean hasActiveObservers() {
        return activeCount > 0;
    }

    public Object getValue() {
        Object value = data;
        return value != NOT_SET ? value : null;
    }

    /** Sets the value on the main thread and dispatches it to the active observers. */
    public void applyValue(Object value) {
        version++;
        data = value;
        dispatchingValue(null);
    }

    public void setValue(Object value) {
        applyValue(value);
    }

    /** Posts the value to the main thread; only the last of several posts is delivered. */
    public void postValue(Object value) {
        boolean postTask;
        synchronized (dataLock) {
            postTask = pendingValue == NOT_SET;
            pendingValue = value;
        }
        if (postTask) {
            CoreExecutors.MAIN.execute(postValueRunnable);
        }
    }

    public void observe(ObservableNode observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        observer.onAttached();
    }

    public void removeObserver(ObservableNode observer) {
        if (observers.remove(observer)) {
            observer.setActive(false);
        }
    }

    /** Delivers the value to initiator, or to all observers when initiator is null. */
    public void dispatchingValue(ObservableNode initiator) {
        if (dispatchingValue) {
            dispatchInvalidated = true;
            return;
        }
        dispatchingValue = true;
        do {
            dispatchInvalidated = false;
            if (initiator != null) {
                considerNotify(initiator);
                initiator = null;
            } else {
                for (ObservableNode observer : new ArrayList<>(observers)) {
                    considerNotify(observer);
                    if (dispatchInvalidated) {
                        break;
                    }
                }
            }
        } while (dispatchInvalidated);
        dispatchingValue = false;
    }

    private void considerNotify(ObservableNode observer) {
        if (!observer.active) {
            return;
        }
        if (!observer.canStayActive()) {
            observer.setActive(false);
            return;
        }
        if (observer.index >= version) {
            return;
        }
        observer.index = version;
        observer.listener.onResult(data);
    }
}
