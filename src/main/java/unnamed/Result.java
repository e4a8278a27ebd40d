package unnamed;

/** The outcome of an operation: a status code and a message. */
public class Result {
    public final int statusCode;
    public final String message;

    public Result(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }
}
