// Hidden-lookup helper: the names it resolves are hidden; every lookup throws IllegalStateException
// (the name is hidden and can't be resolved in this build). Declared with only the members its callers use.
package LanleRex;

public class ReflectiveBootstrap {
    public static Object resolve(int offset, int length, char key) {
        throw new IllegalStateException("hidden name: not resolvable in this build");
    }

    public static Object resolveClass(int offset, int length, char key) {
        throw new IllegalStateException("hidden name: not resolvable in this build");
    }

    public static Object invokeBuilderMethod(int offset, int length, char key) {
        throw new IllegalStateException("hidden name: not resolvable in this build");
    }

    protected ReflectiveBootstrap() {
    }
}
