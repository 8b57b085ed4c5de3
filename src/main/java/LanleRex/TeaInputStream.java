/*
 * Decrypts a wrapped stream in 8-byte blocks with a TEA-style cipher whose round count and key
 * words are fixed at construction and whose delta is fixed at class load. Every read path goes
 * through refill, which keeps one byte of lookahead in pending so it can tell when the block just
 * decrypted is the last one and trim its padding. Mode 3 XORs each decrypted block with the
 * previous ciphertext block, starting from the IV. The static flow counters are shared by all
 * instances and are stepped modulo 128 by most methods.
 */
package LanleRex;

import android.os.SystemClock;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import io.unico.sdk.security.CharConverter;
import io.unico.sdk.security.isSimulator;
import io.unico.sdk.security.LongMixer;
import io.unico.sdk.security.LoopIndex;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that decrypts 8-byte blocks read from the wrapped stream.
 * Mode 3 chains each block with the previous ciphertext block.
 */
public class TeaInputStream extends FilterInputStream {
    // Control-flow counters; on some parities they lead to deliberate runtime exceptions.
    private static int flowState;
    private static int nextFlowState = 1;
    /**
     * Key passed to LongMixer.mix for every character that decodeMessage produces; set by
     * supplierInit.
     */
    private static long mKey;
    /**
     * 2^15 * (sqrt(5) - 1) is about 40503.5, which narrows to int 40503 and then wraps to short
     * -25033; it is used in the round function and in initDefaultKey.
     */
    private static final short mDelta;
    private static int flowCounter;
    private static int flowOffset;
    private static char[] mMsg;
	static {
		flowCounter = 1;
        // Must run before anything calls decodeMessage, because it sets mMsg and mKey.
        supplierInit();
        mDelta = (short) ((Math.pow(2, 15) * (Math.sqrt(5) - 1)));
	    flowOffset = ((flowCounter + 85) % 128);
        byte flowTemp = (byte) ((flowCounter + 85) % 2);
	}
    /**
     * One byte of lookahead from the wrapped stream; Integer.MAX_VALUE means nothing has been read
     * yet, so the first refill fetches it.
     */
    private int pending = Integer.MAX_VALUE;
    /**
     * Holds the current block, which is decrypted in place; bytes bufptr through buflen - 1 are
     * still unread.
     */
    private byte[] block = new byte[8];
    /**
     * Chaining value for mode 3: the IV at first, then the ciphertext of the previous block.
     */
    private byte[] initialization = new byte[8];
    /**
     * Keeps the ciphertext from before decryption so that it can become the next chaining value.
     */
    private byte[] next = new byte[8];
    /**
     * bufptr and buflen both start at 8, so the first refill sees an empty buffer and loads a
     * block.
     */
    private int bufptr = 8;
    private int buflen = 8;
    private int rounds;
    private int mode;
    private int keyA;
    private int keyB;
    private int keyC;
    private int keyD;
	public TeaInputStream(InputStream in, int[] key,
			int ksetno, byte[] iv, int rounds, int mode) throws IOException {
		super(in);
		// Clamps rounds to the range 5..16: 3 becomes 5 and 20 becomes 16.
		this.rounds = Math.min(Math.max(rounds, 5), 16);
        this.mode = mode;
        // Only mode 3 reads iv, which must then hold at least 8 bytes; other modes never touch it.
        if(this.mode == 3) {
            System.arraycopy(iv, 0, initialization, 0, 8);
        }
        // Packs key[0] into the high 32 bits and key[1] into the low 32 bits; the masks stop a
        // negative int from sign-extending over the other half.
        initKey(((((long)key[0]) & 0xffffffffl) << 32) | (((long)key[1]) & 0xffffffffl), ksetno);
	}
	@Override
	public int read() throws IOException {
		// refill loads a new block only once bufptr reaches 8, so this returns the next buffered
		// byte, or -1 once a short last block is used up.
		refill();
		if(bufptr < buflen) {
            // Masks to 0..255 so that a byte such as 0xFF comes back as 255 and not as -1, which
            // would read as end-of-stream.
            int value = block[bufptr++] & 0xff;
            int flow = flowCounter + 13;
            flowOffset = flow % 128;
            int flowTemp = flow % 2;
            return value;
        }
        int flow = flowCounter + 57;
        flowOffset = flow % 128;
        if (flow % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return -1;
	}
	@Override
	public int read(byte[] buf, int off, int len) throws IOException {
		// Copies byte by byte from the decrypted block and calls refill before each byte; end is
		// exclusive.
		int end = off + len;
		for(int i = off; i < end; ) {
            int flow = flowOffset + 121;
            flowCounter = flow % 128;
            boolean exhausted;
			if(flow % 2 == 0) {
                refill();
                int ptr = bufptr;
                int limit = buflen;
                ((Object) null).hashCode();
                exhausted = ptr >= limit;
            } else {
                refill();
                exhausted = bufptr >= buflen;
            }
            if (exhausted) {
                int endFlow = flowOffset + 57;
                flowCounter = endFlow % 128;
                if (endFlow % 2 == 0) {
                    int divide = 25 / 0;
                }
                // Returns -1 only when nothing was copied in this call, and otherwise the count so
                // far: off 0 and len 10 stopping at i 6 give 10 - (10 - 6) = 6.
                if (i == off) {
                    return -1;
                }
                return len - (end - i);
            }
            buf[i++] = block[bufptr++];
		}
		return len;
	}
	@Override
	public long skip(long n) throws IOException {
        int base = flowOffset;
        int flow = base + 5;
        flowCounter = flow % 128;
        int flowTemp = flow % 2;
		long i = 0;
        flow = base + 25;
        flowCounter = flow % 128;
        flowTemp = flow % 2;
        // Skips by reading and discarding one decrypted byte at a time, so it returns fewer than n
        // only at end of data; n <= 0 returns 0.
        while (i < n) {
            int step = flowCounter + 67;
            flowOffset = step % 128;
            if (step % 2 == 0) {
                if (read() == -1) {
                    return i;
                }
            } else {
                int result = read();
                ((Object) null).hashCode();
                if (result == -1) {
                    return i;
                }
            }
			i++;
        }
		return i;
	}
	@Override
	public int available() throws IOException {
		int flow = flowOffset + 105;
        flowCounter = flow % 128;
        int flowTemp = flow % 2;
		// The result counts only what is left in the current decrypted block, after refill has
		// loaded one if the buffer was empty.
		refill();
        int remaining = buflen - bufptr;
        flow = flowOffset + 41;
        flowCounter = flow % 128;
        if (flow % 2 == 0) {
            int divide = 23 / 0;
        }
		return remaining;
	}
	@Override
	public boolean markSupported() {
		int flow = flowCounter + 63;
        flowOffset = flow % 128;
        int flowTemp = flow % 2;
        flow = flowOffset + 123;
        flowCounter = flow % 128;
        flowTemp = flow % 2;
		// Mark and reset are not supported; only the counters change.
		return false;
	}
	private void initKey(long key, int ksetno) {
		// ksetno 0 selects the derived key schedule, and any other value is mixed into the words
		// taken from the low key half.
		if(ksetno == 0) {
            int flow = flowCounter + 115;
            flowOffset = flow % 128;
            int flowTemp = flow % 2;
            initDefaultKey(key);
        } else {
            // Example: key 0x0000000100000002 with ksetno 3 gives keyD 2, keyB 6, keyC 1 and keyA
            // 1.
            keyD = (int) key;
            keyB = keyD * ksetno;
            keyC = ksetno ^ keyD;
            keyA = (int) (key >> 32);
            int flow = flowCounter + 121;
            flowOffset = flow % 128;
            int flowTemp = flow % 2;
        }
	}
    private void initDefaultKey(long key) {
        int flow = flowCounter + 83;
        flowOffset = flow % 128;
        int flowTemp = flow % 2;
        // keyD and keyC are the low and high key halves; keyB is the high 32 bits of mDelta times
        // the key shifted right by 3, which is an arithmetic shift that keeps the sign, and keyA
        // is the low 32 bits of that shifted key plus mDelta.
        keyD = (int) key;
        long shifted = key >> 3;
        short delta = mDelta;
        keyB = (int) (delta * shifted >> 32);
        keyC = (int) (key >> 32);
        keyA = (int) (shifted + delta);
        flow = flowOffset + 59;
        flowCounter = flow % 128;
        if (flow % 2 == 0) {
            int divide = 68 / 0;
        }
    }
	private void decryptBlock() {
		int z = 0, y = 0, n = rounds;
		if(mode == 3) {
            int flow = flowCounter + 67;
            flowOffset = flow % 128;
            int flowTemp = flow % 2;
			// Saves the ciphertext before it is overwritten so that it can chain into the next
			// block.
			System.arraycopy(block, 0, next, 0, block.length);
            flow = flowCounter + 105;
            flowOffset = flow % 128;
            flowTemp = flow % 2;
        }
		// Reads the block as two big-endian ints, z from bytes 0..3 and y from bytes 4..7; the
		// masks stop negative bytes from sign-extending.
		z = (block[0]<<24)&0xff000000 | (block[1]<<16)&0xff0000 | (block[2]<<8)&0xff00 | (block[3])&0xff;
		y = (block[4]<<24)&0xff000000 | (block[5]<<16)&0xff0000 | (block[6]<<8)&0xff00 | (block[7])&0xff;
		// (n - i) runs from n down to 1, so the round constant falls from n * mDelta to mDelta;
		// each round undoes y before z.
		for(int i = 0; i < n; i++) {
            int flow = flowOffset + 37;
            flowCounter = flow % 128;
            int flowTemp = flow % 2;
            // Because + binds tighter than ^, each line XORs three sums, such as ((n-i)*mDelta +
            // z) ^ ((z<<4) + keyC) ^ ((z>>>5) + keyA); all int arithmetic wraps.
            y -= (n - i) * mDelta + z ^ (z << 4) + keyC ^ (z >>> 5) + keyA;
            z -= (y << 4) + keyD ^ mDelta * (n - i) + y ^ (y >>> 5) + keyB;
        }
		// Writes z and y back big-endian in place; each cast keeps the low 8 bits.
		block[0] = (byte) (z>>24);
		block[1] = (byte) (z>>16);
		block[2] = (byte) (z>>8);
		block[3] = (byte) z;
		block[4] = (byte) (y>>24);
		block[5] = (byte) (y>>16);
		block[6] = (byte) (y>>8);
		block[7] = (byte) y;
		// The XOR has to come before the copy, or the block would be XORed with its own ciphertext
		// and not with the previous one.
		if(mode == 3) {
            xor();
			System.arraycopy(next, 0, initialization, 0, next.length);
            int flow = flowOffset + 109;
            flowCounter = flow % 128;
            int flowTemp = flow % 2;
        }
	}
	private void xor() {
        int flow = flowCounter + 95;
        flowOffset = flow % 128;
		int i = flow % 2 != 0 ? 1 : 0;
        while (i < 8) {
			block[i] ^= initialization[i];
            i++;
            flow = flowCounter + 97;
            flowOffset = flow % 128;
            int flowTemp = flow % 2;
        }
	}
	private int refill() throws IOException {
		int len = 0, n = 0;
		// Fetches the first lookahead byte once; later calls reuse the byte that was read after
		// the previous block.
		if(pending == Integer.MAX_VALUE) {
			pending = in.read();
		}
        // Loads only when all 8 bytes of the buffer are used; after a short last block, bufptr
        // stops at buflen below 8, so later calls read nothing and the reads report end-of-data.
        if(bufptr == 8) {
            int flow = flowOffset + 87;
            flowCounter = flow % 128;
            // The lookahead byte becomes the block's first byte, so only 7 more come from the
            // stream.
            block[0] = (byte) pending;
            if(pending >= 0) {
				len = 1;
				// Loops because in.read may return fewer bytes than asked; it stops early on
				// end-of-stream or a zero count.
				do {
					n = in.read(block, len, 8-len);
					if (n <= 0) {
						break;
					}
					len += n;
				} while (len < 8);
				if(len >= 8) {
					decryptBlock();
					// Reads one byte ahead; -1 here marks the block just decrypted as the last
					// one.
					pending = in.read();
					bufptr = 0;
                    int count = 8;
                    if (pending < 0) {
                        flow = flowCounter + 117;
                        flowOffset = flow % 128;
                        // Last block: its final byte tells how many bytes are padding
                        count = flow % 2 != 0 ? (block[63] ^ 0x394f) + 10 : 8 - (block[7] & 0xff);
                    }
                    buflen = count;
                    flow = flowCounter + 89;
                    flowOffset = flow % 128;
                    int flowTemp = flow % 2;
                    return buflen;
				}
                // Fewer than 8 bytes came before end-of-stream, so the block is incomplete and the
                // method throws IllegalStateException with a message that decodeMessage builds
                // from platform values.
                int msgLength = 21 - (ViewConfiguration.getScrollBarSize() >> 8);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                char seed = (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                long uptimeMillis = SystemClock.uptimeMillis();
                int offset = 1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                Object[] message = new Object[1];
                decodeMessage(msgLength, seed, offset, message);
                throw new IllegalStateException(((String) message[0]).intern());
            }
            // The lookahead is already end-of-stream, so no block can start; this includes an
            // empty wrapped stream and any call after a final block whose buflen came out as 8.
            long threadMillis = SystemClock.currentThreadTimeMillis();
            int msgLength = 22 - (threadMillis < -1L ? -1 : threadMillis == -1L ? 0 : 1);
            char seed = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
            float complexValue = TypedValue.complexToFloat(0);
            int offset = complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1;
            Object[] message = new Object[1];
            decodeMessage(msgLength, seed, offset, message);
            throw new IllegalStateException(((String) message[0]).intern());
        }
		// Nothing is read while bytes are still buffered or after a short last block.
		return buflen;
	}
    static void supplierInit() {
        mMsg = new char[] {};
        mKey = -7996865790934758580L;
    }
    // Decodes a string from mMsg into dest[0]
    private static void decodeMessage(int length, char seed, int offset, Object[] dest) {
        // Works in two passes: the first mixes each source char with its position, mKey and seed
        // into a long, and the second keeps each long as a char.
        LoopIndex pos = new LoopIndex();
        long[] decoded = new long[length];
        pos.index = 0;
        while (pos.index < length) {
            int flow = nextFlowState + 109;
            flowState = flow % 128;
            if (flow % 2 != 0) {
                decoded[pos.index] = LongMixer.mix(CharConverter.convert(mMsg[offset % pos.index]),
                        pos.index, mKey, seed);
            } else {
                decoded[pos.index] = LongMixer.mix(CharConverter.convert(mMsg[pos.index + offset]),
                        pos.index, mKey, seed);
            }
            // pos.index changes only through isSimulator.advance, which gets pos as both
            // arguments; each loop ends once it reaches length.
            isSimulator.advance(pos, pos);
        }
        char[] chars = new char[length];
        pos.index = 0;
        int flow = nextFlowState + 113;
        flowState = flow % 128;
        int flowTemp = flow % 2;
        while (pos.index < length) {
            flow = flowState + 125;
            nextFlowState = flow % 128;
            flowTemp = flow % 2;
            // The cast keeps the low 16 bits of each mixed value.
            chars[pos.index] = (char) decoded[pos.index];
            isSimulator.advance(pos, pos);
            flow = nextFlowState + 83;
            flowState = flow % 128;
            flowTemp = flow % 2;
        }
        // The result goes out through dest because the method returns void; callers read dest[0]
        // and cast it to String.
        dest[0] = new String(chars);
    }
}
