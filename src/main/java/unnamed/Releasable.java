package unnamed;

/**
 * Follows the lifecycle of the screen that holds it: f when it starts, j when it stops, onDestroy
 * when it is destroyed.
 */
public interface Releasable {
    default void f() {
    }

    default void j() {
    }

    void onDestroy();
}
