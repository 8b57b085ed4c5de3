// Loop cursor of a hidden string decoder (its names are hidden; the lookups in its loops throw
// IllegalStateException in this build): the pair of characters and their table places its callers step.
package io.unico.sdk.capture;

public class PairCipherState {
    public int index;
    public int first;
    public int second;
    public int firstRow;
    public int firstColumn;
    public int secondRow;
    public int secondColumn;
}
