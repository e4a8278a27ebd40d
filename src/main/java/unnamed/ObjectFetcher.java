package unnamed;

import java.io.File;

/**
 * Hands over data that is already at hand: kind 1 the model itself, kind 0 a file (as the file).
 */
public final class ObjectFetcher {
    public final Object resource;
    public final byte kind;

    public ObjectFetcher(Object resource, byte kind) {
        this.resource = resource;
        this.kind = kind;
    }

    public Object getData() {
        return kind == 0 ? (File) resource : resource;
    }

    public Class<?> getDataClass() {
        return kind == 0 ? File.class : resource.getClass();
    }
}
