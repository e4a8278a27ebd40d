package unnamed;

import java.lang.reflect.Modifier;

/**
 * Kind 1 is the empty source, which supports no class. Any other kind supports every concrete
 * class.
 */
public final class BasicInfoSource implements MessageInfoSource {
    public static final BasicInfoSource INSTANCE = new BasicInfoSource((byte) 0);

    public final byte kind;

    public BasicInfoSource(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean isSupported(Class<?> messageClass) {
        switch (kind) {
            case 1:
                return false;
            default:
                return messageClass != null && !messageClass.isInterface()
                        && !Modifier.isAbstract(messageClass.getModifiers());
        }
    }
}
