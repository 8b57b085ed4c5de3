/*
 * Holds shared static int, byte and char fields beside a final lock object, valueLock.
 */
package LanleRex;

public class ValueHolder {
    public static int valueA;
    public static int valueB;
    public static byte valueC;
    public static char valueD;
    public static char valueE;
    public static final Object valueLock = new Object();
}
