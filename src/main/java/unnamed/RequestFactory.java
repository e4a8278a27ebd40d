/*
 * Builds a CompositeRequest for the given size and handler, using one shared default policy for
 * all requests.
 */
package unnamed;

public abstract class RequestFactory {
    public static final PreferenceSummaryProvider DEFAULT_POLICY = new PreferenceSummaryProvider((byte) 20);

    public static CompositeRequest build(int i, ResultHandler resultHandler) {
        SizeHolder sizeHolder = new SizeHolder(i);
        return new CompositeRequest(sizeHolder, resultHandler, DEFAULT_POLICY, (byte) 8, false);
    }
}
