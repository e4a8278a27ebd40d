/*
 * Interface for a provider that exposes key data and a key template and derives or wraps a given
 * key, returning ExecutableFuture results.
 */
package unnamed;

public interface KeyProvider {

    KeyData getKeyData();

    KeyTemplate getKeyTemplate();

    ExecutableFuture deriveKey(final Key key, final byte[] context,
                    final byte[] vector);

    ExecutableFuture wrapKey(final Key key, final byte[] context);

}
