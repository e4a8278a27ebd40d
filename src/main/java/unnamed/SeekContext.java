package unnamed;

public class SeekContext {
}
