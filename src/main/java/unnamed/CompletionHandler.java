/*
 * Records how one trigger registration ended. complete only sets completed. fail stores the error
 * and leaves completed unchanged, and when the registrar is a TriggerRegistrar it also clears that
 * registrar's registering flag.
 */
package unnamed;

/**
 * Registration of one trigger: its registrar, its trigger info and how it ended.
 */
public class CompletionHandler {
    public Object registrar;
    public Object triggerInfo;
    public Object format;
    public boolean completed;
    public Throwable failure;

    public CompletionHandler() {}

    public CompletionHandler(Object registrar, Object triggerInfo) {
        this.registrar = registrar;
        this.triggerInfo = triggerInfo;
    }

    public void complete() {
        completed = true;
    }

    public void fail(Throwable failure) {
        this.failure = failure;
        if (registrar instanceof TriggerRegistrar) {
            ((TriggerRegistrar) registrar).registering = false;
        }
    }
}
