package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * The service crash reports are made in: its context and the executor its setup runs on.
 */
public class ReportService {
    public final Context context;
    public final Executor executor;

    public ReportService(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
    }
}
