package unnamed;

/** Builds a product entry (product id and product type) for a product-details query. */
public final class ProductDetailBuilder {
    public String name;
    public String type;

    public NamePair build() {
        if (name == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        if (type == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        }
        return new NamePair(this);
    }
}
