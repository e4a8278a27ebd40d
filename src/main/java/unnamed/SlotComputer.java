package unnamed;

import org.mozilla.javascript.Slot;

/**
 * Computes the new slot for a key of a slot map.
 */
public interface SlotComputer {
    Slot compute(Object key, int index, Slot slot, CompoundOperationMap map, SlotMapOwner owner);
}
