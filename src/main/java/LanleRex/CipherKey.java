package LanleRex;

import java.math.BigInteger;

/**
 * Key setup of the block cipher: round keys (rounds + 2 words) and four 256-word S-Boxes, started from the
 * hexadecimal digits of pi, mixed with the key and expanded by encrypting a chained zero block.
 */
public class CipherKey {
  public static CipherKey instance;

  private static int[] piWords;

  public final int[] keySchedule;
  public final int[][] sboxes;

  /**
   * @param baseKey Key material, cycled over the round keys.
   * @param rounds Number of rounds of the cipher.
   * @param expand Whether to expand the key by encrypting the chained block over the tables.
   * @param reversedKey Whether the key words are given in reverse order.
   */
  public CipherKey(int[] baseKey, int rounds, boolean expand, boolean reversedKey) {
    int[] key = baseKey.clone();
    if (reversedKey) {
      CipherState.reverseArray(key);
    }
    int[] pi = piWords();
    keySchedule = new int[rounds + 2];
    System.arraycopy(pi, 0, keySchedule, 0, keySchedule.length);
    sboxes = new int[4][256];
    for (int i = 0; i < 4; i++) {
      System.arraycopy(pi, 18 + i * 256, sboxes[i], 0, 256);
    }
    for (int i = 0; i < keySchedule.length; i++) {
      keySchedule[i] ^= key[i % key.length];
    }
    if (expand) {
      int[] out = new int[2];
      for (int i = 0; i < keySchedule.length; i += 2) {
        BlockCipher.crypt(out[0], out[1], true, rounds, keySchedule, sboxes, out);
        keySchedule[i] = out[0];
        if (i + 1 < keySchedule.length) {
          keySchedule[i + 1] = out[1];
        }
      }
      for (int[] sbox : sboxes) {
        for (int i = 0; i < 256; i += 2) {
          BlockCipher.crypt(out[0], out[1], true, rounds, keySchedule, sboxes, out);
          sbox[i] = out[0];
          sbox[i + 1] = out[1];
        }
      }
    }
    instance = this;
  }

  //Fractional hexadecimal digits of pi as 32 bit words (Machin: pi = 16 atan(1/5) - 4 atan(1/239))
  private static synchronized int[] piWords() {
    if (piWords == null) {
      int words = 18 + 4 * 256;
      int bits = words * 32 + 64;
      BigInteger one = BigInteger.ONE.shiftLeft(bits);
      BigInteger pi = arctan(5, one).shiftLeft(4).subtract(arctan(239, one).shiftLeft(2));
      BigInteger frac = pi.subtract(BigInteger.valueOf(3).shiftLeft(bits)).shiftRight(64);
      piWords = new int[words];
      for (int i = 0; i < words; i++) {
        piWords[i] = frac.shiftRight((words - 1 - i) * 32).intValue();
      }
    }
    return piWords;
  }

  private static BigInteger arctan(int inverse, BigInteger one) {
    BigInteger x2 = BigInteger.valueOf((long) inverse * inverse);
    BigInteger term = one.divide(BigInteger.valueOf(inverse));
    BigInteger sum = term;
    for (int n = 3; term.signum() != 0; n += 2) {
      term = term.divide(x2);
      BigInteger part = term.divide(BigInteger.valueOf(n));
      sum = ((n / 2) % 2 == 1) ? sum.subtract(part) : sum.add(part);
    }
    return sum;
  }
}
