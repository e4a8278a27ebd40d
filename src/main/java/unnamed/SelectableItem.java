package unnamed;

/** An item that can be selected (see ItemSelector). */
public interface SelectableItem {
}
