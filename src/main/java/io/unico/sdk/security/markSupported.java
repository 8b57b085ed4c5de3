// Loop state of the hidden pair-substitution decoder in InstallerSignatureFactory, with the fields it steps;
// sameColumnIndex is a step of that hidden decoder: not resolvable in this build.
package io.unico.sdk.security;

public class markSupported {
    public int position;
    public char skip;
    public char pairedChar;
    public int read;
    public int markSupported;
    public int pairedRow;
    public int pairedColumn;

    public static int sameColumnIndex(Object a, Object b, char c, char d, Object e, Object f, char g, char h,
                                      Object i, char j, Object k) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
