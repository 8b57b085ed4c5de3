// Loop state of the hidden string decoders in InstallerAdapterFactory and DeviceInfoResult.Geolocation (which
// names its position index), with the fields they step.
package io.unico.sdk.security;

public class CipherBuffer {
    public int position;
    public int index;
    public int count;
    public char read;
    public char skip;
}
