// Loop cursor of a hidden string decoder (its names are hidden; the lookups in its loops throw
// IllegalStateException in this build): the position its callers step.
package io.unico.sdk.security;

public class CounterHolder {
    public int position;
}
