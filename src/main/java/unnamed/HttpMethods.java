/*
 * Tells whether an HTTP method name may or must carry a request body. Names match exactly, so
 * "get" permits a body.
 */
package unnamed;

/**
 * What HTTP methods allow.
 */
public final class HttpMethods {
    private HttpMethods() {
    }

    public static boolean permitsRequestBody(String method) {
        return !(method.equals("GET") || method.equals("HEAD"));
    }

    public static boolean requiresRequestBody(String method) {
        return method.equals("POST") || method.equals("PUT") || method.equals("PATCH")
                || method.equals("PROPPATCH") || method.equals("QUERY") || method.equals("REPORT");
    }
}
