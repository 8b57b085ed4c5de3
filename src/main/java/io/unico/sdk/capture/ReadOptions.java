package io.unico.sdk.capture;

/**
 * What a ProtocolReader reads from a tagged stream, and which keys hold a position in that
 * stream (a nested table or a payload) rather than a value of their own.
 */
class ReadOptions {

    // TIFF/Exif keys whose value is a position in the stream
    static final short KEY_NESTED_TABLE_1 = (short) 0x8769;
    static final short KEY_NESTED_TABLE_2 = (short) 0x8825;
    static final short KEY_NESTED_TABLE_3 = (short) 0xA005;
    static final short KEY_MARKER_OFFSET = (short) 0x0201;
    static final short KEY_MARKER_LENGTH = (short) 0x0202;
    static final short KEY_PAYLOAD_OFFSETS = (short) 0x0111;
    static final short KEY_PAYLOAD_LENGTHS = (short) 0x0117;

    /**
     * A position changes whenever the stream is laid out again, so tables that differ only in
     * these keys are still equal.
     */
    static boolean isExcluded(short key) {
        return key == KEY_NESTED_TABLE_1 || key == KEY_NESTED_TABLE_2 || key == KEY_NESTED_TABLE_3
                || key == KEY_MARKER_OFFSET || key == KEY_PAYLOAD_OFFSETS;
    }
}
