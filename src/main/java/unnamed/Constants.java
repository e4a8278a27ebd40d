/*
 * Holds one shared SwitchableHelper instance, built with selector 17.
 */
package unnamed;

public interface Constants {
    public static final SwitchableHelper TYPE_CODEC = new SwitchableHelper((byte) 17);
}
