/*
 * Offers two static helpers: in-place reversal of an int array, and a mix of one int through four
 * byte-indexed lookup tables in CipherTables.
 */
package io.unico.sdk.capture;

public class Scrambler {
    public int left;
    public int right;
    public int counter;
    public static void reverse(int[] array) {
        int temp;
        // Swaps mirrored pairs up to the midpoint; an odd-length array keeps its middle element,
        // and an empty array is untouched.
        for (int i = 0; i < array.length / 2; i++) {
            temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i- 1] = temp;
        }
    }
    public static int transform(int i) {
        // Each byte of i, high to low, indexes sBoxes 0 to 3, so 0x01020304 uses indices 1, 2, 3
        // and 4.
        return ((CipherTables.instance.sBoxes[0][(i >>> 24) & 0xff]
                + CipherTables.instance.sBoxes[1][(i >>> 16) & 0xff])
                ^ CipherTables.instance.sBoxes[2][(i >>> 8) & 0xff])
                + CipherTables.instance.sBoxes[3][i & 0xff];
    }
}
