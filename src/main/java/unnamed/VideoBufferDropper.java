/*
 * Drops one decoder output buffer by its index, then tells the renderer to count it as dropped.
 */
package unnamed;

import android.os.Trace;

public final class VideoBufferDropper {
	public final VideoRenderer renderer;
	public final CodecAdapter decoder;
	public final int bufferIndex;

	public VideoBufferDropper(VideoRenderer renderer, CodecAdapter mediaCodecAdapter, int bufferIndex, long earlyUs) {
		this.decoder = mediaCodecAdapter;
		this.bufferIndex = bufferIndex;
		this.renderer = renderer;
	}

	public final void drop() {
		CodecAdapter mediaCodecAdapter = this.decoder;
		// The trace section wraps only the codec call, so traces show how long the drop itself
		// takes.
		Trace.beginSection("dropVideoBuffer");
		mediaCodecAdapter.dropOutputBuffer(this.bufferIndex);
		Trace.endSection();
		this.renderer.updateDroppedBufferCounters(0, 1);
	}

}
