package io.unico.sdk.capture;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BlockDecryptingInputStream extends FilterInputStream {

    private CipherKeySchedule engine;
    private int rounds;

    private byte[] iv;
    private int mode;

    private byte[] block;
    private byte[] previousBlock;
    private int[] result;

    // the next index in the block to return from
    private int position = 8;

    // the amount of data that is available within the block
    private int limit = 8;

    private int pending = Integer.MAX_VALUE;

    /**
     * Create a new input stream that decrypts the underlying stream in blocks of 8 bytes
     *
     * @param inputStream the underlying input stream
     * @param key the key
     * @param iv the initialization vector
     * @param rounds the number of rounds for the algorithm
     * @param encrypt passed on to the key schedule
     * @param mode the mode; 2 chains the blocks (CBC)
     */
    public BlockDecryptingInputStream(InputStream inputStream, int[] key, byte[] iv, int rounds, boolean encrypt, int mode) throws IOException {
        super(new BufferedInputStream(inputStream, 4096));

        // Ensure that the number of rounds is in the proper range
        this.rounds = Math.min(Math.max(rounds, 3), 16);

        block = new byte[8];
        this.iv = new byte[8];
        previousBlock = new byte[8];

        result = new int[2];

        // Make sure the buffer is ready to read
        this.position = 8;
        this.limit = 8;

        this.mode = mode;

        // Copy the IV to the internal buffer
        if (mode == 2) {
            System.arraycopy(iv, 0, this.iv, 0, 8);
        }

        engine = new CipherKeySchedule(key, this.rounds, true, encrypt);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.io.InputStream#read()
     */
    @Override
    public int read() throws IOException {
        // Fill up the buffer
        fillBuffer();

        // Have we reached the end of the file?
        if (position >= limit) {
            return -1;
        }

        // The block is now decrypted and can be read
        return block[position++] & 0xFF;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.io.InputStream#read(byte[], int, int)
     */
    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int bytesRead;

        for (bytesRead = off; bytesRead < len + off; bytesRead++) {
            // Fill up the buffer
            fillBuffer();

            // Have we reached the end of the file?
            if (position >= limit) {
                return bytesRead == off ? -1 : len - (len + off - bytesRead);
            }

            // The block is now decrypted and can be read
            b[bytesRead] = block[position++];
        }

        return len;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.io.InputStream#skip(long)
     */
    @Override
    public long skip(long n) throws IOException {
        long bytesSkipped = 0;

        while (bytesSkipped < n && read() != -1) {
            bytesSkipped++;
        }

        return bytesSkipped;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.io.InputStream#available()
     */
    @Override
    public int available() throws IOException {
        fillBuffer();

        return this.limit - this.position;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.io.InputStream#markSupported()
     */
    @Override
    public boolean markSupported() {
        return false;
    }

    private void decryptBlock() {
        // Save the ciphertext block; it becomes the IV for the next block
        if (mode == 2) {
            System.arraycopy(block, 0, previousBlock, 0, block.length);
        }

        FeistelCipher.process(
                (block[0] << 24) & 0xff000000 | (block[1] << 16) & 0xff0000 | (block[2] << 8) & 0xff00 | (block[3]) & 0xff,
                (block[4] << 24) & 0xff000000 | (block[5] << 16) & 0xff0000 | (block[6] << 8) & 0xff00 | (block[7]) & 0xff, false,
                rounds, engine.subkeys, engine.sBoxes, result);

        int xLeft = result[0];
        int xRight = result[1];

        block[0] = ((byte) (xLeft >> 24));
        block[1] = ((byte) (xLeft >> 16));
        block[2] = ((byte) (xLeft >> 8));
        block[3] = ((byte) xLeft);
        block[4] = ((byte) (xRight >> 24));
        block[5] = ((byte) (xRight >> 16));
        block[6] = ((byte) (xRight >> 8));
        block[7] = ((byte) xRight);

        if (mode == 2) {
            xorIv();

            System.arraycopy(previousBlock, 0, iv, 0, previousBlock.length);
        }
    }

    /*
     * XOR the current block with the IV
     */
    private void xorIv() {
        for (int i = 0; i < 8; i++) {
            block[i] ^= iv[i];
        }
    }

    private int fillBuffer() throws IOException {
        // One byte is read ahead to detect the final block, whose last byte
        // holds the number of padding bytes

        if (pending == Integer.MAX_VALUE) {
            pending = in.read();
        }

        if (position == 8) {
            block[0] = (byte) pending;

            if (pending < 0) {
                throw new IllegalStateException("unexpected block size");
            }

            int offset = 1;

            while (offset < 8) {
                int bytesRead = in.read(block, offset, 8 - offset);

                if (bytesRead <= 0) {
                    break;
                }

                offset += bytesRead;
            }

            if (offset < 8) {
                throw new IllegalStateException("unexpected block size");
            }

            // block is now ready for decryption
            decryptBlock();

            pending = in.read();

            // Set the size of the block
            position = 0;
            limit = pending < 0 ? 8 - (block[7] & 0xFF) : 8;
        }

        return limit;
    }
}
