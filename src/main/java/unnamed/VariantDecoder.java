/*
 * Parses a whole input stream as an SVG into an SvgDocument and wraps the result in a Glide
 * SimpleResource.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/** Decodes an InputStream into an SvgDocument (kind 1, registered by SvgModule). */
public final class VariantDecoder implements ResourceDecoder<InputStream, SvgDocument> {
    public final int kind;

    public VariantDecoder(byte kind) {
        this.kind = kind;
    }

    /**
     * Every stream is accepted, so a stream that is not an SVG fails only once decode runs.
     */
    @Override
    public boolean handles(InputStream source, Options options) {
        return true;
    }

    @Override
    public Resource<SvgDocument> decode(InputStream source, int width, int height, Options options) throws IOException {
        try {
            return new SimpleResource<>(SvgDocument.parse(source));
        } catch (SVGParseException e) {
            // Parse errors are rethrown as IOException, the only checked exception decode
            // declares, with the original error kept as the cause.
            throw new IOException("Cannot load SVG from stream", e);
        }
    }
}
