package unnamed;

/** Performs a network request and returns its response. */
public interface RequestPerformer {
    NetworkResponse performRequest(QueueMessage request) throws RequestError;
}
