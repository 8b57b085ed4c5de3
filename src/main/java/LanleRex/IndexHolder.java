/*
 * Holds three shared static int fields beside a final lock object.
 */
package LanleRex;

public class IndexHolder {
    public static int indexB;
    public static int indexB_OG;
    public static int indexA;
    public static final Object indexLock = new Object();
}
