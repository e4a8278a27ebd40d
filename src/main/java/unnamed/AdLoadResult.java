package unnamed;

/** What an AdLoader2 gives back. */
public class AdLoadResult {
}
