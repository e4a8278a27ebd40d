/*
 * Wraps a map of handlers and produces an unmodifiable map from each key to its handler's
 * snapshot.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MapSnapshot extends BaseSnapshot {
	public static final int DEFAULT_TYPE;

	public MapSnapshot(LinkedHashMap entry) {
		super(entry);
	}

	static {
		DEFAULT_TYPE = 0;
		InstanceProvider.of(Collections.EMPTY_MAP);
	}

	public static HandlerWrapper createSnapshot(int type) {
		return new HandlerWrapper(type);
	}

	@Override
	public final Map toMap() {
		Map map = MapUtils.newMap(entries.size());
		for(Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
			// Every value must be a DataSourceHandler; any other type throws ClassCastException.
			map.put(entry.getKey(), ((DataSourceHandler)entry.getValue()).snapshot());
		}
		return Collections.unmodifiableMap(map);
	}
}
