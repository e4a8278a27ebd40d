/*
 * Splits an H.264 byte stream into NAL units and turns them into samples on one video output
 * track. b writes the whole chunk to the track first, then finds each start code, feeds the bytes
 * before it to the SPS, PPS and SEI buffers, and calls finishSample for the unit that ended and
 * writePesSample for the one that begins. finishSample builds the track format once an SPS and a
 * PPS are complete, passes SEI payloads to the owner's s3 reader, and emits a sample at each
 * access unit delimiter (type 9). e must run before b or n, since both need outputTrack; a resets
 * per-stream state and d supplies each packet's time and key-frame flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class H264PayloadReader implements gh3 {
    public final pa5 owner;
    public final xh3 spsBuffer;
    public final xh3 ppsBuffer;
    public ba3 outputTrack;
    /**
     * Time of the current packet from d; the value -9223372036854775807 marks it unset, and
     * finishSample emits no sample carrying that time.
     */
    public long lastSeekTimeUs;
    /**
     * Set by bit 2 of d's flags and OR-ed in, so it stays set until finishSample marks a key
     * frame.
     */
    public boolean pendingKeyFrame;
    public mh3 sampleReader;
    /**
     * Scan state handed to lz0.B on every call and cleared in a.
     */
    public final boolean[] startCodeFlags;
    public final xh3 seiBuffer;
    public String trackId;
    public boolean hasOutputFormat;
    /**
     * Despite the name, this counts the payload bytes seen since the last reset and serves as the
     * absolute stream position of each NAL unit.
     */
    public long basePts;
    public final h55 scratchBytes;

    public H264PayloadReader(pa5 owner) {
        this.owner = owner;
        this.startCodeFlags = new boolean[3];
        this.spsBuffer = new xh3(7);
        this.ppsBuffer = new xh3(8);
        this.seiBuffer = new xh3(6);
        this.lastSeekTimeUs = -9223372036854775807L;
        this.scratchBytes = new h55();
    }

    @Override
    public final void a() {
        this.basePts = 0L;
        this.pendingKeyFrame = false;
        this.lastSeekTimeUs = -9223372036854775807L;
        lz0.C(this.startCodeFlags);
        this.spsBuffer.a();
        this.ppsBuffer.a();
        this.seiBuffer.a();
        ((s3)this.owner.y).y(0);
        mh3 reader = this.sampleReader;
        if (reader != null) {
            // The open sample is dropped, so nothing is emitted until the next delimiter opens a
            // new one.
            reader.g = false;
        }
    }

    @Override
    public final void e(z83 extractorOutput, ji3 idGenerator) {
        idGenerator.a();
        idGenerator.b();
        this.trackId = idGenerator.e;
        idGenerator.b();
        this.outputTrack = extractorOutput.c(idGenerator.d_2, 2);
        this.sampleReader = new mh3(this.outputTrack);
        this.owner.C(extractorOutput, idGenerator);
    }

    @Override
    public final void d(int flags, long timeUs) {
        this.lastSeekTimeUs = timeUs;
        this.pendingKeyFrame |= (flags & 2) != 0;
    }

    @Override
    public final void b(h55 data) {
        this.outputTrack.getClass();
        String ignored = ob5.a;
        int offset = data.b;
        int limit = data.c;
        byte[] bytes = data.a;
        // The count is advanced and the whole chunk written to the track before parsing, so
        // positions computed below point into data already written.
        this.basePts += (long)data.B();
        this.outputTrack.a(data.B(), data);

        xh3 sei;
        xh3 pps;
        xh3 sps;
        // walk the start codes; each one ends the previous NAL unit
        while (true) {
            int nalOffset = lz0.B(bytes, offset, limit, this.startCodeFlags);
            sei = this.seiBuffer;
            pps = this.ppsBuffer;
            sps = this.spsBuffer;
            // lz0.B returns limit when no further start code exists in this chunk.
            if (nalOffset == limit) {
                break;
            }

            // The NAL header follows the three-byte 00 00 01 prefix; its low five bits are the
            // unit type.
            int nalType = bytes[nalOffset + 3] & 0x1f;
            int startCodeLength = 3;
            int startCodeOffset;
            // A zero byte just before the prefix makes it a four-byte start code, and that earlier
            // offset is where the previous unit ends.
            if (nalOffset > 0) {
                startCodeOffset = nalOffset - 1;
                if (bytes[startCodeOffset] == 0) {
                    startCodeLength = 4;
                } else {
                    startCodeOffset = nalOffset;
                }
            } else {
                startCodeOffset = nalOffset;
            }

            // Negative when the start code began before this chunk's offset; those bytes already
            // went into the buffers, so their count is passed on to be discarded.
            int lengthToStart = startCodeOffset - offset;
            if (lengthToStart > 0) {
                if (!this.hasOutputFormat) {
                    sps.c(offset, bytes, startCodeOffset);
                    pps.c(offset, bytes, startCodeOffset);
                }

                sei.c(offset, bytes, startCodeOffset);
            }

            int bytesPastStart = limit - startCodeOffset;
            // Worked: after a 200-byte chunk basePts is 1000; a start code at index 50 with limit
            // 200 gives bytesPastStart 150 and position 850.
            long position = this.basePts - bytesPastStart;
            this.finishSample(bytesPastStart, lengthToStart < 0 ? -lengthToStart : 0, position, this.lastSeekTimeUs);
            this.writePesSample(position, this.lastSeekTimeUs, nalType);
            offset = startCodeOffset + startCodeLength;
        }

        // Bytes after the last start code stay in the buffers, to be completed by a later chunk or
        // by n.
        if (!this.hasOutputFormat) {
            sps.c(offset, bytes, limit);
            pps.c(offset, bytes, limit);
        }

        sei.c(offset, bytes, limit);
    }

    @Override
    public final void n() {
        this.outputTrack.getClass();
        String ignored = ob5.a;
        ((s3)this.owner.y).y(0);
        // The first call completes the unit left open by b; the synthetic type 9 unit then acts as
        // a delimiter in the second call, so the last pending sample is emitted.
        this.finishSample(0, 0, this.basePts, this.lastSeekTimeUs);
        this.writePesSample(this.basePts, this.lastSeekTimeUs, 9);
        this.finishSample(0, 0, this.basePts, this.lastSeekTimeUs);
    }

    /**
     * Starts collecting a unit of this type in the buffers (SPS and PPS only before the format
     * exists) and records type, time, position and the pending key flag for finishSample.
     */
    public final void writePesSample(long position, long timeUs, int nalType) {
        if (!this.hasOutputFormat) {
            this.spsBuffer.b(nalType);
            this.ppsBuffer.b(nalType);
        }

        this.seiBuffer.b(nalType);
        mh3 reader = this.sampleReader;
        boolean keyFrame = this.pendingKeyFrame;
        reader.d = nalType;
        reader.f = timeUs;
        reader.e = position;
        reader.k = keyFrame;
    }

    /**
     * length is the byte count from the new start code to the chunk end, bytesToDiscard the
     * overlap noted in b, and position the new unit's start.
     */
    public final void finishSample(int length, int bytesToDiscard, long position, long timeUs) {
        s3 seiReader = (s3)this.owner.y;
        boolean formatReady = this.hasOutputFormat;
        if (!formatReady) {
            xh3 sps = this.spsBuffer;
            sps.d(bytesToDiscard);
            xh3 pps = this.ppsBuffer;
            pps.d(bytesToDiscard);
            boolean formatReadyNow = this.hasOutputFormat;
            boolean spsCompleted = sps.c;
            if (!formatReadyNow) {
                // Both raw units, copied to their filled length, become the codec initialization
                // data.
                if (spsCompleted && pps.c) {
                    ArrayList list = new ArrayList<>();
                    list.add(Arrays.copyOf(sps.d, sps.e));
                    list.add(Arrays.copyOf(pps.d, pps.e));
                    Object[] codecArgs = new Object[3];
                    cq5 spsData = lz0.y(4, sps.d, sps.e);
                    byte[] ppsBytes = pps.d;
                    int ppsLength = pps.e;
                    aa1 bitArray = new aa1(4, ppsBytes, ppsLength);
                    // The PPS id is read from byte 4 of the buffer, the same offset used for SPS
                    // parsing; the next values are read and not kept.
                    int ppsId = bitArray.i();
                    bitArray.i();
                    bitArray.b();
                    bitArray.f();
                    cz4 ppsData = new cz4(ppsId);
                    int profile = spsData.a;
                    int constraints = spsData.b;
                    int level = spsData.c;
                    byte[] ignoredPrefix = qq4.a;
                    codecArgs[0] = profile;
                    codecArgs[1] = constraints;
                    codecArgs[2] = level;
                    String codecs = String.format("", codecArgs);
                    ba3 track = this.outputTrack;
                    c17 formatBuilder = new c17();
                    formatBuilder.a = this.trackId;
                    formatBuilder.c("video/mp2t");
                    formatBuilder.d("video/avc");
                    formatBuilder.j = codecs;
                    formatBuilder.u = spsData.e;
                    formatBuilder.v = spsData.f;
                    int colorSpace = spsData.j;
                    int colorRange = spsData.k;
                    int colorTransfer = spsData.l;
                    // The SPS stores bit depths minus 8, so a stored 0 gives 8 bits.
                    int lumaBitDepth = spsData.h + 8;
                    int chromaBitDepth = spsData.i + 8;
                    formatBuilder.E = new aa6(colorSpace, colorRange, colorTransfer, null, lumaBitDepth, chromaBitDepth);
                    formatBuilder.B = spsData.g;
                    formatBuilder.q = list;
                    int reorderFrames = formatBuilder.p = spsData.m;
                    track.e(new j27(formatBuilder));
                    // From here on only the SEI buffer keeps collecting, since b and
                    // writePesSample skip the SPS and PPS buffers.
                    this.hasOutputFormat = true;
                    seiReader.w(reorderFrames);
                    this.sampleReader.b.append(spsData.d, spsData);
                    this.sampleReader.c.append(ppsId, ppsData);
                    sps.a();
                    pps.a();
                }
            } else if (spsCompleted) {
                cq5 spsData = lz0.y(4, sps.d, sps.e);
                seiReader.w(spsData.m);
                this.sampleReader.b.append(spsData.d, spsData);
                sps.a();
            } else if (pps.c) {
                byte[] ppsBytes = pps.d;
                int ppsLength = pps.e;
                aa1 bitArray = new aa1(4, ppsBytes, ppsLength);
                int ppsId = bitArray.i();
                bitArray.i();
                bitArray.b();
                bitArray.f();
                cz4 ppsData = new cz4(ppsId);
                this.sampleReader.c.append(ppsId, ppsData);
                pps.a();
            }
        }

        xh3 sei = this.seiBuffer;
        if (sei.d(bytesToDiscard)) {
            // lz0.q gives the length the SEI payload is cut to; the scratch buffer wraps that many
            // bytes, skips the first 4 and goes to the SEI reader with the unit's time.
            int unescapedLength = lz0.q(sei.d, sei.e);
            byte[] seiBytes = sei.d;
            h55 scratch = this.scratchBytes;
            scratch.z(seiBytes, unescapedLength);
            scratch.D(4);
            seiReader.x(timeUs, scratch);
        }

        mh3 reader = this.sampleReader;
        boolean hasFormat = this.hasOutputFormat;
        // an access unit delimiter closes the sample collected so far
        if (reader.d == 9) {
            // A sample is emitted only when the format exists, a sample is open, its time is set
            // and it is non-empty. Worked: a sample opened at position 1000 and closed by a
            // delimiter at 1500 covers 500 bytes; the last size argument counts bytes written
            // after the delimiter, length plus position minus 1500.
            if (hasFormat && reader.g) {
                long nalPosition = reader.e;
                int sampleSize = length + (int)(position - nalPosition);
                long sampleTimeUs = reader.i;
                if (sampleTimeUs != -9223372036854775807L) {
                    long samplePosition = reader.h;
                    if (nalPosition != samplePosition) {
                        int sampleFlags = reader.j ? 1 : 0;
                        reader.a.b(sampleTimeUs, sampleFlags, (int)(nalPosition - samplePosition), sampleSize, null);
                    }
                }
            }

            // The delimiter starts the next sample, taking its position and time, with the key
            // flag cleared.
            reader.h = reader.e;
            reader.i = reader.f;
            reader.j = false;
            reader.g = true;
        }

        boolean randomAccess = reader.k;
        boolean sampleIsKeyFrame = reader.j;
        int nalType = reader.d;
        // Type 5 always marks the sample as a key frame, type 1 only while pendingKeyFrame is set;
        // the mark lasts until the next delimiter.
        boolean keyFrame = reader.j = sampleIsKeyFrame | (nalType == 5 || (randomAccess && nalType == 1));
        // Type 24 marks the unit as handled, so a repeated call does not apply the delimiter or
        // key-frame rule again.
        reader.d = 24;
        if (keyFrame) {
            this.pendingKeyFrame = false;
        }
    }
}
