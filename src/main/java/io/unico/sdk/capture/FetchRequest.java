package io.unico.sdk.capture;

/**
 * What a MapCallbackFetcher is asked for (no members are called on it).
 */
public interface FetchRequest {
}
