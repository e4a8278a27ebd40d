/*
 * Gathers signals from touch input and from contexts, and returns futures for the SignalCollector
 * interface. MotionEvents go to the handler that config currently supplies, either inline or, when
 * the context enables async, as a copied event run on a wrapping executor. The collection methods
 * submit tasks through BaseService.submit. prepare chains the asynchronous signal request through
 * recovery, validation and mapping steps that all run inline on the thread that completes the
 * previous step.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public final class TouchEventProcessor implements SignalCollector {
    public final boolean asyncEnabled;
    public final HandlerSource config;
    public final AsyncRequestHandler signals;
    public final AnalyticsSink analytics;
    public final ErrorReporter logger;
    public final ExecutorService executorService;
    public final Executor executor;
    /**
     * Held in an AtomicReference so getToken can read it from any thread; it starts as an empty
     * string.
     */
    public final AtomicReference token = new AtomicReference("");

    public TouchEventProcessor(HandlerSource config,
                               AsyncRequestHandler signals,
                               AnalyticsSink analytics,
                               ErrorReporter logger,
                               ExecutorService executorService,
                               Context2 context) {
        this.config = config;
        this.signals = signals;
        this.analytics = analytics;
        this.logger = logger;
        this.executorService = executorService;
        boolean async = context.isAsyncEnabled();
        this.asyncEnabled = async;
        // The wrapping executor is used only when async is on; otherwise executor is the same
        // service object.
        this.executor = async
                ? new WrappingExecutor(executorService)
                : executorService;
    }

    @Override
    public final int getType() {
        return 3;
    }

    @Override
    public final FutureResult collect(Context context) {
        // collect and collectForActivity submit to the raw executorService, while collectForQuery
        // uses executor, which is the wrapped one when async is on.
        return BaseService.submit(new ScreenUpdateTask(this, context, (byte) 15), this.executorService);
    }

    @Override
    public final FutureResult collectForQuery(Context context, String input, View view) {
        return BaseService.submit(
                new ContextTask(this, context, input, view, (byte) 4),
                this.executor
        );
    }

    @Override
    public final FutureResult collectForActivity(Context activityContext,
                                                 View viewContext,
                                                 Activity activity) {
        return BaseService.submit(
                new ContextTask(this, activityContext, viewContext, activity, (byte) 3),
                this.executorService
        );
    }

    @Override
    public final void onInputEvent(InputEvent event) {
        TouchHandler childConfig = this.config.current();
        ErrorReporter log = this.logger;

        // The handler is fetched for each event; when none is available, code 15004 is reported
        // and the event is dropped.
        if (childConfig == null) {
            log.report(15004);
            return;
        }

        // Input events that are not MotionEvents are ignored.
        if (!(event instanceof MotionEvent)) {
            return;
        }

        if (this.asyncEnabled) {
            // The event is copied because the framework may recycle the original once dispatch
            // returns, while the task runs later.
            MotionEvent copy = MotionEvent.obtain((MotionEvent) event);
            MotionTask task = new MotionTask(
                    this,
                    childConfig,
                    copy,
                    (byte) 1
            );
            this.executor.execute(task);
            return;
        }

        // On the synchronous path, a TouchException is reported with code 15005 instead of
        // reaching the caller.
        try {
            // declares the checked exception handled below
            if (false) {
                throw (TouchException) null;
            }
            childConfig.handle((MotionEvent) event);
        } catch (TouchException error) {
            log.reportError(15005, error);
        }
    }

    @Override
    public final ChainedFuture prepare() {
        // Step order: any Throwable from the request is recovered through ON_ERROR, then validator
        // 0 runs, then ChainStep is flat-mapped, then validator 1 runs, then TO_RESULT; every step
        // uses InlineExecutor.
        ChainedFuture wrapped = ChainedFuture.from(this.signals.request());

        Class<Throwable> throwableType = Throwable.class;
        FutureFunctions handler = FutureFunctions.ON_ERROR;
        InlineExecutor direct = InlineExecutor.INSTANCE;

        return BaseService.map(
                BaseService.map(
                        BaseService.flatMap(
                                BaseService.map(
                                        BaseService.recover(wrapped, throwableType, handler, direct),
                                        new FileValidator(this, (byte) 0),
                                        direct),
                                new ChainStep(this, (byte) 15),
                                direct),
                        new FileValidator(this, (byte) 1),
                        direct),
                FutureFunctions.TO_RESULT,
                direct);
    }

    @Override
    public final String getToken() {
        return (String) this.token.get();
    }
}
