package unnamed;

/** The outcome of an operation (see FailureOutcome). */
public abstract class Outcome {
}
