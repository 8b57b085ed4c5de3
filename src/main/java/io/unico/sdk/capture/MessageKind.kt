package io.unico.sdk.capture

/**
 * The kind of message a MessageEntry carries to its listener.
 */
interface MessageKind
