/*
 * Specializes OriginType so FlagInput maps to Boolean, and adds no members of its own.
 */
package io.unico.sdk.capture;

public interface FlagOrigin extends OriginType<FlagInput, Boolean> {
}
