/*
 * Runs one of many small deferred jobs, chosen by a byte code fixed at construction. The chosen
 * case casts the single stored target to the type that code expects and acts on it. Most codes act
 * once when posted. Codes 1, 17 and 20 repost the same instance on the target's handler to keep
 * redrawing, and code 2 reposts itself on the animation frame while auto-scrolling. Codes 0, 3 and
 * 23 loop on the running thread. Several codes reach non-public library members by name through
 * HiddenMembers, and a target of the wrong type for its code fails with a ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.oblavel.lockscreen.BackgroundService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.time.LocalTime;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class TaskRunnable implements Runnable {

    /**
     * Picks the case in run(); any value without its own case falls to the default, which treats
     * the target as a ScrollingListView.
     */
    public final byte taskId;
    /**
     * Object the chosen case casts and acts on; its required type depends on taskId.
     */
    public final Object target;

    public TaskRunnable(Object target, byte taskId) {

        this.taskId = taskId;
        this.target = target;
    }

    // Only the handler is kept; the two arrays are not stored.
    public TaskRunnable(FavoriteActionHandler view, CharSequence[] view2, CharSequence[] itemData) {

        // Fixes the code to 18, the case that resets the handler's tab layout to its first tab.
        this.taskId = 18;
        this.target = view;
    }

    @Override
    public final void run() {

        switch (this.taskId) {
            case 0:
                ReferenceReaper reaper = (ReferenceReaper) this.target;
                // Runs until interrupted: remove() blocks until a reference is enqueued, and an
                // interrupt is re-flagged on the thread and ends the loop.
                while (true) {
                    try {
                        // Each reference taken off the queue is cast to TrackedReference and
                        // handed to the reaper.
                        reaper.onCleared((TrackedReference) ((ReferenceQueue) reaper.queue).remove());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 1:
                TickingView tickingView = (TickingView) this.target;
                tickingView.invalidate();
                // Millisecond within the current second, 0 to 999, held as a float.
                float nano = (long) (LocalTime.now().getNano() / 1000000);
                // Waits 1000 ms less half the milliseconds already past in this second, using long
                // division; at 600 ms past, 600 / 2 = 300 and the next tick comes in 700 ms, so
                // delays run from 501 to 1000.
                long delay = (long) (1000.0F - (long) (nano - (int) (nano / 1000.0F) * 1000.0F) / 2L);
                // Reposts this same instance, so the view keeps invalidating until the handler
                // drops it.
                tickingView.handler.postDelayed(this, delay);
                return;
            case 2:
                ListAutoScroller autoScroller = (ListAutoScroller) this.target;
                PopupListView targetList = autoScroller.targetList;
                ScrollRamp scroller = autoScroller.scroller;
                if (autoScroller.animating) {
                    // After a reset, the ramp restarts at the current animation time with no stop
                    // time and a stop value of 0.5.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = currentAnimationTimeMillis;
                        scroller.stopTime = -1;
                        scroller.lastDeltaTime = currentAnimationTimeMillis;
                        scroller.stopValue = 0.5f;
                    }
                    // Ends the animation without reposting once the ramp-down after stopTime has
                    // elapsed, or once the scroller no longer wants to animate.
                    if (scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration || !autoScroller.shouldAnimate()) {
                        autoScroller.animating = false;
                        return;
                    }
                    // Sends one ACTION_CANCEL event (action 3) to the list, so the touch gesture
                    // in progress ends before auto-scrolling moves it.
                    if (autoScroller.needsCancel) {
                        autoScroller.needsCancel = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        targetList.onTouchEvent(obtain);
                        obtain.recycle();
                    }
                    // A zero lastDeltaTime means the ramp was never started; the error is logged
                    // and nothing is reposted.
                    if (scroller.lastDeltaTime != 0) {
                        long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                        float rampValue = scroller.valueAt(currentAnimationTimeMillis2);
                        long elapsed = currentAnimationTimeMillis2 - scroller.lastDeltaTime;
                        scroller.lastDeltaTime = currentAnimationTimeMillis2;
                        // The factor 4r - 4r² is 0 at r = 0 and r = 1 and peaks at 1 when r = 0.5;
                        // with 16 ms elapsed and r = 0.25 it is 0.75, so the list moves 16 × 0.75
                        // × velocity pixels.
                        autoScroller.listView.scrollListBy((int) (elapsed * (rampValue * 4.0f + -4.0f * rampValue * rampValue) * scroller.velocity));
                        targetList.postOnAnimation(this);
                        return;
                    }
                    ErrorLog.error("Cannot compute scroll delta before calling start()");
                    return;
                }
                return;
            case 3:
                BackgroundService backgroundService = (BackgroundService) this.target;
                // Loops while any widget id remains, waking on each whole wall-clock second; at
                // 250 ms past a second it sleeps 1000 - 250 = 750 ms.
                while (backgroundService.widgetIds.size() > 0) {
                    try {
                        Thread.sleep(1000 - (System.currentTimeMillis() % ((long) 1000)));
                        backgroundService.updateWidgets(1, true);
                    } catch (InterruptedException e) {
                        // An interrupt prints the trace and ends the loop.
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            case 4:
                SheetSettleScheduler settler = (SheetSettleScheduler) this.target;
                // Marks the pending post as consumed before deciding whether to settle further.
                settler.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settler.sheet;
                // The served BottomSheetBehavior keeps its drag helper and setStateInternal
                // package-private.
                ViewDragHelper dragHelper = (ViewDragHelper) HiddenMembers.readField(bottomSheetBehavior, BottomSheetBehavior.class, "viewDragHelper");
                // Reschedules while continueSettling reports more work; once it stops, the target
                // state is set only if the state is still 2 (settling).
                if (dragHelper == null || !dragHelper.continueSettling(true)) {
                    int sheetState = bottomSheetBehavior.getState();
                    if (sheetState == 2) {
                        HiddenMembers.invoke(bottomSheetBehavior, BottomSheetBehavior.class, "setStateInternal", new Class<?>[]{int.class}, settler.targetState);
                        return;
                    }
                    return;
                }
                settler.scheduleSettle(settler.targetState);
                return;
            case 5:
                try {
                    // Only the exception whose message reports an action after onSaveInstanceState
                    // is swallowed; any other IllegalStateException propagates.
                    HostActivity.performPendingAction((HostActivity) this.target);
                    return;
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    return;
                } catch (NullPointerException e) {
                    // The NullPointerException is swallowed only for the null FragmentHostCallback
                    // handler message; every other one is rethrown.
                    if (TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        return;
                    }
                    throw e;
                }
            case 6:
                DialogOwner dialogOwner = (DialogOwner) this.target;
                // Forwards the dismissal to the owner's listener, passing the owner's dialog.
                dialogOwner.dismissListener.onDismiss(dialogOwner.dialog);
                return;
            case 7:
                PopupListView popupListView = (PopupListView) this.target;
                // Clears the hover resolver before refreshing the drawable state, so the refresh
                // no longer sees it.
                popupListView.hoverResolver = null;
                popupListView.drawableStateChanged();
                return;
            case 8:
                ((DeferredTask) this.target).execute();
                return;
            case 9:
                ScrollbarFader fader = (ScrollbarFader) this.target;
                ValueAnimator valueAnimator = fader.fadeAnimator;
                byte state = fader.animationState;
                // State 1 cancels the running animator first and state 2 goes straight to the
                // fade; any other state leaves the animator alone.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                // Moves to state 3 and fades from the current animated value to 0 over 500 ms; the
                // animator must hold float values for the cast to succeed.
                fader.animationState = 3;
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            case 10:
                FragmentHolder fragmentHolder = (FragmentHolder) this.target;
                // Refreshes only when content is present; otherwise this run does nothing.
                if (fragmentHolder.content != null) {
                    fragmentHolder.refresh();
                    return;
                }
                return;
            case 11:
                ((StateController) this.target).update(true);
                return;
            case 12:
                MutableLiveData valueHolder = (MutableLiveData) this.target;
                Object obj;
                // Takes the pending value and resets it to NOT_SET under dataLock, so the swap
                // cannot interleave with another write to pendingValue; the value is then applied
                // outside the lock.
                synchronized (valueHolder.dataLock) {
                    obj = valueHolder.pendingValue;
                    valueHolder.pendingValue = MutableLiveData.NOT_SET;
                }
                valueHolder.applyValue(obj);
                return;
            case 13:
                ((NotificationDismisser) ((CalendarTerm) this.target).movementMethod).lastSelectedPackage = null;
                return;
            case 14:
                BasePreferenceFragment basePreferenceFragment = (BasePreferenceFragment) this.target;
                ViewGroup listContainer = basePreferenceFragment.listContainer;
                // Reports the list container as a focusable view that is now available.
                listContainer.focusableViewAvailable(listContainer);
                return;
            case 15:
                ((ContentLoader) this.target).load();
                return;
            case 16:
                ImageLoader imageLoader = (ImageLoader) this.target;
                // Releases this loader from its registry.
                imageLoader.registry.release(imageLoader);
                return;
            case 17:
                ClockFaceView clockFaceView = (ClockFaceView) this.target;
                // Each frame turns the second angle back by 0.096 and the minute angle by
                // 0.0016666667 degrees; at the nominal 16 ms spacing the second angle moves 0.096
                // × 62.5 = 6 degrees a second.
                clockFaceView.secondAngle -= 0.096f;
                clockFaceView.minuteAngle -= 0.0016666667f;
                // Each angle wraps once it reaches -360 by adding 360, keeping it above -360.
                if (clockFaceView.secondAngle <= -360.0f) {
                    clockFaceView.secondAngle += 360.0f;
                }
                if (clockFaceView.minuteAngle <= -360.0f) {
                    clockFaceView.minuteAngle += 360.0f;
                }
                clockFaceView.calendar.setTimeInMillis(System.currentTimeMillis());
                // The hour runs 0 to 23.
                clockFaceView.hourValue = clockFaceView.calendar.get(java.util.Calendar.HOUR_OF_DAY);
                clockFaceView.invalidate();
                // Reposts after 16 ms, so the face redraws about every frame until the handler
                // drops it.
                clockFaceView.handler.postDelayed(this, 16);
                return;
            case 18:
                FavoriteActionHandler appSelectionHandler = (FavoriteActionHandler) this.target;
                // Selects the first tab, so tabs must not be empty or get(0) throws.
                appSelectionHandler.tabLayout.selectTab((TabLayout.Tab) appSelectionHandler.tabs.get(0), true);
                appSelectionHandler.tabLayout.setSmoothScrollingEnabled(true);
                // Moves the tab indicator to position 0 with no offset.
                appSelectionHandler.tabLayout.setScrollPosition(0, 0.0f, false, true);
                return;
            case 19:
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.target;
                // Shows the keyboard once, then clears the pending request so later runs do nothing
                // until it is set again (the served class keeps the flag private).
                if ((Boolean) HiddenMembers.readField(searchAutoComplete, SearchView.SearchAutoComplete.class, "mHasPendingShowSoftInputRequest")) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    HiddenMembers.writeField(searchAutoComplete, SearchView.SearchAutoComplete.class, "mHasPendingShowSoftInputRequest", false);
                    return;
                }
                return;
            case 20:
                ClockView clockView = (ClockView) this.target;
                clockView.invalidate();
                // Redraws roughly every 16 ms by reposting this instance.
                clockView.handler.postDelayed(this, 16L);
                return;
            case 21:
                PreferenceRefreshTask refreshTask = (PreferenceRefreshTask) this.target;
                // Signals a preference change with a null preferences argument and the key
                // "widget_cat".
                refreshTask.settings.onPreferenceChanged(null, "widget_cat");
                return;
            case 22:
                // Calls StaggeredGridLayoutManager's checkForGaps on the target by name, with no
                // arguments.
                HiddenMembers.invoke(this.target, StaggeredGridLayoutManager.class, "checkForGaps", new Class<?>[0]);
                return;
            case 23:
                // Runs ready tasks on this thread until none is left.
                TaskScheduler scheduler = (TaskScheduler) this.target;
                QueueTask task;
                synchronized (scheduler) {
                    // Counts this thread as a runner under the scheduler's lock before waiting; a
                    // null task means there is nothing to run.
                    scheduler.runnerCount++;
                    task = scheduler.awaitTaskToRun();
                }
                if (task != null) {
                    Thread currentThread = Thread.currentThread();
                    // Keeps the thread's name so it can be restored after each task renames it.
                    String name = currentThread.getName();
                    while (true) {
                        QueueTask current = task;
                        try {
                            // Renames the thread after the task while that task runs.
                            currentThread.setName(current.name);
                            Logger logger = scheduler.logger;
                            TaskGroup queue = current.queue;
                            boolean loggable = logger.isLoggable(Level.FINE);
                            long startNs;
                            if (loggable) {
                                startNs = System.nanoTime();
                                TaskLogs.log(logger, current, queue, "starting");
                            } else {
                                // -1 marks that no start time was taken; the start time is read
                                // only when FINE logging is on.
                                startNs = -1L;
                            }
                            long delayNanos;
                            try {
                                // runOnce returns a delay in nanoseconds, which afterRun receives
                                // as the task's next delay.
                                delayNanos = current.runOnce();
                            } catch (Throwable runFailure) {
                                if (loggable) {
                                    TaskLogs.log(logger, current, queue, "failed a run in " + TaskLogs.formatDuration(System.nanoTime() - startNs));
                                }
                                // The failure is rethrown to the outer handler, which reports the
                                // task as failed.
                                throw runFailure;
                            }
                            if (loggable) {
                                TaskLogs.log(logger, current, queue, "finished run in " + TaskLogs.formatDuration(System.nanoTime() - startNs));
                            }
                            synchronized (scheduler) {
                                // Reports the run as successful, then picks the next task under
                                // the same lock.
                                scheduler.afterRun(current, delayNanos, true);
                                task = scheduler.awaitTaskToRun();
                            }
                        } catch (Throwable failure) {
                            try {
                                synchronized (scheduler) {
                                    // A failed run is reported with delay -1 and false. An
                                    // InterruptedException re-flags the thread and ends quietly;
                                    // any other failure is rethrown after the name is restored.
                                    scheduler.afterRun(current, -1L, false);
                                }
                                if (!(failure instanceof InterruptedException)) {
                                    throw failure;
                                }
                                Thread.currentThread().interrupt();
                            } finally {
                                currentThread.setName(name);
                            }
                            return;
                        }
                        // The loop ends and the name is restored once no further task is ready.
                        if (task == null) {
                            currentThread.setName(name);
                            return;
                        }
                    }
                }
                return;
            case 24:
                // Fetches the end icon view through TextInputLayout's getEndIconView by name.
                View view = (View) HiddenMembers.invoke(this.target, TextInputLayout.class, "getEndIconView", new Class<?>[0]);
                view.performClick();
                // Jumps drawables to their current state, so the click's state change shows at
                // once without animation.
                view.jumpDrawablesToCurrentState();
                return;
            case 25:
                ((Toolbar) this.target).showOverflowMenu();
                return;
            case 26:
                ToolbarMenuHost menuHost = (ToolbarMenuHost) this.target;
                Window.Callback callback = menuHost.windowCallback;
                Menu menu = menuHost.obtainMenu();
                MenuBuilder optionsMenu;
                if (menu instanceof MenuBuilder) {
                    optionsMenu = (MenuBuilder) menu;
                } else {
                    optionsMenu = null;
                }
                if (optionsMenu != null) {
                    // Pauses item-change dispatch while the menu is rebuilt, so changes are
                    // announced once at the end.
                    optionsMenu.stopDispatchingItemsChanged();
                }
                try {
                    menu.clear();
                    // The window callback repopulates panel 0; if creating or preparing the menu
                    // returns false, the menu is left empty.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, (View) null, menu)) {
                        menu.clear();
                    }
                } finally {
                    // Dispatch resumes even when the callback throws.
                    if (optionsMenu != null) {
                        optionsMenu.startDispatchingItemsChanged();
                    }
                }
                return;
            case 27:
                // Clears the pending-rebind flag before the work below runs.
                synchronized (this) {
                    ((BindingRoot) this.target).pendingRebind = false;
                }
                while (true) {
                    // Drains the shared reference queue, unregistering each collected
                    // WeakBindingListener; other references are dropped.
                    Reference poll = BindingRoot.referenceQueue.poll();
                    if (poll != null) {
                        if (poll instanceof WeakBindingListener) {
                            ((WeakBindingListener) poll).unregister();
                        }
                    } else {
                        // A detached root defers the bindings: the reattach listener is removed,
                        // then added, so it is registered once.
                        if (!((BindingRoot) this.target).rootView.isAttachedToWindow()) {
                            View rootView = ((BindingRoot) this.target).rootView;
                            ReattachListener reattachListener = BindingRoot.reattachListener;
                            rootView.removeOnAttachStateChangeListener(reattachListener);
                            ((BindingRoot) this.target).rootView.addOnAttachStateChangeListener(reattachListener);
                            return;
                        }
                        ((BindingRoot) this.target).runPendingBindings();
                        return;
                    }
                }
            case 28:
                // Sets the drag helper's state to 0 through its setDragState method by name.
                HiddenMembers.invoke(this.target, ViewDragHelper.class, "setDragState", new Class<?>[]{int.class}, 0);
                return;
            default:
                ScrollingListView scrollingListView = (ScrollingListView) this.target;
                // Sets the scroll state to 0 before finishing the scroll.
                scrollingListView.setScrollState(0);
                scrollingListView.finishScroll();
                return;
        }
    }
}
