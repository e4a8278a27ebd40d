package unnamed;

/** The listener type ViewLayoutListener extends. */
public interface mh1 {
}
