/*
 * Resolves a flag value. An explicit caller value wins. The default is used when FlagEnvironment
 * has no context. On the main thread the cached value is returned, or the default if nothing is
 * cached. On other threads, every flag in Keys.all is refreshed from its source, and then this
 * flag's own source is read. The static cacheLock is shared by all instances and guards reads and
 * writes of cachedValue.
 */
package unnamed;

import java.util.List;

public final class FlagCache {
    public final Object lock;
    public volatile Object cachedValue;
    public static final Object cacheLock = new Object();
    public final String fName;
    public final Object defaultValue;
    public final ValueSource source;

    public FlagCache(String fName, Object defaultValue, ValueSource source) {
        this.lock = new Object();
        this.cachedValue = null;
        this.fName = fName;
        this.defaultValue = defaultValue;
        this.source = source;
    }

    public final Object getValue(Object userValue) {
        // waits until no other thread holds the instance lock
        synchronized(this.lock) {
        }

        if(userValue != null) {
            return userValue;
        }

        if(FlagEnvironment.context == null) {
            return this.defaultValue;
        }

        synchronized(FlagCache.cacheLock) {
            // Main-thread callers never touch a source. They get the last refreshed value, falling
            // back to the default while it is null.
            if(PolymorphicHelper.isMainThread()) {
                if(this.cachedValue == null) {
                    return this.defaultValue;
                }

                return this.cachedValue;
            }
        }

        try {
            for(FlagCache flag : (List<FlagCache>)Keys.all) {
                // Checked again for each flag, so the refresh loop throws if it ever runs on the
                // main thread.
                if(PolymorphicHelper.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }

                Object val = null;
                // A flag whose source is null or throws IllegalStateException gets null cached,
                // which makes main-thread reads fall back to its default.
                try {
                    if(flag.source != null) {
                        val = flag.source.getValue();
                    }
                }
                catch(IllegalStateException ex) {
                }

                synchronized(FlagCache.cacheLock) {
                    flag.cachedValue = val;
                }
            }
        }
        catch(SecurityException ex) {
        }

        // The result comes fresh from the source, not from the cache just filled. If the source is
        // null or throws, the default is returned.
        if(this.source != null) {
            try {
                return this.source.getValue();
            }
            catch(SecurityException ex) {
            }
            catch(IllegalStateException ex) {
            }
        }

        return this.defaultValue;
    }
}
