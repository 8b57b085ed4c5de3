package io.unico.sdk.capture;

/**
 * A tagged stream that does not hold the structure ProtocolReader reads (no byte order mark, no
 * tagged block, a bad magic number).
 */
class MalformedDataException extends Exception {

    MalformedDataException(String message) {
        super(message);
    }
}
