/*
 * Holds two shared static fields beside a final lock object, codeLock.
 */
package LanleRex;

public class CodeHolder {
    public static int codeA;
    public static char codeB;
    public static final Object codeLock = new Object();
}
