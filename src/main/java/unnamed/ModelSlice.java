package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Marks a region of a source buffer as a model. The start is read from the source, the buffer's
 * position moves past all remaining bytes, and the end is read afterwards.
 */
public final class ModelSlice extends BaseModel {
    static {
        Registry.register(ModelSlice.class);
    }

    public ModelSlice(ModelSource source, ModelLoader loader) {
        ByteBuffer slice = source.buffer;
        long size = slice.remaining();
        this.source = source;
        this.start = source.position();
        ((Buffer) slice).position((int)(source.position() + size));
        this.end = source.position();
        this.loader = loader;
    }

    @Override
    public final String toString() {
        String sourceText = this.source.toString();
        return "model(" + sourceText + ")";
    }

    /**
     * Has no effect.
     */
    @Override
    public final void close() {
    }
}
