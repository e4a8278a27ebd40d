/*
 * Generated-style message holding a name string and an optional Configuration2. A static default
 * instance is registered once and serves as the template for parsing, building and creating new
 * instances.
 */
package unnamed;

import java.util.Objects;

public final class ConfigMessage5 extends GeneratedMessage2 {
	private static final ConfigMessage5 DEFAULT_INSTANCE = new ConfigMessage5();
	private int bitField0;
	private Configuration2 details;
	private String name = "";

	static {
		GeneratedMessage2.registerDefaultInstance(ConfigMessage5.class, DEFAULT_INSTANCE);
	}

	public static ConfigMessage5 parseFrom(ByteBlob input, ExtensionLookup extensions) {
		return (ConfigMessage5) GeneratedMessage2.parseMessage(DEFAULT_INSTANCE, input, extensions);
	}

	public static ConfigMessage5 getDefaultInstance() {return DEFAULT_INSTANCE;}

	public static ProtoMessageAdapterB newBuilder() {
		 return (ProtoMessageAdapterB) DEFAULT_INSTANCE.createBuilder();
	}

	public final String getName() {return this.name;}

	public final Configuration2 getDetails() {
	// Never returns null: an unset field yields Configuration2's default instance.
	return this.details == null ? Configuration2.getDefaultInstance() :this.details;}

	public final void setName(String value) {
		Objects.requireNonNull(value);
		// Unlike setDetails, this sets no presence bit.
		this.name=value;}

	public final void setDetails(Configuration2 value) {
		Objects.requireNonNull(value);
		this.details=value;
		// Bit 1 of bitField0 records that details was explicitly set.
		this.bitField0 |=1;}

	/**
	 * The method code is converted to an ordinal: 2 returns the field layout, 3 a fresh empty
	 * message, 4 a builder on the default instance, and anything else null.
	 */
	@Override
	public final Object dynamicMethod(int method, GeneratedMessage2 other) {
		int kind = StringUtils.ordinalOf(method);
		if (kind != 2) {
			if (kind != 3) {
				if (kind != 4) {
					return null;
				}
				return new ProtoMessageAdapterB(DEFAULT_INSTANCE);
			}
			return new ConfigMessage5();
		}
		Object[] v = {"", "", ""};
		return new MessageLayout(DEFAULT_INSTANCE, "", v);
	}
}
