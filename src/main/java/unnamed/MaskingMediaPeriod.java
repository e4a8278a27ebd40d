/*
 * Stands in for a media period that exists only after createPeriod runs. It records prepare
 * requests, the callback and a pending initial seek so they can be replayed on the real period.
 * maybeThrowPrepareError, requestPrepare, prepare, continueLoading and isLoading tolerate a
 * missing period; the other delegating methods need it. Callbacks from the inner period are
 * forwarded with this wrapper as the source, so callers only see the wrapper. mediaSource must be
 * assigned before createPeriod.
 */
package unnamed;

public final class MaskingMediaPeriod implements MediaPeriod, MediaPeriodCallback {

  public final MediaSourceId mediaSourceId;
  public final Allocator allocator;
  public final long preparePositionUs;

  public MediaSource mediaSource;
  public MediaPeriod mediaPeriod;
  public MediaPeriodCallback callback;
  /**
   * Holds −9223372036854775807 when no initial seek is pending; selectTracks consumes any pending
   * value.
   */
  public long pendingInitialSeekUs;
  public boolean prepareCalled;

  /**
   * Creates a new masking media period.
   *
   * @param id              The identifier used to create the masked media period.
   * @param allocator       The allocator used to create the masked media period.
   * @param preparePositionUs The position in microseconds to use for preparing the masked media
   *                        period.
   */
  public MaskingMediaPeriod(MediaSourceId id, Allocator allocator, long preparePositionUs) {
    this.mediaSourceId = id;
    this.allocator = allocator;
    this.preparePositionUs = preparePositionUs;
    pendingInitialSeekUs = -9223372036854775807L;
  }

  /**
   * Creates the masked media period from the media source and forwards pending prepare calls.
   */
  public void createPeriod(MediaSourceId id) {
    // A pending seek takes priority over the construction-time prepare position.
    long positionUs = pendingInitialSeekUs;
    if (positionUs == -9223372036854775807L) {
      positionUs = preparePositionUs;
    }
    MediaSource mediaSource = this.mediaSource;
    mediaPeriod = mediaSource.createPeriod(id, allocator, positionUs);
    // Replays requests made before the period existed, in order: requestPrepare if it was asked
    // for, then prepare if a callback was supplied.
    if (prepareCalled) {
      mediaPeriod.requestPrepare();
    }
    if (callback != null) {
      mediaPeriod.prepare(this, positionUs);
    }
  }

  @Override
  public void maybeThrowPrepareError() {
    // Before the period exists, errors come from the source instead.
    if (mediaPeriod != null) {
      mediaPeriod.maybeThrowPrepareError();
    } else if (mediaSource != null) {
      mediaSource.maybeThrowError();
    }
  }

  @Override
  public void requestPrepare() {
    prepareCalled = true;
    if (mediaPeriod != null) {
      mediaPeriod.requestPrepare();
    }
  }

  @Override
  public void onPrepared(MediaPeriod mediaPeriod) {
    String value = CryptoConstants.value;
    // Reports this wrapper, not the inner period, as prepared. This needs prepare to have set the
    // callback.
    callback.onPrepared(this);
  }

  @Override
  public TrackGroupArray getTrackGroups() {
    MediaPeriod mediaPeriod = this.mediaPeriod;
    String value = CryptoConstants.value;
    return mediaPeriod.getTrackGroups();
  }

  @Override
  public void prepare(MediaPeriodCallback callback, long positionUs) {
    // The callback is kept even without a period so createPeriod can prepare later. The positionUs
    // argument is not used: the period is prepared at the pending seek if set, else at
    // preparePositionUs.
    this.callback = callback;
    if (mediaPeriod != null) {
      long preparePositionUs = this.preparePositionUs;
      if (pendingInitialSeekUs != -9223372036854775807L) {
        preparePositionUs = pendingInitialSeekUs;
      }
      mediaPeriod.prepare(this, preparePositionUs);
    }
  }

  @Override
  public long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags,  SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
    // The pending seek applies only when the caller still asks for the original prepare position.
    // Example: with preparePositionUs 0 and a pending 5000000, positionUs 0 starts at 5000000,
    // while positionUs 2000000 starts at 2000000. Either way the pending seek is then cleared.
    long startPositionUs = pendingInitialSeekUs != -9223372036854775807L && positionUs == preparePositionUs
        ? pendingInitialSeekUs : positionUs;

    pendingInitialSeekUs = -9223372036854775807L;
    MediaPeriod mediaPeriod = this.mediaPeriod;
    String value = CryptoConstants.value;
    return mediaPeriod.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, startPositionUs);
  }

  @Override
  public long readDiscontinuity() {
    MediaPeriod mediaPeriod = this.mediaPeriod;
    String value = CryptoConstants.value;
    return mediaPeriod.readDiscontinuity();
  }

  @Override
  public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
    MediaPeriod mediaPeriod = this.mediaPeriod;
    String value = CryptoConstants.value;
    return mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekParameters);
  }

  @Override
  public long getBufferedPositionUs() {
    MediaPeriod mediaPeriod = this.mediaPeriod;
    String value = CryptoConstants.value;
    return mediaPeriod.getBufferedPositionUs();
  }

  @Override
  public long seekToUs(long positionUs) {
    MediaPeriod mediaPeriod = this.mediaPeriod;
    String value = CryptoConstants.value;
    return mediaPeriod.seekToUs(positionUs);
  }

  @Override
  public long getNextLoadPositionUs() {
    MediaPeriod mediaPeriod = this.mediaPeriod;
    String value = CryptoConstants.value;
    return mediaPeriod.getNextLoadPositionUs();
  }

  @Override
  public void reevaluateBuffer(long positionUs) {
    MediaPeriod mediaPeriod = this.mediaPeriod;
    String value = CryptoConstants.value;
    mediaPeriod.reevaluateBuffer(positionUs);
  }

  @Override
  public boolean continueLoading(LoadingInfo loadingInfo) {
    // Returns false instead of failing while no period exists.
    return mediaPeriod != null && mediaPeriod.continueLoading(loadingInfo);
  }

  @Override
  public boolean isLoading() {
    return mediaPeriod != null && mediaPeriod.isLoading();
  }

  @Override
  public void discardBuffer(long positionUs) {
    MediaPeriod mediaPeriod = this.mediaPeriod;
    String value = CryptoConstants.value;
    mediaPeriod.discardBuffer(positionUs);
  }

  @Override
  public void onContinueLoadingRequested(SequenceableLoader source) {
    String value = CryptoConstants.value;
    // Forwards the request with this wrapper as the source.
    callback.onContinueLoadingRequested(this);
  }
}
