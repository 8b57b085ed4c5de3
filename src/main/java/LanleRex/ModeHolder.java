/*
 * Holds one shared static int, modeA, beside the lock object modeLock.
 */
package LanleRex;

public class ModeHolder {
    public static int modeA;
    public static final Object modeLock = new Object();
}
