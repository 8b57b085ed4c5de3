package io.unico.sdk.capture;

/**
 * What an OriginPayloadHandler takes (no members are called on it).
 */
public interface OriginPayload {
}
