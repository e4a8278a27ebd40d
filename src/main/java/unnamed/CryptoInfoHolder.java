/*
 * Gathers encryption parameters for a sample around one MediaCodec.CryptoInfo.
 */
package unnamed;

import android.media.MediaCodec;

public final class CryptoInfoHolder {
    public byte[] iv;
    public byte[] key;
    public int numSubsamples;
    public int[] numBytesOfEncryptedData;
    public int[] numBytesOfClearData;
    public int keyIndex;
    public int dataSize = 0;
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
    public final ServiceTask pattern = new ServiceTask(cryptoInfo);
    public int mode;

    /**
     * Adds to the first subsample's clear byte count, creating on first use a one-element array
     * shared with cryptoInfo; adding 10 then 5 leaves 15 in both. Zero is ignored, even while the
     * array is still null.
     */
    public final void addNumBytesOfClearData(int numBytesOfClearData) {
        if (numBytesOfClearData != 0) {
            if (this.numBytesOfClearData == null) {
                int[] iArr = new int[1];
                this.numBytesOfClearData = iArr;
                cryptoInfo.numBytesOfClearData = iArr;
            }
            this.numBytesOfClearData[0] = this.numBytesOfClearData[0] + numBytesOfClearData;
        }
    }
}
