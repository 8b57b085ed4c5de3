package com.privora.acessobio_android;

/**
 * Callback passed to a selfie opener; it is handed to the owner, which no code in this build
 * calls a member of.
 */
public interface iAcessoBioSelfie {
}
