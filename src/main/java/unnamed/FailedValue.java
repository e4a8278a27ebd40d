package unnamed;

/** The value a ValueHolder2 holds when it failed (its toString is shown as it is). */
public class FailedValue {
}
