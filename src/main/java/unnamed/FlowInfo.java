package unnamed;

/**
 * The result of a flow request: what is needed to launch the flow.
 */
public abstract class FlowInfo {
}
