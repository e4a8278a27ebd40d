package unnamed;

/** A float property of a target object (see ViewFloatProperty). */
public abstract class FloatPropertyBase {
    public abstract float get(Object target);

    public abstract void set(Object target, float value);
}
