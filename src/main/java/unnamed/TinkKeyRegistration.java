/*
 * At class load, builds the static pieces for an AES-CTR-HMAC AEAD key type: a factory mapping
 * AesCtrHmacKey to AeadPrimitive, the registered proto default, and a key manager entry under its
 * type URL. It also keeps shared formatter and parser instances.
 */
package unnamed;

public abstract class TinkKeyRegistration {
    public static final PrimitiveFactory aeadFactory;

    public static final KeyManagerEntry typeRegistration;

    public static final KeyFormatter keyFormatter;

    public static final KeyParser keyParser;

    public static final byte keyVersion = 2;

    static {
        Class<AesCtrHmacKey> clazz = AesCtrHmacKey.class;
        Class<AeadPrimitive> clazz1 = AeadPrimitive.class;
        PrimitiveFunction function = PrimitiveFunction.AEAD;
        aeadFactory = new PrimitiveFactory(clazz, clazz1, function);
        int i = AesCtrHmacKeyProto.FIELD_NUMBER;
        GeneratedMessage2.registerDefault(AesCtrHmacKeyProto.class);
        typeRegistration = new KeyManagerEntry("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey", AeadPrimitive.class, 3);
        keyFormatter = KeyFormatter.INSTANCE;
        keyParser = KeyParser.DEFAULT;
    }
}
