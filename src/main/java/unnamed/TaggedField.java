package unnamed;

import java.nio.ByteBuffer;

/** One field of a tagged binary record: its tag and a read-only view of its bytes. */
public final class TaggedField {
    public final int tag;
    public final ByteBuffer data;

    public TaggedField(int tag, ByteBuffer data) {
        this.tag = tag;
        this.data = data;
    }
}
