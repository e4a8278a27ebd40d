/*
 * Wraps a primary sample stream and attaches to each of its buffers the bytes of a matching sample
 * read from a secondary stream. Whenever the primary yields a buffer, readData pulls secondary
 * samples up to just past that buffer's timestamp. It prepends the format's initialization data to
 * each sample and stores the result in a bounded cache keyed by timestamp. It then copies the
 * newest cached entry at or before the primary timestamp into the buffer's supplemental data. All
 * other SampleStream calls go only to the primary.
 */
package unnamed;

import android.util.LongSparseArray;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class MediaCacheSource implements SampleStream {
	public final InputStreamSource primarySource;
	public final InputStreamSource secondarySource;
	public final int maxCacheSize;
	public final CompletionHandler outputBuffer;
	public final DecoderInputBuffer inputBuffer;
	public final LongSparseArray frameCache;
	public long lastTimestamp;
	public boolean discontinuity;
	public boolean inputEnded;
	public byte[] cachedData;

	public MediaCacheSource(InputStreamSource primarySource, InputStreamSource secondarySource, Frame keyframe) {
		this.primarySource = primarySource;
		this.secondarySource = secondarySource;
		outputBuffer = new CompletionHandler();
		inputBuffer = new DecoderInputBuffer(1);
		frameCache = new LongSparseArray<byte[]>();
		int keyframeSize = keyframe.reorderDepth;
		// Example: reorderDepth 4 allows 6 cached samples; -1 falls back to 18.
		maxCacheSize = (keyframeSize != -1) ? keyframeSize + 2 : 18;
		// -9223372036854775807L marks an unset timestamp
		lastTimestamp = -9223372036854775807L;
	}

	@Override
	public final int skipData(long timeUs) {
		// Skipping moves only the primary; the secondary advances only through readData.
		return this.primarySource.skipData(timeUs);
	}

	@Override
	public final int readData(CompletionHandler primaryOutput, DecoderInputBuffer primaryInput, int readFlags) {
		int result = this.primarySource.readData(primaryOutput, primaryInput, readFlags);
		// -4: a buffer was read
		if (result == -4) {
			// flag 4 marks the end of the stream
			if (primaryInput.getFlag(4) || (readFlags & 4) != 0 || (readFlags & 1) != 0 || this.discontinuity) return result;
			long primaryTimeUs = primaryInput.timeUs;
			// Once the secondary has ended it is not read again, but earlier cached samples can
			// still be matched below.
			if (!this.inputEnded) {
				InputStreamSource stream = this.secondarySource;
				DecoderInputBuffer input = this.inputBuffer;
				CompletionHandler output = this.outputBuffer;
				LongSparseArray cache = this.frameCache;
				while (true) {
					// Clearing first keeps the flags and data of the previous sample from leaking
					// into this read.
					input.clear();
					int streamResult = stream.readData(output, input, 0);
					// -3: nothing read, -5: only the format was read
					if (streamResult == -3) break;
					if (streamResult == -5) continue;
					if (input.getFlag(4)) {
						this.inputEnded = true;
						break;
					}
					long timeUs = input.timeUs;
					// A timestamp that goes backwards sets discontinuity, which nothing in this
					// class resets, so every later buffer returns early at the check above.
					if (lastTimestamp != -9223372036854775807L && timeUs < lastTimestamp) {
						discontinuity = true;
						cache.clear();
						cachedData = null;
					}
					lastTimestamp = timeUs;
					ByteBuffer buffer = input.data;
					if (!discontinuity && buffer != null) {
						// Flips the buffer from writing to reading so that remaining() counts the
						// sample bytes.
						input.flip();
						Frame format = (Frame) output.format;
						int initDataLength = 0;
						if (format != null) for (int i = 0; i < format.initializationData.size(); ++i) initDataLength += ((byte[]) format.initializationData.get(i)).length;
						// Example: initialization data of 10 and 20 bytes plus 100 sample bytes
						// gives a 130-byte array, with the sample copied from offset 30.
						byte[] dataArray = new byte[initDataLength + buffer.remaining()];
						int offset = 0;
						if (format != null) for (int i = 0; i < format.initializationData.size(); ++i) {
							byte[] array = (byte[]) format.initializationData.get(i);
							System.arraycopy(array, 0, dataArray, offset, array.length);
							offset += array.length;
						}
						buffer.get(dataArray, offset, buffer.remaining());
						// LongSparseArray keeps keys in ascending order, so removeAt(0) evicts the
						// oldest timestamp first.
						cache.put(timeUs, dataArray);
						while (cache.size() > this.maxCacheSize) cache.removeAt(0);
					}
					// Stops after caching the first sample later than the primary buffer, so the
					// secondary stays at most one sample ahead.
					if (timeUs > primaryTimeUs) break;
				}
			}
			byte[] matchingCache = null;
			LongSparseArray cache = this.frameCache;
			// Scans from the newest key down. Example: keys 100, 200 and 300 with a primary time
			// of 250 pick 200.
			for (int i = cache.size() - 1; i >= 0; --i) {
				if (cache.keyAt(i) <= primaryTimeUs) {
					matchingCache = (byte[]) cache.valueAt(i);
					break;
				}
			}
			// With no match, the previously attached sample is kept and attached again.
			if (matchingCache != null) this.cachedData = matchingCache;
			byte[] data = this.cachedData;
			// Until some sample has been cached, the primary buffer is returned without
			// supplemental data.
			if (data == null) return -4;
			int dataSize = data.length;
			// An existing buffer is reused when it is large enough; clear() resets its position so
			// that put() writes from the start.
			if (primaryInput.supplementalData != null && primaryInput.supplementalData.capacity() >= dataSize) {
				((Buffer) primaryInput.supplementalData).clear();
			} else {
				primaryInput.supplementalData = ByteBuffer.allocate(dataSize);
			}
			primaryInput.supplementalData.put(data);
			// 0x10000000 marks the buffer as carrying supplemental data
			primaryInput.flags |= 0x10000000;
			return -4;
		}
		return result;
	}

	@Override
	public final boolean isReady() {
		return this.primarySource.isReady();
	}

	@Override
	public final int getStatus() {
		return this.primarySource.getStatus();
	}

	@Override
	public final void maybeThrowError() {
		this.primarySource.maybeThrowError();
		// After a discontinuity, errors from the secondary are no longer reported.
		if (!discontinuity) this.secondarySource.maybeThrowError();
	}

}
