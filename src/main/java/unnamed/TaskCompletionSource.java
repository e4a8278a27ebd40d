package unnamed;

/** Produces a task that is completed by setResult or setException. */
public class TaskCompletionSource extends com.google.android.gms.tasks.TaskCompletionSource<Object> {
}
