/*
 * Wraps a generated message by passing it to the base wrapper constructor.
 */
package unnamed;

public final class ViewModelWrapper extends LiteWrapperBase {
    public ViewModelWrapper(GeneratedMessage2 viewModel) {
        super(viewModel);
    }
}
