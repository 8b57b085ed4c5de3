package io.unico.sdk.capture;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class CountingInputStreamTest {

    // A stream that hands out one byte a call and skips nothing, as network streams may.
    private static InputStream trickling(byte[] data) {
        return new FilterInputStream(new ByteArrayInputStream(data)) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return super.read(b, off, Math.min(len, 1));
            }

            @Override
            public long skip(long n) {
                return 0;
            }
        };
    }

    @Test
    public void shortReadsAndSkipsStillReachTheirBytesUntilTheEnd() throws IOException {
        CountingInputStream in = new CountingInputStream(trickling(new byte[] {0, 0, 1, 2, 9, 9, 'a', 'b'}));

        assertEquals(0x102, in.readInt());
        in.skipTo(6);
        assertEquals("ab", in.readString(2, StandardCharsets.US_ASCII));
        try {
            in.skipFully(1);
            throw new AssertionError("skipped past the end");
        } catch (EOFException expected) {
            assertEquals(8, in.getCount());
        }
    }
}
