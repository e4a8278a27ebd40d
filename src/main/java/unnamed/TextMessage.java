/*
 * Message type built on GeneratedMessage2 that holds one string, empty by default. A single
 * registered default instance is the template for parsing, for newBuilder, which returns an
 * MdForwarderThree, and for getDefaultInstance.
 */
package unnamed;

import java.util.Objects;

public final class TextMessage extends GeneratedMessage2 {

  private static final TextMessage DEFAULT_INSTANCE;

  private String text = "";

  static {
    DEFAULT_INSTANCE = new TextMessage();
    GeneratedMessage2.registerDefaultInstance(TextMessage.class, DEFAULT_INSTANCE);
  }

  public static MdForwarderThree newBuilder() {
    return (MdForwarderThree) DEFAULT_INSTANCE.createBuilder();
  }

  public static TextMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static TextMessage parseFrom(ByteBlob data, ExtensionRegistry extensionRegistryLite) {
    return (TextMessage)
        GeneratedMessage2.parseFromInternal(DEFAULT_INSTANCE, data, extensionRegistryLite);
  }

  public final void setText(String value) {
    // A null text is rejected, so getText returns either "" or a set string.
    Objects.requireNonNull(value);
    text = value;
  }

  @Override
  public final Object dynamicMethod(int method, GeneratedMessage2 p1) {
    int methodCode = StringUtils.toMethodCode(method);

    // Code 3 makes an empty instance, 4 makes a builder around the default instance, 2 makes
    // message info, and any other code returns null.
    return switch (methodCode) {
      case 3 -> new TextMessage();
      case 4 -> new MdForwarderThree(DEFAULT_INSTANCE);
      case 2 -> {
        Object[] objects = new Object[] {""};
        TextMessage defaultInstance = DEFAULT_INSTANCE;
        yield new RawMessageInfo(defaultInstance, "", objects);
      }
      default -> null;
    };
  }

  public final String getText() {
    return text;
  }
}
