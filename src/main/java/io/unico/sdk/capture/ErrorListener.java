package io.unico.sdk.capture;

import com.privora.acessobio_android.services.dto.ErrorBio;

/**
 * Receives the error a capture screen ends with (for example a failed frame analysis).
 */
public interface ErrorListener {
    void onError(ErrorBio error);
}
