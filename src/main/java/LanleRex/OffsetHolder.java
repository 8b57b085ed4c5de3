/*
 * Holds two shared static ints beside a final lock object, offsetLock.
 */
package LanleRex;

public class OffsetHolder {
    public static int offsetA;
    public static int offsetB;
    public static final Object offsetLock = new Object();
}
