package io.unico.sdk.capture;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that reads encrypted bytes, decrypts
 * them on the fly, and returns the decrypted bytes.
 * The logic will do
 * <ul>
 * <li>As needed, read 8-byte encrypted blocks
 * <li>Decrypt each block
 * <li>Return the decrypted bytes from each block
 * </ul>
 */
public class BlockDecryptInputStream extends FilterInputStream {

    // The next byte pulled from the input stream,
    // MAX_VALUE indicates we need to do a read.
    private int nextByte = 0x7fffffff;

    // Initialized by setKey, the following are
    // used in XTEA for decrypting.
    private int key0; private int key1;
    private int key2; private int key3;

    // Blocksize is always 8 but XTEA allows for
    // a configurable number of decrypt cycles, "rounds"
    private int rounds;

    // Initial vector, only used in CBC mode
    private byte[] iv;

    // Decrypted block bytes, read by read methods
    private byte[] block;
    // Copy of the encrypted block, only used in CBC mode
    private byte[] cipherBlock;

    // Index to the next byte in block, read methods return
    // bytes from here. 8 means there are no more bytes.
    private int blockPos = 8;

    // Length of block, initialized to 8, reduced
    // by the padding length on the final block.
    private int blockLen = 8;

    // Mode of operation, 3 is CBC
    private int mode = 0;

    // Key schedule constant, (sqrt(5) - 1) * 2^15 narrowed to a short
    private static final short DELTA = (short)((Math.sqrt(5.0) - 1)
            * Math.pow(2.0, 15));

    // Sets up the initialization vector
    // and the cipher key

    public BlockDecryptInputStream(InputStream in,
                                   int[] key, int delta, byte[] iv,
                                   int rounds, int mode)
            throws IOException {
        super(new BufferedInputStream(in, 4096));
        block = new byte[8];
        cipherBlock = new byte[8];
        this.iv = new byte[8];
        this.rounds = Math.min(Math.max(rounds, 5), 16);
        this.mode = mode;
        if (mode == 3) { // CBC mode
            System.arraycopy(iv, 0, this.iv, 0, 8);
        }
        long tmpL0 = (key[0] & 0xffffffffL) << 32;
        long tmpL1 = (key[1] & 0xffffffffL);
        setKey(tmpL0 | tmpL1, delta);
    }

    // Fill the block if needed and return its next byte,
    // or -1 at end of stream.

    public int read() throws IOException {
        fillBlock();
        if (blockPos >= blockLen) {
            return -1;
        } else {
            return block[blockPos++] & 0xff;
        }
    }

    // Same as read() but bunch the results up
    // into the buffer provided

    public int read (byte[] bytes, int offset, int length)
            throws IOException {
        int total = offset + length;
        for(int byteX = offset; byteX < total; byteX++) {
            fillBlock();
            // If nothing left in buffer, just return the
            // number filled already (will be zero if
            // nothing was transferred.
            if (blockPos >= blockLen) {
                return (byteX == offset ? -1 :
                        length - (total - byteX));
            }
            bytes[byteX] = block[blockPos++];
        }
        return length;
    }

    // Skip by reading, since every byte has to be decrypted

    public long skip(long toSkip) throws IOException {
        long bytesSkipped;
        for(bytesSkipped = 0; bytesSkipped < toSkip
                && (read() != -1); bytesSkipped++) {
        }
        return bytesSkipped;
    }

    // Block input never supports mark and hence reset().

    public boolean markSupported() {
        return false;
    }

    // Number of decrypted bytes left in the current block.

    public int available() throws IOException {
        fillBlock();
        return blockLen - blockPos;
    }

    // Set the key from a 64-bit value and a delta.

    private void setKey(long key, int delta) {
        if (delta == 0) {
            setKey(key);
        } else {
            key0 = (int)key;
            key1 = ((int)key) * delta;
            key2 = ((int)key) ^ delta;
            key3 = (int) (key >> 32);
        }
    }

    // If no delta specified, fill in the default delta and
    // divvy up the key four ways.

    private void setKey(long key) {
        key0 = (int)key;
        key1 = (int)((key >> 3) * DELTA >> 32);
        key2 = (int) (key >> 32);
        key3 = (int)((key >> 3) + DELTA);
    }

    // Decrypt the current block in place; in CBC mode
    // XOR it with the previous cipher block.

    private void decryptBlock() {
        if (mode == 3) {
            System.arraycopy(block, 0, cipherBlock, 0, block.length);
        }
        int v0 = (block[0] << 24 & 0xff000000)
                + (block[1] << 16 & 0xff0000)
                + (block[2] << 8 & 0xff00)
                + (block[3] & 0xff);
        int v1 = (block[4] << 24 & 0xff000000)
                + (block[5] << 16 & 0xff0000)
                + (block[6] << 8 & 0xff00)
                + (block[7] & 0xff);
        for(int round = 0; round < rounds; round++) {
            v1 -= ((v0 << 4) + key2 ^ v0 + DELTA * (rounds - round) ^
                    (v0 >>> 5) + key3);
            v0 -= ((v1 << 4) + key0 ^ v1 + DELTA * (rounds - round) ^
                    (v1 >>> 5) + key1);
        }
        block[0] = (byte)(v0 >> 24);
        block[1] = (byte)(v0 >> 16);
        block[2] = (byte)(v0 >> 8);
        block[3] = (byte)v0;
        block[4] = (byte)(v1 >> 24);
        block[5] = (byte)(v1 >> 16);
        block[6] = (byte)(v1 >> 8);
        block[7] = (byte)v1;
        if (mode == 3) {
            xorIv();
            System.arraycopy(cipherBlock, 0, iv, 0,
                    cipherBlock.length);
        }
    }

    // XOR initialization vector
    private void xorIv() {
        for (int x = 0; x < 8; x++) {
            block[x] ^= iv[x];
        }
    }

    // If the block is empty, read next byte
    // and try to fill it. The final block will
    // be detected because yet another byte must
    // follow it. This one is pushed into nextByte
    // so the next time around we start right in
    // the middle.

    private int fillBlock() throws IOException {
        if (nextByte == 0x7fffffff) {
            nextByte = in.read();
        }
        if (blockPos == 8) {
            block[0] = (byte)nextByte;
            if (nextByte < 0) {
                throw new IllegalStateException
                        ("unexpected block size");
            }
            int count = 1;
            while (count < 8) {
                int length = in.read(block, count, 8 - count);
                if (length <= 0) {
                    break;
                }
                count += length;
            }
            if (count < 8) {
                throw new IllegalStateException
                        ("unexpected block size");
            }
            decryptBlock();
            nextByte = in.read();
            blockPos = 0;
            blockLen = (nextByte < 0) ? 8 - (block[7] & 0xff) : 8;
        }
        return blockLen;
    }
}
