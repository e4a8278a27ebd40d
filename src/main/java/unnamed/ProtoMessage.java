package unnamed;

public final class ProtoMessage extends GeneratedMessageBase {
  private static final ProtoMessage DEFAULT_INSTANCE;

  static {
    ProtoMessage instance = new ProtoMessage();
    DEFAULT_INSTANCE = instance;
    l(ProtoMessage.class, instance);
  }

  public ProtoMessage() {}

  // Dispatches the runtime's per-message operations by number.
  @Override
  public final Object f(int method) {
    switch (method - 1) {
      case 0:
        return Byte.valueOf((byte) 1);

      case 1:
        throw null;

      case 2:
        return new MessageInfo(DEFAULT_INSTANCE, "\u0004\u0000", null);
      case 3:
        return new ProtoMessage();

      case 4:
        return new ProtoMessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }
}
