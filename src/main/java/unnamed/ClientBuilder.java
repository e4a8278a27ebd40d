package unnamed;

/** Settings of an {@link HttpClient}; timeouts are in milliseconds, 0 meaning none. */
public final class ClientBuilder {

    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    public int writeTimeout = 10000;
    public boolean followRedirects = true;

    public ClientBuilder() {
    }

    public HttpClient build() {
        return new HttpClient(this);
    }
}
