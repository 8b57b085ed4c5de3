package LanleRex;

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
public class TeaStreamRoundTripTest {

    private static final int[] KEY = {0x7a3c5e91, 0x1f2e3d4c};
    private static final int KEY_SET = 5;
    private static final int ROUNDS = 16;
    private static final byte[] IV = {3, 1, 4, 1, 5, 9, 2, 6};
    private static final short DELTA = (short) (Math.pow(2, 15) * (Math.sqrt(5) - 1));

    // Encrypts with the key words the stream derives for a non-zero key set, chaining each block with the
    // previous ciphertext (mode 3); the last byte of the padded tail gives the padding length.
    private static byte[] encrypt(byte[] plain) {
        int keyA = KEY[0];
        int keyD = KEY[1];
        int keyB = keyD * KEY_SET;
        int keyC = KEY_SET ^ keyD;
        int pad = 8 - plain.length % 8;
        byte[] data = Arrays.copyOf(plain, plain.length + pad);
        Arrays.fill(data, plain.length, data.length, (byte) pad);
        byte[] chain = IV.clone();
        for (int p = 0; p < data.length; p += 8) {
            for (int i = 0; i < 8; i++) {
                data[p + i] ^= chain[i];
            }
            int z = word(data, p);
            int y = word(data, p + 4);
            for (int i = ROUNDS - 1; i >= 0; i--) {
                z += (y << 4) + keyD ^ DELTA * (ROUNDS - i) + y ^ (y >>> 5) + keyB;
                y += (ROUNDS - i) * DELTA + z ^ (z << 4) + keyC ^ (z >>> 5) + keyA;
            }
            for (int i = 0; i < 4; i++) {
                data[p + i] = (byte) (z >> (24 - 8 * i));
                data[p + 4 + i] = (byte) (y >> (24 - 8 * i));
            }
            chain = Arrays.copyOfRange(data, p, p + 8);
        }
        return data;
    }

    private static int word(byte[] b, int p) {
        return (b[p] & 0xFF) << 24 | (b[p + 1] & 0xFF) << 16 | (b[p + 2] & 0xFF) << 8 | (b[p + 3] & 0xFF);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            out.write(b);
        }
        return out.toByteArray();
    }

    @Test
    public void encryptedBytesComeBackThroughTheTeaStream() throws IOException {
        byte[] plain = "a string hidden in a block chain".getBytes(StandardCharsets.UTF_8);

        TeaInputStream in = new TeaInputStream(new ByteArrayInputStream(encrypt(plain)), KEY, KEY_SET, IV, ROUNDS, 3);

        assertArrayEquals(plain, readAll(in));
    }
}
