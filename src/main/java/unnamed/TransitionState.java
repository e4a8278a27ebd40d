package unnamed;

/** The state a ViewTransitionHolder reports to. */
public class TransitionState {
}
