/*
 * A message with three int fields, kind, level and a count, built on GeneratedMessage2. Kind and
 * level are stored as raw ints and turned into k66 values only when read. A single default
 * instance is created when the class loads, registered with GeneratedMessage2.s, and reused by
 * newBuilder and dynamicMethod.
 */
package unnamed;

public final class CountMessage extends GeneratedMessage2 {
    private static final CountMessage DEFAULT_INSTANCE;
    private int kind_;
    private int level_;
    private int countValue_;

    static {
        CountMessage countMessage = new CountMessage();
        DEFAULT_INSTANCE = countMessage;
        GeneratedMessage2.s(CountMessage.class, countMessage);
    }

    public final int getCountValue() {
        return this.countValue_;
    }

    public final k66 getKind() {
        // Any stored int that k66.b does not map (a null result) reads back as UNRECOGNIZED
        // instead of null.
        k66 k66 = unnamed.k66.b(this.kind_);
        return k66 == null ? k66.UNRECOGNIZED : k66;
    }

    public final k66 getLevel() {
        k66 k66 = unnamed.k66.b(this.level_);
        return k66 == null ? k66.UNRECOGNIZED : k66;
    }

    public final void setCountValue(int value) {
        this.countValue_ = value;
    }

    public final void setKind(k66 value) {
        // Stores the enum's a() value, so getKind returns whatever k66.b maps that int back to.
        this.kind_ = value.a();
    }

    public final void setLevel(k66 value) {
        this.level_ = value.a();
    }

    public static e86 newBuilder() {
        return (e86) DEFAULT_INSTANCE.o();
    }

    public static CountMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage2 arg1) {
        // The mode code is first passed through StringUtils.C. Results 2, 3 and 4 return the
        // schema object, a fresh empty message and a builder over the default instance. Any other
        // result returns null.
        switch (StringUtils.C(i)) {
            case 2:
                return new me6(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new CountMessage();
            case 4:
                return new e86(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }
}
