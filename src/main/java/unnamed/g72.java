package unnamed;

/** The shadow of an arc of a shape path (drawn by shadow renderers on old platforms). */
public final class g72 {
    public final ArcShape operation;

    public g72(ArcShape operation) {
        this.operation = operation;
    }
}
