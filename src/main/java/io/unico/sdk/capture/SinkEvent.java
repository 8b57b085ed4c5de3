package io.unico.sdk.capture;

/**
 * An event an EventSink handles (no members are called on it).
 */
public interface SinkEvent {
}
