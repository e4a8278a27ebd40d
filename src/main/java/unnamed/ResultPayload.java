package unnamed;

/** The result a ResultConsumer accepts. */
public class ResultPayload {
}
