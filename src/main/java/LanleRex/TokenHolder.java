/*
 * Holds one shared static int, tokenA, beside the lock object tokenLock.
 */
package LanleRex;

public class TokenHolder {
    public static int tokenA;
    public static final Object tokenLock = new Object();
}
