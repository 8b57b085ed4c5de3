/*
 * Receives a ProjectIdResult through its single callback method.
 */
package io.unico.sdk.capture;

public interface ProjectIdCallback {
    void onProjectId(ProjectIdResult projectId);
}
