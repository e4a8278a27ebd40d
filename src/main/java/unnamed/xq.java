package unnamed;

/**
 * A sheet action without arguments: a dismiss listener or the click of an icon button.
 */
public interface xq {
    void a();
}
