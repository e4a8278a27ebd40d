package unnamed;

/** The referrer an intent is launched with. */
public final class Referrer {
    public final String uri;

    public Referrer(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return uri;
    }
}
