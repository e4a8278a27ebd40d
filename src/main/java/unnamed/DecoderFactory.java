package unnamed;

/** Builds a data loader from the loader registry argument. */
public interface DecoderFactory {
    DataLoader createDecoder(DataSourceArg arg);
}
