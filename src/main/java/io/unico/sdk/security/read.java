/*
 * Provides two static helpers. read mixes a 32-bit word through the four tables in
 * CipherKey.instance.sboxes, using the same byte split and ((Z0+Z1)^Z2)+Z3 combination as
 * BlockCipher.transformWord. skip reverses an int array in place, swapping pairs up to length/2.
 */
package io.unico.sdk.security;

import LanleRex.CipherKey;

public class read {

    public int tableA;
    public int tableB;
    public int tableC;
    public int index;
    public int left;
    public int read;

    public static int read(int x) {
        int[][] SBox = CipherKey.instance.sboxes;
        return (SBox[0][(x >>> 24) & 0xFF] + SBox[1][(x >>> 16) & 0xFF]
                ^ SBox[2][(x >>> 8) & 0xFF]) + SBox[3][x & 0xFF];
    }

    public static void skip(int[] array) {
        for (int i = 0; i < array.length / 2; i++) {
            int temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }
}
