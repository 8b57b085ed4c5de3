// Loop state of the hidden pair-substitution decoder in SecurityReport, with the fields it steps; firstCellIndex is
// a step of that hidden decoder: not resolvable in this build.
package io.unico.sdk.security;

public class CharPairState {
    public int index;
    public char first;
    public char second;
    public int firstRow;
    public int firstColumn;
    public int secondRow;
    public int secondColumn;

    public static int firstCellIndex(Object a, Object b, char c, char d, Object e, Object f, char g, char h,
                                     Object i, char j, Object k) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
