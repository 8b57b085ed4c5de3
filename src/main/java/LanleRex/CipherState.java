package LanleRex;

/**
 * Shared static state and helpers for the block cipher.
 */
public class CipherState {
  public static int tableIndex = 0;
  public static int roundIndex = 0;
  public static int keySlot = 0;
  public static final Object lock = new Object();

  /**
   * Reverses the array passed in in place.
   * @param key Array to reverse in place.
   */
  public static void reverseArray(int[] key) {
    for (int i = 0; i < key.length/2; i++) {
      int temp = key[i];
      key[i] = key[key.length - i - 1];
      key[key.length - i - 1] = temp;
    }
  }

  /**
   * Looks up the 32 bit blockValue in the S-Boxes and calculates the
   * permutation of those results.
   * @param blockValue 32 bit value to lookup in the S-Boxes.
   * @return Value of the permutation in the S-Boxes of blockValue.
   */
  public static int sboxLookup(int blockValue) {
    CipherKey key = CipherKey.instance;
    //Convert character (byte) in key to integer to lookup value in S-Boxes
    int sboxIdx = blockValue >>> 24;
    int ret = key.sboxes[0][sboxIdx];
    sboxIdx = (blockValue & 0xFF0000) >>> 16;
    ret += key.sboxes[1][sboxIdx];
    sboxIdx = (blockValue & 0xFF00) >>> 8;
    ret ^= key.sboxes[2][sboxIdx];
    sboxIdx = blockValue & 0xFF;
    return ret + key.sboxes[3][sboxIdx];
  }
}
