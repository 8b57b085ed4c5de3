// Loop cursor of a hidden string decoder (its names are hidden; the lookups in its loops throw
// IllegalStateException in this build): the counters its callers step.
package io.unico.sdk.security;

public class BlockState {
    public int index;
    public int position;
    public int read;
}
