package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.Surface;

public final class VideoFrameScheduler {

  public final VsyncFrameSampler vsyncSampler;
  public final VideoRenderer renderer;

  public int playbackState;
  public Clock clock;

  public boolean hasOutputSurface;
  public boolean droppedLastFrame;
  public boolean started;
  public long lastStartTimeUs;
  public long firstFrameTime;
  public float playbackSpeed;

  // Release history used to detect frames released closer together than their media spacing.
  public long lastRenderNanos;
  public long prevRenderNanos;
  public long lastMediaTimeUs;
  public long prevMediaTimeUs;

  public VideoFrameScheduler(Context context, VideoRenderer renderer) {
    this.vsyncSampler = new VsyncFrameSampler(context);
    this.renderer = renderer;
    playbackState = 0;
    firstFrameTime = -9223372036854775807L;
    playbackSpeed = 1f;
    clock = Clock.DEFAULT;
    lastRenderNanos = -9223372036854775807L;
    prevRenderNanos = -9223372036854775807L;
    lastMediaTimeUs = -9223372036854775807L;
    prevMediaTimeUs = -9223372036854775807L;
  }

  /**
   * Updates the playback state for the given mode and resets the vsync adjustment.
   *
   * @param mode The new mode.
   */
  public final void updateMode(int mode) {
    switch (mode) {
      case 0 -> playbackState = 1;
      case 1 -> playbackState = 0;
      default -> playbackState = Math.min(playbackState, 2);
    }
    vsyncSampler.reset();
  }

  /** Notifies the scheduler that playback has started. */
  public final void start() {
    started = true;
    lastStartTimeUs = MediaUtil.msToUs(SystemClock.elapsedRealtime());
    VsyncFrameSampler sampler = vsyncSampler;
    sampler.started = true;
    sampler.reset();
    if (!sampler.helperInitialized) {
      DisplayManager displayManager =
          (DisplayManager) sampler.context.getSystemService("display");
      DisplayVsyncHelper helper = null;
      vsyncSetup:
      if (displayManager != null) {
        Choreographer choreographer;
        try {
          choreographer = Choreographer.getInstance();
        } catch (RuntimeException e) {
          MediaLog.warn("Vsync sampling disabled due to platform error", e);
          break vsyncSetup;
        }
        helper =
            Build.VERSION.SDK_INT >= 33
                ? new DisplayVsyncHelperV33(choreographer, displayManager)
                : new DisplayVsyncHelperLegacy(choreographer, displayManager);
      }
      sampler.displayHelper = helper;
      sampler.helperInitialized = true;
    }
    DisplayVsyncHelper helper = sampler.displayHelper;
    if (helper != null) {
      helper.register();
    }
    sampler.updateFrameRate(false);
  }

  /** Notifies the scheduler of the output surface having been set. */
  public final void setOutputSurface(Surface surface) {
    hasOutputSurface = surface != null;
    droppedLastFrame = false;
    VsyncFrameSampler sampler = vsyncSampler;
    if (sampler.surface != surface) {
      sampler.clearFrameRate();
      sampler.surface = surface;
      sampler.updateFrameRate(true);
    }
    playbackState = Math.min(playbackState, 1);
  }

  /**
   * Returns whether a frame must be rendered, given that the caller is otherwise ready.
   *
   * @param ready Whether the caller is otherwise ready.
   */
  public final boolean shouldForceRender(boolean ready) {
    return ready && (playbackState == 3 || (droppedLastFrame && !hasOutputSurface));
  }

