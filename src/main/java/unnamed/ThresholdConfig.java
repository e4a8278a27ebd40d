/*
 * Message type with four int thresholds that each default to 1000, plus a shared default instance
 * that is registered with GeneratedMessage2 when the class loads. dispatchMethod answers the base
 * class's requests by ordinal, returning the message layout, a new instance or a builder.
 */
package unnamed;

public final class ThresholdConfig extends GeneratedMessage2 {
    private static final ThresholdConfig DEFAULT_INSTANCE;
    private int bitField;
    private int highThreshold;
    private int lowThreshold;
    private int maxThreshold;
    private int midThreshold;

    @Override
    public final Object dispatchMethod(int method, GeneratedMessage2 unused) {
        // Ordinals 0, 1 and unknown values fall through to null; 2 gives the layout, 3 a fresh
        // message, and 4 a builder seeded from the default instance.
        int methodType = StringUtils.ordinalOf(method);

        switch (methodType) {
            case 0:
            case 1:
                break;

            case 2:
                return new MessageLayout(
                        ThresholdConfig.DEFAULT_INSTANCE,
                        "",
                        new Object[]{
                                "", "", Status2.DEFAULT, "", Status2.DEFAULT, "", Status2.DEFAULT, "", Status2.DEFAULT
                        }
                );

            case 3:
                return new ThresholdConfig();

            case 4:
                return new DefaultInstanceBuilder(ThresholdConfig.DEFAULT_INSTANCE);

            default:
                break;
        }

        return null;
    }

    static {
        // Registration happens in the static initializer, so lookups through the base class find
        // the default as soon as the class is loaded.
        ThresholdConfig instance = new ThresholdConfig();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage2.registerDefaultInstance(ThresholdConfig.class, instance);
    }

    public ThresholdConfig() {
        this.highThreshold = 1000;
        this.midThreshold = 1000;
        this.lowThreshold = 1000;
        this.maxThreshold = 1000;
    }
}
