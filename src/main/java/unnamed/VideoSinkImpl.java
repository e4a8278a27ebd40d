/*
 * Frame sink that passes video frames to an output surface with no effects stage. Each input
 * frame's timestamp goes into a growable ring buffer in the StreamController, and its handler goes
 * into a pending queue. Format changes are recorded as timed size and stream-offset entries.
 * Rendering is delegated to the StreamController and release timing to the VideoFrameScheduler,
 * whose clock is set here and whose timing fields are reset on stop and flush. Effects, explicit
 * input end and timestamp offsets are unsupported and throw UnsupportedOperationException.
 */
package unnamed;

import android.view.Surface;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.Executor;

public final class VideoSinkImpl implements FrameSink {
    /**
     * Handlers of frames accepted by handleInputFrame, in arrival order; flush discards them.
     */
    public final ArrayDeque pendingBuffers;
    public final VideoFrameScheduler frameReleaseControl;
    public final FrameInputQueue inputQueue;
    public final StreamController streamController;
    public final FrameRateTracker frameRenderer;
    public FormatListener frameListener;
    /**
     * The last format seen by onInputStreamChanged; each new format is compared with it to detect
     * size and frame rate changes, and render failures carry it.
     */
    public Frame formatTracker;
    public VideoSurfaceCallback listener;
    public Executor listenerExecutor;
    public Surface outputSurface;
    /**
     * The stream offset last passed to onInputStreamChanged, used to detect when it changes.
     */
    public long lastTimestamp;

    public VideoSinkImpl(final VideoFrameScheduler frameReleaseControl, final FrameInputQueue inputQueue, final PlaybackClock clock) {
        this.frameReleaseControl = frameReleaseControl;
        this.inputQueue = inputQueue;
        // The scheduler gets the playback clock here; no other method in this class sets it.
        frameReleaseControl.clock = clock;
        this.frameRenderer = new FrameRateTracker(new ContentInfoWrapper(frameReleaseControl, (byte) 24));
        // The StreamController gets the same scheduler, input queue and rate tracker instances
        // that stopRendering, flush and onInputStreamChanged reset directly.
        this.streamController = new StreamController(new ProviderRegistry(this), frameReleaseControl, inputQueue, this.frameRenderer);
        this.pendingBuffers = new ArrayDeque();
        final FrameBuilder builder = new FrameBuilder();
        this.formatTracker = new Frame(builder);
        // Times start at the sentinel -9223372036854775807, which the class compares against to
        // mean no value yet.
        this.lastTimestamp = -9223372036854775807L;
        // The defaults are no-op listeners; setListener replaces both the listener and its
        // executor.
        this.listener = VideoSurfaceCallback.NO_OP;
        this.listenerExecutor = SuccessCallbacks.EXECUTOR;
        this.frameListener = FrameListeners.NONE;
    }

    @Override
    public final void allowFirstFrameRender() {
        final VideoFrameScheduler frameReleaseControl = this.frameReleaseControl;
        // Only state 0 moves to 1; later states are left as they are.
        if (frameReleaseControl.playbackState == 0) {
            frameReleaseControl.playbackState = 1;
        }
    }

    @Override
    public final void release() {}

    @Override
    public final boolean isReady(final boolean otherwiseReady) {
        // The scheduler decides readiness, taking the caller's own readiness into account.
        return this.frameReleaseControl.shouldForceRender(otherwiseReady);
    }

