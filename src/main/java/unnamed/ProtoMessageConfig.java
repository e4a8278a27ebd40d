package unnamed;

/**
 * Message holding a header, a count and a body, with a default instance registered when the class
 * loads. With no explicit constructor, new instances start with null header and body and a count
 * of zero.
 */
public final class ProtoMessageConfig extends GeneratedMessageBase {

  private int bitField;
  private ProtoHeader header;
  private int count;
  private ProtoBody body;

  private static final ProtoMessageConfig DEFAULT_INSTANCE;

  static {
    ProtoMessageConfig defaultInstance = new ProtoMessageConfig();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageBase.l(ProtoMessageConfig.class, defaultInstance);
  }

  @Override
  public final Object f(int methodToInvoke) {
    // f(1) gives (byte) 1, f(3) the stub, f(4) a new message, f(5) a ValueWrapper and f(6) the
    // default; any other number throws NullPointerException.
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        return new MessageStub(DEFAULT_INSTANCE, "", new Object[] {
          "", "", "", EnumVerifiers.CONFIG, "",
        });
      case 3:
        return new ProtoMessageConfig();
      case 4:
        return new ValueWrapper(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }
}
