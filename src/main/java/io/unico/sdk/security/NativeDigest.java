/*
 * Loads a native library on class init; holds one public int field and one native method.
 */
package io.unico.sdk.security;

public class NativeDigest {
    static {
        System.loadLibrary("");
    }

    public int value;

    public static native int q(Object context);
}
