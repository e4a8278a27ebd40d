package unnamed;

/** The range of indexes a MatchGroup was found at. */
public class IndexRange {
}
