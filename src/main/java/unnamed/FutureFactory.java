package unnamed;

/** Keeps the value its subclass starts with. */
public class FutureFactory {
    public int value;

    public FutureFactory(int initialValue) {
        this.value = initialValue;
    }
}
