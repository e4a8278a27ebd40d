/*
 * Final LiteWrapperBase subclass that passes its message straight to the superclass.
 */
package unnamed;

public final class ModuleWrapper extends LiteWrapperBase {
    public ModuleWrapper(GeneratedMessage2 message) {
        super(message);
    }
}
