/*
 * Reorders a char array by a bit mask: chars whose mask bit matches selectBit fill the first four
 * slots, and the rest fill from slot four onward.
 */
package LanleRex;

public class CharPermuter {
    public static int shuffleOffset;
    public static int shuffleIndex;
    public static final Object permuteLock = new Object();
    public static char[] permuteChars(long mask, char[] input, int selectBit) {
        char[] result = new char[input.length];
        int index = 4;
        int i;
        for (int j = i = 0; i < input.length; i++) {
            // Example: mask 0b0101, selectBit 1 and "abcdef" give "acefbd"; once the back slots
            // are full, the leftover chars go to the front.
            if ((((mask >>> i & 1L) == selectBit) && j < 4) || index >= input.length) {
                result[j++] = input[i];
            } else {
                result[index++] = input[i];
            }
        }
        return result;
    }
}
