package unnamed;

/**
 * Signal: a fixed name, under the key of its signal type.
 */
public final class NamedSignalSource implements SignalSource {
    public final String name;
    public final SignalType type;

    public NamedSignalSource(String name, SignalType type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public PendingResult load() {
        return BundleSignals.of(type.name().toLowerCase(java.util.Locale.ROOT), name);
    }
}
