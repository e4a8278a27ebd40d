package unnamed;

/** The options an AdLoaderService loads with. */
public class AdOptionsData {
}
