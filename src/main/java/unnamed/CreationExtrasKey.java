package unnamed;

/**
 * A key of CreationExtras.
 */
public class CreationExtrasKey {
}
