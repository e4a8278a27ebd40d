/*
 * Builds an RSA PKCS#1 v1.5 signer from a private CRT key after checks in order. It first checks
 * FIPS compatibility, then allows only SHA-256, SHA-384 or SHA-512, then validates the modulus bit
 * length and public exponent. Only when all checks pass does it store the key, the Java digest
 * name, prefix, suffix, configuration and provider.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.interfaces.RSAPrivateCrtKey;

public final class RsaPkcs1Signer implements Signer {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final byte[] ZERO_BYTE = {0};
    public static final byte[] SAMPLE_BYTES = {1, 2, 3};
    public final RSAPrivateCrtKey privateKey;
    public final String digestName;
    public final byte[] prefix;
    public final byte[] suffix;
    public final SignerConfig parameters;
    public final Provider provider;

    public RsaPkcs1Signer(RSAPrivateCrtKey key, HashKind hash, byte[] prefix, byte[] suffix, SignerConfig parameters, Provider provider) {
        super();
        try {
            if (!AdapterFactory.isFipsCompatible(2)) {
                SecurityErrors.raise("Can not use RSA PKCS1.5 in FIPS-mode, as BoringCrypto module is not available.");
                // raise is expected to throw; if it returns, throw null raises a
                // NullPointerException, so construction never goes on.
                throw null;
            } else if (hash != HashKind.SHA256 && hash != HashKind.SHA384 && hash != HashKind.SHA512) {
                throw new GeneralSecurityException("Unsupported hash: ".concat(String.valueOf(hash)));
            } else {
                // Validation happens before any field is set, so a key that fails yields no
                // signer.
                KeyValidator.validateModulusSize(key.getModulus().bitLength());
                KeyValidator.validatePublicExponent(key.getPublicExponent());
                this.privateKey = key;
                this.digestName = HashNames.toJavaName(hash);
                this.prefix = prefix;
                this.suffix = suffix;
                this.parameters = parameters;
                this.provider = provider;
            }
        } catch (Throwable e) {
            // Every failure, including the checked GeneralSecurityException, is rethrown unchanged
            // without being declared.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
