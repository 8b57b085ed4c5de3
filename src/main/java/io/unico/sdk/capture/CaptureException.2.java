package io.unico.sdk.capture;

/**
 * This is a checked exception, so callers must catch or declare it.
 */
public class CaptureException extends Exception {

  public CaptureException(String message) {
    super(message);
  }

}
