package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The measurement flags. all lists every FlagCache so a refresh reloads them together;
 * triggersEnabled gates the "triggers available" broadcast and is off unless set.
 */
public final class Keys {
    public static final List all = Collections.synchronizedList(new ArrayList());

    public static final Flag triggersEnabled = new Flag("triggers_enabled", false);

    private Keys() {
    }

    /**
     * A boolean flag with a default; value overrides it once set.
     */
    public static final class Flag {
        public final String name;
        public final boolean defaultValue;
        public volatile Boolean value;

        public Flag(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        public boolean get() {
            Boolean current = value;
            return current != null ? current : defaultValue;
        }
    }
}
