package unnamed;

/** Extracts media samples from a container format. */
public interface SampleExtractor {
}
