/*
 * Holds one shared static int beside a final lock object, levelLock.
 */
package LanleRex;

public class LevelHolder {
    public static int levelA;
    public static final Object levelLock = new Object();
}
