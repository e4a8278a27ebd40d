package unnamed;

/**
 * A client of a Google Play services API; the connection client that serves it implements this.
 */
public interface ApiClient {
}
