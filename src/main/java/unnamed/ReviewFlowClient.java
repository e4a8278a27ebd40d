package unnamed;

/** Requests the in-app review flow through its service client. */
public final class ReviewFlowClient {
    public final Object service;

    public ReviewFlowClient(ReviewServiceClient service) {
        this.service = service;
    }
}
