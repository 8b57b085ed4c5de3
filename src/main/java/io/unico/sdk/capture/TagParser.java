package io.unico.sdk.capture;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the entries of an image's tagged block (TokenReader) and keeps each key's first value,
 * so the entries read before an error are still there. TagValueReader asks it for the image's
 * orientation and turns that into the rotation in degrees.
 */
class TagParser {

    // The TIFF orientation key
    static final short targetTag = 0x0112;

    private final Map<Short, TagEntry> entries = new HashMap<>();

    void parse(byte[] bytes) throws IOException {
        TokenReader reader;
        try {
            reader = TokenReader.open(new ByteArrayInputStream(bytes), new ReadOptions());
        } catch (MalformedDataException e) {
            throw new IOException(e);
        }
        for (int token = reader.nextToken(); token != TokenReader.END; token = reader.nextToken()) {
            if (token != TokenReader.ENTRY && token != TokenReader.VALUE) {
                continue;
            }
            TagEntry entry = reader.readEntry();
            if (!entry.hasValue()) {
                if (token == TokenReader.ENTRY) {
                    reader.skipEntry(entry);
                } else {
                    reader.readNested(entry);
                }
            }
            if (entry.hasValue() && !entries.containsKey(entry.getTypeCode())) {
                entries.put(entry.getTypeCode(), entry);
            }
        }
    }

    /**
     * The first number held under the key, or null when no entry with a number was read.
     */
    Integer getValue(short key) {
        TagEntry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        int[] values = entry.getValueAsInts();
        return values.length == 0 ? null : values[0];
    }

    /**
     * The TIFF orientation values 1, 6, 3 and 8 as the clockwise rotation in degrees; any other
     * value gives 0.
     */
    static int convertValue(short orientation) {
        switch (orientation) {
            case 6:
                return 90;
            case 3:
                return 180;
            case 8:
                return 270;
            default:
                return 0;
        }
    }
}
