/*
 * A lite protocol-buffer message with two int fields whose one dispatch method, f, answers the
 * protobuf runtime's numbered requests. The shared default instance is created and registered when
 * the class loads, and f hands it out directly, as a new builder's base, or as part of the message
 * info that describes the field layout.
 */
package unnamed;

public final class GeneratedProtoMessage extends GeneratedMessageLite {
  private int fieldOne_;
  private int fieldTwo_;
  
  @Override
  public final Object f(int method) {
    // Switches on method minus one. Method 1 yields the byte 1, 3 builds the message info, 4 a new
    // empty message, 5 a builder and 6 the default instance. Any other number, including 2,
    // reaches the default branch.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      
      case 2:
        {
          Object[] objects = new Object[]{
              "",
              "",
              FieldVerifiers.ENUM_VERIFIER,
              };
          GeneratedProtoMessage defaultInstance = DEFAULT_INSTANCE;
          return new RawMessageInfo(defaultInstance, "", objects);
        }
      
      case 3:
        return new GeneratedProtoMessage();
      
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      
      case 5:
        return DEFAULT_INSTANCE;
      
      default:
        throw null;
    }
  }
  
  static {
    // Runs once at class load, so DEFAULT_INSTANCE is set and registered before f can return it.
    GeneratedProtoMessage defaultInstance = new GeneratedProtoMessage();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(GeneratedProtoMessage.class, defaultInstance);
  }
  private static final GeneratedProtoMessage DEFAULT_INSTANCE;
}
