/*
 * Splits incoming data into chunks, each with a 3-byte header, and hands each complete chunk to
 * the sink. Chunks may span calls, so chunkPos, chunkLength and hasCrc carry partial progress
 * between calls. A stuffing byte, a failed checksum, attach or reset sets resync. While resync is
 * set, input is dropped until a frame start, whose pointer byte gives where the next chunk begins.
 */
package unnamed;

public final class FrameDecoder implements FrameReceiver {
	public final FrameSink sink;
	public final Buffer2 buffer;
	public boolean resync;
	public boolean hasCrc;
	public int chunkPos;
	public int chunkLength;

	public FrameDecoder(FrameSink sink) {
		this.sink = sink;
		this.buffer = new Buffer2(32);
	}

	@Override
	public final void accept(int flags, Buffer2 input) {
		// Stays -1 unless this input starts a frame, so the resync branch only uses it after the
		// pointer byte has set it.
		int frameLimit = -1;
		boolean isFrameStart = (flags&1) != 0;

		if(isFrameStart) {
			int rawPayloadHeaderVal = input.readUnsignedByte();
			frameLimit = input.position+rawPayloadHeaderVal;
		}
		if(this.resync) {
			if(!isFrameStart) {
				return;
			}
			this.resync = false;
			input.setPosition(frameLimit);
			chunkPos = 0;
		}
		while(input.remaining() > 0) {
			if(chunkPos < 3) {
				if(chunkPos == 0) {
					// a leading 0xFF means stuffing: wait for the next frame start
					int resyncCheck = input.readUnsignedByte();
					input.setPosition(input.position-1);
					if(resyncCheck == 0xFF) {
						resync = true;
						return;
					}
				}
				// The header may arrive split across calls, so only the bytes still missing from
				// the 3 are copied.
				int copyLen = Math.min(input.remaining(), 3-chunkPos);
				input.readInto(chunkPos, buffer.data, copyLen);
				chunkPos += copyLen;
				if(chunkPos == 3) {
					buffer.setPosition(0);
					buffer.setLimit(3);
					buffer.skip(1);
					int frameInfo = buffer.readUnsignedByte();
					boolean crcPresent = (frameInfo&0x80) != 0;
					int msbLsbPayloadSize = buffer.readUnsignedByte();
					hasCrc = crcPresent;
					// The low 4 bits of byte 1 are the high bits of the size, and 3 is added for
					// the header: frameInfo 0x81 with size byte 0x10 gives (0x100|0x10)+3 = 275
					// with CRC.
					int totalSize = ((frameInfo&0x0F)<<8 | msbLsbPayloadSize)+3;
					chunkLength = totalSize;
					if(buffer.data.length < totalSize) {
						final byte[] src = buffer.data;
						int oldCap = src.length;
						// Capacity at least doubles but is capped at 4098, which is the largest
						// possible total, 0xFFF+3.
						buffer.ensureCapacity(Math.min(4098, Math.max(totalSize, oldCap+oldCap)));
					}
				}
			}else{
				int remainingToRead = chunkLength-chunkPos;
				int readAmount = Math.min(input.remaining(), remainingToRead);
				input.readInto(chunkPos, buffer.data, readAmount);
				chunkPos += readAmount;
				if(chunkPos == chunkLength) {
					if(!hasCrc) {
						buffer.setLimit(chunkLength);
						buffer.setPosition(0);
						// The sink gets the buffer from position 0, so the 3 header bytes come
						// before the payload.
						sink.consume(buffer);
						chunkPos = 0;
					}else{
						// A nonzero result over the whole chunk, stored CRC included, drops the
						// chunk and waits for the next frame start.
						int check = Constants2.checksum(0, chunkLength, -1, buffer.data);
						if(check != 0) {
							resync = true;
							return;
						}
						// the last 4 bytes hold the CRC
						buffer.setLimit(chunkLength-4);
						buffer.setPosition(0);
						sink.consume(buffer);
						chunkPos = 0;
					}
				}
			}
		}
	}

	@Override
	public final void attach(Upstream src, Options options, Callbacks callbacks) {
		sink.attach(src, options, callbacks);
		resync = true;

	}

	@Override
	public final void reset() {
		resync = true;
	}
}
