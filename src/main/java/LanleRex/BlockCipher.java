package LanleRex;

/**
 * Block based cipher. Block size is 32 bit * 2 = 64 bits. Transforms
 * plaintext into ciphertext. Encryption and Decryption can be switched in the
 * API by choosing whether to use forward round keys or reverse round keys.
 */
public class BlockCipher {

  /**
   * Encrypts if forward key schedule is used, decrypts if reverse key schedule
   * is used. Apply specified number of rounds. 1) calculate first key to be
   * XORed with left half of input 2) Rounds - yields right half with key
   * schedule enforced
   * @param left First half of the plaintext.
   * @param right Second half of the plaintext.
   * @param forward Whether to encrypt or decrypt.
   * @param rounds Number of rounds to apply the key to the block.
   * @param roundKeys Array of round keys to use for forward or reverse
   *     operations.
   * @param sboxes S-Boxes to use for substition.
   * @param out Encrypted data into 32 bit blocks, not as byte[].
   */
  public static void crypt(int left, int right, boolean forward, int rounds,
      int[] roundKeys, int[][] sboxes, int[] out) {
    //If decrypting, swap rounds keys to pull first (last) key
    if (!forward) {
      reverseArray(roundKeys);
    }

    //1) calculate first key to be XORed with left half of input
    //2) Rounds - left/right sides exchanged
    for (int i = 0; i < rounds; i++) {
      int temp = left ^ roundKeys[i];
      left = right ^ substitute(temp, sboxes);
      right = temp;
    }

    // final swap, mixed with the last two round keys
    int temp = right;
    right = left ^ roundKeys[roundKeys.length-2];
    left = temp ^ roundKeys[roundKeys.length-1];

    //If decrypting, swap round keys back to original order
    if (!forward) {
      reverseArray(roundKeys);
    }
    out[0] = left;
    out[1] = right;
  }

  /**
   * Reverses the array passed in in place.
   * @param key Array to reverse in place.
   */
  private static void reverseArray(int[] key) {
    for (int i = 0; i < key.length/2; i++) {
      int temp = key[i];
      key[i] = key[key.length - i - 1];
      key[key.length - i - 1] = temp;
    }
  }

  /**
   * Substitutes the 32 bit block with values from the S boxes
   * @param block Value to lookup in the S boxes.
   * @param sboxes S boxes to use for substitution lookups.
   * @return Substitution of the permutation.
   */
  private static int substitute(int block, int[][] sboxes) {
    //Convert character (byte) in key to integer to lookup value in S-Boxes
    int ret = sboxes[0][block>>>24] + sboxes[1][(block&0xFF0000)>>>16];
    ret ^= sboxes[2][(block&0xFF00)>>>8];
    return ret + sboxes[3][block&0xFF];
  }
}
