package unnamed;

/** Measures a widget for the layout solver. */
public interface ju {
    void a(uu widget, mg measure);
}