  /**
   * Handles processing of a video frame.
   *
   * @param bufferPresentationTimeUs The buffer's presentation time.
   * @param positionUs The current playback position, in microseconds.
   * @param elapsedRealtimeUs The value of {@link SystemClock#elapsedRealtime()} at the start of
   *     the current rendering loop, in microseconds.
   * @param streamStartPositionUs The start position of the output stream, in microseconds.
   * @param isDecodeOnlyFrame Whether the frame is only decoded and not meant to be shown.
   * @param isLastFrame Whether the buffer is the last frame of the current stream.
   * @param frameDurationNs The duration of one frame, or the unset value if unknown.
   * @param frameIndex The index of the frame.
   * @param frameTimesOut Receives the frame's adjusted earliness and release times.
   * @return The release action for the frame.
   */
  public final int handleOutputFrame(
      long bufferPresentationTimeUs,
      long positionUs,
      long elapsedRealtimeUs,
      long streamStartPositionUs,
      boolean isDecodeOnlyFrame,
      boolean isLastFrame,
      long frameDurationNs,
      long frameIndex,
      FrameTimes frameTimesOut) {
    frameTimesOut.earlyUs = -9223372036854775807L;
    frameTimesOut.releaseTimeUs = -9223372036854775807L;
    if (started && firstFrameTime == -9223372036854775807L) {
      firstFrameTime = positionUs;
    }
    long targetPlayoutPositionUs = bufferPresentationTimeUs - positionUs;
    long adjustedEarlyUs = (long) ((double) targetPlayoutPositionUs / playbackSpeed);
    if (started) {
      // Account for the elapsed time since the start of this iteration of the rendering loop.
      adjustedEarlyUs -= MediaUtil.msToUs(SystemClock.elapsedRealtime()) - elapsedRealtimeUs;
    }
    frameTimesOut.earlyUs = adjustedEarlyUs;
    if (isDecodeOnlyFrame && !isLastFrame) {
      return 3;
    }

    if (!hasOutputSurface) {
      if (!renderer.tryRenderFrame(adjustedEarlyUs, positionUs, isLastFrame, true)) {
        if (started && frameTimesOut.earlyUs < 30_000L) {
          return 3;
        }
        droppedLastFrame = true;
        return 5;
      }
      return 4;
    }

    boolean releaseImmediately;
    switch (playbackState) {
      case 0 -> releaseImmediately = started;
      case 1 -> releaseImmediately = true;
      case 2 -> releaseImmediately = positionUs >= streamStartPositionUs;
      case 3 -> {
        long timeSinceStartUs =
            MediaUtil.msToUs(SystemClock.elapsedRealtime()) - lastStartTimeUs;
        releaseImmediately =
            started
                && firstFrameTime != -9223372036854775807L
                && firstFrameTime != positionUs
                && adjustedEarlyUs < -30_000L
                && timeSinceStartUs > 100_000L;
      }
      default -> {
        Logger2.warnUnknownState();
        return 0;
      }
    }

    if (releaseImmediately) {
      long nowNs = System.nanoTime();
      prevRenderNanos = lastRenderNanos;
      lastRenderNanos = nowNs;
      prevMediaTimeUs = lastMediaTimeUs;
      lastMediaTimeUs = bufferPresentationTimeUs;
      return 0;
    }

    if (!started || positionUs == firstFrameTime) {
      return 5;
    }

    long nowNs = System.nanoTime();
    VsyncFrameSampler sampler = vsyncSampler;
    long releaseTimeNs = frameTimesOut.earlyUs * 1_000L + nowNs;

    // Smooth the release time against the release times of earlier frames.
    long pendingPresentationTimeUs = sampler.pendingPresentationTimeUs;
    if (bufferPresentationTimeUs != pendingPresentationTimeUs) {
      sampler.lastFrameIndex = sampler.pendingFrameIndex;
      sampler.lastReleaseTimeNs = sampler.pendingReleaseTimeNs;
      sampler.lastPresentationTimeUs = pendingPresentationTimeUs;
      sampler.lastVsyncOffsetNs = sampler.pendingVsyncOffsetNs;
    }
    long lastFrameIndex = sampler.lastFrameIndex;
    if (lastFrameIndex != -1L) {
      float samplerSpeed;
      long elapsedNs;
      if (frameDurationNs != -9223372036854775807L) {
        samplerSpeed = sampler.playbackSpeed;
        elapsedNs = (frameIndex - lastFrameIndex) * frameDurationNs;
      } else {
        long elapsedUs = bufferPresentationTimeUs - sampler.lastPresentationTimeUs;
        samplerSpeed = sampler.playbackSpeed;
        elapsedNs = elapsedUs * 1_000L;
      }
      long candidateReleaseTimeNs = sampler.lastReleaseTimeNs + (long) (elapsedNs / samplerSpeed);
      if (Math.abs(releaseTimeNs - candidateReleaseTimeNs) > 20_000_000L) {
        sampler.reset();
      } else {
        releaseTimeNs = candidateReleaseTimeNs;
      }
    }
    sampler.pendingFrameIndex = frameIndex;
    sampler.pendingReleaseTimeNs = releaseTimeNs;
    sampler.pendingPresentationTimeUs = bufferPresentationTimeUs;

    // Snap the release time to the nearest vsync, if vsync timing is known.
    DisplayVsyncHelper helper = sampler.displayHelper;
    if (helper != null) {
      long sampledVsyncTimeNs = helper.sampledVsyncTimeNs;
      long vsyncDurationNs = sampler.displayHelper.vsyncDurationNs;
      if (sampledVsyncTimeNs != -9223372036854775807L
          && vsyncDurationNs != -9223372036854775807L) {
        long snappedAfterNs =
            (releaseTimeNs - sampledVsyncTimeNs) / vsyncDurationNs * vsyncDurationNs
                + sampledVsyncTimeNs;
        long snappedBeforeNs;
        if (releaseTimeNs <= snappedAfterNs) {
          snappedBeforeNs = snappedAfterNs - vsyncDurationNs;
        } else {
          snappedBeforeNs = snappedAfterNs;
          snappedAfterNs += vsyncDurationNs;
        }
        long halfVsyncNs = vsyncDurationNs / 2L;
        long afterDistanceNs = snappedAfterNs - releaseTimeNs;
        long beforeDistanceNs = releaseTimeNs - snappedBeforeNs;
        long distanceDifferenceNs = Math.abs(afterDistanceNs - beforeDistanceNs);
        long offsetNs;
        if (distanceDifferenceNs < halfVsyncNs) {
          long quarterVsyncNs = vsyncDurationNs / 4L;
          if (distanceDifferenceNs < quarterVsyncNs) {
            offsetNs = sampler.lastVsyncOffsetNs;
            if (offsetNs != 0L) {
              sampler.pendingVsyncOffsetNs = offsetNs;
            } else {
              if (afterDistanceNs < beforeDistanceNs) {
                quarterVsyncNs = -quarterVsyncNs;
              }
              sampler.pendingVsyncOffsetNs = quarterVsyncNs;
              offsetNs = quarterVsyncNs;
            }
          } else {
            quarterVsyncNs = 0L;
            sampler.pendingVsyncOffsetNs = quarterVsyncNs;
            offsetNs = quarterVsyncNs;
          }
        } else {
          offsetNs = sampler.lastVsyncOffsetNs;
          sampler.pendingVsyncOffsetNs = offsetNs;
        }
        releaseTimeNs =
            (afterDistanceNs + offsetNs >= beforeDistanceNs ? snappedBeforeNs : snappedAfterNs)
                - vsyncDurationNs * 80L / 100L;
      }
    }

    frameTimesOut.releaseTimeUs = releaseTimeNs;
    long scheduledEarlyUs = frameTimesOut.earlyUs = (releaseTimeNs - nowNs) / 1_000L;
    if (renderer.tryRenderFrame(scheduledEarlyUs, positionUs, isLastFrame, false)) {
      return 4;
    }
    long earlyUs = frameTimesOut.earlyUs;
    if (earlyUs >= -30_000L || isLastFrame) {
      if (earlyUs > 50_000L) {
        return 5;
      }
      long scheduledReleaseTimeNs = frameTimesOut.releaseTimeUs;
      long previousReleaseNanos = lastRenderNanos;
      if (scheduledReleaseTimeNs != previousReleaseNanos) {
        prevRenderNanos = previousReleaseNanos;
        lastRenderNanos = scheduledReleaseTimeNs;
        prevMediaTimeUs = lastMediaTimeUs;
        lastMediaTimeUs = bufferPresentationTimeUs;
        return 1;
      }
      DisplayVsyncHelper currentHelper = sampler.displayHelper;
      long currentVsyncDurationNs;
      if (currentHelper != null) {
        currentVsyncDurationNs = currentHelper.vsyncDurationNs;
      } else {
        currentVsyncDurationNs = -9223372036854775807L;
      }
      // Skip the frame if the last two releases were closer together than their media spacing.
      if (lastRenderNanos != -9223372036854775807L
          && prevRenderNanos != -9223372036854775807L
          && lastMediaTimeUs != -9223372036854775807L
          && prevMediaTimeUs != -9223372036854775807L
          && currentVsyncDurationNs != -9223372036854775807L
          && lastRenderNanos - prevRenderNanos
              < (long) ((double) ((lastMediaTimeUs - prevMediaTimeUs) * 1_000L) / playbackSpeed)
                  + (long) (currentVsyncDurationNs * 0.85F)) {
        return 3;
      }
    }
    return 2;
  }

  /**
   * Notifies the scheduler of the playback speed.
   *
   * @param playbackSpeed The factor by which playback is sped up.
   */
  public final void setPlaybackSpeed(float playbackSpeed) {
    Checks.checkArgument(playbackSpeed > 0.0F);
    if (playbackSpeed == this.playbackSpeed) {
      return;
    }
    this.playbackSpeed = playbackSpeed;
    VsyncFrameSampler sampler = vsyncSampler;
    sampler.playbackSpeed = playbackSpeed;
    sampler.updateFrameRate(false);
  }
}
