package unnamed;

/** Supplies the product details a request is built from. */
public interface ProductDetailsSource {
}
