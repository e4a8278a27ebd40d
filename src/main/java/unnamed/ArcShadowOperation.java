package unnamed;

/** The shadow of an arc of a shape path (drawn by shadow renderers on old platforms). */
public final class ArcShadowOperation {
    public final ArcShape operation;

    public ArcShadowOperation(ArcShape operation) {
        this.operation = operation;
    }
}
