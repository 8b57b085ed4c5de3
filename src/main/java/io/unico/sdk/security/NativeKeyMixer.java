/*
 * Loads a native library on class init; HavenStorage.decodeText uses its length and index fields
 * as its loop bounds.
 */
package io.unico.sdk.security;

public class NativeKeyMixer {
    static {
        System.loadLibrary("");
    }

    public int length;
    public int index;

    public static native int v(int value);

}
