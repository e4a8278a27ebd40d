/*
 * BaseCallback whose onEmpty override has an empty body, so that event has no effect.
 */
package unnamed;

public final class NoOpCallback extends BaseCallback {

    @Override public final void onEmpty() {}
}
