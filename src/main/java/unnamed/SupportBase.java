package unnamed;

/** Base of SupportStub. */
public class SupportBase {
}
