package unnamed;

/**
 * The ads flag store: AdsFlagStore.e is the instance, c the reader of flag values. No remote flags are
 * loaded in this app, so each flag reads as its default.
 */
public final class AdsFlagStore {
    public static final AdsFlagStore e = new AdsFlagStore();
    public final AdsFlagStore c = this;

    public Object a(AdsFlag flag) {
        return flag.defaultValue;
    }
}
