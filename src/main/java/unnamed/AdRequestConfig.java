package unnamed;

/** The configuration a SessionFactory creates a session with. */
public class AdRequestConfig {
}
