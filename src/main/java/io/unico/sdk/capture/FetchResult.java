package io.unico.sdk.capture;

/**
 * What a MapCallbackFetcher returns (no members are called on it).
 */
public interface FetchResult {
}
