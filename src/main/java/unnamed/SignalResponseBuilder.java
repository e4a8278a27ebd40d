/*
 * Holds flags and builds a SignalResponse without received bytes, so it encodes field 1 only.
 */
package unnamed;

/**
 * Builds a SignalResponse.
 */
public class SignalResponseBuilder {
    public long flags;

    public SignalResponseBuilder setFlags(long flags) {
        this.flags = flags;
        return this;
    }

    public Object build() {
        return new SignalResponse(flags, null);
    }
}
