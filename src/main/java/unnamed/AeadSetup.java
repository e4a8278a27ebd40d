package unnamed;

import java.security.GeneralSecurityException;

/**
 * Registers the AEAD key types. Nothing is registered outside the ads service, so this only checks
 * that AES-GCM is available.
 */
public final class AeadSetup {
    private AeadSetup() {}

    public static void register() throws GeneralSecurityException {
        javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
    }
}
