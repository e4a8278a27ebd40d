/*
 * Immutable holder grouping one request with one response so they pass as a unit.
 */
package unnamed;

public final class SessionPair {
    public final Request3 request;
    public final Response response;

    public SessionPair(Request3 request3, Response response) {
        this.request = request3;
        this.response = response;
    }
}
