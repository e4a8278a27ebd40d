package unnamed;

/** What an AdLoader2 loads. */
public class AdLoadRequest {
}
