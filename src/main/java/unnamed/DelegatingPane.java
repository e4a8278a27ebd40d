/*
 * Wraps a generated message pane by passing it unchanged to the base wrapper.
 */
package unnamed;

public final class DelegatingPane extends LiteWrapperBase {
    public DelegatingPane(GeneratedMessage2 pane) {
        super(pane);
    }
}
