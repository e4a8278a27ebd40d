/*
 * Future whose pending-state text comes from a completer reached through completer.reference,
 * showing that completer's tag while the future is pending.
 */
package unnamed;

public final class CompleterFuture extends AbstractFutureBase {
    public final CompleterState completer;

    public CompleterFuture(CompleterState completer) {
        this.completer = completer;
    }

    @Override
    public final String pendingToString() {
        Completer completer2 = (Completer) this.completer.reference.get();
        // A null from the reference means the completer is gone, so the text warns that the future
        // will fail instead of showing a tag.
        if (completer2 == null) {
            return "Completer object has been garbage collected, future will fail soon";
        }
        // A tag "load" gives tag=[load]; a null tag gives tag=[null].
        return StringUtils.concat("tag=[", String.valueOf(completer2.tag), "]");
    }
}
