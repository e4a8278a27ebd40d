package unnamed;

/** The action-mode menu presenter shown in a decor bar. */
public class ActionHandle {
    public boolean showing;
}
