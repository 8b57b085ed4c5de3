// Hidden-lookup helper: the names it resolves are hidden; every lookup throws IllegalStateException
// (the name is hidden and can't be resolved in this build). Same lookup as ReflectiveBootstrap, whose
// invokeBuilderMethod its callers reach under this name.
package LanleRex;

public final class CounterHolder extends ReflectiveBootstrap {
    private CounterHolder() {
    }
}
