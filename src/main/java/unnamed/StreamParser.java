/*
 * Abstract base for a parser of a packetized stream. It holds the sample output, sink, seeker,
 * byte positions, a state byte and the current header data. Subclasses supply readHeaders.
 */
package unnamed;

public abstract class StreamParser {
    public SampleOutput trackOutput;
    public ExtractorSink sink;
    public PacketSeeker seeker;
    public long targetPosition;
    public long payloadStart;
    public long position;
    public byte state;
    public int sampleRate;
    public long packetLength;
    public boolean seekMapSet;
    public boolean formatSet;
    public final PacketBuffer packet;
    public HeaderData header = new HeaderData((byte) 16, false);

    public StreamParser() {
        super();
        this.packet = new PacketBuffer();
    }

    /**
     * reset(true) also discards header data and payloadStart and returns to state 0. reset(false)
     * keeps them and goes to state 1. Both clear targetPosition to -1 and position to 0.
     */
    public void reset(boolean headers) {
        int newState;
        if(headers) {
            this.header = new HeaderData((byte) 16, false);
            this.payloadStart = 0;
            newState = 0;
        }
        else {
            newState = 1;
        }

        this.state = (byte) newState;
        this.targetPosition = -1;
        this.position = 0;
    }

    public long readBlockSize(ByteReader reader) {
        byte[] data = reader.data;
        // Anything whose first byte is not 0xFF (-1 as a signed byte) is rejected with -1.
        if(data[0] != -1) {
            return -1;
        }

        // The key is the high nibble of the third byte. Example: 0x65 gives key 6.
        int key = (data[2] & 255) >> 4;
        if(key == 6 || key == 7) {
            // keys 6 and 7: move the reader past the header fields first
            reader.skip(4);
            reader.readNumber();
        }

        int size = AdapterFactory.blockSize(key, reader);
        // The reader is rewound to the start so the caller reads the block from its first byte.
        reader.setPosition(0);
        return size;
    }

    public abstract boolean readHeaders(ByteReader reader, long offset, HeaderData headerData) throws MalformedDataException;

    public void setPosition(long position) {
        this.position = position;
    }
}
