/*
 * Message of session timing and traffic figures in which each setter stores a value and sets its
 * own presence bit in bitField. Most long fields default to -1, userId_ and sessionId_ default to
 * 0, and priority_ and retryPolicy_ default to 1000. A default instance is registered when the
 * class loads, newBuilder() starts from it, and dispatchMethod answers the base class's numbered
 * requests.
 */
package unnamed;

public final class SessionMetrics extends ProtoMessageBase {

    private static final SessionMetrics DEFAULT_INSTANCE;
    private int bitField;
    private long userId_;
    private long sessionId_;
    /**
     * Presence bit 1, set only by setTimestampMs.
     */
    private long timestampMs_ = -1L;

    static {
        SessionMetrics defaultInstance = new SessionMetrics();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessageBase.registerDefaultInstance(SessionMetrics.class, defaultInstance);
    }


    public static SessionMetricsBuilder newBuilder() {
        // The builder comes from the default instance, so it starts with every default value.
        return (SessionMetricsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setStartMs(final long value) {
        // Bits double through the setters: start 2, end 4, pause 8, resume 16, stop 32, priority
        // 64, delay 128, jitter 256, timeout 512.
        this.bitField |= 2;
        this.startMs_ = value;
    }

    public final void setEndMs(final long value) {
        this.bitField |= 4;
        this.endMs_ = value;
    }

    private long startMs_ = -1L;

    public final void setPauseMs(final long value) {
        this.bitField |= 8;
        this.pauseMs_ = value;
    }

    public final void clearPauseMs() {
        // -9 is ~8 in two's complement, so only the pause bit is cleared; for example bitField
        // 0b1010 becomes 0b0010 and pauseMs_ returns to -1.
        this.bitField &= -9;
        this.pauseMs_ = -1L;
    }

    private long endMs_ = -1L;

    public final void setResumeMs(final long value) {
        this.bitField |= 16;
        this.resumeMs_ = value;
    }

    public final void setStopMs(final long value) {
        this.bitField |= 32;
        this.stopMs_ = value;
    }

    private long pauseMs_ = -1L;

    private int priority_ = 1000;

    public final void setPriority(final int value) {
        // The value is converted by LogFormatter.toProtoValue before storing, and bit 64 is set
        // only after that call returns.
        this.priority_ = LogFormatter.toProtoValue(value);
        this.bitField |= 64;
    }

    private long resumeMs_ = -1L;

    public final void setDelayMs(final long value) {
        this.bitField |= 128;
        this.delayMs_ = value;
    }

    public final void setJitterMs(final long value) {
        this.bitField |= 256;
        this.jitterMs_ = value;
    }

    private long stopMs_ = -1L;

    public final void setTimeoutMs(final long value) {
        this.bitField |= 512;
        this.timeoutMs_ = value;
    }

    public final void setRetryPolicy(final int value) {
        // Converted the same way as priority, then bit 1024 is set.
        this.retryPolicy_ = LogFormatter.toProtoValue(value);
        this.bitField |= 1024;
    }

    private int retryPolicy_ = 1000;

    public final void setSampleCount(final long value) {
        // Counter setters continue the bits: sample 2048, batch 4096, queue depth 8192, max bytes
        // 16384.
        this.bitField |= 2048;
        this.sampleCount_ = value;
    }

    private long delayMs_ = -1L;

    public final void setBatchSize(final long value) {
        this.bitField |= 4096;
        this.batchSize_ = value;
    }

    public final void setQueueDepth(final long value) {
        this.bitField |= 8192;
        this.queueDepth_ = value;
    }

    public final void setMaxBytes(final long value) {
        this.bitField |= 16384;
        this.maxBytes_ = value;
    }

    private long jitterMs_ = -1L;

    public final void setUserId(final long value) {
        // The user and session ids take bits 32768 and 65536; rx and tx bytes take 131072 and
        // 262144.
        this.bitField |= 32768;
        this.userId_ = value;
    }

    public final void setSessionId(final long value) {
        this.bitField |= 65536;
        this.sessionId_ = value;
    }

    private long timeoutMs_ = -1L;

    public final void setRxBytes(final long value) {
        this.bitField |= 131072;
        this.rxBytes_ = value;
    }

    public final void setTxBytes(final long value) {
        this.bitField |= 262144;
        this.txBytes_ = value;
    }

    private long sampleCount_ = -1L;

    private long batchSize_ = -1L;

    private long queueDepth_ = -1L;

    private long maxBytes_ = -1L;

    private long rxBytes_ = -1L;

    private long txBytes_ = -1L;

    private long rxPackets_ = -1L;

    private long txPackets_ = -1L;

    public final void setTimestampMs(final long value) {
        this.bitField |= 1;
        this.timestampMs_ = value;
    }

    @Override
    public final Object dispatchMethod(int methodToInvoke, ProtoMessageBase other) {
      // The base index is remapped by CodeUtils.methodIndex; index 2 gives the schema stub, 3 a
      // fresh message and 4 a builder over the default instance.
      switch (CodeUtils.methodIndex(methodToInvoke)) {
        case 2:
          return new me6(DEFAULT_INSTANCE,
              "", new Object[] {
                "", "", "", "", "", "", "", "", MetricEnumVerifier.INSTANCE, "", "", "", "", MetricEnumVerifier.INSTANCE,
                "", "", "", "", "", "", "", "", "", "",
              });
        case 3:
          return new SessionMetrics();
        case 4:
          return new SessionMetricsBuilder(DEFAULT_INSTANCE);
      }
      // Any other index yields null.
      return null;
    }
}
