package unnamed;

/** The request an AdLoaderService loads. */
public class AdRequestData {
}
