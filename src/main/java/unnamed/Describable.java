package unnamed;

/** Something that can be described in text. */
public interface Describable {
}
