package unnamed;

/** Converts a decoded resource of one type into a resource of another. */
public interface ResourceConverter {
    Resource transcode(Resource resource, ConvertOptions options);
}
