package unnamed;

/**
 * Key settings handed to the ad request signer; value stays null until a key is loaded.
 */
public final class KeyConfig {
    public Object value;
}
