package unnamed;

/** A callback told when there is nothing to deliver. */
public abstract class BaseCallback {
    public abstract void onEmpty();
}
