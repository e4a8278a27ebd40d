package unnamed;

/** How an encoder stores its resource: 1 source data, 2 transformed, 3 none. */
public interface EncodeStrategySource {
    int getFormat(Options options);
}
