package LanleRex;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import io.unico.sdk.security.BlockState;
import io.unico.sdk.security.CharConverter;
import io.unico.sdk.security.isSimulator;
import io.unico.sdk.security.LongMixer;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A filtered input stream to decrypt encrypted data read from another stream.
 * */
public class BlockDecryptStream extends FilterInputStream {

  private static char[] charTable = {'\ucdf4', '\u7130', '\ub45a', '\ufb64', '\u3e8d', '\u7dbf', '\ua0d8', '\ue7ec',
      '\u2b1c', '\u6e32', '\uad17', '\ud076', '\u1799', '\u5abd', '\u99d0', '\udcfb', 'Q', '\u473d', '\u8a46',
      '\uc976', '\u0c88'};
  private static long seed = -7921934758357400503L;

  //block size of cipher used in this implementation
  private static final int BLOCK_SIZE = 8;

  //Next byte read ahead from the underlying stream
  private int lookahead = Integer.MAX_VALUE;

  //Number of rounds to perform on each block
  private final int rounds;

  //Buffer of decrypted data, blockPos is the next byte to read and blockLimit
  //is the end of the data to read (padding bytes excluded)
  private byte[] block;
  private int blockPos;
  private int blockLimit;

  private byte[] iv;
  private int[] outBlock;

  //Used to handle the different modes of operation
  private byte[] previousIv;
  private CipherKey cipherKey;
  private int mode;

  /**
   * Creates a filtered input stream to read encrypted data and decrypt it.
   * @param stream The data input stream read encrypted data from.
   * @param baseKey Key material used to set up the cipher key.
   * @param iv Initial vector, used when mode is 2 (block chaining)
   * @param rounds Number of decryption rounds that need performed for each
   *     block
   * @param encryptedKey Flag passed on to the cipher key setup
   * @param mode Mode of operation of the block cipher, 2 chains the blocks
   * @throws IOException
   */
  public BlockDecryptStream(InputStream stream, int[] baseKey, byte[] iv,
    int rounds, boolean encryptedKey, int mode) throws IOException {
    super(stream);
    //Rounds are kept within 3-16
    this.rounds = Math.min(Math.max(rounds, 3), 16);
    this.block = new byte[BLOCK_SIZE];
    this.iv = new byte[BLOCK_SIZE];
    this.previousIv = new byte[BLOCK_SIZE];
    this.outBlock = new int[2];
    //Fill buffer set to end indicates the buffer is empty
    this.blockPos = BLOCK_SIZE;
    this.blockLimit = BLOCK_SIZE;
    this.mode = mode;

    if (mode == 2) {
      System.arraycopy(iv, 0, this.iv, 0, BLOCK_SIZE);
    }

    this.cipherKey = new CipherKey(baseKey, this.rounds, true, encryptedKey);
  }

  /**
   * Reads the next byte from the decrypted data stream.
   * @return Next byte from the stream or -1 if EOF
   * @throws IOException
   */
  @Override
  public int read() throws IOException {
    //Verify there is data to return
    fillBuffer();
    if (blockPos >= blockLimit) {
      return -1;
    }

    //Return next byte of decrypted data
    return block[blockPos++] & 0xFF;
  }

  @Override
  public int read(byte[] buffer, int offset, int count) throws IOException {
    int end = offset + count;
    for (int i = offset; i < end; i++) {
      //Verify there is data left to return
      fillBuffer();
      if (blockPos >= blockLimit) {
        return i == offset ? -1 : count - (end - i);
      }

      //Copy byte of decrypted data to buffer
      buffer[i] = block[blockPos++];
    }
    return count;
  }

  @Override
  public long skip(long bytesToSkip) throws IOException {
    long skippedBytes = 0;
    while (skippedBytes < bytesToSkip && read() != -1) {
      skippedBytes++;
    }
    return skippedBytes;
  }

  @Override
  public int available() throws IOException {
    fillBuffer();
    return blockLimit - blockPos;
  }

  /**
   * Determines if this stream supports mark and reset operations.
   * @return False, this stream does not support those operations.
   */
  @Override
  public boolean markSupported() {
    return false;
  }

