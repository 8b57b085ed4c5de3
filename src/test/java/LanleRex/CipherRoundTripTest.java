package LanleRex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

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
public class CipherRoundTripTest {

    private static final int[] KEY = {0x01234567, 0x89abcdef, 0x0f1e2d3c};
    private static final byte[] IV = {9, 8, 7, 6, 5, 4, 3, 2};

    // Encrypts with the forward key schedule in block chaining (mode 2), the last byte of the padded tail giving its length.
    private static byte[] encrypt(byte[] plain) {
        CipherKey key = new CipherKey(KEY, 16, true, false);
        int pad = 8 - plain.length % 8;
        byte[] data = Arrays.copyOf(plain, plain.length + pad);
        Arrays.fill(data, plain.length, data.length, (byte) pad);
        byte[] chain = IV.clone();
        int[] out = new int[2];
        for (int p = 0; p < data.length; p += 8) {
            for (int i = 0; i < 8; i++) {
                data[p + i] ^= chain[i];
            }
            BlockCipher.crypt(word(data, p), word(data, p + 4), true, 16, key.keySchedule, key.sboxes, out);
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

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[5];
        int n;
        while ((n = in.read(buf, 0, buf.length)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void encryptedBytesComeBackThroughTheDecryptStream() throws IOException {
        byte[] plain = "bytes encrypted come back decrypted".getBytes(StandardCharsets.UTF_8);
        byte[] cipher = encrypt(plain);

        BlockDecryptStream in = new BlockDecryptStream(new ByteArrayInputStream(cipher), KEY, IV, 16, false, 2);

        assertArrayEquals(plain, readAll(in));
    }

    @Test
    public void truncatedBlockIsRejected() throws IOException {
        byte[] cipher = encrypt(new byte[] {1, 2, 3});
        BlockDecryptStream in = new BlockDecryptStream(
                new ByteArrayInputStream(Arrays.copyOf(cipher, 5)), KEY, IV, 16, false, 2);

        assertThrows(IllegalStateException.class, in::read);
    }
}
