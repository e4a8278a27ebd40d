package unnamed;

/** A base that keeps the parameter its subclass passes. */
public class ParameterizedBase {
    public final int parameter;

    protected ParameterizedBase(int parameter) {
        this.parameter = parameter;
    }
}
