/*
 * Holds seven boolean switches as a message class built on PlaybackHost, with one bit of bitField0
 * per switch recording that its setter has run. A static block creates the shared default instance
 * and registers it with PlaybackHost, and newBuilder and getDefaultInstance both start from that
 * instance. dispatchMethod answers numbered requests for a fresh instance, a builder, the default
 * instance or the structural description.
 */
package unnamed;

public final class FlagsMessage extends PlaybackHost {
    /**
     * Presence bits: 1 tracking, 2 logs, 4 cache, 8 debug, 16 verbose, 32 strict, 64 metrics.
     * Setters only ever set bits, so after setLogsEnabled(false) on a fresh message bitField0 is
     * 2, which marks the field as set while its value is false.
     */
    private int bitField0;
    private boolean trackingEnabled;
    private boolean logsEnabled;
    private boolean cacheEnabled;
    private boolean debugEnabled;
    private boolean verboseEnabled;
    private boolean strictEnabled;
    private boolean metricsEnabled;

    private static final FlagsMessage DEFAULT_INSTANCE;


    static {
        FlagsMessage flagsMessage = new FlagsMessage();
        DEFAULT_INSTANCE = flagsMessage;
        PlaybackHost.registerDefaultInstance(FlagsMessage.class, flagsMessage);
    }
    
    public static FlagsMessageBuilder newBuilder() {
        return (FlagsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    
    public static FlagsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    
    public final boolean isTrackingEnabled() {
        return trackingEnabled;
    }
    
    public final void setTrackingEnabled(boolean value) {
        bitField0 |= 1;
        trackingEnabled = value;
    }
    
    public final boolean isLogsEnabled() {
        return logsEnabled;
    }
    
    public final void setLogsEnabled(boolean value) {
        bitField0 |= 2;
        logsEnabled = value;
    }
    
    public final boolean isCacheEnabled() {
        return cacheEnabled;
    }
    
    public final void setCacheEnabled(boolean value) {
        bitField0 |= 4;
        cacheEnabled = value;
    }
    
    public final boolean isDebugEnabled() {
        return debugEnabled;
    }
    
    public final void setDebugEnabled(boolean value) {
        bitField0 |= 8;
        debugEnabled = value;
    }
    
    public final boolean isVerboseEnabled() {
        return verboseEnabled;
    }
    
    public final void setVerboseEnabled(boolean value) {
        bitField0 |= 16;
        verboseEnabled = value;
    }
    
    public final boolean isStrictEnabled() {
        return strictEnabled;
    }
    
    public final void setStrictEnabled(boolean value) {
        bitField0 |= 32;
        strictEnabled = value;
    }
    
    public final boolean isMetricsEnabled() {
        return metricsEnabled;
    }
    
    public final void setMetricsEnabled(boolean value) {
        bitField0 |= 64;
        metricsEnabled = value;
    }
    
    /**
     * Switches on methodToDispatch minus one. Request 1 returns the byte 1, 3 builds a ProtoInfo
     * from the default instance, the template and eight entries, 4 makes a new empty instance, 5 a
     * builder over the default instance, and 6 returns the default instance itself. Any other
     * number, 2 included, reaches throw null and raises a NullPointerException.
     */
    @Override
    public final Object dispatchMethod(int methodToDispatch) {
        switch (methodToDispatch - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] structuralInfo = new Object[8];
                structuralInfo[0] = "";
                structuralInfo[1] = "";
                structuralInfo[2] = "";
                structuralInfo[3] = "";
                structuralInfo[4] = "";
                structuralInfo[5] = "";
                structuralInfo[6] = "";
                structuralInfo[7] = "";
                String template = "";

                ProtoInfo protoInfo = new ProtoInfo(DEFAULT_INSTANCE, template, structuralInfo);
                return protoInfo;
            }
            case 3:
                return new FlagsMessage();
            case 4:
                return new FlagsMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        throw null;
    }
}
