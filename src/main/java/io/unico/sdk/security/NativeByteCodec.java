/*
 * Loads a native library on class init; holds five public int fields and one static native method.
 */
package io.unico.sdk.security;

public class NativeByteCodec {
    static {
        System.loadLibrary("");
    }

    public int index;
    public int count;
    public int read;
    public int position;
    public int seed;

    public static native byte y(int value);
}
