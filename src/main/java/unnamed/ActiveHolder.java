package unnamed;

/** Holds an active flag switched on by a click. */
public class ActiveHolder {
    public boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }
}
