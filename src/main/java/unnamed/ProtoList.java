package unnamed;

/** A list field of a protocol message. */
public interface ProtoList {
}
