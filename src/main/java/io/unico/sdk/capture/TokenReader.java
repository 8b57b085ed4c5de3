package io.unico.sdk.capture;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.PriorityQueue;

/**
 * Splits a tagged stream (a TIFF block, alone or in a JPEG's APP1 segment) into the tokens
 * ProtocolReader handles: 0 a table starts, 1 an entry was read, 2 the value of an entry skipped
 * earlier is reached, 3 the marker bytes are next, 4 a payload is next, 5 the end. Positions the
 * stream has already passed can't be read again, so what lies behind them is left out.
 */
class TokenReader {

    static final int TABLE = 0;
    static final int ENTRY = 1;
    static final int VALUE = 2;
    static final int MARKER = 3;
    static final int PAYLOAD = 4;
    static final int END = 5;

    private static final int JPEG_START = 0xFFD8;
    private static final int JPEG_APP1 = 0xFFE1;
    private static final int JPEG_START_OF_SCAN = 0xFFDA;
    private static final int LITTLE_ENDIAN_MARK = 0x4949;
    private static final int BIG_ENDIAN_MARK = 0x4D4D;
    private static final int TIFF_MAGIC = 42;
    private static final byte[] APP1_HEADER = {0x45, 0x78, 0x69, 0x66, 0x00, 0x00};

    private static final class Pending {
        final int token;
        final int id;
        final long offset;
        final int length;
        final TagEntry entry;

        Pending(int token, int id, long offset, int length, TagEntry entry) {
            this.token = token;
            this.id = id;
            this.offset = offset;
            this.length = length;
            this.entry = entry;
        }
    }

    private final CountingInputStream in;
    // Stream position of the TIFF header: every offset in the block counts from here.
    private final int base;
    private final PriorityQueue<Pending> pending =
            new PriorityQueue<>(8, (a, b) -> Long.compare(a.offset, b.offset));

    private int tableId;
    private int entriesLeft;
    private boolean nextTablePointer;
    private TagEntry entry;
    private long markerOffset = -1;
    private int markerLength = -1;
    private int[] payloadOffsets;
    private int[] payloadLengths;
    private int payloadId;
    private int payloadLength;

    private TokenReader(CountingInputStream in, int base) {
        this.in = in;
        this.base = base;
    }

    static TokenReader open(InputStream source, ReadOptions options)
            throws MalformedDataException, IOException {
        CountingInputStream in = new CountingInputStream(source);
        in.setByteOrder(ByteOrder.BIG_ENDIAN);
        int mark = in.readUnsignedShort();
        int base = 0;
        if (mark == JPEG_START) {
            base = findBlock(in);
            mark = in.readUnsignedShort();
        }
        if (mark == LITTLE_ENDIAN_MARK) {
            in.setByteOrder(ByteOrder.LITTLE_ENDIAN);
        } else if (mark != BIG_ENDIAN_MARK) {
            throw new MalformedDataException("no byte order mark");
        }
        if (in.readUnsignedShort() != TIFF_MAGIC) {
            throw new MalformedDataException("bad magic number");
        }
        TokenReader reader = new TokenReader(in, base);
        reader.queue(new Pending(TABLE, 0, in.readUnsignedInt(), 0, null));
        return reader;
    }

    // Walks the JPEG segments up to the APP1 segment that holds the tagged block.
    private static int findBlock(CountingInputStream in) throws MalformedDataException, IOException {
        while (true) {
            int marker = in.readUnsignedShort();
            if ((marker >> 8) != 0xFF || marker == JPEG_START_OF_SCAN) {
                throw new MalformedDataException("no tagged block");
            }
            int length = in.readUnsignedShort() - 2;
            if (marker == JPEG_APP1 && length >= APP1_HEADER.length) {
                byte[] header = new byte[APP1_HEADER.length];
                in.readFully(header);
                if (java.util.Arrays.equals(header, APP1_HEADER)) {
                    return in.getCount();
                }
                length -= header.length;
            }
            in.skipFully(length);
        }
    }

    ByteOrder header() {
        return in.getByteOrder();
    }

    int nextToken() throws IOException {
        while (entriesLeft > 0) {
            entriesLeft--;
            TagEntry read = readEntryHeader();
            if (read != null) {
                entry = read;
                return ENTRY;
            }
        }
        if (nextTablePointer) {
            // Table 0 ends with the position of table 1 (0 when there is none).
            nextTablePointer = false;
            long next = in.readUnsignedInt();
            if (next != 0) {
                queue(new Pending(TABLE, 1, next, 0, null));
            }
        }
        while (!pending.isEmpty()) {
            Pending next = pending.poll();
            long position = base + next.offset;
            if (position < in.getCount()) {
                continue;
            }
            in.skipTo(position);
            switch (next.token) {
                case TABLE:
                    tableId = next.id;
                    entriesLeft = in.readUnsignedShort();
                    nextTablePointer = next.id == 0;
                    return TABLE;
                case VALUE:
                    entry = next.entry;
                    if (entry.getErrorCode() != 7) {
                        readValue(entry);
                    }
                    return VALUE;
                case MARKER:
                    markerLength = next.length;
                    return MARKER;
                default:
                    payloadId = next.id;
                    payloadLength = next.length;
                    return PAYLOAD;
            }
        }
        return END;
    }

