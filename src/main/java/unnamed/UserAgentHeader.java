/*
 * Supplies a fixed header value that is equal to any other instance holding the same string.
 */
package unnamed;

import com.bumptech.glide.load.model.LazyHeaderFactory;

/**
 * A header value given as a fixed string.
 */
public final class UserAgentHeader implements LazyHeaderFactory {
    public final String value;

    public UserAgentHeader(String value) {
        this.value = value;
    }

    @Override
    public String buildHeader() {
        return value;
    }

    /**
     * Equality and the hash both depend on the value alone, so equal headers hash alike; a null
     * value throws here.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof UserAgentHeader && value.equals(((UserAgentHeader) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
