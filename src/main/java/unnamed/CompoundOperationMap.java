package unnamed;

/**
 * A slot map locked for a sequence of operations on one owner.
 */
public class CompoundOperationMap {
    public final SlotMapOwner owner;

    public CompoundOperationMap(SlotMapOwner owner) {
        this.owner = owner;
    }
}
