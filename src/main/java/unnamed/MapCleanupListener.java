/*
 * Removes one RequestKey from its owner's HashMap when onDestroy runs. getOrCreateRequestManager
 * creates one for each new loader, so the cache entry goes when this listener is destroyed.
 */
package unnamed;

import java.util.HashMap;

public final class MapCleanupListener implements Releasable {
    public final ValueSource owner;
    public final RequestKey key;

    @Override
    public final void f() {}

    public MapCleanupListener(ValueSource owner, RequestKey key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void j() {}

    @Override
    public final void onDestroy() {
        ((HashMap) owner.value).remove(key);
    }
}
