/*
 * Named constants, each with a label and a small prefixId, that also act as a HandlerFactory
 * producing a Handler on a new thread named after the label. prefixId decides how toString
 * behaves. The shared constants use 0, 1 or 2 and print their label. Instances from the (int,
 * String) constructor get 3 and print the default Object form.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public final class KeyMaterialType implements HandlerFactory {
    public static final KeyMaterialType UNKNOWN_KEYMATERIAL;
    public static final KeyMaterialType SYMMETRIC;
    public static final KeyMaterialType ASYMMETRIC_PRIVATE;
    public static final KeyMaterialType ASYMMETRIC_PUBLIC;
    public static final KeyMaterialType REMOTE;
    public static final KeyMaterialType TINK;
    public static final KeyMaterialType NO_PREFIX;
    public static final KeyMaterialType IEEE_P1363;
    public static final KeyMaterialType DER;

    public final byte prefixId;
    public final String label;

    static {
        // The first five constants have prefixId 0, TINK and NO_PREFIX have 1, and IEEE_P1363 and
        // DER have 2; all of them print their label.
        UNKNOWN_KEYMATERIAL = new KeyMaterialType("UNKNOWN_KEYMATERIAL", (byte) 0);
        SYMMETRIC = new KeyMaterialType("SYMMETRIC", (byte) 0);
        ASYMMETRIC_PRIVATE = new KeyMaterialType("ASYMMETRIC_PRIVATE", (byte) 0);
        ASYMMETRIC_PUBLIC = new KeyMaterialType("ASYMMETRIC_PUBLIC", (byte) 0);
        REMOTE = new KeyMaterialType("REMOTE", (byte) 0);
        TINK = new KeyMaterialType("TINK", (byte) 1);
        NO_PREFIX = new KeyMaterialType("NO_PREFIX", (byte) 1);
        IEEE_P1363 = new KeyMaterialType("IEEE_P1363", (byte) 2);
        DER = new KeyMaterialType("DER", (byte) 2);
    }

    public KeyMaterialType(String label, byte prefixId) {
        this.prefixId = prefixId;
        this.label = label;
    }

    /**
     * kind is ignored and prefixId is fixed at 3, which sends toString to its default case.
     */
    public KeyMaterialType(int kind, String name) {
        this.prefixId = 3;
        this.label = name;
    }

    @Override
    public Object createHandler() {
        // Each call starts its own new HandlerThread with thread priority 10. getLooper waits
        // until the started thread has prepared its looper, so the returned Handler posts to that
        // thread.
        HandlerThread handlerThread = new HandlerThread(label, 10);
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }

    @Override
    public String toString() {
        switch (this.prefixId) {
            case 0:
            case 1:
            case 2:
                return this.label;
            // For example, KeyMaterialType(0, "x") prints the class name and hash code, not "x".
            default:
                return super.toString();
        }
    }
}
