package io.unico.sdk.capture;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BlockDecryptingInputStreamTest {

    private static final int[] KEY = {0x13579bdf, 0x2468ace0};
    private static final byte[] IV = {1, 2, 3, 4, 5, 6, 7, 8};

    // Chained (mode 2) encryption with FeistelCipher, the padded tail's last byte giving its length.
    private static byte[] encrypt(byte[] plain) {
        CipherKeySchedule key = new CipherKeySchedule(KEY, 16, true, false);
        int pad = 8 - plain.length % 8;
        byte[] data = Arrays.copyOf(plain, plain.length + pad);
        Arrays.fill(data, plain.length, data.length, (byte) pad);
        byte[] chain = IV.clone();
        int[] out = new int[2];
        for (int p = 0; p < data.length; p += 8) {
            for (int i = 0; i < 8; i++) {
                data[p + i] ^= chain[i];
            }
            FeistelCipher.process(word(data, p), word(data, p + 4), true, 16, key.subkeys, key.sBoxes, out);
            for (int i = 0; i < 8; i++) {
                data[p + i] = (byte) (out[i / 4] >> (24 - 8 * (i % 4)));
            }
            chain = Arrays.copyOfRange(data, p, p + 8);
        }
        return data;
    }

    private static int word(byte[] b, int p) {
        return (b[p] & 0xFF) << 24 | (b[p + 1] & 0xFF) << 16 | (b[p + 2] & 0xFF) << 8 | (b[p + 3] & 0xFF);
    }

    @Test
    public void chainedBlocksDecryptBackToThePlainBytes() throws IOException {
        byte[] plain = "capture payload sent in chained blocks".getBytes(StandardCharsets.UTF_8);
        InputStream in = new BlockDecryptingInputStream(new ByteArrayInputStream(encrypt(plain)), KEY, IV, 16, false, 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[7];
        int n;
        while ((n = in.read(buf, 0, buf.length)) != -1) {
            out.write(buf, 0, n);
        }
        assertArrayEquals(plain, out.toByteArray());
    }
}
