/*
 * Holds one string given at construction in a final field.
 */
package unnamed;

public final class TokenHolder {
    public final String value;

    public TokenHolder(String value) {
        this.value = value;
    }
}
