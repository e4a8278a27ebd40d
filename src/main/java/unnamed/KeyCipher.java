package unnamed;

/**
 * Gives the API keys the data sources send. The app's own key encoding is not reproduced here:
 * a stored key is returned as it is stored, so a key entered by the user in plain text works and
 * a built-in encoded one is sent as stored (the service then refuses it).
 */
public final class KeyCipher {

    private KeyCipher() {
    }

    public static String decryptBase64Xor(String stored) {
        return stored;
    }
}
