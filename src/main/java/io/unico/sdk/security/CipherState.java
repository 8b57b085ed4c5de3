// Holder of the hidden string decoders in AddressEntry (pairs of chars through a substitution grid whose
// alphabet is hidden) and OtpGenerator (the Feistel holder read, stepped by position, with right as its
// second half): the fields their loops set. The grid index step is hidden: not resolvable in this build.
package io.unico.sdk.security;

public class CipherState extends read {
    public int position;
    public int right;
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
