package unnamed;

/** The configuration a RemoteCallback2 is given. */
public class ServiceConfig {
}
