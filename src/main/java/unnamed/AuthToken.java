package unnamed;

/** An auth token with its lifetime: expiresIn and createdAt (seconds), and the token. */
public final class AuthToken {
    public final long expiresIn;
    public final long createdAt;
    public final String token;

    public AuthToken(long expiresIn, long createdAt, String token) {
        this.expiresIn = expiresIn;
        this.createdAt = createdAt;
        this.token = token;
    }
}
