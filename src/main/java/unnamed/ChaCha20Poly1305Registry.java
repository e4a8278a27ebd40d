/*
 * Static holder of a key template and key type info for ChaCha20Poly1305 keys, built once when the
 * class initialises. The template uses the TINK output prefix. Version is registered with
 * GeneratedMessage2 before the key type info is created.
 */
package unnamed;

public abstract class ChaCha20Poly1305Registry {
    public static final KeyTemplate keyTemplate;
    public static final KeyTypeInfo keyTypeInfo;

    static {
        KeyTemplate keyTemplate2 = new KeyTemplate(ChaChaKeyProto.class, KeyMessage.class, OutputPrefixType.TINK);
        keyTemplate = keyTemplate2;
        int version = Version.VERSION;
        // This runs during class initialisation, so the first access to either field triggers the
        // registration.
        GeneratedMessage2.register(Version.class);
        keyTypeInfo = new KeyTypeInfo("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", KeyMessage.class, 3);
    }
}
