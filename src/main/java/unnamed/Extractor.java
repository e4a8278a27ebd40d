package unnamed;

/**
 * Reads media samples out of a container format.
 */
public interface Extractor {
    boolean sniff(Object input) throws java.io.IOException;

    void release();
}
