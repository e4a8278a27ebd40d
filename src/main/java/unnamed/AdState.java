package unnamed;

/**
 * The ad a loader currently holds, and the view binding built for it.
 */
public class AdState {
    public volatile Object ad;
    public Object binding;

    public Object current() {
        return ad;
    }

    public void set(Object ad) {
        this.ad = ad;
    }
}
