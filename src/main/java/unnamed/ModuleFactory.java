package unnamed;

/**
 * Factory of seven inputs. Kind 8 supplies a Snapshot of its first four suppliers; kind 7 builds the
 * SignalsClient from the bound signal source (first) and the settings (fourth).
 */
public final class ModuleFactory implements AdTypeProvider {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final byte kind;

    public ModuleFactory(Object first, Object second, Object third, Object fourth, Object fifth,
            Object sixth, Object seventh, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.kind = kind;
    }

    private static Object valueOf(Object provider) {
        return ((AdTypeProvider) provider).get();
    }

    @Override
    public Object get() {
        if (kind == 8) {
            return new Snapshot(new Object[]{valueOf(first), valueOf(second), valueOf(third), valueOf(fourth)});
        }
        SignalSource source = (SignalSource) valueOf(first);
        SyncSettings settings = (SyncSettings) valueOf(fourth);
        EventReporter metrics = new EventReporter();
        return new SignalsClient(source, settings, metrics, new TouchRecorder(metrics));
    }
}
