package unnamed;

/** Told about the initialization of an SdkInitializer. */
public interface SdkListener {
}
