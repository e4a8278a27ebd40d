/*
 * Produces a ReadResult from an ExtractorInputReader, with an optional no-op completion hook.
 */
package unnamed;

import java.io.IOException;

public interface StreamOpener
{
    default void onComplete() {}
    ReadResult open(final ExtractorInputReader extractorInputReader, final long n) throws IOException;
}
