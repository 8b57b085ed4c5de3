/*
 * Reorders a char array by a bit mask and loads a native library on class init.
 */
package io.unico.sdk.security;

public class NativeCharShuffler {
    static {
        System.loadLibrary("");
    }

    public int second;
    public int first;
    public int position;
    public int offset;
    public int read;
    public int skip;

    /**
     * Returns a permutation of src. The first four chars whose mask bit equals keep fill slots 0
     * to 3, and the rest fill from slot 4 onward; once those slots run out, chars fall back to the
     * next low slot. Because >>> takes the shift modulo 64, mask bits repeat after index 63. For
     * example, mask 0b0101 with keep 1 turns "abcdef" into "acefbd".
     */
    public static char[] shuffleChars(long mask, char[] src, int keep) {
        int b = 4; int i =0 ;
        char[] target = new char[src.length];
        for (int index = 0; index < src.length; index++) {
            if (((mask >>> index) & 1) == keep && i < 4) target[i++] = src[index];
            else if (b < target.length) target[b++] = src[index];
            else {
                target[i ++] = src[index];
                continue;
            }
        }
        return target;
    }

    public static native Object x(Object data, int offset, int len, Object output);

}
