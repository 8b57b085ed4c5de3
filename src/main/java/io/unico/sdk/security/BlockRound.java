// Round step of the hidden block decoder in SecurityInfo (the text it yields is hidden; h/HavenStorage names the same
// step concealStringInImage.k): not resolvable in this build.
package io.unico.sdk.security;

public final class BlockRound {
    private BlockRound() {
    }

    public static int combine(Object block, int mixed, Object left, Object right) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
