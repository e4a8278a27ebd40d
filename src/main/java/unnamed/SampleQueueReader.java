/*
 * Reads and discards sample bytes held in a singly linked chain of AllocationNode objects. Each
 * node covers the byte range from startPosition up to endPosition and is backed by an allocation
 * from the Allocator. The static readers walk forward to the node that holds an absolute position,
 * copy across node boundaries, and return the node where they stopped, so the next read can chain
 * on without rescanning. readEncryptionData uses them to parse a sample's encryption header and
 * its data into a DecoderInputBuffer, and it advances the shared ReadingState as it goes.
 * discardTo releases nodes from readHead onward, and preAppend lazily gives the write tail an
 * allocation.
 */
package unnamed;

import android.media.MediaCodec;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class SampleQueueReader {
    public final Allocator allocator;
    public final Buffer2 scratch;
    public long readPosition;
    /**
     * Oldest node that still holds an allocation; discardTo moves it forward and releases the
     * nodes it passes.
     */
    public AllocationNode readHead;
    /**
     * Read cursor node; discardTo moves it forward if it still points at a node that was released.
     */
    public AllocationNode readHeadPointer;
    /**
     * Last node in the chain; preAppend gives it an allocation and links a new successor after it.
     */
    public AllocationNode writeTail;

    public SampleQueueReader(Allocator allocator) {
        this.allocator = allocator;
        scratch = new Buffer2(32);
        // All three pointers start on one shared node at position 0, so the chain always has at
        // least one node.
        AllocationNode initialNode = new AllocationNode(0L);
        readHead = initialNode;
        readHeadPointer = initialNode;
        writeTail = initialNode;
    }

    /**
     * Reads from readingState.offset onward: first the encryption header if flag 1073741824 is
     * set, then the data. With flag 268435456 the data is a 4-byte length, that many bytes into
     * buffer.data, and the rest into supplementalData; without it the data goes straight into
     * buffer.data. Returns the node reached after the last copy.
     */
    public static AllocationNode readEncryptionData(AllocationNode node,
                                                                 DecoderInputBuffer buffer,
                                                                 ReadingState readingState,
                                                                 Buffer2 outBuffer) {
        long position;
        int ivBytes, bytesConsumed;
        if (buffer.getFlag(1073741824)) {
            position = readingState.offset;
            // The first header byte packs a subsample flag in its top bit and the IV length in its
            // low 7 bits; for example, 0x88 means subsamples are present and the IV is 8 bytes.
            outBuffer.reset(1);
            AllocationNode ivSizeNode = readDataToArray(node, position, outBuffer.data, 1);
            long offset = position + 1;
            byte b = outBuffer.data[0];
            int subsampleEncryption = (b & 0x80) != 0 ? 1 : 0;
            int ivSize = b & 0x7f;
            CryptoInfoHolder cryptoInfo = buffer.cryptoInfo;
            // A new IV array is 16 bytes; a reused one is zeroed first, so a shorter IV is
            // followed by zeros.
            if (cryptoInfo.iv == null) {
                cryptoInfo.iv = new byte[16];
            } else {
                Arrays.fill(cryptoInfo.iv, (byte) 0);
            }
            AllocationNode current = readDataToArray(ivSizeNode, offset, cryptoInfo.iv, ivSize);
            ivBytes = ivSize;
            offset += ivBytes;
            // With subsamples, a 2-byte unsigned subsample count follows and is held in
            // bytesConsumed; otherwise the whole sample counts as one subsample.
            if (subsampleEncryption != 0) {
                outBuffer.reset(2);
                current = readDataToArray(current, offset, outBuffer.data, 2);
                offset += 2;
                bytesConsumed = outBuffer.readUnsignedShort();
            } else {
                bytesConsumed = 1;
            }
            int[] clearSizes = cryptoInfo.numBytesOfClearData;
            // Existing arrays are reused when they are long enough and may be longer than the
            // count, so numSubSamples, not the array length, bounds the valid entries.
            if (clearSizes == null || clearSizes.length < bytesConsumed) {
                clearSizes = new int[bytesConsumed];
            }
            int[] encryptedSizes = cryptoInfo.numBytesOfEncryptedData;
            if (encryptedSizes == null || encryptedSizes.length < bytesConsumed) {
                encryptedSizes = new int[bytesConsumed];
            }
            if (subsampleEncryption != 0) {
                // Each subsample entry is 6 bytes: an unsigned 16-bit clear length, then a 32-bit
                // encrypted length; for example, 3 subsamples read 18 bytes.
                int totalSize = 6 * bytesConsumed;
                outBuffer.reset(totalSize);
                current = readDataToArray(current, offset, outBuffer.data, totalSize);
                offset += totalSize;
                outBuffer.setPosition(0);
                for (int index = 0; index < bytesConsumed; index++) {
                    clearSizes[index] = outBuffer.readUnsignedShort();
                    encryptedSizes[index] = outBuffer.readInt();
                }
            } else {
                clearSizes[0] = 0;
                // Without subsamples, everything after the header is encrypted; for example, size
                // 100 with a 9-byte header (1 flag byte plus 8 IV bytes) gives 91 encrypted bytes.
                encryptedSizes[0] = readingState.size - (int) (offset - readingState.offset);
            }
            CryptoData cryptoData = (CryptoData) readingState.cryptoData;
            String str = Constants2.text;
            byte[] key = cryptoData.encryptionKey;
            byte[] iv = cryptoInfo.iv;
            int mode = cryptoData.cryptoMode;
            int encryptedBlocks = cryptoData.encryptedBlocks;
            int clearBlocks = cryptoData.clearBlocks;
            // The holder and the framework MediaCodec.CryptoInfo receive the same array and key
            // references, so they describe identical data.
            cryptoInfo.numSubSamples = bytesConsumed;
            cryptoInfo.numBytesOfClearData = clearSizes;
            cryptoInfo.numBytesOfEncryptedData = encryptedSizes;
            cryptoInfo.key = key;
            cryptoInfo.iv = iv;
            cryptoInfo.mode = mode;
            cryptoInfo.encryptedBlocks = encryptedBlocks;
            cryptoInfo.clearBlocks = clearBlocks;
            MediaCodec.CryptoInfo frameworkInfo = cryptoInfo.frameworkCryptoInfo;
            frameworkInfo.numSubSamples = bytesConsumed;
            frameworkInfo.numBytesOfClearData = clearSizes;
            frameworkInfo.numBytesOfEncryptedData = encryptedSizes;
            frameworkInfo.key = key;
            frameworkInfo.iv = iv;
            frameworkInfo.mode = mode;
            PatternHolder patternHolder = cryptoInfo.patternHolder;
            MediaCodec.CryptoInfo.Pattern pattern = (MediaCodec.CryptoInfo.Pattern) patternHolder.pattern;
            // The encrypted and clear block counts reach the framework object only through this
            // Pattern and setPattern.
            pattern.set(encryptedBlocks, clearBlocks);
            ((MediaCodec.CryptoInfo) patternHolder.frameworkInfo).setPattern(pattern);
            // Moves readingState past the whole header, so the later reads start at the sample
            // payload.
            long startOffset = readingState.offset;
            int consumed = (int) (offset - startOffset);
            readingState.offset = startOffset + consumed;
            readingState.size -= consumed;
        }

        // The payload starts with a 4-byte length for the main data; whatever remains of
        // readingState.size after that goes to supplementalData.
        if (buffer.getFlag(268435456)) {
            outBuffer.reset(4);
            AllocationNode sizeNode = readDataToArray(node, readingState.offset, outBuffer.data, 4);
            int itemCount = outBuffer.readInt();
            readingState.offset += 4;
            readingState.size -= 4;
            buffer.ensureSpaceForWrite(itemCount);
            AllocationNode dataNode = readDataToBuffer(sizeNode, readingState.offset, buffer.data, itemCount);
            readingState.offset += itemCount;
            readingState.size -= itemCount;
            // supplementalData is reallocated only when it is too small; otherwise it is cleared,
            // so the copy starts at position 0.
            if (buffer.supplementalData == null
                    || buffer.supplementalData.capacity() < readingState.size) {
                buffer.supplementalData = ByteBuffer.allocate(readingState.size);
            } else {
                buffer.supplementalData.clear();
            }
            return readDataToBuffer(dataNode, readingState.offset, buffer.supplementalData, readingState.size);
        } else {
            // Without supplemental data, the whole remaining size is copied into buffer.data once
            // there is room for it.
            buffer.ensureSpaceForWrite(readingState.size);
            return readDataToBuffer(node, readingState.offset, buffer.data, readingState.size);
        }
    }

    /**
     * Skips nodes that end at or before position, then copies length bytes, crossing nodes as
     * needed; for example, with nodes covering 0 to 64 and 64 to 128, position 60 and length 10
     * take 4 bytes from the first node and 6 from the second. Returns the node holding the next
     * unread byte.
     */
    public static AllocationNode readDataToBuffer(AllocationNode node, long position, ByteBuffer buffer, int length) {
        while (position >= node.endPosition) {
            node = (AllocationNode) node.next;
        }
        while (length > 0) {
            // Copies no more than this node still holds; the offset into the allocation is
            // position minus node.startPosition.
            int min = Math.min(length, (int) (node.endPosition - position));
            AllocationData allocationData = (AllocationData) node.allocation;
            long offset = (position - node.startPosition);
            buffer.put(allocationData.data, (int) offset, min);
            length -= min;
            position += min;
            // Ending exactly on a node's end steps to the next node, so the returned node contains
            // the next position.
            if (position == node.endPosition) {
                node = (AllocationNode) node.next;
            }
        }
        return node;
    }

    /**
     * Same walk as readDataToBuffer, but fills the array from index 0; length minus remaining is
     * how many bytes have been written so far.
     */
    public static AllocationNode readDataToArray(AllocationNode sampleQueueNode, long position, byte[] bytes, int length) {
        for (; position >= sampleQueueNode.endPosition; sampleQueueNode = (AllocationNode) sampleQueueNode.next);
        int remaining = length;
        while (remaining > 0) {
            int min = Math.min(remaining, (int) (sampleQueueNode.endPosition - position));
            AllocationData allocationData = (AllocationData) sampleQueueNode.allocation;
            long offset = (position - sampleQueueNode.startPosition);
            System.arraycopy(allocationData.data, (int) offset, bytes, length - remaining, min);
            remaining -= min;
            position += min;
            if (position == sampleQueueNode.endPosition) {
                sampleQueueNode = (AllocationNode) sampleQueueNode.next;
            }
        }
        return sampleQueueNode;
    }

    /**
     * Releases to the allocator every node whose range ends at or before j and unlinks it,
     * stopping at the first node that still contains j; a j of -1 discards nothing.
     */
    public final void discardTo(long j) {
        if (j == -1) {
            return;
        }
        AllocationNode oldReadHead;
        while (true) {
            oldReadHead = readHead;
            if (j < oldReadHead.endPosition) {
                break;
            }
            AllocationData allocationData = (AllocationData) oldReadHead.allocation;
            allocator.release(allocationData);
            AllocationNode oldReadHeadRelease = readHead;
            oldReadHeadRelease.allocation = null;
            AllocationNode nextAllocationNode = (AllocationNode) oldReadHeadRelease.next;
            oldReadHeadRelease.next = null;
            readHead = nextAllocationNode;
        }
        // If the read cursor lay before the new head, it is moved onto the new head so it never
        // refers to a released node.
        if (readHeadPointer.startPosition < oldReadHead.startPosition) {
            readHeadPointer = oldReadHead;
        }
    }

    /**
     * Ensures the write tail has an allocation, linking a new successor that starts where the tail
     * ends, then returns how many of the i requested bytes fit before the tail's end, counted from
     * readPosition.
     */
    public final int preAppend(int i) {
        if (((AllocationData) writeTail.allocation) == null) {
            AllocationData allocationDataA = allocator.allocate();
            AllocationNode allocationNodeNext = new AllocationNode(writeTail.endPosition);
            AllocationNode allocationNodeNIt = writeTail;
            allocationNodeNIt.allocation = allocationDataA;
            allocationNodeNIt.next = allocationNodeNext;
        }
        // For example, a tail ending at 128 with readPosition 100 and i = 50 returns 28.
        return Math.min(i, (int) (writeTail.endPosition - readPosition));
    }
}
