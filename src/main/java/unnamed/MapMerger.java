package unnamed;

/** Merges the entries of one map into another, copying the destination if it is not mutable. */
public final class MapMerger {

  public static ImmutableMapBuilder mergeInto(Object destination, Object extra) {
    ImmutableMapBuilder dest = (ImmutableMapBuilder) destination;
    ImmutableMapBuilder src = (ImmutableMapBuilder) extra;
    if (!src.isEmpty()) {
      if (!dest.mutable) {
        dest = dest.copy();
      }
      dest.prepareForWrite();
      if (!src.isEmpty()) {
        dest.putAll(src);
      }
    }
    return dest;
  }
}
