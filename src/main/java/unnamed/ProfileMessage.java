/*
 * Message with a status and three text fields, all reset to defaults by its constructor. A default
 * instance is created and registered with the base class when the class loads, and f() serves the
 * base class's numbered requests from it.
 */
package unnamed;

public final class ProfileMessage extends GeneratedMessageBase {

  private int bitField;
  private ProfileStatus status;
  private String name;
  private String title ;
  private String summary ;

  private static final ProfileMessage DEFAULT_INSTANCE;

  static {
    ProfileMessage defaultInstance = new ProfileMessage();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageBase.l(ProfileMessage.class, defaultInstance);
  }

  public ProfileMessage() {
    status = ProfileStatus.DEFAULT;
    name = "";
    title = "";
    summary = "";
  }

  @Override
  public final Object f(int methodToInvoke) {
    // The switch shifts by one: 1 returns (byte) 1, 3 the schema stub, 4 a new message, 5 a
    // builder and 6 the default instance; 2 and any other number reach throw null and raise
    // NullPointerException.
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        return new MessageStub(DEFAULT_INSTANCE, "", new Object[] {
          "",
          "",
          "",
          "",
          "",
          EnumVerifier.VERIFIER,
        });
      case 3:
        return new ProfileMessage();
      case 4:
        return new ProtoBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }

}
