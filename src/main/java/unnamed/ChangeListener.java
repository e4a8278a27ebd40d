package unnamed;

/** Marks a dialog that reacts to changes of its own inputs (time pickers, sliders). */
public interface ChangeListener {
}
