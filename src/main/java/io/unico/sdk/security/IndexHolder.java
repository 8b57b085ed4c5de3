// Loop cursor of a hidden string decoder (its names are hidden; the lookups in its loops throw
// IllegalStateException in this build): the index its callers step.
package io.unico.sdk.security;

public class IndexHolder {
    public int index;
}
