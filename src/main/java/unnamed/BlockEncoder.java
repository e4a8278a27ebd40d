/*
 * Writes per-sample auxiliary data to a SampleSink: a one-byte header, the current entry's bytes,
 * and optionally a table whose first 16-bit field is shifted by a time delta. currentEntry picks
 * the TableEntry for the current position, but only while active. advanceBlock steps frameIndex
 * and walks run lengths. getFlags combines per-frame flags with whether an entry exists. The
 * constructor formats the sink unless the first frame is flagged, then calls reset.
 */
package unnamed;

/** Tracks the current sample of a track and writes per-sample header data to a sink. */
public final class BlockEncoder {
    public final SampleSink sink;
    public Frame frame;
    public BlockTable table;
    public Position position;
    public Frame pendingFrame;
    public final State state;
    public final Buffer2 scratch;
    public final Buffer2 headerBuf;
    public final Buffer2 rawBuf;
    /**
     * runIndex and runCount walk state.runLengths. frameIndex counts every advance and indexes the
     * per-frame arrays.
     */
    public int runIndex, runCount, frameIndex, lastValue;
    /**
     * When false, currentEntry returns null and getFlags takes flags from table.frameFlags.
     */
    public boolean active;

    public BlockEncoder(SampleSink sink, BlockTable table,
            Position position, Frame firstFrame) {
        this.sink = sink;
        this.table = table;
        this.position = position;
        this.frame = firstFrame;
        this.state = new State();
        this.scratch = new Buffer2();
        this.headerBuf = new Buffer2(1);
        this.rawBuf = new Buffer2();

        // A flagged first frame is held as pendingFrame, and sink.format is then skipped.
        if (ThreadBase.isFlagSet(firstFrame.flags))
            pendingFrame = firstFrame;
        this.table = table;
        this.position = position;
        if (pendingFrame == null)
            sink.format(frame);
        reset();
    }

    /**
     * Example: active, frame marked in state.flags and a valid entry present gives 1 | 1 << 30 =
     * 0x40000001.
     */
    public int getFlags() {
        int f = 0;
        if (!active) {
            f = table.frameFlags[frameIndex];
        } else if (state.flags[frameIndex]) {
            f = 1;
        }
        if (currentEntry() != null)
            f |= 1 << 30;
        return f;
    }

    /**
     * Returns true while samples remain in the current run. With runLengths[0] = 3, calls return
     * true, true, false, and then runIndex becomes 1. When inactive it returns false but still
     * advances frameIndex.
     */
    public boolean advanceBlock() {
        frameIndex++;
        if (!active)
            return false;
        runCount++;
        if (runCount == state.runLengths[runIndex]) {
            runIndex++;
            runCount = 0;
            return false;
        }
        return true;
    }

    public int writeBlock(int size, int timeDelta) {
        TableEntry e = currentEntry();
        if (e == null)
            return 0;

        int i;
        Buffer2 buf;
        // A non-zero length means the entry bytes are read from state.buffer; otherwise the
        // entry's own data array is wrapped in rawBuf.
        if (e.length != 0) {
            buf = state.buffer;
            i = e.length;
        } else {
            byte[] raw = e.data;
            i = raw.length;
            buf = rawBuf;
            buf.wrap(raw, i);
        }

        boolean hasExplicit = state.hasTable && state.marks[frameIndex];
        boolean needsHeader = hasExplicit || timeDelta != 0;
        // The low bits carry the entry length and bit 7 marks that a table follows, so lengths
        // above 127 would overlap the flag. For example, length 16 with a table gives 0x90.
        int hdr = i | (needsHeader ? (1 << 7) : 0);
        headerBuf.bytes[0] = (byte) hdr;
        headerBuf.setPosition(0);
        sink.appendSample(headerBuf, 1, 1);
        sink.appendSample(buf, i, 1);

        // Return values count every byte appended: header, entry and any table.
        if (!needsHeader)
            return 1 + i;

        // Fallback table with one entry: count 1, the 16-bit delta big-endian in bytes 2-3,
        // then the size big-endian. For example, size 0x12345 gives 00 01 23 45.
        if (!hasExplicit) {
            scratch.ensureCapacity(8);
            byte[] s = scratch.bytes;
            s[0] = 0;
            s[1] = 1;
            s[2] = (byte) ((timeDelta >> 8) & 0xFF);
            s[3] = (byte) (timeDelta & 0xFF);
            s[4] = (byte) ((size >> 24) & 0xFF);
            s[5] = (byte) ((size >> 16) & 0xFF);
            s[6] = (byte) ((size >> 8) & 0xFF);
            s[7] = (byte) (size & 0xFF);
            sink.appendSample(scratch, 8, 1);
            return 1 + i + 8;
        }

        // The count is read and the buffer rewound 2 bytes so the whole table, count included, is
        // copied. Each record is 6 bytes, so 3 records give 20 bytes.
        int entryCount = state.buffer.readUnsignedShort();
        state.buffer.skip(-2);
        int tableLen = 2 + 6 * entryCount;
        Buffer2 tableBuf;
        // The table is copied into scratch before the delta is added, so state.buffer is not
        // altered. The sum is stored in 16 bits: 0xFFF0 + 0x20 is written as 0x0010.
        if (timeDelta != 0) {
            scratch.ensureCapacity(tableLen);
            state.buffer.copyTo(0, scratch.bytes, tableLen);
            byte[] s = scratch.bytes;
            int val = ((s[2] & 0xFF) << 8) | (s[3] & 0xFF);
            val += timeDelta;
            s[2] = (byte) ((val >> 8) & 0xFF);
            s[3] = (byte) (val & 0xFF);
            tableBuf = scratch;
        } else {
            tableBuf = state.buffer;
        }
        sink.appendSample(tableBuf, tableLen, 1);
        return 1 + i + tableLen;
    }

    /**
     * Clears the run and frame counters and the per-sample state, and leaves the encoder inactive.
     */
    public void reset() {
        state.lastEntry = 0;
        state.timestamp = 0;
        state.ready = false;
        state.hasTable = false;
        state.finished = false;
        state.cachedEntry = null;
        frameIndex = 0;
        runIndex = 0;
        runCount = 0;
        lastValue = 0;
        active = false;
    }

    /**
     * A cached entry takes precedence over a lookup in the table index by state.position's index.
     * An entry that is missing or not valid yields null.
     */
    public TableEntry currentEntry() {
        if (!active)
            return null;
        Position current = state.position;
        int index = current.index;
        TableEntry entry = state.cachedEntry;
        if (entry == null)
            entry = (table.tableIndex.entries != null)
                    ? table.tableIndex.entries[index]
                    : null;
        return (entry != null && entry.valid) ? entry : null;
    }

}
