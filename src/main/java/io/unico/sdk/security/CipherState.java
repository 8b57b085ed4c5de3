// Holder of the hidden string decoder in AddressEntry (pairs of chars through a substitution grid whose
// alphabet is hidden): the fields its loop sets. Its grid index step is hidden: not resolvable in this build.
package io.unico.sdk.security;

public class CipherState {
    public int index;
    public char first;
    public char second;
    public int firstRow;
    public int firstCol;
    public int secondRow;
    public int secondCol;

    public static int shiftedIndex(CipherState a, CipherState b, char c, char d, CipherState e, CipherState f,
                                   char g, char h, CipherState i, char j, CipherState k) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
