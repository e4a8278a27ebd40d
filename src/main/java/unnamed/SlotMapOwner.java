package unnamed;

/**
 * An object that owns a slot map.
 */
public class SlotMapOwner {
    public Object map;
}
