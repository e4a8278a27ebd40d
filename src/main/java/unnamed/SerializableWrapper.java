/*
 * Holds another Wrapper by reference in a Serializable subclass of Wrapper.
 */
package unnamed;

import java.io.Serializable;

/** Holds a serializable wrapper. */
public final class SerializableWrapper extends Wrapper implements Serializable {
    public final Wrapper wrapped;

    public SerializableWrapper(Wrapper wrapped) {
        this.wrapped = wrapped;
    }
}
