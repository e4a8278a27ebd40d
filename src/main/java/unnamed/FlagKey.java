package unnamed;

/** A named ads setting with a default; its value comes from the process-wide flag store. */
public class FlagKey extends ConfigFlag {
    public FlagKey(String name, Object defaultValue) {
        super(name, defaultValue);
    }
}
