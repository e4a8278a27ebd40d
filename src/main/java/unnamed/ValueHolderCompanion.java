package unnamed;

/** The companion of ValueHolder2 (ValueHolder2.EMPTY). */
public final class ValueHolderCompanion {
}
