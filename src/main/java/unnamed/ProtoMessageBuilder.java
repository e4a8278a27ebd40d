/*
 * Adds nothing to the base builder beyond starting from the given default instance.
 */
package unnamed;

/** Builder for {@link ProtoMessage}. */
public final class ProtoMessageBuilder
    extends GeneratedMessageBuilder {

  public ProtoMessageBuilder(GeneratedMessageBase defaultInstance) {
    super(defaultInstance);
  }
}
