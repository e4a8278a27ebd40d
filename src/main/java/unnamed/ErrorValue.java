package unnamed;

/** The result of a failed evaluation; the value is the message. */
public class ErrorValue extends ScriptValue {
    public ErrorValue(String message) {
        super(message);
    }
}
