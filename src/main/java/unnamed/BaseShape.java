package unnamed;

/** A shape that reports its type name. */
public abstract class BaseShape {
    public abstract String getShapeType();
}
