package unnamed;

/** A response handed to the caller of a request. */
public final class ResponseResult {
    public final DefaultResponse response;

    public ResponseResult(DefaultResponse response) {
        this.response = response;
    }
}
