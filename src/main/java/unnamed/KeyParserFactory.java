/*
 * Singleton key parser provider that reports KeyMessage as both its primitive class and its key
 * format class, and hands parsing to HexUtil.parse. The static keyTemplate pairs KeyProto with
 * KeyMessage under serializer kind KIND_22.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyParserFactory implements KeyParserProvider {
    public static final KeyParserFactory INSTANCE = new KeyParserFactory();
    public static final KeyTemplate keyTemplate = new KeyTemplate(KeyProto.class, KeyMessage.class, MultiTypeSerializer.KIND_22);

    @Override
    public final Class getPrimitiveClass() {
        return KeyMessage.class;
    }

    @Override
    public final Object parseKey(ByteInput keyInput, CryptoPatternHolder cryptoPattern) throws GeneralSecurityException {
        // A GeneralSecurityException from the parser passes straight through to the caller.
        return HexUtil.parse(keyInput, cryptoPattern);
    }

    @Override
    public final Class getKeyFormatClass() {
        return KeyMessage.class;
    }
}
