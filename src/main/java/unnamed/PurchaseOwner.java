package unnamed;

/** Holds the billing client holder whose purchases a consumer reads. */
public class PurchaseOwner {
    public Object owner;

    public PurchaseOwner(Object owner) {
        this.owner = owner;
    }
}
