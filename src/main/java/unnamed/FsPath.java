package unnamed;

import java.io.File;

/** A file system path held as bytes. */
public final class FsPath {
    public static final String DIRECTORY_SEPARATOR = File.separator;
    public static final String SEPARATOR = DIRECTORY_SEPARATOR;

    public final Source bytes;

    public FsPath(Source bytes) {
        this.bytes = bytes;
    }

    /** The root ("/", "\", "C:\" or a UNC prefix) of an absolute path, or null. */
    public FsPath root() {
        int length = PathUtil.rootLength(this);
        return length == -1 ? null : new FsPath(Source.substring(bytes, 0, length, 0));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FsPath && ((FsPath) o).bytes.equals(bytes);
    }

    @Override
    public int hashCode() {
        return bytes.hashCode();
    }

    @Override
    public String toString() {
        return bytes.asString();
    }
}
