/*
 * Bundles a time source with a map from each priority to its config.
 */
package unnamed;

import java.util.Map;

/** The clock and per-priority configs a scheduler uses. */
public final class SchedulerSettings {
    public final TimeSource clock;
    public final Map<Object, PriorityConfig> configs;

    public SchedulerSettings(TimeSource clock, Map<Object, PriorityConfig> configs) {
        this.clock = clock;
        this.configs = configs;
    }

    public PriorityConfig configFor(Object priority) {
        // Gives null for a priority that has no config in the map.
        return configs.get(priority);
    }
}
