package unnamed;

/** A node of a TreeData. */
public class n57 {
}
