/*
 * Callback that receives one ResultPayload and returns nothing.
 */
package unnamed;

public interface ResultConsumer {
    public void accept(ResultPayload result);
}
