/*
 * Takes a SinkEvent with its SinkContext, and withTag derives another sink from a tag.
 */
package io.unico.sdk.capture;

public interface EventSink {
    void handle(SinkEvent event, SinkContext context);

    EventSink withTag(String tag);
}
