package unnamed;

/** Builder for {@link ProtoMessage}. */
public final class ProtoMessageBuilder
    extends jx6 {

  /**
   * Starts from the given default instance, which ProtoMessage passes as its shared
   * DEFAULT_INSTANCE.
   */
  public ProtoMessageBuilder(nx6 defaultInstance) {
    super(defaultInstance);
  }
}
