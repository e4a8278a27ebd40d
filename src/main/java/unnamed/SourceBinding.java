/*
 * Pairs a ConfiguredSource with a TimeSource; getSource returns the source, and getConfig reads
 * that source's config field.
 */
package unnamed;

public final class SourceBinding extends SourceWrapper {
    public final ConfiguredSource source;
    public final TimeSource clock;

    public SourceBinding(ConfiguredSource source, TimeSource clock) {
        this.source = source;
        this.clock = clock;
    }

    @Override
    public final SourceNode getSource() {
        return this.source;
    }

    @Override
    public final Config getConfig() {
        return this.source.config;
    }
}
