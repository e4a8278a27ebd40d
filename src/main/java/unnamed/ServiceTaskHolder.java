/*
 * Thin subclass that passes its message straight to the LiteWrapperBase constructor.
 */
package unnamed;

public final class ServiceTaskHolder extends LiteWrapperBase {
    public ServiceTaskHolder(GeneratedMessage2 generatedMessage2) {
        super(generatedMessage2);
    }
}
