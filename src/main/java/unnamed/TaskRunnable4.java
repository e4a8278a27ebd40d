/*
 * Runs one of several unrelated jobs chosen by a type byte and reads its inputs from three untyped
 * slots, which run() casts to the types that branch expects, so the constructor arguments must
 * match the type code. Type 0 measures and shows a balloon popup beside its anchor and posts a
 * type 1 task that places the arrow once the popup is laid out. Type 8 starts a worker for a work
 * id and attaches a type 6 task that reports its completion to listeners, while the default branch
 * applies a worker's outcome to its stored state. The remaining types forward a transport event to
 * a backend, end a view transition, load emoji font metadata, handle a messaging intent, and
 * publish arrival results to a fragment.
 */
package unnamed;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.TransportationFragment;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.skydoves.balloon.overlay.BalloonAnchorOverlayView;
import com.skydoves.balloon.radius.RadiusLayout;
import com.skydoves.balloon.vectortext.VectorTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public final class TaskRunnable4 implements Runnable {
    /**
     * Selects the branch in run(); codes 0 to 8 have their own cases, and any other value takes
     * the default worker-outcome branch.
     */
    public final byte type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The caller must pass the slots in the order and types that this type code's branch casts
     * them to; a mismatch shows up as a ClassCastException only when run() executes.
     */
    public TaskRunnable4(Object first, Object second, Object third, byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes the type at 2 and stores the scheduler, destination and event in the three slots.
     */
    public TaskRunnable4(TransportScheduler scheduler, TransportDestination destination, ScheduleCallback callback,
            TransportEvent event) {
        this.type = 2;
        this.first = scheduler;
        this.second = destination;
        this.third = event;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                BalloonPopup balloonPopup = (BalloonPopup) this.first;
                View anchorView = (View) this.second;
                BalloonAlignment balloonAlignment = (BalloonAlignment) this.third;
                Integer zero = 0;
                // When the popup cannot be shown for this anchor, the whole branch is skipped and
                // nothing is changed.
                boolean canShow = balloonPopup.canShow(anchorView);
                PopupWindow window = balloonPopup.window;
                PopupWindow popupWindow = balloonPopup.popupWindow;
                BalloonViews views = balloonPopup.views;
                BalloonBuilder builder = balloonPopup.builder;
                if (canShow) {
                    int multiplier = builder.multiplier;
                    // The shown flag is set and the dismiss task is posted before any measuring or
                    // showing, so the auto-dismiss delay counts from this point rather than from
                    // the showAsDropDown call below.
                    balloonPopup.shown = true;
                    long dismissDelay = builder.dismissDelay;
                    // A dismissDelay of -1 disables auto-dismiss; any other value, including 0,
                    // posts the dismiss task after that many milliseconds.
                    if (dismissDelay != -1L) {
                        ((Handler) balloonPopup.handler.getValue())
                                .postDelayed((DismissTask) balloonPopup.dismissRunnable.getValue(), dismissDelay);
                    }
                    // Without a custom layout the text view and container are set up together;
                    // with one, only the container is configured, through setupWithArrow.
                    if (builder.customLayout == null) {
                        balloonPopup.setupTextOnly((VectorTextView) views.text, (RadiusLayout) views.container);
                    } else {
                        balloonPopup.setupWithArrow((RadiusLayout) views.container);
                    }
                    // The Point only carries the system display metrics pair; just its x, the
                    // display width in pixels, is used to cap the balloon width.
                    int screenWidth = new Point(Resources.getSystem().getDisplayMetrics().widthPixels,
                            Resources.getSystem().getDisplayMetrics().heightPixels).x;
                    int width = builder.width;
                    int widthSpec;
                    // Integer.MIN_VALUE marks an unset width. In that case the spec uses AT_MOST
                    // mode (Integer.MIN_VALUE is the MeasureSpec AT_MOST constant) with maxWidth
                    // capped at the screen width. Otherwise it uses EXACTLY (1073741824) with the
                    // width capped, so width 1500 on a 1080-pixel screen measures exactly 1080.
                    if (width != Integer.MIN_VALUE) {
                        widthSpec = View.MeasureSpec.makeMeasureSpec(width <= screenWidth ? width : screenWidth, 1073741824);
                    } else {
                        int maxWidth = builder.maxWidth;
                        widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth <= screenWidth ? maxWidth : screenWidth,
                                Integer.MIN_VALUE);
                    }
                    int screenHeight = new Point(Resources.getSystem().getDisplayMetrics().widthPixels,
                            Resources.getSystem().getDisplayMetrics().heightPixels).y;
                    int height = builder.height;
                    // Height follows the same unset convention, but a fixed height is used as
                    // given without capping, while an unset one is measured at most the screen
                    // height.
                    int heightSpec = height != Integer.MIN_VALUE ? View.MeasureSpec.makeMeasureSpec(height, 1073741824)
                            : View.MeasureSpec.makeMeasureSpec(screenHeight, Integer.MIN_VALUE);
                    ((FrameLayout) views.root).measure(widthSpec, heightSpec);
                    // The root has already been measured with the specs above when the popup
                    // window's size is taken from getPopupWidth() and getPopupHeight().
                    popupWindow.setWidth(balloonPopup.getPopupWidth());
                    popupWindow.setHeight(balloonPopup.getPopupHeight());
                    ((VectorTextView) views.text).setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                    ImageView arrowView = (ImageView) views.arrow;
                    int arrowSize = builder.arrowSize;
                    // The arrow is a square of arrowSize pixels, fully opaque, tinted with
                    // arrowColor, with padding cleared and a bounds outline.
                    arrowView.setLayoutParams(new FrameLayout.LayoutParams(arrowSize, arrowSize));
                    arrowView.setAlpha(1.0f);
                    arrowView.setPadding(0, 0, 0, 0);
                    arrowView.setImageTintList(ColorStateList.valueOf(builder.arrowColor));
                    arrowView.setOutlineProvider(ViewOutlineProvider.BOUNDS);
                    ((RadiusLayout) views.container).post(new TaskRunnable4(balloonPopup, anchorView, arrowView, (byte) 1));
                    // The type 1 task posted just above waits in the container's message queue and
                    // runs after this method returns. By then showAsDropDown has positioned the
                    // balloon, so the task can compare screen locations and then reveal the arrow
                    // view it was given.
                    balloonPopup.prepare();
                    // Reads the fixed entry at index 1 of the switch table; a value of 1 gives the
                    // overlay window the fade animation, and anything else gives it the normal
                    // one.
                    switch (BalloonSwitchMaps.$SwitchMap$unnamed$TooltipPosition[1]) {
                        case 1:
                            window.setAnimationStyle(R.style.Balloon_Fade_Anim);
                            break;
                        default:
                            window.setAnimationStyle(R.style.Balloon_Normal_Anim);
                            break;
                    }
                    List anchors = balloonAlignment.anchors;
                    // With anchorOverlay set, the overlay highlights anchorView alone if the
                    // alignment lists no extra anchors, otherwise the extra anchors plus
                    // anchorView. Its window is shown at gravity 17 (Gravity.CENTER) with no
                    // offset, before the balloon itself.
                    if (builder.anchorOverlay) {
                        boolean isEmpty = anchors.isEmpty();
                        OverlayViews overlay = balloonPopup.overlay;
                        if (isEmpty) {
                            ((BalloonAnchorOverlayView) overlay.payload).setAnchorView(anchorView);
                        } else {
                            ((BalloonAnchorOverlayView) overlay.payload)
                                    .setAnchorViewList(AnchorUtils.listOf(anchors, anchorView));
                        }
                        window.showAtLocation(anchorView, 17, 0, 0);
                    }
                    // The balloon window always uses the fade style, whatever the overlay choice
                    // above was.
                    popupWindow.setAnimationStyle(R.style.Balloon_Fade_Anim);
                    ((FrameLayout) views.wrapper).post(new InitTask(balloonPopup, (byte) 2));
                    Placement placement = balloonAlignment.placement;
                    GravityEdge gravityEdge = balloonAlignment.edge;
                    View view = balloonAlignment.anchorView;
                    int offset = balloonAlignment.offset;
                    // Offsets are chosen by placement ordinal and then by edge ordinal; an unknown
                    // ordinal reports an error and returns before showAsDropDown is reached.
                    int placementOrdinal = placement.ordinal();
                    ValuePair offsets;
                    // Placement 0 puts the balloon outside the anchor's edges. Worked example for
                    // edge 2 with a 100x40 anchor, a 200x80 popup, offset 0 and multiplier 1: x =
                    // 50 - 100 = -50 and y = -(40 + 80) = -120, so the balloon sits centred
                    // directly above the anchor.
                    if (placementOrdinal == 0) {
                        int halfAnchorWidth = NumberFormatter.roundToInt(view.getMeasuredWidth() * 0.5f);
                        int halfAnchorHeight = NumberFormatter.roundToInt(view.getMeasuredHeight() * 0.5f);
                        int halfPopupWidth = NumberFormatter.roundToInt(balloonPopup.getPopupWidth() * 0.5f);
                        int halfPopupHeight = NumberFormatter.roundToInt(balloonPopup.getPopupHeight() * 0.5f);
                        int edgeOrdinal = gravityEdge.ordinal();
                        if (edgeOrdinal == 0) {
                            // Edge 0 shifts left by the full popup width and centres the balloon
                            // vertically on the anchor; the offset is added before multiplying, so
                            // the multiplier scales or flips it too.
                            offsets = new ValuePair((-balloonPopup.getPopupWidth() + offset) * multiplier,
                                    -(halfPopupHeight + halfAnchorHeight));
                        } else if (edgeOrdinal == 1) {
                            // Edge 1 starts at the anchor's right edge, with the same vertical
                            // centring as edge 0.
                            offsets = new ValuePair((view.getMeasuredWidth() + offset) * multiplier,
                                    -(halfPopupHeight + halfAnchorHeight));
                        } else if (edgeOrdinal == 2) {
                            Integer x = (halfAnchorWidth - halfPopupWidth + offset) * multiplier;
                            int popupHeight = balloonPopup.getPopupHeight();
                            offsets = new ValuePair(x, -(view.getMeasuredHeight() + popupHeight));
                        } else if (edgeOrdinal == 3) {
                            // Edge 3 keeps y at zero, the drop-down default, so the balloon hangs
                            // just below the anchor, centred horizontally.
                            offsets = new ValuePair((halfAnchorWidth - halfPopupWidth + offset) * multiplier, zero);
                        } else {
                            ErrorReporter.report();
                            return;
                        }
                    } else if (placementOrdinal == 1) {
                        // Placement 1 applies only the raw offset on x, not scaled by the
                        // multiplier, and no vertical shift.
                        offsets = new ValuePair(offset, zero);
                    } else if (placementOrdinal == 2) {
                        // Placement 2 measures from the anchor's centre instead of its edges; with
                        // the sizes from the example above and edge 3, x = -50 and y = -20, so the
                        // balloon's top sits at the anchor's vertical middle.
                        int halfAnchorWidth = NumberFormatter.roundToInt(view.getMeasuredWidth() * 0.5f);
                        int halfAnchorHeight = NumberFormatter.roundToInt(view.getMeasuredHeight() * 0.5f);
                        int halfPopupWidth = NumberFormatter.roundToInt(balloonPopup.getPopupWidth() * 0.5f);
                        int halfPopupHeight = NumberFormatter.roundToInt(balloonPopup.getPopupHeight() * 0.5f);
                        int edgeOrdinal = gravityEdge.ordinal();
                        if (edgeOrdinal == 0) {
                            offsets = new ValuePair((halfAnchorWidth - balloonPopup.getPopupWidth() + offset) * multiplier,
                                    -halfPopupHeight - halfAnchorHeight);
                        } else if (edgeOrdinal == 1) {
                            offsets = new ValuePair((halfAnchorWidth + offset) * multiplier,
                                    -halfPopupHeight - halfAnchorHeight);
                        } else if (edgeOrdinal == 2) {
                            offsets = new ValuePair((halfAnchorWidth - halfPopupWidth + offset) * multiplier,
                                    -(balloonPopup.getPopupHeight() + halfAnchorHeight));
                        } else if (edgeOrdinal == 3) {
                            offsets = new ValuePair((halfAnchorWidth - halfPopupWidth + offset) * multiplier,
                                    -halfAnchorHeight);
                        } else {
                            ErrorReporter.report();
                            return;
                        }
                    } else {
                        ErrorReporter.report();
                        return;
                    }
                    // Both offsets are read through Number because either branch may have boxed
                    // them; the anchor's current translation is added so the balloon follows a
                    // translated anchor.
                    int intValue = ((Number) offsets.first).intValue();
                    int intValue2 = ((Number) offsets.second).intValue();
                    popupWindow.showAsDropDown(anchorView, intValue + (int) anchorView.getTranslationX(),
                            intValue2 + (int) anchorView.getTranslationY());
                }
                return;
            }
            case 1: {
                BalloonPopup balloonPopup = (BalloonPopup) this.first;
                View anchorView = (View) this.second;
                View arrowView = (ImageView) this.third;
                BalloonBuilder builder = balloonPopup.builder;
                Rect rect = new Rect();
                // Compares the anchor's global visible bounds with the popup content's on-screen
                // top-left corner to detect a balloon that ended up on the opposite side from
                // where its arrow points.
                anchorView.getGlobalVisibleRect(rect);
                int[] location = {0, 0};
                balloonPopup.popupWindow.getContentView().getLocationOnScreen(location);
                TooltipPosition position = builder.arrowPosition;
                // A flip is written back into the builder, so it persists for later showings; for
                // example, TOP with the popup top at y 300 and the anchor bottom at 500 becomes
                // BOTTOM.
                if (position == TooltipPosition.TOP && location[1] < rect.bottom) {
                    builder.arrowPosition = TooltipPosition.BOTTOM;
                    position = TooltipPosition.BOTTOM;
                } else if (position == TooltipPosition.BOTTOM && location[1] > rect.top) {
                    builder.arrowPosition = TooltipPosition.TOP;
                    position = TooltipPosition.TOP;
                }
                // Horizontal positions are checked the same way against the anchor's right and
                // left edges.
                if (position == TooltipPosition.START && location[0] < rect.right) {
                    builder.arrowPosition = TooltipPosition.END;
                } else if (position == TooltipPosition.END && location[0] > rect.left) {
                    builder.arrowPosition = TooltipPosition.START;
                }
                // prepare() is called again after the builder's arrow position may have changed.
                balloonPopup.prepare();
                BalloonViews views = balloonPopup.views;
                View arrow = (ImageView) views.arrow;
                View container = (RadiusLayout) views.container;
                TooltipPosition current = builder.arrowPosition;
                boolean flipArrow = builder.flipArrow;
                // with flipped arrows the horizontal sides swap
                TooltipPosition resolved = current;
                // With flipArrow set, ordinals 2 and 3 swap to END and START for placement only;
                // the builder keeps the unswapped value.
                if (flipArrow) {
                    int ordinal = current.ordinal();
                    if (ordinal == 2) {
                        resolved = TooltipPosition.END;
                    } else if (ordinal == 3) {
                        resolved = TooltipPosition.START;
                    }
                }
                // Each case rotates the arrow and sets it against one container side, overlapping
                // that side by one pixel: ordinal 0 below the bottom, 1 above the top by
                // arrowSize, 2 left of the left edge, 3 right of the right edge. The position
                // along that side comes from getArrowX or getArrowY.
                switch (resolved.ordinal()) {
                    case 0: {
                        arrow.setRotation(180.0f);
                        arrow.setX(balloonPopup.getArrowX(anchorView));
                        arrow.setY(container.getY() + container.getHeight() - 1.0f);
                        WeakHashMap animators = ViewCompatCache.animators;
                        arrow.setElevation(0.0f);
                        arrow.getX();
                        container.getHeight();
                        arrow.setForeground(null);
                        break;
                    }
                    case 1:
                        arrow.setRotation(0.0f);
                        arrow.setX(balloonPopup.getArrowX(anchorView));
                        arrow.setY(container.getY() - builder.arrowSize + 1.0f);
                        arrow.getX();
                        arrow.setForeground(null);
                        break;
                    case 2:
                        arrow.setRotation(-90.0f);
                        arrow.setX(container.getX() - builder.arrowSize + 1.0f);
                        arrow.setY(balloonPopup.getArrowY(anchorView));
                        arrow.getY();
                        arrow.setForeground(null);
                        break;
                    case 3:
                        arrow.setRotation(90.0f);
                        arrow.setX(container.getX() + container.getWidth() - 1.0f);
                        arrow.setY(balloonPopup.getArrowY(anchorView));
                        container.getWidth();
                        arrow.getY();
                        arrow.setForeground(null);
                        break;
                    default:
                        ErrorReporter.report();
                        return;
                }
                // The arrow becomes visible (0 is View.VISIBLE) only after it has been positioned;
                // the default case returns first and leaves its visibility unchanged.
                arrowView.setVisibility(0);
                return;
            }
            case 2: {
                TransportScheduler scheduler = (TransportScheduler) this.first;
                TransportDestination destination = (TransportDestination) this.second;
                String backendName = destination.backendName;
                TransportEvent event = (TransportEvent) this.third;
                Logger logger = TransportScheduler.LOGGER;
                try {
                    // The backend is looked up by the destination's name; an unregistered name
                    // only logs a warning, and the event is not forwarded.
                    EventBackend backend = scheduler.backendRegistry.get(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                    } else {
                        // The backend is cast to DecoratingBackend, and the decorated event is
                        // handed to the guard's critical section as a type 0 SwitchRunnable. Any
                        // Exception, including a failed cast, is caught and logged rather than
                        // thrown out of run().
                        TransportEvent decorated = ((DecoratingBackend) backend).decorate(event);
                        scheduler.guard.runCriticalSection(new SwitchRunnable(scheduler, destination, decorated, (byte) 0));
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                }
                return;
            }
            case 3: {
                ViewGroup container = (ViewGroup) this.first;
                View view = (View) this.second;
                AnimationEffect effect = (AnimationEffect) this.third;
                // The view transition is ended before the effect is reported complete to its
                // controller.
                container.endViewTransition(view);
                ((EffectCompletion) effect.info.controller).complete(effect);
                return;
            }
            case 4: {
                FontLoader fontLoader = (FontLoader) this.first;
                LoaderCallback callback = (LoaderCallback) this.second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
                try {
                    EmojiConfig config = EmojiConfigFactory.create(fontLoader.context);
                    // A missing font provider is thrown into the catch below, so it takes the same
                    // path as any other failure: onFailed, then executor shutdown.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader metadataLoader = (FontMetadataLoader) config.metadataLoader;
                    // The executor is assigned under the loader's own lock, before load() starts.
                    synchronized (metadataLoader.lock) {
                        metadataLoader.executor = executor;
                    }
                    // On success the executor is not shut down here; it is passed to
                    // ShutdownCallback together with the callback.
                    config.metadataLoader.load(new ShutdownCallback(callback, executor));
                } catch (Throwable e) {
                    callback.onFailed(e);
                    executor.shutdown();
                }
                return;
            }
            case 5: {
                FirebaseMessagingService service = (FirebaseMessagingService) this.first;
                Intent intent = (Intent) this.second;
                CompletionSource completion = (CompletionSource) this.third;
                try {
                    service.handleIntent(intent);
                } finally {
                    // The finally block completes the source even when handleIntent throws; the
                    // exception still propagates out of run().
                    completion.setResult(null);
                }
                return;
            }
            case 6: {
                WorkProcessor processor = (WorkProcessor) this.first;
                FutureHolder holder = (FutureHolder) this.second;
                WorkRunner runner = (WorkRunner) this.third;
                // a failed future counts as needing a reschedule
                boolean needsReschedule = true;
                try {
                    // Reads the worker's future result; an interruption or execution failure
                    // leaves needsReschedule at true.
                    needsReschedule = (Boolean) holder.future.get();
                } catch (InterruptedException | ExecutionException e) {
                }
                WorkId workId;
                ArrayList listeners;
                synchronized (processor.lock) {
                    workId = LoaderCallback.generationalId(runner.workSpec);
                    String workSpecId = workId.workSpecId;
                    // Removes the worker only if it is still the one registered for this id, so a
                    // completing older runner never cleans up a newer runner started for the same
                    // id.
                    if (processor.getWorkerWrapper(workSpecId) == runner) {
                        processor.cleanUpWorker(workSpecId);
                    }
                    WorkLogger.get();
                    // Listeners are copied under the lock and notified after it is released, so
                    // callbacks run without the lock held, and changes to the list during
                    // notification do not affect this loop.
                    listeners = new ArrayList<>(processor.listeners);
                }
                int size = listeners.size();
                int i = 0;
                while (i < size) {
                    Object listener = listeners.get(i);
                    i++;
                    ((ExecutionListener) listener).onExecuted(workId, needsReschedule);
                }
                return;
            }
            case 7: {
                Holder holder = (Holder) this.first;
                String key = (String) this.second;
                ArrayList arrivals = (ArrayList) this.third;
                TransportationFragment fragment = (TransportationFragment) holder.target;
                // The key leaves the pending set before its finished result (loading false,
                // holding the given arrivals) is stored and the fragment is refreshed.
                fragment.pendingKeys.remove(key);
                ArrivalResult result = new ArrivalResult();
                result.loading = false;
                result.items = arrivals;
                System.currentTimeMillis();
                fragment.results.put(key, result);
                fragment.refresh();
                return;
            }
            case 8: {
                ProcessorStarter starter = (ProcessorStarter) this.first;
                StartToken token = (StartToken) this.second;
                Holder extras = (Holder) this.third;
                WorkProcessor processor = (WorkProcessor) starter.processor;
                WorkId workId = token.id;
                String workSpecId = workId.workSpecId;
                ArrayList tags = new ArrayList<>();
                // The work spec is loaded inside a database transaction; a null spec means there
                // is nothing to run, and the id is reported as not started.
                WorkSpec workSpec = (WorkSpec) processor.workDatabase
                        .runInTransaction(new SpecQuery(processor, tags, workSpecId, (byte) 1));
                if (workSpec == null) {
                    WorkLogger.get();
                    workId.toString();
                    processor.reportNotStarted(workId);
                } else {
                    synchronized (processor.lock) {
                        boolean enqueued;
                        // The inner lock is on the same object already held, so Java's re-entrant
                        // monitors let it pass without blocking.
                        synchronized (processor.lock) {
                            enqueued = processor.getWorkerWrapper(workSpecId) != null;
                        }
                        // An already registered worker prevents a second start. A token whose
                        // generation matches the first existing token joins the run set; any other
                        // generation is reported as not started. Both cases return inside the lock
                        // and skip the logging after it.
                        if (enqueued) {
                            Set runs = (Set) processor.workRuns.get(workSpecId);
                            // Relies on the run set for a registered id being non-empty, since
                            // iterator().next() throws on an empty set.
                            if (((StartToken) runs.iterator().next()).id.generation == workId.generation) {
                                runs.add(token);
                                WorkLogger.get();
                                workId.toString();
                            } else {
                                processor.reportNotStarted(workId);
                            }
                            return;
                        }
                        // A token whose generation differs from the stored spec's generation is
                        // stale and is reported as not started.
                        if (workSpec.generation != workId.generation) {
                            processor.reportNotStarted(workId);
                            return;
                        }
                        WorkerBuilder builder = new WorkerBuilder(processor.context, processor.configuration,
                                processor.taskExecutor, processor, processor.workDatabase, workSpec, tags);
                        // Runtime extras are attached to the builder only when the caller supplied
                        // them.
                        if (extras != null) {
                            builder.runtimeExtras = extras;
                        }
                        WorkRunner runner = new WorkRunner(builder);
                        TaskDispatcher dispatcher = (TaskDispatcher) runner.taskExecutor.dispatcher;
                        JobHandle job = new JobHandle(null);
                        TaskContext coroutineContext = ContextUtils.plus(dispatcher, job);
                        WorkerCoroutine block = new WorkerCoroutine(runner, null, (byte) 1);
                        StartMode startMode = StartMode.DEFAULT;
                        // The runner is launched as a future, and a type 6 task is attached as its
                        // listener on the main executor to clean up and notify listeners once it
                        // finishes.
                        FutureHolder future = LoaderCallback
                                .launchFuture(new SwitchRunnable(coroutineContext, startMode, block, (byte) 3));
                        TaskRunnable4 listener = new TaskRunnable4(processor, future, runner, (byte) 6);
                        MainExecutor mainExecutor = (MainExecutor) processor.taskExecutor.mainExecutor;
                        future.future.addListener(listener, mainExecutor);
                        // The runner and a fresh run set holding this token are registered while
                        // the lock is still held; this is the state the enqueued check above finds
                        // on a later start.
                        processor.runningWorkers.put(workSpecId, runner);
                        HashSet runs = new HashSet<>();
                        runs.add(token);
                        processor.workRuns.put(workSpecId, runs);
                    }
                    WorkLogger.get();
                    workId.toString();
                }
                return;
            }
            default: {
                WorkerOutcome outcome = (WorkerOutcome) this.first;
                ResultFlag flag = (ResultFlag) this.second;
                WorkRunner runner = (WorkRunner) this.third;
                WorkSpec workSpec = runner.workSpec;
                // Maps a worker outcome onto the stored work state and sets flag.value; an unknown
                // outcome type reports an error and leaves the flag unchanged.
                if (outcome instanceof CompletedOutcome) {
                    WorkResult result = ((CompletedOutcome) outcome).result;
                    WorkSpecDao workSpecDao = runner.workSpecDao;
                    String workSpecId = runner.workSpecId;
                    // The state is read before the progress rows are touched; a null state skips
                    // every update and leaves the flag false.
                    WorkState state = workSpecDao.getState(workSpecId);
                    ProgressDao progressDao = runner.workDatabase.progressDao();
                    DatabaseHelper.perform(progressDao.database, false, true, new QueryBlock(workSpecId, (byte) 6));
                    boolean stopped = false;
                    if (state != null) {
                        // Only a RUNNING spec records the result. A state that is neither running
                        // nor finished is marked stopped with reason -512 and sets the flag to
                        // true. A finished state is left as it is.
                        if (state == WorkState.RUNNING) {
                            if (result instanceof SuccessResult) {
                                int level = WorkerLogs.level;
                                WorkLogger.get();
                                // Periodic work is reset for its next period instead of being
                                // marked SUCCEEDED.
                                if (workSpec.isPeriodic()) {
                                    runner.resetPeriodic();
                                } else {
                                    workSpecDao.setState(WorkState.SUCCEEDED, workSpecId);
                                    WorkData output = ((SuccessResult) result).output;
                                    DatabaseHelper.perform(workSpecDao.database, false, true,
                                            new UpdateBlock(output, workSpecId, (byte) 11));
                                    long currentTimeMillis = System.currentTimeMillis();
                                    DependencyDao dependencyDao = runner.dependencyDao;
                                    // Each dependent that is BLOCKED and for which the type 1
                                    // query returns true is moved to ENQUEUED with the same
                                    // timestamp and recorded in unblockedIds.
                                    for (String dependent : (List<String>) dependencyDao.getDependents(workSpecId)) {
                                        if (workSpecDao.getState(dependent) == WorkState.BLOCKED
                                                && (Boolean) DatabaseHelper.perform(dependencyDao.database, true, false,
                                                        new QueryBlock(dependent, (byte) 1))) {
                                            int dependentLevel = WorkerLogs.level;
                                            WorkLogger.get();
                                            workSpecDao.setState(WorkState.ENQUEUED, dependent);
                                            workSpecDao.setLastEnqueueTime(dependent, currentTimeMillis);
                                            runner.unblockedIds.add(dependent);
                                        }
                                    }
                                }
                            } else {
                                int level = WorkerLogs.level;
                                WorkLogger.get();
                                // A non-success result marks one-off work failed but resets
                                // periodic work.
                                if (workSpec.isPeriodic()) {
                                    runner.resetPeriodic();
                                } else {
                                    runner.setFailed(result);
                                }
                            }
                        } else if (!state.isFinished()) {
                            runner.markStopped(-512);
                            stopped = true;
                        }
                    }
                    flag.value = stopped;
                } else if (outcome instanceof FailedOutcome) {
                    // A failed outcome is handled like a failure result, using a fresh
                    // FailureResult, and always leaves the flag false.
                    FailureResult failure = new FailureResult();
                    int level = WorkerLogs.level;
                    WorkLogger.get();
                    if (workSpec.isPeriodic()) {
                        runner.resetPeriodic();
                    } else {
                        runner.setFailed(failure);
                    }
                    flag.value = false;
                } else if (outcome instanceof ResetOutcome) {
                    // The flag takes the value returned by resetStatus for the outcome's reason.
                    flag.value = runner.resetStatus(((ResetOutcome) outcome).reason);
                } else if (outcome instanceof RetryOutcome) {
                    boolean reset = false;
                    // A retry with reset calls resetStatus with reason -256; without reset, the
                    // work fails as in the failed case and the flag ends false.
                    if (((RetryOutcome) outcome).reset) {
                        reset = runner.resetStatus(-256);
                    } else {
                        FailureResult failure = new FailureResult();
                        int level = WorkerLogs.level;
                        WorkLogger.get();
                        if (workSpec.isPeriodic()) {
                            runner.resetPeriodic();
                        } else {
                            runner.setFailed(failure);
                        }
                    }
                    flag.value = reset;
                } else {
                    ErrorReporter.report();
                }
                return;
            }
        }
    }
}
