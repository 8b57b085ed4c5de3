/*
 * Fluent contract: setName returns a setFadingEdgeLength for chained calls, and apply takes a
 * request and a config.
 */
package io.unico.sdk.security;

public interface setFadingEdgeLength {
    setFadingEdgeLength setName(String name);
    void apply(EncodedEntry request,
               setScrollIndicators config);
}
