package unnamed;

/**
 * Holds a handler or target together with its kind; onSetupFinished keeps the last setup code.
 */
public class HandlerWrapper {
    public final byte kind;
    public Object handler;
    public int code = -1;

    public HandlerWrapper(byte kind) {
        this.kind = kind;
    }

    public HandlerWrapper(int code) {
        this.kind = 0;
        this.code = code;
    }

    public HandlerWrapper(Object handler, byte kind) {
        this.kind = kind;
        this.handler = handler;
    }

    public void onSetupFinished(int code) {
        this.code = code;
    }
}
