/*
 * Buffers bytes in a 64 KiB array borrowed from the pool and writes it to the file stream whenever
 * it fills. Large writes into an empty buffer skip the copy. close flushes, closes the stream and
 * returns the array to the pool.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PooledFileOutputStream extends OutputStream {
	public final FileOutputStream out;
	public final BufferPool pool;
	public byte[] buffer;
	public int count;

	public PooledFileOutputStream(FileOutputStream out, BufferPool pool) {
		this.out = out;
		this.pool = pool;
		this.buffer = (byte[]) pool.acquire(65536, byte[].class);
	}

	@Override
	public final void write(int b) throws IOException {
		final byte[] bufferRef = buffer;
		int position = count;
		// count is advanced before the store, so position equals the buffered length when it is
		// compared with capacity.
		count = ++position;
		bufferRef[position - 1] = (byte) b;
		if (position == bufferRef.length) {
			if (position > 0) {
				out.write(bufferRef, 0, position);
				count = 0;
			}
		}
	}

	@Override
	public final void write(byte[] b) throws IOException {
		write(b, 0, b.length);
	}

	@Override
	public final void write(byte[] buf, int off, int len) throws IOException {
		int written = 0;
		while (true) {
			final int remaining = len - written;
			final int sourceOffset = off + written;
			int currentCount = this.count;
			final FileOutputStream out = this.out;
			// Bypasses the buffer only when nothing is pending, which keeps bytes in order. With
			// 10 bytes buffered, a 102400-byte write copies 65526 bytes, flushes, then buffers the
			// remaining 36874.
			if (currentCount == 0 && remaining >= this.buffer.length) {
				out.write(buf, sourceOffset, remaining);
				return;
			}
			final int bytesToCopy = Math.min(remaining, this.buffer.length - currentCount);
			System.arraycopy(buf, sourceOffset, this.buffer, this.count, bytesToCopy);
			this.count += bytesToCopy;
			written += bytesToCopy;
			final byte[] currentBuffer = this.buffer;
			final int newCount = this.count;
			if (newCount == currentBuffer.length) {
				if (newCount > 0) {
					out.write(currentBuffer, 0, newCount);
					this.count = 0;
				}
			}
			if (written >= len) return;
		}
	}

	@Override
	public final void flush() throws IOException {
		int position = this.count;
		OutputStream stream = this.out;
		if (position > 0) {
			stream.write(this.buffer, 0, position);
			this.count = 0;
		}
		stream.flush();
	}

	@Override
	public final void close() throws IOException {
		OutputStream stream = out;
		// The nested finally blocks close the stream even if flush throws and release the array
		// even if close throws. Nulling the field stops a second close from releasing it twice.
		try {
			try {
				flush();
			} finally {
				stream.close();
			}
		} finally {
			byte[] buffer = this.buffer;
			if (buffer != null) {
				pool.release(buffer);
				this.buffer = null;
			}
		}
	}
}
