package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Converts a decoded resource of one type into a resource of another. As a Glide transcoder it
 * converts Glide resources the same way, returning the result in a SimpleResource.
 */
public interface ResourceConverter extends ResourceTranscoder {
    Resource transcode(Resource resource, ConvertOptions options);

    @Override
    default com.bumptech.glide.load.engine.Resource transcode(com.bumptech.glide.load.engine.Resource resource, Options options) {
        Resource source = resource::get;
        Resource converted = transcode(source, new ConvertOptions());
        return new SimpleResource<>(converted.get());
    }
}
