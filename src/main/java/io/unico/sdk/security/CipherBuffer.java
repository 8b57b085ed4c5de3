// Loop state of the hidden string decoder in InstallerAdapterFactory, with the fields it steps.
package io.unico.sdk.security;

public class CipherBuffer {
    public int position;
    public int count;
    public char read;
    public char skip;
}
