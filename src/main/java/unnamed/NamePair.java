/*
 * Holds a name and type copied from a ProductDetailBuilder's fields when it is constructed.
 */
package unnamed;

public final class NamePair {

    public final String name;
    public final String type;


    public NamePair(ProductDetailBuilder builder) {
        this.name = builder.name;
        this.type = builder.type;
    }
}
