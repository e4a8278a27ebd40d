package unnamed;

/**
 * How ciphertexts and signatures of a key are prefixed: TINK with a 5-byte prefix holding the key
 * id, LEGACY and CRUNCHY with the older prefix, RAW with none.
 */
public enum OutputPrefixType {
    UNKNOWN_PREFIX("UNKNOWN_PREFIX"),
    TINK("TINK"),
    LEGACY("LEGACY"),
    RAW("RAW"),
    CRUNCHY("CRUNCHY"),
    WITH_ID_REQUIREMENT("WITH_ID_REQUIREMENT");

    public final String label;

    OutputPrefixType(String label) {
        this.label = label;
    }
}