    @Override
    public final void startRendering() {
        // Queued input is cleared before the scheduler starts.
        this.inputQueue.reset();
        this.frameReleaseControl.start();
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final void signalInputEnd() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void stopRendering() {
        this.inputQueue.reset();
        final VideoFrameScheduler frameReleaseControl = this.frameReleaseControl;
        // Stopping clears the started flags on the scheduler and its vsync sampler, notifies the
        // display listener if there is one, clears the surface frame rate, and sets all four
        // render and media times back to the sentinel.
        frameReleaseControl.started = false;
        final FrameReleaseHelper vsyncSampler = frameReleaseControl.vsyncSampler;
        vsyncSampler.started = false;
        final VsyncDisplayListener displayListener = vsyncSampler.displayListener;
        if (displayListener != null) {
            displayListener.onDisplayEvent();
        }
        vsyncSampler.clearSurfaceFrameRate();
        frameReleaseControl.lastRenderNanos = -9223372036854775807L;
        frameReleaseControl.prevRenderNanos = -9223372036854775807L;
        frameReleaseControl.lastMediaTimeUs = -9223372036854775807L;
        frameReleaseControl.prevMediaTimeUs = -9223372036854775807L;
    }

    @Override
    public final boolean isEnded() {
        final StreamController streamController = this.streamController;
        final long finalInputTime = streamController.finalInputTime;
        // Ends only after an end was signalled and the last output time has reached the final
        // time; before signalEndOfCurrentStream the final time is the sentinel, so this returns
        // false.
        return finalInputTime != -9223372036854775807L && streamController.lastOutputTime == finalInputTime;
    }

    @Override
    public final Surface getInputSurface() {
        final Surface outputSurface = this.outputSurface;
        // Throws NullPointerException when no output surface is set, for example after
        // clearOutputSurface.
        outputSurface.getClass();
        return outputSurface;
    }

    @Override
    public final void signalEndOfCurrentStream() {
        final StreamController streamController = this.streamController;
        long latest;
        // With no input yet, the latest, last output and final times all become Long.MIN_VALUE, so
        // the final time equals the last output and isEnded reports true at once.
        if ((latest = streamController.latestInputTime) == -9223372036854775807L) {
            latest = Long.MIN_VALUE;
            streamController.latestInputTime = Long.MIN_VALUE;
            streamController.lastOutputTime = Long.MIN_VALUE;
        }
        // Otherwise the final time is the latest input timestamp, for example 5000 after frames at
        // 4000 and 5000, and the stream ends once output reaches it.
        streamController.finalInputTime = latest;
    }

    @Override
    public final void clearOutputSurface() {
        this.outputSurface = null;
        this.frameReleaseControl.setOutputSurface(null);
    }

    @Override
    public final void flush(final boolean resetPosition) {
        // A position reset also rolls back the scheduler: state 3 drops to 1, states 0 and 1 stay,
        // and the first frame and timing fields return to the sentinel.
        if (resetPosition) {
            final VideoFrameScheduler frameReleaseControl = this.frameReleaseControl;
            frameReleaseControl.vsyncSampler.onPositionReset();
            frameReleaseControl.firstFrameTime = -9223372036854775807L;
            frameReleaseControl.playbackState = Math.min(frameReleaseControl.playbackState, 1);
            frameReleaseControl.droppedLastFrame = false;
            frameReleaseControl.lastRenderNanos = -9223372036854775807L;
            frameReleaseControl.prevRenderNanos = -9223372036854775807L;
            frameReleaseControl.lastMediaTimeUs = -9223372036854775807L;
            frameReleaseControl.prevMediaTimeUs = -9223372036854775807L;
        }
        this.inputQueue.reset();
        final StreamController streamController = this.streamController;
        final LongRingBuffer timestamps = streamController.timestamps;
        // The ring buffer is emptied by setting head 0, tail -1 and size 0; the next add moves
        // tail to (−1 + 1) & mask = 0.
        timestamps.head = 0;
        timestamps.tail = -1;
        timestamps.size = 0;
        streamController.latestInputTime = -9223372036854775807L;
        streamController.lastOutputTime = -9223372036854775807L;
        streamController.finalInputTime = -9223372036854775807L;
        // Keep only the most recent pending offset and size change
        final TimedQueue streamOffsets = streamController.streamOffsets;
        // Older offsets are dropped and the newest becomes the current offset at once, which
        // leaves the queue empty.
        if (streamOffsets.size() > 0) {
            Preconditions2.checkState(streamOffsets.size() > 0);
            while (streamOffsets.size() > 1) {
                streamOffsets.poll();
            }
            final Object offset = streamOffsets.poll();
            offset.getClass();
            streamController.streamOffset = (long) offset;
        }
        final TimedQueue sizeChanges = streamController.sizeChanges;
        // The newest size change is re-added with time 0, the same time onInputStreamChanged uses
        // when no frame has arrived, so the queue ends with exactly one entry.
        if (sizeChanges.size() > 0) {
            Preconditions2.checkState(sizeChanges.size() > 0);
            while (sizeChanges.size() > 1) {
                sizeChanges.poll();
            }
            final Object lastSize = sizeChanges.poll();
            lastSize.getClass();
            sizeChanges.add(0L, (FrameSize) lastSize);
        }
        // Pending buffer handlers are discarded together with their timestamps.
        this.pendingBuffers.clear();
    }

    @Override
    public final void setPlaybackSpeed(final float playbackSpeed) {
        this.frameReleaseControl.setPlaybackSpeed(playbackSpeed);
    }

    @Override
    public final void setListener(final VideoSurfaceListener listener) {
        this.listener = listener;
        this.listenerExecutor = InlineExecutor.INSTANCE;
    }

    @Override
    public final void setOutputSurface(final Surface outputSurface, final SizeInfo sizeInfo) {
        // sizeInfo is not used; only the surface is stored and passed to the scheduler.
        this.outputSurface = outputSurface;
        this.frameReleaseControl.setOutputSurface(outputSurface);
    }

    @Override
    public final void setFrameMetadataListener(final FormatListener frameListener) {
        this.frameListener = frameListener;
    }

    @Override
    public final void render(final long positionUs, final long elapsedRealtimeUs) throws FrameSinkException {
        try {
            if (false) {
                throw (RenderException) null;
            }
            // A RenderException from the StreamController is rethrown as a FrameSinkException that
            // carries the current format.
            this.streamController.render(positionUs, elapsedRealtimeUs);
        } catch (final RenderException exception) {
            throw new FrameSinkException(exception, this.formatTracker);
        }
    }

    @Override
    public final boolean handleInputFrame(final long timestamp, final VideoBufferDropper videoBufferDropper) {
        // Each accepted frame adds its handler to pendingBuffers and its timestamp to the ring
        // buffer.
        this.pendingBuffers.add(videoBufferDropper);
        final StreamController streamController = this.streamController;
        final LongRingBuffer timestamps = streamController.timestamps;
        final int size = timestamps.size;
        long[] elements = (long[]) timestamps.elements;
        final int length = elements.length;
        // Double the capacity when the ring buffer is full
        if (size == length) {
            // mask = capacity - 1 works as an index mask only if the length is a power of two,
            // which doubling keeps; if doubling overflows int, the capacity turns negative and the
            // frame is rejected.
            final int capacity = length + length;
            if (capacity < 0) {
                Logger2.reportOverflow();
                return false;
            }
            final long[] grown = new long[capacity];
            final int head = timestamps.head;
            // Elements are copied oldest first, from head to the end and then the wrapped part
            // before head; for example, length 4 with head 3 gives [e3, e0, e1, e2], head 0 and
            // tail 3.
            final int tailCount = length - head;
            System.arraycopy(elements, head, grown, 0, tailCount);
            System.arraycopy((long[]) timestamps.elements, 0, grown, tailCount, head);
            timestamps.head = 0;
            timestamps.tail = timestamps.size - 1;
            timestamps.elements = grown;
            timestamps.mask = capacity - 1;
            elements = grown;
        }
        // The tail advances through the mask, so it wraps to 0 after the last slot.
        elements[timestamps.tail = (timestamps.tail + 1 & timestamps.mask)] = timestamp;
        ++timestamps.size;
        streamController.latestInputTime = timestamp;
        // A new frame clears any signalled end, so isEnded stays false until
        // signalEndOfCurrentStream is called again.
        streamController.finalInputTime = -9223372036854775807L;
        // After each accepted frame, a TaskRunnable of kind 7 bound to this sink is posted to the
        // listener executor.
        this.listenerExecutor.execute(new TaskRunnable(this, (byte) 7));
        return true;
    }

    @Override
    public final void setFrameRateStrategy(final int strategy) {
        final FrameReleaseHelper vsyncSampler = this.frameReleaseControl.vsyncSampler;
        // An unchanged strategy returns early, which skips a repeated surface frame rate update.
        if (vsyncSampler.frameRateStrategy == strategy) {
            return;
        }
        vsyncSampler.frameRateStrategy = strategy;
        vsyncSampler.updateSurfaceFrameRate(true);
    }

    @Override
    public final void onInputStreamChanged(final Frame frame, final long lastTimestamp, final int firstFrameBehavior, final List list) {
        // The effects list must be empty; a non-empty list fails the argument check.
        Preconditions2.checkArgument(list.isEmpty());
        final int width = frame.width;
        final int height = frame.height;
        final Frame formatTracker = this.formatTracker;
        final int currentWidth = formatTracker.width;
        final StreamController streamController = this.streamController;
        // A size change is queued just after the latest input time, for example 1001 after a frame
        // at 1000, so frames already received keep the old size; with no input yet it starts at
        // time 0.
        if (width != currentWidth || height != formatTracker.height) {
            final long latest = streamController.latestInputTime;
            long changeTime;
            if (latest == -9223372036854775807L) {
                changeTime = 0L;
            } else {
                changeTime = latest + 1L;
            }
            streamController.sizeChanges.add(changeTime, new FrameSize(1.0f, width, height));
        }
        final float frameRate = frame.frameRate;
        // A frame rate change resets both estimators, the candidate switch and the last frame time
        // of the rate tracker before refreshing it with the new rate.
        if (frameRate != this.formatTracker.frameRate) {
            final FrameRateTracker frameRenderer = this.frameRenderer;
            frameRenderer.frameRate = frameRate;
            frameRenderer.estimator.reset();
            frameRenderer.candidateEstimator.reset();
            frameRenderer.usingCandidate = false;
            frameRenderer.lastFrameTime = -9223372036854775807L;
            frameRenderer.framesSinceSwitch = 0;
            frameRenderer.refresh();
        }
        // The new format is stored before the offset check, so later calls compare against it.
        this.formatTracker = frame;
        if (lastTimestamp != this.lastTimestamp) {
            // With no timestamps pending, the offset takes effect at once and the scheduler gets
            // the first-frame behavior; otherwise the offset is queued to start after the latest
            // input, or at -4611686018427387904 when no input time is set.
            if (streamController.timestamps.size == 0) {
                streamController.releaseControl.onStreamChanged(firstFrameBehavior);
                streamController.streamOffset = lastTimestamp;
            } else {
                final TimedQueue streamOffsets = streamController.streamOffsets;
                final long latest = streamController.latestInputTime;
                long offsetTime;
                if (latest == -9223372036854775807L) {
                    offsetTime = -4611686018427387904L;
                } else {
                    offsetTime = latest + 1L;
                }
                streamOffsets.add(offsetTime, lastTimestamp);
            }
            this.lastTimestamp = lastTimestamp;
        }
    }

    @Override
    public final void setVideoEffects(final List list) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void join(final boolean renderNextFrameImmediately) {
        // Only checks that the scheduler is non-null; the argument is ignored.
        this.frameReleaseControl.getClass();
    }

    @Override
    public final void setTimestampOffset(final long offset) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean initialize(final Frame format) {
        return true;
    }
}
