package unnamed;

/** Runs one action. */
public interface ActionListener {
    void onAction();
}
