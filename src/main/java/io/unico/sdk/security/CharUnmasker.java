// Table step of the hidden string decoder in StringParts (decodeSegment; the text it yields is hidden): not
// resolvable in this build.
package io.unico.sdk.security;

public final class CharUnmasker {
    private CharUnmasker() {
    }

    public static char unmask(char value) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
