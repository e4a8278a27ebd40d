package unnamed;

/**
 * Supplies the address suggestions of a URL field. The owner is the screen whose data type
 * decides which list of recently used addresses is offered.
 */
public class UrlCompleter {

    public final Object owner;

    public UrlCompleter(Object owner) {
        this.owner = owner;
    }
}
