/*
 * Message type built on GeneratedMessage2 with a header, an int status, and key and value byte
 * blobs. One default instance, registered in the static block, is the template for parseFrom,
 * newBuilder and getDefaultInstance. dynamicMethod answers code 3 with a new instance, 4 with a
 * builder and 2 with message info.
 */
package unnamed;

import java.util.Objects;

public final class SettingsMessage2 extends GeneratedMessage2 {

  private CountMessage header;
  private int status;
  private ByteBlob key;
  /**
   * The chained assignment sets both key and value to ByteBlob.EMPTY, so neither getter returns
   * null on a new message.
   */
  private ByteBlob value = key = ByteBlob.EMPTY;
  private int bitField;

  public static final int UNSET_VALUE = 0;
  private static final SettingsMessage2 DEFAULT_INSTANCE;

  static {
    // Registration runs in class initialization, before any parseFrom or newBuilder call can use
    // the default instance.
    DEFAULT_INSTANCE = new SettingsMessage2();
    GeneratedMessage2.registerDefaultInstance(SettingsMessage2.class, DEFAULT_INSTANCE);
  }

  public static SettingsMessage2 parseFrom(
      ByteBlob data, ExtensionRegistry extensionRegistryLite) {
    return (SettingsMessage2)
        GeneratedMessage2.parseFromInternal(DEFAULT_INSTANCE, data, extensionRegistryLite);
  }

  public static SettingsBuilder newBuilder() {
    return (SettingsBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static SettingsMessage2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public final ByteBlob getKey() {
    return key;
  }

  public final ByteBlob getValue() {
    return value;
  }

  public final void setStatus(int status) {
    this.status = status;
  }

  public final void setHeader(CountMessage value) {
    this.header = value;
    // Bit 0 of bitField records that a header was set; getHeader still substitutes the default
    // CountMessage while header is null.
    bitField |= 1;
  }

  public final void setKey(ByteBlob newKey) {
    // key and value reject null here, while status takes any int, including 0.
    Objects.requireNonNull(newKey);
    key = newKey;
  }

  public final void setValue(ArrayByteBlob value) {
    Objects.requireNonNull(value);
    this.value = value;
  }

  @Override
  public final Object dynamicMethod(int method, GeneratedMessage2 p1) {
    int methodCode = StringUtils.toMethodCode(method);
    return switch (methodCode) {
      case 3 -> new SettingsMessage2();
      case 4 -> new SettingsBuilder(DEFAULT_INSTANCE);
      case 2 -> {
        Object[] objects = new Object[] {"", "", "", "", ""};
        SettingsMessage2 defaultInstance = DEFAULT_INSTANCE;
        yield new RawMessageInfo(defaultInstance, "", objects);
      }
      // Any other method code yields null.
      default -> null;
    };
  }

  public final int getStatus() {
    return status;
  }

  public final CountMessage getHeader() {
    return header == null ? CountMessage.getDefaultInstance() : header;
  }
}
