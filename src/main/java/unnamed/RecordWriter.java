package unnamed;

/** Where an AbstractCounter writes its records. */
public class RecordWriter {
}
