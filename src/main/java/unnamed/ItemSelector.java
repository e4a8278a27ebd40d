/*
 * Interface returning a SelectableItem for an index; it is itself a SelectableItem.
 */
package unnamed;

public interface ItemSelector extends SelectableItem {
    SelectableItem select(int index);
}
