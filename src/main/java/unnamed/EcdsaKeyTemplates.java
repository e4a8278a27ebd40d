/*
 * Holds static ECDSA key bindings, created once during class initialization. Two converters link
 * source bindings to private and public key data. Two key-type bindings register those data
 * classes under their type URLs, and a default SignatureParams is also kept. Each proto class goes
 * through ensureLoaded before its type binding is created.
 */
package unnamed;

public abstract class EcdsaKeyTemplates {

    public static final byte keyVersion;

    public static final KeyConverterBinding privateKeyCodec;
    public static final KeyConverterBinding publicKeyCodec;
    public static final PublicKeyTypeBinding publicKeyFormat;

    public static final PrivateKeyTypeBinding privateKeyFormat;
    public static final SignatureParams defaultParams;

    static {
        privateKeyCodec = new KeyConverterBinding(SourceBinding.class, EcdsaPrivateKeyData.class, PrivateKeyConverter.INSTANCE);
        publicKeyCodec = new KeyConverterBinding(PublicSourceBinding.class, EcdsaPublicKeyData.class, PublicKeyConverter.INSTANCE);
        int privateToken = EcdsaPrivateKeyProto.INIT_TOKEN;
        GeneratedMessage2.ensureLoaded(EcdsaPrivateKeyProto.class);
        privateKeyFormat = new PrivateKeyTypeBinding("type.googleapis.com/google.crypto.tink.EcdsaPrivateKey", EcdsaPrivateKeyData.class, 4);
        int publicToken = EcdsaPublicKeyProto.INIT_TOKEN;
        GeneratedMessage2.ensureLoaded(EcdsaPublicKeyProto.class);
        publicKeyFormat = new PublicKeyTypeBinding("type.googleapis.com/google.crypto.tink.EcdsaPublicKey", EcdsaPublicKeyData.class, 5);
        defaultParams = SignatureParams.DEFAULT;
        // keyVersion is assigned last, after every binding and the default params.
        keyVersion = 2;
    }
}
