package io.unico.sdk.capture;

/**
 * The context an EventSink handles an event in (no members are called on it).
 */
public interface SinkContext {
}
