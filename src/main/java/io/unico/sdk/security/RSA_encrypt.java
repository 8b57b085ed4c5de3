package io.unico.sdk.security;

public interface RSA_encrypt {
    boolean isReady();
}