    int tableId() {
        return tableId;
    }

    TagEntry readEntry() {
        return entry;
    }

    /**
     * Reads the whole value of an entry of type 7 (raw bytes), which nextToken leaves to the
     * caller.
     */
    void readNested(TagEntry entry) throws IOException {
        readValue(entry);
    }

    /**
     * An entry whose value lies elsewhere in the stream: it comes back as token 2 once the
     * stream reaches its value.
     */
    void skipEntry(TagEntry entry) {
        queue(new Pending(VALUE, entry.getTableId(), entry.getOffset(), 0, entry));
    }

    int markerLength() {
        return markerLength;
    }

    int payloadLength() {
        return payloadLength;
    }

    int payloadId() {
        return payloadId;
    }

    /**
     * Fills the array from the stream; returns how many bytes it got (less than its length at
     * the end of the stream).
     */
    int read(byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            int count = in.read(buffer, total, buffer.length - total);
            if (count < 0) {
                break;
            }
            total += count;
        }
        return total;
    }

    // One 12-byte entry: key, type, count, then the value itself or its position.
    private TagEntry readEntryHeader() throws IOException {
        short key = in.readShort();
        short type = in.readShort();
        long count = in.readUnsignedInt();
        if (!TagEntry.isValidType(type) || count > Integer.MAX_VALUE) {
            in.skipFully(4);
            return null;
        }
        TagEntry read = new TagEntry(key, type, (int) count, in.getCount() - base, false);
        read.setTableId(tableId);
        int size = read.getDataSize();
        if (size > 4) {
            read.setOffset((int) in.readUnsignedInt());
        } else {
            readValue(read);
            in.skipFully(4 - size);
        }
        return read;
    }

    private void readValue(TagEntry read) throws IOException {
        int count = read.getLength();
        switch (read.getErrorCode()) {
            case 1:
            case 7: {
                byte[] bytes = new byte[count];
                in.readFully(bytes);
                read.setBytes(bytes);
                break;
            }
            case 2: {
                byte[] bytes = new byte[count];
                in.readFully(bytes);
                int end = 0;
                while (end < count && bytes[end] != 0) {
                    end++;
                }
                read.setStringValue(new String(bytes, 0, end, StandardCharsets.US_ASCII));
                break;
            }
            case 3:
            case 9: {
                int[] values = new int[count];
                for (int i = 0; i < count; i++) {
                    values[i] = read.getErrorCode() == 3 ? in.readUnsignedShort() : in.readInt();
                }
                read.setIntValues(values);
                break;
            }
            case 4: {
                long[] values = new long[count];
                for (int i = 0; i < count; i++) {
                    values[i] = in.readUnsignedInt();
                }
                read.setLongValues(values);
                break;
            }
            default: {
                LongPair[] values = new LongPair[count];
                for (int i = 0; i < count; i++) {
                    if (read.getErrorCode() == 5) {
                        values[i] = new LongPair(in.readUnsignedInt(), in.readUnsignedInt());
                    } else {
                        values[i] = new LongPair(in.readInt(), in.readInt());
                    }
                }
                read.setRationalValues(values);
                break;
            }
        }
        follow(read);
    }

    // Queues what an entry points at: a nested table, the marker bytes or the payloads.
    private void follow(TagEntry read) {
        int[] values = read.getValueAsInts();
        if (values.length == 0) {
            return;
        }
        short key = read.getTypeCode();
        if (key == ReadOptions.KEY_NESTED_TABLE_1) {
            queue(new Pending(TABLE, 2, values[0] & 0xFFFFFFFFL, 0, null));
        } else if (key == ReadOptions.KEY_NESTED_TABLE_2) {
            queue(new Pending(TABLE, 3, values[0] & 0xFFFFFFFFL, 0, null));
        } else if (key == ReadOptions.KEY_NESTED_TABLE_3) {
            queue(new Pending(TABLE, 4, values[0] & 0xFFFFFFFFL, 0, null));
        } else if (key == ReadOptions.KEY_MARKER_OFFSET) {
            markerOffset = values[0] & 0xFFFFFFFFL;
            queueMarker();
        } else if (key == ReadOptions.KEY_MARKER_LENGTH) {
            markerLength = values[0];
            queueMarker();
        } else if (key == ReadOptions.KEY_PAYLOAD_OFFSETS) {
            payloadOffsets = values;
            queuePayloads();
        } else if (key == ReadOptions.KEY_PAYLOAD_LENGTHS) {
            payloadLengths = values;
            queuePayloads();
        }
    }

    private void queueMarker() {
        if (markerOffset >= 0 && markerLength >= 0) {
            queue(new Pending(MARKER, 0, markerOffset, markerLength, null));
        }
    }

    private void queuePayloads() {
        if (payloadOffsets != null && payloadLengths != null
                && payloadOffsets.length == payloadLengths.length) {
            for (int i = 0; i < payloadOffsets.length; i++) {
                queue(new Pending(PAYLOAD, i, payloadOffsets[i] & 0xFFFFFFFFL, payloadLengths[i], null));
            }
        }
    }

    private void queue(Pending next) {
        pending.add(next);
    }
}
