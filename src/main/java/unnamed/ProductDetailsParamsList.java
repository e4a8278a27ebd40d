package unnamed;

import java.util.ArrayList;

/** A growable list used to assemble product ids and product entries before they are frozen. */
public final class ProductDetailsParamsList extends ArrayList<Object> {
    public final byte kind;

    public ProductDetailsParamsList(byte kind) {
        this.kind = kind;
    }

    public ProductDetailsParamsList(int initialCapacity, byte kind) {
        super(initialCapacity);
        this.kind = kind;
    }
}
