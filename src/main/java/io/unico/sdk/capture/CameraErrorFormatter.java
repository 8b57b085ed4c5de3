/*
 * Declares one operation that turns an IAcessoBioBuilder into a descriptive String.
 */
package io.unico.sdk.capture;

public interface CameraErrorFormatter {
    String describe(IAcessoBioBuilder builder);
}