  /**
   * Decrypts the current block in place using the cipher key. In mode 2 the
   * decrypted block is XORed with the previous ciphertext block, which is then
   * replaced by the current ciphertext block.
   */
  private void decryptBlock() {
    //Save previous ciphertext that is used to decrypt next block in CBC mode
    if (mode == 2) {
      System.arraycopy(block, 0, previousIv, 0, block.length);
    }

    //Convert encrypted block into two 32 bit integers that make up the block
    int left = ((block[0] << 24) & 0xFF000000) + ((block[1] << 16) & 0xFF0000) +
        ((block[2] << 8) & 0xFF00) + (block[3] & 0xFF);
    int right = ((block[4] << 24) & 0xFF000000) + ((block[5] << 16) & 0xFF0000) +
        ((block[6] << 8) & 0xFF00) + (block[7] & 0xFF);

    //Decrypt block using state of cipher
    BlockCipher.crypt(left, right, false, rounds, cipherKey.keySchedule,
        cipherKey.sboxes, outBlock);

    //Convert back to byte array to make up block
    left = outBlock[0];
    right = outBlock[1];
    block[0] = (byte) (left >> 24);
    block[1] = (byte) (left >> 16);
    block[2] = (byte) (left >> 8);
    block[3] = (byte) left;
    block[4] = (byte) (right >> 24);
    block[5] = (byte) (right >> 16);
    block[6] = (byte) (right >> 8);
    block[7] = (byte) right;

    //Implementation of Cipher Block Chaining (CBC) using previous encrypted block
    if (mode == 2) {
      //XOR decrypted block with previous encrypted block to produce original block
      xorWithIv();
      System.arraycopy(previousIv, 0, iv, 0, previousIv.length);
    }
  }

  private void xorWithIv() {
    for (int i = 0; i < BLOCK_SIZE; i++) {
      block[i] = (byte) (block[i] ^ iv[i]);
    }
  }

  /**
   * Fills the buffer with the next block of decrypted data once the current
   * block is used up. At the end of the stream the last byte of the final
   * block gives the number of padding bytes to drop.
   * @return End of the readable data in the decrypted block.
   * @throws IOException
   */
  private int fillBuffer() throws IOException {
    //Check for next byte
    if (lookahead == Integer.MAX_VALUE) {
      lookahead = in.read();
    }

    //Once the block is used up, get a full block before returning
    if (blockPos == BLOCK_SIZE) {
      //Copy first byte of next block or -1 if end of stream
      block[0] = (byte) lookahead;
      if (lookahead < 0) {
        int length = View.resolveSize(0, 0) + 21;
        char key = (char) (62742 - TextUtils.indexOf("", '0', 0));
        int position = TextUtils.indexOf("", '0', 0, 0) + 1;
        Object[] decoded = new Object[1];
        decodeString(length, key, position, decoded);
        String message = ((String) decoded[0]).intern();
        throw new IllegalStateException(message);
      }

      //Fill buffer with full block of ciphertext
      int bytesRead = 1;
      do {
        int count = in.read(block, bytesRead, BLOCK_SIZE - bytesRead);
        if (count <= 0) {
          break;
        }
        bytesRead += count;
      } while (bytesRead < BLOCK_SIZE);

      //Verify block is full
      if (bytesRead < BLOCK_SIZE) {
        int length = 21 - View.MeasureSpec.getMode(0);
        char key = (char) (TextUtils.getCapsMode("", 0, 0) + 62743);
        int position = KeyEvent.getDeadChar(0, 0);
        Object[] decoded = new Object[1];
        decodeString(length, key, position, decoded);
        String message = ((String) decoded[0]).intern();
        throw new IllegalStateException(message);
      }

      //Decrypt and update state of cipher
      decryptBlock();

      //Mark position of actual data in decrypted block
      lookahead = in.read();
      blockPos = 0;
      if (lookahead < 0) {
        //Last block: its final byte gives the number of padding bytes
        blockLimit = BLOCK_SIZE - (block[BLOCK_SIZE-1]&0xFF);
      } else {
        blockLimit = BLOCK_SIZE;
      }
    }
    return blockLimit;
  }

  //Decodes length characters of charTable starting at position into output[0]
  private static void decodeString(int length, char seedChar, int position, Object[] output) {
    BlockState state = new BlockState();
    long[] template = new long[length];
    state.index = 0;
    while (state.index < length) {
      template[state.index] = LongMixer.mix(CharConverter.convert(charTable[state.index + position]),
          state.index, seed, seedChar);
      isSimulator.advance(state, state);
    }
    char[] charArray = new char[length];
    state.index = 0;
    while (state.index < length) {
      charArray[state.index] = (char) (int) template[state.index];
      isSimulator.advance(state, state);
    }
    output[0] = new String(charArray);
  }
}
