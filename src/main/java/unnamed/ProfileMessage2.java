/*
 * Message class with version, id, config, apps and name fields whose f method returns, by i minus
 * 1: 0 the byte 1, 2 a MessageStub over the default instance, 3 a new instance, 4 a MessageBuilder
 * and 5 the default instance. Any other value throws a NullPointerException.
 */
package unnamed;

public final class ProfileMessage2 extends GeneratedMessageLite {

    private static final ProfileMessage2 DEFAULT_INSTANCE = new ProfileMessage2();

    static {
        // Runs after the field initializer above, so the instance it registers is already built.
        GeneratedMessageLite.registerDefaultInstance(ProfileMessage2.class, DEFAULT_INSTANCE);
    }
    private int version_ = 0;
    private String id_ = "";
    private ConfigMessage config_;
    private AppsMessage apps_;
    private String name_ = "";

    @Override
    public final Object f(int i) {
        byte b = 1;
        switch (i - 1) {
            case 0: {
                return Byte.valueOf(b);
            }
            case 2: {
                Object[] objArr = {"", "", "", "", ""};
                return new MessageStub(DEFAULT_INSTANCE, "", objArr);
            }
            case 3: {
                return new ProfileMessage2();
            }
            case 4: {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }
}
