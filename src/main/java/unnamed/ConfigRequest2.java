/*
 * A lite message with presence bits, scalar flags, a name, an optional nested config and a list of
 * items. The has-methods read bits in bitField0, and setName sets its bit. dispatch serves the
 * message runtime by ordinal, and the static block registers the shared default instance that
 * newBuilder and dispatch use.
 */
package unnamed;

import java.util.List;

public final class ConfigRequest2 extends PlaybackHost {
    private static final ConfigRequest2 DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 for sequence, 2 for name, 8 for config, 64 for closed.
     */
    private int bitField0;
    private int sequence;
    private boolean enabled;
    private ConfigMessage config;
    private boolean verbose;
    private boolean debug;
    private boolean closed;
    private String name = "";
    private ProtoList items = EmptyProtoList.EMPTY;

    public ConfigRequest2() {
    }

    public static ProtoWrapper newBuilder() {
        return (ProtoWrapper) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setName(String value) {
        this.bitField0 |= 2;
        this.name = value;
    }

    /**
     * Copy-on-write: a list that isn't mutable is first replaced by a copy with double capacity
     * (size 3 gives 6). The call then overwrites an existing index; it does not append.
     */
    public final void setItem(int index, ConfigItem value) {
        ProtoList protoList = this.items;
        if (!((MutableProtoList) protoList).mutable) {
            int size = protoList.size();
            protoList = protoList.withCapacity(size + size);
            this.items = protoList;
        }
        protoList.set(index, value);
    }

    @Override
    public final Object dispatch(int i) {
        // The ordinal minus one selects the result: 0 gives byte 1, 2 gives the schema info, 3 a
        // fresh instance, 4 a builder, and 5 the default instance. Any other value throws a
        // NullPointerException through throw null.
        int i2 = i - 1;
        if (i2 == 0) return (byte) 1;
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 != 4) {
                    if (i2 != 5) {
                        throw null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new ProtoWrapper(DEFAULT_INSTANCE);
            }
            return new ConfigRequest2();
        }
        Object[] fields = {
                "", "", "", "", ConfigItem.class,
                "", "", "", "", "",
        };
        return new ProtoInfo(DEFAULT_INSTANCE, "", fields);
    }

    public final boolean hasSequence() {
        return (this.bitField0 & 1) != 0;
    }

    public final int getSequence() {
        return this.sequence;
    }

    public final String getName() {
        return this.name;
    }

    public final List getItemList() {
        return this.items;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final ConfigItem getItem(int index) {
        return (ConfigItem) this.items.get(index);
    }

    public final boolean hasConfig() {
        return (this.bitField0 & 8) != 0;
    }

    public final ConfigMessage getConfig() {
        ConfigMessage config = this.config;
        // When the config is unset, the shared default is returned, so callers never get null.
        return config == null ? ConfigMessage.defaultInstance() : config;
    }

    public final boolean isVerbose() {
        return this.verbose;
    }

    public final boolean isDebug() {
        return this.debug;
    }

    public final boolean hasClosed() {
        return (this.bitField0 & 64) != 0;
    }

    public final boolean isClosed() {
        return this.closed;
    }

    static {
        // The instance is created and registered once, at class load, before newBuilder can use
        // it.
        ConfigRequest2 configRequest2 = new ConfigRequest2();
        DEFAULT_INSTANCE = configRequest2;
        PlaybackHost.registerDefault(ConfigRequest2.class, configRequest2);
    }
}
