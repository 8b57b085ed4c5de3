/*
 * Runs a Feistel network over a pair of 32-bit words, using a subkey array and four 256-entry
 * lookup tables, and writes the result pair into out. When y1 is false, the subkey array is
 * reversed in place for the call and restored before return, so it is shared mutable state while
 * the call runs.
 */
package io.unico.sdk.security;

public class BlockCipher {
    static {
        System.loadLibrary("");
    }
    public static void process(int x, int y, boolean y1, int x1, int[] cons, int[][] z, int[] out){

        var b = y;
        var c = x;
        if (!y1) {
            reverseWords(cons);
        }
        // Round r uses cons[r]. With 16 rounds and 18 subkeys, the rounds take cons[0..15] and the
        // final whitening takes cons[16] and cons[17].
        for (int round = 0; round < x1; round++) {
            int a = c ^ cons[round];
            c = b ^ transformWord(a, z);
            b = a;
        }

        // Final whitening with the last two subkeys
        int a = c ^ cons[cons.length - 2];
        int c1 = b ^ cons[cons.length - 1];
        if (!y1) {
            reverseWords(cons);
        }
        out[0] = c1;
        out[1] = a;

    }

    public static native char B(int value);


    private static void reverseWords(int[] arr) {
        for (int i = 0; i < arr.length / 2; i++) {
            int tmp = arr[i];
            arr[i] = arr[arr.length - i - 1];
            arr[arr.length - i - 1] = tmp;
        }
    }

    /**
     * The bytes of x, from high to low, index Z[0] to Z[3]. Since + binds tighter than ^, the
     * result is ((Z0+Z1)^Z2)+Z3, with int sums that wrap.
     */
    private static int transformWord(int x, int[][] Z) {
        return (Z[0][(x >>> 24) & 0xFF] + Z[1][(x >>> 16) & 0xFF]
                ^ Z[2][(x >>> 8) & 0xFF]) + Z[3][x & 0xFF];
    }
}
