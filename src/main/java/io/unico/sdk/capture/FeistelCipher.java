/*
 * Runs a 64-bit block, split into two ints, through a keyed Feistel network whose round function
 * reads four byte-indexed S-box tables, for both encryption and decryption.
 */
package io.unico.sdk.capture;

public class FeistelCipher {

    /**
     * rSubkeys needs at least krounds entries and at least two, sBoxes four tables of 256 entries,
     * and result at least two slots for the output halves.
     */
    public static void process(int xl, int xr, boolean encrypt, int krounds, int[] rSubkeys, int[][] sBoxes, int[] result) {

        // Decryption uses the same rounds with the subkeys in reverse order, so the array is
        // reversed in place here and reversed back at the end, leaving it unchanged after return.
        if (!encrypt) {
            reverseArray(rSubkeys);
        }

        int xLeft = xl;
        int xRight = xr;
        for (int i = 0; i < krounds; i++) {
            // Each round XORs the left half with its subkey, puts the previous right half XOR
            // mix(temp) on the left, and moves temp to the right, swapping the halves.
            int temp = xLeft ^ rSubkeys[i];
            xLeft = xRight ^ mix(temp, sBoxes);
            xRight = temp;
        }

        // The last two subkeys whiten the output with the halves swapped back; with 18 subkeys
        // these are entries 17 and 16.
        result[0] = xRight ^ rSubkeys[rSubkeys.length - 1];
        result[1] = xLeft ^ rSubkeys[rSubkeys.length - 2];

        if (!encrypt) {
            reverseArray(rSubkeys);
        }
    }

    private static void reverseArray(int[] array) {
        for (int i = 0; i < (array.length / 2); i++) {
            int temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }

    private static int mix(int in, int[][] sBox) {
        // Java precedence makes this ((S0 + S1) ^ S2) + S3 with wrapping int overflow; S0 is
        // indexed by the top byte of the input and S3 by the lowest.
        return (sBox[0][(in >>> 24) & 0xff]
                + sBox[1][(in >>> 16) & 0xff]
                ^ sBox[2][(in >>> 8) & 0xff])
                + sBox[3][in & 0xff];
    }
}
