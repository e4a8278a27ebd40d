/*
 * Receives an extracted track's format, its sample bytes and each sample's metadata. The two
 * default methods forward to appendSample and readFromSource.
 */
package unnamed;

import java.io.IOException;

public interface TrackOutput {
	void format(Frame format);
	void appendSample(Buffer2 buffer, int size, int allowEndOfInput);
	void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData);
	int readFromSource(ExtractorInput input, int length, boolean allowEndOfInput) throws IOException;
	default void appendData(int length, Buffer2 data) {
		// Passes length and data in appendSample's order, with 0 as the third argument.
		appendSample(data,length,0);
	}
	default int sampleData(ExtractorInput input, int length, boolean allowEndOfInput) throws IOException {
		return readFromSource(input,length,allowEndOfInput);
	}
}
