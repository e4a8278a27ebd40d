package unnamed;

/** The state a suspended task resumes from: the step it reached and the value it holds. */
public final class TaskState {
    public int step;
    public Object value;
}
